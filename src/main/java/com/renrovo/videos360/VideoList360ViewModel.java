/*
 * Backs a bindable video list. It downloads and parses a feed once, exposes the list, the selected
 * item and an empty-list flag as properties, and hands chosen videos to an injected command as
 * Video360 objects. Three subscriptions made in the constructor drive it: the background download
 * feeds setVideos, player status changes step a carousel through doSwitchVideo, and the redraw
 * stream re-announces the selection. User taps go through doOpenVideo and automatic advances
 * through doSwitchVideo. Both methods share videoSelected so that a video already chosen is not
 * sent again.
 */
package com.renrovo.videos360;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.IScheduler;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.core.ActionItem;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.videolist.dataretrievers.VideoParserMRSS;
import com.renrovo.videolist.models.Video;
import com.renrovo.videolist.models.Video360;
import com.renrovo.videolist.models.Videos;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.List;

import org.joda.time.Instant;

public class VideoList360ViewModel extends ViewModel {
    private static final int MIN_POLLING_INTERVAL = 10000;
    private List<Video> videoToSwitch;
    private boolean ignoreDifferentVideoId;
    private boolean overlayOpened;
    private String behavior;
    private IPathComposer pathComposer;
    private IAnalyticsEventTracker tracker;
    private String analyticBehavior;
    private String analyticTag;
    private ActionItem buttonVideoList;
    private boolean divaActive = true;
    private Video firstSelected;
    /**
     * Id of the video last sent to the command. The carousel, doOpenVideo and doSwitchVideo all
     * compare against it.
     */
    private String videoSelected;
    /**
     * Latch that lets the carousel switch only once per completed playback. Completion sets it,
     * and the next Playing status clears it.
     */
    private boolean videoChosen;
    private String videoIdChosen;
    /**
     * Item reported by the SelectedItem property. It starts as defaultSel and is replaced whenever
     * a video is accepted by the command.
     */
    private Video current;
    private IDivaPlayerControl<Instant> player;
    private IDisposable singleSubscription;
    private IDisposable carouselSubscription;
    private IDisposable overlaySubscription;
    private IDisposable firstSelectedSubscription;
    private IDisposable selectionSubscription;

    public boolean getEmptyListVisibility() {
        return emptyListVisibility;
    }

    /**
     * Raises EmptyListVisibility only on an actual change, so repeated identical results cause no
     * redundant view updates.
     */
    private void setEmptyListVisibility(boolean value) {
        if (emptyListVisibility != value) {
            emptyListVisibility = value;
            raisePropertyChanged("EmptyListVisibility");
        }
    }


    public String getContentNotAvailableCaption() {
        return contentNotAvailableCaption;
    }

    private void setContentNotAvailableCaption(String value) {
        if (contentNotAvailableCaption != value) {
            contentNotAvailableCaption = value;
            raisePropertyChanged("ContentNotAvailableCaption");
        }
    }

    private IProductLogger logger;
    private IParser<Videos> parser;

    private String url;

    private boolean emptyListVisibility;
    private IDisposable pollingSubscription;
    private IScheduler pollScheduler;
    private IDisposable videoSubscription;
    private String contentNotAvailableCaption;

    private ICommand videoSelectedCommand;
    private List<Video> videoList;
    private IOverlayManager overlayManager;

    public VideoList360ViewModel(
            String url,
            IPathComposer pathComposer,
            final IScheduler scheduler,
            String behavior,
            String analyticTag,
            IProductLogger logger,
            IVocabulary vocabulario,
            IAnalyticsEventTracker tracker,
            ICommand selectAction,
            final IDivaPlayerControl<Instant> player,
            String defaultSelId,
            IActionItemStore store,
            IOverlayManager overlayManager,
            final Video defaultSel,
            IObservable<Boolean> redraw
    ) {
        this.url = url;
        // The flag is set directly to true without notification, so the list counts as empty until
        // setVideos reports otherwise.
        this.emptyListVisibility = true;
        pollScheduler = scheduler;
        videoSelectedCommand = selectAction;
        this.logger = logger;
        this.pathComposer = pathComposer;
        this.tracker = tracker;
        this.behavior = behavior;
        this.analyticBehavior = behavior;
        this.analyticTag = analyticTag;
        videoSelected = defaultSelId;
        this.overlayManager = overlayManager;
        firstSelected = defaultSel;
        this.player = player;
        String captionNoVideoAvailable = vocabulario.getWord("diva_novideoavailable");
        // The vocabulary lookup for diva_novideoavailable supplies the text shown while the list
        // is empty.
        setContentNotAvailableCaption(captionNoVideoAvailable);
        parser = new VideoParserMRSS(logger, "", pathComposer);
        // Runs downloadVideos once on ThreadPoolScheduler, which keeps the blocking HTTP call off
        // the UI thread. The parsed result is then delivered on the scheduler passed in, where
        // setVideos runs.
        singleSubscription = Observables.range(0L, 1L, ThreadPoolScheduler.instance)
                .select(new Func<Long, Videos>() {
                    @Override
                    public Videos invoke(Long obj) {
                        return downloadVideos();
                    }
                })
                .observeOn(pollScheduler)
                .subscribe(new Observer<Videos>() {
                    @Override
                    public void onNext(Videos obj) {
                        // downloadVideos returns Videos.empty instead of throwing on the failures
                        // it handles, so this path still runs and setVideos can turn on the
                        // empty-list flag.
                        setVideos(obj.getListVideo());

                    }
                });

        // When playback completes, switch to the next video in the list, wrapping around to the first
        carouselSubscription = Observables.from(player)
                .where(new Predicate<String>() {
                    @Override
                    public Boolean invoke(String prop) {
                        return prop.equalsIgnoreCase("playerstatus");
                    }
                })
                .observeOn(UiThreadScheduler.instance)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String obj) {
                        // Status values other than PlaybackCompleted and Playing leave both the
                        // selection and the latch untouched.
                        if (player.getPlayerStatus().equals(PlayerStatus.PlaybackCompleted)) {
                            // Without this latch, a repeated playerstatus notification after
                            // completion would advance the carousel more than once.
                            if (!videoChosen) {
                                Video videoNext = null;
                                // Looks up the current id and takes its successor. For example,
                                // with three videos and the selected one at index 1, index 2 plays
                                // next. At index 2, the last position, it wraps to index 0.
                                for (int i = 0; videoList != null && i < videoList.size(); i++) {
                                    if (videoList.get(i).getId().equals(videoSelected)) {
                                        int position = videoList.indexOf(videoList.get(i));
                                        if (position != videoList.size() - 1)
                                            videoNext = videoList.get(i + 1);
                                        else {
                                            videoNext = videoList.get(0);
                                        }
                                        break;
                                    }
                                }
                                // If the selected id is not in the list, playback restarts from
                                // the first video. If the list is null or empty, it falls back to
                                // defaultSel. With a one-item list the successor is the same
                                // video, and doSwitchVideo then seeks back to its start.
                                if (videoNext != null) {
                                    doSwitchVideo(videoNext);
                                } else if (videoList != null && videoList.size() > 0) {
                                    doSwitchVideo(videoList.get(0));
                                } else {
                                    doSwitchVideo(defaultSel);
                                }
                                videoChosen = true;
                            }
                        } else if (player.getPlayerStatus().equals(PlayerStatus.Playing)) {
                            videoChosen = false;
                        }
                    }
                });

        // Every value on redraw, true or false, re-raises SelectedItem with the unchanged current
        // item so bound views can re-apply the highlight.
        selectionSubscription = Observables.from(redraw).subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean obj) {
               setSelectedItem(current);
            }
        });

        current = defaultSel;
        // defaultSel must be non-null here. Its id replaces defaultSelId assigned earlier, so it
        // governs the first carousel and click comparisons.
        videoSelected = current.getId();
    }


    /**
     * Fetches the feed text and parses it. An empty url, a fetch with no value, or an
     * IllegalArgumentException from the parser each log a message and give Videos.empty. A parsed
     * empty list is logged but still returned.
     */
    private Videos downloadVideos() {
        Videos videos = Videos.empty;

        if (this.url.equals("")) {
            videos = Videos.empty;
        } else {
            HttpTextProvider textProvider = new HttpTextProvider();
            // Both timeouts are set to 15 * 1000, that is 15000, so a slow server ends the fetch
            // and leads to the empty result instead of stalling the worker.
            textProvider.setConnectionTimeout(15 * 1000);
            textProvider.setReadTimeout(15 * 1000);
            // The configured url goes through pathComposer before the request. Log messages quote
            // the raw url.
            String path = pathComposer.compose(url);
            Exceptional<String> res = textProvider.getContent(path);
            if (!res.hasValue()) {
                logger.deliverLog(LoggingLevel.STANDARD, "videoLists: error accessing or parsing the URL '" + url + "', parameter: 'feedUrl', configuration section: 'videoLists'.", "error", "videolist");
                videos = Videos.empty;
            } else {
                try {
                    videos = parser.parse(res.value());
                    if (videos.equals(Videos.empty)) {
                        logger.deliverLog(LoggingLevel.STANDARD, "Error accessing or parsing the video list URL: '" + url + "' or empty video list", "error", "videolist");

                    }
                } catch (IllegalArgumentException ex) {
                    logger.deliverLog(LoggingLevel.STANDARD, "Error accessing or parsing the video list URL: '" + url + "'", "error", "videolist");
                    videos = Videos.empty;
                }

            }

        }
        return videos;
    }

    /**
     * The list is stored before Videos is raised, so listeners that read getVideos see the new
     * value. A null list or one with fewer than one item turns the empty-list flag on.
     */
    private void setVideos(List<Video> vlist) {
        videoList = vlist;
        raisePropertyChanged("Videos");
        setEmptyListVisibility(videoList == null || videoList.size() < 1);

    }

    public List<Video> getVideos() {
        return videoList;
    }

    /**
     * No equality check is made, so re-setting the same item still raises SelectedItem. The redraw
     * subscription relies on this.
     */
    private void setSelectedItem(Video selItm) {
        current = selItm;
        raisePropertyChanged("SelectedItem");
    }

    public Video getSelectedItem() {

        return current;
    }


    /**
     * Handles a tap. A tap on the already selected id, or one made while no command is set, does
     * nothing. Otherwise the item becomes current, is sent to the command and is tracked as a list
     * click.
     */
    public void doOpenVideo(Video clickedItem) {
        if (videoSelectedCommand != null) {

            if (!clickedItem.getId().equals(videoSelected)) {

                // videoSelected is updated before canExecute is asked, so the id is recorded even
                // when the command then declines the video.
                videoSelected = clickedItem.getId();
                // Wraps the item with this list's behavior and feed url so the command receives
                // the video's source context along with its media fields.
                Video360 video360 = new Video360(
                        clickedItem.getTitle(),
                        clickedItem.getImageUrl(),
                        clickedItem.getVideoUrl(),
                        clickedItem.getId(),
                        clickedItem.getLabel(),
                        behavior,
                        url
                );
                if (videoSelectedCommand.canExecute(video360)) {
                    setSelectedItem(clickedItem);

                    // The flag is false until canOpenVideo runs, and from then on every Video360
                    // built here carries true.
                    video360.setIgnorDifferentVideoId(ignoreDifferentVideoId);
                    videoSelectedCommand.execute(video360);
                    tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.Analytics360ListClick(clickedItem.getId())));
                }
            }
        }
    }

    /**
     * Side effect only: any call sets ignoreDifferentVideoId to true for all later videos, and the
     * answer is always true.
     */
    public boolean canOpenVideo(Video clickeItem) {
        ignoreDifferentVideoId = true;
        return true;
    }

    /**
     * Automatic counterpart of doOpenVideo used by the carousel. It sends no analytics event.
     */
    public void doSwitchVideo(Video switchVideo) {
        if (videoSelectedCommand != null) {

            if (switchVideo.getId().equals(videoSelected)) {
                // Choosing the video that is already selected replays it: a non-live stream seeks
                // to its context's start position, and a live stream is left alone.
                if (!player.isLive()) player.seek(player.getPlayerContext().getStartPosition());
            } else {
                videoSelected = switchVideo.getId();
                Video360 video360 = new Video360(
                        switchVideo.getTitle(),
                        switchVideo.getImageUrl(),
                        switchVideo.getVideoUrl(),
                        switchVideo.getId(),
                        switchVideo.getLabel(),
                        behavior,
                        url
                );
                if (videoSelectedCommand.canExecute(video360)) {
                    setSelectedItem(switchVideo);

                    video360.setIgnorDifferentVideoId(ignoreDifferentVideoId);
                    videoSelectedCommand.execute(video360);
                }
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Each subscription is disposed only if it was created. The later assignment to null makes
        // a second dispose call a no-op for them.
        if (singleSubscription != null)
            singleSubscription.dispose();
        if (carouselSubscription != null)
            carouselSubscription.dispose();
        if (selectionSubscription != null)
            selectionSubscription.dispose();
        if (firstSelectedSubscription != null)
            firstSelectedSubscription.dispose();

        if (videoSubscription != null)
            videoSubscription.dispose();
        if (pollingSubscription != null)
            pollingSubscription.dispose();
        if (overlaySubscription != null)
            overlaySubscription.dispose();

        videoSubscription = singleSubscription = pollingSubscription = overlaySubscription = carouselSubscription = selectionSubscription = firstSelectedSubscription = null;

    }
}
