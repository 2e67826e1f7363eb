/*
 * Builds the screen for a thermo cooler device from the AndroidAnnotations subclass of
 * FragmentThermoCoolerController. It binds that screen's views, then sends most callbacks through
 * executors. During onCreate it installs its own OnViewChangedNotifier just long enough for init_
 * to register this fragment as a listener. onCreateView keeps or inflates the content view, and
 * onViewCreated fires the notifier. That calls onViewChanged, which looks up each view field
 * through internalFindViewById and attaches the fan_auto click handler. Overridden callbacks
 * re-post the superclass method onto the main thread, some after a 500 or 1000 ms delay, while
 * get_device_report2 runs on a background executor after 1000 ms.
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

public final class FragmentThermoCoolerController_
    extends FragmentThermoCoolerController
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only. It collects the listeners registered while it is the current
     * notifier during onCreate, and it is fired once per view creation from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the fragment's view tree. It is null before onCreateView and again after
     * onDestroyView, and lookups through internalFindViewById depend on it.
     */
    private View contentView_;
    /**
     * Beans keyed by their class. Putting a second bean under the same class replaces the first,
     * and getBean gives null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current and returns the one it displaced.
        // Registration done inside init_ therefore lands on onViewChangedNotifier_ and not on a
        // notifier shared with other instances.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the listener is already registered by the time the
        // superclass and the later view callbacks run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so registrations made after onCreate go to whatever was
        // current before this fragment was created.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no content view, for example after onDestroyView, every lookup yields null, and
        // onViewChanged then stores null in each view field.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply the root view. The layout is inflated
        // only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself. Passing the container still lets the layout params resolve against
            // it.
            contentView_ = inflater.inflate(R.layout.fragment_thermo_cooler_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view tree be freed while the fragment itself
        // lives on, for example on a back stack. All the fields are assigned again by the next
        // onViewChanged after a new onCreateView.
        contentView_ = null;
        setPointRv = null;
        linearLayout = null;
        pumpRv = null;
        timerRv = null;
        fanSpeedRv = null;
        powerButton = null;
        log = null;
        fan_auto = null;
        subject = null;
        name = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current. Because this is only called from onCreate
        // between the two replaceNotifier calls, that is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass's onViewCreated runs before the notification below. Code there sees the
        // view fields not yet bound: null on first creation, or still null from onDestroyView.
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on every registered listener with this fragment as the HasViews.
        // This is where the view fields receive their values.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments. Chain the argument setters of
     * FragmentBuilder_ and finish with build().
     */
    public static FragmentThermoCoolerController_.FragmentBuilder_ builder() {
        return new FragmentThermoCoolerController_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever was stored under beanClass. A bean put under a mismatched
        // class would only fail with ClassCastException where the caller uses it.
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    public <T >void putBean(Class<T> beanClass, T bean) {
        // Keyed by the Class object itself, so a bean put under a supertype is not found by
        // getBean with the subtype, or the other way round.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the layout puts the stated widget type at that id. A different type
        // throws ClassCastException here, while an id absent from the layout leaves the field
        // null.
        setPointRv = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv1));
        linearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.linear1));
        pumpRv = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv4));
        timerRv = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv2));
        fanSpeedRv = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv3));
        // powerButton is a SwitchButton from the com.suke.widget library, unlike the views above,
        // which come from Views and android.widget.
        powerButton = ((SwitchButton) hasViews.internalFindViewById(R.id.switch_button));
        log = ((ImageView) hasViews.internalFindViewById(R.id.log_icon));
        fan_auto = ((Button) hasViews.internalFindViewById(R.id.fan_auto));
        subject = ((TextView) hasViews.internalFindViewById(R.id.subject));
        name = ((TextView) hasViews.internalFindViewById(R.id.name_Dev));
        // Guarded so that a layout without fan_auto does not throw. Each click then calls
        // onFanAuto on the superclass, which runs on the main thread like any view listener.
        if (fan_auto!= null) {
            fan_auto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View viewParam) {
                    onFanAuto();
                }

            }
            );
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Hands the superclass call to the main thread with no delay, so it can touch views even
        // when invoked from another thread. The parameters are final so the Runnable can capture
        // them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.connectWiFi(ssid, pass);
            }

        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean connected) {
        // Same main-thread handoff for the Wi-Fi result. The boolean is captured by value, so the
        // posted task sees the value passed in.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.onWiFiResult(connected);
            }

        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        // The auth, hub and device callbacks from here on all follow this pattern. The
        // ResponseModel reference is passed unchanged to the superclass method, which runs later
        // on the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.authUserInfo(r);
            }

        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.authLogin(r);
            }

        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.authRegister(r);
            }

        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.authRegisterVerify(r);
            }

        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        // Posted with a 0 ms delay, like the neighbouring callbacks, so tasks posted with 0 delay
        // run in the order they were posted.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.hubRemove(r);
            }

        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.removeShareDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        // Device list responses reach the superclass on the main thread, where it can update the
        // views bound in onViewChanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.deviceList(r);
            }

        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.authRegisterResend(r);
            }

        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.authChangePassword(r);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.authResetPasswordCode(r);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.authResetPasswordVerify(r);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.authResetPasswordVerifyByPhone(r);
            }

        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.hubSendMsg(r);
            }

        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        // Device status updates take the same path. By the time the task runs the view may be
        // gone, leaving the view fields null from onDestroyView.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.deviceStatus(r);
            }

        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.addDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.secalarmdismiss(r);
            }

        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.secalarmtimeout(r);
            }

        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.removeDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.bindDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.hubList(r);
            }

        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.serverport(r);
            }

        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.getSystemParams(r);
            }

        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.addShareDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.shareDeviceList(r);
            }

        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.hubRename(r);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.authResetPasswordByPhone(r);
            }

        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.device_log_report(r);
            }

        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.renameDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel w) {
        // Only the parameter name differs from the neighbouring wrappers. The weather model is
        // forwarded unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.weatherData(w);
            }

        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel p) {
        // The parameter name p is forwarded as it stands. Behaviour matches the other
        // ResponseModel wrappers.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.hub_log_report(p);
            }

        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.SysLogReport(r);
            }

        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.city_list(r);
            }

        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.authModifyUser(r);
            }

        }
        , 0);
    }

    @Override
    public void onResponse(final ResponseModel r) {
        // Generic response callback, also moved to the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.onResponse(r);
            }

        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.authLogout(r);
            }

        }
        , 0);
    }

    @Override
    public void closeDialog() {
        // Dialog closing has no arguments. It is only moved onto the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.closeDialog();
            }

        }
        , 0);
    }

    @Override
    public void onError(final Object... o) {
        // Posted 1000 ms later, so an error reaches the superclass a second after any 0 ms tasks
        // posted with it. The varargs array is captured as a reference, not copied.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.onError(o);
            }

        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean cancelable) {
        // All six message arguments are captured as final and passed to the superclass unchanged
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, cancelable);
            }

        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.onWeatherUpdated();
            }

        }
        , 0);
    }

    @Override
    public void setRvReady() {
        // Delayed by 500 ms, so 0 ms tasks posted in the meantime, such as the Device* updates,
        // run before the superclass's setRvReady.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.setRvReady();
            }

        }
        , 500);
    }

    @Override
    public void finish() {
        // finish runs on the main thread with no delay. Tasks already queued ahead of it still run
        // first.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.finish();
            }

        }
        , 0);
    }

    @Override
    public void DeviceUnitPower(final Object obj) {
        // The Device* callbacks take an untyped Object payload and forward it unchanged. Any cast
        // happens in the superclass.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.DeviceUnitPower(obj);
            }

        }
        , 0);
    }

    @Override
    public void DevicePumpPower(final Object obj) {
        // Pump power update, same 0 ms main-thread handoff as DeviceUnitPower.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.DevicePumpPower(obj);
            }

        }
        , 0);
    }

    @Override
    public void DeviceTimerMode(final Object obj) {
        // Timer mode update, forwarded unchanged to the superclass on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.DeviceTimerMode(obj);
            }

        }
        , 0);
    }

    @Override
    public void DeviceSetPoint(final Object obj) {
        // Set point update, forwarded unchanged to the superclass on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.DeviceSetPoint(obj);
            }

        }
        , 0);
    }

    @Override
    public void DeviceFanMode(final Object obj) {
        // Fan mode update, forwarded unchanged to the superclass on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.DeviceFanMode(obj);
            }

        }
        , 0);
    }

    @Override
    public void enableEvent() {
        // Also delayed 500 ms. If posted right after setRvReady, both have the same delay and run
        // in the order they were posted.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentThermoCoolerController_.super.enableEvent();
            }

        }
        , 500);
    }

    @Override
    public void get_device_report2() {
        // Unlike the other overrides, this one runs on BackgroundExecutor's worker threads after a
        // 1000 ms delay. The superclass body must therefore not touch views directly, and should
        // reach them through the main-thread wrappers above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000, "") {


            @Override
            public void execute() {
                try {
                    FragmentThermoCoolerController_.super.get_device_report2();
                } catch (Throwable e) {
                    // Hands any failure to the process-wide default handler instead of letting it
                    // end inside the executor task, so background errors surface the same way as
                    // uncaught ones.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder typed to return the base FragmentThermoCoolerController while always creating this
     * subclass, so view binding and thread routing are never skipped.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentThermoCoolerController_.FragmentBuilder_, FragmentThermoCoolerController >
    {


        @Override
        public FragmentThermoCoolerController build() {
            // A new instance on each build call. The builder itself can be reused.
            FragmentThermoCoolerController_ fragment_ = new FragmentThermoCoolerController_();
            // args is the Bundle collected by the FragmentBuilder base. It is attached before the
            // fragment is returned, so getArguments works from onCreate onwards.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
