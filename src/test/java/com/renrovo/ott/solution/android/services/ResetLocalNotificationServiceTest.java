/*
 * Checks that a boot re-arms reminder alarms. Three reminders are stored, one of them a minute in
 * the past; that one's alarm is armed and fired so that its reminder is posted. A boot broadcast
 * then starts ResetLocalNotificationService through the receiver that the manifest registers. The
 * test waits until two alarms are scheduled and compares them, keyed by notification id, with the
 * two future reminders.
 */
package com.renrovo.ott.solution.android.services;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.data.models.localnotification.LocalNotification;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * After a reboot the system has no alarms; the boot broadcast re-arms one per stored reminder that
 * has not fired yet.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetLocalNotificationServiceTest {

    @Test
    public void bootReArmsTheComingReminders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalNotificationRepository reminders = App.getInstance().getComponent().localNotificationRepository();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // One minute before now, so this reminder has already passed when the boot happens.
        LocalNotification past = new LocalNotification("m-0", System.currentTimeMillis() - 60000, "Hillford v Riverside", "National League");
        reminders.saveLocalNotification(past);
        // The two future reminders are one hour apart: 1900000000000 and 1900003600000 ms.
        reminders.saveLocalNotification(new LocalNotification("m-1", 1900000000000L, "Bay Rovers v Hillford", "National League"));
        reminders.saveLocalNotification(new LocalNotification("m-2", 1900003600000L, "Riverside v Lakeside", "National League"));
        // Only the past reminder is armed here, so the next scheduled alarm is its own.
        App.getInstance().getComponent().appRepository().mStaticDataSource.addAlarmManager(past);
        // The alarm fires: the receiver posts the reminder.
        alarms.getNextScheduledAlarm().operation.send();
        // Runs the receiver's queued work on the main looper before the boot broadcast is sent.
        ShadowLooper.idleMainLooper();

        // The receiver the manifest registers for the boot broadcast starts the service.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // The broadcast must have started the service. Robolectric only records that start, so the
        // service is then built and started by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ResetLocalNotificationService.class.getName(), started.getComponent().getClassName());
        // Runs onCreate and then onStartCommand, with flags 0 and start id 1.
        Robolectric.buildService(ResetLocalNotificationService.class, started).create().startCommand(0, 1);

        // Polls for at most 200 × 20 ms, about 4 s, until two alarms are scheduled, because the
        // arming may finish after startCommand returns.
        for (int i = 0; i < 200 && alarms.getScheduledAlarms().size() < 2; i++) {
            Thread.sleep(20);
        }
        // Maps each alarm's notification-id extra to its trigger time; an alarm without the extra
        // maps under 0.
        Map<Integer, Long> armed = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            armed.put(shadowOf(alarm.operation).getSavedIntent().getIntExtra("notification-id", 0), alarm.triggerAtTime);
        }
        Map<Integer, Long> expected = new HashMap<>();
        // Notification ids are the hash codes of the item ids. Because the maps must be equal,
        // only these two ids at these times may be armed, and there may be no alarm for "m-0".
        expected.put("m-1".hashCode(), 1900000000000L);
        expected.put("m-2".hashCode(), 1900003600000L);
        assertEquals(expected, armed);
    }
}
