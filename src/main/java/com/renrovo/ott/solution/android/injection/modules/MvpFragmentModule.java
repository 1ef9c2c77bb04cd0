/*
 * Dagger module that supplies one presenter per screen, each either recovered from a saved Bundle
 * through PresenterManager or built fresh from injected repositories and a SchedulerProvider.
 * Every provide method follows the same two steps: if mBundle is set, ask restorePresenter for a
 * presenter and cast it to the requested type; if that yields nothing, construct a new one. The
 * bundle is the only state the methods share, so whatever mBundle holds when a presenter is
 * requested decides between restoring and building.
 */
package com.renrovo.ott.solution.android.injection.modules;

import android.os.Bundle;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.CompetitionHubRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.ExploreRepository;
import com.renrovo.ott.solution.android.data.repository.HelpRepository;
import com.renrovo.ott.solution.android.data.repository.LiveScheduleRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.data.repository.VideoAlertLiveRepository;
import com.renrovo.ott.solution.android.data.repository.WatchNowRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubPresenter;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubTabletPresenter;
import com.renrovo.ott.solution.android.ui.competitionhub.filter.CompetitionHubFilterPresenter;
import com.renrovo.ott.solution.android.ui.environmentselector.EnvironmentSelectorPresenter;
import com.renrovo.ott.solution.android.ui.explore.ExplorePresenter;
import com.renrovo.ott.solution.android.ui.firstnotificationalert.FirstNotificationAlertPresenter;
import com.renrovo.ott.solution.android.ui.help.HelpPresenter;
import com.renrovo.ott.solution.android.ui.home.HomePresenter;
import com.renrovo.ott.solution.android.ui.live.LiveSchedulePresenter;
import com.renrovo.ott.solution.android.ui.live.filter.LiveScheduleFilterPresenter;
import com.renrovo.ott.solution.android.ui.login.LoginPresenter;
import com.renrovo.ott.solution.android.ui.menu.MenuPresenter;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingPresenter;
import com.renrovo.ott.solution.android.ui.settings.SettingsPresenter;
import com.renrovo.ott.solution.android.ui.splash.SplashPresenter;
import com.renrovo.ott.solution.android.ui.videoalertlive.VideoAlertLivePresenter;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowPresenter;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowTabletPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.Provides;

@dagger.Module
public class MvpFragmentModule {

    /**
     * Every provide method reads this to look up an existing presenter, and null means it always
     * builds a new one. The field is public and not final, so reassigning it after construction
     * changes what later requests return.
     */
    public Bundle mBundle;

    /**
     * Used when a screen comes back with saved state, so presenters can be restored instead of
     * rebuilt; passing null here behaves like the no-argument constructor.
     */
    public MvpFragmentModule(Bundle bundle) {
        mBundle = bundle;
    }

    /**
     * Leaves mBundle null, so each provide method skips restorePresenter and constructs a new
     * presenter.
     */
    public MvpFragmentModule() {

    }

    /**
     * The splash presenter needs the config, app and user repositories; the scheduler goes first
     * in the constructor arguments, as in every other presenter here.
     */
    @Provides
    SplashPresenter provideSplashPresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                           ConfigRepository configRepository, AppRepository appRepository,
                                           UserRepository userRepository) {
        // Starting at null lets a missing bundle and a failed restore both fall through to the
        // same construction branch.
        SplashPresenter presenter = null;
        if (mBundle != null) {
            // The cast assumes restorePresenter returns a SplashPresenter for this bundle; an
            // object of another presenter type makes it throw ClassCastException instead of
            // falling back to a new presenter.
            presenter = (SplashPresenter) presenterManager.restorePresenter(mBundle);
        }
        // Covers both cases: no bundle at all, or a bundle for which restorePresenter returned
        // null. For example, with mBundle set but nothing restored, a new SplashPresenter is still
        // built.
        if (presenter == null) {
            presenter = new SplashPresenter(schedulerProvider, configRepository, appRepository, userRepository);
        }

        return presenter;
    }

    /**
     * Same restore-or-create steps as the splash method; the new HomePresenter receives the
     * watch-now repository and no user repository.
     */
    @Provides
    HomePresenter provideHomePresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                       AppRepository appRepository, ConfigRepository configRepository,
                                       WatchNowRepository watchNowRepository) {
        HomePresenter presenter = null;
        if (mBundle != null) {
            presenter = (HomePresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new HomePresenter(schedulerProvider, appRepository, configRepository, watchNowRepository);
        }

        return presenter;
    }

    /**
     * Of the first three presenters, only MenuPresenter also receives LocalNotificationRepository,
     * which is passed last to its constructor.
     */
    @Provides
    MenuPresenter provideMenuPresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                       AppRepository appRepository, ConfigRepository configRepository,
                                       UserRepository userRepository, LocalNotificationRepository localNotificationRepository) {
        MenuPresenter presenter = null;
        if (mBundle != null) {
            presenter = (MenuPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new MenuPresenter(schedulerProvider, appRepository, configRepository, userRepository, localNotificationRepository);
        }

        return presenter;
    }

    /**
     * This parameter list puts ConfigRepository and UserRepository before SchedulerProvider, and
     * the matching factory calls its providers in this declared order.
     */
    @Provides
    CompetitionHubPresenter provideCompetionHubPresenter(PresenterManager presenterManager, ConfigRepository configRepository,
                                                            UserRepository userRepository, SchedulerProvider schedulerProvider,
                                                            CompetitionHubRepository competitionHubRepository,
                                                            AppRepository appRepository, LocalNotificationRepository localNotificationRepository) {
        CompetitionHubPresenter presenter = null;
        if (mBundle != null) {
            presenter = (CompetitionHubPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            // Arguments are reordered for the constructor as scheduler, config, user, competition
            // hub, app, local notification; keep the two lists matched if either one changes.
            presenter = new CompetitionHubPresenter(schedulerProvider, configRepository, userRepository,
                    competitionHubRepository, appRepository, localNotificationRepository);
        }

        return presenter;
    }

    /**
     * A tablet variant with the same dependencies as the phone presenter, but restore must yield a
     * CompetitionHubTabletPresenter for the cast to succeed.
     */
    @Provides
    CompetitionHubTabletPresenter provideCompetionHubTabletPresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                                                     ConfigRepository configRepository,
                                                                   UserRepository userRepository,
                                                                   CompetitionHubRepository competitionHubRepository,
                                                                   AppRepository appRepository,
                                                                   LocalNotificationRepository localNotificationRepository) {
        CompetitionHubTabletPresenter presenter = null;
        if (mBundle != null) {
            presenter = (CompetitionHubTabletPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            // Built with the same six arguments, in the same order, as CompetitionHubPresenter.
            presenter = new CompetitionHubTabletPresenter(schedulerProvider, configRepository, userRepository,
                    competitionHubRepository, appRepository, localNotificationRepository);
        }
        return presenter;
    }

    /**
     * Login gets only the config and user repositories besides the scheduler.
     */
    @Provides
    LoginPresenter provideLoginPresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                         ConfigRepository configRepository, UserRepository userRepository) {
        LoginPresenter presenter = null;
        if (mBundle != null) {
            presenter = (LoginPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new LoginPresenter(schedulerProvider, configRepository, userRepository);
        }
        return presenter;
    }

    /**
     * WatchNowPresenter and the tablet variant below take identical dependencies, and each falls
     * back to constructing its own type when restore gives nothing.
     */
    @Provides
    WatchNowPresenter provideWatchNowPresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                               ConfigRepository configRepository, UserRepository userRepository,
                                               WatchNowRepository watchNowRepository, AppRepository appRepository,
                                               LocalNotificationRepository localNotificationRepository) {
        WatchNowPresenter presenter = null;
        if (mBundle != null) {
            presenter = (WatchNowPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new WatchNowPresenter(schedulerProvider, configRepository, userRepository, watchNowRepository,
                    appRepository, localNotificationRepository);
        }

        return presenter;
    }

    /**
     * The cast below requires the restored object to be the tablet type; the constructor arguments
     * mirror those of WatchNowPresenter exactly.
     */
    @Provides
    WatchNowTabletPresenter provideWatchNowTabletPresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                                           ConfigRepository configRepository, UserRepository userRepository,
                                                         WatchNowRepository watchNowRepository,
                                                         AppRepository appRepository,
                                                         LocalNotificationRepository localNotificationRepository) {
        WatchNowTabletPresenter presenter = null;
        if (mBundle != null) {
            presenter = (WatchNowTabletPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new WatchNowTabletPresenter(schedulerProvider, configRepository, userRepository, watchNowRepository,
                    appRepository, localNotificationRepository);
        }

        return presenter;
    }

    /**
     * ExploreRepository fills the fourth constructor slot, between the user and app repositories,
     * the same slot other screen-specific repositories use.
     */
    @Provides
    ExplorePresenter provideExplorerActivityPresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                                      ConfigRepository configRepository, UserRepository userRepository,
                                                      ExploreRepository exploreRepository, AppRepository appRepository,
                                                      LocalNotificationRepository localNotificationRepository) {
        ExplorePresenter presenter = null;
        if (mBundle != null) {
            presenter = (ExplorePresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new ExplorePresenter(schedulerProvider, configRepository, userRepository, exploreRepository,
                    appRepository, localNotificationRepository);
        }

        return presenter;
    }

    /**
     * HelpRepository takes that same fourth slot; the other five arguments match those of the
     * explore presenter.
     */
    @Provides
    HelpPresenter provideHelpPresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                       ConfigRepository configRepository, UserRepository userRepository,
                                       HelpRepository helpRepository, AppRepository appRepository,
                                       LocalNotificationRepository localNotificationRepository) {
        HelpPresenter presenter = null;
        if (mBundle != null) {
            presenter = (HelpPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new HelpPresenter(schedulerProvider, configRepository, userRepository,
                    helpRepository, appRepository, localNotificationRepository);
        }

        return presenter;
    }

    /**
     * LiveScheduleRepository sits in the fourth slot here; the rest follows the shared
     * six-argument pattern.
     */
    @Provides
    LiveSchedulePresenter provideLiveSchedulePresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                                       ConfigRepository configRepository, UserRepository userRepository,
                                                       LiveScheduleRepository liveScheduleRepository, AppRepository appRepository,
                                                       LocalNotificationRepository localNotificationRepository) {
        LiveSchedulePresenter presenter = null;
        if (mBundle != null) {
            presenter = (LiveSchedulePresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new LiveSchedulePresenter(schedulerProvider, configRepository, userRepository,
                    liveScheduleRepository, appRepository, localNotificationRepository);
        }

        return presenter;
    }

    /**
     * Takes only the scheduler and LiveScheduleRepository, so no config, user or notification
     * repository reaches this presenter.
     */
    @Provides
    LiveScheduleFilterPresenter provideLiveScheduleFilterPresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                                       LiveScheduleRepository liveScheduleRepository) {
        LiveScheduleFilterPresenter presenter = null;
        if (mBundle != null) {
            presenter = (LiveScheduleFilterPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new LiveScheduleFilterPresenter(schedulerProvider, liveScheduleRepository);
        }

        return presenter;
    }

    /**
     * Mirrors the live-schedule filter, with CompetitionHubRepository as its single data source.
     */
    @Provides
    CompetitionHubFilterPresenter provideCompetitionHubFilterPresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                                                    CompetitionHubRepository competitionHubRepository) {
        CompetitionHubFilterPresenter presenter = null;
        if (mBundle != null) {
            presenter = (CompetitionHubFilterPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new CompetitionHubFilterPresenter(schedulerProvider, competitionHubRepository);
        }

        return presenter;
    }

    /**
     * VideoAlertLiveRepository fills the fourth slot in the same six-argument pattern.
     */
    @Provides
    VideoAlertLivePresenter provideVideoAlertLivePresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                                           ConfigRepository configRepository, UserRepository userRepository,
                                                           VideoAlertLiveRepository videoAlertLiveRepository, AppRepository appRepository,
                                                           LocalNotificationRepository localNotificationRepository) {
        VideoAlertLivePresenter presenter = null;
        if (mBundle != null) {
            presenter = (VideoAlertLivePresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new VideoAlertLivePresenter(schedulerProvider, configRepository, userRepository,
                    videoAlertLiveRepository, appRepository, localNotificationRepository);
        }

        return presenter;
    }


    /**
     * The scheduler parameter here is named scheduler, but it is still the SchedulerProvider
     * passed first to the constructor.
     */
    @Provides
    SettingsPresenter provideSettingsPresenter(PresenterManager presenterManager, SchedulerProvider scheduler,
                                               ConfigRepository configRepository) {
        SettingsPresenter presenter = null;
        if (mBundle != null) {
            presenter = (SettingsPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new SettingsPresenter(scheduler, configRepository);
        }

        return presenter;
    }

    /**
     * Has the same two dependencies as the settings presenter and goes through the same bundle
     * restore.
     */
    @Provides
    EnvironmentSelectorPresenter provideEnvironmentSelectorPresenter(PresenterManager presenterManager,
                                                                     SchedulerProvider scheduler,
                                                                     ConfigRepository configRepository) {
        EnvironmentSelectorPresenter presenter = null;
        if (mBundle != null) {
            presenter = (EnvironmentSelectorPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new EnvironmentSelectorPresenter(scheduler, configRepository);
        }

        return presenter;
    }

    /**
     * Onboarding uses the same three dependencies as login.
     */
    @Provides
    OnBoardingPresenter provideOnBoardingPresenter(PresenterManager presenterManager, SchedulerProvider schedulerProvider,
                                                   ConfigRepository configRepository, UserRepository userRepository) {
        OnBoardingPresenter presenter = null;
        if (mBundle != null) {
            presenter = (OnBoardingPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new OnBoardingPresenter(schedulerProvider, configRepository, userRepository);
        }

        return presenter;
    }

    /**
     * Only the scheduler is injected here, yet the bundle restore is still tried first.
     */
    @Provides
    FirstNotificationAlertPresenter provideFirstNotificationAlertPresenter(PresenterManager presenterManager,
                                                                           SchedulerProvider schedulerProvider) {
        FirstNotificationAlertPresenter presenter = null;
        if (mBundle != null) {
            presenter = (FirstNotificationAlertPresenter) presenterManager.restorePresenter(mBundle);
        }
        if (presenter == null) {
            presenter = new FirstNotificationAlertPresenter(schedulerProvider);
        }

        return presenter;
    }
}
