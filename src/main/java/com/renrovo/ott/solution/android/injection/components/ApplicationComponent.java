/*
 * Dagger component contract for the singleton object graph built from ApplicationModule, ApiModule
 * and DatabaseModule. The two inject methods fill the injected fields of an App or a BaseFragment.
 * The provision methods hand shared services and repositories to code that holds the component.
 * DaggerApplicationComponent implements it, and its Builder decides which modules must be
 * supplied.
 */
package com.renrovo.ott.solution.android.injection.components;

import android.content.Context;

import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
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
import com.renrovo.ott.solution.android.injection.ApplicationContext;
import com.renrovo.ott.solution.android.injection.modules.ApiModule;
import com.renrovo.ott.solution.android.injection.modules.ApplicationModule;
import com.renrovo.ott.solution.android.injection.modules.DatabaseModule;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.utils.ImageUtils;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, ApiModule.class, DatabaseModule.class})
public interface ApplicationComponent {
    // The generated implementation runs a no-op injector here, so the App passed in is left
    // unchanged.
    void inject(App app);

    // Fills BaseFragment's injected members; the implementation supplies the component's single
    // Navigator.
    void inject(BaseFragment baseFragment);

    // The qualifier selects the ApplicationModule's context binding, so a different Context
    // binding cannot be returned here by mistake.
    @ApplicationContext
    Context context();

    App application();

    PresenterManager presenterManager();

    SchedulerProvider schedulerProvider();

    ViewItemProvider viewItemProvider();

    Navigator navigator();

    ImageUtils imageUtils();

    // Repositories
    AppRepository appRepository();
    // The implementation caches each of these repositories in DoubleCheck, so every accessor
    // returns the same instance for the life of the component.
    ConfigRepository configRepository();
    CompetitionHubRepository competitionHubRepository();
    UserRepository userRepository();
    WatchNowRepository watchNowRepository();
    ExploreRepository exploreRepository();
    HelpRepository helpRepository();
    LiveScheduleRepository liveScheduleRepository();
    LocalNotificationRepository localNotificationRepository();
    VideoAlertLiveRepository videoAlertLiveRepository();
}
