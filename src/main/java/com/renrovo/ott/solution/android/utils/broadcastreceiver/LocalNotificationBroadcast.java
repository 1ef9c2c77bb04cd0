/*
 * Posts the Notification carried in a reminder alarm's intent under the id stored beside it, then
 * asks the local notification repository to drop the reminders due before now. NOTIFICATION and
 * NOTIFICATION_ID are the extra keys that the sending side must use.
 */
package com.renrovo.ott.solution.android.utils.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrovo.ott.solution.android.App;

/**
 * Receives a due reminder alarm (StaticDataSource.addAlarmManager), posts its notification and
 * removes the stored reminders whose time has passed, so that a reboot re-arms only the coming ones.
 */
public class LocalNotificationBroadcast extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "notification-id";
    public static final String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // Without the id extra the notification is posted under id 0, so such notifications
        // replace one another.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        notificationManager.notify(id, notification);
        App.getInstance().getComponent().localNotificationRepository().removeOldLocalNotification(System.currentTimeMillis()).subscribe();
    }
}
