/*
 * Extends FragmentTimerCoolerController with AndroidAnnotations wiring. It inflates the fragment
 * layout, binds the widget fields once the view exists, keeps a small bean registry, and moves
 * many callback methods onto specific threads. During onCreate it briefly installs its own
 * OnViewChangedNotifier so that init_ registers this fragment as a listener. onViewCreated later
 * fires that notifier, which calls onViewChanged to look up each widget in contentView_ through
 * internalFindViewById. onDestroyView clears the view and every bound field, so they stay null
 * between view lifecycles. Most overrides post the superclass call to the UI thread, some after a
 * delay, and get_device_report2 runs its superclass work on a background thread.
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
import com.suke.widget.SwitchButton;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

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
 * Adds wiring around the parent class without changing what the parent's methods do. Each override
 * here either binds views or delays or moves the parent call to another thread.
 */
public final class FragmentTimerCoolerController_ extends FragmentTimerCoolerController implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this instance. init_ registers this fragment on it, and onViewCreated
     * fires it, so onViewChanged runs once for each created view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView. internalFindViewById searches only inside it, so
     * lookups return null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Creating instances through this builder matters because build() creates this subclass, not
     * the plain parent, so the binding and thread routing here are active.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the shared current notifier and returns the old one. init_
        // registers against whichever notifier is current, so the swap must come before init_, and
        // the restore must come after super.onCreate to leave the outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration happens before super.onCreate, so the listener is already in place when the
        // parent's creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so T is set by the caller's target type. A wrong type for an id
        // fails with ClassCastException where the result is assigned, not inside this method.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class wins, and the layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_timer_cooler_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed view hierarchy be released while the
        // fragment instance lives on, for example on the back stack. onViewChanged assigns them
        // again when a new view is created.
        this.contentView_ = null;
        this.rvPump = null;
        this.linearLayout = null;
        this.rvTimer = null;
        this.rvFanSpeed = null;
        this.powerButton = null;
        this.log = null;
        this.log_icon = null;
        this.subject = null;
        this.name = null;
    }

    private void init_(Bundle savedInstanceState) {
        // At this point the current notifier is onViewChangedNotifier_, installed in onCreate, so
        // that is where this fragment gets registered.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only after super.onViewCreated returns, so the widget fields are still
        // null while the parent's onViewCreated runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Fluent builder whose args bundle comes from FragmentBuilder.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentTimerCoolerController> {
        @Override
        public FragmentTimerCoolerController build() {
            FragmentTimerCoolerController_ fragment_ = new FragmentTimerCoolerController_();
            // Arguments are set before the fragment is returned, so they are present by the time
            // onCreate runs.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    /**
     * Per-fragment bean registry keyed by class. It holds one bean per class, and a second putBean
     * for the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Returns null when no bean was put for clazz. The cast is unchecked.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id is looked up inside contentView_. An id missing from the layout leaves its field
        // null, and a view of a different type throws ClassCastException here.
        rvPump = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv1));
        linearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.linear1));
        rvTimer = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv2));
        rvFanSpeed = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv4));
        powerButton = ((SwitchButton) hasViews.internalFindViewById(R.id.switch_button));
        log = ((TextView) hasViews.internalFindViewById(R.id.txt_log));
        log_icon = ((ImageView) hasViews.internalFindViewById(R.id.log_icon));
        subject = ((TextView) hasViews.internalFindViewById(R.id.subject));
        name = ((TextView) hasViews.internalFindViewById(R.id.name_Dev));
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // The superclass call is posted to the main thread with no delay, so callers on any thread
        // reach UI code on the UI thread. The arguments are captured as final locals for the
        // Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        // As with connectWiFi, the caller does not wait: this returns at once, and the superclass
        // handler runs later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.onWiFiResult(isConnected);
            }
        }, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // This and the response handlers below follow the same pattern. The same ResponseModel
        // object reaches the superclass, so changes the caller makes to it after the call are
        // visible to the handler.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.authUserInfo(response);
            }
        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.authLogin(response);
            }
        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.authRegister(response);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.authRegisterVerify(response);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.hubRemove(response);
            }
        }, 0L);
    }

    /**
     * Calls that arrive in sequence are posted to the same main-thread queue with equal zero
     * delay, so their superclass handlers run in the order the calls were made.
     */
    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.removeShareDevice(response);
            }
        }, 0L);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.deviceList(response);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.authRegisterResend(response);
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.authChangePassword(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.authResetPasswordCode(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.authResetPasswordVerify(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.authResetPasswordVerifyByPhone(response);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.hubSendMsg(response);
            }
        }, 0L);
    }

    /**
     * Status responses get no special scheduling; they share the zero-delay main-thread path with
     * every other response handler.
     */
    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.deviceStatus(response);
            }
        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.addDevice(response);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.secalarmdismiss(response);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.secalarmtimeout(response);
            }
        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.removeDevice(response);
            }
        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.bindDevice(response);
            }
        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.hubList(response);
            }
        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.serverport(response);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.getSystemParams(response);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.addShareDevice(response);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.shareDeviceList(response);
            }
        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.hubRename(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.authResetPasswordByPhone(response);
            }
        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.device_log_report(response);
            }
        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.renameDevice(response);
            }
        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.weatherData(response);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.hub_log_report(response);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.SysLogReport(response);
            }
        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.city_list(response);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.authModifyUser(response);
            }
        }, 0L);
    }

    /**
     * The generic response callback is routed like the specific ones, so the superclass never
     * handles it on the calling thread.
     */
    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.onResponse(response);
            }
        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.authLogout(response);
            }
        }, 0L);
    }

    /**
     * Takes no arguments, but it still runs on the main thread because closing a dialog touches
     * the UI.
     */
    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.closeDialog();
            }
        }, 0L);
    }

    @Override
    public void onError(final Object... messages) {
        // Unlike most forwards, errors reach the superclass one second later (1000 ms). Each call
        // schedules its own task, so three quick errors produce three separate delayed calls, and
        // the varargs array is captured as it was passed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.onError(messages);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.onWeatherUpdated();
            }
        }, 0L);
    }

    @Override
    public void setRvReady() {
        // The superclass setRvReady runs 500 ms after this call rather than right away, on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.setRvReady();
            }
        }, 500L);
    }

    @Override
    public void finish() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.finish();
            }
        }, 0L);
    }

    /**
     * Device state updates carry an untyped Object, which is passed to the superclass unchanged on
     * the main thread. Any type checks happen there.
     */
    @Override
    public void DeviceUnitPower(final Object obj) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.DeviceUnitPower(obj);
            }
        }, 0L);
    }

    @Override
    public void enableEvent() {
        // enableEvent also waits 500 ms. Two calls within that window produce two delayed runs,
        // not one.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.enableEvent();
            }
        }, 500L);
    }

    /**
     * Same zero-delay main-thread route as DeviceUnitPower, with the Object argument captured as
     * final.
     */
    @Override
    public void DevicePumpPower(final Object obj) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.DevicePumpPower(obj);
            }
        }, 0L);
    }

    @Override
    public void DeviceTimerMode(final Object obj) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.DeviceTimerMode(obj);
            }
        }, 0L);
    }

    /**
     * Same route as the other device updates, so the superclass can update widgets from here.
     */
    @Override
    public void DeviceFanMode(final Object obj) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTimerCoolerController_.super.DeviceFanMode(obj);
            }
        }, 0L);
    }

    @Override
    public void get_device_report2() {
        // Runs the superclass report work off the main thread after a 1000 ms delay. The empty id
        // and serial strings are passed to BackgroundExecutor as they stand.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000L, "") {
            @Override
            public void execute() {
                try {
                    FragmentTimerCoolerController_.super.get_device_report2();
                } catch (Throwable e) {
                    // Any Throwable, including Errors, is handed to the default uncaught-exception
                    // handler along with the worker thread, instead of escaping from execute.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
