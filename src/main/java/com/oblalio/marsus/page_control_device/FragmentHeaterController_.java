/*
 * Wraps FragmentHeaterController so that its views are bound by id once the layout exists, and so
 * that its callbacks run on a chosen thread. In onCreate the fragment registers with its own
 * OnViewChangedNotifier. onCreateView then inflates or reuses the content view, and onViewCreated
 * fires the notifier, whose call to onViewChanged fills the inherited view fields; onDestroyView
 * clears them again. Most other overrides wrap the inherited method in a Runnable posted to the UI
 * thread, some with a delay, while get_device_report2 goes to a background thread instead. A
 * nested builder creates instances that carry fragment arguments.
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
 * The view binding and thread hops below apply only to instances of this final subclass, such as
 * those made by builder(), not to plain instances of the base class.
 */
public final class FragmentHeaterController_ extends FragmentHeaterController
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier private to this instance: onCreate makes it current while init_ registers
     * listeners, and onViewCreated fires it once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView; it is null before that and after onDestroyView, which
     * makes every internalFindViewById lookup return null.
     */
    private android.view.View contentView_;
    /**
     * Per-instance bean store keyed by class; a second putBean for the same class replaces the
     * first, and getBean for an unknown class returns null.
     */
    private final Map<Class<?> , Object > beans_ = new HashMap < > ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier as the current one and returns the
        // previous one, so registrations made in init_ land here and not on whatever object was
        // being set up before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the listener is in place before the base class does
        // any setup of its own.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back leaves the shared current slot as it was before this
        // call, so objects set up later register with their own notifier rather than this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type: a wrong T surfaces as a ClassCastException at the
        // caller, and an id not present in the layout also yields null.
        return(contentView_ == null)? null: (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; the layout is inflated here only when it returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself; the container is passed only so the root's layout params are
            // resolved.
            contentView_ = inflater.inflate(R.layout.fragment_heater_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the references after super lets the old view tree be collected and keeps code
        // from touching views that are no longer on screen; the next onViewCreated binds fresh
        // ones.
        super.onDestroyView();
        contentView_ = null;
        setPointRv = null;
        linearLayout = null;
        modeRv = null;
        powerButton = null;
        subject = null;
        log = null;
        name = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated and after contentView_ is set, so onViewChanged can find
        // the views; base-class code in onViewCreated still sees the bound fields as null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments; see FragmentBuilder_.build.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T > T getBean(Class<T> clazz) {
        // The unchecked cast holds only because putBean ties each value to its own class key.
        return (T) beans_.get(clazz);
    }

    @Override
    public <T > void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the field's type; an id missing from the layout leaves the field
        // null, and a view of another type throws ClassCastException. Note that rv2 feeds
        // setPointRv and rv1 feeds modeRv.
        setPointRv = (DiscreteScrollView) hasViews.internalFindViewById(R.id.rv2);
        linearLayout = (LinearLayout) hasViews.internalFindViewById(R.id.linear1);
        modeRv = (DiscreteScrollView) hasViews.internalFindViewById(R.id.rv1);
        powerButton = (SwitchButton) hasViews.internalFindViewById(R.id.switch_button);
        subject = (TextView) hasViews.internalFindViewById(R.id.subject);
        log = (ImageView) hasViews.internalFindViewById(R.id.log_icon);
        name = (TextView) hasViews.internalFindViewById(R.id.name_Dev);
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Posts the inherited call to the UI thread with zero delay, so callers on any thread
        // reach the base method only on the main thread, and this method returns before that call
        // runs. Every wrapper below with a 0L delay follows the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.onWiFiResult(isConnected);
            }
        }, 0L);
    }

    /**
     * The ResponseModel arguments are captured as finals and handed unchanged to the base method;
     * nothing here reads or checks them, so a null is passed on as it is.
     */
    @Override
    public void authUserInfo(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.authUserInfo(r);
            }
        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.authLogin(r);
            }
        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.authRegister(r);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.authRegisterVerify(r);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.hubRemove(r);
            }
        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.removeShareDevice(r);
            }
        }, 0L);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.deviceList(r);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.authRegisterResend(r);
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.authChangePassword(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.authResetPasswordCode(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.authResetPasswordVerify(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.authResetPasswordVerifyByPhone(r);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.hubSendMsg(r);
            }
        }, 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.deviceStatus(r);
            }
        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.addDevice(r);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.secalarmdismiss(r);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.secalarmtimeout(r);
            }
        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.removeDevice(r);
            }
        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.bindDevice(r);
            }
        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.hubList(r);
            }
        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.serverport(r);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.getSystemParams(r);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.addShareDevice(r);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.shareDeviceList(r);
            }
        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.hubRename(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.authResetPasswordByPhone(r);
            }
        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.device_log_report(r);
            }
        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.renameDevice(r);
            }
        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.weatherData(r);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.hub_log_report(r);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.SysLogReport(r);
            }
        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.city_list(r);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.authModifyUser(r);
            }
        }, 0L);
    }

    /**
     * onResponse is posted like the specific handlers; tasks posted with zero delay run on the
     * main thread in the order they were posted.
     */
    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.onResponse(response);
            }
        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.authLogout(r);
            }
        }, 0L);
    }

    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.closeDialog();
            }
        }, 0L);
    }

    @Override
    public void onError(final Object...args) {
        // onError waits 1000 ms before reaching the base method, so zero-delay tasks posted just
        // before it or during that second run first.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.onError(args);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.onWeatherUpdated();
            }
        }, 0L);
    }

    @Override
    public void setRvReady() {
        // setRvReady is delayed 500 ms, so zero-delay updates queued in that window, such as
        // DeviceHeatMode or DeviceSetPoint, are processed before it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.setRvReady();
            }
        }, 500L);
    }

    @Override
    public void finish() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.finish();
            }
        }, 0L);
    }

    /**
     * The device callbacks take an untyped Object and pass it through without a cast; the base
     * method decides what type it must be.
     */
    @Override
    public void DeviceUnitPower(final Object obj) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.DeviceUnitPower(obj);
            }
        }, 0L);
    }

    @Override
    public void DeviceHeatMode(final Object obj) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.DeviceHeatMode(obj);
            }
        }, 0L);
    }

    @Override
    public void DeviceSetPoint(final Object obj) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.DeviceSetPoint(obj);
            }
        }, 0L);
    }

    @Override
    public void enableEvent() {
        // enableEvent also waits 500 ms; when it is called right after setRvReady, the two fire in
        // the order they were posted, since their delays are equal.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentHeaterController_.super.enableEvent();
            }
        }, 500L);
    }

    @Override
    public void get_device_report2() {
        // Unlike the wrappers above, this one runs the base method on a background thread after a
        // 1000 ms delay, so any view work it needs must go through the UI-posted methods of this
        // class.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000L, "") {
            @Override
            public void execute() {
                try {
                    FragmentHeaterController_.super.get_device_report2();
                } catch (Throwable e) {
                    // Any Throwable, errors included, is handed to the default uncaught exception
                    // handler together with the worker thread, instead of being lost inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder whose build method creates this subclass but returns it typed as the base class.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_ , FragmentHeaterController> {

        @Override
        public FragmentHeaterController build() {
            FragmentHeaterController_ fragment_ = new FragmentHeaterController_();
            // args is the Bundle that the inherited builder methods have filled; attaching it
            // before returning lets the fragment read its arguments, and lets the framework keep
            // them when it recreates the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
