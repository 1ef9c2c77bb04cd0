/*
 * Customizes the base App for this flavor: setupTracker adds a parameter provider and four named
 * trackers to the shared TrackingManager singleton, and makeAppComponent builds the Dagger
 * component from three modules and then starts the Parse SDK. getComponent hands that component
 * back as its flavor-specific type, so it relies on makeAppComponent having stored it.
 */
package com.renrovo.ott.solution.android;

import android.app.Application;

import com.renrovo.im.ott.android.common.trackingmanager.TrackingManager;
import com.renrovo.ott.solution.android.injection.components.DaggerFoxApplicationComponent;
import com.renrovo.ott.solution.android.injection.components.FoxApplicationComponent;
import com.renrovo.ott.solution.android.injection.modules.ApiModule;
import com.renrovo.ott.solution.android.injection.modules.ApplicationModule;
import com.renrovo.ott.solution.android.injection.modules.DatabaseModule;
import com.renrovo.ott.solution.android.tracking.CrashlyticsTracker;
import com.renrovo.ott.solution.android.tracking.FoxTrackingManagerParamProvider;
import com.renrovo.ott.solution.android.tracking.HeartBeatTracker;
import com.renrovo.ott.solution.android.tracking.LocalyticsTracker;
import com.renrovo.ott.solution.android.tracking.OmnitureTracker;
import com.parse.Parse;

public class FoxApplication extends App {

    @Override
    public void setupTracker(Application pApplication) {
        // Base setup runs first; the flavor registrations below are added on top of whatever it
        // configures.
        super.setupTracker(pApplication);
        TrackingManager.getInstance().setTrackingManagerParamProvider(new FoxTrackingManagerParamProvider());
        TrackingManager.getInstance().registerTracker("#heartbeat#", new HeartBeatTracker(this));
        TrackingManager.getInstance().registerTracker("omniture", new OmnitureTracker(this));
        TrackingManager.getInstance().registerTracker("#localytics#", new LocalyticsTracker(this));
        TrackingManager.getInstance().registerTracker("#crashlytics#", new CrashlyticsTracker(this));
    }

    @Override
    public void makeAppComponent() {
        mApplicationComponent = DaggerFoxApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .apiModule(new ApiModule())
                .databaseModule(new DatabaseModule(this))
                .build();
        // Parse starts only after the component is built, with the application as its context.
        Parse.initialize(this);
    }

    @Override
    public FoxApplicationComponent getComponent() {
        // The cast succeeds because makeAppComponent assigns a FoxApplicationComponent to this
        // field.
        return (FoxApplicationComponent) mApplicationComponent;
    }
}
