/*
 * Opens the app's other screens from a fragment. Each static method builds an Intent, mostly
 * through the target activity's getCallingIntent, chooses the tablet or phone activity by the
 * R.bool.isTablet resource, and starts it through start(), which logs instead of crashing when
 * nothing can handle the Intent. The two filter screens are instead started for a result with
 * their own request codes, and the video player is started through D3DivaStarter with its own
 * configuration object. No method reads or writes any field besides the constants, so calls can
 * come in any order. Every method needs an attached fragment, since its context supplies the
 * resources and the activity start.
 */
package com.renrovo.ott.solution.android.routing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.renrovo.diva.presentation.instantiation.project.D3DivaStarter;
import com.renrovo.diva.presentation.instantiation.project.DivaPlayerConfiguration;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.player.VideoPlayerConfiguration;
import com.renrovo.ott.solution.android.ui.account.AccountActivity;
import com.renrovo.ott.solution.android.ui.account.AccountTabletActivity;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubActivity;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubTabletActivity;
import com.renrovo.ott.solution.android.ui.competitionhub.filter.CompetitionHubFilterActivity;
import com.renrovo.ott.solution.android.ui.competitionhub.filter.CompetitionHubFilterTabletActivity;
import com.renrovo.ott.solution.android.ui.environmentselector.EnvironmentSelectorActivity;
import com.renrovo.ott.solution.android.ui.environmentselector.EnvironmentSelectorTabletActivity;
import com.renrovo.ott.solution.android.ui.explore.ExploreActivity;
import com.renrovo.ott.solution.android.ui.firstnotificationalert.FirstNotificationAlertActivity;
import com.renrovo.ott.solution.android.ui.firstnotificationalert.FirstNotificationAlertTabletActivity;
import com.renrovo.ott.solution.android.ui.help.HelpActivity;
import com.renrovo.ott.solution.android.ui.help.HelpTabletActivity;
import com.renrovo.ott.solution.android.ui.home.HomeActivity;
import com.renrovo.ott.solution.android.ui.home.HomeTabletActivity;
import com.renrovo.ott.solution.android.ui.live.LiveScheduleActivity;
import com.renrovo.ott.solution.android.ui.live.LiveScheduleTabletActivity;
import com.renrovo.ott.solution.android.ui.live.filter.LiveScheduleFilterActivity;
import com.renrovo.ott.solution.android.ui.live.filter.LiveScheduleFilterTabletActivity;
import com.renrovo.ott.solution.android.ui.login.LoginActivity;
import com.renrovo.ott.solution.android.ui.login.LoginTabletActivity;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingActivity;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingTabletActivity;
import com.renrovo.ott.solution.android.ui.settings.SettingsActivity;
import com.renrovo.ott.solution.android.ui.splash.SplashActivity;
import com.renrovo.ott.solution.android.ui.videoalertlive.VideoAlertLiveActivity;
import com.renrovo.ott.solution.android.ui.videoalertlive.VideoAlertLiveTabletActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Every screen change of the app. Each method starts from the calling fragment, so results come
 * back to it, and opens the tablet activity on a tablet (R.bool.isTablet), else the phone one.
 */
@Singleton
public class Navigator {

    /**
     * Log tag for the message start() writes when nothing handles an Intent.
     */
    private static final String TAG = Navigator.class.getSimpleName();

    /**
     * The request code CompetitionHub fragments wait for, with the chosen filter as result.
     */
    public static final int REQUEST_COMPETITION_HUB_FILTER = 1983;

    /**
     * The request code LiveScheduleFragment waits for, with the chosen filter as result.
     */
    public static final int REQUEST_LIVE_SCHEDULE_FILTER = 1984;

    /**
     * Injectable so a Navigator can be provided where needed, but every method is static, so an
     * instance carries no state.
     */
    @Inject
    public Navigator() {
    }

    /**
     * The tablet check reads resources from the fragment's context, so the fragment must be
     * attached; the item goes unchanged into the home activity's calling intent.
     */
    public static void launchHome(Fragment fragment, Item item) {
        Context context = fragment.getContext();
        start(fragment, isTablet(context)
                ? HomeTabletActivity.getCallingIntent(context, item)
                : HomeActivity.getCallingIntent(context, item));
    }

    /**
     * Starts the app again from the splash, on a new task, and closes the calling screen.
     */
    public static void launchSplash(Fragment fragment) {
        // Built here rather than with a getCallingIntent, and with no tablet branch: splash is the
        // same activity on both device kinds.
        Intent intent = new Intent(fragment.getContext(), SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task before
        // splash starts, so back cannot return to an old screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        start(fragment, intent);
        // Finishes the activity that hosts the fragment; this is skipped when getActivity()
        // returns null.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    public static void launchLogin(Fragment fragment) {
        Context context = fragment.getContext();
        start(fragment, isTablet(context)
                ? LoginTabletActivity.getCallingIntent(context)
                : LoginActivity.getCallingIntent(context));
    }

    /**
     * The onboarding type goes unchanged into the chosen activity's calling intent.
     */
    public static void launchOnBoarding(Fragment fragment, OnBoardingType type) {
        Context context = fragment.getContext();
        start(fragment, isTablet(context)
                ? OnBoardingTabletActivity.getCallingIntent(context, type)
                : OnBoardingActivity.getCallingIntent(context, type));
    }

    public static void navigateToAccount(Fragment fragment) {
        Context context = fragment.getContext();
        // The account screen always opens with OnBoardingType.MANUAL, whatever the caller passes
        // elsewhere.
        start(fragment, isTablet(context)
                ? AccountTabletActivity.getCallingIntent(context, OnBoardingType.MANUAL)
                : AccountActivity.getCallingIntent(context, OnBoardingType.MANUAL));
    }

    public static void launchHelp(Fragment fragment, Item item) {
        Context context = fragment.getContext();
        start(fragment, isTablet(context)
                ? HelpTabletActivity.getCallingIntent(context, item)
                : HelpActivity.getCallingIntent(context, item));
    }

    /**
     * Phone only: there is no tablet settings screen.
     */
    public static void launchSettings(Fragment fragment, Item item) {
        start(fragment, SettingsActivity.getCallingIntent(fragment.getContext(), item));
    }

    public static void launchExplore(Fragment fragment, Item item) {
        // Explore has a single activity for both device kinds, so no tablet check is made.
        start(fragment, ExploreActivity.getCallingIntent(fragment.getContext(), item));
    }

    public static void launchCompetitionHub(Fragment fragment, Item item) {
        Context context = fragment.getContext();
        start(fragment, isTablet(context)
                ? CompetitionHubTabletActivity.getCallingIntent(context, item)
                : CompetitionHubActivity.getCallingIntent(context, item));
    }

    /**
     * The choice comes back to the fragment's onActivityResult with REQUEST_COMPETITION_HUB_FILTER.
     */
    public static void launchCompetitionHubFilter(Fragment fragment, Item item) {
        Context context = fragment.getContext();
        // startActivityForResult is called directly, not through start(), so an
        // ActivityNotFoundException here is not caught and logged.
        fragment.startActivityForResult(isTablet(context)
                ? CompetitionHubFilterTabletActivity.getCallingIntent(context, item)
                : CompetitionHubFilterActivity.getCallingIntent(context, item), REQUEST_COMPETITION_HUB_FILTER);
    }

    public static void launchLiveSchedule(Fragment fragment, Item item) {
        Context context = fragment.getContext();
        start(fragment, isTablet(context)
                ? LiveScheduleTabletActivity.getCallingIntent(context, item)
                : LiveScheduleActivity.getCallingIntent(context, item));
    }

    /**
     * The choice comes back to the fragment's onActivityResult with REQUEST_LIVE_SCHEDULE_FILTER.
     */
    public static void launchLiveScheduleFilter(Fragment fragment, Item item) {
        Context context = fragment.getContext();
        // Same path as the competition-hub filter but with the live-schedule request code, so
        // onActivityResult can tell the two results apart.
        fragment.startActivityForResult(isTablet(context)
                ? LiveScheduleFilterTabletActivity.getCallingIntent(context, item)
                : LiveScheduleFilterActivity.getCallingIntent(context, item), REQUEST_LIVE_SCHEDULE_FILTER);
    }

    public static void launchEnvironmentSelector(Fragment fragment, Item item) {
        Context context = fragment.getContext();
        start(fragment, isTablet(context)
                ? EnvironmentSelectorTabletActivity.getCallingIntent(context, item)
                : EnvironmentSelectorActivity.getCallingIntent(context, item));
    }

    public static void showVideoAlertLive(Fragment fragment, Item item) {
        Context context = fragment.getContext();
        start(fragment, isTablet(context)
                ? VideoAlertLiveTabletActivity.getCallingIntent(context, item)
                : VideoAlertLiveActivity.getCallingIntent(context, item));
    }

    public static void showFirstLocalNotificationSet(Fragment fragment) {
        Context context = fragment.getContext();
        start(fragment, isTablet(context)
                ? FirstNotificationAlertTabletActivity.getCallingIntent(context)
                : FirstNotificationAlertActivity.getCallingIntent(context));
    }

    /**
     * Opens the item's link in the browser. An access token, when given, goes along as the
     * request's Authorization header.
     */
    public static void launchBrowser(Fragment fragment, Item item, String accessToken) {
        // The item's first link is the target, so the item needs at least one link; Uri.parse does
        // not validate the string.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.links.get(0).href));
        if (accessToken != null) {
            Bundle headers = new Bundle();
            // For a token "abc" the header value is "Bearer abc"; with a null token the Intent
            // carries no headers at all.
            headers.putString("Authorization", "Bearer " + accessToken);
            // Browser.EXTRA_HEADERS holds a Bundle of extra request headers for the browser to
            // send with the page load.
            intent.putExtra(Browser.EXTRA_HEADERS, headers);
        }
        start(fragment, intent);
    }

    public static void sendEmail(Fragment fragment, String to, String subject, String body) {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps; Uri.fromParts encodes
        // the address, so "to" needs no escaping.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // If no email app is installed, start() logs the failure and nothing opens.
        start(fragment, intent);
    }

    /**
     * Starts the video player with the item's configuration: the settings file and its key, the
     * video and its start point, the access token as the entitlement credentials, and the device
     * as the first three custom values.
     */
    public static void navigateToDiva(Fragment fragment, VideoPlayerConfiguration configuration, Context context) {
        // A fresh configuration is made per call; only the fields set below are filled, and the
        // rest keep DivaPlayerConfiguration's own defaults.
        DivaPlayerConfiguration divaPlayerConfiguration = new DivaPlayerConfiguration();
        divaPlayerConfiguration.configurationFileUrl = configuration.configurationFileUrl;
        divaPlayerConfiguration.configurationKey = configuration.configurationKey;
        divaPlayerConfiguration.videoId = configuration.videoId;
        divaPlayerConfiguration.relativeDeepLink = configuration.relativeDeepLink;
        divaPlayerConfiguration.entitlementUserContext = configuration.token;
        divaPlayerConfiguration.cs1 = configuration.device;
        divaPlayerConfiguration.cs2 = configuration.deviceDescription;
        divaPlayerConfiguration.cs3 = configuration.deviceId;
        // Started from the given context rather than the fragment, and not wrapped in start()'s
        // catch.
        D3DivaStarter.startDivaPlayer(context, divaPlayerConfiguration);
    }

    private static boolean isTablet(Context context) {
        // Read fresh from resources on every call, so the answer follows the current
        // configuration's R.bool.isTablet value.
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    private static void start(Fragment fragment, Intent intent) {
        // Only ActivityNotFoundException is caught. When no installed app handles the Intent (for
        // example, no browser for launchBrowser), the Intent is logged and the screen stays as it
        // was; any other exception still propagates.
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No activity for " + intent);
        }
    }
}
