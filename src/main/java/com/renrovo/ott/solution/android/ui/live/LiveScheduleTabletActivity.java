/*
 * Follows the same launch and fragment flow as LiveScheduleActivity, but shows the screen as a
 * title-less window. The window is as tall as the screen and as wide as the screen minus a side
 * margin.
 */
package com.renrovo.ott.solution.android.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;

public class LiveScheduleTabletActivity extends BaseActivity {

    private static final String TAG = LiveScheduleTabletActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context, Item item) {
        Intent callingIntent = new Intent(context, LiveScheduleTabletActivity.class);
        callingIntent.putExtra("item", item);

        return callingIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Example: a 1200 px wide screen with a 100 px login_dialog_side_margin gives a 1100 px
        // wide window.
        p.width = OttImclUiUtility.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.login_dialog_side_margin);
        p.height = OttImclUiUtility.getScreenHeigth(this);
        getWindow().setAttributes(p);

        // The fragment is added only on first creation, since after a recreate the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) {
            Item item = (Item)getIntent().getSerializableExtra("item");

            replaceFragment(LiveScheduleFragment.newInstance(item));
        }
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish() so that closing this window uses
        // slide_down.
        super.finish();
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }
}
