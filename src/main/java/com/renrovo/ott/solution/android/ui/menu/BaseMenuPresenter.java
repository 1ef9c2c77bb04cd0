/*
 * Drives a menu screen: it loads the menu list from the startup endpoint, keeps track of which
 * item is current, routes clicks by the first link's rel, reports login state and runs logout.
 * Most results arrive through Rx chains whose subscribers write into shared fields (mMenuItemList,
 * mCurrentMenuItem, the cached menu id and environment type) and then push them to the view when
 * it is attached. viewCreated builds the current-item and login streams once. onResume builds the
 * menu-id check, which either asks the view to refresh the app or shows the list. Built requests
 * are kept in fields so subscribeRequestsOnResume can attach them again and
 * restoreDataOnConfigurationChange can redraw without a new request.
 */
package com.renrovo.ott.solution.android.ui.menu;

import com.renrovo.ott.solution.android.data.models.config.Config;
import com.renrovo.ott.solution.android.data.models.content.Category;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.user.OttUser;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class BaseMenuPresenter<T extends BaseMenuMvpView> extends BaseItemPresenter<T> {
    /**
     * The three repositories are passed to the base class and kept here as well, because the menu
     * chains, URL lookups and user calls below use them directly.
     */
    private final AppRepository mAppRepository;
    private final ConfigRepository mConfigRepository;
    private final UserRepository mUserRepository;
    /**
     * Last menu id read from the startup endpoint. It is null until the first onResume chain runs,
     * and a later id that differs from it marks the menu as changed.
     */
    private String mMenuId_cached = null;
    /**
     * The list the view shows, including any inserted spacer. It starts empty so the isEmpty
     * checks work before the first load, and it is replaced by whole lists, not merged.
     */
    protected List<Item> mMenuItemList = new ArrayList<>();

    //Call to Backend Requests
    private Observable<Item> mCurrentItemRequest;
    /**
     * Once built, it stays set so that subscribeRequestsOnResume can attach it again.
     */
    private Observable<UserWrapper> mIsUserLoggedRequest;
    /**
     * True only from logOut until the logout subscriber completes or fails. Both loading hooks
     * return its inverse.
     */
    private boolean mForceShowLoader = false;
    /**
     * Null when no menu-id check is pending. The subscriber clears it on completion or error so
     * that the next onResume builds a fresh chain.
     */
    private Observable<Pair<Boolean, List<Item>>> mNewMenuRequest;
    /**
     * An empty string until getMenuListObservable receives an environment type.
     * getNewMenuSubscriber passes it to showEnvironment.
     */
    private String mEnvironmentType_cached = "";
    /**
     * Set by init, then swapped for the list entry with the same id, so that the entry the view
     * draws is the one whose isSelected flag changes.
     */
    private Item mCurrentMenuItem;
    public BaseMenuPresenter(SchedulerProvider schedulerProvider,
                             AppRepository appRepository,
                             ConfigRepository configRepository,
                             UserRepository userRepository,
                             LocalNotificationRepository localNotificationRepository) {
        super(schedulerProvider, configRepository, userRepository, appRepository, localNotificationRepository);
        this.mAppRepository = appRepository;
        this.mConfigRepository = configRepository;
        this.mUserRepository = userRepository;
    }

    /**
     * This may run before any list exists. getMenuListObservable later replaces the item with the
     * loaded entry that has the same id.
     */
    public void init(Item item) {
        mCurrentMenuItem = item;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {
        // Only cached state is pushed here. An empty list and a null current item are skipped, and
        // no request is made.
        if (!mMenuItemList.isEmpty() && isViewAttached()) {
            getMvpView().showList(mMenuItemList);
        }

        if (mCurrentMenuItem != null && isViewAttached()) {
            getMvpView().showCurrentItem(mCurrentMenuItem);
        }
    }

    @Override
    protected void subscribeRequestsOnResume() {
        // Only requests that viewCreated has already built are attached again; null fields are
        // skipped.
        if (mCurrentItemRequest != null) {
            addSubscription(mCurrentItemRequest, getCurrentItemSubscriber());
        }

        if (mIsUserLoggedRequest != null) {
            addSubscription(mIsUserLoggedRequest, getUserLoggedSubscriber());
        }
    }

    @Override
    protected boolean showCustomLoading() {
        // Both this hook and hideCustomLoading return false while a logout is in flight and true
        // otherwise.
        return !mForceShowLoader;
    }

    @Override
    public boolean hideCustomLoading() {
        return !mForceShowLoader;
    }


    public void viewCreated() {
        // The null checks mean each stream is built and subscribed once per presenter, however
        // often viewCreated runs.
        if (mCurrentItemRequest == null) {
            // Emissions go to getCurrentItemSubscriber, which marks the matching entry in
            // mMenuItemList as selected.
            mCurrentItemRequest = mAppRepository.getCurrentMenuItem()
                    .compose(this.<Item>handleDataRequest());
            addSubscription(mCurrentItemRequest, getCurrentItemSubscriber());
        }

        if (mIsUserLoggedRequest == null) {
            mIsUserLoggedRequest = getUserWrapperObservable()
                    .compose(this.<UserWrapper>handleDataRequest());
            addSubscription(mIsUserLoggedRequest, getUserLoggedSubscriber());

        }
    }

    /**
     * position indexes mMenuItemList, which includes the inserted spacer. An item without links,
     * such as the spacer, is ignored, because the first link's rel picks the action.
     */
    public void itemClick(int position) {
        if (!mMenuItemList.isEmpty()) {
            // position must be a valid index into mMenuItemList; the empty check above guards only
            // the empty list.
            final Item menuItem = mMenuItemList.get(position);
            if (menuItem.links == null || menuItem.links.isEmpty()) return;
            switch (menuItem.links.get(0).rel) {
                case "d3:actions:help:list":
                    // These actions move the selection back to position 0 through itemClick, unless
                    // the click is at position 0, then navigate.
                    if (position != 0) selectFirstItem();
                    if (isViewAttached()) getMvpView().navigateToHelp(menuItem);
                    break;
                case "d3:actions:settings:list":
                    if (position != 0) selectFirstItem();
                    if (isViewAttached()) getMvpView().navigateToSetting(menuItem);
                    break;
                case "d3:actions:calendar":
                    if (position != 0) selectFirstItem();
                    if (isViewAttached()) getMvpView().navigatoToLiveSchedule(menuItem);
                    break;
                // Webview links are handed to the base class click handling with the same item.
                case "d3:actions:webview":
                    if (position != 0) selectFirstItem();
                    if (isViewAttached()) super.onItemClick(menuItem);
                    break;
                default:
                    // A different id is only sent to the repository. Selection, redraw and hiding
                    // happen later, when getCurrentItemSubscriber receives the emission. For
                    // example, with "home" current, a click on "movies" calls
                    // setCurrentMenuItem("movies"), and the subscriber then marks "movies" and
                    // hides the menu. A click on the current item only hides the menu.
                    if (!menuItem.id.equals(mCurrentMenuItem.id))
                        mAppRepository.setCurrentMenuItem(menuItem.id);
                    else {
                        if (isViewAttached()) getMvpView().hideMenu();
                    }
            }
        }
    }

    /**
     * This goes through itemClick with position 0. A plain entry at 0 becomes current through the
     * repository, and an action entry at 0 navigates without calling back here, so the call does
     * not recurse.
     */
    public void selectFirstItem() {
        itemClick(0);
    }

    public void logOut() {
        // The flag is set before subscribing, so the loading hooks already return false while the
        // request starts.
        mForceShowLoader = true;
        addSubscription(mUserRepository.logOut(mConfigRepository.getUrlForEndPointByType("logout"))
                .compose(this.<Boolean>handleDataRequest()), getLogOutSubScriber());
    }

    /**
     * combineLatest emits only after both config and environment type have emitted, and every
     * later emission of either runs the URL lookup and menu fetch again. The Config value only
     * triggers the chain; the environment type is stored as a side effect.
     */
    protected Observable<List<Item>> getMenuListObservable() {
        return
                Observable.combineLatest(
                        this.mConfigRepository.getConfig(),
                        this.mConfigRepository.getEnvironmentType(),
                        new Func2<Config, String, Config>() {
                            @Override
                            public Config call(Config config, String environment_type) {
                                mEnvironmentType_cached = environment_type;
                                return config;
                            }
                        })
                        .flatMap(new Func1<Config, Observable<String>>() {
                            @Override
                            public Observable<String> call(final Config config) {
                                // The URL comes from the repository lookup by type, not from the
                                // config argument.
                                return Observable.just(mConfigRepository.getUrlForEndPointByType("startup"));
                            }
                        })
                        .flatMap(new Func1<String, Observable<List<Item>>>() {
                            @Override
                            public Observable<List<Item>> call(final String menuUrl) {
                                return mAppRepository.getMenu(menuUrl);
                            }
                        })
                        .compose(this.<List<Item>>handleDataRequest())
                        .doOnNext(new Action1<List<Item>>() {
                            @Override
                            public void call(final List<Item> items) {
                                // The list from the repository is stored as it is and then changed
                                // in place by the selection and spacer steps below.
                                mMenuItemList = items;
                                // An empty list gets no selection and no spacer.
                                if (mMenuItemList.isEmpty()) return;
                                if (mCurrentMenuItem != null) {
                                    // Only the first entry with a matching id is marked. If none
                                    // matches, mCurrentMenuItem keeps the object passed to init.
                                    for (final Item item : mMenuItemList) {
                                        if (item.id.equals(mCurrentMenuItem.id)) {
                                            mCurrentMenuItem = item;
                                            item.isSelected = true;
                                            break;
                                        }
                                    }
                                }

                                // insert a spacer before the first item that is not a navigation item
                                for(int i=0; i<mMenuItemList.size(); i++){
                                    if (mMenuItemList.get(i).tags == null
                                            || !mMenuItemList.get(i).tags.contains("d3:states:isMenuNavigationItem")) {
                                        Item item = new Item();
                                        // The spacer has no links, so itemClick ignores clicks on
                                        // it.
                                        item.id = "SPACER";
                                        item.category = new Category();
                                        item.category.type = "d3:layout:menu:cell";
                                        mMenuItemList.add(i, item);
                                        break;
                                    }
                                }

                            }
                        });
    }

    /**
     * Completion and errors of the current-item stream are ignored.
     */
    private Subscriber<Item> getCurrentItemSubscriber() {
        return new Subscriber<Item>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final Item menuItem) {
                // An emission with the current id changes nothing. Otherwise the old flag is
                // cleared and every entry is set, so that only entries with the new id stay
                // selected. If no entry matches, mCurrentMenuItem stays the old item, now
                // unselected. With an empty list nothing is redrawn.
                if (mCurrentMenuItem == null || !mCurrentMenuItem.id.equals(menuItem.id)) {
                    if (mCurrentMenuItem != null) mCurrentMenuItem.isSelected = false;
                    if (!mMenuItemList.isEmpty()) {
                        for (final Item item : mMenuItemList) {
                            if (item.id.equals(menuItem.id)) {
                                item.isSelected = true;
                                mCurrentMenuItem = item;
                            } else {
                                item.isSelected = false;
                            }
                        }
                        if (isViewAttached()) {
                            getMvpView().showList(mMenuItemList);
                            getMvpView().hideMenu();
                        }
                    }
                }
            }
        };
    }


    /**
     * The loader flag is cleared on completion or error, not in onNext, so it stays set while
     * onNext runs.
     */
    private Subscriber<Boolean> getLogOutSubScriber() {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                mForceShowLoader = false;
            }

            @Override
            public void onError(Throwable e) {
                mForceShowLoader = false;
                if (isViewAttached()) getMvpView().showError(e);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                getMvpView().trackCustom("CUSTOM_TRACKING_LOGIN");
                // After tracking, selection goes back to position 0 through itemClick.
                selectFirstItem();
            }
        };
    }

    public void onEnvironmentSelectorBtnClick() {
        // This builds a local item for the view only; mCurrentMenuItem and the list are not
        // changed. getNewMenuSubscriber checks the same id string to highlight the selector.
        Item item = new Item();
        item.id = "-9998";
        item.isSelected = true;
        if (isViewAttached()) {
            getMvpView().hideMenu();
            getMvpView().navigateToEnvironmentSelector(item);
        }
    }

    protected void onResume() {
        // A chain is built only when none is pending, but it is subscribed on every call.
        if (mNewMenuRequest == null) {
            mNewMenuRequest =
                    Observable.combineLatest(
                            this.mConfigRepository.getConfig(),
                            this.mConfigRepository.getEnvironmentType(),
                            new Func2<Config, String, Config>() {
                                @Override
                                public Config call(Config config, String environment_type) {
                                    return config;
                                }
                            })
                            .flatMap(new Func1<Config, Observable<String>>() {
                                @Override
                                public Observable<String> call(Config config) {
                                    // This uses the same startup URL that getMenuListObservable
                                    // uses to fetch the menu.
                                    return Observable.just(mConfigRepository.getUrlForEndPointByType("startup"));
                                }
                            })
                            .flatMap(new Func1<String, Observable<String>>() {
                                @Override
                                public Observable<String> call(String url) {
                                    return mAppRepository.getMenuId(url);
                                }
                            })
                            .flatMap(new Func1<String, Observable<Boolean>>() {
                                @Override
                                public Observable<Boolean> call(final String menuId) {
                                    // The flag is true only when an earlier id exists and differs
                                    // from the new one, ignoring case. For example, cached "A" and
                                    // new "b" give true and clear the cached menu response, while
                                    // cached "a" and new "A" give false. A null or empty cache
                                    // never sets it, and the cache is updated in every case.
                                    boolean flag = false;
                                    if (StringUtils.isNotEmpty(mMenuId_cached)) {
                                        if (!mMenuId_cached.equalsIgnoreCase(menuId)) {
                                            flag = true;
                                            mAppRepository.invalidateCachedMenuResponse();
                                        }
                                    }
                                    mMenuId_cached = menuId;
                                    return Observable.just(flag);
                                }
                            })
                            .flatMap(new Func1<Boolean, Observable<Pair<Boolean, List<Item>>>>() {
                                @Override
                                public Observable<Pair<Boolean, List<Item>>> call(final Boolean aBoolean) {
                                    //fetch the menu only when no app refresh is needed and there is no cached list
                                    List<Item> menuList = mMenuItemList;
                                    Observable<List<Item>> menuObs = Observable.just(menuList);
                                    // If the flag is true or a list is already held, the list
                                    // captured above is passed through unchanged, even if it is
                                    // empty. For example, a true flag gives just(list), and the
                                    // subscriber then calls refreshApp.
                                    if (!aBoolean && mMenuItemList.isEmpty()) {
                                        menuObs = getMenuListObservable();
                                    }

                                    // combineLatest with a single-value source pairs the flag with
                                    // each list emission.
                                    return Observable.combineLatest(
                                            Observable.just(aBoolean),
                                            menuObs,
                                            new Func2<Boolean, List<Item>, Pair<Boolean, List<Item>>>() {
                                                @Override
                                                public Pair<Boolean, List<Item>> call(Boolean Aboolean, List<Item> items) {
                                                    Pair<Boolean, List<Item>> myPair = new ImmutablePair<>(Aboolean, items);
                                                    return myPair;
                                                }
                                            });

                                }
                            })
                            .compose(this.<Pair<Boolean,List<Item>>>handleDataRequest())
            ;
        }
        addSubscription(mNewMenuRequest, getNewMenuSubscriber());

    }

    /**
     * Both end callbacks clear mNewMenuRequest, so that the next onResume builds a new chain.
     */
    private Subscriber<Pair<Boolean, List<Item>>> getNewMenuSubscriber() {
        return new Subscriber<Pair<Boolean, List<Item>>>() {
            @Override
            public void onCompleted() {
                mNewMenuRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mNewMenuRequest = null;
            }

            @Override
            public void onNext(Pair<Boolean, List<Item>> myPair) {
                // If the flag is true but no view is attached, the else branch runs and stores the
                // list instead.
                if (myPair.getLeft() && isViewAttached()) {
                    getMvpView().refreshApp();
                } else {
                    // normal flow
                    mMenuItemList = myPair.getRight();
                    // An empty list is neither shown nor followed by the environment. The
                    // environment value is whatever getMenuListObservable last stored, or an empty
                    // string if that chain has not run in this presenter.
                    if (isViewAttached() && !mMenuItemList.isEmpty()) {
                        getMvpView().showList(mMenuItemList);
                        // refresh environment list
                        getMvpView().showEnvironment(mEnvironmentType_cached);
                    }
                    // The id comparison ignores case and matches the id used in
                    // onEnvironmentSelectorBtnClick. mCurrentMenuItem gets that id only through
                    // init or an emission, because the button handler does not set it.
                    if (mCurrentMenuItem != null
                            && StringUtils.isNotEmpty(mCurrentMenuItem.id)
                            && mCurrentMenuItem.id.equalsIgnoreCase("-9998") && isViewAttached()) {
                        getMvpView().highlightEnvironmentSelector();
                    }
                }
            }
        };
    }

    /**
     * Pairs the login flag with a user. As a non-static inner class, each instance holds a
     * reference to its presenter.
     */
    public class UserWrapper {
        public Boolean isLogged;
        public OttUser ottUser;

        public UserWrapper(Boolean isLogged, OttUser ottUser) {
            this.isLogged = isLogged;
            this.ottUser = ottUser;
        }
    }

    public Observable<UserWrapper> getUserWrapperObservable() {
        // The chain runs again for each login-state emission.
        return mUserRepository.isUserLogged()
                .flatMap(new Func1<Boolean, Observable<UserWrapper>>() {
                    @Override
                    public Observable<UserWrapper> call(final Boolean isUserLogged) {
                        Observable<UserWrapper> isUserLoggedObservable;
                        // A logged-in user waits for config and then for the "getme" user request.
                        // A logged-out user gets an empty user with no further request.
                        if (isUserLogged) {
                            isUserLoggedObservable = mConfigRepository.getConfig()
                                    .flatMap(new Func1<Config, Observable<OttUser>>() {
                                        @Override
                                        public Observable<OttUser> call(Config config) {
                                            String url = mConfigRepository.getUrlForEndPointByType("getme");
                                            // An empty or null "getme" URL gives an empty user
                                            // instead of a request.
                                            return StringUtils.isEmpty(url) ? Observable.just(OttUser.createEmpty()) : mUserRepository.getMe(url);
                                        }
                                    })
                                    .flatMap(new Func1<OttUser, Observable<UserWrapper>>() {
                                        @Override
                                        public Observable<UserWrapper> call(OttUser ottUser) {
                                            UserWrapper userWrapper = new UserWrapper(isUserLogged, ottUser);
                                            return Observable.just(userWrapper);
                                        }
                                    });

                        } else {
                            UserWrapper userWrapper = new UserWrapper(isUserLogged, OttUser.createEmpty());
                            isUserLoggedObservable = Observable.just(userWrapper);
                        }
                        return isUserLoggedObservable;
                    }
                });
    }

    /**
     * Errors and completion are ignored, so a failed login check leaves the view unchanged.
     */
    private Subscriber<UserWrapper> getUserLoggedSubscriber() {
        return new Subscriber<UserWrapper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserWrapper userWrapper) {
                if (isViewAttached())
                    getMvpView().showUserLogged(userWrapper.isLogged, userWrapper.ottUser);
            }
        };
    }


}
