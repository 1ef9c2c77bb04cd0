/*
 * Hosts the first-notification alert screen as a single fragment inside an activity with no
 * navigation bar. Callers start it through getCallingIntent, onCreate adds the fragment only on a
 * fresh start, and finish plays a slide-down exit animation.
 */
package com.renrovo.ott.solution.android.ui.firstnotificationalert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.activities.BaseNoNavigationActivity;

public class FirstNotificationAlertActivity extends BaseNoNavigationActivity {
    private static final String TAG = FirstNotificationAlertActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context) {
        Intent i = new Intent(context, FirstNotificationAlertActivity.class);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null bundle means Android is recreating the activity and restoring its fragments,
        // so adding another here would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(FirstNotificationAlertFragment.newInstance());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Placed right after super.finish() so the slide-down exit replaces the default
        // transition.
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }
}
