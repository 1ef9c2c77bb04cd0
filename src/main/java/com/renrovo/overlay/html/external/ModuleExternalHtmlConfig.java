/*
 * Immutable pair of the external overlays' layout resource and the name prefix that their menu
 * action items share.
 */
package com.renrovo.overlay.html.external;

/**
 * Layout of the external HTML overlays, and the prefix of their menu action item names (followed
 * by the index of the settings entry).
 */
public class ModuleExternalHtmlConfig {
    public final int layoutResId;
    public final String actionItemsPrefix;

    public ModuleExternalHtmlConfig(int layoutResId, String actionItemsPrefix) {
        this.layoutResId = layoutResId;
        this.actionItemsPrefix = actionItemsPrefix;
    }
}
