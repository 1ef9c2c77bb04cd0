/*
 * Tablet variant of the first-notification alert host. It uses the same fragment and the same
 * slide-down exit as the phone activity, but removes the window title before the activity is
 * created.
 */
package com.renrovo.ott.solution.android.ui.firstnotificationalert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.activities.BaseNoNavigationActivity;

public class FirstNotificationAlertTabletActivity extends BaseNoNavigationActivity {
    private static final String TAG = FirstNotificationAlertTabletActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context) {
        Intent i = new Intent(context, FirstNotificationAlertTabletActivity.class);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested ahead of super.onCreate because Android requires window features to be
        // requested before any content is added to the window.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Only on a fresh start; on recreation the restored fragment is kept rather than replaced.
        if (savedInstanceState == null) {
            replaceFragment(FirstNotificationAlertFragment.newInstance());
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }
}
