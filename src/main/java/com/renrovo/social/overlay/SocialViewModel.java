/*
 * Backs the share buttons. The constructor subscribes to the video data and keeps the latest
 * value; each share builds a plain-text send intent whose text is the message word composed
 * against that value, asks the package manager for matching activities and starts the first one
 * named in the config list. dispose ends the subscription before the base cleanup.
 */
package com.renrovo.social.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.SocialSettings;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.List;

/**
 * The share buttons of the social overlay. Sharing sends the target's message word (its path
 * tokens filled from the current video, such as {v.title}) as text to the first activity of the
 * target's list that is installed; with none installed nothing is shared.
 */
public class SocialViewModel extends ViewModel {
    private final SocialSettings settings;
    private final ModuleSocialConfig config;
    private final IVocabulary vocabulary;
    private final IPathComposer pathComposer;
    private final Context context;
    private final IProductLogger logger;
    /**
     * Held only so dispose can end it.
     */
    private final IDisposable subscription;
    /**
     * Volatile because the observer writes it on the feed's thread while the share reads it on the
     * button's thread; it stays null until the first value arrives.
     */
    private volatile VideoData videoData;

    public SocialViewModel(SocialSettings settings, ModuleSocialConfig config, IVocabulary vocabulary, IPathComposer pathComposer,
                           IObservable<VideoData> videoDatas, Context context, IProductLogger logger) {
        this.settings = settings;
        this.config = config;
        this.vocabulary = vocabulary;
        this.pathComposer = pathComposer;
        this.context = context;
        this.logger = logger;
        // Only onNext is overridden, so the view model keeps just the most recent video data.
        this.subscription = videoDatas.subscribe(new Observer<VideoData>() {
            @Override
            public void onNext(VideoData value) {
                videoData = value;
            }
        });
    }

    /**
     * Read by the binding to show or hide the button; settings are fixed at construction.
     */
    public boolean isTwitterEnabled() {
        return settings.buttonTwitterEnable;
    }

    public boolean isFacebookEnabled() {
        return settings.buttonFacebookEnable;
    }

    /**
     * The parameter is ignored; the target is chosen by which method is called.
     */
    public void doShareTwitter(Object parameter) {
        share(settings.messageWordTagTwitter, config.twitterActivities);
    }

    public void doShareFacebook(Object parameter) {
        share(settings.messageWordTagFacebook, config.facebookActivities);
    }

    /**
     * The text is composed at tap time, so it reflects the latest video data received.
     */
    private void share(String messageWordTag, List<String> activities) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, pathComposer.compose(vocabulary.getWord(messageWordTag), videoData));
        // Walks installed activities in the order the package manager returns them, not in the
        // order of the config list.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            // Matched by activity class name only, regardless of package.
            if (activities.contains(info.activityInfo.name)) {
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                // Required because the context may not be an activity, and starting an activity
                // from elsewhere needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Stops at the first match, so only one app ever receives the share.
                return;
            }
        }
        // Reached only when no installed activity matches; the share is dropped with a warning.
        logger.deliverLog(LoggingLevel.STANDARD, "No installed application shares to " + activities, "warning", "sharetargets");
    }

    @Override
    public void dispose() {
        // The subscription is ended first so that no later video data reaches a disposed view
        // model.
        subscription.dispose();
        super.dispose();
    }
}
