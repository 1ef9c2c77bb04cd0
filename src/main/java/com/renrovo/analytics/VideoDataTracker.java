/*
 * Copies each VideoData item emitted by the injected observable into the injected tracker as
 * generic arguments, so later tracked events can carry the current video's metadata. start() opens
 * the subscription and dispose() closes it. Both fields are injected, so start must run after
 * injection.
 */
package com.renrovo.analytics;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observer;

public class VideoDataTracker implements IDisposable {

    @IInjector.Inject private IAnalyticsEventTracker tracker;
    @IInjector.Inject private IObservable<VideoData> videoDatas;

    /**
     * Set by start and cleared by dispose; it is null before start and after dispose.
     */
    private IDisposable videoDataSubscription;

    public void start() {
        videoDataSubscription = videoDatas.subscribe(new Observer<VideoData>() {

            @Override
            public void onNext(VideoData vd) {
                // Each emitted item overwrites the same set of argument keys, so the tracker keeps
                // only the most recent video's values.
                VideoDataTracker.this.trackVideoData(vd);
            }
        });
    }

    private void trackVideoData(VideoData vd) {
        tracker.setGenerigArgument("assetId", vd.AssetID);
        tracker.setGenerigArgument("videoId", vd.videoid);
        tracker.setGenerigArgument("thumbnailUrl", vd.thumbnailurl);
        tracker.setGenerigArgument("description", vd.description);
        tracker.setGenerigArgument("lang", vd.lang);
        tracker.setGenerigArgument("publicationDate", vd.publicationDate);
        tracker.setGenerigArgument("section", vd.section);
        tracker.setGenerigArgument("tournament", vd.tournament);
        tracker.setGenerigArgument("eventId", vd.eventID);
        tracker.setGenerigArgument("preroll", vd.preroll);
        tracker.setGenerigArgument("postroll", vd.postroll);
        tracker.setGenerigArgument("area", vd.area);
        // The int assetState is stored as its decimal text, for example 2 becomes "2".
        tracker.setGenerigArgument("assetState", Integer.toString(vd.assetState));
        // mode360 is lowercased before storing, so it must be non-null or this call throws.
        tracker.setGenerigArgument("360_type", vd.mode360.toLowerCase());
        tracker.setGenerigArgument("is360", vd.is360 ? "true" : "false");
        tracker.setGenerigArgument("kind", vd.kind);
        tracker.setGenerigArgument("category1", vd.category1);
        tracker.setGenerigArgument("category2", vd.category2);
        tracker.setGenerigArgument("category3", vd.category3);
        tracker.setGenerigArgument("category4", vd.category4);
        tracker.setGenerigArgument("category5", vd.category5);
        tracker.setGenerigArgument("category6", vd.category6);
        tracker.setGenerigArgument("category7", vd.category7);
        tracker.setGenerigArgument("category8", vd.category8);
        tracker.setGenerigArgument("category9", vd.category9);
        tracker.setGenerigArgument("category10", vd.category10);
        tracker.setGenerigArgument("videoTitle", vd.title);
        // An assetState of exactly 2 is reported as "live"; any other value, such as 0 or 1, is
        // reported as "on demand".
        tracker.setGenerigArgument("videoType", vd.assetState == 2 ? "live" : "on demand");

        tracker.setGenerigArgument("videoSource", vd.videosource);
    }

    @Override
    public void dispose() {
        // The null check makes dispose harmless before start and when called again.
        if (videoDataSubscription != null) {
            videoDataSubscription.dispose();
            videoDataSubscription = null;
        }
    }
}
