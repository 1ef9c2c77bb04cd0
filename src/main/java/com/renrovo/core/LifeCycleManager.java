/*
 * Tracks the current State under a lock and passes each accepted change, with its old and new
 * state, to the listeners outside the lock. An exited flag gates changes after ExitFromDiva, and
 * close drives ExitFromDiva and then Destroyed before finishing the activity.
 */
package com.renrovo.core;

import android.app.Activity;
import android.os.Bundle;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.ILifeCycleManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The lifecycle of one player activity: every state set is reported (Restart once per new video,
 * for instance). Once the player is left for good (ExitFromDiva), only Destroyed is still
 * reported, once: the pause that finishing the activity brings must not wake the player again.
 */
public class LifeCycleManager implements ILifeCycleManager {
    @IInjector.Inject private Activity activity;

    private final List<ILifeCycleListener> listeners = new CopyOnWriteArrayList<ILifeCycleListener>();
    private State currentState;
    private boolean exited;

    @Override
    public void setCurrentState(State state) {
        State old;
        synchronized (this) {
            // Example: after ExitFromDiva, Paused is dropped, the first Destroyed is accepted, and
            // a second Destroyed is dropped.
            if (exited && (state != State.Destroyed || currentState == State.Destroyed))
                return;
            old = currentState;
            currentState = state;
            if (state == State.ExitFromDiva)
                exited = true;
        }
        // Listeners are called outside the lock on a copy-on-write list, so a listener may add
        // listeners or set the state again.
        for (ILifeCycleListener listener : listeners)
            listener.onStatuChanged(old, state);
    }

    @Override
    public void addListener(ILifeCycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public void close() {
        setCurrentState(State.ExitFromDiva);
        // The order matters: ExitFromDiva closes the gate first, and Destroyed then passes it
        // exactly once.
        setCurrentState(State.Destroyed);
        activity.finish();
    }

    @Override
    public Bundle getArguments() {
        // The player activity's own savePoint bundle takes precedence; otherwise the intent extras
        // are used, or an empty Bundle when the intent has none.
        if (activity instanceof DivaBaseActivity)
            return ((DivaBaseActivity) activity).savePoint;
        Bundle extras = activity.getIntent().getExtras();
        return extras != null ? extras : new Bundle();
    }
}
