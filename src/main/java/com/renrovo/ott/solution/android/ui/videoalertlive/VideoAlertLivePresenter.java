/*
 * Loads the content of a video alert live page and turns it into a list for the view. init stores
 * the Item whose first link is fetched. loadVideoAlertLive builds the request and subscribes once,
 * keeping the observable in a field so that subscribeRequestsOnResume can subscribe again while it
 * is still pending. Content sections in the response are flattened into one list led by a
 * synthetic header item, and the loader and errors go to the view while it is attached.
 */
package com.renrovo.ott.solution.android.ui.videoalertlive;

import com.renrovo.ott.solution.android.Constants;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.data.models.content.Category;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.data.repository.VideoAlertLiveRepository;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class VideoAlertLivePresenter extends BaseItemPresenter<VideoAlertLiveMvpView> {

    @SuppressWarnings("unused")
    private static final String TAG = VideoAlertLivePresenter.class.getSimpleName();

    private VideoAlertLiveRepository mVideoAlertLiveRepository;

    private Item mItem;

    /**
     * Non-null while a request is pending; cleared on completion or error, which lets a new load
     * start.
     */
    private Observable<ApiResponse> mVideoAlertLiveRequest;

    public VideoAlertLivePresenter(SchedulerProvider schedulerProvider, ConfigRepository configRepository, UserRepository userRepository, VideoAlertLiveRepository videoAlertLiveRepository, AppRepository appRepository, LocalNotificationRepository localNotificationRepository) {
        super(schedulerProvider, configRepository, userRepository, appRepository, localNotificationRepository);

        mVideoAlertLiveRepository = videoAlertLiveRepository;
    }

    /**
     * Must be called before loadVideoAlertLive, because buildObservable reads mItem.
     */
    public void init(final Item item) {
        this.mItem = item;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {

    }

    @Override
    protected void subscribeRequestsOnResume() {
        // Attaches a fresh subscriber to the pending request; when nothing is pending, nothing
        // happens.
        if (mVideoAlertLiveRequest != null) {
            addSubscription(mVideoAlertLiveRequest, getVideoAlertLiveSubscriber());
        }
    }

    public void loadVideoAlertLive() {
        // Prevents a second request while one is pending; repeated calls are ignored until the
        // first ends.
        if (mVideoAlertLiveRequest == null) {
            // handleDataRequest is applied once, at creation, so later subscriptions use the same
            // composed chain.
            mVideoAlertLiveRequest = buildObservable().compose(this.<ApiResponse>handleDataRequest());
            addSubscription(mVideoAlertLiveRequest, getVideoAlertLiveSubscriber());
        }
    }

    @Override
    protected boolean showCustomLoading() {
        // The view is reached only while attached; true is returned either way.
        if (isViewAttached()) {
            getMvpView().showLoader();
        }
        return true;
    }

    @Override
    public boolean hideCustomLoading() {
        if (isViewAttached()) {
            getMvpView().hideLoader();
        }
        return true;
    }

    private Observable<ApiResponse> buildObservable() {
        // Uses only the first link's href, so the Item must have at least one link.
        return mVideoAlertLiveRepository.getVideoAlertLive(this.mItem.links.get(0).href);
    }

    private Subscriber<ApiResponse> getVideoAlertLiveSubscriber() {
        return new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                // With the field cleared, a later resume does not subscribe again and a new
                // loadVideoAlertLive call can fetch again.
                mVideoAlertLiveRequest = null;
            }

            @Override
            public void onError(final Throwable e) {
                mVideoAlertLiveRequest = null;

                if (isViewAttached()) {
                    getMvpView().showError(e);
                }
            }

            @Override
            public void onNext(ApiResponse items) {
                buildListItems(items);
            }
        };
    }

    private void buildListItems(final ApiResponse apiResponse) {
        // Title and subtitle stay empty when no section matches; when several match, the last
        // one's title and subtitle win, while the items of every matching section are appended in
        // order.
        String title = "";
        String subTitle = "";
        List<Item> itemList = new ArrayList<>();
        for (Section section : apiResponse.sections) {
            if (section.type.equalsIgnoreCase("d3:sections:content")) {
                title = section.title;
                subTitle = section.subtitle;
                for (Item item : section.items) {
                    itemList.add(item);
                }
            }
        }
        //add a custom item at the beginning of the list for showing the header
        final Item headerItem = new Item();
        headerItem.title = title;
        headerItem.subtitle = subTitle;
        headerItem.category = new Category();
        headerItem.category.type = Constants.FAKE_CATEGORY_TYPE_VIDEO_ALERT_LIVE_HEADER;
        // Index 0 puts the header before the content; for example, matching sections with 3 and 2
        // items give a list of 6 with the header first.
        itemList.add(0, headerItem);

        if (isViewAttached()) {
            getMvpView().showData(itemList);
        }
    }
}
