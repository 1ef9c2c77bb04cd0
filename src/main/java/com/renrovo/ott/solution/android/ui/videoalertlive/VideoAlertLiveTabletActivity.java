/*
 * A separate activity class with the same launch flow as VideoAlertLiveActivity: the Item travels
 * as the "item" serializable extra, onCreate adds a VideoAlertLiveFragment for it only on first
 * creation, and finish applies the slide-down exit transition.
 */
package com.renrovo.ott.solution.android.ui.videoalertlive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseNoNavigationActivity;

public class VideoAlertLiveTabletActivity extends BaseNoNavigationActivity {
    public static Intent getCallingIntent(final Context context, final Item item) {
        Intent i = new Intent(context, VideoAlertLiveTabletActivity.class);

        i.putExtra("item", item);

        return i;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation, when the earlier fragment is restored instead.
        if (savedInstanceState == null) {
            Item item = (Item) getIntent().getSerializableExtra("item");
            replaceFragment(VideoAlertLiveFragment.newInstance(item));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Follows super.finish() so this transition replaces the default exit animation.
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }
}
