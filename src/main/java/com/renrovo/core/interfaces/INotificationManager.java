/*
 * Tooltip display for action items: a caller sets the item with setParameters first, then calls
 * showWithTimeout, which hides the tooltip and reports completion.
 */
package com.renrovo.core.interfaces;

import com.renrovo.core.ActionItem;

/**
 * Shows a tooltip for an action item for a while.
 */
public interface INotificationManager {

    interface OnTooltipsComplete {
        void onTooltipsComplete();
    }

    /**
     * The action item the next tooltip is about.
     */
    void setParameters(ActionItem item);

    /**
     * Shows the tooltip and hides it after timeoutMillis; then calls onComplete.
     */
    void showWithTimeout(int timeoutMillis, OnTooltipsComplete onComplete);
}
