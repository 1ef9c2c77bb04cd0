/*
 * Holds two resource ids fixed at construction: the layout shown while an advertisement loads, and
 * the id of the text view inside that layout.
 */
package com.renrovo.advertising;

/**
 * Layout shown while an advertisement loads, and the id of its text view.
 */
public class ModuleAdvertisingConfig {
    public final int loadingLayoutResId;
    public final int loadingTextViewId;

    public ModuleAdvertisingConfig(int loadingLayoutResId, int loadingTextViewId) {
        this.loadingLayoutResId = loadingLayoutResId;
        this.loadingTextViewId = loadingTextViewId;
    }
}
