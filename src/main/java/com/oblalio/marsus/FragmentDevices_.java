/*
 * Subclass of FragmentDevices that supplies the view lookup and thread hand-offs the base class
 * relies on. During onCreate it registers itself with its own OnViewChangedNotifier. onCreateView
 * keeps the root view, onViewCreated fires the notifier, and onViewChanged then looks up rv inside
 * that root. Every callback override from connectWiFi onward posts the matching superclass method
 * to the main thread through UiThreadExecutor. builder() returns a FragmentBuilder_ whose build()
 * creates this subclass with the collected argument bundle.
 */
package com.oblalio.marsus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblalio.marsus.models.ResponseModel;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentDevices_ extends FragmentDevices
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private notifier for this instance; onCreate makes it the current one so the registration in
     * init_ lands here, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept from onCreateView; it is null before that and again after onDestroyView, so
     * internalFindViewById returns null in those windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current static notifier and returns the
        // one that was current, so that one can be put back once creation ends.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while this notifier is current and before super.onCreate, so the listener
        // is registered before any view is built.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the prior notifier back so components created later register with their own
        // notifier, not with this fragment's.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookup used by onViewChanged; it searches only inside contentView_.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    /**
     * If the superclass builds its own view, that view is kept; otherwise
     * R.layout.fragment_devices is inflated without attaching it to container, because the
     * fragment framework adds the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_devices, container, false);
        }
        return contentView_;
    }

    /**
     * Drops the root view and rv after the superclass runs, so no reference to the torn-down
     * hierarchy is held while the fragment lives on without a view; a later onCreateView and
     * onViewCreated pair sets both again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        rv = null;
    }

    /**
     * Registers this fragment on whichever notifier is current, which onCreate arranges to be
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Runs after onCreateView has stored contentView_, so the notifier's call to onViewChanged can
     * find views; super runs first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments; see FragmentBuilder_.build.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Per-instance registry keyed by class, holding one bean per class; a second putBean for the
     * same class replaces the first.
     */
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Returns null when nothing was stored for beanClass; the cast is unchecked.
     */
    public <T>T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T>void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * Reached through the notifier after onViewCreated; rv becomes null if the inflated layout has
     * no view with R.id.rv.
     */
    public void onViewChanged(HasViews hasViews) {
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
    }

    /**
     * Posts the superclass call to the main thread's message queue with no delay rather than
     * running it inline, so it runs on the UI thread after the current task. ssid and pass are
     * captured as finals. The overrides below follow the same pattern.
     */
    @Override
    public void connectWiFi(final String ssid, final String pass) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.connectWiFi(ssid, pass);
            }

        }, 0L);
    }

    /**
     * The connection result reaches the superclass on the UI thread, with isConnected fixed at
     * call time.
     */
    @Override
    public void onWiFiResult(final boolean isConnected) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.onWiFiResult(isConnected);
            }

        }, 0L);
    }

    /**
     * Server replies such as this one arrive as a ResponseModel and are handed to the matching
     * superclass handler on the UI thread; r is passed through as is.
     */
    @Override
    public void authUserInfo(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.authUserInfo(r);
            }

        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.authLogin(r);
            }

        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.authRegister(r);
            }

        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.authRegisterVerify(r);
            }

        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.hubRemove(r);
            }

        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.removeShareDevice(r);
            }

        }, 0L);
    }

    /**
     * Same queued hand-off for the device list reply. Because the task runs later, the view may
     * have been destroyed by then, in which case rv is null.
     */
    @Override
    public void deviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.deviceList(r);
            }

        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.authRegisterResend(r);
            }

        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.authChangePassword(r);
            }

        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.authResetPasswordCode(r);
            }

        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.authResetPasswordVerify(r);
            }

        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.authResetPasswordVerifyByPhone(r);
            }

        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.hubSendMsg(r);
            }

        }, 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.deviceStatus(r);
            }

        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.addDevice(r);
            }

        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.secalarmdismiss(r);
            }

        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.secalarmtimeout(r);
            }

        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.removeDevice(r);
            }

        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.bindDevice(r);
            }

        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.hubList(r);
            }

        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.serverport(r);
            }

        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.getSystemParams(r);
            }

        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.addShareDevice(r);
            }

        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.shareDeviceList(r);
            }

        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.hubRename(r);
            }

        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.authResetPasswordByPhone(r);
            }

        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.device_log_report(r);
            }

        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.renameDevice(r);
            }

        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.weatherData(r);
            }

        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.hub_log_report(r);
            }

        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.SysLogReport(r);
            }

        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.city_list(r);
            }

        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.authModifyUser(r);
            }

        }, 0L);
    }

    /**
     * General reply entry point, queued to the UI thread like the specific handlers.
     */
    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.onResponse(response);
            }

        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.authLogout(r);
            }

        }, 0L);
    }

    /**
     * Takes no arguments; only the thread changes.
     */
    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.closeDialog();
            }

        }, 0L);
    }

    /**
     * Unlike the other hand-offs this one is delayed by 1000 ms, so the superclass sees the error
     * about one second after the call; the varargs array o is passed on as the same array.
     */
    @Override
    public void onError(final Object... o) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.onError(o);
            }

        }, 1000L);
    }

    /**
     * All six arguments are captured at call time and forwarded in the same order.
     */
    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos,
            final String btnNeg, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }

        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDevices_.super.onWeatherUpdated();
            }

        }, 0L);
    }

    /**
     * Builder returned by builder(); it collects arguments in the inherited args bundle.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentDevices>
    {


        @Override
        public FragmentDevices build() {
            // Creates this subclass rather than the bare FragmentDevices so the view wiring and
            // UI-thread hand-offs above are in place, while the declared return type stays
            // FragmentDevices.
            FragmentDevices_ fragment_ = new FragmentDevices_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
