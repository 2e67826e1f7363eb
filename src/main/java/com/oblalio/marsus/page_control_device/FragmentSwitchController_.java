/*
 * Adds view binding and thread dispatch to FragmentSwitchController. onCreate installs this
 * instance's OnViewChangedNotifier and registers the fragment as its listener. onCreateView keeps
 * the root view, and onViewCreated fires the notifier so that onViewChanged looks up the layouts,
 * text views and icon by id and stores them in the parent's fields; onDestroyView clears them
 * again. The callback and UI overrides re-run the parent method as a task on UiThreadExecutor,
 * most with no delay, onError after 1000 ms and initListeners after 500 ms, while
 * get_device_report2 runs on BackgroundExecutor after 1000 ms. FragmentBuilder_ creates instances
 * that carry an argument Bundle.
 */
package com.oblalio.marsus.page_control_device;

import Views.ImageView;
import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

/**
 * Acts as its own view source (HasViews), view-change listener and bean store, so the binding
 * needs no outside object beyond the notifier.
 */
public final class FragmentSwitchController_ extends FragmentSwitchController implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root view stored by onCreateView and read by internalFindViewById; it is null before the
     * first onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * One notifier per fragment instance, so notifyViewChanged in onViewCreated reaches only the
     * listeners registered while onCreate had it installed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so it holds at most one object per type.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current static notifier and returns the
        // one it replaced, so the registration in init_, and any other registration made while it
        // is installed, lands on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations by other objects off this
        // fragment's notifier; the restore has to come after init_, or this listener would be
        // registered elsewhere.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has stored a root view and after onDestroyView has
        // cleared it; otherwise the lookup is limited to this fragment's own hierarchy. The cast
        // is unchecked, so a view of the wrong class only fails where the result is assigned, as
        // in onViewChanged.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's onCreateView is tried first; only when it returns null is
        // fragment_switch_controller inflated, with attachToRoot false because the fragment system
        // adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_switch_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After the parent's teardown the root view and every bound view field are dropped, so the
        // fragment holds no part of the old hierarchy while it has no view, and lookups return
        // null until a new view is created.
        super.onDestroyView();
        contentView_ = null;
        swLayout1 = null;
        swLayout2 = null;
        swLayout3 = null;
        linearLayout = null;
        swLayout4 = null;
        subject = null;
        name = null;
        log_icon = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_; called at any other time, the listener would go to a different
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent's onViewCreated runs before notifyViewChanged, so code there still sees the
        // view fields unbound (null on first creation); they are filled only when onViewChanged
        // runs afterwards.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Creates a builder whose build yields this subclass, so instances made this way get the
        // binding and dispatch above.
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null for a class that was never put; putBean replaces any earlier value stored
        // under the same class.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs through the notifier with this fragment as hasViews, so every lookup goes through
        // contentView_. An id missing from the layout leaves its field null, and a view of a
        // different class throws ClassCastException here. These are the same fields onDestroyView
        // clears.
        swLayout1 = ((LinearLayout) hasViews.internalFindViewById(R.id.sw_layout1));
        swLayout2 = ((LinearLayout) hasViews.internalFindViewById(R.id.sw_layout2));
        swLayout3 = ((LinearLayout) hasViews.internalFindViewById(R.id.sw_layout3));
        linearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.linear1));
        swLayout4 = ((LinearLayout) hasViews.internalFindViewById(R.id.sw_layout4));
        subject = ((TextView) hasViews.internalFindViewById(R.id.subject));
        name = ((TextView) hasViews.internalFindViewById(R.id.name_Dev));
        log_icon = ((ImageView) hasViews.internalFindViewById(R.id.log_icon));
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // As in the other zero-delay overrides below, the parent implementation runs as a task on
        // the main thread through UiThreadExecutor instead of on the calling thread; the
        // parameters are final so the Runnable can capture them, and the caller gets nothing back
        // from the parent call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean isSuccess) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.onWiFiResult(isSuccess);
            }
        }, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.authUserInfo(r);
            }
        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.authLogin(r);
            }
        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.authRegister(r);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.authRegisterVerify(r);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.hubRemove(r);
            }
        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.removeShareDevice(r);
            }
        }, 0L);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.deviceList(r);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.authRegisterResend(r);
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.authChangePassword(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.authResetPasswordCode(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.authResetPasswordVerify(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.authResetPasswordVerifyByPhone(r);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.hubSendMsg(response);
            }
        }, 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.deviceStatus(r);
            }
        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.addDevice(r);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.secalarmdismiss(r);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.secalarmtimeout(r);
            }
        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.removeDevice(r);
            }
        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.bindDevice(r);
            }
        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.hubList(r);
            }
        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.serverport(r);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.getSystemParams(r);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.addShareDevice(r);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.shareDeviceList(r);
            }
        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.hubRename(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.authResetPasswordByPhone(r);
            }
        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.device_log_report(r);
            }
        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.renameDevice(r);
            }
        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.weatherData(r);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.hub_log_report(r);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.SysLogReport(r);
            }
        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.city_list(r);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.authModifyUser(r);
            }
        }, 0L);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.onResponse(response);
            }
        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.authLogout(r);
            }
        }, 0L);
    }

    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.closeDialog();
            }
        }, 0L);
    }

    @Override
    public void onError(final Object... response) {
        // The error handler alone waits 1000 ms, so zero-delay tasks such as closeDialog or
        // showMessage that are queued before it falls due run first.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.onError(response);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccessful, final String mes, final String title, final String positiveLabel, final String negativeLabel, final boolean isRedirect) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.showMessage(isSuccessful, mes, title, positiveLabel, negativeLabel, isRedirect);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.onWeatherUpdated();
            }
        }, 0L);
    }

    @Override
    public void initListeners() {
        // The parent's initListeners runs 500 ms after the call, so listeners it sets up are
        // absent during that interval.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.initListeners();
            }
        }, 500L);
    }

    @Override
    public void DeviceLight1(final Object status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.DeviceLight1(status);
            }
        }, 0L);
    }

    @Override
    public void DeviceLight2(final Object status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.DeviceLight2(status);
            }
        }, 0L);
    }

    @Override
    public void DeviceLight3(final Object status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.DeviceLight3(status);
            }
        }, 0L);
    }

    @Override
    public void DeviceLight4(final Object status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSwitchController_.super.DeviceLight4(status);
            }
        }, 0L);
    }

    @Override
    public void finish() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // finish is queued like the rest, so main-thread work already queued runs before
                // the parent's finish takes effect.
                FragmentSwitchController_.super.finish();
            }
        }, 0L);
    }

    @Override
    public void get_device_report2() {
        // This is the only method sent to BackgroundExecutor: the parent call starts on a
        // background thread after a 1000 ms delay, so it must not touch views without moving back
        // to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000L, "") {
            @Override
            public void execute() {
                try {
                    FragmentSwitchController_.super.get_device_report2();
                } catch (Throwable e) {
                    // Any Throwable from the parent goes to the default uncaught-exception handler
                    // with the current thread, instead of staying inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder whose args Bundle is filled through the inherited FragmentBuilder methods before
     * build is called.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, FragmentSwitchController> {


        @Override
        public FragmentSwitchController build() {
            // build returns FragmentSwitchController_ rather than the parent class, so the
            // lifecycle binding and thread dispatch above apply; the collected args become the
            // fragment's arguments.
            FragmentSwitchController_ fragment_ = new FragmentSwitchController_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
