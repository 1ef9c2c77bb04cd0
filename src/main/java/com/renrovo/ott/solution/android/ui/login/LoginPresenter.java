/*
 * Runs the login flow. login loads the config, looks up the authentication endpoint URL and calls
 * the user repository with the credentials, and the subscriber reports the outcome to the view
 * along with tracking events. The pending request is held in a field until it completes or fails,
 * so subscribeRequestsOnResume can re-subscribe to it. forgotPwdClick asks the view to open a
 * configured forgot-password link.
 */
package com.renrovo.ott.solution.android.ui.login;

import com.renrovo.ott.solution.android.data.exceptions.ErrorResponse;
import com.renrovo.ott.solution.android.data.models.config.Config;
import com.renrovo.ott.solution.android.data.models.user.Token;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.BasePresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class LoginPresenter extends BasePresenter<LoginMvpView> {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    private final UserRepository mUserRepository;
    private final ConfigRepository mConfigRepository;

    private Observable<Token> mLoginRequest;

    public LoginPresenter(SchedulerProvider schedulerProvider, ConfigRepository configRepository, UserRepository userRepository) {
        super(schedulerProvider);

        mUserRepository = userRepository;
        mConfigRepository = configRepository;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {

    }

    @Override
    protected void subscribeRequestsOnResume() {
        if(mLoginRequest != null) {
            addSubscription(mLoginRequest, getLoginSubscriber());
        }
    }

    public void login(String email, String password) {
        // Each call builds and subscribes a new request and overwrites the held one, with no check
        // for a request already in flight.
        mLoginRequest = buildObservable(email, password).compose(this.<Token>handleDataRequest());
        addSubscription(mLoginRequest, getLoginSubscriber());
    }

    public void forgotPwdClick() {
        if (isViewAttached()) {
            // The URI is the config repository's custom parameter for that key; nothing happens
            // without an attached view.
            getMvpView().launchBrowser(mConfigRepository.getCustomParameterValueByTypeAndKey("d3:foxmatchpass:external:forgotpassword"));
        }
    }

    private Observable<Token> buildObservable(final String email, final String password) {
        // The config is fetched first so the endpoint lookup runs after it has loaded; the Config
        // value itself is not read.
        return mConfigRepository.getConfig()
                .flatMap(new Func1<Config, Observable<Token>>() {
                    @Override
                    public Observable<Token> call(Config config) {
                        String url = mConfigRepository.getUrlForEndPointByType("authentication");
                        return mUserRepository.login(url, email, password);
                    }
                });
    }

    private Subscriber<Token> getLoginSubscriber() {
        return new Subscriber<Token>() {
            @Override
            public void onCompleted() {
                // Cleared so that resume stops re-subscribing once the request has finished.
                mLoginRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mLoginRequest = null;
                // For a 400 response, only a JSON body with code "hr_10002" reaches the view. Any
                // other 400 body, or one that fails to parse, is shown as a general error.
                if (e instanceof ErrorResponse) {
                    ErrorResponse errorResponse = (ErrorResponse)e;
                    if (errorResponse.httpStatus != null && errorResponse.httpStatus.intValue() == 400) {
                        try {
                            JSONObject obj = new JSONObject(errorResponse.rawMessage);
                            // If this code arrives while no view is attached, control falls
                            // through to the general path, which also finds no view, so nothing is
                            // shown.
                            if (obj.getString("code")
                                    .equalsIgnoreCase("hr_10002") && isViewAttached()) {
                                // The failure is tracked before the error is shown, and the return
                                // skips the general error below.
                                getMvpView().trackCustom("CUSTOM_TRACKING_LOGIN_FAILED");
                                getMvpView().showErrorLogin();
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                        if (isViewAttached()) {
                            getMvpView().showError(e);
                        }
                    } else if (isViewAttached()) {
                        getMvpView().showError(e);
                    }
                } else if (isViewAttached()) {
                    getMvpView().showError(e);
                }
            }

            @Override
            public void onNext(Token token) {
                if (isViewAttached()) {
                    // Two tracking events precede the success callback, and all three are skipped
                    // when no view is attached.
                    getMvpView().trackCustom("CUSTOM_TRACKING_LOGIN");
                    getMvpView().trackCustom("CUSTOM_TRACKING_LOGIN_SUCCESS");
                    getMvpView().loginSuccess();
                }
            }
        };
    }

}
