/*
 * Declares a per-service component that draws on an ApplicationComponent plus ServiceModule to set
 * the injected fields of the notification-reset service.
 */
package com.renrovo.ott.solution.android.injection.components;

import com.renrovo.ott.solution.android.injection.PerService;
import com.renrovo.ott.solution.android.injection.modules.ServiceModule;
import com.renrovo.ott.solution.android.services.ResetLocalNotificationService;

import dagger.Component;

@PerService
@Component(dependencies = ApplicationComponent.class, modules = ServiceModule.class)
public interface ServiceComponent {
  void inject(ResetLocalNotificationService resetLocalNotificationService);
}
