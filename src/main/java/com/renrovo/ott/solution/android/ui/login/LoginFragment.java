/*
 * Injects the presenter on creation, then binds the fields and shows the onboarding entry only
 * when Environment.IS_ONBORDING_ENABLED is set. Clicks go to the presenter (login, forgotten
 * password) or to the Navigator (onboarding). The presenter answers through showErrorLogin,
 * loginSuccess or launchBrowser.
 */
package com.renrovo.ott.solution.android.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.renrovo.ott.solution.android.Environment;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * E-mail and password login. The fields go to the presenter as typed (the presenter and the server
 * decide about empty ones); a success closes the screen, and the screens behind it follow the
 * logged-in state.
 */
public class LoginFragment extends BaseMvpFragment<LoginPresenter> implements LoginMvpView {

    private static final String TAG = LoginFragment.class.getSimpleName();

    @BindView(R.id.email_et)
    EditText mEmailEt;

    @BindView(R.id.password_et)
    EditText mPasswordEt;

    @BindView(R.id.onboarding_container)
    View mOnBoardingContainer;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpFragmentComponent(savedInstanceState).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        // With the flag off the container is GONE, so it takes no space and its onboard button
        // cannot be tapped.
        mOnBoardingContainer.setVisibility(Environment.IS_ONBORDING_ENABLED ? View.VISIBLE : View.GONE);
        return v;
    }

    @Optional
    @OnClick(R.id.close_btn)
    void closeClick() {
        hideSoftKeyboard();
        getActivity().finish();
    }

    @OnClick(R.id.forgot_pwd_btn)
    void onForgetPwdClick() {
        mPresenter.forgotPwdClick();
    }

    /**
     * The user name goes into the sign-in form as it is (the API declares it already encoded), so
     * it is URL-encoded here.
     */
    @OnClick(R.id.login_btn)
    void loginClick() {
        hideSoftKeyboard();
        String email = mEmailEt.getText().toString().trim();
        try {
            // UTF-8 is always supported by the platform, so the catch is never reached; if it
            // were, the trimmed text would go unencoded.
            email = URLEncoder.encode(email, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        // The password goes exactly as typed, neither trimmed nor encoded.
        mPresenter.login(email, mPasswordEt.getText().toString());
    }

    @OnClick(R.id.onboard_btn)
    void onBoardingClick() {
        Navigator.launchOnBoarding(this, OnBoardingType.MANUAL);
        // This screen closes as onboarding opens, so going back from onboarding does not land on
        // login.
        getActivity().finish();
    }

    @Override
    public void showErrorLogin() {
        showError(getString(R.string.login_error_wrong_credentials));
    }

    @Override
    public void loginSuccess() {
        getActivity().finish();
    }

    @Override
    public void launchBrowser(String uri) {
        // An empty or null address opens nothing, instead of starting a view intent without data.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
