/*
 * Tablet variant of the filter screen. It uses the same "item" extra and the same fragment as the
 * phone activity, but shows them in a title-less window sized to the full screen height and to the
 * screen width less the login_dialog_side_margin dimension.
 */
package com.renrovo.ott.solution.android.ui.competitionhub.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;

public class CompetitionHubFilterTabletActivity extends BaseActivity {

    private static final String TAG = CompetitionHubFilterTabletActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context, Item item){
        final Intent i = new Intent(context, CompetitionHubFilterTabletActivity.class);
        i.putExtra("item", item);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the window's content is set, so this call
        // comes before super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1200 px wide screen with a 100 px margin dimension gives a window 1100 px
        // wide.
        params.width = OttImclUiUtility.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.login_dialog_side_margin);
        params.height = OttImclUiUtility.getScreenHeigth(this);
        getWindow().setAttributes(params);

        // The fragment is created only on first launch; on recreation the restored fragment is
        // kept.
        if (savedInstanceState == null) {
            final Item item = (Item) getIntent().getSerializableExtra("item");
            replaceFragment(CompetitionHubFilterFragment.newInstance(item));
        }
    }

    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }

}
