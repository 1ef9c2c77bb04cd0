/*
 * Shows the environment selector fragment under a toolbar titled with lbl_environment_selector.
 * The fragment is added only on first creation, and the screen closes with a slide-down exit
 * animation.
 */
package com.renrovo.ott.solution.android.ui.environmentselector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseBackActivity;

public class EnvironmentSelectorActivity extends BaseBackActivity {

    private static final String TAG = EnvironmentSelectorActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context, Item item){
        final Intent i = new Intent(context, EnvironmentSelectorActivity.class);
        i.putExtra("item", item);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.lbl_environment_selector));

        if (savedInstanceState == null) {
            replaceFragment(EnvironmentSelectorFragment.newInstance());
        }
    }

    @Override
    public void finish(){
        super.finish();
        // The enter animation applies to the screen being returned to and the exit animation to
        // this activity. Calling this right after finish() replaces the default close transition.
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }

}
