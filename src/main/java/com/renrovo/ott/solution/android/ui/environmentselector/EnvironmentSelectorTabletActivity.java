/*
 * Tablet entry point for the environment selector, matching the phone activity: the toolbar title
 * comes from lbl_environment_selector, the fragment is added only on first creation, and finish
 * plays a slide-down exit. getCallingIntent stores the given Item under "item".
 */
package com.renrovo.ott.solution.android.ui.environmentselector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseBackActivity;

public class EnvironmentSelectorTabletActivity extends BaseBackActivity {

    private static final String TAG = EnvironmentSelectorTabletActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context, Item item){
        final Intent i = new Intent(context, EnvironmentSelectorTabletActivity.class);
        i.putExtra("item", item);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.lbl_environment_selector));

        // savedInstanceState is null only on first creation. On recreation the framework restores
        // the fragment, so another one is not added.
        if (savedInstanceState == null) {
            replaceFragment(EnvironmentSelectorFragment.newInstance());
        }
    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }

}
