/*
 * Drives a tablet watch-now screen. It fetches a page of sections from the watch-now repository
 * together with the user's login state, caches the response, and pushes four things to the view: a
 * big top item, a top-editorial row, category-grouped content rows and a calendar live badge.
 * loadData goes through a login-state stream that refetches the page on each emission.
 * swipeRefresh and enableZoomAnimation go through a one-shot request kept in mWatchNowRequest
 * until it ends, so a resume can resubscribe to it. mLastLoadingViewType records which loader is
 * up, so each hide matches its show, and init must run before any load.
 */
package com.renrovo.ott.solution.android.ui.watchnow;

import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.data.repository.WatchNowRepository;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemPresenter;
import com.renrovo.ott.solution.android.utils.Utils;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class WatchNowTabletPresenter extends BaseItemPresenter<WatchNowTabletMvpView> {

    private static final String TAG = WatchNowPresenter.class.getSimpleName();
    private final UserRepository mUserRepository;
    private final WatchNowRepository mWatchNowRepository;
    private boolean mIsUserLogged;
    /**
     * Item currently shown in the big top slot, or null; rebuilt by buildListItems and reused to
     * replay the zoom animation when a refresh brings no change.
     */
    private Item mItemIsBig_cached;
    private Item mItem;
    /**
     * Last page response; null until the first result arrives, and once set it makes loadData
     * reload without a loader.
     */
    private ApiResponse mApiResponse_cached;
    /**
     * Which loader is showing, so hideCustomLoading takes down the same one that showCustomLoading
     * put up.
     */
    private CustomLoaderType mLastLoadingViewType = CustomLoaderType.NONE;
    private boolean mEnableZoomAnimation = false;
    /**
     * False while a one-shot request is in flight; enableZoomAnimation only starts a new request
     * when this is true.
     */
    private boolean mAreDataLoaded = false;
    private boolean mIsZoomAnimationCheckEnabled = true;
    /**
     * Set by swipeRefresh so the next one-shot result rebuilds the screen even if nothing changed;
     * cleared once consumed.
     */
    private boolean mForceRefresh = false;
    /**
     * Pending one-shot request, kept so subscribeRequestsOnResume can resubscribe after a pause;
     * set back to null when it completes or fails.
     */
    private Observable<WatchNowWrapper> mWatchNowRequest;
    /**
     * Built on the first loadData and reused by every later call.
     */
    private Observable<WatchNowWrapper> mIsUserLoggedRequest;

    public WatchNowTabletPresenter(SchedulerProvider schedulerProvider, ConfigRepository configRepository, UserRepository userRepository,
                                   WatchNowRepository watchNowRepository, AppRepository appRepository,
                                   LocalNotificationRepository localNotificationRepository) {
        super(schedulerProvider, configRepository, userRepository, appRepository, localNotificationRepository);

        mUserRepository = userRepository;
        mWatchNowRepository = watchNowRepository;
    }

    /**
     * Stores the item whose first link gives the page URL; call before loading, since
     * getWatchNowObservable reads mItem.links.get(0).
     */
    public void init(Item item) {
        mItem = item;
    }

    /**
     * Copied onto the big item as isZoomAnimationCheckEnabled in buildListItems, so it takes
     * effect on the next rebuild.
     */
    public void setZoomAnimationCheck(boolean enableZoomAnimationCheck) {
        mIsZoomAnimationCheckEnabled = enableZoomAnimationCheck;
    }

    /**
     * Redraws from the cached response without any network call; does nothing before the first
     * result has arrived.
     */
    @Override
    protected void restoreDataOnConfigurationChange() {
        if (mApiResponse_cached != null) {
            buildListItems();
            refreshLiveScheduleCounter();
        }
    }

    /**
     * Reattaches the pending one-shot request, if any, with a fresh subscriber so its result still
     * reaches this presenter.
     */
    @Override
    protected void subscribeRequestsOnResume() {
        if (mWatchNowRequest != null) {
            addSubscription(mWatchNowRequest, getWatchNowSubscriber());
        }
    }

    /**
     * Leaves the type set so hideCustomLoading can take down the same loader; with NONE nothing is
     * shown. Always returns true.
     */
    @Override
    protected boolean showCustomLoading() {
        switch (mLastLoadingViewType) {
            case SWIPE:
                if (isViewAttached()) {
                    getMvpView().showSwipeRefreshLoading();
                }
                break;
            case NORMAL:
                if (isViewAttached()) {
                    getMvpView().showCustomLoader();
                }
                break;
            case NONE:
                //do nothing
        }
        return true;
    }

    /**
     * Hides the matching loader and resets the type to NONE, so a second call does nothing. Always
     * returns true.
     */
    @Override
    public boolean hideCustomLoading() {
        switch (mLastLoadingViewType) {
            case SWIPE:
                if (isViewAttached()) {
                    getMvpView().hideSwipeRefreshLoading();
                }
                mLastLoadingViewType = CustomLoaderType.NONE;
                break;
            case NORMAL:
                if (isViewAttached()) {
                    getMvpView().hideCustomLoader();
                }
                mLastLoadingViewType = CustomLoaderType.NONE;
                break;
            case NONE:
                //do nothing
        }
        return true;
    }

    /**
     * In both branches the force flag makes the next one-shot result rebuild the screen; if a
     * request is already pending, startWatchNowRequest adds none, so the flag applies to that
     * pending result.
     */
    public void swipeRefresh() {
        if (mWatchNowRequest != null && mLastLoadingViewType == CustomLoaderType.NORMAL) {
            // The pending first load keeps its full-screen loader, and the pull's own spinner goes.
            if (isViewAttached()) getMvpView().hideSwipeRefreshLoading();
        } else {
            mLastLoadingViewType = CustomLoaderType.SWIPE;
        }
        mForceRefresh = true;
        startWatchNowRequest();
    }

    /**
     * Picks the loader before reloading: a reload over a cached response runs silently, and a
     * first load uses the full-screen loader. Example: on first open both the pending request and
     * the cache are null, so NORMAL is chosen.
     */
    public void loadData() {
        if (mWatchNowRequest != null) {
            // A pending request keeps the loader it already shows.
        } else if (mApiResponse_cached != null) {
            mLastLoadingViewType = CustomLoaderType.NONE;
        } else {
            mLastLoadingViewType = CustomLoaderType.NORMAL;
        }
        innerLoadData();
    }

    private void innerLoadData() {
        startUserRequest();
    }

    /**
     * Turns on zoom for later rebuilds. If data is already loaded, it starts a one-shot request
     * whose result either rebuilds the screen or, when unchanged, replays the zoom on the cached
     * big item.
     */
    public void enableZoomAnimation() {
        mEnableZoomAnimation = true;
        if (mAreDataLoaded) {
            startWatchNowRequest();
        }
    }

    private void startUserRequest() {
        if (mIsUserLoggedRequest == null) {
            mIsUserLoggedRequest = mUserRepository.isUserLogged()
                    .observeOn(mSchedulerProvider.ui())
                    .doOnNext(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // The emitted value is the login state itself; a null value counts as
                            // logged out.
                            boolean hasChanged = false;
                            if (aBoolean != null) {
                                hasChanged = aBoolean;
                            }
                            // Example: stored state false, stream emits true, so the full-screen
                            // loader is chosen even where loadData had planned a silent reload.
                            if (mIsUserLogged != hasChanged) {
                                //Is User Logged status changed
                                mLastLoadingViewType = CustomLoaderType.NORMAL;
                            }
                            // Runs on every emission; with type NONE nothing appears.
                            showCustomLoading();
                        }
                    })
                    .flatMap(new Func1<Boolean, Observable<WatchNowWrapper>>() {
                        @Override
                        public Observable<WatchNowWrapper> call(final Boolean aBoolean) {
                            // Each page fetch is paired with the login value that triggered it.
                            return getWatchNowObservable().map(new Func1<ApiResponse, WatchNowWrapper>() {
                                @Override
                                public WatchNowWrapper call(ApiResponse apiResponse) {
                                    WatchNowWrapper watchNowWrapper = new WatchNowWrapper();
                                    watchNowWrapper.isUserLogged = aBoolean;
                                    watchNowWrapper.apiResponse = apiResponse;
                                    return watchNowWrapper;
                                }
                            });
                        }
                    })
                    .compose(this.<WatchNowWrapper>handleDataRequestNoCache());
        }
        // Subscribes on every call, even when the observable was built by an earlier call.
        addSubscription(mIsUserLoggedRequest, getUserLoggedSubscriber());
    }

    private Subscriber<WatchNowWrapper> getUserLoggedSubscriber() {
        return new Subscriber<WatchNowWrapper>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(WatchNowWrapper watchNowWrapper) {
                // Unlike the one-shot path, every result here rebuilds the screen and hides the
                // loader, with no change check.
                mApiResponse_cached = watchNowWrapper.apiResponse;
                mIsUserLogged = watchNowWrapper.isUserLogged;
                mAreDataLoaded = true;
                buildListItems();
                hideCustomLoading();
                refreshLiveScheduleCounter();
            }
        };
    }


    private void startWatchNowRequest() {
        // Does nothing while a request is pending. combineLatest emits once both sources have
        // emitted, pairing the one-shot login state with the page.
        if (mWatchNowRequest == null) {
            mAreDataLoaded = false;
            mWatchNowRequest = Observable.combineLatest(mUserRepository.isUserLoggedOneShot(),
                    getWatchNowObservable(),
                    new Func2<Boolean, ApiResponse, WatchNowWrapper>() {
                        @Override
                        public WatchNowWrapper call(Boolean aBoolean, ApiResponse apiResponse) {
                            WatchNowWrapper watchNowWrapper = new WatchNowWrapper();
                            watchNowWrapper.isUserLogged = aBoolean;
                            watchNowWrapper.apiResponse = apiResponse;
                            return watchNowWrapper;
                        }
                    })
                    .compose(this.<WatchNowWrapper>handleDataRequest());
            addSubscription(mWatchNowRequest, getWatchNowSubscriber());
        }
    }

    private Subscriber<WatchNowWrapper> getWatchNowSubscriber() {
        return new Subscriber<WatchNowWrapper>() {

            @Override
            public void onCompleted() {
                mWatchNowRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mWatchNowRequest = null;
                e.printStackTrace();
            }

            @Override
            public void onNext(WatchNowWrapper watchNowWrapper) {

                // The screen is rebuilt on any of four triggers: a different page id
                // (case-insensitive), a changed login state, a different notification string, or a
                // forced refresh. With no cached response the id test alone sets it.
                boolean updateData = false;
                if (mApiResponse_cached == null || !mApiResponse_cached.id.equalsIgnoreCase(watchNowWrapper.apiResponse.id)) {
                    updateData = true;
                }
                if (mIsUserLogged != watchNowWrapper.isUserLogged) {
                    updateData = true;
                }
                if (!Utils.getNotificationItemAsString(mApiResponse_cached).equalsIgnoreCase(Utils.getNotificationItemAsString(watchNowWrapper.apiResponse))) {
                    updateData = true;
                }
                if (mForceRefresh) {
                    updateData = true;
                    mForceRefresh = false;
                }
                if (updateData) {
                    mApiResponse_cached = watchNowWrapper.apiResponse;
                    mIsUserLogged = watchNowWrapper.isUserLogged;
                    buildListItems();
                    refreshLiveScheduleCounter();
                } else if (mItemIsBig_cached != null && mEnableZoomAnimation && isViewAttached()) {
                    getMvpView().animateZoomImage(mItemIsBig_cached);
                }

                // Reopens the path that enableZoomAnimation uses to start a new request.
                mAreDataLoaded = true;
            }
        };
    }

    private Observable<ApiResponse> getWatchNowObservable() {
        return mWatchNowRepository.getWatchNow(mItem.links.get(0).href);
    }

    private void buildListItems() {

        // Cleared first so a page without a big item leaves nothing to zoom.
        mItemIsBig_cached = null;

        Section teaserSection = null;
        Section contentSection = null;
        Section topEditorialSection = null;
        Item teaser_item = null;

        Item item_is_big = null;

        List<Item> top_editorial_items = new ArrayList<>();
        List<Item> content_items = new ArrayList<>();

        //Sections extraction
        for (Section section : mApiResponse_cached.sections) {
            if (section.type.equalsIgnoreCase("d3:sections:teaser")) {
                teaserSection = section;
            }
            if (section.type.equalsIgnoreCase("d3:sections:content")) {
                contentSection = section;
            }
            if (section.type.equalsIgnoreCase("d3:sections:top_editorial")) {
                topEditorialSection = section;
            }
        }

        //Top editorial section
        for (Item item : topEditorialSection.items) {
            if (Utils.hasTags(item, "d3:states:isBig")) {
                item_is_big = item;
                continue;
            }
            top_editorial_items.add(item);
        }

        //Content section
        for (Item item : contentSection.items) {
            content_items.add(item);
        }

        //Data

        if (isViewAttached()) {
            // Views are cleared before anything is shown, so each rebuild replaces the screen
            // rather than appending to it.
            getMvpView().cleanViews();
        }

        // Logged out with a non-empty teaser: the teaser's first item takes the big slot, with the
        // section title as its description.
        if (!mIsUserLogged && teaserSection != null && teaserSection.items != null && teaserSection.items.size() > 0) {
            teaser_item = teaserSection.items.get(0);
            teaser_item.description = teaserSection.title;
            teaser_item.isZoomAnimationCheckEnabled = mIsZoomAnimationCheckEnabled;
            mItemIsBig_cached = teaser_item;

            if (isViewAttached()) {
                getMvpView().showTopEditorialBig(teaser_item);
            }

            if (mEnableZoomAnimation && isViewAttached()) {
                getMvpView().animateZoomImage(mItemIsBig_cached);
            }
        }

        if (item_is_big != null) {

            if (!mIsUserLogged) {
                // The teaser holds the big slot here, so the editorial big item loses its isBig
                // tag and goes first in the editorial row instead.
                if (teaserSection != null && teaserSection.items != null && teaserSection.items.size() > 0) {
                    List<String> new_tags = new ArrayList<>();

                    for (String tag : item_is_big.tags) {
                        if (!tag.equalsIgnoreCase("d3:states:isBig")) {
                            new_tags.add(tag);
                        }
                    }
                    item_is_big.tags = new_tags;
                    top_editorial_items.add(0, item_is_big);
                } else {
                    // No teaser: the editorial big item takes the big slot.
                    item_is_big.isZoomAnimationCheckEnabled = mIsZoomAnimationCheckEnabled;
                    mItemIsBig_cached = item_is_big;

                    if (isViewAttached()) {
                        getMvpView().showTopEditorialBig(item_is_big);
                    }

                    if (mEnableZoomAnimation && isViewAttached()) {
                        getMvpView().animateZoomImage(mItemIsBig_cached);
                    }
                }
            } else {

                // Logged in: the teaser is ignored and the editorial big item takes the slot.
                if (isViewAttached()) {
                    getMvpView().showTopEditorialBig(item_is_big);
                }

                item_is_big.isZoomAnimationCheckEnabled = mIsZoomAnimationCheckEnabled;
                mItemIsBig_cached = item_is_big;

                if (mEnableZoomAnimation && isViewAttached()) {
                    getMvpView().animateZoomImage(mItemIsBig_cached);
                }
            }

        }

        if (top_editorial_items != null && top_editorial_items.size() > 0) {

            if (isViewAttached()) {
                getMvpView().showTopEditorial(top_editorial_items);
            }

        }

        if (content_items != null && content_items.size() > 0) {

            String currentCategory = null;
            List<Item> tmp_group = new ArrayList<>();

            // Groups consecutive runs by category id, each preceded by a header. Example:
            // categories A, A, B, A give header A, [A, A], header B, [B], header A, [A];
            // non-adjacent equal categories form separate groups.
            for (int i = 0; i < content_items.size(); i++) {
                if (currentCategory != null && currentCategory.equals(content_items.get(i).category.id)) {
                    //devo aggiungere al gruppo
                    tmp_group.add(content_items.get(i));
                } else {
                    // nuova categoria
                    currentCategory = content_items.get(i).category.id;

                    // The header is a copy of the run's first item, marked through its category
                    // type as section_header.
                    Item section_header_item = new Item(content_items.get(i));
                    section_header_item.category.type = "section_header";

                    if (tmp_group.size() > 0) {
                        if (isViewAttached()) {
                            getMvpView().showContent(tmp_group);
                        }
                    }

                    if (isViewAttached()) {
                        getMvpView().showContentGroup(section_header_item);
                    }

                    tmp_group = new ArrayList<>();
                    tmp_group.add(content_items.get(i));
                }
            }
            // Flushes the last run, which the loop itself never flushes.
            if (tmp_group.size() > 0) {
                if (isViewAttached()) {
                    getMvpView().showContent(tmp_group);
                }
            }

        }


    }

    /**
     * First section whose type matches exactly (case-sensitive, unlike the lookups in
     * buildListItems), or null when there is none or no response.
     */
    private Section getCalendarSection() {
        Section calendarSection = null;

        if (mApiResponse_cached != null) {
            for (Section section : mApiResponse_cached.sections) {
                if (section.type.equals("d3:sections:calendar")) {
                    calendarSection = section;
                    break;
                }
            }
        }

        return calendarSection;
    }

    /**
     * A non-empty calendar subtitle becomes the live badge text, an empty one hides the badge, and
     * a page with no calendar section hides the whole calendar button.
     */
    private void refreshLiveScheduleCounter() {
        if (mApiResponse_cached != null) {
            Section section = getCalendarSection();

            if (section != null) {
                if (section.subtitle != null && !StringUtils.isEmpty(section.subtitle)) {
                    if (isViewAttached()) {
                        getMvpView().showCalendarBadgeLiveCount(section.subtitle);
                    }
                } else {
                    if (isViewAttached()) {
                        getMvpView().hideCalendarBadgeLiveCount();
                    }
                }
            } else {
                if (isViewAttached()) {
                    getMvpView().hideCalendarButton();
                }
            }

        }
    }

    /**
     * Which loader is active: the pull-to-refresh spinner, the full-screen loader, or none.
     */
    private enum CustomLoaderType {
        SWIPE,
        NORMAL,
        NONE
    }

    /**
     * Pairs a page response with the login state it was fetched under, so both subscribers can
     * compare and store them together.
     */
    public class WatchNowWrapper {
        public ApiResponse apiResponse;
        public boolean isUserLogged;
    }
}
