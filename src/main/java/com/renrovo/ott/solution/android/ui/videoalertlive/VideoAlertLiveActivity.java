/*
 * Shows a VideoAlertLiveFragment full screen for one Item passed in the launch intent.
 * getCallingIntent stores the Item as a serializable extra under "item", onCreate reads it back
 * and adds the fragment only on first creation, and finish plays a closing animation.
 */
package com.renrovo.ott.solution.android.ui.videoalertlive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseNoNavigationActivity;

public class VideoAlertLiveActivity extends BaseNoNavigationActivity {

    @SuppressWarnings("unused")
    private static final String TAG = VideoAlertLiveActivity.class.getSimpleName();

    public static Intent getCallingIntent(final Context context, final Item item) {
        Intent i = new Intent(context, VideoAlertLiveActivity.class);

        i.putExtra("item", item);

        return i;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // savedInstanceState is null only on a fresh start; on recreation the fragment manager
        // restores the earlier fragment, so adding another would duplicate it.
        if (savedInstanceState == null) {
            Item item = (Item) getIntent().getSerializableExtra("item");
            replaceFragment(VideoAlertLiveFragment.newInstance(item));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so this exit transition replaces the default one.
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }
}
