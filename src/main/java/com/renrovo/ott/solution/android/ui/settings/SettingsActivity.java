/*
 * Reads the menu item from the calling intent's "item" extra to title the toolbar, adds
 * SettingsFragment on first creation only, and closes with its own transition.
 */
package com.renrovo.ott.solution.android.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseBackActivity;

/**
 * The settings screen, titled with the menu item that opens it.
 */
public class SettingsActivity extends BaseBackActivity {

    public static Intent getCallingIntent(Context context, Item item) {
        Intent i = new Intent(context, SettingsActivity.class);
        // Stored as a Serializable extra under "item", the key onCreate reads back.
        i.putExtra("item", item);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, restored ones too; the extra must be present, or the cast item
        // is null and reading its title throws.
        setToolbarTitle(((Item) getIntent().getSerializableExtra("item")).title);

        if (savedInstanceState == null) {
            // A restored activity keeps its restored fragment, so a rotation does not stack a
            // second one.
            replaceFragment(new SettingsFragment());
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }
}
