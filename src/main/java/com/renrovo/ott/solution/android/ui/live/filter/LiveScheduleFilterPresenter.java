/*
 * Loads the live schedule filter for one Item and turns the response into a flat list in which
 * each run of same-category items is preceded by a synthetic header row. init must run before
 * loadData, because the request URL is the href of the item's first link. The in-flight request is
 * kept in a field until it completes or fails, so subscribeRequestsOnResume can re-subscribe to
 * it. Each response is cached and passed to buildSections, which pushes the list to the view if
 * one is attached.
 */
package com.renrovo.ott.solution.android.ui.live.filter;

import com.renrovo.ott.solution.android.Constants;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.data.models.content.Category;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.data.repository.LiveScheduleRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.BasePresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class LiveScheduleFilterPresenter extends BasePresenter<LiveScheduleFilterMvpView> {

    private static final String TAG = LiveScheduleFilterPresenter.class.getSimpleName();
    private final LiveScheduleRepository mLiveScheduleRepository;

    private Observable<ApiResponse> mLiveScheduleFilterRequest;
    private ApiResponse mLiveScheduleFilter_cached;

    private Item mItem;

    public LiveScheduleFilterPresenter(SchedulerProvider schedulerProvider,
                                       LiveScheduleRepository liveScheduleRepository) {
        super(schedulerProvider);
        mLiveScheduleRepository = liveScheduleRepository;
    }

    public void init(Item item) {
        mItem = item;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {
    }

    @Override
    protected void subscribeRequestsOnResume() {
        if (mLiveScheduleFilterRequest != null) {
            addSubscription(mLiveScheduleFilterRequest, getLiveScheduleSubscriber());
        }
    }

    public void loadData() {
        // The call is ignored while a request is still held, so repeated calls do not start
        // parallel loads.
        if (mLiveScheduleFilterRequest == null) {
            mLiveScheduleFilterRequest = buildObservable().compose(this.<ApiResponse>handleDataRequest());
            addSubscription(mLiveScheduleFilterRequest, getLiveScheduleSubscriber());
        }
    }

    private Observable<ApiResponse> buildObservable() {
        // Throws if the item has no links; doOnNext caches the response before any subscriber sees
        // it.
        return mLiveScheduleRepository.getLiveScheduleFilter(mItem.links.get(0).href).doOnNext(new Action1<ApiResponse>() {
            @Override
            public void call(ApiResponse apiResponse) {
                mLiveScheduleFilter_cached = apiResponse;
            }
        });
    }

    private Subscriber<ApiResponse> getLiveScheduleSubscriber() {
        return new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                // Clearing the field lets the next loadData start a fresh request and stops resume
                // from re-subscribing to a finished one.
                mLiveScheduleFilterRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mLiveScheduleFilterRequest = null;
                if (isViewAttached()) {
                    getMvpView().showError(e);
                }
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                mLiveScheduleFilter_cached = apiResponse;
                buildSections();
            }
        };
    }

    /**
     * Public so the list can be rebuilt from the cached response without a new request; with no
     * cached response it does nothing.
     */
    public void buildSections() {

        String categoryBreak = null;
        List<Item> sectionedList = new ArrayList<>();
        int lastHeaderIndex = 0;

        if (mLiveScheduleFilter_cached != null) {
            Section contentSection = null;
            // Only the first section of type "d3:sections:content" is used, and any later ones are
            // ignored.
            for (Section section : mLiveScheduleFilter_cached.sections) {
                if (section.type.equals("d3:sections:content")) {
                    contentSection = section;
                    break;
                }
            }

            if (contentSection == null
                    || contentSection.items == null
                    || contentSection.items.size() == 0) {
                // Returns without calling the view, so a missing or empty content section never
                // reaches showList.
                return;
            }

            for (int i = 0; i < contentSection.items.size(); i++) {
                Item item = contentSection.items.get(i);

                //if dateTime is empty add all section to sectionedList
                if (item.dateTime == null || StringUtils.isEmpty(item.dateTime)) {
                    // The first item without a dateTime discards any headers built so far and
                    // shows every item ungrouped. Selection flags already set on earlier items by
                    // the tag check stay set.
                    sectionedList = new ArrayList<>();
                    sectionedList.addAll(contentSection.items);

                    break;
                }

                if (item.tags != null) {
                    for (String tag : item.tags) {
                        if (tag.equalsIgnoreCase("d3:states:isCurrent")) {
                            item.isSelected = true;
                            break;
                        }
                    }
                }

                // Each category id is compared with the previous one, ignoring case, so only
                // consecutive items share a header. For categories A, A, B the list becomes
                // header(0), A(0), A(0), header(3), B(3), where the number is
                // sectionFirstPosition, the index of the row's header. The first item never
                // matches, because categoryBreak starts null.
                if (item.category.id.equalsIgnoreCase(categoryBreak)) {
                    item.sectionFirstPosition = lastHeaderIndex;
                    sectionedList.add(item);
                } else {
                    lastHeaderIndex = sectionedList.size();
                    categoryBreak = item.category.id;

                    Item headerItem = new Item();
                    headerItem.category = new Category();
                    headerItem.category.type = Constants.FAKE_CATEGORY_TYPE_FILTER_GROUPED_HEADER;
                    headerItem.sectionFirstPosition = lastHeaderIndex;
                    headerItem.title = "";

                    sectionedList.add(headerItem);

                    item.sectionFirstPosition = lastHeaderIndex;
                    sectionedList.add(item);
                }

            }

            if (isViewAttached()) {
                getMvpView().showList(sectionedList);
            }

        }

    }
}
