/*
 * Sleeps in 200 ms steps until the calling thread is interrupted, then restores the interrupt flag
 * and returns; showToast shows a fixed long toast.
 */
package com.oblalio.marsus.alarm_manager;

import Views.TextView;

import com.blankj.utilcode.util.ToastUtils;

public class TestManager {

    public void onDelay(TextView textView) {
        while (true) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        }

    }

    public void showToast() {
        ToastUtils.showLong("sasasasasas");
    }
}
