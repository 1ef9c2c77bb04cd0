/*
 * Loads explore content for one Item and turns it into the list the grid shows. The request comes
 * from the first link's href. The first section of type "d3:sections:content" becomes a title
 * item, followed by that section's items, followed by filler featured cells that complete the last
 * featured row. mExploreRequest stays set while a request is pending, which stops duplicate loads
 * and lets onResume resubscribe; mExplore_cached keeps the last response so a configuration change
 * can rebuild the list without refetching.
 */
package com.renrovo.ott.solution.android.ui.explore;

import com.renrovo.ott.solution.android.Constants;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.data.models.content.Category;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.ExploreRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemPresenter;
import com.renrovo.ott.solution.android.utils.Utils;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class ExplorePresenter extends BaseItemPresenter<ExploreMvpView> {

    private static final String TAG = ExplorePresenter.class.getSimpleName();

    /**
     * Non-null only from loadExplore until the subscriber completes or fails.
     */
    private Observable<ApiResponse> mExploreRequest;
    private ExploreRepository mExploreRepository;
    private Item mItem;
    private ApiResponse mExplore_cached;
    /**
     * Decides how many featured cells fill a row: 4 on tablets, 2 on phones.
     */
    private boolean isTablet = false;

    public ExplorePresenter(SchedulerProvider schedulerProvider, ConfigRepository configRepository, UserRepository userRepository, ExploreRepository exploreRepository, AppRepository appRepository, LocalNotificationRepository localNotificationRepository) {
        super(schedulerProvider, configRepository, userRepository, appRepository, localNotificationRepository);
        this.mExploreRepository = exploreRepository;
    }

    /**
     * Must be called before loadExplore, because buildObservable reads mItem.
     */
    public void init(Item item, boolean isTablet) {
        mItem = item;
        this.isTablet = isTablet;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {
        if (mExplore_cached != null)
            buildListItems(mExplore_cached);
    }

    @Override
    protected boolean showCustomLoading() {
        if (isViewAttached())
            getMvpView().showLoader();
        return true;
    }

    @Override
    public boolean hideCustomLoading() {
        if (isViewAttached())
            getMvpView().hideLoader();
        return true;
    }

    @Override
    protected void subscribeRequestsOnResume() {
        // Resubscribes to a request that was still pending when the view paused.
        if (mExploreRequest != null)
            addSubscription(mExploreRequest, getExploreSubscriber());
    }

    public void loadExplore() {
        if (mExploreRequest == null) {
            mExploreRequest = buildObservable().compose(this.<ApiResponse>handleDataRequest());
            addSubscription(mExploreRequest, getExploreSubscriber());
        }
    }

    private Observable<ApiResponse> buildObservable() {
        // Expects the Item to have at least one link; only the first link's href is used.
        return mExploreRepository.getExplore(mItem.links.get(0).href)
                .doOnNext(new Action1<ApiResponse>() {
                    @Override
                    public void call(ApiResponse apiResponse) {
                        // Stores the raw response first. The subscriber's onNext then replaces it
                        // with a copy made by the ApiResponse copy constructor.
                        mExplore_cached = apiResponse;
                    }
                });
    }

    private Subscriber<ApiResponse> getExploreSubscriber() {
        return new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                // Clearing the field lets a later loadExplore start a fresh request.
                mExploreRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mExploreRequest = null;
                if (isViewAttached())
                    getMvpView().showError(e);
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                mExplore_cached = new ApiResponse(apiResponse);
                buildListItems(apiResponse);
            }
        };
    }

    private void buildListItems(ApiResponse apiResponse) {
        Section sectionToBuild = null;
        List<Item> explore = new ArrayList();
        // Matching ignores case and stops at the first match. If no section matches, nothing is
        // sent to the view.
        for (Section section : apiResponse.sections)
            if (section.type.equalsIgnoreCase("d3:sections:content")) {
                sectionToBuild = section;
                break;
            }

        if (sectionToBuild != null) {
            //add section title
            Item item = new Item();
            // Synthetic first row carrying the section subtitle. Its marker category type sets it
            // apart from real content, and its tags list is empty, so it never counts as featured.
            item.title = sectionToBuild.subtitle;
            item.tags = new ArrayList<>();
            item.category = new Category();
            item.category.type = Constants.FAKE_CATEGORY_TYPE_TITLE_GRID_EXPLORE;
            explore.add(item);
            //add other items
            for (Item itemToAdd : sectionToBuild.items) {
                explore.add(itemToAdd);
            }

            // Fillers are counted before any are inserted. For example, a phone with 3 featured
            // items gets 1 filler, and a tablet with 5 gets 3.
            explore = addItemFake(explore, checkNumberOfFeatured(explore));
            if (explore != null && explore.size() > 0 && isViewAttached())
                getMvpView().showData(explore);
        }
    }

    // Inserts fake featured cells right after the last featured item to fill its row
    private List<Item> addItemFake(List<Item> explore, int numberToCompleateFeaturedRow) {
        int position = 0;
        // Ends at the index of the last featured item. If there is none, it stays 0, and no
        // fillers are asked for.
        for (int i = 1; i < explore.size(); i++) {
            if (Utils.hasTags(explore.get(i), "d3:states:isFeatured"))
                position = i;
        }

        // Each filler goes right after the previous one. With the last featured item at index 3
        // and two fillers, they land at indices 4 and 5, ahead of the regular items.
        for (int j = 0; j < numberToCompleateFeaturedRow; j++) {
            Item item = new Item();
            item.category = new Category();
            item.tags = new ArrayList<>();
            item.tags.add("d3:states:isFeatured");
            item.category.type = Constants.FAKE_CATEGORY_TYPE_CELL_TO_FIT_GRID_EXPLORE;
            explore.add(position+1, item);
            position++;
        }
        return explore;
    }

    private int checkNumberOfFeatured(List<Item> explore) {
        int count = 0;
        int item = 0;
        for (Item itemToCount : explore) {
            if (Utils.hasTags(itemToCount, "d3:states:isFeatured"))
                item++;
        }

        // (n - k % n) % n is the number of cells needed to reach the next multiple of n, and 0
        // when k already is one. For example, with n = 4: k = 6 gives (4 - 2) % 4 = 2, and k = 8
        // gives (4 - 0) % 4 = 0.
        if (isTablet)
            count = (4 - (item % 4)) % 4;
        else
            count = (2 - (item % 2)) % 2;
        return count;
    }
}
