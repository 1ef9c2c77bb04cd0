/*
 * A fluent builder contract: each setter returns the builder for chaining, each text setter has
 * both a resource-id and a plain-string overload, and create turns the collected settings into an
 * IAlert that must still be shown.
 */
package com.renrovo.core;

import com.renrovo.commons.reactive.Action;

/**
 * Fills an in-player alert. Texts are given as string resource ids or as text.
 */
public interface IAlertBuilder {
    IAlertBuilder setTitle(int titleResId);

    IAlertBuilder setTitle(String title);

    IAlertBuilder setMessage(int messageResId);

    IAlertBuilder setMessage(String message);

    IAlertBuilder setDismissButton(int dismissTextResId);

    IAlertBuilder setDismissButton(String dismissButtonText);

    IAlertBuilder setActionButton(int actionButtonTextResId, Action<IAlert> action);

    IAlertBuilder setActionButton(String actionButtonText, Action<IAlert> action);

    /**
     * The layout the alert is inflated from, instead of the player's default alert layout.
     */
    IAlertBuilder setCustomLayout(int layoutId);

    IAlert create();
}
