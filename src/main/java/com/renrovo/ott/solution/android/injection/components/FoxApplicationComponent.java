/*
 * Declares what the app-wide component offers on top of ApplicationComponent, namely field setup
 * for three tracking classes, and names the modules that supply its objects;
 * DaggerFoxApplicationComponent implements it.
 */
package com.renrovo.ott.solution.android.injection.components;

import com.renrovo.ott.solution.android.injection.modules.ApiModule;
import com.renrovo.ott.solution.android.injection.modules.ApplicationModule;
import com.renrovo.ott.solution.android.injection.modules.DatabaseModule;
import com.renrovo.ott.solution.android.tracking.CrashlyticsTracker;
import com.renrovo.ott.solution.android.tracking.FoxTrackingManagerParamProvider;
import com.renrovo.ott.solution.android.tracking.LocalyticsTracker;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The singleton scope lets cached bindings live as long as one component instance.
 */
@Singleton
@Component(
    modules = {
        ApplicationModule.class,
        ApiModule.class,
        DatabaseModule.class
    }
)
public interface FoxApplicationComponent extends ApplicationComponent {
  void inject(FoxTrackingManagerParamProvider foxTrackingManagerParamProvider);

  void inject(LocalyticsTracker localyticsTracker);

  void inject(CrashlyticsTracker crashlyticsTracker);

}
