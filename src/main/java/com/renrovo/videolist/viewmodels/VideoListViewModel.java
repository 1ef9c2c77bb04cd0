/*
 * View model for one video list. It downloads a feed over HTTP, parses it with the tdmf or MRSS
 * parser, and exposes the videos and an empty-list flag for binding. The polling interval picks
 * the mode. With 0, each overlay-status emission that equals this list's id triggers one download.
 * Otherwise a repeating download runs while the list is open, and it stops on other status values
 * or when the app goes to the background. Downloads run on the thread pool, and results are
 * delivered on the given scheduler. dispose ends every subscription.
 */
package com.renrovo.videolist.viewmodels;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IScheduler;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.videolist.dataretrievers.VideoParserMRSS;
import com.renrovo.videolist.dataretrievers.VideoParserTdmf;
import com.renrovo.videolist.models.Video;
import com.renrovo.videolist.models.Video360;
import com.renrovo.videolist.models.Videos;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoListViewModel extends ViewModel {
	/**
	 * In milliseconds, the same unit passed to Observables.every; 10000 is 10 seconds.
	 */
	private static final int MIN_POLLING_INTERVAL = 10000;

	public VideoListViewModel(String url, ITimeParser timeParser,
			final IPathComposer pathComposer, IScheduler scheduler,
			String imageTag, String sizeIdentifier, String baseUrl,
			String feedFormat, final String analyticBehavior,
			final String analyticTag, ICommand videoSelectedCommand,
			IProductLogger logger, IOverlayStatusManager overlayStatusManager,
			IVocabulary vocabulary, final int id,
			final String actionItemPrefix, IAnalyticsEventTracker tracker, ILifeCycleManager mediator, String pollingInterval, final String wordTag, final String behavior) {
		// Buried and Background stop polling. Foreground restarts it only when divaActive is
		// false, and unsuscribePolling sets divaActive to false only when it actually disposed a
		// subscription. For example, if the app is backgrounded while polling, the subscription is
		// disposed and divaActive becomes false; on returning to the foreground, restartPolling
		// runs and resumes only if the overlay is still open.
		mediator.addListener(new ILifeCycleManager.ILifeCycleListener() {
			@Override
			public void onStatuChanged(ILifeCycleManager.State oldState, ILifeCycleManager.State state) {
				switch (state) {
				case Buried:
					unsuscribePolling();
					break;
				case Background:
					unsuscribePolling();
					break;
				case Foreground:
					if(!divaActive) {
						restartPolling();
						divaActive = true;
					}
					break;
				}
			}
		});
		// Starts true so that a Foreground event before any polling does not call restartPolling.
		divaActive = true;
		this.url = url;
		this.emptyListVisibility = true;
		this.pollScheduler = scheduler;
		this.videoSelectedCommand = videoSelectedCommand;
		this.logger = logger;
		this.pathComposer = pathComposer;
		this.tracker = tracker;
		this.analyticBehavior = analyticBehavior;
		this.analyticTag = analyticTag;
		this.behavior = behavior;

		try {
			// A string that fails to parse resolves to 0, which selects one-shot mode, and the
			// problem is logged.
			pollingIntervalResolved = timeParser.parseTime(pollingInterval, false);
		}
		catch (IllegalArgumentException e) {
			pollingIntervalResolved = 0;
			(this.logger).prepareLogForWrong(pollingInterval, "0",
					"videoLists", "pollingInterval", wordTag, "videolist", true);
		}

		// Nonzero values below the minimum are raised to it, so 5000 becomes 10000; 0 is kept
		// because it means no polling.
		if (pollingIntervalResolved != 0 && pollingIntervalResolved < MIN_POLLING_INTERVAL) {
			(this.logger).deliverLog(LoggingLevel.DETAILED,
					"Polling interval set to'" + pollingInterval
							+ "' for the videolist '" + wordTag
							+ "', using 10 secs as default. " +
							"Configuration section: videoLists, parameter in items: pollingInterval",
					"warning", "videolist");
			pollingIntervalResolved = MIN_POLLING_INTERVAL;
		}

		setContentNotAvailableCaption(vocabulary
				.getWord("diva_novideoavailable"));

		// Any format other than "tdmf", compared case-insensitively, uses the MRSS parser.
		if (feedFormat.equalsIgnoreCase("tdmf"))
			parser = new VideoParserTdmf(imageTag, sizeIdentifier);
		else
			parser = new VideoParserMRSS(logger, baseUrl, pathComposer);

		if (pollingIntervalResolved == 0) {
			overlaySubscription = Observables.from(overlayStatusManager.getSubject()).subscribe(
					new Observer<String>() {
						@Override
						public void onNext(String obj) {
							// Only the status value equal to prefix + id, such as "vl2", triggers
							// a download; range(0, 1) emits a single value, so each match fetches
							// once.
							String anId = actionItemPrefix + id;
							if (obj.equals(anId)) {
								singleSubscription = Observables
										.range(0L, 1L, ThreadPoolScheduler.instance)
										.select(new Func<Long, Videos>() {
											public Videos invoke(Long obj) {
												return downloadVideos();
											}
										}).observeOn(pollScheduler)
										.subscribe(new Observer<Videos>() {
											public void onNext(Videos obj) {
												setVideos(obj.getListVideo());
											}
										});
							}
						};
					});
		}
		else {
			overlaySubscription = Observables.from(overlayStatusManager.getSubject()).subscribe(
					new Observer<String>() {
						@Override
						public void onNext(String obj) {
							// An empty status or another list's id counts as closed; this flag
							// also gates restartPolling.
							overlayOpened = ((!obj.equals("")) && obj.equals(actionItemPrefix + id));

							if (!overlayOpened) {
								unsuscribePolling();
							} else {
								restartPolling();
							}
						};
					});
		}
	}

	private void unsuscribePolling() {
		if (pollingSubscription != null) {
			this.divaActive = false;
			pollingSubscription.dispose();
			pollingSubscription = null;
		}
	}

	private void restartPolling() {
		// Does nothing while the overlay is closed, so a Foreground event alone cannot start
		// polling.
		if (this.overlayOpened) {
			this.pollingSubscription = Observables
					.every(this.pollingIntervalResolved, TimeUnit.MILLISECONDS,
							ThreadPoolScheduler.instance)
					.observeOn(ThreadPoolScheduler.instance)
					.select(new Func<Long, Videos>() {
						public Videos invoke(Long obj) {
							return downloadVideos();
						}
					}).observeOn(pollScheduler)
					.subscribe(new Observer<Videos>() {
						public void onNext(Videos obj) {
							setVideos(obj.getListVideo());
						}
					});
		}
	}

	private Videos downloadVideos() {
		Videos videos;
		// An empty URL returns the empty list without any network access.
		if (url.equals(""))
			return Videos.empty;

		Exceptional<String> content;
		HttpTextProvider provider = new HttpTextProvider();
		// Connection and read each time out after 15000 ms, which bounds how long one poll tick
		// can block a thread-pool worker.
		provider.setConnectionTimeout(15000);
		provider.setReadTimeout(15000);
		content = provider.getContent(pathComposer.compose(url));

		// A failed fetch is logged and yields Videos.empty, so the view shows its empty state
		// instead of failing.
		if (!content.hasValue()) {
			logger.deliverLog(LoggingLevel.STANDARD,
					"videoLists: error accessing or parsing the URL '" + url
							+ "', parameter: 'feedUrl', configuration section: 'videoLists'.",
					"error", "videolist");
			return Videos.empty;
		}

		try {
			videos = parser.parse(content.value());
			// An empty parse result is logged but still returned.
			if (videos.equals(Videos.empty))
				logger.deliverLog(LoggingLevel.STANDARD,
						"Error accessing or parsing the video list URL: '"
								+ url + "' or empty video list", "error",
						"videolist");
		} catch (IllegalArgumentException e) {
			// A parser IllegalArgumentException is turned into an empty list; other exceptions are
			// not caught here.
			videos = Videos.empty;
			logger.deliverLog(
					LoggingLevel.STANDARD,
					"Error accessing or parsing the video list URL: '" + url
							+ "'", "error", "videolist");
		}
		return videos;
	}

	private void setVideos(List<Video> vlist) {
		videoList = vlist;
		// Raises "Videos" first, then updates the empty flag; a null list or a list of size 0
		// counts as empty.
		raisePropertyChanged("Videos");
		setEmptyListVisibility(videoList == null || videoList.size() < 1);
	}

	public List<Video> getVideos() {
		return videoList;
	}

	public boolean canOpenVideo(Video clickeItem) {
		// Always true, so every item can be opened.
		return true;
	}

	/**
	 * Builds a Video360 from the clicked item, adding this list's behavior and the composed feed
	 * URL. The click is tracked only when the command accepts the video, and tracking happens
	 * before execute.
	 */
	public void doOpenVideo(final Video clickedItem) {
		if (videoSelectedCommand != null) {
			Video360 video360 = new Video360(clickedItem.getTitle(),
					clickedItem.getImageUrl(), clickedItem.getVideoUrl(),
					clickedItem.getId(), clickedItem.getLabel(), behavior, pathComposer.compose(url));
			if (videoSelectedCommand.canExecute(video360)) {
				tracker.track(new AnalyticsPayload(
						new AnalyticsCoreEvents.AnalyticsVideoListItemClick(
								this.analyticBehavior, this.analyticTag, true)));
				videoSelectedCommand.execute(video360);
			}
		}
	}

	public boolean getEmptyListVisibility() {
		return emptyListVisibility;
	}

	private void setEmptyListVisibility(boolean emptyListVisibility) {
		// Raises a change only when the value differs, so repeated polls with the same result do
		// not re-notify the view.
		if (this.emptyListVisibility != emptyListVisibility) {
			this.emptyListVisibility = emptyListVisibility;
			raisePropertyChanged("EmptyListVisibility");
		}
	}

	public String getContentNotAvailableCaption() {
		return contentNotAvailableCaption;
	}

	private void setContentNotAvailableCaption(
			String contentNotAvailableCaption) {
		// Compares references, so an equal caption held in a different String instance still
		// raises a change.
		if (this.contentNotAvailableCaption != contentNotAvailableCaption) {
			this.contentNotAvailableCaption = contentNotAvailableCaption;
			raisePropertyChanged("ContentNotAvailableCaption");
		}
	}

	@Override
	public void dispose() {
		// Disposes the base view model first, then each subscription that is set, and nulls all of
		// them so that a second dispose skips them.
		super.dispose();
		if (singleSubscription != null)
			singleSubscription.dispose();
		if (videoSubscription != null)
			videoSubscription.dispose();
		if (pollingSubscription != null)
			pollingSubscription.dispose();
		if (overlaySubscription != null)
			overlaySubscription.dispose();

		videoSubscription = null;
		singleSubscription = null;
		pollingSubscription = null;
		overlaySubscription = null;
	}

	private List<Video> videoList;
	private boolean emptyListVisibility;
	private IScheduler pollScheduler;
	private IDisposable videoSubscription;
	private IDisposable singleSubscription;
	private IDisposable pollingSubscription;
	private String contentNotAvailableCaption;
	private ICommand videoSelectedCommand;
	private IProductLogger logger;
	private IPathComposer pathComposer;
	private String url;
	private String analyticBehavior;
	private String analyticTag;
	private IAnalyticsEventTracker tracker;
	private IParser<Videos> parser;
	private int pollingIntervalResolved;
	/**
	 * Written only in polling mode by the overlay-status observer; it stays false in one-shot
	 * mode.
	 */
	private boolean overlayOpened;
	private IDisposable overlaySubscription;
	private String behavior;
	/**
	 * True unless unsuscribePolling has disposed a running poll; the Foreground handler uses it to
	 * decide whether to restart.
	 */
	private boolean divaActive;
}
