/*
 * Once injection completes, subscribes to the injected VideoData stream and recomputes the
 * approval for each real video from the settings. Only changes are pushed into a one-slot
 * ReplaySubject, which subscribers read through. dispose ends the upstream subscription and drops
 * the subscribers.
 */
package com.renrovo.core;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.IObserver;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.core.interfaces.IDataApprover;
import com.renrovo.settings.DivaCoreSettings;
import com.renrovo.settings.ISettingsProvider;

/**
 * Approves the data overlays for the current video: true when its kind is one of the kinds with
 * data of the settings (behaviour/kindWithData, "*" for every kind), false otherwise. It emits
 * when the answer changes, and replays the latest answer to each new subscriber.
 */
public class DataApprover implements IDataApprover, IDisposable {
    @IInjector.Inject private IObservable<VideoData> videoDatas;
    @IInjector.Inject private ISettingsProvider settings;

    private final ReplaySubject<Boolean> approvals = new ReplaySubject<Boolean>(1);
    private IDisposable subscription;
    private Boolean last;

    /**
     * Runs after the injected fields are set; subscribing any earlier would find videoDatas still
     * null.
     */
    @IInjector.InjectCompleted
    protected void created() {
        subscription = videoDatas.subscribe(new Observer<VideoData>() {
            @Override
            public void onNext(VideoData videoData) {
                approve(videoData);
            }
        });
    }

    private synchronized void approve(VideoData videoData) {
        // Placeholder videos are skipped, so the previous answer stays in place.
        if (videoData == VideoData.Empty || videoData == VideoData.Invalid)
            return;
        boolean approved = false;
        // The settings are read for each video, so an edited list applies from the next video on.
        // Example: "vod, live" with kind LIVE approves, because the comparison ignores case; " * "
        // approves everything after trimming.
        for (String kind : settings.pull(DivaCoreSettings.class).videoKindsWithDataCsv.split(",")) {
            kind = kind.trim();
            if (kind.equals("*") || kind.equalsIgnoreCase(videoData.kind))
                approved = true;
        }
        // last starts as null, so the first answer is always emitted; a repeat such as true after
        // true emits nothing.
        if (last == null || last != approved) {
            last = approved;
            approvals.onNext(approved);
        }
    }

    @Override
    public IDisposable subscribe(IObserver<Boolean> observer) {
        return approvals.subscribe(observer);
    }

    @Override
    public void dispose() {
        if (subscription != null)
            subscription.dispose();
        // Clears the subscribers only; the replay buffer keeps the last answer.
        approvals.dispose();
    }
}
