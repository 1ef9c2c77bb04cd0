/*
 * Displays the onboarding flow inside an OnBoardingEngine view and links it to OnBoardingPresenter
 * in both directions. onCreate injects the presenter and hands it the OnBoardingType from the
 * arguments, and onViewCreated then asks it to prepare. The presenter drives the engine through
 * the OnBoardingMvpView methods, and the engine reports back through the OnBoardingCallbacks
 * methods: login token, analytics, loading state, errors and completion. Closing the screen goes
 * through a Handler and finishes the activity 300 ms later, skipped if the fragment has been
 * detached by then.
 */
package com.renrovo.ott.solution.android.ui.onboarding;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrovo.im.ott.android.common.onboarding.OnBoardingCallbacks;
import com.renrovo.im.ott.android.common.onboarding.OnBoardingEngine;
import com.renrovo.im.ott.android.common.onboarding.models.NetworkErrorType;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.config.OnBoardingConfig;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment;
import com.renrovo.ott.solution.android.utils.UiUtils;
import com.google.gson.JsonElement;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OnBoardingFragment extends BaseMvpFragment<OnBoardingPresenter> implements OnBoardingMvpView, OnBoardingCallbacks {

    private static final String TAG = OnBoardingFragment.class.getSimpleName();

    @BindView(R.id.login_tv)
    View mLoginBtn;

    @BindView(R.id.onBoardingEngine)
    public OnBoardingEngine mOnBoardingEngine;

    /**
     * The arguments bundle carries the type under the same key the activity uses, and it survives
     * fragment recreation.
     */
    public static OnBoardingFragment newInstance(OnBoardingType onBoardingType) {
        OnBoardingFragment fragment = new OnBoardingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(OnBoardingBaseActivity.ONBOARDING_TYPE_KEY, onBoardingType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection must come before init because it is what sets mPresenter.
        getMvpFragmentComponent(savedInstanceState).inject(this);
        mPresenter.init((OnBoardingType) getArguments().getSerializable(OnBoardingBaseActivity.ONBOARDING_TYPE_KEY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        View v = inflater.inflate(R.layout.fragment_on_boarding, container, false);

        mUnbinder = ButterKnife.bind(this, v);
        // Remote WebView debugging is switched on only from KitKat, where the call exists, and
        // only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Transparent so the layout behind the engine shows through.
        mOnBoardingEngine.setBackgroundColor(Color.TRANSPARENT);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view takes focus so its key listener receives the Back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is reported to the engine on key-up only, and returning false still lets
                // the activity handle Back as usual.
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    if (event.getAction() == KeyEvent.ACTION_UP){
                        mOnBoardingEngine.onBoardingCancelled();
                    }
                }
                return false;
            }
        });
        // Runs after binding because the presenter may respond by calling view methods that use
        // mOnBoardingEngine and mLoginBtn.
        mPresenter.prepareOnBoarding();
    }

    @OnClick(R.id.login_tv)
    void onLoginClick() {
        // The engine is told first; 300 ms later the activity finishes and login is launched,
        // unless the fragment is no longer attached.
        mOnBoardingEngine.onBoardingLogin();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                    Navigator.launchLogin(OnBoardingFragment.this);
                }
            }
        }, 300);
    }

    @OnClick(R.id.close_btn)
    void onCloseClick() {
        mOnBoardingEngine.onBoardingCancelled();
    }

    @Override
    public void showLoginButton() {
        mLoginBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoginButton() {
        // INVISIBLE keeps the button's space in the layout, so nothing else shifts.
        mLoginBtn.setVisibility(View.INVISIBLE);
    }


    @Override
    public void initOnBoarding(OnBoardingConfig config) {
        // Passing this fragment as the callback target is what routes the engine's events to the
        // OnBoardingCallbacks overrides below.
        mOnBoardingEngine.initOnBoarding(
                config.vocabolaryUrl, config.teaserUrl, config.schema, this
        );
    }

    @Override
    public void loadOnBoarding(JsonElement user) {
        mOnBoardingEngine.loadOnBoarding(user);
    }

    @Override
    public void setCustomData(HashMap<String, String> customData) {
        mOnBoardingEngine.setCustomData(customData);
    }

    @Override
    public void closeOnBoarding() {
        finishOnBoarding();
    }

    @Override
    public void onLoginComplete(String token) {
        // The token from the engine is handed to the presenter to save.
        mPresenter.saveToken(token);
    }

    @Override
    public void onOnboardingFinish(boolean isFinishedWithSuccess) {
        // Closes the same way whether or not the flow succeeded.
        finishOnBoarding();
    }

    @Override
    public void showOnboardingLoading() {
        showStandardLoading();
    }

    @Override
    public void hideOnboardingLoading() {
        hideStandardLoading();
    }

    @Override
    public void trackAnalytics(JsonElement jsonElement) {
        // Each analytics payload is logged at debug level and then forwarded to the presenter.
        Log.d("OnBoarding", "Analytics: " + jsonElement);
        mPresenter.track(jsonElement);
    }

    @Override
    public void onError(JsonElement jsonElement) {
        // Expects a JSON object with string fields title and message. If either is missing or the
        // text is not an object, the JSONException is caught and printed, and no dialog is shown.
        try {
            JSONObject err = new JSONObject(jsonElement.toString());
            String title = err.getString("title");
            String message = err.getString("message");
            UiUtils.showErrorDialog(mContext, title, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkError(NetworkErrorType errorType) {
        // Every network error type shows the same no-network message.
        UiUtils.showErrorDialog(mContext, mContext.getString(R.string.error_msg_no_network));
    }

    /**
     * Shared delayed close for closeOnBoarding and onOnboardingFinish; the null check skips
     * finishing when the fragment has been detached within the 300 ms.
     */
    private void finishOnBoarding() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 300);
    }
}
