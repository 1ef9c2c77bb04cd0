/*
 * Android menu fragment that injects itself and gives the presenter the app's package name on
 * resume. Before showing the list, it rewrites the links of app cells according to whether the
 * package named in each cell's description is installed. It also opens an installed app or that
 * app's store page.
 */
package com.renrovo.ott.solution.android.ui.menu;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUtility;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Link;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MenuFragment extends BaseMenuFragment<MenuPresenter> implements MenuMvpView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class's onCreate runs.
        getMvpFragmentComponent(savedInstanceState).inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The presenter receives the package name before super.onResume runs.
        mPresenter.init(getContext().getPackageName());
        super.onResume();
    }

    @Override
    public void showList(List<Item> menuItemList) {
        for (Item i : menuItemList) {
            // Existing links of matching cells are replaced by a single link whose rel only
            // chooses between launching the app and opening its store page.
            if(StringUtils.equals(i.category.type,"d3:layout:fake:menu:cell:app")){
                i.links = new ArrayList<>();
                Link link = new Link();
                if(isAppInstalled(i.description)) {
                    link.rel = "d3:actions:launchFoxApp";
                }else{
                    link.rel = "d3:actions:launchFoxAppPlayStorePage";
                }
                i.links.add(link);
            }
        }

        super.showList(menuItemList);
    }

    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getContext().getPackageManager();
        boolean installed;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; that
            // exception becomes false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    @Override
    public void launchFoxApp(String packageName) {
        Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null when the package has no launch activity, and then
        // nothing starts.
        if (launchIntent != null) {
            startActivity(launchIntent);
        }
    }

    @Override
    public void launchFoxAppPlayStorePage(String packageName) {
        OttImclUtility.openApp(getActivity(),packageName);
    }
}
