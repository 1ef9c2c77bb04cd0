/*
 * Sets match reminders from a LiveScheduleActivity filled from a served schedule page. Tapping a
 * row's selector and confirming the dialog stores a reminder and arms an RTC_WAKEUP alarm whose
 * broadcast carries the item id's hash code as notification-id. Firing the alarms posts
 * notifications under those same ids, and each notification's content intent opens SplashActivity.
 * The second test opens the schedule again and checks that tapping a stored reminder removes it
 * without a dialog. Helpers find rows by title, and alarms and stored reminders by item id.
 */
package com.renrovo.ott.solution.android.ui.base.item;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.localnotification.LocalNotification;
import com.renrovo.ott.solution.android.ui.firstnotificationalert.FirstNotificationAlertActivity;
import com.renrovo.ott.solution.android.ui.home.HomeScreens;
import com.renrovo.ott.solution.android.ui.live.LiveScheduleActivity;
import com.renrovo.ott.solution.android.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Match reminders set from the live schedule: confirmation, stored reminder, one alarm per reminder, and the
 * notification that its alarm posts.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private LocalServer mServer;
    private Context mContext;

    @Before
    public void setUp() {
        // A new local server for each test, which serves the schedule page.
        mServer = LocalServer.start();
        mContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void twoRemindersSetTwoAlarmsAndEachAlarmPostsItsOwnNotification() {
        LiveScheduleActivity activity = openSchedule();

        // The first reminder ever, which must also open the information screen.
        tap(activity, "Bay Rovers v Hillford");
        confirm();
        // The first reminder ever opens the information screen, which its button closes; later ones don't.
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FirstNotificationAlertActivity.class.getName(), first.getComponent().getClassName());
        FirstNotificationAlertActivity info = Robolectric.buildActivity(FirstNotificationAlertActivity.class, first).setup().get();
        assertEquals(info.getString(R.string.first_notification_alert_message),
                ((TextView) info.findViewById(R.id.first_notification_message_tv)).getText().toString());
        info.findViewById(R.id.first_notification_close_btn).performClick();
        assertTrue(info.isFinishing());

        tap(activity, "Riverside v Lakeside");
        confirm();
        // The second reminder starts no activity, so no information screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ShadowAlarmManager alarms = alarms();
        // One alarm for each reminder.
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        }
        // The alarm fires at the time stored with the reminder.
        assertEquals(stored("ls-2").realmGet$dateHourAlarm(), alarmOf("ls-2").triggerAtTime);

        // Fires every alarm and then runs the main looper, so the receivers post their
        // notifications.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(alarm);
        }
        ShadowLooper.idleMainLooper();

        // Notifications are posted under the item id's hash code, so the two reminders get
        // separate ids and both stay posted.
        Notification secondPosted = notifications().getNotification("ls-3".hashCode());
        assertEquals("Riverside v Lakeside", secondPosted.extras.getString(Notification.EXTRA_TITLE));
        Notification firstPosted = notifications().getNotification("ls-2".hashCode());
        assertEquals("Bay Rovers v Hillford", firstPosted.extras.getString(Notification.EXTRA_TITLE));

        // Each notification opens the app through the splash, the second one also after the first was opened.
        for (Notification notification : new Notification[]{firstPosted, secondPosted}) {
            try {
                // A cancelled pending intent fails the test rather than being skipped.
                notification.contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new AssertionError(e);
            }
            // getNextStartedActivity takes the recorded start off the queue, so each turn of the
            // loop sees only its own notification's start.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void aStoredReminderShowsOnTheScheduleAndRemovingItLeavesTheOther() {
        LiveScheduleActivity activity = openSchedule();
        tap(activity, "Bay Rovers v Hillford");
        confirm();
        tap(activity, "Riverside v Lakeside");
        confirm();
        // The latest dialog is the second confirmation. If a later tap shows a dialog, it replaces
        // this one.
        Dialog lastDialog = ShadowDialog.getLatestDialog();

        // Opened again, the schedule knows the stored reminder: a tap removes it at once, without asking.
        tap(openSchedule(), "Bay Rovers v Hillford");
        // The same latest dialog proves that the removal asked nothing.
        assertSame(lastDialog, ShadowDialog.getLatestDialog());

        List<ShadowAlarmManager.ScheduledAlarm> left = alarms().getScheduledAlarms();
        assertEquals(1, left.size());
        // assertSame holds only if both lookups return the same recorded alarm object, so the
        // alarm left is the one for ls-3.
        assertSame(alarmOf("ls-3"), left.get(0));
        assertNull(stored("ls-2"));
        assertNotNull(stored("ls-3"));
    }

    private LiveScheduleActivity openSchedule() {
        // A calendar item whose link points to the schedule page served by this test's server.
        Item item = HomeScreens.item("calendar", "Live schedule", "d3:actions:calendar", mServer.url() + "/app/pages/live-schedule.json");
        LiveScheduleActivity activity = Robolectric.buildActivity(LiveScheduleActivity.class,
                LiveScheduleActivity.getCallingIntent(mContext, item)).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // The schedule fills its list asynchronously, so the test waits until rows are attached.
        HomeScreens.await("the schedule's rows", () -> rv.getChildCount() > 0);
        assertTrue(rv.getChildCount() > 0);
        return activity;
    }

    /**
     * Taps the schedule row that shows this title.
     */
    private static void tap(LiveScheduleActivity activity, String title) {
        // Only the rows currently attached to the RecyclerView are searched, so a row that is not
        // laid out is not found.
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView titleTv = (TextView) row.findViewById(R.id.title_tv);
            // Rows without a title view are skipped, and contentEquals compares the text with the
            // title.
            if (titleTv != null && title.contentEquals(titleTv.getText())) {
                row.findViewById(R.id.selector).performClick();
                // Runs the main looper so that the dialog, or the immediate removal, has happened
                // before the caller goes on.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // No attached row has this title.
        throw new AssertionError("no row " + title);
    }

    private static void confirm() {
        // The confirmation must be the latest dialog and still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so that storing the reminder and arming its alarm finish before the
        // caller checks them.
        ShadowLooper.idleMainLooper();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The scheduled alarm whose broadcast carries this reminder's notification id, or null.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmOf(String itemId) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // A missing extra reads as 0. The id is compared with the item id's hash code, as the
            // app uses it.
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("notification-id", 0) == itemId.hashCode()) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * The stored reminder of this item, or null.
     */
    private static LocalNotification stored(String itemId) {
        // single() takes the one list that getAllNotification emits, blocking until it arrives.
        for (LocalNotification reminder : App.getInstance().getComponent().localNotificationRepository()
                .getAllNotification().toBlocking().single()) {
            // Reminders are matched by their stored item id; the first match is returned.
            if (itemId.equals(reminder.realmGet$itemID())) {
                return reminder;
            }
        }
        return null;
    }
}
