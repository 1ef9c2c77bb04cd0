/*
 * Puts the toolbar built by BaseToolbarActivity on top of the back layout and turns the toolbar's
 * navigation icon into a back button.
 */
package com.renrovo.ott.solution.android.ui.base.activities;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.renrovo.ott.solution.android.R;

/**
 * Activity with the toolbar above one fragment and a back button that closes the screen.
 */
public abstract class BaseBackActivity extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout keeps BaseActivity's fragment container; the toolbar goes above it.
        setContentView(R.layout.activity_back);
        LinearLayout container = (LinearLayout) findViewById(R.id.back_container);
        // Index 0 makes the toolbar the first child, so it sits above the fragment container, full
        // width and at its own height.
        container.addView(mToolBarView, 0, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so any override of it also applies to the toolbar
                // button.
                onBackPressed();
            }
        });

        setToolbarBackground(ContextCompat.getColor(this, R.color.toolbar_fill_bkg_color));
    }
}
