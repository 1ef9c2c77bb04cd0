/*
 * Starts the home screen. The calling intent carries the item, and onCreate shows the toolbar logo
 * and, on first creation only, places a HomeFragment built from that item under the tag
 * "HomeFragment".
 */
package com.renrovo.ott.solution.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseDropDownActivity;

/**
 * Phone host. As a BaseDropDownActivity it supplies the tab layout that HomeFragment borrows, and
 * the menu drops down from the top.
 */
public class HomeActivity extends BaseDropDownActivity {

    public HomeActivity() {
    }

    /**
     * The item goes under "item" and is read back in onCreate and by the menu.
     */
    public static Intent getCallingIntent(Context context, Item item) {
        Intent i = new Intent(context, HomeActivity.class);
        i.putExtra("item", item);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToolbarLogo();
        // Only on first creation; after recreation the fragment manager restores HomeFragment
        // itself, so it is not built again.
        if (savedInstanceState == null) {
            // An intent not built by getCallingIntent has no item, so null reaches
            // HomeFragment.newInstance; the tag lets the fragment be found again by name.
            replaceFragment(HomeFragment.newInstance((Item) getIntent().getSerializableExtra("item")), "HomeFragment");
        }
    }

}
