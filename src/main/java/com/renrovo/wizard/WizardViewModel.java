/*
 * Exposes the wizard page address to the overlay's bindings and routes the close command back to
 * the module that created it.
 */
package com.renrovo.wizard;

import com.renrovo.commons.interactive.ViewModel;

/**
 * The wizard overlay: the page to show (as the web view's UrlData) and the close command.
 */
public class WizardViewModel extends ViewModel {
    private final String url;
    private final ModuleWizard module;

    public WizardViewModel(String url, ModuleWizard module) {
        this.url = url;
        this.module = module;
    }

    /**
     * Returns a new one-element array on each call.
     */
    public String[] getUrlData() {
        return new String[]{url};
    }

    public void doClose(Object parameter) {
        module.close();
    }
}
