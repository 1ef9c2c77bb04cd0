/*
 * Startup runs in a fixed order: publish the instance, build the Dagger component, optionally
 * repoint Parse through reflection, inject this object, then start tracking. getInstance returns
 * null until onCreate has run. makeAppComponent is public and non-final, so an override replaces
 * the component that both injection and the trackers use.
 */
package com.renrovo.ott.solution.android;

import android.app.Application;

import com.renrovo.im.ott.android.common.trackingmanager.TrackingManager;
import com.renrovo.ott.solution.android.injection.components.ApplicationComponent;
import com.renrovo.ott.solution.android.injection.components.DaggerApplicationComponent;
import com.renrovo.ott.solution.android.injection.modules.ApiModule;
import com.renrovo.ott.solution.android.injection.modules.ApplicationModule;
import com.renrovo.ott.solution.android.injection.modules.DatabaseModule;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The application: the single instance, its Dagger component and the tracking hub. Subclasses
 * (FoxApplication) build their own component, with Parse, and add their trackers.
 */
public class App extends Application {

    private static App sInstance;

    protected ApplicationComponent mApplicationComponent;

    public static App getInstance() {
        return sInstance;
    }

    /**
     * The component is built before the trackers, because their constructors inject from it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached while the component is built or tracking is set up can
        // already call getInstance.
        sInstance = this;
        makeAppComponent();
        // Comes after the component is built and before injection and tracker setup.
        pointParseAtServer();
        getComponent().inject(this);
        setupTracker(this);
    }

    public void makeAppComponent() {
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .apiModule(new ApiModule())
                .databaseModule(new DatabaseModule(this))
                .build();
    }

    public ApplicationComponent getComponent() {
        return mApplicationComponent;
    }

    public void setupTracker(Application application) {
        TrackingManager.init(application);
    }

    /**
     * With the setting ApiModule.SERVER_PROPERTY, Parse talks to &lt;setting&gt;/parse/ instead of
     * its own host (Parse.initialize(Context) always takes its default server).
     */
    private void pointParseAtServer() {
        String setting = System.getProperty(ApiModule.SERVER_PROPERTY);
        // Without the system property, Parse keeps its default server.
        if (setting == null) {
            return;
        }
        try {
            // ParseRESTCommand.server is a static field, so set is called with a null target
            // object; the URL is the setting with /parse/ appended.
            Field server = Class.forName("com.parse.ParseRESTCommand").getDeclaredField("server");
            server.setAccessible(true);
            server.set(null, new URL(setting + "/parse/"));
        } catch (ReflectiveOperationException | MalformedURLException e) {
            // This exception is not caught in onCreate, so a bad setting stops application
            // startup.
            throw new IllegalStateException("Parse can't use the server " + setting, e);
        }
    }
}
