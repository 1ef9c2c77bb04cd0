/*
 * Declares the fragment-level component. It takes app-wide objects from an ApplicationComponent it
 * depends on, adds what MvpFragmentModule supplies, and sets the injected fields of each listed
 * fragment. Objects cached under its per-activity scope live as long as one component instance, so
 * a fresh component gives fresh scoped objects while the app-wide ones stay shared.
 */
package com.renrovo.ott.solution.android.injection.components;

import com.renrovo.ott.solution.android.injection.PerActivity;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubFragment;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubTabletFragment;
import com.renrovo.ott.solution.android.ui.competitionhub.filter.CompetitionHubFilterFragment;
import com.renrovo.ott.solution.android.ui.environmentselector.EnvironmentSelectorFragment;
import com.renrovo.ott.solution.android.ui.explore.ExploreFragment;
import com.renrovo.ott.solution.android.ui.firstnotificationalert.FirstNotificationAlertFragment;
import com.renrovo.ott.solution.android.ui.help.HelpFragment;
import com.renrovo.ott.solution.android.ui.home.HomeFragment;
import com.renrovo.ott.solution.android.ui.live.LiveScheduleFragment;
import com.renrovo.ott.solution.android.ui.live.filter.LiveScheduleFilterFragment;
import com.renrovo.ott.solution.android.ui.login.LoginFragment;
import com.renrovo.ott.solution.android.ui.menu.MenuFragment;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingFragment;
import com.renrovo.ott.solution.android.ui.settings.SettingsFragment;
import com.renrovo.ott.solution.android.ui.splash.SplashFragment;
import com.renrovo.ott.solution.android.ui.videoalertlive.VideoAlertLiveFragment;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowFragment;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowTabletFragment;

import dagger.Component;

/**
 * As a dependent component, it can only use objects that ApplicationComponent exposes through its
 * methods, not every binding of the app-wide graph.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = MvpFragmentModule.class)
public interface MvpFragmentComponent {

  /**
   * Injection goes by the declared parameter type, so each fragment class, including the tablet
   * variants, needs its own method. Passing a subclass of a listed fragment would leave the
   * subclass's own fields unset.
   */
  void inject(CompetitionHubFragment competitionHubFragment);
  void inject(CompetitionHubTabletFragment competitionHubTabletFragment);
  void inject(CompetitionHubFilterFragment competitionHubFilterFragment);
  void inject(EnvironmentSelectorFragment environmentSelectorFragment);
  void inject(ExploreFragment exploreFragment);
  void inject(LoginFragment loginFragment);
  void inject(WatchNowFragment watchNowFragment);
  void inject(WatchNowTabletFragment watchNowTabletFragment);
  void inject(SplashFragment splashFragment);
  void inject(HomeFragment homeFragment);
  void inject(MenuFragment menuFragment);
  void inject(HelpFragment helpFragment);
  void inject(SettingsFragment settingsFragment);
  void inject(OnBoardingFragment onBoardingFragment);
  void inject(LiveScheduleFragment liveScheduleFragment);
  void inject(LiveScheduleFilterFragment liveScheduleFilterFragment);
  void inject(VideoAlertLiveFragment videoAlertLiveFragment);
  void inject(FirstNotificationAlertFragment firstNotificationAlertFragment);
}
