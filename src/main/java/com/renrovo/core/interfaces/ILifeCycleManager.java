/*
 * Links the player activity and its modules: the activity calls setCurrentState, and each listener
 * registered with addListener is called with the old and new state. VideoDatasProvider, for
 * example, stops its polling on Destroyed. getArguments gives modules access to the launch data.
 */
package com.renrovo.core.interfaces;

import android.os.Bundle;

/**
 * Carries the player activity's lifecycle to the modules. The activity moves it through the
 * states; each change is reported to every listener with the old and the new state.
 */
public interface ILifeCycleManager {

    enum State {
        Created,
        Restart,
        Buried,
        Background,
        Foreground,
        Destroyed,
        ExitFromDiva
    }

    interface ILifeCycleListener {
        void onStatuChanged(State oldState, State newState);
    }

    void setCurrentState(State state);

    void addListener(ILifeCycleListener listener);

    /**
     * Leaves the player for good: moves to ExitFromDiva and Destroyed and finishes the activity.
     */
    void close();

    /**
     * The activity's launch extras (or its restored state), which hold the deep links.
     */
    Bundle getArguments();
}
