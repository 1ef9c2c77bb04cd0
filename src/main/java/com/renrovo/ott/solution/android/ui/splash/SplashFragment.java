/*
 * onCreate injects the presenter and gives it the build flavor's environment, and onViewCreated
 * starts the load. The presenter ends it through navigateToHome or showError. On success the
 * splash activity finishes right after home is launched, so going back from home does not return
 * to it.
 */
package com.renrovo.ott.solution.android.ui.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrovo.ott.solution.android.BuildConfig;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment;

/**
 * Shows the splash while SplashPresenter loads the config, the startup menu and the token, then
 * opens home with the home item. The first run stores the build's environment.
 */
public class SplashFragment extends BaseMvpFragment<SplashPresenter> implements SplashMvpView {

    private View mProgress;

    public SplashFragment() {
    }

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpFragmentComponent(savedInstanceState).inject(this);
        mPresenter.init(BuildConfig.FLAVOR_environment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        // Kept only so an error can hide it; it stays visible until then, even while home is
        // opening.
        mProgress = view.findViewById(R.id.splash_progress);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.loadData();
    }

    @Override
    public void navigateToHome(Item home) {
        Navigator.launchHome(this, home);
        getActivity().finish();
    }

    @Override
    public void showError(Throwable error) {
        // The progress is hidden first, so the spinner no longer runs once the base class shows
        // the error.
        mProgress.setVisibility(View.GONE);
        super.showError(error);
    }
}
