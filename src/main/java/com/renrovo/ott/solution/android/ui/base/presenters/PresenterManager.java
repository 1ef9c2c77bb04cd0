/*
 * Maps fresh ids to saved presenters under a lock; the id in the Bundle is the only link between a
 * recreated fragment and its presenter.
 */
package com.renrovo.ott.solution.android.ui.base.presenters;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps presenters across a configuration change: the saved state of the fragment carries only an
 * id, and the presenter itself stays here until it is restored.
 */
@Singleton
public class PresenterManager {

    private static final String KEY_PRESENTER_ID = "presenter_id";

    private final AtomicLong mNextId = new AtomicLong();

    private final Map<Long, BasePresenter> mPresenters = new HashMap<>();

    @Inject
    public PresenterManager() {
    }

    public synchronized void savePresenter(BasePresenter presenter, Bundle outState) {
        // Ids only grow, so each save gets an id that no earlier save used.
        long id = mNextId.incrementAndGet();
        // Drops any earlier entry for the same presenter; for example, saving twice as ids 1 and
        // then 2 leaves only id 2 mapped.
        mPresenters.values().remove(presenter);
        mPresenters.put(id, presenter);
        outState.putLong(KEY_PRESENTER_ID, id);
    }

    /**
     * The presenter saved in this state, handed out once; null when there is none.
     */
    public synchronized BasePresenter restorePresenter(Bundle savedInstanceState) {
        if (!savedInstanceState.containsKey(KEY_PRESENTER_ID)) {
            return null;
        }
        // remove, not get: a second restore from the same Bundle returns null.
        return mPresenters.remove(savedInstanceState.getLong(KEY_PRESENTER_ID));
    }
}
