/*
 * Creates and shows the title bar overlay once, after the data approver's first answer, and binds
 * the title overlay factory that builds it. The approver's boolean becomes titleWithScore of an
 * OverlayTitleConfig, which also takes the location and animation from ModuleTitleConfig. Until
 * that answer arrives, no overlay exists.
 */
package com.renrovo.title;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.core.interfaces.IDataApprover;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;

/**
 * The title bar: shown at the top of the player from the start. What the data approver says about
 * the first video decides what it shows: a video whose kind has data (a match with its live feed)
 * gets the match score, any other video its title.
 */
public class ModuleTitle implements IModule {

    @IInjector.Inject
    private ModuleTitleConfig config;
    @IInjector.Inject
    private IOverlayManager manager;
    @IInjector.Inject
    private IDataApprover dataApprover;

    private static final String overlay_name = "title.overlay";

    private IDisposable approverSubscription;

    /**
     * Runs at injection setup. The singleton binding means every request for an overlay factory
     * gets the one OverlayTitleFactory instance.
     */
    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        injector.bind(IOverlayManager.IOverlayFactory.class).to(OverlayTitleFactory.class).asSingleton();
    }

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
        // The approver replays its answer, so this runs at once when the answer is known; for 360
        // video initUI comes first and the bar follows the first answer.
        approverSubscription = Observables.from(dataApprover).take(1).subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean approved) {
                // take(1) means only the first answer is used, so the overlay is created and shown
                // once. Later approver changes do not switch the bar between score and title.
                manager.begin()
                        .create(overlay_name, new OverlayTitleConfig(config.location, config.animation, approved))
                        .show(overlay_name)
                        .commit();
            }
        });
    }

    @Override
    public void dispose() {
        // Works before initUI and on repeat calls: a null subscription is skipped, and clearing
        // the field makes a second call do nothing.
        if (approverSubscription != null)
            approverSubscription.dispose();
        approverSubscription = null;
    }
}
