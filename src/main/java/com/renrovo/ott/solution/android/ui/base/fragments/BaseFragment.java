/*
 * Keeps the attach context and the ButterKnife unbinder for subclasses, and on onDestroyView
 * releases the bindings so no field still points at the destroyed view.
 */
package com.renrovo.ott.solution.android.ui.base.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.renrovo.ott.solution.android.routing.Navigator;

import javax.inject.Inject;

import butterknife.Unbinder;

/**
 * Base of the app's fragments: the context they are attached to, and the view bindings that a
 * subclass makes in onCreateView, released with the view.
 */
public abstract class BaseFragment extends Fragment {

    @Inject
    public Navigator mNavigator;

    protected Context mContext;

    protected Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the subclass bound nothing or the bindings were already released; nulling it
        // afterwards stops a second unbind, which would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
