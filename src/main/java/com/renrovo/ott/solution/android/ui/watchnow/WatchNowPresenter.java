/*
 * Loads a watch-now response from the Item's first link, combined with the user's login state,
 * flattens its sections into one item list and pushes that list to the view. loadData and
 * swipeRefresh start the combined request. mWatchNowRequest stays non-null while a request is
 * pending, so further starts are ignored, and subscribeRequestsOnResume resubscribes to it. A
 * separate login-state request re-triggers the load and picks the full-screen loader when login
 * state differs. The subscriber rebuilds the list only when the response or login state changed or
 * a swipe forced it, and mLastLoadingViewType picks which loader the show and hide hooks toggle.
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
import rx.functions.Func2;

public class WatchNowPresenter extends BaseItemPresenter<WatchNowMvpView> {
    private static final String TAG = WatchNowPresenter.class.getSimpleName();

    private final UserRepository mUserRepository;
    private final WatchNowRepository mWatchNowRepository;

    /**
     * Set by init. startWatchNowRequest reads links.get(0).href from it, so it needs an item with
     * at least one link before any load.
     */
    private Item mItem;
    /**
     * Chosen by loadData, swipeRefresh and the login subscriber; hideCustomLoading resets it to
     * NONE after hiding the loader it names.
     */
    private CustomLoaderType mLastLoadingViewType = CustomLoaderType.NONE;
    /**
     * Never reset to null, so startUserRequest subscribes to the login observable only once per
     * presenter.
     */
    private Observable<Boolean> mIsUserLoggedRequest;
    /**
     * Non-null exactly while a combined request is in flight; its subscriber clears it on
     * completion or error.
     */
    private Observable<WatchNowWrapper> mWatchNowRequest;
    /**
     * The last accepted response and login state, which the next result is compared against to
     * decide on a rebuild.
     */
    private ApiResponse mApiResponse;
    private List<Item> mItems;
    private boolean mIsUserLogged;
    private boolean mEnableZoomAnimation = false;
    /**
     * Set by swipeRefresh and cleared by the next onNext, so only one response after a pull is
     * forced to rebuild.
     */
    private boolean mForceRefresh = false;

    public WatchNowPresenter(SchedulerProvider schedulerProvider,
                             ConfigRepository configRepository,
                             UserRepository userRepository,
                             WatchNowRepository watchNowRepository,
                             AppRepository appRepository,
                             LocalNotificationRepository localNotificationRepository) {
        super(schedulerProvider, configRepository, userRepository, appRepository, localNotificationRepository);
        mUserRepository = userRepository;
        mWatchNowRepository = watchNowRepository;
    }

    public void init(Item item) {
        mItem = item;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {
        // Re-pushes the cached list without a new request, in the same animated or plain form that
        // buildListItems uses.
        if (mItems != null) {
            if (mEnableZoomAnimation) {
                if (isViewAttached()) {
                    getMvpView().showListWithZoomAnimation(mItems);
                }
            } else {
                if (isViewAttached()) {
                    getMvpView().showList(mItems);
                }
            }
        }
        refreshLiveScheduleCounter();
    }

    @Override
    protected void subscribeRequestsOnResume() {
        // Attaches fresh subscribers to requests still pending, so their results reach this
        // presenter again.
        if (mWatchNowRequest != null) {
            addSubscription(mWatchNowRequest, getWatchNowSubscriber());
        }
        if (mIsUserLoggedRequest != null) {
            addSubscription(mIsUserLoggedRequest, getUserLoggedSubscriber());
        }
    }

    @Override
    protected boolean showCustomLoading() {
        // Shows only the loader last chosen; NONE shows nothing, as when cached items are already
        // on screen.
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
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean hideCustomLoading() {
        // Resets the type to NONE after hiding, so a later show with no new choice shows nothing.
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
            default:
                break;
        }
        return true;
    }

    public void swipeRefresh() {
        // A pending first load keeps NORMAL. startWatchNowRequest will not start a second request,
        // but the force flag still makes the pending result rebuild. Otherwise the pull spinner
        // becomes the loader, even when a request with no loader is already pending.
        if (mWatchNowRequest != null && mLastLoadingViewType == CustomLoaderType.NORMAL) {
            // The pending first load keeps its full-screen loader, and the pull's own spinner goes.
            if (isViewAttached()) getMvpView().hideSwipeRefreshLoading();
        } else {
            mLastLoadingViewType = CustomLoaderType.SWIPE;
        }
        mForceRefresh = true;
        startWatchNowRequest();
    }

    public void loadData() {
        // With no pending request, cached items mean a silent reload (NONE), and none cached means
        // the full-screen loader (NORMAL).
        if (mWatchNowRequest != null) {
            // A pending request keeps the loader it already shows.
        } else if (mItems != null) {
            mLastLoadingViewType = CustomLoaderType.NONE;
        } else {
            mLastLoadingViewType = CustomLoaderType.NORMAL;
        }

        innerLoadData();
    }

    public void enableZoomAnimation() {
        mEnableZoomAnimation = true;
        // Requesting again lets onNext show the list animated even when nothing changed, through
        // its zoom branch.
        if (mItems != null) {
            startWatchNowRequest();
        }
    }

    private void innerLoadData() {
        startWatchNowRequest();
        startUserRequest();
    }

    private void startWatchNowRequest() {
        if (mWatchNowRequest == null) {
            // combineLatest emits a wrapper once both sources have emitted, and again whenever
            // either emits later, pairing the latest login flag with the latest response.
            mWatchNowRequest = Observable
                    .combineLatest(mUserRepository.isUserLoggedOneShot(),
                            mWatchNowRepository.getWatchNow(mItem.links.get(0).href),
                            new Func2<Boolean, ApiResponse, WatchNowWrapper>() {
                                @Override
                                public WatchNowWrapper call(Boolean aBoolean, ApiResponse apiResponse) {
                                    WatchNowWrapper watchNow = new WatchNowWrapper();
                                    watchNow.isUserLogged = aBoolean;
                                    watchNow.apiResponse = apiResponse;
                                    return watchNow;
                                }
                            }).compose(this.<WatchNowWrapper>handleDataRequest());
            addSubscription(mWatchNowRequest, getWatchNowSubscriber());
        }
    }

    public class WatchNowWrapper {
        public ApiResponse apiResponse;
        public boolean isUserLogged;
    }

    private Subscriber<WatchNowWrapper> getWatchNowSubscriber() {
        return new Subscriber<WatchNowWrapper>() {
            @Override
            public void onCompleted() {
                // Clearing the field lets the next loadData or swipe start a new request.
                mWatchNowRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                // Errors are dropped with no view message; the field is cleared so a later load
                // can retry.
                mWatchNowRequest = null;
            }

            @Override
            public void onNext(WatchNowWrapper watchNow) {
                //check a change in response
                boolean isNecessaryToReInitturnlist = false;

                // The first response always builds the list.
                if (mApiResponse == null) {
                    isNecessaryToReInitturnlist = true;
                } else if (!mApiResponse.id.equalsIgnoreCase(watchNow.apiResponse.id)) {
                    isNecessaryToReInitturnlist = true;
                }
                //check a change in user logged
                if (mIsUserLogged != watchNow.isUserLogged) {
                    isNecessaryToReInitturnlist = true;
                }

                // check a change in notification items
                if(!Utils.getNotificationItemAsString(mApiResponse).equalsIgnoreCase(Utils.getNotificationItemAsString(watchNow.apiResponse))) {
                    // A change in the notification items, compared as strings, also forces a
                    // rebuild.
                    isNecessaryToReInitturnlist = true;
                }

                //if swipe to refresh
                if (mForceRefresh) {
                    isNecessaryToReInitturnlist = true;
                    mForceRefresh = false;
                }

                // On any change, the response and login state are stored and the list and calendar
                // badge are rebuilt. Otherwise the view is updated only when zoom animation is on,
                // by re-showing the cached list.
                if (isNecessaryToReInitturnlist) {
                    mApiResponse = watchNow.apiResponse;
                    mIsUserLogged = watchNow.isUserLogged;
                    buildListItems();
                    refreshLiveScheduleCounter();
                } else if (mEnableZoomAnimation) {
                    if (isViewAttached()) {
                        getMvpView().showListWithZoomAnimation(mItems);
                    }
                }
            }
        };
    }

    private void buildListItems() {
        // Builds the list in this order: the teaser (logged-out users only), the top_editorial
        // items, then the content items with headers.
        List<Item> toReturn = new ArrayList<>();

        // user not logged add teaser
        if (!mIsUserLogged) {
            Item teaser = null;
            for (Section section : mApiResponse.sections) {
                // Uses the first teaser section that has items. Its first item is shown, with the
                // section title written into that item's description.
                if (section.type.equals("d3:sections:teaser")) {
                    if (section.items != null && section.items.size() > 0) {
                        teaser = section.items.get(0);
                        teaser.description = section.title;
                        break;
                    }
                }
            }
            if (teaser != null) {
                toReturn.add(teaser);
            }
        }

        // add top_editorial items
        for (Section section : mApiResponse.sections) {
            if (section.type.equals("d3:sections:top_editorial")) {
                for (Item item : section.items) {

                    //if user is not logged
                    if(!mIsUserLogged){
                        // Logged-out users lose the isBig tag on these items, and this changes the
                        // items held in mApiResponse itself.
                        item.tags.remove("d3:states:isBig");
                    }
                    toReturn.add(item);
                }
                // Only the first top_editorial section is used; the same holds for the first
                // content section below.
                break;
            }
        }

        // add content items, with a header before each new category
        for (Section section : mApiResponse.sections) {
            if (section.type.equals("d3:sections:content")) {
                String currentSectionID = null;
                for (int i = 0; i < section.items.size(); i++) {
                    // A header goes in whenever an item's category id differs from the previous
                    // item's. For example, categories A, A, B, A give: header A, A, A, header B,
                    // B, header A, A. So a category that comes back after another one gets a
                    // second header.
                    if (currentSectionID != null && currentSectionID.equals(section.items.get(i).category.id)) {
                        toReturn.add(section.items.get(i));
                    } else {
                        currentSectionID = section.items.get(i).category.id;
                        // The header is built from the item with the Item(Item) constructor, its
                        // category type set to "section_header", and it comes just before that
                        // item.
                        Item itemHeader = new Item(section.items.get(i));
                        itemHeader.category.type = "section_header";
                        toReturn.add(itemHeader);
                        toReturn.add(section.items.get(i));
                    }
                }
                break;
            }
        }

        // Replaces the whole list, and the view gets it animated or plain depending on the zoom
        // flag.
        mItems = toReturn;
        if (mEnableZoomAnimation) {
            if (isViewAttached()) {
                getMvpView().showListWithZoomAnimation(mItems);
            }
        } else {
            if (isViewAttached()) {
                getMvpView().showList(mItems);
            }
        }
    }

    private Section getCalendarSection() {
        // Returns the first calendar section, or null when there is no response or no such
        // section.
        Section toReturn = null;
        if (mApiResponse != null) {
            for (Section section : mApiResponse.sections) {
                if (section.type.equals("d3:sections:calendar")) {
                    toReturn = section;
                    break;
                }
            }
        }
        return toReturn;
    }

    private void refreshLiveScheduleCounter() {
        if (mApiResponse != null) {
            final Section calendarSection = getCalendarSection();
            if (calendarSection != null) {
                // A non-empty subtitle becomes the badge text, an empty one hides the badge, and a
                // missing calendar section hides the whole button. With no response, the view is
                // left as it is.
                if (calendarSection.subtitle != null && !StringUtils.isEmpty(calendarSection.subtitle)) {
                    if (isViewAttached()) {
                        getMvpView().showCalendarBadgeLiveCount(calendarSection.subtitle);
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

    private void startUserRequest() {
        if (mIsUserLoggedRequest == null) {
            // Goes through the same handleDataRequest transform as the combined request.
            mIsUserLoggedRequest = mUserRepository.isUserLogged().compose(this.<Boolean>handleDataRequest());
            addSubscription(mIsUserLoggedRequest, getUserLoggedSubscriber());
        }
    }

    private Subscriber<Boolean> getUserLoggedSubscriber() {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // A null value counts as logged out.
                boolean isUserLogged = aBoolean != null ? aBoolean : false;
                // If the state differs from the last accepted one, the coming load uses the
                // full-screen loader. Because mIsUserLogged starts false, a logged-in user's first
                // emission picks NORMAL.
                if (mIsUserLogged != isUserLogged) {
                    mLastLoadingViewType = CustomLoaderType.NORMAL;
                }
                // Starts nothing if a combined request is still pending.
                startWatchNowRequest();
            }
        };
    }

    /**
     * Which loader the next showCustomLoading call shows and the next hideCustomLoading call
     * hides.
     */
    private enum CustomLoaderType {
        SWIPE,
        NORMAL,
        NONE
    }

}
