/*
 * Subclass of TestManager that moves each call onto a fitting thread: showToast runs on the UI
 * thread and onDelay on a background executor, so the sleeping loop never blocks the caller.
 * Instances come only from the getInstance_ factories, which build a new object on each call and
 * keep the given context, which rebind can later replace.
 */
package com.oblalio.marsus.alarm_manager;

import Views.TextView;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class TestManager_
    extends TestManager
{

    private Context context_;
    private Object rootFragment_;

    private TestManager_(Context context) {
        context_ = context;
        init_();
    }

    private TestManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static TestManager_ getInstance_(Context context) {
        return new TestManager_(context);
    }

    public static TestManager_ getInstance_(Context context, Object rootFragment) {
        return new TestManager_(context, rootFragment);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showToast() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TestManager_.super.showToast();
            }

        }, 0L);
    }

    @Override
    public void onDelay(final TextView textView) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TestManager_.super.onDelay(textView);
                } catch (Throwable e) {
                    // A failure inside the loop goes to the default uncaught handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
