/*
 * Subclass of FragmentBindingDevice1 that wires its view and moves its callbacks onto the UI
 * thread. During onCreate it installs its own OnViewChangedNotifier so that init_ registers this
 * instance as a listener, then puts the previous notifier back. onCreateView keeps the root view
 * in contentView_, and onViewCreated fires the notifier, which calls onViewChanged to bind the
 * next button to onNext. Each callback override schedules the parent class's version through
 * UiThreadExecutor with no delay, except onError, which waits 1000 ms. getBean and putBean keep
 * one object per class in a map.
 */
package com.oblalio.marsus.page_bind_device;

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

public final class FragmentBindingDevice1_ extends FragmentBindingDevice1 implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds the root view only between onCreateView and onDestroyView; internalFindViewById relies
     * on it and returns null outside that window.
     */
    private View contentView_;
    /**
     * Belongs to this instance; listeners registered while it is the current notifier, as in
     * onCreate, are attached to it and fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the one it replaced. init_
        // must run between the two calls, or its registration would land on another instance's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);

        init_(savedInstanceState);
        // Runs after init_ and before the previous notifier is restored.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T only fails where the caller uses the result.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; fragment_binding_device1 is inflated
        // only when that is null. attachToRoot is false, so the container is used only for layout
        // parameters.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_binding_device1, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the parent's teardown so later lookups return null instead of views from
        // the destroyed hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current; when called from onCreate, that is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is already set by onCreateView at this point, so the lookups in
        // onViewChanged can find R.id.next.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Alternative to newInstance. The builder's build() also creates this subclass and hands it
     * the collected arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Keyed by class, so there is at most one bean per type and putBean replaces an earlier one;
     * getBean returns null for a type never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no R.id.next, no listener is set and onNext cannot be reached by a
        // click.
        View view_next = hasViews.internalFindViewById(R.id.next);
        if (view_next != null) {
            view_next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FragmentBindingDevice1_.this.onNext();
                }

            });
        }
    }

    /**
     * The self-type parameter lets the inherited setter methods return FragmentBuilder_ for
     * chaining, while build() returns the base type.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBindingDevice1_.FragmentBuilder_, FragmentBindingDevice1> {

        @Override
        public FragmentBindingDevice1 build() {
            FragmentBindingDevice1_ fragment_ = new FragmentBindingDevice1_();
            // args is the Bundle accumulated by the inherited builder methods.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // runTask with delay 0 posts the work to the main looper, so connectWiFi returns to its
        // caller before the parent's method runs.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The qualified super call reaches FragmentBindingDevice1's inherited method, not
                // this override, so the task does not schedule itself again.
                FragmentBindingDevice1_.super.connectWiFi(ssid, pass);
            }

        }, 0);
    }

    @Override
    public void onWiFiResult(final boolean result) {
        // The boolean is captured as it was at the call. Repeated calls each queue their own task,
        // and those run in posting order.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.onWiFiResult(result);
            }

        }, 0);
    }

    @Override
    public void authUserInfo(final ResponseModel responseModel) {
        // The same ResponseModel reference is passed on. Changes a caller makes to it before the
        // task runs are seen by the parent's handler.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.authUserInfo(responseModel);
            }

        }, 0);
    }

    @Override
    public void authLogin(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Like the other response callbacks here, the parent's handler runs on the UI
                // thread, even when the response is delivered from a background thread.
                FragmentBindingDevice1_.super.authLogin(responseModel);
            }

        }, 0);
    }

    @Override
    public void authRegister(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.authRegister(responseModel);
            }

        }, 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.authRegisterVerify(responseModel);
            }

        }, 0);
    }

    @Override
    public void hubRemove(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // FragmentBindingDevice1 overrides none of these response callbacks, so the code
                // that runs is the one it inherits from CurrentBaseFragment.
                FragmentBindingDevice1_.super.hubRemove(responseModel);
            }

        }, 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.removeShareDevice(responseModel);
            }

        }, 0);
    }

    @Override
    public void deviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.deviceList(responseModel);
            }

        }, 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.authRegisterResend(responseModel);
            }

        }, 0);
    }

    @Override
    public void authChangePassword(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.authChangePassword(responseModel);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.authResetPasswordCode(responseModel);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.authResetPasswordVerify(responseModel);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.authResetPasswordVerifyByPhone(responseModel);
            }

        }, 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.hubSendMsg(responseModel);
            }

        }, 0);
    }

    @Override
    public void deviceStatus(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // A callback without an override in this class runs on whichever thread calls it,
                // so only the methods listed here get UI-thread delivery.
                FragmentBindingDevice1_.super.deviceStatus(responseModel);
            }

        }, 0);
    }

    @Override
    public void addDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.addDevice(responseModel);
            }

        }, 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.secalarmdismiss(responseModel);
            }

        }, 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.secalarmtimeout(responseModel);
            }

        }, 0);
    }

    @Override
    public void removeDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.removeDevice(responseModel);
            }

        }, 0);
    }

    @Override
    public void bindDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Zero-delay tasks run in the order posted. A bindDevice posted before a
                // deviceStatus is handled first.
                FragmentBindingDevice1_.super.bindDevice(responseModel);
            }

        }, 0);
    }

    @Override
    public void hubList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.hubList(responseModel);
            }

        }, 0);
    }

    @Override
    public void serverport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.serverport(responseModel);
            }

        }, 0);
    }

    @Override
    public void getSystemParams(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.getSystemParams(responseModel);
            }

        }, 0);
    }

    @Override
    public void addShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.addShareDevice(responseModel);
            }

        }, 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.shareDeviceList(responseModel);
            }

        }, 0);
    }

    @Override
    public void hubRename(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.hubRename(responseModel);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.authResetPasswordByPhone(responseModel);
            }

        }, 0);
    }

    @Override
    public void device_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.device_log_report(responseModel);
            }

        }, 0);
    }

    @Override
    public void renameDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.renameDevice(responseModel);
            }

        }, 0);
    }

    @Override
    public void weatherData(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.weatherData(responseModel);
            }

        }, 0);
    }

    @Override
    public void hub_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.hub_log_report(responseModel);
            }

        }, 0);
    }

    @Override
    public void SysLogReport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.SysLogReport(responseModel);
            }

        }, 0);
    }

    @Override
    public void city_list(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.city_list(responseModel);
            }

        }, 0);
    }

    @Override
    public void authModifyUser(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.authModifyUser(responseModel);
            }

        }, 0);
    }

    @Override
    public void onResponse(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // onResponse is scheduled the same way as the named callbacks.
                FragmentBindingDevice1_.super.onResponse(responseModel);
            }

        }, 0);
    }

    @Override
    public void authLogout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentBindingDevice1_.super.authLogout(responseModel);
            }

        }, 0);
    }

    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Takes no arguments, so the task captures only the fragment itself.
                FragmentBindingDevice1_.super.closeDialog();
            }

        }, 0);
    }

    @Override
    public void onError(final Object... objects) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Unlike every other wrapper here, this one waits 1000 ms, and the objects array
                // is captured by reference. Example: onError at t=0 followed by onResponse at t=10
                // ms means onResponse runs first, at about 10 ms, and onError at about 1000 ms.
                FragmentBindingDevice1_.super.onError(objects);
            }

        }, 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // All six arguments are captured at call time and forwarded in the same order.
                FragmentBindingDevice1_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }

        }, 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Last wrapper; it uses the same zero-delay UI-thread scheduling.
                FragmentBindingDevice1_.super.onWeatherUpdated();
            }

        }, 0);
    }

}
