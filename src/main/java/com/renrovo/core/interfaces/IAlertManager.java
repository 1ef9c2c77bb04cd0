/*
 * Creates a builder for each alert and removes all alerts with one call.
 */
package com.renrovo.core.interfaces;

import com.renrovo.core.IAlertBuilder;

/**
 * Builds in-player alerts and dismisses them all at once.
 */
public interface IAlertManager {
    IAlertBuilder build();

    void clearAllAlerts();
}
