/*
 * Gives presenter-driven fragments the MvpView side of the contract. The presenter sees this
 * fragment only between onViewCreated and onDestroyView, and its info, error, loading and keyboard
 * calls land on the fragment's context or its host BaseActivity. Saving hands the presenter to the
 * singleton PresenterManager, so a recreated fragment can be injected with the same instance.
 */
package com.renrovo.ott.solution.android.ui.base.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.renrovo.im.ott.android.common.trackingmanager.TrackingManager;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.exceptions.ErrorResponse;
import com.renrovo.ott.solution.android.injection.components.DaggerMvpFragmentComponent;
import com.renrovo.ott.solution.android.injection.components.MvpFragmentComponent;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule;
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;
import com.renrovo.ott.solution.android.ui.base.presenters.BasePresenter;
import com.renrovo.ott.solution.android.ui.base.presenters.MvpView;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.utils.UiUtils;

import javax.inject.Inject;

/**
 * Base of the fragments driven by a presenter. The presenter is injected in onCreate (a new one,
 * or the one saved with the state), attached to the view from onViewCreated to onDestroyView, and
 * saved through PresenterManager with the fragment's state.
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements MvpView {

    @Inject
    public T mPresenter;

    @Inject
    public PresenterManager mPresenterManager;

    /**
     * The component that injects the fragment; a saved state brings back the saved presenter.
     */
    public MvpFragmentComponent getMvpFragmentComponent(Bundle savedInstanceState) {
        // Each call builds a new component; the shown subclasses call it in onCreate after
        // super.onCreate, so mPresenter is null until then.
        return DaggerMvpFragmentComponent.builder()
                .applicationComponent(App.getInstance().getComponent())
                .mvpFragmentModule(new MvpFragmentModule(savedInstanceState))
                .build();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // false means not menu mode, and BasePresenter's own attachView ignores the flag.
        // Attaching after super means the views bound in onCreateView already exist when the
        // presenter pushes restored data.
        mPresenter.attachView(this, false);
    }

    @Override
    public void onDestroyView() {
        // Detached before super, so presenter subscriptions end while the views still exist;
        // BaseFragment's onDestroyView unbinds them afterwards.
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only an id goes into outState; the presenter itself stays in PresenterManager until it
        // is handed out once on restore.
        mPresenterManager.savePresenter(mPresenter, outState);
    }

    @Override
    public void showInfo(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError() {
        showError(getString(R.string.error_msg_generic));
    }

    @Override
    public void showError(String error) {
        UiUtils.showErrorDialog(mContext, error);
    }

    @Override
    public void showError(Throwable error) {
        // Starts from the generic text; only an ErrorResponse of type NO_NETWORK or SERVER_TIMEOUT
        // gets its own. For example, an IOException or any other error type shows
        // error_msg_generic.
        int message = R.string.error_msg_generic;
        if (error instanceof ErrorResponse) {
            switch (((ErrorResponse) error).errorType) {
                case NO_NETWORK:
                    message = R.string.error_msg_no_network;
                    break;
                case SERVER_TIMEOUT:
                    message = R.string.error_msg_timeout;
                    break;
                default:
                    break;
            }
        }
        showError(getString(message));
    }

    @Override
    public void trackCustom(String action) {
        TrackingManager.getInstance().trackCustom(action);
    }

    @Override
    public void showStandardLoading() {
        // Does nothing when there is no activity (getActivity() is null) or when the host is not a
        // BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void hideStandardLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void hideSoftKeyboard() {
        View view = getView();
        // There is no view before onCreateView or after onDestroyView; then there is no window
        // token and nothing is hidden.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
