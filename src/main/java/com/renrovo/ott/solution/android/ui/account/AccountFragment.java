/*
 * Shows the account page inside the onboarding flow. newInstance stores the onboarding type in the
 * arguments, onCreateView inflates the account layout and binds its views, and initOnBoarding
 * points the inherited engine at the account page.
 */
package com.renrovo.ott.solution.android.ui.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.config.OnBoardingConfig;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingBaseActivity;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingFragment;

/**
 * My account: the onboarding screen showing the environment's my-account page instead of the
 * teaser, with a log-out button. Log-out ends the session on the server, clears the stored token
 * and closes the screen.
 */
public class AccountFragment extends OnBoardingFragment {

    private static final String TAG = AccountFragment.class.getSimpleName();

    public static AccountFragment newInstance(OnBoardingType onBoardingType) {
        AccountFragment fragment = new AccountFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments under the base activity's key, so the type survives the fragment
        // being recreated.
        bundle.putSerializable(OnBoardingBaseActivity.ONBOARDING_TYPE_KEY, onBoardingType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account, container, false);

        // The binding is kept in the inherited mUnbinder field.
        mUnbinder = ButterKnife.bind(this, v);
        // A transparent engine background lets the fragment_account layout show behind the page.
        mOnBoardingEngine.setBackgroundColor(Color.TRANSPARENT);

        return v;
    }

    /**
     * The engine gets the my-account page in place of the teaser.
     */
    @Override
    public void initOnBoarding(OnBoardingConfig config) {
        // Passes the vocabulary URL, the my-account page and the schema from the config, plus this
        // fragment itself.
        mOnBoardingEngine.initOnBoarding(
                config.vocabolaryUrl, config.myAccount, config.schema, this
        );
    }

    @OnClick(R.id.logoutBtn)
    void logOut() {
        // The log-out work is left to the inherited presenter.
        mPresenter.logOut();
    }
}
