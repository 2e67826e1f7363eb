/*
 * Receiver named in the intent of the alarm that BaseService.makeAlarm schedules; its onReceive
 * body is empty.
 */
package com.oblalio.marsus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
