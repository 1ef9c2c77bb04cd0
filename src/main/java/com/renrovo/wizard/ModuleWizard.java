/*
 * Sets up the discovery wizard once the UI exists. initUI reads the wizard settings and creates
 * the wizard overlay, with a WizardViewModel that points back at this module. It then subscribes
 * to the back-key subject and, when automatic display is on and the page's cookie is absent, shows
 * the overlay. close hides the overlay for both the back key and the view model, and dispose ends
 * the back-key subscription.
 */
package com.renrovo.wizard;

import android.webkit.CookieManager;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.overlays.ViewModelOverlayConfig;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.WizardSettings;

/**
 * The discovery wizard of the discoveryWizard settings: its page (htmlWizardUrl) in the wizard
 * overlay. With a cookieName the overlay shows by itself while the page has not set that cookie;
 * the back key (forwarded by the activity while the overlay shows) or the page's close button
 * hides it.
 */
public class ModuleWizard implements IModule {
    public static final String OVERLAY_NAME = "wizard.overlay";

    @IInjector.Inject
    private ModuleWizardConfig config;
    @IInjector.Inject
    private ISettingsProvider settings;
    @IInjector.Inject
    private IOverlayManager overlayManager;
    @IInjector.Inject
    private IPathComposer pathComposer;

    /**
     * Null until initUI runs with the wizard enabled, hence the check in dispose.
     */
    private IDisposable backSubscription;

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
        WizardSettings wizard = settings.pull(WizardSettings.class);
        if (!wizard.enabled)
            return;
        // The composed address serves both as the page and as the address whose cookies are
        // checked.
        String url = pathComposer.compose(wizard.url);
        overlayManager.begin()
                .create(OVERLAY_NAME, new ViewModelOverlayConfig(config.location, config.animation, config.layoutResId, new WizardViewModel(url, this)))
                .commit();
        // Every value on the subject closes the wizard; the value itself is ignored.
        backSubscription = config.backPressed.subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                close();
            }
        });
        if (wizard.automaticEnabled && !hasCookie(url, wizard.cookieName))
            overlayManager.begin().show(OVERLAY_NAME).commit();
    }

    void close() {
        overlayManager.begin().hide(OVERLAY_NAME).commit();
    }

    private static boolean hasCookie(String url, String name) {
        // getCookie gives all cookies for the address as one string, e.g. "seen=1; lang=en". The
        // string is split on semicolons and each part trimmed, so "lang=en" matches the name lang.
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null)
            for (String cookie : cookies.split(";"))
                if (cookie.trim().startsWith(name + "="))
                    return true;
        return false;
    }

    @Override
    public void dispose() {
        if (backSubscription != null)
            backSubscription.dispose();
    }
}
