/*
 * Subclass of FragmentDeviceGuide that binds its views and moves its callbacks onto the Android
 * main thread. In onCreate it registers itself with its own OnViewChangedNotifier. Once the view
 * exists, onViewCreated fires that notifier, which calls back onViewChanged to find the guide text
 * view and hook the next button to onNext. The root view is cached in contentView_ from
 * onCreateView until onDestroyView, and view lookups search only that cached view. Every
 * overridden response, message and dialog callback wraps the base implementation in a Runnable
 * handed to UiThreadExecutor, so callers on any thread reach the base code on the main thread.
 */
package com.oblalio.marsus.page_rf_device;

import Views.TextView;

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

/**
 * Implements BeanHolder to back a per-class object map, HasViews so the notifier can look views up
 * through it, and OnViewChangedListener so it receives the bind call.
 */
public final class FragmentDeviceGuide_
    extends FragmentDeviceGuide
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView; it is null before the view is created and again after
     * onDestroyView, and in those windows internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment; init_ registers this fragment with it, and onViewCreated
     * fires it each time a view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-class object store behind BeanHolder; putBean replaces any earlier value stored under
     * the same class key.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier first makes the static registration in init_ land
        // on onViewChangedNotifier_ rather than on whatever notifier was current. The previous
        // notifier is restored after super.onCreate so that outer code keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null) ? null :(T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_device_guide, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        this.rf_guides = null;
    }

    /**
     * Only registers the view-change listener; savedInstanceState is not read here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a fresh builder; each call to its build() produces a new FragmentDeviceGuide_ that
     * carries the builder's arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        return ((T)this.beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        this.beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rf_guides = ((TextView) hasViews.internalFindViewById(R.id.rf_guides));
        View view_next = hasViews.internalFindViewById(R.id.next);
        if (view_next!= null) {
            view_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNext();
                }
            });
        }
    }

    /**
     * Helper class made to ease building a {@link FragmentDeviceGuide} instance.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentDeviceGuide>
    {


        /**
         * Uses the args collected through FragmentBuilder's setters; the base class's newInstance
         * does the same with a caller-supplied Bundle.
         */
        @Override
        public FragmentDeviceGuide build() {
            FragmentDeviceGuide_ fragment_ = new FragmentDeviceGuide_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them; the base connectWiFi
     * then runs on the main thread with zero delay.
     */
    @Override
    public void connectWiFi(final String ssid, final String pass) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean connected) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.onWiFiResult(connected);
            }
        }, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.authUserInfo(responseModel);
            }
        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.authLogin(responseModel);
            }
        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.authRegister(responseModel);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.authRegisterVerify(responseModel);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.hubRemove(responseModel);
            }
        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.removeShareDevice(responseModel);
            }
        }, 0L);
    }

    @Override
    public void deviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.deviceList(responseModel);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.authRegisterResend(responseModel);
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.authChangePassword(responseModel);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.authResetPasswordCode(responseModel);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.authResetPasswordVerify(responseModel);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.authResetPasswordVerifyByPhone(responseModel);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.hubSendMsg(responseModel);
            }
        }, 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.deviceStatus(responseModel);
            }
        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.addDevice(responseModel);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.secalarmdismiss(responseModel);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.secalarmtimeout(responseModel);
            }
        }, 0L);
    }

    /**
     * A device-removal result is posted like the others; nothing in the response is checked before
     * it reaches the base class.
     */
    @Override
    public void removeDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.removeDevice(responseModel);
            }
        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.bindDevice(responseModel);
            }
        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.hubList(responseModel);
            }
        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.serverport(responseModel);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.getSystemParams(responseModel);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.addShareDevice(responseModel);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.shareDeviceList(responseModel);
            }
        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.hubRename(responseModel);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.authResetPasswordByPhone(responseModel);
            }
        }, 0L);
    }

    /**
     * Log-report callbacks, like the rest, only move the call to the main thread and leave all
     * handling to the base class.
     */
    @Override
    public void device_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.device_log_report(responseModel);
            }
        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.renameDevice(responseModel);
            }
        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.weatherData(responseModel);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.hub_log_report(responseModel);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.SysLogReport(responseModel);
            }
        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.city_list(responseModel);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.authModifyUser(responseModel);
            }
        }, 0L);
    }

    /**
     * The generic response callback takes the same main-thread hop, and the base onResponse
     * receives the ResponseModel reference the caller passed in.
     */
    @Override
    public void onResponse(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.onResponse(responseModel);
            }
        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.authLogout(responseModel);
            }
        }, 0L);
    }

    /**
     * Takes no arguments, but the base closeDialog is still posted so that it runs on the main
     * thread.
     */
    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.closeDialog();
            }
        }, 0L);
    }

    @Override
    public void onError(final Object... objects) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.onError(objects);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(final boolean success, final String msg, final String title, final String onOkText, final String onNoText, final boolean noAnimate) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.showMessage(success, msg, title, onOkText, onNoText, noAnimate);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentDeviceGuide_.super.onWeatherUpdated();
            }
        }, 0L);
    }

}
