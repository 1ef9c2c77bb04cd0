/*
 * Loads the live schedule for one Item and turns it into a day-grouped list for the view. init
 * must run before loadData, because buildObservable reads that item's first link. loadData starts
 * one request at a time and keeps it in mLiveScheduleRequest until it completes or fails, and
 * subscribeRequestsOnResume resubscribes to a request that is still pending. Each response is
 * cached in mLiveSchedule_cached; buildSections builds the list from it and settingClick picks the
 * filter item from it, so both do nothing useful until a response has arrived.
 */
package com.renrovo.ott.solution.android.ui.live;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclDateUtility;
import com.renrovo.ott.solution.android.Constants;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.data.models.content.Category;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LiveScheduleRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemPresenter;
import com.renrovo.ott.solution.android.utils.DateUtils;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class LiveSchedulePresenter extends BaseItemPresenter<LiveScheduleMvpView> {

    private static final String TAG = LiveSchedulePresenter.class.getSimpleName();

    private final LiveScheduleRepository mLiveScheduleRepository;
    /**
     * Pending request. It is non-null only between loadData and the request's completion or error,
     * and it guards against starting a second request.
     */
    private Observable<ApiResponse> mLiveScheduleRequest;
    private Item mItem;

    /**
     * Last response received. While it is null, buildSections shows no data and settingClick
     * returns early.
     */
    private ApiResponse mLiveSchedule_cached;

    public LiveSchedulePresenter(
            final SchedulerProvider schedulerProvider,
            final ConfigRepository configRepository,
            final UserRepository userRepository,
            final LiveScheduleRepository liveScheduleRepository,
            final AppRepository appRepository,
            final LocalNotificationRepository localNotificationRepository) {

        super(schedulerProvider, configRepository, userRepository, appRepository, localNotificationRepository);
        mLiveScheduleRepository = liveScheduleRepository;
    }


    public void init(final Item item) {
        this.mItem = item;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {

    }

    @Override
    protected void subscribeRequestsOnResume() {
        // A request that has not finished yet gets a fresh subscriber, so its result still reaches
        // buildSections.
        if(mLiveScheduleRequest!=null) {
            addSubscription(mLiveScheduleRequest, getLiveScheduleSubscriber());
        }
    }

    // region /** LoadData **/
    public void loadData() {

        // A loadData call made while a request is pending is ignored, so no second request is
        // started in parallel.
        if(mLiveScheduleRequest==null) {
            mLiveScheduleRequest = buildObservable().compose(this.<ApiResponse>handleDataRequest());
            addSubscription(mLiveScheduleRequest, getLiveScheduleSubscriber());
        }
    }

    private Observable<ApiResponse> buildObservable() {

        // mItem must have been set through init and must hold at least one link, since only
        // links.get(0).href is requested.
        return mLiveScheduleRepository.getLiveSchedule(mItem.links.get(0).href)
                .doOnNext(new Action1<ApiResponse>() {
                    @Override
                    public void call(ApiResponse apiResponse) {
                        // The response is cached as it passes through the stream, before the
                        // subscriber's onNext stores it again.
                        mLiveSchedule_cached = apiResponse;
                    }
                });

    }

    private Subscriber<ApiResponse> getLiveScheduleSubscriber() {
        return new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                // Clearing the pending request lets the next loadData start a fresh one.
                mLiveScheduleRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                // An error also clears the request so it can be retried, and it is shown only
                // while a view is attached.
                mLiveScheduleRequest = null;

                if (isViewAttached()) {
                    getMvpView().showError(e);
                }
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                mLiveSchedule_cached = apiResponse;

                buildSections();
            }
        };
    }
    // endregion

    /**
     * Builds the list of items grouped by day, with a header item before each day
     */
    public void buildSections() {

        if (mLiveSchedule_cached == null) {
            if(isViewAttached()) {
                getMvpView().showNoDataFound();
            }
            return;
        }

        Section sectionContent = null;

        // Only the first section whose type is "d3:sections:content" is used; later sections of
        // that type are ignored.
        for (Section section : mLiveSchedule_cached.sections) {
            if(section.type.equals("d3:sections:content")) {
                sectionContent = section;
                break;
            }
        }

        // A missing content section, or one with null or no items, falls through to
        // showNoDataFound in the else branch.
        if(sectionContent!=null && sectionContent.items != null && sectionContent.items.size() != 0) {

            if(isViewAttached()) {
                getMvpView().showTitle(sectionContent.title);
            }

            String dateBrake = null;
            int itemFirstInSection = 0;
            List<Item> itemsSectioned = new ArrayList<>();

            //sort items by dateTime
            Collections.sort(sectionContent.items, new Comparator<Item>() {
                @Override
                public int compare(final Item lhs, final Item rhs) {
                    String dateTime1 = StringUtils.defaultString(lhs.dateTime);
                    String dateTime2 = StringUtils.defaultString(rhs.dateTime);
                    int c = dateTime1.compareTo(dateTime2);
                    if (c == 0) {
                        //dateTime is equal, let's sort by subtitle
                        String subtitle1 = StringUtils.defaultString(lhs.subtitle);
                        String subtitle2 = StringUtils.defaultString(rhs.subtitle);
                        c = subtitle1.compareTo(subtitle2);
                        if (c == 0) {
                            //subtitle is equal too, let's sort by title
                            String title1 = StringUtils.defaultString(lhs.title);
                            String title2 = StringUtils.defaultString(rhs.title);
                            c = title1.compareTo(title2);
                        }
                    }

                    return c;
                }
            });

            for(int i=0; i<sectionContent.items.size(); i++) {

                Item item = sectionContent.items.get(i);

                // Because the sort puts any null or empty dateTime first, such an item is reached
                // at i = 0, so the whole sorted list is shown flat with no day headers.
                if (item.dateTime == null || StringUtils.isEmpty(item.dateTime)) {
                    itemsSectioned = new ArrayList<>();
                    itemsSectioned.addAll(sectionContent.items);
                    break;
                }

                // Items falling on the same local day get the same "MMM dd EEE" key, and a change
                // of key starts a new section.
                String date = OttImclDateUtility.convertDateToString(DateUtils.convertFromUtcToLocal(item.dateTime), "MMM dd EEE");

                // Example: with A and B on one day and C on the next, the list becomes [H1, A, B,
                // H2, C]. H1, A and B get sectionFirstPosition 0, while H2 and C get 3.
                if(date.equals(dateBrake)) {

                    item.sectionFirstPosition = itemFirstInSection;
                    itemsSectioned.add(item);
                }
                else {
                    // The new header's index is the current list size, which is taken before the
                    // header is added.
                    itemFirstInSection = itemsSectioned.size();
                    dateBrake = date;

                    // The header is a synthetic Item, marked by the
                    // FAKE_CATEGORY_TYPE_CALENDAR_HEADER category type and titled with the day
                    // key. It carries the first item's dateTime.
                    Item itemHeader = new Item();
                    itemHeader.category = new Category();
                    itemHeader.category.type = Constants.FAKE_CATEGORY_TYPE_CALENDAR_HEADER;
                    itemHeader.sectionFirstPosition = itemFirstInSection;
                    itemHeader.title = date;
                    itemHeader.dateTime = item.dateTime;
                    itemsSectioned.add(itemHeader);

                    item.sectionFirstPosition = itemFirstInSection;
                    itemsSectioned.add(item);
                }
            }

            if(isViewAttached()) {
                getMvpView().showList(itemsSectioned);
            }
        }
        else {
            if(isViewAttached()) {
                getMvpView().showNoDataFound();
            }
        }
    }

    /**
     * Opens the filter screen with the first item of the first "d3:sections:filter" section. It
     * does nothing when no response is cached, no such section exists, or that section has no
     * items.
     */
    public void settingClick() {
        if (mLiveSchedule_cached == null) {
            return;
        }

        Section sectionFilter = null;

        for (Section section : mLiveSchedule_cached.sections) {
            if(section.type.equals("d3:sections:filter")) {
                sectionFilter = section;
                break;
            }
        }
        if(sectionFilter!=null && sectionFilter.items != null && sectionFilter.items.size()>0) {
            // get first item
            if(isViewAttached()) {
                getMvpView().navigateToLiveScheduleFilter(sectionFilter.items.get(0));
            }
        }
    }
}
