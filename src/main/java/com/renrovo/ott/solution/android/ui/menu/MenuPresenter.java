/*
 * Builds the side-menu list by appending a section of other apps, read from a Parse table, to the
 * base presenter's list, and sends taps on those app rows to the view. The package-name filter
 * reads the field set by init only when the query result flows through it, so init must be called
 * before the menu observable is subscribed. getMenuListObservable zips the base list with the
 * single padded list from the private query method. itemClick then dispatches on the first link's
 * rel of the tapped row.
 */
package com.renrovo.ott.solution.android.ui.menu;

import com.renrovo.ott.solution.android.data.models.content.Category;
import com.renrovo.ott.solution.android.data.models.content.Image;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.parse.ParseObservable;

public class MenuPresenter extends BaseMenuPresenter<MenuMvpView> {

    /**
     * Header text, the Parse class to query and the column names read from each row; the os column
     * must equal androidOS exactly, since StringUtils.equals is case-sensitive.
     */
    private final String sectionTitle = "FOX SPORTS APPS";
    private final String tableName = "fscom_Apps";
    private final String os = "os";
    private final String androidOS = "Android";
    private final String appName = "appName";
    private final String installUrl = "installUrl";
    private final String appLogoUrl = "appLogoUrl";

    /**
     * Package name of the running app, compared against each app row's derived package name so
     * this app is left out of its own section.
     */
    private String mPackageName = "";

    public MenuPresenter(SchedulerProvider schedulerProvider, AppRepository appRepository, ConfigRepository configRepository,
                         UserRepository userRepository, LocalNotificationRepository localNotificationRepository) {
        super(schedulerProvider, appRepository, configRepository, userRepository, localNotificationRepository);
    }

    /**
     * Stores the package name used by the self-filter in the query chain.
     */
    public void init(String packageName) {
        mPackageName = packageName;
    }

    /**
     * Zip pairs the base list with the one list emitted by toList and appends the app rows after
     * the base items in the base list object itself; for example base [A, B] and apps [spacer,
     * header, X] give [A, B, spacer, header, X].
     */
    @Override
    protected Observable<List<Item>> getMenuListObservable() {
        return super.getMenuListObservable()
                .zipWith(getFoxAppsForMenu(), new Func2<List<Item>, List<Item>, List<Item>>() {
                    @Override
                    public List<Item> call(List<Item> items, List<Item> foxItems) {
                        items.addAll(foxItems);
                        return items;
                    }
                });
    }

    private Observable<List<Item>> getFoxAppsForMenu() {

        // The query has no constraints, so every row of the table is fetched and all filtering
        // happens on the device.
        ParseQuery<ParseObject> query = ParseQuery.getQuery(tableName);

        return ParseObservable.find(query)
                .asObservable()
                //filter out item without the required properties
                .filter(new Func1<ParseObject, Boolean>() {
                    @Override
                    public Boolean call(ParseObject parseObject) {
                        // A row is kept only if os is exactly Android and appName, installUrl and
                        // appLogoUrl are all present; the map step below reads installUrl without
                        // a null check and relies on this.
                        return parseObject.containsKey(os) &&
                                StringUtils.equals(parseObject.getString(os), androidOS) &&
                                parseObject.containsKey(appName) &&
                                parseObject.containsKey(installUrl) &&
                                parseObject.containsKey(appLogoUrl);
                    }
                })
                //swizzle type and cast as Item
                .map(new Func1<ParseObject, Item>() {
                    @Override
                    public Item call(ParseObject parseObject) {
                        Item item = new Item();
                        item.id = "id";
                        item.title = parseObject.getString(appName);
                        item.category = new Category();
                        // The category type marks the row as an app cell, and description carries
                        // the package name that both the self-filter and itemClick use.
                        item.category.type = "d3:layout:fake:menu:cell:app";
                        // the package name is whatever follows "id=" in the install URL
                        String packageName = parseObject.getString(installUrl)
                                .substring(parseObject.getString(installUrl).indexOf("id=") + 3);
                        // For example an installUrl ending in "details?id=com.example.app" yields
                        // "com.example.app".
                        item.description = packageName;
                        // The logo is the row's only image and is tagged with the menu-app-icon
                        // type.
                        item.images = new ArrayList<>();
                        Image img = new Image();
                        img.href = parseObject.getString(appLogoUrl);
                        img.type = "d3:data:image:menuAppIcon";
                        item.images.add(img);
                        return item;
                    }
                })
                //filter out the app with the same package name as this one
                .filter(new Func1<Item, Boolean>() {
                    @Override
                    public Boolean call(Item item) {
                        // Exact string match, so only rows whose derived package equals the one
                        // given to init are dropped.
                        return !StringUtils.equals(item.description, mPackageName);
                    }
                })
                //to list
                .toList()
                //add header row and empty section row
                .map(new Func1<List<Item>, List<Item>>() {
                    @Override
                    public List<Item> call(List<Item> items) {
                        //add title row
                        Item titleItem = new Item();
                        titleItem.id = "SPACER";
                        titleItem.title = sectionTitle;
                        titleItem.category = new Category();
                        titleItem.category.type = "d3:layout:menu:cell";
                        // Both rows are inserted at index 0, so the spacer added second ends up
                        // first: [spacer, title, apps...].
                        items.add(0, titleItem);
                        //add empty row
                        Item spacerItem = new Item();
                        // The spacer reuses the SPACER id and cell type but has no title, making
                        // it an empty row.
                        spacerItem.id = "SPACER";
                        spacerItem.category = new Category();
                        spacerItem.category.type = "d3:layout:menu:cell";
                        items.add(0, spacerItem);
                        return items;
                    }
                });
    }

    @Override
    public void itemClick(int position) {
        // Rows with no links are ignored entirely, so they never reach the base handler. Only the
        // first link's rel is inspected: the two app-launch rels pass the row's package name from
        // description to the view, and any other rel falls back to the base presenter.
        if (!mMenuItemList.isEmpty()) {
            Item item = mMenuItemList.get(position);
            if (item.links == null || item.links.isEmpty()) {
                return;
            }
            String rel = item.links.get(0).rel;
            switch (rel) {
                case "d3:actions:launchFoxApp":
                    getMvpView().launchFoxApp(item.description);
                    break;
                case "d3:actions:launchFoxAppPlayStorePage":
                    getMvpView().launchFoxAppPlayStorePage(item.description);
                    break;
                default:
                    super.itemClick(position);
                    break;
            }
        }
    }
}
