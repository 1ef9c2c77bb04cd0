/*
 * On any broadcast delivered to it, this receiver starts ResetLocalNotificationService with an
 * explicit intent. It does not inspect the incoming intent's action.
 */
package com.renrovo.ott.solution.android.utils.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrovo.ott.solution.android.services.ResetLocalNotificationService;

public class BootCompletedBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intentService = new Intent(context, ResetLocalNotificationService.class);
        context.startService(intentService);
    }

}
