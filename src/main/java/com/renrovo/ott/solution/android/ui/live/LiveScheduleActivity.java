/*
 * Hosts the live schedule screen. A caller builds the launch intent with getCallingIntent, which
 * stores the Item under the "item" extra, and onCreate reads that extra back and shows a
 * LiveScheduleFragment for it.
 */
package com.renrovo.ott.solution.android.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;

/**
 * Activity referring to Live Schedule fragment
 */
public class LiveScheduleActivity extends BaseActivity {

    private static final String TAG = LiveScheduleActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context, Item item) {
        Intent callingIntent = new Intent(context, LiveScheduleActivity.class);
        callingIntent.putExtra("item", item);
        return callingIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation, because after a recreate the fragment
        // manager restores the existing one and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            Item item = (Item)getIntent().getSerializableExtra("item");

            replaceFragment(LiveScheduleFragment.newInstance(item));
        }
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish() so that closing this screen uses
        // slide_down.
        super.finish();
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }
}
