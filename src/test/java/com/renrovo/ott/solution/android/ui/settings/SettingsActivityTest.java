/*
 * One Robolectric test that opens the settings screen from the home menu and switches a
 * notification setting off. The server and its sign-in, entitlement and Parse routes are started
 * once per class, before the application exists, and the OneSignal SDK is replaced by
 * ShadowOneSignal so the tags it would send are recorded in SENT. The test finds the settings row
 * by title with position, follows the intent it starts, checks which settings are listed, toggles
 * the match-start switch through matchStart and then builds a second settings activity from the
 * same intent to show the choice was stored.
 */
package com.renrovo.ott.solution.android.ui.settings;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseToolbarActivity;
import com.renrovo.ott.solution.android.ui.home.HomePushTagsTest.ShadowOneSignal;

import org.json.JSONException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import localserver.AuthRoutes;
import localserver.EntitlementRoutes;
import localserver.LocalServer;
import localserver.ParseRoutes;

import static com.renrovo.ott.solution.android.ui.home.HomeScreens.await;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen, opened from the home menu's settings row over the bundled settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowOneSignal.class, instrumentedPackages = "com.onesignal")
public class SettingsActivityTest {

    /**
     * Static because it has to exist before the application is made; one server serves all tests
     * of the class.
     */
    private static LocalServer sServer;

    /**
     * Before the application is made, so that its Parse set-up meets the ott.server setting.
     */
    @BeforeClass
    public static void startServer() {
        sServer = LocalServer.start();
        AuthRoutes.install(sServer);
        EntitlementRoutes.install(sServer);
        ParseRoutes.install(sServer);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void menuRowOpensTheVisibleSettingsAndASwitchedOffOneIsKeptAndSent() throws JSONException {
        BaseToolbarActivity home = openHome();
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.menu_frame).findViewById(R.id.rv);
        // The menu is filled asynchronously, so this polls until a row titled Settings exists.
        await("the settings row", () -> position(menu, "Settings") >= 0);
        // The click goes to the row's text view, the view that carries the click handler.
        menu.findViewHolderForAdapterPosition(position(menu, "Settings")).itemView.findViewById(R.id.text).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.toolbar_title_tv)).getText().toString());
        RecyclerView rows = (RecyclerView) settings.findViewById(R.id.rv);
        await("the settings", () -> rows.getAdapter().getItemCount() > 0);
        // The category's header, then its one visible setting: the hidden "Goals" and "News" are not listed.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Notifications", title(rows, 0));
        // The category header shows no switch.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.setting_switch).getVisibility());
        assertEquals("Match start", title(rows, 1));
        assertTrue(matchStart(rows).isChecked());
        // Nothing about match start has been sent before the switch is touched.
        assertFalse(ShadowOneSignal.SENT.has("match_start"));

        matchStart(rows).performClick();

        // Switching off sends match_start as false at once.
        assertFalse(ShadowOneSignal.SENT.getBoolean("match_start"));
        // A second activity from the same intent shows the switch still off, so the choice was
        // kept and not only sent.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        RecyclerView rowsAgain = (RecyclerView) again.findViewById(R.id.rv);
        await("the settings again", () -> rowsAgain.getAdapter().getItemCount() > 0);
        assertFalse(matchStart(rowsAgain).isChecked());
    }

    private static int position(RecyclerView menu, String title) {
        List<Item> items = ((GenericItemAdapter) menu.getAdapter()).mData;
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(items.get(i).title)) {
                return i;
            }
        }
        // -1 when no row has the title, which keeps the await above polling.
        return -1;
    }

    private static String title(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.setting_title_tv)).getText().toString();
    }

    private static SwitchCompat matchStart(RecyclerView rows) {
        // Match start is always the row at position 1, right after its header.
        return (SwitchCompat) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.setting_switch);
    }
}
