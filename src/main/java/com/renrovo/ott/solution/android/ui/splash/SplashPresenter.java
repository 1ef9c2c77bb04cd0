/*
 * Runs the startup sequence behind the splash screen, then sends the view to the home page. The
 * request loads the config, applies the chosen environment, fetches the startup menu, refreshes
 * the user token and emits the menu, but no sooner than two seconds after subscription. The
 * subscriber navigates to the item marked as homepage. On one specific 400 error code it falls
 * back to the menu cached before the token refresh, and other errors go to the view. The pending
 * request lives in a field so it can be resubscribed on resume and is not started twice.
 */
package com.renrovo.ott.solution.android.ui.splash;

import android.text.TextUtils;
import android.util.Log;

import com.renrovo.ott.solution.android.data.exceptions.ErrorResponse;
import com.renrovo.ott.solution.android.data.models.config.Config;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.BasePresenter;
import com.renrovo.ott.solution.android.utils.Utils;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class SplashPresenter extends BasePresenter<SplashMvpView> {

    /**
     * Non-null while the startup request is pending; both terminal callbacks clear it.
     */
    private Observable<List<Item>> mSplashRequest;
    /**
     * Makes loadData start the request at most once per presenter instance, however often it is
     * called.
     */
    private boolean mFirstLoad = true;
    private String mEnvironmentType = "";
    /**
     * The menu is captured before the token refresh, so the error path can still navigate if the
     * refresh fails.
     */
    private List<Item> mListItem_cached = null;

    private ConfigRepository mConfigRepository;
    private AppRepository mAppRepository;
    private final UserRepository mUserRepository;

    public SplashPresenter(SchedulerProvider schedulerProvider,
                           ConfigRepository configRepository,
                           AppRepository appRepository,
                           UserRepository userRepository) {
        super(schedulerProvider);
        this.mConfigRepository = configRepository;
        this.mAppRepository = appRepository;
        this.mUserRepository = userRepository;
    }

    public void init(String environmentType) {
        // Stores whatever environment name initEnvironment returns; it is applied to the
        // repository once the config has loaded.
        mEnvironmentType = mConfigRepository.initEnvironment(environmentType);
    }

    @Override
    protected void restoreDataOnConfigurationChange() {

    }

    @Override
    protected void subscribeRequestsOnResume() {
        if (mSplashRequest != null) {
            addSubscription(mSplashRequest, getSplashSubscriber());
        }
    }

    @Override
    protected boolean showCustomLoading() {
        return true;
    }

    public void loadData() {
        if (mFirstLoad) {
            mFirstLoad = false;
            startRequest();
        }
    }

    private void startRequest() {
        if (mSplashRequest == null) {

            mSplashRequest = buildObservable()
                    .compose(this.<List<Item>>handleDataRequest());


            addSubscription(mSplashRequest, getSplashSubscriber());
        }
    }

    private Observable<List<Item>> buildObservable() {

        // concatMap keeps the steps in order: the menu is fetched only after the config, and the
        // token refresh only after the menu.
        Observable<List<Item>> request = mConfigRepository.getConfig().concatMap(new Func1<Config, Observable<List<Item>>>() {
            @Override
            public Observable<List<Item>> call(Config config) {

                // Applied inside the chain so the environment is set after the config is available
                // and before the startup URL is looked up.
                mConfigRepository.setEnvironmentType(mEnvironmentType);

                return Observable.just(mConfigRepository.getUrlForEndPointByType("startup"))
                        .concatMap(new Func1<String, Observable<List<Item>>>() {
                            @Override
                            public Observable<List<Item>> call(String url) {
                                return mAppRepository.getMenu(url);
                            }
                        })
                        .concatMap(new Func1<List<Item>, Observable<List<Item>>>() {
                            @Override
                            public Observable<List<Item>> call(final List<Item> items) {
                                mListItem_cached = items;
                                return Observable.just(mConfigRepository.getUrlForEndPointByType("authentication"))
                                        .concatMap(new Func1<String, Observable<Boolean>>() {
                                            @Override
                                            public Observable<Boolean> call(String authenticationUrl) {
                                                Log.d("REFRESH_TOKEN", "splash refreshtoken");
                                                // The refresh's boolean is discarded below; the menu
                                                // items are re-emitted once the refresh emits.
                                                return mUserRepository.refreshToken(authenticationUrl);
                                            }
                                        }).map(new Func1<Boolean, List<Item>>() {
                                            @Override
                                            public List<Item> call(Boolean aBoolean) {
                                                return items;
                                            }
                                        });
                            }
                        });
            }
        });

        // Emits a single object after two seconds; combining with it keeps the splash visible at
        // least that long even when the request is faster.
        Observable<Object> delayObservable = Observable.just(new Object()).delay(2L, TimeUnit.SECONDS);

        // combineLatest emits only once both sources have emitted. For example, a request done at
        // 0.5 s yields the menu at 2 s, and one done at 3 s yields it at 3 s. An error from the
        // request ends the stream at once.
        return Observable.combineLatest(request, delayObservable, new Func2<List<Item>, Object, List<Item>>() {
            @Override
            public List<Item> call(List<Item> items, Object o) {
                return items;
            }
        });

    }

    private Subscriber<List<Item>> getSplashSubscriber() {
        return new Subscriber<List<Item>>() {
            @Override
            public void onCompleted() {
                mSplashRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mSplashRequest = null;

                // Only a 400 ErrorResponse with a non-empty raw body is inspected for a JSON
                // "code".
                if (e instanceof ErrorResponse && !TextUtils.isEmpty(((ErrorResponse) e).rawMessage)
                        && ((ErrorResponse) e).httpStatus.intValue() == 400) {
                    try {
                        JSONObject jsonRresponse = new JSONObject(((ErrorResponse) e).rawMessage);
                        String code = jsonRresponse.getString("code");
                        // Code HR_10002, matched case-insensitively, skips the error and navigates
                        // with the cached menu. A body that is not JSON or lacks "code" falls
                        // through to showError.
                        if (code.equalsIgnoreCase("HR_10002")) {
                            navigateToHome(mListItem_cached);
                            return;
                        }
                    } catch (JSONException error) {
                        error.printStackTrace();
                    }
                }

                if (isViewAttached()) {
                    getMvpView().showError(e);
                }
            }

            @Override
            public void onNext(final List<Item> items) {
                navigateToHome(items);
            }
        };
    }

    private void navigateToHome(List<Item> items) {
        // Nothing happens without an attached view.
        if (isViewAttached()) {
            getMvpView().trackCustom("CUSTOM_TRACKING_LOGIN");
            // The home item is the menu entry with rel "d3:actions:homepage"; its id becomes the
            // repository's current menu item before navigation.
            Item homeItem = Utils.getItemByRel(items, "d3:actions:homepage");
            mAppRepository.setCurrentMenuItem(homeItem.id);
            getMvpView().navigateToHome(homeItem);
        }
    }
}
