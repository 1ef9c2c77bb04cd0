/*
 * Tablet host for the help screen, with the same flow as the phone version. The Item travels in
 * the intent under "item", is read back only on a fresh start and goes to a new HelpFragment;
 * finish plays the slide-down exit.
 */
package com.renrovo.ott.solution.android.ui.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseBackActivity;

public class HelpTabletActivity extends BaseBackActivity {
    private static final String TAG = HelpActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context, Item item) {
        Intent i = new Intent(context, HelpTabletActivity.class);
        i.putExtra("item", item);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation so the restored fragment is not replaced; a missing extra gives
        // null.
        if (savedInstanceState == null) {
            Item item = (Item) getIntent().getSerializableExtra("item");
            replaceFragment(HelpFragment.newInstance(item));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation overrides the default one.
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }

}
