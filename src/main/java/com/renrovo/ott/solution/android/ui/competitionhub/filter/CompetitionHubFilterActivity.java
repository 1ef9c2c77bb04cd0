/*
 * Hosts the competition hub filter screen. getCallingIntent packs the selected Item under the
 * "item" extra, and onCreate reads that same key back and hands it to
 * CompetitionHubFilterFragment.newInstance. Closing the screen plays a slide-down exit animation.
 */
package com.renrovo.ott.solution.android.ui.competitionhub.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;

public class CompetitionHubFilterActivity extends BaseActivity {

    private static final String TAG = CompetitionHubFilterActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context, Item item){
        final Intent i = new Intent(context, CompetitionHubFilterActivity.class);
        i.putExtra("item", item);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation. On recreation the fragment manager
        // restores the existing fragment, so a new instance is not built over it.
        if (savedInstanceState == null) {
            final Item item = (Item) getIntent().getSerializableExtra("item");
            replaceFragment(CompetitionHubFilterFragment.newInstance(item));
        }
    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }

}
