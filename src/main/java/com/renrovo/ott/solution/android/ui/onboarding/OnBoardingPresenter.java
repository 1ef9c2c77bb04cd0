/*
 * Loads the data an onboarding screen needs and drives the view from it and from user actions.
 * prepareOnBoarding joins the user's token with the onboarding config, verifying the token first
 * when the user is already logged in. The result initialises the view, passes it custom data and
 * the token as a JSON tree, and decides whether the login button is shown. Pending onboarding and
 * token-save requests are kept in fields so only one of each runs at a time, and each subscriber
 * clears its field on completion or error. init must be called before a result arrives, because
 * buildCustomData switches on the stored type.
 */
package com.renrovo.ott.solution.android.ui.onboarding;

import android.util.Log;

import com.renrovo.im.ott.android.common.trackingmanager.TrackingManager;
import com.renrovo.ott.solution.android.data.models.config.Config;
import com.renrovo.ott.solution.android.data.models.config.OnBoardingConfig;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.data.models.user.Token;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.BasePresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class OnBoardingPresenter extends BasePresenter<OnBoardingMvpView> {

    private static final String TAG = OnBoardingPresenter.class.getSimpleName();

    /**
     * Public, unlike the user repository; it is also the source of every endpoint URL used here.
     */
    public final ConfigRepository mConfigRepository;
    private final UserRepository mUserRepository;

    private OnBoardingType mOnBoardingType;
    /**
     * Non-null only while an onboarding load is pending, which lets subscribeRequestsOnResume
     * reattach a subscriber when the view returns.
     */
    private Observable<OnBoardingWrapper> mOnBoardingRequest;

    /**
     * Non-null while a token save is pending; saveToken ignores calls made during that time.
     */
    private Observable<Boolean> mSaveTokenRequest;

    public OnBoardingPresenter(SchedulerProvider schedulerProvider,
                               ConfigRepository configRepository,
                               UserRepository userRepository) {
        super(schedulerProvider);
        this.mConfigRepository = configRepository;
        this.mUserRepository = userRepository;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {

    }

    @Override
    protected void subscribeRequestsOnResume() {
        // Only a request that has neither completed nor failed is resubscribed, because both
        // terminal callbacks reset the field to null.
        if (mOnBoardingRequest != null) {
            addSubscription(mOnBoardingRequest, getOnBoardingSubscriber());
        }
    }

    public void init(OnBoardingType onBoardingType) {
        this.mOnBoardingType = onBoardingType;
    }

    public void prepareOnBoarding() {

        // Repeated calls while a load is pending reuse that load rather than starting another.
        if (mOnBoardingRequest == null) {
            // combineLatest waits until both the token and the config have emitted before building
            // a wrapper, so the view is never set up with only one of them.
            mOnBoardingRequest = Observable.combineLatest(
                    mUserRepository.isUserLoggedOneShot().flatMap(new Func1<Boolean, Observable<Token>>() {
                        @Override
                        public Observable<Token> call(Boolean isUserLogged) {
                            // A user who is not logged in gets the stored token as is; a logged-in
                            // user's token is first checked against the token_verify and
                            // authentication endpoints.
                            if (!isUserLogged)
                                return mUserRepository.getToken();
                            else {
                                return mUserRepository.verifyToken(mConfigRepository.getUrlForEndPointByType("token_verify"),
                                        mConfigRepository.getUrlForEndPointByType("authentication"))
                                        .flatMap(new Func1<Boolean, Observable<Token>>() {
                                            @Override
                                            public Observable<Token> call(Boolean aBoolean) {
                                                // The verification's boolean is ignored: the token
                                                // is read once verification emits, whatever the
                                                // value.
                                                return mUserRepository.getToken();
                                            }
                                        });

                            }
                        }
                    }),

                    mConfigRepository.getConfig()
                            .flatMap(new Func1<Config, Observable<OnBoardingConfig>>() {
                                @Override
                                public Observable<OnBoardingConfig> call(Config config) {
                                    // The emitted Config only signals that loading finished; the
                                    // onboarding section is read from the repository itself.
                                    return Observable.just(mConfigRepository.getOnBoardingConfig());
                                }
                            }),

                    new Func2<Token, OnBoardingConfig, OnBoardingWrapper>() {
                        @Override
                        public OnBoardingWrapper call(Token token, OnBoardingConfig onBoardingConfig) {
                            OnBoardingWrapper onBoardingWrapper = new OnBoardingWrapper();
                            onBoardingWrapper.token = token;
                            onBoardingWrapper.onBoardingConfig = onBoardingConfig;
                            return onBoardingWrapper;
                        }
                    })

                    .compose(this.<OnBoardingWrapper>handleDataRequest());
            addSubscription(mOnBoardingRequest, getOnBoardingSubscriber());
        }
    }

    private Subscriber<OnBoardingWrapper> getOnBoardingSubscriber() {
        return new Subscriber<OnBoardingWrapper>() {
            @Override
            public void onCompleted() {
                mOnBoardingRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mOnBoardingRequest = null;
            }

            @Override
            public void onNext(OnBoardingWrapper onBoardingWrapper) {
                // Results that arrive while no view is attached are dropped.
                if (isViewAttached()) {
                    getMvpView().initOnBoarding(onBoardingWrapper.onBoardingConfig);
                    getMvpView().setCustomData(buildCustomData());

                    Gson gson = new Gson();
                    // The Gson round trip turns the Token object into a generic JsonElement tree
                    // with the same fields, which is the form loadOnBoarding takes.
                    String tokenAsString = gson.toJson(onBoardingWrapper.token);
                    JsonElement tokenAsJsonelement = gson.fromJson(tokenAsString, JsonElement.class);

                    getMvpView().loadOnBoarding(tokenAsJsonelement);

                    // For example, a token whose isLogged() is true hides the login button; any
                    // other token shows it.
                    if (onBoardingWrapper.token.isLogged())
                        getMvpView().hideLoginButton();
                    else
                        getMvpView().showLoginButton();
                }
            }
        };
    }

    /**
     * Builds the map sent to the view: MANUAL gives {onboardingtype=manual}, PROMPT gives
     * {onboardingtype=prompt}, and any other type leaves the map empty.
     */
    private HashMap<String, String> buildCustomData() {
        HashMap<String, String> customData = new HashMap<>();
        switch (mOnBoardingType) {
            case MANUAL:
                customData.put("onboardingtype", "manual");
                break;

            case PROMPT:
                customData.put("onboardingtype", "prompt");
                break;
        }

        return customData;
    }

    /**
     * Reads the string field "tracking" from the given JSON and hands it to the tracking manager;
     * for example, {"tracking":"step1"} tracks "step1". A missing key, JSON that is not an object,
     * or any other exception is only logged, so the caller never sees a failure.
     */
    public void track(final JsonElement lightboxDATA) {

        try {
            String tracking = new JSONObject(lightboxDATA.toString()).getString("tracking");
            TrackingManager.getInstance().track(tracking.toString());
        } catch (Exception error) {
            Log.e("Onboarding", "Error Tracking: " + error.getMessage());
        }

    }

    /**
     * Parses the JSON string into a Token with Gson and saves it; if a save is already pending,
     * the newly parsed token is discarded.
     */
    public void saveToken(String token) {

        Gson gson = new Gson();
        Token mToken = gson.fromJson(token, Token.class);

        if (mSaveTokenRequest == null) {
            mSaveTokenRequest = mUserRepository.saveToken(mToken)
                    .compose(this.<Boolean>handleDataRequest());
            addSubscription(mSaveTokenRequest, getSaveTokenSubscriber());
        }

    }

    private Subscriber<Boolean> getSaveTokenSubscriber() {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                mSaveTokenRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mSaveTokenRequest = null;
            }

            @Override
            public void onNext(Boolean saveToken) {
                // After a successful save the login button is hidden, but only if a view is
                // attached.
                if (isViewAttached()) {
                    getMvpView().hideLoginButton();
                }
            }
        };
    }

    /**
     * Every call starts a new request against the "logout" endpoint, with no pending-request guard
     * like the other requests have.
     */
    public void logOut() {
        addSubscription(mUserRepository.logOut(mConfigRepository.getUrlForEndPointByType("logout"))
                .compose(this.<Boolean>handleDataRequest()), getLogOutSubScriber());
    }

    private Subscriber<Boolean> getLogOutSubScriber() {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            // Only errors reach the view; completion does nothing.
            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getMvpView().showError(e);
                }
            }

            // On success the view records the custom tracking event and closes onboarding.
            @Override
            public void onNext(Boolean aBoolean) {
                getMvpView().trackCustom("CUSTOM_TRACKING_LOGIN");
                getMvpView().closeOnBoarding();
            }
        };
    }

    /**
     * Inner holder for the token and onboarding config that combineLatest produces together.
     */
    public class OnBoardingWrapper {
        public Token token;
        public OnBoardingConfig onBoardingConfig;
    }

}
