/*
 * Subclass of FragmentAlarms that binds its views and moves callbacks onto the right thread.
 * During onCreate it makes its own OnViewChangedNotifier current and registers itself as a
 * listener. When onViewCreated runs, that notifier calls onViewChanged, which looks up rv and msg
 * in the root view kept by onCreateView. Almost every other override wraps the superclass call in
 * a Runnable and queues it on the main thread through UiThreadExecutor; makeAlarmData instead goes
 * to BackgroundExecutor. FragmentBuilder_ creates instances with arguments, and a per-instance map
 * holds beans keyed by class.
 */
package com.oblalio.marsus.page_alarms;

import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblalio.marsus.R;
import com.oblalio.marsus.models.ResponseModel;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentAlarms_
        extends FragmentAlarms
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance: listeners registered while it is current end up here, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the fragment, held from onCreateView until onDestroyView so
     * internalFindViewById has something to search; it is null outside that window.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current and returns the one it displaced,
        // so the registration in init_ lands in onViewChangedNotifier_. Calling init_ before this
        // swap would register the listener with whatever notifier was current instead.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate still runs while this fragment's notifier is current, so any listener
        // registered during it also attaches here.
        super.onCreate(savedInstanceState);
        // Restores the displaced notifier so objects created after this fragment do not register
        // with its notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of failing when called before onCreateView or after onDestroyView,
        // so a lookup at those times binds null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        // The cast to T is unchecked, so a wrong view type only fails at the caller's own cast,
        // such as those in onViewChanged.
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; the layout is inflated here only when it returns
        // null. attachToRoot is false because the fragment's host adds the returned view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_alarms, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fields are cleared only after super.onDestroyView returns, so the base method still
        // sees the bound views. Clearing them afterwards releases the destroyed view hierarchy.
        super.onDestroyView();
        contentView_ = null;
        rv = null;
        msg = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs inside onCreate while this instance's notifier is current, which is what routes the
        // later notifyViewChanged to onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so the base method runs before rv and msg are bound for
        // this view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; build() returns this subclass, so view binding and
     * thread routing always apply.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The explicit casts throw ClassCastException if the layout puts a different view type
        // under these ids. A missing id, or no root view, leaves the field null.
        rv = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        msg = (TextView) hasViews.internalFindViewById(R.id.msg);
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
         // The superclass call is wrapped in a Runnable and queued on the main thread with no
         // delay, so the caller returns before it runs. The base logic can then touch views even
         // when the call comes from a network or worker thread.
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.connectWiFi(ssid, pass);
             }
         }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
         // The boolean parameter is final so the anonymous Runnable can capture it and read it
         // when it runs.
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.onWiFiResult(isConnected);
             }
         }, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
         // Only the ResponseModel reference is captured, so any change the caller makes to that
         // object before the task runs is seen by the superclass method.
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.authUserInfo(response);
             }
         }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.authLogin(response);
             }
         }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.authRegister(response);
             }
         }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.authRegisterVerify(response);
             }
         }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.hubRemove(response);
             }
         }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.removeShareDevice(response);
             }
         }, 0L);
    }

    /**
     * Same main-thread routing as the other response callbacks. Calls from one thread, all queued
     * with zero delay, run in the order they were made.
     */
    @Override
    public void deviceList(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.deviceList(response);
             }
         }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.authRegisterResend(response);
             }
         }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.authChangePassword(response);
             }
         }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.authResetPasswordCode(response);
             }
         }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.authResetPasswordVerify(response);
             }
         }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.authResetPasswordVerifyByPhone(response);
             }
         }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.hubSendMsg(response);
             }
         }, 0L);
    }

    /**
     * Routed to the main thread in the same way; a burst of status results is handled one at a
     * time, in arrival order.
     */
    @Override
    public void deviceStatus(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.deviceStatus(response);
             }
         }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.addDevice(response);
             }
         }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.secalarmdismiss(response);
             }
         }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.secalarmtimeout(response);
             }
         }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.removeDevice(response);
             }
         }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.bindDevice(response);
             }
         }, 0L);
    }

    /**
     * Queued like the rest; if the fragment's view has been destroyed by the time the task runs,
     * rv and msg are already null.
     */
    @Override
    public void hubList(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.hubList(response);
             }
         }, 0L);
    }

    @Override
    public void serverport(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.serverport(response);
             }
         }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.getSystemParams(response);
             }
         }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.addShareDevice(response);
             }
         }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.shareDeviceList(response);
             }
         }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.hubRename(response);
             }
         }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.authResetPasswordByPhone(response);
             }
         }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.device_log_report(response);
             }
         }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.renameDevice(response);
             }
         }, 0L);
    }

    /**
     * Weather responses follow the same zero-delay queuing as every other response handler here.
     */
    @Override
    public void weatherData(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.weatherData(response);
             }
         }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.hub_log_report(response);
             }
         }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.SysLogReport(response);
             }
         }, 0L);
    }

    @Override
    public void city_list(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.city_list(response);
             }
         }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.authModifyUser(response);
             }
         }, 0L);
    }

    @Override
    public void onResponse(final ResponseModel response) {
         // Generic response path, routed to the main thread like the specific handlers above.
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.onResponse(response);
             }
         }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel response) {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.authLogout(response);
             }
         }, 0L);
    }

    @Override
    public void closeDialog() {
         // Queued too, so a closeDialog issued after showMessage from the same thread runs after
         // the message has been shown.
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.closeDialog();
             }
         }, 0L);
    }

    @Override
    public void onError(final Object... args) {
         // Unlike the other wrappers, this delays by 1000 ms. If onError and showMessage are
         // called at the same moment, showMessage runs first and onError about a second later. The
         // varargs array is captured as is.
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.onError( args);
             }
         }, 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
         // All six arguments are captured at call time and passed unchanged when the task runs on
         // the main thread.
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
             }
         }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.onWeatherUpdated();
             }
         }, 0L);
    }

    @Override
    public void makeAdapter() {
         // Adapter work runs on the main thread, so it may be requested from the background task
         // that makeAlarmData starts.
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 FragmentAlarms_.super.makeAdapter();
             }
         }, 0L);
    }

    @Override
    public void makeAlarmData() {
         // Runs the base makeAlarmData on a BackgroundExecutor thread with no delay, so the base
         // method runs off the main thread. Any callbacks it makes through the overrides here,
         // such as makeAdapter, are queued back onto the main thread.
         BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
             @Override
             public void execute() {
                try {
                    FragmentAlarms_.super.makeAlarmData();
                } catch (Throwable e) {
                    // Any Throwable is passed to the process-wide default uncaught-exception
                    // handler together with the worker thread. The failure then surfaces as it
                    // would on an ordinary thread instead of being dropped inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
             }
         });
    }

    /**
     * Typed builder: the first type parameter makes the inherited setters return FragmentBuilder_,
     * so calls can be chained. Its result is declared as the base FragmentAlarms.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, FragmentAlarms> {


        @Override
        public FragmentAlarms build() {
            // Instantiates this subclass rather than FragmentAlarms and hands it the arguments
            // collected by FragmentBuilder, so they are there before onCreate.
            FragmentAlarms_ fragment_ = new FragmentAlarms_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    /**
     * One bean per exact class key: putBean with a class already present replaces the old bean,
     * and getBean returns null for a class never stored.
     */
    private final Map<Class<?>, Object>
            beans_ = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // The cast is unchecked, but putBean's signature ties each stored value to its key type,
        // so values stored through it come back as the requested type.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }
}
