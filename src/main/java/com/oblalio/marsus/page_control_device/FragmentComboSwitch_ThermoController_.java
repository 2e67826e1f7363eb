/*
 * Subclasses the thermostat fragment to add view binding, a per-instance bean map and thread
 * dispatch around the superclass's methods. On creation it registers itself with its own
 * OnViewChangedNotifier. Once the view exists, onViewCreated fires that notifier, which calls
 * onViewChanged to look up every widget field by id and attach the fan-auto click handler. Most
 * overridden callbacks do no work themselves: they post the superclass call to the main thread,
 * some with a 500 or 1000 ms delay, while the two report methods run the superclass call on a
 * background thread after 1000 ms. This class assigns the widget fields in onViewChanged and
 * clears all of them in onDestroyView.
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
 * Implements BeanHolder to keep beans per fragment, HasViews so the notifier can find views
 * through internalFindViewById, and OnViewChangedListener to receive the binding callback.
 */
public final class FragmentComboSwitch_ThermoController_ extends FragmentComboSwitch_ThermoController
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It is the static current notifier only during onCreate, so only
     * listeners registered in that window, this fragment via init_, receive the notifyViewChanged
     * call made in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by their class. A second putBean with the same class replaces the first, and
     * getBean returns null for a class never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and in
     * those windows internalFindViewById returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier as the static current one and returns
        // the one it displaced, so the registration in init_ goes into onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while the swap is in effect. Called after the restore below, its
        // registration would land in whichever notifier was current at that point instead.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the displaced notifier keeps this swap from affecting anything else that reads
        // the static current notifier after this fragment is created.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Reads the root into a local so the null check and the lookup use the same reference.
        View view = contentView_;
        if (view == null) {
            return null;
        } else {
            // Unchecked generic cast. An id not found under the root gives null, which callers
            // must tolerate.
            return ((T) view.findViewById(id));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to build the view, and its result is kept when
        // non-null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback inflation with attachToRoot false, because the fragment framework adds the
            // returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_combo_switch_thermo_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Superclass teardown runs first, while the widget fields still hold their views.
        super.onDestroyView();
        // Clearing the root and all fourteen fields bound in onViewChanged stops the fragment from
        // holding the destroyed view tree. A later onCreateView and onViewCreated bind them all
        // again.
        contentView_ = null;
        tempModeRv = null;
        setPointRv = null;
        fanSpeedRv = null;
        powerButton = null;
        fan_auto = null;
        subject = null;
        name = null;
        linear1 = null;
        log = null;
        L1 = null;
        L2 = null;
        L3 = null;
        L4 = null;
        temp = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this fragment with whichever notifier is current; onCreate arranges for that
        // to be onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass runs before binding, so the widget fields this class assigns in
        // onViewChanged are not yet set while super.onViewCreated executes.
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the HasViews, so lookups search contentView_,
        // which onCreateView has already set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment. Arguments given to the builder are set on a new
     * instance of this subclass by build.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast of the stored value; returns null when nothing was put for clazz.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the type its field expects. A missing id leaves that field null,
        // while a view of another type throws ClassCastException at the cast.
        tempModeRv = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv1));
        setPointRv = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv2));
        fanSpeedRv = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv3));
        powerButton = ((SwitchButton) hasViews.internalFindViewById(R.id.switch_button));
        fan_auto = ((Button) hasViews.internalFindViewById(R.id.fan_auto));
        subject = ((TextView) hasViews.internalFindViewById(R.id.subject));
        name = ((TextView) hasViews.internalFindViewById(R.id.name_Dev));
        linear1 = ((LinearLayout) hasViews.internalFindViewById(R.id.linear1));
        log = ((ImageView) hasViews.internalFindViewById(R.id.log_icon));
        L1 = ((SwitchButton) hasViews.internalFindViewById(R.id.switch_button1));
        L2 = ((SwitchButton) hasViews.internalFindViewById(R.id.switch_button2));
        L3 = ((SwitchButton) hasViews.internalFindViewById(R.id.switch_button3));
        L4 = ((SwitchButton) hasViews.internalFindViewById(R.id.switch_button4));
        temp = ((TextView) hasViews.internalFindViewById(R.id.temp));
        // Only the fan-auto button gets a listener here. If its id is absent, the click hook is
        // skipped rather than failing.
        if (fan_auto!= null) {
            fan_auto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The click runs the superclass's onFanAuto directly on the click's thread,
                    // without the posting used by the callbacks below.
                    onFanAuto();
                }

            }
            );
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        {
            // Posts the superclass call to the main thread with zero delay and returns at once.
            // Even when connectWiFi is called on the main thread, the work runs only after the
            // current main-thread work finishes.
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    // Qualified super targets the superclass method. A plain connectWiFi call here
                    // would reach this override again and keep posting without end.
                    FragmentComboSwitch_ThermoController_.super.connectWiFi(ssid, pass);
                }

            }
            , 0);
        }
    }

    @Override
    public void onWiFiResult(final boolean connectionSuccess) {
        {
            // The boolean is final so the anonymous Runnable can capture it for the deferred call.
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.onWiFiResult(connectionSuccess);
                }

            }
            , 0);
        }
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        {
            // The ResponseModel reference is captured, not copied, so changes the caller makes to
            // it before the task runs are seen by the superclass.
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.authUserInfo(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void authLogin(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.authLogin(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void authRegister(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.authRegister(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.authRegisterVerify(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.hubRemove(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.removeShareDevice(r);
                }

            }
            , 0);
        }
    }

    /**
     * Same zero-delay posting as the other response callbacks; nothing here inspects or filters r
     * before the superclass sees it.
     */
    @Override
    public void deviceList(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.deviceList(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.authRegisterResend(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.authChangePassword(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.authResetPasswordCode(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.authResetPasswordVerify(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.authResetPasswordVerifyByPhone(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.hubSendMsg(r);
                }

            }
            , 0);
        }
    }

    /**
     * Zero-delay posts run in the order they were posted, so a deviceStatus posted after
     * deviceList is handled after it.
     */
    @Override
    public void deviceStatus(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.deviceStatus(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void addDevice(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.addDevice(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.secalarmdismiss(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.secalarmtimeout(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.removeDevice(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.bindDevice(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void hubList(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.hubList(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void serverport(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.serverport(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.getSystemParams(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.addShareDevice(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.shareDeviceList(r);
                }

            }
            , 0);
        }
    }

    /**
     * Dispatched like the other response callbacks; the parameter name only changes what the
     * Runnable captures.
     */
    @Override
    public void hubRename(final ResponseModel r1) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.hubRename(r1);
                }

            }
            , 0);
        }
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.authResetPasswordByPhone(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.device_log_report(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.renameDevice(r);
                }

            }
            , 0);
        }
    }

    /**
     * weatherData and onWeatherUpdated are both zero-delay posts, so calling them in sequence
     * keeps that sequence on the main thread.
     */
    @Override
    public void weatherData(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.weatherData(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.hub_log_report(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.SysLogReport(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void city_list(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.city_list(r);
                }

            }
            , 0);
        }
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.authModifyUser(r);
                }

            }
            , 0);
        }
    }

    /**
     * Responses of any kind are posted the same way, with no filtering before the superclass
     * handles them.
     */
    @Override
    public void onResponse(final ResponseModel response) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.onResponse(response);
                }

            }
            , 0);
        }
    }

    @Override
    public void authLogout(final ResponseModel r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.authLogout(r);
                }

            }
            , 0);
        }
    }

    /**
     * Closing is posted too. A closeDialog followed immediately by showMessage closes first and
     * then shows, in post order.
     */
    @Override
    public void closeDialog() {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.closeDialog();
                }

            }
            , 0);
        }
    }

    /**
     * Delayed by 1000 ms: an error reported at time t reaches the superclass no earlier than
     * t+1000 ms. Zero-delay work posted in that second, such as showMessage or closeDialog, runs
     * before it.
     */
    @Override
    public void onError(final Object... r) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.onError(r);
                }

            }
            , 1000);
        }
    }

    /**
     * All six arguments are captured as final and passed through unchanged to the superclass.
     */
    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
                }

            }
            , 0);
        }
    }

    @Override
    public void onWeatherUpdated() {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.onWeatherUpdated();
                }

            }
            , 0);
        }
    }

    /**
     * Posted with a 500 ms delay, unlike the zero-delay callbacks. Listener setup therefore
     * happens half a second after the call, after any zero-delay work posted alongside it.
     */
    @Override
    public void initListeners() {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.initListeners();
                }

            }
            , 500);
        }
    }

    /**
     * The four DeviceLight methods follow one pattern: each posts its own superclass method with
     * no delay, so updates for different lights keep the order they were called in.
     */
    @Override
    public void DeviceLight1(final Object obj) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.DeviceLight1(obj);
                }

            }
            , 0);
        }
    }

    @Override
    public void DeviceLight2(final Object obj) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.DeviceLight2(obj);
                }

            }
            , 0);
        }
    }

    @Override
    public void DeviceLight3(final Object obj) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.DeviceLight3(obj);
                }

            }
            , 0);
        }
    }

    @Override
    public void DeviceLight4(final Object obj) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.DeviceLight4(obj);
                }

            }
            , 0);
        }
    }

    /**
     * Same 500 ms delay as initListeners. Called back to back, the two run about 500 ms later in
     * call order, since the later post never has an earlier due time.
     */
    @Override
    public void setRvReady() {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.setRvReady();
                }

            }
            , 500);
        }
    }

    /**
     * Posted rather than run inline, so work already queued for the main thread runs before the
     * superclass finish.
     */
    @Override
    public void finish() {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.finish();
                }

            }
            , 0);
        }
    }

    /**
     * Power, mode, set point, sensor and fan updates are posted without delay, like the light
     * updates, and keep their call order among themselves.
     */
    @Override
    public void DeviceUnitPower(final Object obj) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.DeviceUnitPower(obj);
                }

            }
            , 0);
        }
    }

    @Override
    public void DeviceTempMode(final Object obj) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.DeviceTempMode(obj);
                }

            }
            , 0);
        }
    }

    @Override
    public void DeviceSetPoint(final Object obj) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.DeviceSetPoint(obj);
                }

            }
            , 0);
        }
    }

    @Override
    public void DeviceInternalTempSensor(final Object obj) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.DeviceInternalTempSensor(obj);
                }

            }
            , 0);
        }
    }

    @Override
    public void DeviceFanMode(final Object obj) {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.DeviceFanMode(obj);
                }

            }
            , 0);
        }
    }

    /**
     * A third 500 ms task. An enableEvent issued together with a zero-delay Device update runs
     * after that update has been applied.
     */
    @Override
    public void enableEvent() {
        {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FragmentComboSwitch_ThermoController_.super.enableEvent();
                }

            }
            , 500);
        }
    }

    @Override
    public void get_device_report2() {
        // Runs the superclass method off the main thread after a 1000 ms delay via
        // BackgroundExecutor; the caller returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000L, "") {

            @Override
            public void execute() {
                // Anything thrown by the superclass call is caught and handed to the default
                // uncaught exception handler, so it is not lost inside the executor.
                try {
                    FragmentComboSwitch_ThermoController_.super.get_device_report2();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void get_device_report() {
        // Same delayed background dispatch and error routing as get_device_report2.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000L, "") {

            @Override
            public void execute() {
                try {
                    FragmentComboSwitch_ThermoController_.super.get_device_report();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder returned by builder(). The argument Bundle it holds comes from the FragmentBuilder
     * base.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentComboSwitch_ThermoController>
    {


        @Override
        public FragmentComboSwitch_ThermoController build() {
            // Creates this subclass, not the base type, so the binding and dispatch overrides
            // above are active even though the declared return type is the base class.
            FragmentComboSwitch_ThermoController_ fragment_ = new FragmentComboSwitch_ThermoController_();
            // The builder's Bundle is attached before the fragment is returned, so it is available
            // from getArguments once the fragment is created.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
