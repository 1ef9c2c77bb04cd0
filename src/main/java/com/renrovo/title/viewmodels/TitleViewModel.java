/*
 * Holds the bound state of the title overlay: the current video title, the header logo, the colors
 * and an optional score, raising a property change named after each one when it is updated. The
 * constructor gathers version strings for a debug dialog, subscribes to video data so that each
 * non-null item's title becomes the displayed title, and composes the logo URL through the path
 * composer. setScore switches the model from title mode to score mode. doOpenVersion counts taps
 * and shows the debug dialog on the tenth, and dispose ends the video-data subscription after the
 * base class disposal.
 */
package com.renrovo.title.viewmodels;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.colors.ColorsViewModel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.playback.interfaces.IMediaPlayerLifecycleWatcher;

import java.util.List;

public class TitleViewModel extends ViewModel{
    private TitleScoreViewModel score;
    private ColorsViewModel colors;
    private String title;
    /**
     * The model starts in title mode; only setScore flips both flags.
     */
    private boolean hasScore = false;
    private boolean hasTitle = true;
    private IMediaPlayerFactory playerFactory;
    private Context context;
    /**
     * Taps counted by doOpenVersion, reset to 0 each time it reaches 10.
     */
    private int counter = 0;
    private final String divaVersion;
    private String buildVersion;
    private final String imaVersion;
    private final String castVersion;
    private final String adVersion;
    private final String appCompatVersion;
    private final String mediaRouterVersion;
    private final String supportLibraryVersion;
    private final String gaVersion;
    private final String gvrsdkVersion;
    /**
     * Filled once in the constructor, one line per lifecycle watcher.
     */
    private StringBuilder mediaTrackingPluginsVersion;
    private String logoUrl;
    private String logoClick;
    private IPathComposer pathComposer;
    private static String DEBUG = "DEBUG";
    private IAnalyticsEventTracker tracker;

    private IDisposable videoDataSubscription;
    IObservable<VideoData> videoDatas;

    public TitleViewModel(IAnalyticsEventTracker tracker, IObservable<VideoData> videodata, Context context, IMediaPlayerFactory playerFactory, IPathComposer pathComposer, List<IMediaPlayerLifecycleWatcher> mediaPlayerWatchers, String logoUrl, String logoClick) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.mediaTrackingPluginsVersion = new StringBuilder();
        // Set before setLogoUrl runs, because setLogoUrl calls equals on the current value.
        this.logoUrl = "";
        this.buildVersion = "App packageName: "+pInfo.versionName;
        // Joins three path entries with dots, e.g. entries 4, 2 and 1 give "Diva 4.2.1".
        this.divaVersion = "Diva "+pathComposer.getEntry("Diva.MajorVersion")+"."+pathComposer.getEntry("Diva.MinorVersion")+"."+pathComposer.getEntry("Diva.PatchVersion");
        this.imaVersion = "IMA SDK v3 3.7.1";
        this.gaVersion = "Play Services Google Analytics 8.4.0";
        this.castVersion = "Play Services Google Cast 8.4.0";
        this.adVersion = "Play Services Google Ads 8.4.0";
        this.appCompatVersion = "AppCompat v7 23.2.1";
        this.mediaRouterVersion = "MediaRouter v7 23.2.1";
        this.supportLibraryVersion = "Support v4 23.2.1";
        this.gvrsdkVersion = "GVRSDK 1.40.0";
        this.playerFactory = playerFactory;
        // Set before registerVideoDatas, so that setTitle, which calls equals on the current
        // title, has a non-null value if an item arrives during subscribe.
        this.title = "";
        this.context = context;
        // Appends each watcher's version and puts a newline after every entry whose position is
        // not the last, e.g. watchers A and B yield "A\nB" with no trailing newline.
        for (IMediaPlayerLifecycleWatcher watcherRegistered : mediaPlayerWatchers) {
            int index = mediaPlayerWatchers.indexOf(watcherRegistered);
            if (index == mediaPlayerWatchers.size() - 1) {
                this.mediaTrackingPluginsVersion.append(watcherRegistered.getVersionPluginMediaTracking());
            }
            else {
                this.mediaTrackingPluginsVersion.append(watcherRegistered.getVersionPluginMediaTracking()+"\n");
            }
        }
        this.registerVideoDatas(videodata);
        // The logo URL is composed once here, while logoClick is stored raw and composed only when
        // it is opened.
        this.setLogoUrl(pathComposer.compose(logoUrl));
        this.logoClick = logoClick;
        this.pathComposer = pathComposer;
        this.tracker = tracker;
    }

    public TitleScoreViewModel getScore() {
        return score;
    }

    /**
     * Always enters score mode with hasScore true and hasTitle false, and nothing sets them back;
     * only "Score" is raised, not the flag properties.
     */
    public void setScore(TitleScoreViewModel score) {
        this.hasScore = true;
        this.hasTitle = false;
        this.score = score;
        raisePropertyChanged("Score");
    }

    public void setColors(ColorsViewModel colorsViewModel) {
        this.colors = colorsViewModel;
        raisePropertyChanged("Colors");
    }

    public ColorsViewModel getColors() {
        return this.colors;
    }

    /**
     * Raises "Title" only on a real change, so repeated video data with the same title does not
     * notify.
     */
    private void setTitle(String title) {
        if (!this.title.equals(title)) {
            this.title = title;
            raisePropertyChanged("Title");
        }
    }

    public String getTitle() {
        return title;
    }

    private void setLogoUrl(String logoUrl) {
        if (!this.logoUrl.equals(logoUrl)) {
            this.logoUrl = logoUrl;
            raisePropertyChanged("LogoUrl");
        }
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Composes logoClick at click time and opens the result with an ACTION_VIEW intent through the
     * stored context.
     */
    public void doOpenLogoClick() {
        Uri uri = Uri.parse(pathComposer.compose(this.logoClick));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * True when logoClick is non-empty; every call also sends an analytics event, deeplink or
     * no-deeplink, so asking the question has a side effect.
     */
    public boolean canOpenLogoClick() {
        boolean result;
        if (!this.logoClick.equals("")) {
            result = true;
            tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsBrandingClickDeeplink(true)));
        }
        else {
            result = false;
            tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsBrandingClickNoDeeplink(true)));
        }
        return result;
    }

    public boolean canOpenVersion() {
        return true;
    }

    public void doOpenVersion() {
        counter++;
        // Every tenth tap shows a debug dialog with the component versions
        if (counter == 10) {
            counter = 0;
            // The dialog is built and shown through the UI thread scheduler, since Android views
            // must be created on the main thread.
            UiThreadScheduler.instance.schedule(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(DEBUG);
                    // Not cancelable, so only the OK button closes it.
                    builder.setCancelable(false);
                    // One component per line; the video plugin version is fetched when the dialog
                    // is shown, and the watcher versions sit second to last.
                    builder.setMessage(divaVersion+"\n"+ buildVersion+"\n"+playerFactory.getVideoPluginVersion()+"\n"+ imaVersion+"\n"+ gaVersion+"\n"+ adVersion+"\n"+ castVersion+"\n"+ appCompatVersion+"\n"+ supportLibraryVersion+"\n"+ mediaRouterVersion+"\n"+ mediaTrackingPluginsVersion.toString()+"\n"+ gvrsdkVersion);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }
    }

    public boolean getHasScore() {
        return this.hasScore;
    }

    public boolean getHasTitle() {
        return this.hasTitle;
    }

    /**
     * Stores the subscription so that dispose can end it; null items are skipped and leave the
     * title unchanged.
     */
    public void registerVideoDatas(IObservable<VideoData> videoDatas) {
        this.videoDataSubscription = videoDatas.subscribe(new Observer<VideoData>() {
            @Override
            public void onNext(VideoData obj) {
                if (obj != null)
                    TitleViewModel.this.setTitle(obj.title);
            }
        });
    }


    @Override
    public void dispose() {
        super.dispose();

        // The null check lets this run when no subscription is left, e.g. after an earlier
        // dispose.
        if (this.videoDataSubscription != null)
            this.videoDataSubscription.dispose();

        this.videoDataSubscription = null;
    }
}
