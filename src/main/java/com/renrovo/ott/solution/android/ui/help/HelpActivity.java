/*
 * Hosts the help screen for one content Item. getCallingIntent packs the Item into the intent
 * under the key "item", and onCreate reads it back and hands it to a new HelpFragment, so the key
 * string must match in both places.
 */
package com.renrovo.ott.solution.android.ui.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseBackActivity;

public class HelpActivity extends BaseBackActivity {
    private static final String TAG = HelpActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context, Item item) {
        Intent i = new Intent(context, HelpActivity.class);
        i.putExtra("item", item);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // Read only on a fresh start. getSerializableExtra returns null when the key is
            // absent, and that null is then passed to the fragment.
            Item item = (Item) getIntent().getSerializableExtra("item");
            replaceFragment(HelpFragment.newInstance(item));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-down exit overrides the default transition.
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }

}
