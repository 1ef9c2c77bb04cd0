/*
 * Hosts the competition hub tablet fragment for a single item passed through the launching intent.
 * The toolbar starts fully transparent.
 */
package com.renrovo.ott.solution.android.ui.competitionhub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseBackActivity;

public class CompetitionHubTabletActivity extends BaseBackActivity {
    private static final String TAG = CompetitionHubTabletActivity.class.getSimpleName();


    /**
     * Packs the item as a serializable extra under "item", the key onCreate reads back.
     */
    public static Intent getCallingIntent(Context context, Item item) {
        Intent i = new Intent(context, CompetitionHubTabletActivity.class);
        i.putExtra("item", item);
        return i;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarBackground(ContextCompat.getColor(this, R.color.main_bkg_color));

        // Both alphas start at 0. The fragment's scroll listener then raises them as the content
        // scrolls.
        setToolbarBackgroundAlpha(0);
        setToolbarTitleAlpha(0);


        mStatusbarPlaceHolder.setVisibility(View.VISIBLE);

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing fragment.
        if (savedInstanceState == null) {

            Item item = (Item)getIntent().getSerializableExtra("item");
            this.replaceFragment(CompetitionHubTabletFragment.newInstance(item));
        }

    }


}
