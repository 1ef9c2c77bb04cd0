/*
 * Fills the two @Inject fields of ResetLocalNotificationService from Dagger providers.
 * injectMembers sets both fields at once, and the static helpers set one field at a time. The
 * providers are kept for the injector's lifetime and queried on every injection, so whether a call
 * yields a fresh or a shared repository depends on the binding behind each provider.
 */
package com.renrovo.ott.solution.android.services;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetLocalNotificationService_MembersInjector implements MembersInjector<ResetLocalNotificationService> {
  private final Provider<AppRepository> mAppRepositoryProvider;
  private final Provider<LocalNotificationRepository> mLocalNotificationRepositoryProvider;

  /**
   * The assertions reject null providers only when Java assertions are enabled; otherwise a null
   * provider fails later at get().
   */
  public ResetLocalNotificationService_MembersInjector(Provider<AppRepository> mAppRepositoryProvider, Provider<LocalNotificationRepository> mLocalNotificationRepositoryProvider) {  
    assert mAppRepositoryProvider != null;
    this.mAppRepositoryProvider = mAppRepositoryProvider;
    assert mLocalNotificationRepositoryProvider != null;
    this.mLocalNotificationRepositoryProvider = mLocalNotificationRepositoryProvider;
  }

  public static MembersInjector<ResetLocalNotificationService> create(Provider<AppRepository> mAppRepositoryProvider, Provider<LocalNotificationRepository> mLocalNotificationRepositoryProvider) {  
      return new ResetLocalNotificationService_MembersInjector(mAppRepositoryProvider, mLocalNotificationRepositoryProvider);
  }

  /**
   * A null instance is rejected with a NullPointerException before either provider is queried, and
   * the AppRepository field is set before the LocalNotificationRepository field.
   */
  @Override
  public void injectMembers(ResetLocalNotificationService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAppRepository = mAppRepositoryProvider.get();
    instance.mLocalNotificationRepository = mLocalNotificationRepositoryProvider.get();
  }

  /**
   * The static helpers set a single field and do not check the instance for null.
   */
  public static void injectMAppRepository(ResetLocalNotificationService instance, Provider<AppRepository> mAppRepositoryProvider) {
    instance.mAppRepository = mAppRepositoryProvider.get();
  }

  public static void injectMLocalNotificationRepository(ResetLocalNotificationService instance, Provider<LocalNotificationRepository> mLocalNotificationRepositoryProvider) {
    instance.mLocalNotificationRepository = mLocalNotificationRepositoryProvider.get();
  }
}
