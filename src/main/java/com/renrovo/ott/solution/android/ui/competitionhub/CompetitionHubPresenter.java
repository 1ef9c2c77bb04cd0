/*
 * Loads one competition hub response for the current item, flattens its sections into a single
 * item list and pushes it to the view. A request is started only when none is pending; the
 * subscriber clears mCompetitionHubRequest when the request ends, so the next load or swipe can
 * start a new one. Each response is compared with a cached copy, and the list is rebuilt only when
 * the id or notification state changed or a swipe forced it. mLastLoadingViewType records which
 * loader the current load shows, so that hiding clears the same one. init must run before any
 * load, because the request URL comes from the item's first link.
 */
package com.renrovo.ott.solution.android.ui.competitionhub;

import android.util.Log;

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

public class CompetitionHubPresenter extends BaseItemPresenter<CompetitionHubMvpView> {
    private static final String TAG = CompetitionHubPresenter.class.getSimpleName();


    /**
     * Hub item whose first link href is the request URL. It also supplies the title.
     */
    private Item mItem;
    /**
     * Last flattened list given to the view, or null until the first build. loadData uses it to
     * tell a first load from a silent reload.
     */
    private List<Item> mItems;
    /**
     * Copy of the last applied response. It is the baseline for change detection and the source
     * for rebuilding after a configuration change.
     */
    private ApiResponse mCompetitionHub_cached;

    private CompetitionHubRepository mCompetitionHubRepository;
    /**
     * Non-null only while a request is in flight. It is set before subscribing and cleared in
     * onCompleted and onError, which keeps at most one request running.
     */
    private Observable<ApiResponse> mCompetitionHubRequest;

    private CustomLoaderType mLastLoadingViewType = CustomLoaderType.NONE;

    /**
     * Set by swipeRefresh so that the next response rebuilds the list even when nothing in it
     * changed. onNext clears it.
     */
    private boolean mForceRefresh = false;

    private boolean mEnableZoomAnimation = false;
    private boolean mIsZoomAnimationCheckEnabled = true;


    public CompetitionHubPresenter(SchedulerProvider schedulerProvider,
                          ConfigRepository configRepository,
                          UserRepository userRepository,
                          CompetitionHubRepository competitionHubRepository,
                          AppRepository appRepository,
                          LocalNotificationRepository localNotificationRepository) {

        super(schedulerProvider, configRepository, userRepository, appRepository, localNotificationRepository);
        mCompetitionHubRepository = competitionHubRepository;
    }


    public void init(Item item) {
        mItem = item;
    }

    public void setZoomAnimationCheck(boolean enableZoomAnimationCheck) {
        mIsZoomAnimationCheckEnabled = enableZoomAnimationCheck;
    }



    @Override
    protected void restoreDataOnConfigurationChange() {
        if (mCompetitionHub_cached != null) {
            buildListItems(mCompetitionHub_cached);
        }
    }

    @Override
    protected void subscribeRequestsOnResume() {
        if (mCompetitionHubRequest != null) {
            addSubscription(mCompetitionHubRequest, getCompetitionHubSubscriber());
        }
    }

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
        }
        // Returns true for every state, NONE included, in which nothing is shown.
        return true;
    }


    @Override
    public boolean hideCustomLoading() {
        switch (mLastLoadingViewType) {
            case SWIPE:
                if (isViewAttached()) {
                    getMvpView().hideSwipeRefreshLoading();
                }
                // Resetting to NONE makes a second hide call, or a later response, do nothing.
                mLastLoadingViewType = CustomLoaderType.NONE;
                break;
            case NORMAL:
                if (isViewAttached()) {
                    getMvpView().hideCustomLoader();
                }
                mLastLoadingViewType = CustomLoaderType.NONE;
                break;
        }
        return true;
    }


    public void swipeRefresh() {
        // A swipe during a first load with no data keeps the NORMAL loader. Otherwise the swipe
        // spinner becomes the loader to hide.
        if (mCompetitionHubRequest != null && mLastLoadingViewType == CustomLoaderType.NORMAL) {
            // The pending first load keeps its full-screen loader, and the pull's own spinner goes.
            if (isViewAttached()) getMvpView().hideSwipeRefreshLoading();
        } else {
            mLastLoadingViewType = CustomLoaderType.SWIPE;
        }
        // If a request is already pending, no new one starts, and the flag applies to the pending
        // response instead.
        mForceRefresh = true;
        innerLoadData();
    }

    /**
     * Load Action
     */
    public void loadData() {
        // Three cases. A pending request keeps its loader, existing data reloads with no loader,
        // and a first load shows the full-screen loader.
        if (mCompetitionHubRequest != null) {
            // A pending request keeps the loader it already shows.
        } else if (mItems != null) {
            mLastLoadingViewType = CustomLoaderType.NONE;
        } else {
            mLastLoadingViewType = CustomLoaderType.NORMAL;
        }
        innerLoadData();
    }

    /**
     * If the list is already built, this requests again so that onNext can replay the list with
     * the zoom animation. Otherwise the first build picks up the flag.
     */
    public void enableZoomAnimation() {
        mEnableZoomAnimation = true;
        if (mItems != null) {
            startCompetitionHubRequest();
        }
    }


    private void innerLoadData() {
        startCompetitionHubRequest();
    }

    private void startCompetitionHubRequest() {
        // Guards against parallel requests. While one is pending, repeated loads, swipes and zoom
        // enables all share its single response.
        if (mCompetitionHubRequest == null) {
            mCompetitionHubRequest = buildObservable().compose(this.<ApiResponse>handleDataRequest());
            addSubscription(mCompetitionHubRequest, getCompetitionHubSubscriber());
        }
    }

    private Observable<ApiResponse> buildObservable() {
        // Assumes init was called with an item that has at least one link.
        return mCompetitionHubRepository.getCompetitionHub(mItem.links.get(0).href);
    }


    private Subscriber<ApiResponse> getCompetitionHubSubscriber() {
        return new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                mCompetitionHubRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mCompetitionHubRequest = null;
                if (isViewAttached()) {
                    getMvpView().showError(e);
                }
            }

            @Override
            public void onNext(ApiResponse items) {
                // Any one of three triggers rebuilds the list: no cache or a different id
                // (compared case-insensitively), a changed notification string, or a forced swipe.
                // For example, a response with the same id, the same notification string and no
                // swipe skips the rebuild.
                boolean refreshData = false;


                if (mCompetitionHub_cached == null ||
                        !mCompetitionHub_cached.id.equalsIgnoreCase(items.id)) {
                    refreshData = true;
                }


                String before = Utils.getNotificationItemAsString(mCompetitionHub_cached);
                Log.d("check_notif", "before: " + before);
                String after = Utils.getNotificationItemAsString(items);
                Log.d("check_notif", "after: " + after);

                if (!before.equalsIgnoreCase(after)) {
                    refreshData = true;
                }


                if (mForceRefresh) {
                    refreshData = true;
                    mForceRefresh = false;
                }


                if (refreshData) {
                    // Caches a copy built from the response. The list below is built from the
                    // response object itself.
                    mCompetitionHub_cached = new ApiResponse(items);
                    buildListItems(items);
                } else {
                    // The else branch handles an unchanged response. It keeps the existing list,
                    // refreshes its zoom-check flag and replays it with the animation only if zoom
                    // is enabled.
                    for (Item item : mItems) {
                        item.isZoomAnimationCheckEnabled = mIsZoomAnimationCheckEnabled;
                    }

                    if (mEnableZoomAnimation && isViewAttached()) {
                        getMvpView().showListWithZoomAnimation(mItems);
                    }

                }

            }

        };
    }


    private void buildListItems(ApiResponse apiResponse) {
        // If several sections share a type, the last one wins, because each match overwrites the
        // variable.
        Section section_filter = null;
        Section section_content = null;
        Section section_top_editorial = null;

        if (mItem != null && isViewAttached()) {
            getMvpView().showTitle(mItem.title);
        }


        for (Section section : apiResponse.sections) {
            if (section.type.equalsIgnoreCase("d3:sections:filter")) {
                section_filter = section;
            }

            if (section.type.equalsIgnoreCase("d3:sections:content")) {
                section_content = section;
            }

            if (section.type.equalsIgnoreCase("d3:sections:top_editorial")) {
                section_top_editorial = section;
            }
        }


        List<Item> items = new ArrayList<>();

        // Big-tagged items are inserted at index 0, so the last big item ends up first. For
        // example, A, B(big), C(big) becomes C, B, A.
        if (section_top_editorial != null) {
            for (Item i : section_top_editorial.items) {
                if (Utils.hasTags(i, "d3:states:isBig")) {
                    items.add(0, i);
                } else {
                    items.add(i);
                }
            }
        }



        if (section_filter != null) {
            // Pseudo item that carries the whole filter section under a special category type, so
            // that the filter renders as one row of the list.
            Item item_filter = new Item();
            item_filter.category = new Category();
            item_filter.category.type = Constants.FAKE_CATEGORY_TYPE_FILTER_CONTAINER_COMPETITION_HUB;
            item_filter.section = section_filter;
            items.add(item_filter);
        }


        if (section_content != null) {
            String last_category_id = null;


            // A header copy of an item is inserted whenever the category id differs from the
            // previous item's. Only neighbours are compared, so categories X, X, Y, X give header
            // X, a, b, header Y, c, header X, d.
            for (int i=0; i<section_content.items.size(); i++) {
                if (last_category_id == null || !last_category_id.equals(section_content.items.get(i).category.id)) {
                    last_category_id = section_content.items.get(i).category.id;

                    Item header_item = new Item(section_content.items.get(i));
                    header_item.category.type = "section_header";
                    items.add(header_item);
                    items.add(section_content.items.get(i));
                } else {
                    items.add(section_content.items.get(i));
                }
            }
        }


        mItems = items;

        // An empty result leaves the view untouched, and mItems is still replaced with the empty
        // list.
        if (mItems != null && mItems.size() > 0) {

            for (Item item : mItems) {
                item.isZoomAnimationCheckEnabled = mIsZoomAnimationCheckEnabled;
            }


            if (mEnableZoomAnimation) {
                if (isViewAttached()) {
                    getMvpView().showListWithZoomAnimation(mItems);
                }
            } else {
                if (isViewAttached()) {
                    getMvpView().showData(mItems);
                }
            }


        }
    }


    private enum CustomLoaderType {
        SWIPE, NORMAL, NONE
    }
}
