/*
 * Broadcast receiver that answers every broadcast it receives with a long toast through
 * ToastUtils; it holds no state.
 */
package com.oblalio.marsus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;

public class WifiReceiver2 extends BroadcastReceiver {
    public WifiReceiver2() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtils.showLong("");
    }
}
