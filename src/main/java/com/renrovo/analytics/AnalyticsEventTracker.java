package com.renrovo.analytics;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tracker of the player session: each event gets the generic arguments (those of the current
 * video) that it does not carry itself, and is written to the product log under "analytics".
 */
public class AnalyticsEventTracker implements IAnalyticsEventTracker {
    @IInjector.Inject private IProductLogger logger;

    private final Map<String, String> genericArguments = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    @Override
    public void track(AnalyticsPayload payload) {
        AnalyticsEvent event = payload.getAnalyticsEvent();
        synchronized (genericArguments) {
            for (Map.Entry<String, String> argument : genericArguments.entrySet())
                if (!event.eventArguments.containsKey(argument.getKey()))
                    event.eventArguments.put(argument.getKey(), argument.getValue());
        }
        logger.deliverLog(LoggingLevel.STANDARD, event.getType() + " " + event.eventArguments, "info", "analytics");
    }

    @Override
    public void stopSession() {
        logger.deliverLog(LoggingLevel.STANDARD, "session stopped", "info", "analytics");
    }

    @Override
    public void setGenerigArgument(String key, String value) {
        genericArguments.put(key, value);
    }
}
