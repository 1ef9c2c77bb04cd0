/*
 * Dagger factory whose get() builds a new PresenterManager on each call, while create() hands out
 * the one shared factory instance.
 */
package com.renrovo.ott.solution.android.ui.base.presenters;

import dagger.internal.Factory;

public final class PresenterManager_Factory implements Factory<PresenterManager> {
    private static final PresenterManager_Factory INSTANCE = new PresenterManager_Factory();

    @Override
    public PresenterManager get() {
        return new PresenterManager();
    }

    public static Factory<PresenterManager> create() {
        return INSTANCE;
    }
}
