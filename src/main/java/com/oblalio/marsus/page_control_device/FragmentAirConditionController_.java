/*
 * Subclass of FragmentAirConditionController that binds the parent's view fields, keeps a small
 * bean map, and moves the parent's callbacks onto the right thread. In the lifecycle, onCreate
 * registers this object with a private notifier, and onCreateView inflates the layout or keeps the
 * parent's view. onViewCreated then fires that notifier so onViewChanged looks up each view and
 * attaches the fan button listener, and onDestroyView drops every reference again. Each callback
 * override except get_device_report2 wraps the parent method in a Runnable queued on the main
 * thread, and get_device_report2 runs its parent method on a background thread. FragmentBuilder_
 * creates instances with an argument bundle.
 */
package com.oblalio.marsus.page_control_device;

import Views.Button;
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
 * HasViews lets the notifier ask this fragment for views through internalFindViewById,
 * OnViewChangedListener receives the signal that the view tree exists, and BeanHolder exposes the
 * beans_ map.
 */
public final class FragmentAirConditionController_ extends FragmentAirConditionController implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root view returned from onCreateView; it is null before the first onCreateView and again
     * after onDestroyView, and every view lookup goes through it.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance, so listeners registered during this fragment's onCreate are
     * told only about this fragment's view tree.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class, so at most one bean per class is held.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // OnViewChangedNotifier keeps one current notifier in static state; swapping ours in makes
        // any registration done during init_ land on this fragment's notifier instead of another
        // component's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ has to run while our notifier is current and before super.onCreate, so the
        // registration exists before any view can be created.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations by other components from
        // attaching to this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null rather than throwing when no view exists yet or the view was destroyed, so
        // lookups made outside the view lifetime just yield null fields.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent takes precedence; the layout below is used only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself; the container is still passed so the layout parameters resolve
            // against it.
            contentView_ = inflater.inflate(R.layout.fragment_air_condition_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After the parent has torn down its view, every bound field is set to null so the
        // fragment does not keep a destroyed view tree alive while it sits on the back stack.
        super.onDestroyView();
        contentView_ = null;
        tempModeRv = null;
        setPointRv = null;
        fanSpeedRv = null;
        linearLayout = null;
        log = null;
        powerButton = null;
        fan_auto = null;
        subject = null;
        name = null;
        temp = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this object to whichever notifier is current, which is ours because onCreate
        // swapped it in just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires only after super.onViewCreated returns, so during the parent's own
        // onViewCreated the bound fields are not yet set from the new view tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments; see FragmentBuilder_.build.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever was stored for that class; returns null when nothing was put
        // for it.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the current view, and a view of a
        // different type makes the cast throw ClassCastException, so layout ids and field types
        // must stay in step.
        tempModeRv = (DiscreteScrollView) hasViews.internalFindViewById(R.id.rv1);
        setPointRv = (DiscreteScrollView) hasViews.internalFindViewById(R.id.rv2);
        fanSpeedRv = (DiscreteScrollView) hasViews.internalFindViewById(R.id.rv3);
        linearLayout = (LinearLayout) hasViews.internalFindViewById(R.id.linear1);
        log = (ImageView) hasViews.internalFindViewById(R.id.log_icon);
        powerButton = (SwitchButton) hasViews.internalFindViewById(R.id.switch_button);
        fan_auto = (Button) hasViews.internalFindViewById(R.id.fan_auto);
        subject = (TextView) hasViews.internalFindViewById(R.id.subject);
        name = (TextView) hasViews.internalFindViewById(R.id.name_Dev);
        temp = (TextView) hasViews.internalFindViewById(R.id.real_temp);
        // The click listener is attached only when the layout actually contains the fan_auto view,
        // avoiding a NullPointerException with layouts that lack it.
        if (fan_auto != null) {
            fan_auto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks go straight to the parent's onFanAuto on the main thread, where click
                    // events are delivered.
                    FragmentAirConditionController_.this.onFanAuto();
                }
            });
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // The arguments are captured as finals and the parent method runs later on the main
        // thread, so the caller returns before connectWiFi's body has executed, even when it is
        // already on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.connectWiFi(ssid, pass);
            }
        }, 0);
    }

    @Override
    public void onWiFiResult(final boolean wifiResult) {
        // Same posting pattern; the result is handed to the parent on the main thread, so the
        // parent may touch views there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.onWiFiResult(wifiResult);
            }
        }, 0);
    }

    @Override
    public void authUserInfo(final ResponseModel data) {
        // The auth, hub, device and share response handlers from here down all queue the parent
        // method with no delay; with equal delays they run in the order they were called.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.authUserInfo(data);
            }
        }, 0);
    }

    @Override
    public void authLogin(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.authLogin(data);
            }
        }, 0);
    }

    @Override
    public void authRegister(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.authRegister(data);
            }
        }, 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.authRegisterVerify(data);
            }
        }, 0);
    }

    @Override
    public void hubRemove(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.hubRemove(data);
            }
        }, 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.removeShareDevice(data);
            }
        }, 0);
    }

    @Override
    public void deviceList(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.deviceList(data);
            }
        }, 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.authRegisterResend(data);
            }
        }, 0);
    }

    @Override
    public void authChangePassword(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.authChangePassword(data);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.authResetPasswordCode(data);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.authResetPasswordVerify(data);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.authResetPasswordVerifyByPhone(data);
            }
        }, 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.hubSendMsg(data);
            }
        }, 0);
    }

    @Override
    public void deviceStatus(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Device status responses reach the parent on the main thread, so the parent can
                // update the scroll views and text fields from there.
                FragmentAirConditionController_.super.deviceStatus(data);
            }
        }, 0);
    }

    @Override
    public void addDevice(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.addDevice(data);
            }
        }, 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.secalarmdismiss(data);
            }
        }, 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.secalarmtimeout(data);
            }
        }, 0);
    }

    @Override
    public void removeDevice(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.removeDevice(data);
            }
        }, 0);
    }

    @Override
    public void bindDevice(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.bindDevice(data);
            }
        }, 0);
    }

    @Override
    public void hubList(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.hubList(data);
            }
        }, 0);
    }

    @Override
    public void serverport(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.serverport(data);
            }
        }, 0);
    }

    @Override
    public void getSystemParams(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.getSystemParams(data);
            }
        }, 0);
    }

    @Override
    public void addShareDevice(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.addShareDevice(data);
            }
        }, 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.shareDeviceList(data);
            }
        }, 0);
    }

    @Override
    public void hubRename(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.hubRename(data);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.authResetPasswordByPhone(data);
            }
        }, 0);
    }

    @Override
    public void device_log_report(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.device_log_report(data);
            }
        }, 0);
    }

    @Override
    public void renameDevice(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.renameDevice(data);
            }
        }, 0);
    }

    @Override
    public void weatherData(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.weatherData(data);
            }
        }, 0);
    }

    @Override
    public void hub_log_report(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.hub_log_report(data);
            }
        }, 0);
    }

    @Override
    public void SysLogReport(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.SysLogReport(data);
            }
        }, 0);
    }

    @Override
    public void city_list(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.city_list(data);
            }
        }, 0);
    }

    @Override
    public void authModifyUser(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.authModifyUser(data);
            }
        }, 0);
    }

    @Override
    public void onResponse(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The generic response callback follows the same zero-delay posting, so it cannot
                // run inside the caller's stack frame.
                FragmentAirConditionController_.super.onResponse(data);
            }
        }, 0);
    }

    @Override
    public void authLogout(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.authLogout(data);
            }
        }, 0);
    }

    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.closeDialog();
            }
        }, 0);
    }

    @Override
    public void onError(final Object... args) {
        // Errors are delivered with a 1000 ms delay; a deviceStatus call made 200 ms after onError
        // is handled first, because its zero-delay task is due at about 200 ms while the error
        // task is due at 1000 ms.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.onError(args);
            }
        }, 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six message arguments are captured as finals so the dialog is built on the main
        // thread with the values as they were at call time.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.onWeatherUpdated();
            }
        }, 0);
    }

    @Override
    public void setRvReady() {
        // Delayed by 500 ms: if setRvReady is called and a DeviceSetPoint call follows at once,
        // the parent's DeviceSetPoint runs roughly 500 ms before its setRvReady.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.setRvReady();
            }
        }, 500);
    }

    @Override
    public void finish() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Finishing is queued like the other callbacks, so tasks already queued with no
                // delay run before it.
                FragmentAirConditionController_.super.finish();
            }
        }, 0);
    }

    @Override
    public void DeviceUnitPower(final Object status) {
        // The device state handlers from here down pass the raw status object through untouched;
        // any conversion happens in the parent once it is on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.DeviceUnitPower(status);
            }
        }, 0);
    }

    @Override
    public void DeviceTempMode(final Object status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.DeviceTempMode(status);
            }
        }, 0);
    }

    @Override
    public void DeviceSetPoint(final Object status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.DeviceSetPoint(status);
            }
        }, 0);
    }

    @Override
    public void DeviceInternalTempSensor(final Object status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.DeviceInternalTempSensor(status);
            }
        }, 0);
    }

    @Override
    public void DeviceFanMode(final Object status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Fan mode updates follow the same zero-delay path as the other device state
                // handlers above.
                FragmentAirConditionController_.super.DeviceFanMode(status);
            }
        }, 0);
    }

    @Override
    public void enableEvent() {
        // Also delayed by 500 ms, so zero-delay callbacks issued at the same moment reach the
        // parent before enableEvent does.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAirConditionController_.super.enableEvent();
            }
        }, 500);
    }

    @Override
    public void get_device_report2() {
        // Runs on the BackgroundExecutor's worker threads after a 1000 ms delay rather than on the
        // main thread, so the parent method must not touch views directly and should report
        // results through the main-thread callbacks above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000, "") {

            @Override
            public void execute() {
                // Anything the parent method throws, errors included, is caught here so it does
                // not vanish inside the executor.
                try {
                    FragmentAirConditionController_.super.get_device_report2();
                } catch (Throwable e) {
                    // The throwable goes to the process-wide default handler on the current worker
                    // thread, which gives it the same treatment as an uncaught exception.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builder typed to the parent class, so callers get a FragmentAirConditionController while the
     * instance is always this subclass with its view binding and thread routing.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentAirConditionController> {

        @Override
        public FragmentAirConditionController build() {
            // The subclass is instantiated, not the parent, because only the subclass binds views
            // and routes callbacks.
            FragmentAirConditionController_ fragment_ = new FragmentAirConditionController_();
            // args is the bundle collected by the FragmentBuilder methods; setArguments has to
            // happen before the fragment is added, since the framework rejects new arguments once
            // the fragment's state is saved.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
