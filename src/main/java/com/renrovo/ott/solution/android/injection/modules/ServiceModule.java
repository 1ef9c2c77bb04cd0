/*
 * Exposes the held Android Service to Dagger both as a Service and as a @ServiceContext Context.
 */
package com.renrovo.ott.solution.android.injection.modules;

import android.app.Service;
import android.content.Context;

import com.renrovo.ott.solution.android.injection.ServiceContext;

import dagger.Module;
import dagger.Provides;

@Module
public class ServiceModule {
    public Service mService;

    public ServiceModule (Service service) {
        mService = service;
    }

    /**
     * Leaves mService null; both providers return null until the field is set.
     */
    public ServiceModule(){

    }

    @Provides
    Service provideService(){
        return mService;
    }

    @Provides @ServiceContext
    Context providesContext() {
        return mService;
    }
}
