/*
 * Dagger component that injects ResetLocalNotificationService. The Builder must be given an
 * ApplicationComponent. build then creates the component, and initialize wraps that component in
 * two Providers, one for AppRepository and one for LocalNotificationRepository. Both feed a
 * MembersInjector that inject uses to fill in the service's fields. Nothing is cached here: each
 * injection asks the ApplicationComponent again.
 */
package com.renrovo.ott.solution.android.injection.components;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.injection.modules.ServiceModule;
import com.renrovo.ott.solution.android.services.ResetLocalNotificationService;
import com.renrovo.ott.solution.android.services.ResetLocalNotificationService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ServiceComponent. The service's two repositories come from the ApplicationComponent;
 * ServiceModule's bindings are never requested.
 */
public final class DaggerServiceComponent implements ServiceComponent {
  private Provider<AppRepository> appRepositoryProvider;

  private Provider<LocalNotificationRepository> localNotificationRepositoryProvider;

  private MembersInjector<ResetLocalNotificationService>
      resetLocalNotificationServiceMembersInjector;

  private DaggerServiceComponent(Builder builder) {
    // Checked only when the JVM runs with assertions enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each get() on this provider calls applicationComponent.appRepository() again. Whether the
    // same instance comes back is up to that component.
    this.appRepositoryProvider = new ApplicationAppRepositoryProvider(builder.applicationComponent);

    this.localNotificationRepositoryProvider =
        new ApplicationLocalNotificationRepositoryProvider(builder.applicationComponent);

    // The injector pulls from both providers each time it injects a service.
    this.resetLocalNotificationServiceMembersInjector =
        ResetLocalNotificationService_MembersInjector.create(
            appRepositoryProvider, localNotificationRepositoryProvider);
  }

  @Override
  public void inject(ResetLocalNotificationService resetLocalNotificationService) {
    // Assigns the service's injected fields in place. Calling it again assigns them again.
    resetLocalNotificationServiceMembersInjector.injectMembers(resetLocalNotificationService);
  }

  public static final class Builder {
    private ServiceModule serviceModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ServiceComponent build() {
      // A missing ServiceModule gets a default instance. A missing applicationComponent cannot be
      // defaulted and stops the build below.
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (applicationComponent == null) {
        // The message names ApplicationComponent's class, so a missing setter call is easy to
        // trace.
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServiceComponent(this);
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      // Rejects null at once with a NullPointerException, not later at build.
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Rejects null at once, so build's own check catches only the case where this setter was
      // never called.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class ApplicationAppRepositoryProvider implements Provider<AppRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationAppRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AppRepository get() {
      // If the component returns null, this throws NullPointerException with the message below
      // instead of injecting null.
      return Preconditions.checkNotNull(
          applicationComponent.appRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationLocalNotificationRepositoryProvider
      implements Provider<LocalNotificationRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationLocalNotificationRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LocalNotificationRepository get() {
      // As above: a null repository from the component throws, and null is never injected.
      return Preconditions.checkNotNull(
          applicationComponent.localNotificationRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
