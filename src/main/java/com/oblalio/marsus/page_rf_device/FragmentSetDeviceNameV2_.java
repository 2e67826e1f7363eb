/*
 * Wraps FragmentSetDeviceNameV2 with view binding, a per-class bean map, a fragment builder and
 * main-thread dispatch for its callbacks. During onCreate it registers itself with its own
 * OnViewChangedNotifier; onCreateView keeps the root view, and onViewCreated fires that notifier
 * so onViewChanged can look up deviceName, rv and btn_register_device and wire the register
 * button. onDestroyView drops the root and those three references, so they are non-null only
 * between view creation and view destruction. Every overridden callback from connectWiFi to
 * onWeatherUpdated queues the superclass body on the UI thread through UiThreadExecutor rather
 * than running it on the caller's thread, with no delay except onError, which waits 1000 ms.
 */
package com.oblalio.marsus.page_rf_device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblalio.marsus.R;
import com.oblalio.marsus.models.ResponseModel;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentSetDeviceNameV2_
        extends FragmentSetDeviceNameV2
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this fragment; init_ registers this fragment on it as a listener, and
     * onViewCreated fires it to trigger view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view from onCreateView, used as the lookup scope for internalFindViewById; null before
     * the view exists and again after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the listener is registered before any superclass setup
        // that might lead to view creation.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when there is no root view, so a lookup made before
        // onCreateView or after onDestroyView yields null views.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view; the stored layout is inflated
        // only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself; attaching here too would add it twice.
            contentView_ = inflater.inflate(R.layout.fragment_set_device_name_v2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // References are cleared after the superclass has finished tearing down the view, so its
        // onDestroyView can still use them.
        super.onDestroyView();
        // Clearing the root and the bound views keeps the destroyed hierarchy from being held by
        // the fragment instance; they are bound again on the next onViewCreated.
        contentView_ = null;
        deviceName = null;
        rv = null;
        btn_register_device = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed in onCreate, which is this fragment's own
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass hook runs before binding, so inside it deviceName, rv and
        // btn_register_device are still null (on first creation and after any onDestroyView).
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged with this fragment as the HasViews source, so lookups go through
        // internalFindViewById against contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Instances should be made through this builder so the arguments bundle is set before the
        // fragment is added.
        return new FragmentBuilder_();
    }

    /**
     * Holds at most one object per class key; putting a second object under the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when nothing was put for that class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null if the layout lacks the id; only the button is null-checked
        // before use.
        deviceName = hasViews.internalFindViewById(R.id.device_name);
        rv = hasViews.internalFindViewById(R.id.rv);
        btn_register_device = hasViews.internalFindViewById(R.id.btn_register_device);
        // Without the button in the layout no click handler is attached, so onBtnRegisterDevice is
        // never reached from a click.
        if (btn_register_device != null) {
            btn_register_device.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The outer-class qualifier is needed because a bare call inside the anonymous
                    // listener would look for the method on View.OnClickListener.
                    FragmentSetDeviceNameV2_.this.onBtnRegisterDevice();
                }
            });
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // The Runnable is queued on the main thread with zero delay, so the superclass connectWiFi
        // runs later on the UI thread even when this is called from a background thread; the call
        // returns before the work happens.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The super qualifier calls the parent implementation; calling connectWiFi on the
                // outer instance would re-enter this override and queue again without end.
                FragmentSetDeviceNameV2_.super.connectWiFi(ssid, pass);
            }
        }
                , 0);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        // The boolean is captured as a final value, so the queued task sees the value passed at
        // call time.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.onWiFiResult(isConnected);
            }
        }
                , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // Same UI-thread hop as connectWiFi; the Runnable keeps the response reference, so the
        // object it points to is read when the task runs, not when this method is called.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.authUserInfo(response);
            }
        }
                , 0);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.authLogin(response);
            }
        }
                , 0);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.authRegister(response);
            }
        }
                , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.authRegisterVerify(response);
            }
        }
                , 0);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.hubRemove(response);
            }
        }
                , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.removeShareDevice(response);
            }
        }
                , 0);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        // Results that touch views, such as a device list, must run on the UI thread; routing
        // through the queue lets network code call this from any thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.deviceList(response);
            }
        }
                , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.authRegisterResend(response);
            }
        }
                , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.authChangePassword(response);
            }
        }
                , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.authResetPasswordCode(response);
            }
        }
                , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.authResetPasswordVerify(response);
            }
        }
                , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.authResetPasswordVerifyByPhone(response);
            }
        }
                , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.hubSendMsg(response);
            }
        }
                , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.deviceStatus(response);
            }
        }
                , 0);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        // Queued like every other response callback, so callbacks arriving in order from one
        // thread run in that same order on the UI thread because each uses the same zero delay.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.addDevice(response);
            }
        }
                , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.secalarmdismiss(response);
            }
        }
                , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.secalarmtimeout(response);
            }
        }
                , 0);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.removeDevice(response);
            }
        }
                , 0);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.bindDevice(response);
            }
        }
                , 0);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.hubList(response);
            }
        }
                , 0);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.serverport(response);
            }
        }
                , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.getSystemParams(response);
            }
        }
                , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.addShareDevice(response);
            }
        }
                , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.shareDeviceList(response);
            }
        }
                , 0);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.hubRename(response);
            }
        }
                , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.authResetPasswordByPhone(response);
            }
        }
                , 0);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.device_log_report(response);
            }
        }
                , 0);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.renameDevice(response);
            }
        }
                , 0);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        // Views bound in onViewChanged may already be null when the queued task runs if the view
        // was destroyed in between.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.weatherData(response);
            }
        }
                , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.hub_log_report(response);
            }
        }
                , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.SysLogReport(response);
            }
        }
                , 0);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.city_list(response);
            }
        }
                , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.authModifyUser(response);
            }
        }
                , 0);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // Generic response entry point, dispatched to the UI thread the same way as the named
        // handlers.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.onResponse(response);
            }
        }
                , 0);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.authLogout(response);
            }
        }
                , 0);
    }

    @Override
    public void closeDialog() {
        // Dialog changes must happen on the UI thread, so closing is queued rather than done in
        // place.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.closeDialog();
            }
        }
                , 0);
    }

    @Override
    public void onError(final Object... data) {
        // Unlike every other callback here, the superclass onError runs about one second later
        // (1000 ms delay), so anything queued with zero delay right after an error still runs
        // before it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The varargs array is captured as one reference and handed on unchanged, so
                // changes made to it by the caller before the task runs are seen by the
                // superclass.
                FragmentSetDeviceNameV2_.super.onError(data);
            }
        }
                , 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six arguments are captured as final values and passed through unchanged to the
        // superclass on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }
                , 0);
    }

    @Override
    public void onWeatherUpdated() {
        // Parameterless callbacks use the same queueing, so their effect is also deferred until
        // the main thread handles the task.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentSetDeviceNameV2_.super.onWeatherUpdated();
            }
        }
                , 0);
    }

    /**
     * Builder whose type parameters make its chained setters return FragmentBuilder_ and make
     * build return a FragmentSetDeviceNameV2.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, FragmentSetDeviceNameV2> {

        @Override
        public FragmentSetDeviceNameV2 build() {
            // Creates the wrapping subclass rather than the plain parent class, so view binding
            // and UI-thread dispatch are in place for the returned fragment.
            FragmentSetDeviceNameV2_ fragment_ = new FragmentSetDeviceNameV2_();
            // args is the bundle collected by the builder's setters; it must be set here, before
            // the fragment is attached, because a fragment's arguments cannot be replaced once its
            // state is saved.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
