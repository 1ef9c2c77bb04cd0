/*
 * Opens the live schedule filter screen for one Item. getCallingIntent stores the item as a
 * Serializable extra under "item", and onCreate reads it back from that key and installs the
 * filter fragment for it. finish plays a slide-down exit transition.
 */
package com.renrovo.ott.solution.android.ui.live.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;

public class LiveScheduleFilterActivity extends BaseActivity {

    private static final String TAG = LiveScheduleFilterActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context, Item item) {
        Intent i = new Intent(context, LiveScheduleFilterActivity.class);
        i.putExtra("item", item);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment instead.
        if (savedInstanceState == null) {
            Item item = (Item) getIntent().getSerializableExtra("item");
            replaceFragment(LiveScheduleFilterFragment.newInstance(item));
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }
}
