/*
 * Shared helpers for the home tests. openHome runs the app from its launch intent through the
 * splash and builds whichever home the splash starts. page and watchNowPage wait until a pager
 * page's fragment and view exist, logIn signs in against the local server through the app's
 * repository, item builds items with one link, and await polls the main looper. Callers must have
 * started a LocalServer before openHome or logIn, since both reach it through the app's
 * configuration and the ott.server property.
 */
package com.renrovo.ott.solution.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Link;
import com.renrovo.ott.solution.android.data.models.user.Token;
import com.renrovo.ott.solution.android.ui.base.activities.BaseToolbarActivity;
import com.renrovo.ott.solution.android.ui.splash.SplashActivity;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import localserver.AuthRoutes;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reaches the home screen the way a user does, from the launcher through the splash, for the tests of the
 * home screen, its pages and its menu.
 */
public final class HomeScreens {

    /**
     * No instances, since every member is static.
     */
    private HomeScreens() {
    }

    /**
     * Launches the app, waits for the splash to open home, and starts home with the splash's intent.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseToolbarActivity> T openHome() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent from the manifest, so the splash starts as the launcher
        // would start it.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Waits until the splash has started its next activity, then returns that intent.
        Intent home = PlayerRun.waitFor("the splash opens home", () -> shadowOf(splash).getNextStartedActivity());
        try {
            // The phone or the tablet home, as the splash chose.
            Class<T> screen = (Class<T>) Class.forName(home.getComponent().getClassName());
            return Robolectric.buildActivity(screen, home).setup().get();
        } catch (ClassNotFoundException e) {
            // A home class that the splash names but the classpath lacks fails the test.
            throw new AssertionError(e);
        }
    }

    public static HomeFragment homeFragment(BaseToolbarActivity home) {
        // Looks the home fragment up by the tag "HomeFragment", and gives null until the home
        // activity has added it.
        return (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("HomeFragment");
    }

    /**
     * The fragment of a page of the home pager, once it has its view.
     */
    public static Fragment page(BaseToolbarActivity home, int position) {
        HomeFragment homeFragment = homeFragment(home);
        // Both conditions are needed: the adapter registers a fragment when the pager creates it,
        // and the fragment's view may only come later.
        await("page " + position, () -> homeFragment.mAdapter.getRegisteredFragment(position) != null
                && homeFragment.mAdapter.getRegisteredFragment(position).getView() != null);
        return homeFragment.mAdapter.getRegisteredFragment(position);
    }

    /**
     * The phone's watch-now page (the first page) once it shows its list.
     */
    public static WatchNowFragment watchNowPage(BaseToolbarActivity home) {
        WatchNowFragment page = (WatchNowFragment) page(home, 0);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.rv);
        await("the watch-now list", () -> list.getAdapter().getItemCount() > 0);
        return page;
    }

    /**
     * Signs a served user in, as the login screen does, and gives the user's token.
     */
    public static Token logIn(String user, String password) {
        // Blocks on the first token emitted, so a failed sign-in surfaces as an error from
        // toBlocking.
        return App.getInstance().getComponent().userRepository()
                .login(System.getProperty("ott.server") + AuthRoutes.TOKEN, user, password)
                .toBlocking().first();
    }

    /**
     * An item with one link, as the served pages give them.
     */
    public static Item item(String id, String title, String rel, String href) {
        Link link = new Link();
        link.rel = rel;
        link.href = href;
        Item item = new Item();
        item.id = id;
        item.title = title;
        // Wrapped in an ArrayList so the links list can grow, which Arrays.asList alone does not
        // allow.
        item.links = new ArrayList<>(Arrays.asList(link));
        return item;
    }

    /**
     * Runs the main looper until the condition holds, for at most 15 seconds.
     */
    public static void await(String what, Callable<Boolean> condition) {
        PlayerRun.waitFor(what, condition);
    }
}
