/*
 * Hosts a CompetitionHubFragment for one Item behind a back-arrow toolbar. The Item goes into the
 * intent from getCallingIntent, and onCreate reads it back and passes it to the fragment.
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

public class CompetitionHubActivity extends BaseBackActivity {

    private static final String TAG = CompetitionHubActivity.class.getSimpleName();

    /**
     * The "item" key must match the one onCreate reads, and Item must be Serializable for
     * getSerializableExtra and the cast to work.
     */
    public static Intent getCallingIntent(Context context, Item item) {
        Intent i = new Intent(context, CompetitionHubActivity.class);
        i.putExtra("item", item);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarBackground(ContextCompat.getColor(this, R.color.main_bkg_color));
        // The toolbar background and title start fully transparent; the fragment's scroll listener
        // raises both as the list scrolls.
        setToolbarBackgroundAlpha(0f);
        setToolbarTitleAlpha(0f);
        mStatusbarPlaceHolder.setVisibility(View.VISIBLE);
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            Item item = (Item) getIntent().getSerializableExtra("item");
            replaceFragment(CompetitionHubFragment.newInstance(item));
        }
    }
}
