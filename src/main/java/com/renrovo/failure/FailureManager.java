/*
 * Every failure is logged, and only severe ones go further: a lookup in the injected config,
 * optional tracking, then an alert posted to the UI thread. Tracking runs on the calling thread
 * before the alert is scheduled.
 */
package com.renrovo.failure;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IAlertManager;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.vocabulary.interfaces.IVocabulary;

/**
 * Logs every failure. A severe one is shown to the user as an alert made from its definition in
 * ModuleDivaConfig (title, message and button words, and the error code after the message); a
 * video data failure is also tracked as videodata_error with its code.
 */
public class FailureManager implements IFailureManager {
    @IInjector.Inject private ModuleDivaConfig config;
    @IInjector.Inject private IAlertManager alertManager;
    @IInjector.Inject private IVocabulary vocabulary;
    @IInjector.Inject private IProductLogger logger;
    @IInjector.Inject private IAnalyticsEventTracker tracker;

    @Override
    public void sendFailure(Failure failure) {
        // Logging comes before any filtering, so warnings and undefined failures still leave a log
        // line; the level word is error for Severe and warning otherwise.
        logger.deliverLog(LoggingLevel.STANDARD, failure.toString(), failure.getSeverity() == Failure.Severity.Severe ? "error" : "warning", "failure");
        if (failure.getSeverity() != Failure.Severity.Severe)
            return;
        final ModuleDivaConfig.DivaFailureDef def = definitionOf(failure);
        // A severe failure with no matching definition is neither tracked nor shown.
        if (def == null)
            return;
        // The event gets the definition's code as decimal text; for example, code 42 becomes "42".
        if (failure instanceof DivaFailure.VideoDataInvalidFormat || failure instanceof DivaFailure.VideoDataRequestFailed
                || failure instanceof DivaFailure.VideoDataInvalidAssetState)
            tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoDataError(Integer.toString(def.code), false)));
        // The UI work is posted rather than done here, so callers on any thread can report; def is
        // final so that the Runnable can capture it.
        UiThreadScheduler.instance.schedule(new Runnable() {
            @Override
            public void run() {
                alertManager.build()
                        .setTitle(vocabulary.getWord(def.titleKey))
                        .setMessage(vocabulary.getWord(def.messageKey) + " (" + def.code + ")")
                        .setDismissButton(vocabulary.getWord(def.buttonKey))
                        .create()
                        .show();
            }
        });
    }

    private ModuleDivaConfig.DivaFailureDef definitionOf(Failure failure) {
        // Definitions are tried in list order and isInstance also matches subclasses, so a broad
        // entry placed first shadows narrower ones after it; a null list counts as empty.
        if (config.failures != null)
            for (ModuleDivaConfig.DivaFailureDef def : config.failures)
                if (def.failureClass.isInstance(failure))
                    return def;
        return null;
    }
}
