/*
 * Turns a tapped content item into a view action chosen by the rel of the item's first link.
 * Playback items go through an entitlement chain. That chain zips the authorization and
 * authentication URLs with the stored token, asks the user repository for entitlement, then builds
 * a VideoPlayerConfiguration. Its subscriber maps each outcome or error to a player, error, login,
 * onboarding or geo-lock screen. mToken is written in the zip step and read when the configuration
 * is built, so the two steps share state within one request. Every view call is guarded by
 * isViewAttached, so results arriving after detach are dropped.
 */
package com.renrovo.ott.solution.android.ui.base.item;

import android.util.Log;

import com.renrovo.ott.solution.android.data.exceptions.ErrorResponse;
import com.renrovo.ott.solution.android.data.models.auth.AuthorizationErrorResponse;
import com.renrovo.ott.solution.android.data.models.config.Config;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.localnotification.LocalNotification;
import com.renrovo.ott.solution.android.data.models.user.Token;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.player.VideoPlayerConfiguration;
import com.renrovo.ott.solution.android.ui.base.presenters.BasePresenter;
import com.renrovo.ott.solution.android.utils.Utils;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;
import com.google.gson.Gson;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

public abstract class BaseItemPresenter<T extends BaseItemMvpView> extends BasePresenter<T> {

    /**
     * Holds the composed observable of the in-flight entitlement request; the subscriber clears it
     * on completion or error.
     */
    private Observable<VideoPlayerConfiguration> mEntitlementRequest;
    public UserRepository mUserRepository;
    private LocalNotificationRepository mLocalNotificationRepository;
    private AppRepository mAppRepository;
    /**
     * Set by the zip step of buildObservable and read by the last flatMap of the same chain, which
     * runs only after a non-null token reached the zip step.
     */
    private Token mToken;

    public final ConfigRepository mConfigRepository;

    public BaseItemPresenter(SchedulerProvider schedulerProvider, ConfigRepository configRepository
                                                                , UserRepository userRepository
                                                                , AppRepository appRepository
                                                                , LocalNotificationRepository localNotificationRepository) {

        super(schedulerProvider);

        mConfigRepository = configRepository;
        mUserRepository = userRepository;
        mLocalNotificationRepository = localNotificationRepository;
        mAppRepository = appRepository;
    }

    /**
     * Returns true whether or not a view is attached; the loading indicator is hidden only when
     * one is.
     */
    @Override
    public boolean hideCustomLoading() {
        if (isViewAttached()) {
            getMvpView().hideImmediateStandardLoading();
        }
        return true;
    }

    /**
     * Dispatches on the rel of the first link only. A null item or null link list returns with no
     * effect, and a rel matching no case also does nothing.
     */
    public void onItemClick(final Item item) {

        if(item == null || item.links == null)
            return;

        switch (item.links.get(0).rel) {
            case "d3:actions:diva":
                entitlement(item);
                break;
            case "d3:actions:calendar":
                if(isViewAttached()) getMvpView().navigatoToLiveSchedule(item);
                break;
            case "d3:actions:email":
                // Stripping the "mailto:" prefix leaves the bare address as the recipient; subject
                // and body come from the static data source.
                if(isViewAttached()) getMvpView().sendEMail(item.links.get(0).href.replace("mailto:",""),
                        mAppRepository.mStaticDataSource.createMailContactUSSubject(),
                        mAppRepository.mStaticDataSource.createMailContactUSBody(null));
                break;
            case "d3:actions:video:alert":
            case "d3:actions:video:alert:live":
                if(isViewAttached()) getMvpView().showVideoAlertLive(item);
                break;
            case "d3:actions:competition:hub":
                if(isViewAttached()) getMvpView().navigateToCompetitionHub(item);
                break;
            case "d3:actions:webview":
                // The token is read on each click. An access token reaches the browser only when
                // the user is logged in and the item carries the isAuthenticated tag. Otherwise
                // null is passed, so public pages open without credentials.
                mUserRepository.getToken().subscribe(new Subscriber<Token>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Token token) {
                        // The access token is only passed for authenticated content
                        if (token != null && token.isLogged() &&  Utils.hasTags(item, "d3:states:isAuthenticated"))
                        {
                            if(isViewAttached()) getMvpView().navigateToBrowser(item, token.accessToken);}
                        else{
                            if(isViewAttached()) getMvpView().navigateToBrowser(item, null);
                    }
                    }
                });
                break;
            case "d3:actions:competition:filter":
                if(isViewAttached()) getMvpView().navigateToCompetitionHubFilter(item);
                break;
            case "d3:actions:addLocalNotifications":
                // Built before the branch because both the removal and the save path hand the same
                // object to the alarm manager.
                final LocalNotification localNotification = Utils.transformItemToLocalNotification(item);

                // The item flag decides direction. False removes the stored notification and its
                // alarm, and true saves it and schedules an alarm. In both cases the alarm changes
                // only when the repository emits true, so a failed or refused store leaves alarms
                // untouched.
                if (!item.isLocalNotification) {
                    mLocalNotificationRepository.removeLocalNotification(item.id)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean)
                                        mAppRepository.mStaticDataSource.removeAlarmManager(localNotification);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e(TAG, "Local notification removal failed", throwable);
                                }
                            });

                } else {
                    // The flag is saved before the alert is shown, so the first-notification alert
                    // appears once across all later saves.
                    if (!mAppRepository.mPreferenceDataSource.getFirstNotificationSet()) {
                        mAppRepository.mPreferenceDataSource.saveFirstNotificationSet();
                        if(isViewAttached()) getMvpView().showAlertFirstNotificationSet();
                    }

                    mLocalNotificationRepository.saveLocalNotification(localNotification)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean)
                                        mAppRepository.mStaticDataSource.addAlarmManager(localNotification);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e(TAG, "Local notification save failed", throwable);
                                }
                            });
                }
                break;

        }
    }

    /**
     * The video id comes from the "videoId" parameter of the first link. The chain is wrapped by
     * handleDataRequest and registered through addSubscription.
     */
    public void entitlement(Item item) {
        final String divaId = item.links.get(0).pars.get("videoId");

        mEntitlementRequest = buildObservable(divaId, item).compose(this.<VideoPlayerConfiguration>handleDataRequest());
        addSubscription(mEntitlementRequest, getEntitlementSubscriber());
    }

    private Observable<VideoPlayerConfiguration> buildObservable(final String ID, Item item){

        // zip emits only when all three sources have emitted. Each config stream waits for a
        // config value, ignores it, and then reads an endpoint URL from the repository by type.
        return Observable.zip(mConfigRepository.getConfig().flatMap(new Func1<Config, Observable<String>>() {
                    @Override
                    public Observable<String> call(Config config) {
                        return Observable.just(mConfigRepository.getUrlForEndPointByType("authorization"));
                    }
                }),
                mConfigRepository.getConfig().flatMap(new Func1<Config, Observable<String>>() {
                    @Override
                    public Observable<String> call(Config config) {
                        return Observable.just(mConfigRepository.getUrlForEndPointByType("authentication"));
                    }
                }),
                mUserRepository.getToken(),
                new Func3<String, String, Token, AuthorizationParamContainer>() {
                    @Override
                    public AuthorizationParamContainer call(String url, String refreshUrlToken, Token token) {
                        // A null token yields a null container, which the next step turns into an
                        // error.
                        AuthorizationParamContainer authorizationParamContainer = null;

                        if (token != null) {
                            authorizationParamContainer = new AuthorizationParamContainer();
                            authorizationParamContainer.token = token;
                            authorizationParamContainer.url = url;
                            authorizationParamContainer.refreshUrlToken = refreshUrlToken;
                            mToken = token;
                        }
                        return authorizationParamContainer;
                    }
                })

                .flatMap(new Func1<AuthorizationParamContainer, Observable<Boolean>>() {

                    @Override
                    public Observable<Boolean> call(AuthorizationParamContainer authorizationParamContainer) {
                        // This error is not an ErrorResponse, so the subscriber's onError routes
                        // it to login.
                        if (authorizationParamContainer == null)
                            // No stored token: the subscriber sends the user to login.
                            return Observable.error(new IllegalStateException("no token stored"));
                        // An empty authorization URL short-circuits to false, which later becomes
                        // a null configuration and a generic error.
                        if (StringUtils.isEmpty(authorizationParamContainer.url) || authorizationParamContainer.token == null)
                            return Observable.just(false);
                        else
                            return mUserRepository.entitlement(authorizationParamContainer.url, ID, authorizationParamContainer.refreshUrlToken);
                    }
                })

                .flatMap(new Func1<Boolean, Observable<VideoPlayerConfiguration>>() {
                    @Override
                    public Observable<VideoPlayerConfiguration> call(Boolean aBoolean) {
                        // When entitlement is true, the manifest URL, video id and relative deep
                        // link are all read from the first link of the same item.
                        if (aBoolean) {
                            String divaPlayerId = "00000000-0000-0000-0000-000000000000";
                            String manifestUrl = item.links.get(0).href;
                            String videoId = item.links.get(0).pars.get("videoId");
                            String relativeDeeplink = item.links.get(0).pars.get("relativeDeepLink");

                            // The access token comes from mToken, captured in the zip step of this
                            // chain.
                            VideoPlayerConfiguration videoPlayerConfiguration = VideoPlayerConfiguration.newInstance(item
                                                                                                                    , manifestUrl
                                                                                                                    , divaPlayerId
                                                                                                                    , videoId
                                                                                                                    , mToken.accessToken
                                                                                                                    , relativeDeeplink
                                                                                                                    , mAppRepository.mStaticDataSource.getDevice()
                                                                                                                    , mAppRepository.mStaticDataSource.getDevicesDescription()
                                                                                                                    , mAppRepository.mStaticDataSource.getDevicesID());

                            return Observable.just(videoPlayerConfiguration);
                        }
                        else {
                            // A false entitlement is signalled downstream as a null value rather
                            // than an error.
                            return Observable.just(null);
                        }
                    }
                });
    }

    private Subscriber<VideoPlayerConfiguration> getEntitlementSubscriber(){
        return new Subscriber<VideoPlayerConfiguration>() {
            @Override
            public void onCompleted() {
                // Clearing here and in onError means the field is non-null only while a request is
                // pending.
                mEntitlementRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mEntitlementRequest = null;
                // Routing by status: 400 logs the raw message and shows the error with the
                // exception, and 401 shows a generic error. 403 parses the body to pick a screen,
                // and any other status shows the error with the exception. An ErrorResponse with a
                // null status produces no view call. Any other exception type sends the user to
                // login.
                if(e instanceof ErrorResponse) {

                    ErrorResponse er = (ErrorResponse)e;
                    if (er.httpStatus != null) {
                        if(er.httpStatus == 400) {
                            Log.d(TAG, er.rawMessage);
                            if(isViewAttached()) getMvpView().showError(e);
                        } else if(er.httpStatus == 401) {
                            if(isViewAttached()) getMvpView().showError();
                        } else if(er.httpStatus == 403) {

                            Gson gson = new Gson();
                            // The raw message is parsed as JSON into AuthorizationErrorResponse; a
                            // null or empty message gives a null result, handled below.
                            AuthorizationErrorResponse authorizationErrorResponse = gson.fromJson(er.rawMessage, AuthorizationErrorResponse.class);

                            // Without a parsed code the user goes to login. The two codes checked
                            // next both lead to onboarding, the following one to geo lock, and any
                            // other code to login. Matching ignores case.
                            if(authorizationErrorResponse == null || authorizationErrorResponse.code == null) {
                                if(isViewAttached()) getMvpView().navigatoToLogin();
                            } else if(authorizationErrorResponse.code.equalsIgnoreCase("HR_20002")) {
                                if(isViewAttached()) getMvpView().navigatoToOnBoarding();
                            } else if(authorizationErrorResponse.code.equalsIgnoreCase("HR_20003")){
                                if(isViewAttached()) getMvpView().navigatoToOnBoarding();
                            } else if(authorizationErrorResponse.code.equalsIgnoreCase("HR_20005")){
                                if(isViewAttached()) getMvpView().navigatoToGeoLock();
                            } else {
                                if(isViewAttached()) getMvpView().navigatoToLogin();
                            }

                        }  else {
                            if(isViewAttached()) getMvpView().showError(e);
                        }
                    }
                } else {
                    if(isViewAttached()) getMvpView().navigatoToLogin();
                }
            }

            @Override
            public void onNext(VideoPlayerConfiguration videoPlayerConfiguration) {

                // A null value here is the false-entitlement case from buildObservable, so it maps
                // to a generic error instead of playback.
                if(videoPlayerConfiguration != null) {
                    if(isViewAttached()) getMvpView().navigateToDiva(videoPlayerConfiguration);
                } else {
                    if(isViewAttached()) getMvpView().showError();
                }
            }
        };
    }

    /**
     * Carries the zip results into the entitlement step. It is an inner class, so each instance
     * keeps a reference to the presenter.
     */
    public class AuthorizationParamContainer{
        public String url;
        public String refreshUrlToken;
        public Token token;
    }

}
