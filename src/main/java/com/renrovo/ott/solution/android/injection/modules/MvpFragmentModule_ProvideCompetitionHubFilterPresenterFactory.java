/*
 * Supplies a CompetitionHubFilterPresenter to a Dagger graph. It holds the MvpFragmentModule and
 * three providers, and on each get() pulls one PresenterManager, SchedulerProvider and
 * CompetitionHubRepository and hands them to the module's provide method. The constructor only
 * stores its arguments, so nothing is resolved until get() runs. create() is the static route to a
 * factory instance. proxyProvideCompetitionHubFilterPresenter() calls the same module method with
 * values already in hand, skipping both the providers and the null check.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.CompetitionHubRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.competitionhub.filter.CompetitionHubFilterPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideCompetitionHubFilterPresenterFactory implements Factory<CompetitionHubFilterPresenter> {
  /**
   * Module whose provideCompetitionHubFilterPresenter method builds the presenter; the factory
   * adds no construction logic of its own.
   */
  private final MvpFragmentModule module;

  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompetitionHubRepository> competitionHubRepositoryProvider;

  public MvpFragmentModule_ProvideCompetitionHubFilterPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompetitionHubRepository> competitionHubRepositoryProvider) {
    // Java asserts run only when assertions are enabled. Otherwise a null argument is stored
    // unchecked and surfaces later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert presenterManagerProvider != null;
    this.presenterManagerProvider = presenterManagerProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert competitionHubRepositoryProvider != null;
    this.competitionHubRepositoryProvider = competitionHubRepositoryProvider;
  }

  @Override
  public CompetitionHubFilterPresenter get() {
    // Nothing is cached: every call pulls each provider again, in left-to-right argument order,
    // and invokes the module again. A null result is turned into a NullPointerException with the
    // message below instead of being returned.
    return Preconditions.checkNotNull(
        module.provideCompetitionHubFilterPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            competitionHubRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompetitionHubFilterPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompetitionHubRepository> competitionHubRepositoryProvider) {
    return new MvpFragmentModule_ProvideCompetitionHubFilterPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        competitionHubRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideCompetitionHubFilterPresenter(PresenterManager, SchedulerProvider, CompetitionHubRepository)}. */
  public static CompetitionHubFilterPresenter proxyProvideCompetitionHubFilterPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      CompetitionHubRepository competitionHubRepository) {
    return instance.provideCompetitionHubFilterPresenter(
        presenterManager,
        schedulerProvider,
        competitionHubRepository);
  }
}
