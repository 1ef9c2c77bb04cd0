/*
 * Loads the home menu and keeps the view in sync with it. startMenuRequest chains the config, the
 * startup URL, the menu and, when a homepage item exists, its watch-now response. It wraps the
 * menu and any calendar section in a HomeWrapper, which fills the pager, sets the calendar badge
 * and selects the current page. A second stream reports the current menu item, and page selections
 * write it back. Request observables stay in fields until finished, so subscribeRequestsOnResume
 * can resubscribe to them and restoreDataOnConfigurationChange can replay the cached mHomeWrapper.
 */
package com.renrovo.ott.solution.android.ui.home;

import com.renrovo.ott.solution.android.data.models.config.Config;
import com.renrovo.ott.solution.android.data.models.config.SettingItem;
import com.renrovo.ott.solution.android.data.models.config.TempConfig;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.WatchNowRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.BasePresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;
import com.onesignal.OneSignal;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class HomePresenter extends BasePresenter<HomeMvpView> {
    private final ConfigRepository mConfigRepository;
    private final AppRepository mAppRepository;
    private final WatchNowRepository mWatchNowRepository;
    /**
     * Non-null while a menu request is unfinished; each request field is cleared by its
     * subscriber's onCompleted or onError.
     */
    private Observable<HomeWrapper> mMenuRequest;
    private Observable<Item> mCurrentItemRequest;
    private Observable<List<SettingItem>> mSettingItemRequest;
    /**
     * The last loaded menu with its calendar section; once it is set, loadMenu starts no new menu
     * request.
     */
    private HomeWrapper mHomeWrapper;
    /**
     * The item whose page should be selected; it is compared with other items by id only.
     */
    private Item mCurrentMenuItem;


    public HomePresenter(SchedulerProvider schedulerProvider,
                         AppRepository appRepository,
                         ConfigRepository configRepository,
                         WatchNowRepository watchNowRepository) {
        super(schedulerProvider);
        mAppRepository = appRepository;
        mConfigRepository = configRepository;
        mWatchNowRepository = watchNowRepository;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {
        // Replays the cached menu to the view in the same order as the menu subscriber: pager
        // first, then badge, then current page.
        if (mHomeWrapper != null) {
            if (isViewAttached()) {
                getMvpView().loadPager(mHomeWrapper.itemList);
            }
            showBadge();
            if (mCurrentMenuItem != null && isViewAttached()) {
                getMvpView().showCurrentItem(menuItemToPosition());
            }
        }
    }

    @Override
    protected void subscribeRequestsOnResume() {
        if (mMenuRequest != null) {
            addSubscription(mMenuRequest, getMenuSubscriber());
        }
        if (mCurrentItemRequest != null) {
            addSubscription(mCurrentItemRequest, getCurrentItemSubscriber());
        }
        if (mSettingItemRequest != null) {
            addSubscription(mSettingItemRequest, getConfigSubscriber());
        }
    }

    /**
     * Each of the two requests starts only while its field is unset, so repeated calls do not
     * start duplicate requests.
     */
    public void loadMenu() {
        if (mHomeWrapper == null) {
            startMenuRequest();
        }
        if (mCurrentItemRequest == null) {
            mCurrentItemRequest = mAppRepository.getCurrentMenuItem()
                    .compose(this.<Item>handleDataRequest());
            addSubscription(mCurrentItemRequest, getCurrentItemSubscriber());
        }
    }

    private void startMenuRequest() {
        if (mMenuRequest == null) {
            mMenuRequest = Observable
                    .combineLatest(mConfigRepository.getConfig(), mConfigRepository.getEnvironmentType(), new Func2<Config, String, Config>() {
                        @Override
                        public Config call(Config config, String environmentType) {
                            return config;
                        }
                    })
                    .flatMap(new Func1<Config, Observable<String>>() {
                        @Override
                        public Observable<String> call(Config config) {
                            // The config value is not used; it only orders this URL lookup after a
                            // config has arrived.
                            return Observable.just(mConfigRepository.getUrlForEndPointByType("startup"));
                        }
                    })
                    .flatMap(new Func1<String, Observable<List<Item>>>() {
                        @Override
                        public Observable<List<Item>> call(String startUpUrl) {
                            return mAppRepository.getMenu(startUpUrl);
                        }
                    })
                    .flatMap(new Func1<List<Item>, Observable<HomeWrapper>>() {
                        @Override
                        public Observable<HomeWrapper> call(final List<Item> items) {
                            Item homeItem = null;
                            // The first item whose first link has rel "d3:actions:homepage"
                            // supplies the watch-now URL that is searched for a calendar section.
                            for (Item item : items) {
                                if (item.links.get(0).rel.equals("d3:actions:homepage")) {
                                    homeItem = item;
                                    break;
                                }
                            }
                            Observable<HomeWrapper> hw;
                            if (homeItem != null)
                            {
                                hw = mWatchNowRepository.getWatchNow(homeItem.links.get(0).href).flatMap(new Func1<ApiResponse, Observable<HomeWrapper>>() {
                                    @Override
                                    public Observable<HomeWrapper> call(ApiResponse apiResponse) {
                                        Section calendarSection = null;
                                        // Only the first section of type "d3:sections:calendar" is
                                        // kept; with none, calendarSection stays null and
                                        // showBadge later hides the calendar button.
                                        for (Section section : apiResponse.sections) {
                                            if (section.type.equals("d3:sections:calendar")) {
                                                calendarSection = section;
                                                break;
                                            }
                                        }
                                        return Observable.just(new HomeWrapper(items, calendarSection));
                                    }
                                });

                            }
                            else
                            {
                                // Without a homepage item, no watch-now call is made and the
                                // wrapper has no calendar section.
                                HomeWrapper homeWrapper = new HomeWrapper(items, null);
                                hw = Observable.just(homeWrapper);
                            }

                            return hw;
                        }
                    })
                    .compose(this.<HomeWrapper>handleDataRequest())
                    .doOnNext(new Action1<HomeWrapper>() {
                        @Override
                        public void call(HomeWrapper menuWrapper) {
                            mHomeWrapper = menuWrapper;
                            // The default current item is picked from the full list, before the
                            // filtering below, and only if the current-item stream has not already
                            // set one.
                            if (mCurrentMenuItem == null)
                            {
                                for (Item item :mHomeWrapper.itemList)
                                {
                                    if (item.links.get(0).rel.equals("d3:actions:homepage")) {
                                        mCurrentMenuItem = item;
                                        break;
                                    }
                                }

                            }
                            // Keep only the items tagged for the navigation menu
                            for (Iterator<Item> iter = mHomeWrapper.itemList.iterator(); iter.hasNext(); ) {
                                Item item = iter.next();
                                if (item.tags != null && item.tags.contains("d3:states:isMenuNavigationItem"))
                                    continue;
                                // Removing through the iterator avoids
                                // ConcurrentModificationException during the loop; the list is
                                // changed in place, so the same filtered object later reaches the
                                // view's adapter.
                                iter.remove();
                            }
                        }
                    });

            addSubscription(mMenuRequest, getMenuSubscriber());
        }
    }

    /**
     * The position is an index into the filtered list. The id is written to the repository only
     * when it is non-empty and differs from the current item's id. mCurrentMenuItem must already
     * be set, because its id is read.
     */
    public void itemClick(int position) {
        Item item = mHomeWrapper.itemList.get(position);
        if (!StringUtils.isEmpty(item.id) && !item.id.equals(mCurrentMenuItem.id)) {
            this.mAppRepository.setCurrentMenuItem(item.id);
        }
    }

    private Subscriber<HomeWrapper> getMenuSubscriber() {
        return new Subscriber<HomeWrapper>() {
            @Override
            public void onCompleted() {
                mMenuRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mMenuRequest = null;
            }

            @Override
            public void onNext(HomeWrapper menuWrapper) {
                // This is the same wrapper that doOnNext stored, already filtered to menu items.
                mHomeWrapper = menuWrapper;
                if (isViewAttached()) {
                    getMvpView().loadPager(mHomeWrapper.itemList);
                }
                showBadge();
                if (mCurrentMenuItem != null && isViewAttached()) {
                    getMvpView().showCurrentItem(menuItemToPosition());
                }
            }
        };
    }

    private Subscriber<Item> getCurrentItemSubscriber() {
        return new Subscriber<Item>() {
            @Override
            public void onCompleted() {
                mCurrentItemRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mCurrentItemRequest = null;
            }

            @Override
            public void onNext(Item item) {
                // Only a different id changes the selection, so repeated emissions of the same
                // item do not scroll the pager again.
                if (mCurrentMenuItem == null || !mCurrentMenuItem.id.equals(item.id)) {
                    mCurrentMenuItem = item;
                    // If the menu has not arrived yet, the item is only stored, and the menu
                    // subscriber selects its page once the menu loads.
                    if (mHomeWrapper != null && mHomeWrapper.itemList != null && isViewAttached()) {
                        getMvpView().showCurrentItem(menuItemToPosition());
                    }
                }
            }
        };
    }

    /**
     * Searches the filtered list by id in order. For ids [a, b, c] with current item b it returns
     * 1; if no menu item has the current id it returns -1.
     */
    private int menuItemToPosition() {
        int i = 0;
        for (; i < mHomeWrapper.itemList.size(); i++) {
            if (mHomeWrapper.itemList.get(i).id.equals(mCurrentMenuItem.id)) {
                return i;
            }
        }
        return -1;
    }

    private void showBadge() {
        // There are three outcomes: no calendar section hides the whole button; a non-empty
        // subtitle is shown as the badge text; a null or empty subtitle hides only the badge
        // count.
        if (mHomeWrapper.calendarSection != null)
        {
            if (mHomeWrapper.calendarSection.subtitle != null && !StringUtils.isEmpty(mHomeWrapper.calendarSection.subtitle))
            {
                if (isViewAttached())
                {
                    getMvpView().showCalendarBadgeLiveCount(mHomeWrapper.calendarSection.subtitle);
                }
            }
            else
            {
                if (isViewAttached())
                {
                    getMvpView().hideCalendarBadgeLiveCount();
                }
            }
        }
        else
        {
            if (isViewAttached())
            {
                getMvpView().hideCalendarButton();
            }
        }
    }

    /**
     * The section is passed even when it is null; in that case the view does nothing.
     */
    public void clickOnCalendarBadge() {
        if (isViewAttached() && mHomeWrapper != null) {
            getMvpView().navigateToLiveSchedule(mHomeWrapper.calendarSection);
        }
    }

    public void oneSignalRegisterTag() {
        // Starts only if no tag request is still running.
        if (mSettingItemRequest == null) {

            mSettingItemRequest = mConfigRepository.getConfigurationWithPrefValues().
                    flatMap(new Func1<TempConfig, Observable<SettingItem>>() {
                        @Override
                        public Observable<SettingItem> call(TempConfig tempConfig) {
                            TempConfig tcCloned = new TempConfig(tempConfig);
                            return Observable.from(tcCloned.settings);
                        }
                    }).
                    filter(new Func1<SettingItem, Boolean>() {
                        @Override
                        public Boolean call(SettingItem settingItem) {
                            // Keeps settings that are both notification settings and hidden;
                            // toList then collects them into one list per emitted config.
                            return settingItem.isNotification() && settingItem.isHidden;
                        }
                    }).
                    toList().
                    compose(this.<List<SettingItem>>handleDataRequest());
            addSubscription(mSettingItemRequest, getConfigSubscriber());
        }
    }

    private Subscriber<List<SettingItem>> getConfigSubscriber() {
        return new Subscriber<List<SettingItem>>() {
            @Override
            public void onCompleted() {
                mSettingItemRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mSettingItemRequest = null;
            }

            @Override
            public void onNext(List<SettingItem> settingItemList) {
                // Each kept setting is sent as its own OneSignal tag, set to its default value.
                if (settingItemList != null && settingItemList.size() > 0) {
                    for (SettingItem si : settingItemList) {

                        sendNotificationTgToOneSignal(si.oneSignalTag, si.defaultValue);
                    }
                }
            }
        };
    }

    /**
     * Builds a one-key JSON object and passes it to OneSignal.sendTags; for example, tag "news"
     * with false gives {"news":false}. A JSONException from put, such as for a null tag name, is
     * swallowed and nothing is sent.
     */
    public static void sendNotificationTgToOneSignal(String oneSignalTag, boolean defaultValue) {
        try {
            JSONObject jsonTags = new JSONObject();
            jsonTags.put(oneSignalTag, defaultValue);
            OneSignal.sendTags(jsonTags);
        } catch (JSONException e) {
        }
    }

    /**
     * Pairs the menu items with the calendar section from the homepage's watch-now response.
     * calendarSection is null when there is no homepage item or no calendar section.
     */
    public class HomeWrapper {
        public List<Item> itemList;
        public Section calendarSection;

        public HomeWrapper(List<Item> itemList, Section calendarSection) {
            this.itemList = itemList;
            this.calendarSection = calendarSection;
        }
    }
}
