/*
 * Opens the explore screen for one Item. getCallingIntent stores the Item as a serializable extra
 * under "item", and onCreate reads it back and shows a new ExploreFragment built from it.
 */
package com.renrovo.ott.solution.android.ui.explore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseBackActivity;

public class ExploreActivity extends BaseBackActivity {

    private static final String TAG = ExploreActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context, Item item) {
        Intent i = new Intent(context, ExploreActivity.class);
        i.putExtra("item", item);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is only created the first time the activity starts. On recreation the
        // fragment manager restores the existing fragment, so adding another here would stack a
        // duplicate.
        if (savedInstanceState == null) {
            Item item = (Item) getIntent().getSerializableExtra("item");
            ExploreFragment fragment = ExploreFragment.newInstance(item);
            replaceFragment(fragment);
        }
    }
}
