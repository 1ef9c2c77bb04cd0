/*
 * An abstract launcher activity base whose shown code only exposes, through a static accessor, the
 * player's started-flag subject.
 */
package com.renrovo.core;

import android.support.v4.app.FragmentActivity;

import com.renrovo.commons.reactive.ISubject;

/**
 * Base of the activity that the starters open: it reads the launcher extras and starts the
 * player activity.
 */
public abstract class DivaBaseLauncher extends FragmentActivity {

    /**
     * Emits true once a player activity has started. It is the same flag as
     * DivaBaseActivity.getStartedDiva(), so both starters see the one started state.
     */
    public static ISubject<Boolean> getStartedDiva() {
        return DivaBaseActivity.getStartedDiva();
    }
}
