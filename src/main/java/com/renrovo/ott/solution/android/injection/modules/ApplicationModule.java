/*
 * Dagger module that exposes the single App instance passed to its constructor, both as App and as
 * the ApplicationContext-qualified Context. It also supplies a singleton scheduler taken from
 * AndroidSchedulerProvider.getInstance, and builds a new ViewItemProvider around the application
 * and an injected ImageUtils on every request.
 */
package com.renrovo.ott.solution.android.injection.modules;

import android.content.Context;

import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.injection.ApplicationContext;
import com.renrovo.ott.solution.android.utils.ImageUtils;
import com.renrovo.ott.solution.android.utils.schedulers.AndroidSchedulerProvider;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ApplicationModule {

    private final App mApplication;

    public ApplicationModule(App application) {
        mApplication = application;
    }

    @Provides
    App provideApplication() {
        return mApplication;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return mApplication;
    }

    @Provides
    @Singleton
    SchedulerProvider provideSchedulerProvider() {
        return AndroidSchedulerProvider.getInstance();
    }

    @Provides
    ViewItemProvider provideViewItemProvider(ImageUtils imageUtils) {
        // Passes the application, the injected ImageUtils and four array resource ids in this
        // fixed order; the constructor reads them by position, so reordering them swaps their
        // roles.
        return new ViewItemProvider(mApplication,
                imageUtils,
                R.array.item_layout,
                R.array.item_layout_custom,
                R.array.layout_viewholder,
                R.array.layout_viewholder_custom);
    }


}
