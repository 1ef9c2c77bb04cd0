/*
 * Tablet variant of the live schedule filter screen. It receives the Item through the same "item"
 * extra and shows the same fragment, and it sizes its window to the full screen height and the
 * screen width minus a side margin.
 */
package com.renrovo.ott.solution.android.ui.live.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;

public class LiveScheduleFilterTabletActivity extends BaseActivity {
    private static final String TAG = LiveScheduleFilterTabletActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context, Item item) {
        Intent i = new Intent(context, LiveScheduleFilterTabletActivity.class);
        i.putExtra("item", item);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must precede super.onCreate, because window features cannot be requested after content
        // has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1280 px wide screen with a 100 px margin dimension gives a 1180 px
        // window; the margin is subtracted once in total, not once per side.
        params.width = OttImclUiUtility.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.login_dialog_side_margin);
        params.height = OttImclUiUtility.getScreenHeigth(this);
        getWindow().setAttributes(params);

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
