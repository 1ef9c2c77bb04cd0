/*
 * Checks that choosing an environment in the selector stores it and sends the app back through the
 * splash into that environment's menu. The test first stores "prod" through ConfigRepository and
 * opens home to see the prod menu, then uses the selector. Finally it rebuilds the splash from the
 * restart intent, and a home from the intent the splash starts. The repository is the app
 * component's shared instance, so its stored value carries across all of these activities within
 * the test.
 */
package com.renrovo.ott.solution.android.ui.environmentselector;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.ui.home.HomeActivity;
import com.renrovo.ott.solution.android.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.LocalServer;

import static com.renrovo.ott.solution.android.ui.home.HomeScreens.await;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The environment selector over the served config.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSelectorActivityTest {

    private LocalServer mServer;

    @Before
    public void setUp() {
        mServer = LocalServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void chosenEnvironmentIsStoredAndTheAppRestartsFromTheSplashWithItsMenu() {
        ConfigRepository config = App.getInstance().getComponent().configRepository();
        // initEnvironment gives back the stored environment in preference to its argument, as the
        // later call that still yields "staging" shows.
        config.initEnvironment("prod");
        HomeActivity prodHome = openHome();
        // Prod's menu has three tabs and staging's has two, which is how the test tells which
        // config home loaded.
        await("the prod menu's tabs", () -> prodHome.mTabLayout.getTabCount() == 3);
        EnvironmentSelectorActivity activity = Robolectric.buildActivity(EnvironmentSelectorActivity.class,
                EnvironmentSelectorActivity.getCallingIntent(RuntimeEnvironment.getApplication(), null)).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.environment_rv);
        // Waits for at least two rows, and the exact count check that follows catches any extra
        // environment.
        await("the two environments", () -> list.getChildCount() >= 2);
        assertEquals(2, list.getChildCount());
        // The selected mark is INVISIBLE, not GONE, on rows of other environments.
        assertRow(list.getChildAt(0), "prod", View.VISIBLE);
        assertRow(list.getChildAt(1), "staging", View.INVISIBLE);

        list.getChildAt(1).performClick();

        assertEquals("staging", config.getEnvironmentType().toBlocking().first());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK drops the old home and the selector, so the restarted app builds every screen
        // afresh.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        // The splash keeps the stored choice instead of its default, and home shows staging's menu.
        assertEquals("staging", config.initEnvironment("prod"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        Intent home = PlayerRun.waitFor("the splash opens home", () -> shadowOf(splash).getNextStartedActivity());
        HomeActivity stagingHome = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        await("the staging menu's tabs", () -> stagingHome.mTabLayout.getTabCount() == 2);
        // Index 1 is Explore in staging's two-tab menu, while in prod's menu that index holds the
        // hub.
        assertEquals("Explore", stagingHome.mTabLayout.getTabAt(1).getText());
    }

    /**
     * markVisibility is View.VISIBLE only for the row of the current environment.
     */
    private static void assertRow(View row, String type, int markVisibility) {
        assertEquals(type, ((TextView) row.findViewById(R.id.environment_type_tv)).getText().toString());
        assertEquals(markVisibility, row.findViewById(R.id.environment_selected_tv).getVisibility());
    }
}
