/*
 * Carries the wizard's layout resource, placement, animation and back-key subject from the
 * activity to ModuleWizard, which reads them in initUI.
 */
package com.renrovo.wizard;

import com.renrovo.commons.reactive.ISubject;

/**
 * Layout, placement and animation of the discovery wizard, and the subject on which the activity
 * forwards the back key while the wizard shows.
 */
public class ModuleWizardConfig {
    public final int layoutResId;
    public final String location;
    public final String animation;
    /**
     * ModuleWizard subscribes to this subject and closes the overlay on every value.
     */
    public final ISubject<Boolean> backPressed;

    public ModuleWizardConfig(int layoutResId, String location, String animation, ISubject<Boolean> backPressed) {
        this.layoutResId = layoutResId;
        this.location = location;
        this.animation = animation;
        this.backPressed = backPressed;
    }
}
