/*
 * Bundles what the hosting activity passes to the player modules, built once through a single long
 * constructor and then injected where needed (ModuleDiva reads videoViewId from it). Every field
 * is public final and set straight from the arguments, with no checks and no copies. failures is
 * the varargs tail, so callers may pass any number of DivaFailureDef entries, or none, which
 * yields an empty array.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.reactive.ISubject;

/**
 * What the player activity tells the player modules about itself: its layouts and view ids, its
 * mode flags, the configuration it was started with, and how each failure is shown.
 */
public class ModuleDivaConfig
{
    public final ISubject<Boolean> overlayWizardOpen;
    public final String spoilerAction;
    public final String spoilerChaptersAction;
    /**
     * Android resource ids. A wrong id is not caught here, only where it is used; for example,
     * init gets null from findViewById for an unknown videoViewId.
     */
    public final int layout;
    public final int subtitleLayout;
    public final int idRenderer608;
    public final int idRenderer708;
    public final int videoViewId;
    public final int alertDefaultLayoutId;
    public final int visualCueLayout;
    public final boolean modal;
    public final boolean tablet;
    public final boolean multicam;
    public final boolean fullMode;
    /**
     * Passed as null by every caller and read by nothing.
     */
    public final Object unused;
    public final Configuration configuration;
    public final boolean is360;
    public final DivaFailureDef[] failures;

    /**
     * Argument order must match the fields exactly. Seven ints in a row and four booleans in a
     * row, plus is360, mean that a swapped pair still compiles and lands in the wrong field.
     */
    public ModuleDivaConfig(ISubject<Boolean> overlayWizardOpen, String spoilerAction, String spoilerChaptersAction,
                            int layout, int subtitleLayout, int idRenderer608, int idRenderer708, int videoViewId,
                            int alertDefaultLayoutId, int visualCueLayout, boolean modal, boolean tablet,
                            boolean multicam, boolean fullMode, Object unused, Configuration configuration,
                            boolean is360, DivaFailureDef... failures)
    {
        this.overlayWizardOpen = overlayWizardOpen;
        this.spoilerAction = spoilerAction;
        this.spoilerChaptersAction = spoilerChaptersAction;
        this.layout = layout;
        this.subtitleLayout = subtitleLayout;
        this.idRenderer608 = idRenderer608;
        this.idRenderer708 = idRenderer708;
        this.videoViewId = videoViewId;
        this.alertDefaultLayoutId = alertDefaultLayoutId;
        this.visualCueLayout = visualCueLayout;
        this.modal = modal;
        this.tablet = tablet;
        this.multicam = multicam;
        this.fullMode = fullMode;
        this.unused = unused;
        this.configuration = configuration;
        this.is360 = is360;
        // The varargs array is kept as passed, so a caller that passes an array and later changes
        // it changes this config too.
        this.failures = failures;
    }

    /**
     * How one failure class is shown: vocabulary keys of the title, message and button, and the
     * error code shown with it.
     */
    public static class DivaFailureDef
    {
        public final Class<?> failureClass;
        public final String titleKey;
        public final String messageKey;
        public final String buttonKey;
        public final int code;
        public final int flags;

        public DivaFailureDef(Class<?> failureClass, String titleKey, String messageKey, String buttonKey, int code, int flags)
        {
            this.failureClass = failureClass;
            this.titleKey = titleKey;
            this.messageKey = messageKey;
            this.buttonKey = buttonKey;
            this.code = code;
            this.flags = flags;
        }
    }
}
