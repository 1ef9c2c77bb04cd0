/*
 * Loads a help page for one Item and turns it into a flat list and a title for the view. init
 * stores the Item, and loadHelp starts a single request from the Item's first link. The subscriber
 * flattens every section into one list and starts a token check for each item carrying the
 * authentication tag, then pushes the list and title to the view. The pending request is kept in
 * mHelpRequest so subscribeRequestsOnResume can attach a new subscriber to it, and it is cleared
 * on completion or error so a later loadHelp can start again.
 */
package com.renrovo.ott.solution.android.ui.help;

import android.text.TextUtils;

import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.HelpRepository;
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

public class HelpPresenter extends BaseItemPresenter<HelpMvpView> {
    private static final String TAG = HelpPresenter.class.getSimpleName();
    private HelpRepository mHelpRepository;
    /**
     * Non-null only while a request is pending; it also guards against starting a second one.
     */
    private Observable<ApiResponse> mHelpRequest;
    private ApiResponse mHelp_cached;
    private Item mItem;

    public HelpPresenter(SchedulerProvider schedulerProvider, ConfigRepository configRepository, UserRepository userRepository, HelpRepository helpRepository, AppRepository appRepository, LocalNotificationRepository localNotificationRepository) {
        super(schedulerProvider, configRepository, userRepository, appRepository, localNotificationRepository);
        mHelpRepository = helpRepository;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {
    }

    @Override
    protected void subscribeRequestsOnResume() {
        // Reattaches a new subscriber to a request still pending when the view resumes; if nothing
        // is pending, this does nothing.
        if (mHelpRequest != null) {
            addSubscription(mHelpRequest, getHelpSubscriber());
        }
    }

    /**
     * Must run before loadHelp, since buildObservable reads the links of mItem.
     */
    public void init(Item item) {
        this.mItem = item;
    }

    public void loadHelp() {
        // A call made while a request is still pending is ignored, so no duplicate request is
        // issued.
        if (mHelpRequest == null) {
            mHelpRequest = buildObservable().compose(this.handleDataRequest());
            addSubscription(mHelpRequest, getHelpSubscriber());
        }
    }

    private Observable<ApiResponse> buildObservable() {
        // Uses only the first link's href; an Item with no links throws IndexOutOfBoundsException
        // here, before any subscription exists.
        return mHelpRepository.getHelp(mItem.links.get(0).href).doOnNext(new Action1<ApiResponse>() {
            @Override
            public void call(ApiResponse apiResponse) {
                mHelp_cached = apiResponse;
            }
        });
    }

    private Subscriber<ApiResponse> getHelpSubscriber() {
        return new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                // Clearing the field on both completion and error is what lets loadHelp build a
                // fresh request afterwards.
                mHelpRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mHelpRequest = null;
                // The view may have detached while the request ran, so the error is dropped
                // instead of shown.
                if (isViewAttached()) {
                    getMvpView().showError(e);
                }
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                buildListItems(apiResponse);
            }
        };
    }

    private void buildListItems(ApiResponse apiResponse) {
        List<Item> items = new ArrayList<>();
        // A section with an empty title never overwrites this value, so the result is the last
        // non-empty title. For sections titled "Account", "" and "Billing" the view gets
        // "Billing"; if no section has a title it gets the empty string.
        String sectionTitle = "";

        for (Section section : apiResponse.sections) {

            if (!TextUtils.isEmpty(section.title)) {
                sectionTitle = section.title;
            }

            for (Item item : section.items) {
                // Every item is kept whatever its tags; a tag only adds a token check, one per
                // matching item, so three tagged items start three checks.
                items.add(item);

                // Items that require authentication trigger a token check
                if (Utils.hasTags(item, "d3:states:isAuthenticated")) {
                    // Only failure is acted on: an error asks the view for the refresh-token
                    // alert, while success and completion do nothing. These checks run apart from
                    // the list delivery below.
                    mUserRepository.verifyToken(mConfigRepository.getUrlForEndPointByType("token_verify"), mConfigRepository.getUrlForEndPointByType("authentication")).subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isViewAttached()) {
                                getMvpView().showAlertRefreshToken();
                            }
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {

                        }
                    });
                }
            }
        }

        // The list is shown before the title, and nothing is delivered once the view has detached.
        if (isViewAttached()) {
            getMvpView().showData(items);
            getMvpView().showTitle(sectionTitle);
        }
    }
}
