/*
 * Loads one competition hub page for the tablet screen and turns its sections into view calls. A
 * load starts at most one repository request at a time, and its subscriber compares the response
 * with the cached copy before rebuilding the page. An unchanged response only replays the zoom of
 * the large editorial item. The loader style chosen when a load starts decides what is shown and
 * later hidden. init must run before any load, because the request URL is the first link of that
 * item.
 */
package com.renrovo.ott.solution.android.ui.competitionhub;

import com.renrovo.ott.solution.android.Constants;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.data.models.content.Category;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.CompetitionHubRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemPresenter;
import com.renrovo.ott.solution.android.utils.Utils;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CompetitionHubTabletPresenter extends BaseItemPresenter<CompetitionHubTabletMvpView> {

    private CompetitionHubRepository mCompetitionHubRepository;
    /**
     * The pending request. A non-null value means a load is in flight, and onCompleted or onError
     * clear it so the next load can start.
     */
    private Observable<ApiResponse> mCompetitionHubRequest;
    /**
     * Copy of the last rendered response, used to detect changes and to redraw after a
     * configuration change without a request.
     */
    private ApiResponse mCompetitionHub_cached;
    private static final String TAG = CompetitionHubPresenter.class.getSimpleName();
    /**
     * The loader tied to the current load, reset to NONE once it is hidden.
     */
    private CustomLoaderType mLastLoadingViewType = CustomLoaderType.NONE;
    /**
     * Set by enableZoomAnimation and never cleared here. It gates every zoom call.
     */
    private boolean mEnableZoomAnimation = false;
    /**
     * False while a request runs and true after its response is handled. enableZoomAnimation reads
     * it.
     */
    private boolean mAreDataLoaded = false;
    private boolean mIsZoomAnimationCheckEnabled = true;
    /**
     * Set by a pull-to-refresh so the next response is rebuilt even if unchanged. onNext consumes
     * it.
     */
    private boolean mForceRefresh = false;
    /**
     * The large editorial item from the last rebuild, replayed for zoom when a response is
     * unchanged.
     */
    private Item mItemIsBig_cached;
    private Item mItem;

    /**
     * Must run before any load: buildObservable reads this item's first link, and buildListItems
     * shows its title.
     */
    public void init(Item item)
    {
        mItem = item;
    }

    public CompetitionHubTabletPresenter(SchedulerProvider schedulerProvider,
                                         ConfigRepository configRepository,
                                         UserRepository userRepository,
                                         CompetitionHubRepository competitionHubRepository,
                                         AppRepository appRepository,
                                         LocalNotificationRepository localNotificationnRepository) {
        super(schedulerProvider, configRepository, userRepository,appRepository,localNotificationnRepository);
        mCompetitionHubRepository = competitionHubRepository;
    }

    /**
     * Only affects items built after the call, because buildListItems copies the flag onto the
     * large item.
     */
    public void setZoomAnimationCheck(boolean enableZoomAnimationCheck)
    {
        mIsZoomAnimationCheckEnabled = enableZoomAnimationCheck;
    }

    /**
     * Redraws from the cache without a request, and does nothing if no response has been rendered
     * yet.
     */
    @Override
    protected void restoreDataOnConfigurationChange() {
        if (mCompetitionHub_cached != null) {
            buildListItems(mCompetitionHub_cached);
        }
    }

    /**
     * Attaches a fresh subscriber to a request that is still pending, so its result reaches the
     * resumed view.
     */
    @Override
    protected void subscribeRequestsOnResume() {
        if (mCompetitionHubRequest != null) {
            addSubscription(mCompetitionHubRequest, getCompetitionHubSubscriber());
        }
    }


    /**
     * Returns true in every case. With NONE nothing is shown, so a load that has cached data runs
     * without a visible loader.
     */
    @Override
    protected boolean showCustomLoading() {
        switch (mLastLoadingViewType) {
            case NORMAL:
                if (isViewAttached()) {
                    getMvpView().showCustomLoader();
                }
                break;
            case SWIPE:
                if (isViewAttached()) {
                    getMvpView().showSwipeRefreshLoading();
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Hides whichever loader the load started with and resets the type to NONE, so a repeated call
     * does nothing.
     */
    @Override
    public boolean hideCustomLoading() {
        switch (mLastLoadingViewType) {
            case NORMAL:
                if (isViewAttached()) {
                    getMvpView().hideCustomLoader();
                }
                mLastLoadingViewType = CustomLoaderType.NONE;
                break;
            case SWIPE:
                if (isViewAttached()) {
                    getMvpView().hideSwipeRefreshLoading();
                }
                mLastLoadingViewType = CustomLoaderType.NONE;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Otherwise the spinner becomes the loader to hide when the load ends. The next response is
     * forced to rebuild either way, and because startCompetitionHubRequest does nothing while a
     * request is pending, the pull then reuses that request.
     */
    public void swipeRefresh()
    {
        if (mCompetitionHubRequest != null && mLastLoadingViewType == CustomLoaderType.NORMAL) {
            // The pending first load keeps its full-screen loader, and the pull's own spinner goes.
            if (isViewAttached()) getMvpView().hideSwipeRefreshLoading();
        } else {
            mLastLoadingViewType = CustomLoaderType.SWIPE;
        }
        mForceRefresh = true;
        innerLoadData();
    }

    /**
     * With a cached page on screen the reload runs silently. With nothing shown yet it uses the
     * full-screen loader.
     */
    public void loadCompetitionHubTablet() {
        if (mCompetitionHubRequest != null) {
            // A pending request keeps the loader it already shows.
        } else if (mCompetitionHub_cached != null) {
            mLastLoadingViewType = CustomLoaderType.NONE;
        } else {
            mLastLoadingViewType = CustomLoaderType.NORMAL;
        }
        innerLoadData();
    }


    /**
     * Enabling zoom after data has loaded starts a new request; when it comes back unchanged,
     * onNext zooms the cached large item. Before that, the flag is simply picked up by the next
     * rebuild.
     */
    public void enableZoomAnimation() {
        mEnableZoomAnimation = true;
        if (mAreDataLoaded) {
            startCompetitionHubRequest();
        }
    }

    private void innerLoadData() {
        startCompetitionHubRequest();
    }

    /**
     * Repeated calls while a request is pending share that request. The loaded flag is reset so
     * enableZoomAnimation waits for this response.
     */
    private void startCompetitionHubRequest() {
        if (mCompetitionHubRequest == null) {
            mAreDataLoaded = false;
            mCompetitionHubRequest = buildObservable().compose(handleDataRequest());
            addSubscription(mCompetitionHubRequest, getCompetitionHubSubscriber());
        }
    }

    private Observable<ApiResponse> buildObservable() {
        // Needs init to have set an item with at least one link.
        return mCompetitionHubRepository.getCompetitionHub(mItem.links.get(0).href);
    }

    private Subscriber<ApiResponse> getCompetitionHubSubscriber() {
        return new Subscriber<ApiResponse>() {

            @Override
            public void onCompleted() {
                // Clearing the pending request here lets the next load build a new one.
                mCompetitionHubRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                // Errors also clear the pending request and leave the rendered page and cache as
                // they were.
                mCompetitionHubRequest = null;
                if (isViewAttached()) {
                    getMvpView().showError(e);

                }
            }

            @Override
            public void onNext(ApiResponse items) {
                // A rebuild happens when there is no cache, the id differs, the notification
                // string differs, or a pull forced it. For example, a pull returning the same id
                // and the same string still rebuilds, and the force flag is consumed.
                boolean refreshData = false;
                if (mCompetitionHub_cached == null || !mCompetitionHub_cached.id.equalsIgnoreCase(items.id)) {
                    refreshData = true;
                }

                // Case-insensitive comparison, so a change here rebuilds the page even when the id
                // is the same.
                if (!Utils.getNotificationItemAsString(mCompetitionHub_cached).equalsIgnoreCase(Utils.getNotificationItemAsString(items))) {
                    refreshData = true;
                }

                if (mForceRefresh) {
                    refreshData = true;
                    mForceRefresh = false;
                }

                if (refreshData) {
                    // The cache gets a new ApiResponse constructed from the response, while the
                    // page is built from the response itself.
                    mCompetitionHub_cached = new ApiResponse(items);
                    buildListItems(items);
                } else {
                    // Unchanged data leaves the views alone and only replays the zoom, when zoom
                    // is enabled and a large item exists.
                    if (mItemIsBig_cached != null) {
                        if (mEnableZoomAnimation) {
                            if (isViewAttached()) {
                                getMvpView().animateZoomImage(mItemIsBig_cached);
                            }
                        }
                    }
                }
                mAreDataLoaded = true;
            }
        };
    }

    /**
     * Builds the page in this order: title, clearing, large editorial, small editorials, filter,
     * then grouped content. The title is sent before cleanViews.
     */
    private void buildListItems(ApiResponse apiResponse) {
        Section filter = null;
        Section content = null;
        Section top_editorial = null;
        Item topEditorialBig = null;
        List<Item> topEditorialSmall = new ArrayList<Item>();
        List<Item> contentItems = new ArrayList<Item>();


        // Reset so that a response without a large item cannot replay the previous item's zoom.
        mItemIsBig_cached = null;

        if (mItem != null)
        {
            if (isViewAttached()) {
                getMvpView().showTitle(mItem.title);
            }
        }

        // If a type occurs more than once, its last section wins. Sections of other types are
        // ignored.
        for(Section sec: apiResponse.sections) {

            if (sec.type.equalsIgnoreCase("d3:sections:filter")) {
                filter = sec;
            }
            else if (sec.type.equalsIgnoreCase("d3:sections:content")) {
                content = sec;
            }
            else if (sec.type.equalsIgnoreCase("d3:sections:top_editorial")) {
                top_editorial = sec;
            }
        }

        if (top_editorial != null) {
            // If several items are tagged big, only the last is shown large, and the earlier ones
            // are dropped rather than added to the small list.
            for (Item i : top_editorial.items) {
                if (Utils.hasTags(i, "d3:states:isBig")) {
                    topEditorialBig = i;
                } else {
                    topEditorialSmall.add(i);
                }
            }
        }


        if (content != null) {
            for (Item i : content.items) {
                contentItems.add(i);
            }
        }

        if (isViewAttached()) {
            getMvpView().cleanViews();
        }

        if (topEditorialBig != null) {
            // Copies the presenter's flag onto the item so the view can read it.
            topEditorialBig.isZoomAnimationCheckEnabled = mIsZoomAnimationCheckEnabled;
            mItemIsBig_cached = topEditorialBig;
            if (isViewAttached()) {
                getMvpView().showTopEditorialBig(topEditorialBig);
            }
            if (mEnableZoomAnimation) {
                if (isViewAttached()) {
                    getMvpView().animateZoomImage(topEditorialBig);
                }
            }
        }

        // Shown only when at least one small item exists.
        if (topEditorialSmall != null && topEditorialSmall.size() > 0) {
            if (isViewAttached()) {
                getMvpView().showTopEditorial(topEditorialSmall);
            }
        }

        if (filter != null) {
            // The view takes items, so the filter section is wrapped in a placeholder item whose
            // category type marks it as the filter container.
            Item filterContainer = new Item();
            filterContainer.category = new Category();
            filterContainer.category.type = Constants.FAKE_CATEGORY_TYPE_FILTER_CONTAINER_COMPETITION_HUB;
            filterContainer.section = filter;
            if (isViewAttached()) {
                getMvpView().showFilterItem(filterContainer);
            }
        }


        // Group consecutive content items by category, each group preceded by a header item
        if (contentItems != null && contentItems.size() > 0) {
            String lastId = null;
            List<Item> items = new ArrayList<Item>();
            for (int i=0;i<contentItems.size();i++)
            {
                // Example: category ids A, A, B, A give header A, content [A, A], header B,
                // content [B], header A, content [A]. Items are grouped only while they are
                // consecutive.
                if( lastId == null || !lastId.equals(contentItems.get(i).category.id))
                {
                    lastId = contentItems.get(i).category.id;
                    // The header is constructed from the group's first item and then given the
                    // section_header category type.
                    Item itemGroup = new Item(contentItems.get(i));
                    itemGroup.category.type = "section_header";
                    // Flushes the previous group before the next header is shown.
                    if (items.size() > 0) {
                        if (isViewAttached()) {
                            getMvpView().showContent(items);
                        }
                    }


                    if (isViewAttached()) {
                        getMvpView().showContentGroup(itemGroup);
                    }
                    // clean old list
                    items = new ArrayList<Item>();
                    // start new list
                    items.add(contentItems.get(i));
                }
                else
                {
                    items.add(contentItems.get(i));
                }
            }

            // Flushes the last group, which the loop itself never sends.
            if (items.size() > 0) {
                if (isViewAttached()) {
                    getMvpView().showContent(items);
                }
            }
        }
    }

    /**
     * NONE means no loader is tied to the current load.
     */
    private enum CustomLoaderType {
        SWIPE, NORMAL, NONE
    }

}
