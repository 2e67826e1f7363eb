/*
 * Adds view binding and main-thread delivery of callbacks to FragmentRFDevicesGuide. While
 * onCreate runs, this instance's own notifier temporarily replaces the static one, so init_
 * registers the fragment as its own view-change listener. onCreateView keeps the root view, and
 * onViewCreated then fires the notifier, which calls onViewChanged to look up rf_guides and attach
 * the click handler for next. Each callback override hands the superclass call to
 * UiThreadExecutor, which runs it on the main thread; onError is delayed by one second and the
 * others have no delay. builder() yields a FragmentBuilder_ whose build creates this subclass with
 * the collected arguments.
 */
package com.oblalio.marsus.page_reserve;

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
 * Acts as its own view source (HasViews) and its own view-change listener, and holds beans in a
 * map keyed by class.
 */
public final class FragmentRFDevicesGuide_ extends FragmentRFDevicesGuide
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Owned by this fragment; during onCreate it is the static current notifier, so the only
     * listener it gets is this fragment, through init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null before onCreateView and after onDestroyView, which makes internalFindViewById return
     * null in those windows instead of searching a stale hierarchy.
     */
    private View contentView_;
    /**
     * One bean per class: putBean with a class already present replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static notifier and returns the old one, so registration in
        // init_ targets this fragment's notifier; restoring it on the last line keeps other
        // components from registering here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs while this notifier is still current, so any listener registered during
        // super.onCreate also lands on onViewChangedNotifier_.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a mismatched view type fails with ClassCastException
        // where the caller assigns the result, not here.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view wins; the layout is inflated only when it returns null, with
        // attachToRoot false because the fragment system attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_device_guide, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both references lets the destroyed hierarchy be released; rf_guides is looked
        // up again by onViewChanged when a new view is created.
        contentView_ = null;
        rf_guides = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which is onViewChangedNotifier_ only because
        // onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookups in onViewChanged happen only after super.onViewCreated returns, because they
        // are triggered here.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean was stored for beanClass.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the inflated layout has no rf_guides view; the cast assumes the view is a
        // Views.TextView.
        rf_guides = (TextView) hasViews.internalFindViewById(R.id.rf_guides);
        View view = hasViews.internalFindViewById(R.id.next);
        // A layout without a next view simply gets no click handler.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click runs onNext on the main thread, since click listeners are called
                    // there.
                    onNext();
                }
            });
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // The superclass method runs later as a main-thread task, so connectWiFi returns before it
        // takes effect, and parameters are final so the anonymous Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        // Same hand-off as connectWiFi; the boolean is captured by value, so the task sees the
        // value from the moment of the call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.onWiFiResult(isConnected);
            }
        }, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        // Captures the ResponseModel reference, not a copy, so changes to that object before the
        // task runs are seen by super.authUserInfo.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.authUserInfo(r);
            }
        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.authLogin(r);
            }
        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.authRegister(r);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.authRegisterVerify(r);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.hubRemove(r);
            }
        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.removeShareDevice(r);
            }
        }, 0L);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        // Results for the device list pass through the same main-thread hand-off; the order of
        // calls made from one thread is kept because each becomes a queued task with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.deviceList(r);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.authRegisterResend(r);
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.authChangePassword(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.authResetPasswordCode(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.authResetPasswordVerify(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.authResetPasswordVerifyByPhone(r);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.hubSendMsg(r);
            }
        }, 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.deviceStatus(r);
            }
        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.addDevice(r);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.secalarmdismiss(r);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.secalarmtimeout(r);
            }
        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.removeDevice(r);
            }
        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.bindDevice(r);
            }
        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.hubList(r);
            }
        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.serverport(r);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.getSystemParams(r);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.addShareDevice(r);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.shareDeviceList(r);
            }
        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.hubRename(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.authResetPasswordByPhone(r);
            }
        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.device_log_report(r);
            }
        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.renameDevice(r);
            }
        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.weatherData(r);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.hub_log_report(r);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.SysLogReport(r);
            }
        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.city_list(r);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.authModifyUser(r);
            }
        }, 0L);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // The general response callback is deferred like the specific ones, so code that calls
        // onResponse cannot depend on its effects once the call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.onResponse(response);
            }
        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.authLogout(r);
            }
        }, 0L);
    }

    @Override
    public void closeDialog() {
        // Even closing the dialog is deferred, so a closeDialog that follows showMessage from the
        // same thread runs after the message is shown.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.closeDialog();
            }
        }, 0L);
    }

    @Override
    public void onError(final Object... o) {
        // Delayed by 1000 ms, unlike the other callbacks, so an onError call runs after tasks
        // queued with zero delay within that second; the varargs array is captured by reference.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.onError(o);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six arguments are captured together, so the dialog is built from the values given at
        // call time.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevicesGuide_.super.onWeatherUpdated();
            }
        }, 0L);
    }

    /**
     * Collects arguments in the inherited args bundle and turns them into a fragment through
     * build.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentRFDevicesGuide> {

        @Override
        public FragmentRFDevicesGuide build() {
            // Always creates this subclass, so callers holding the base type still get view
            // binding and main-thread callbacks.
            FragmentRFDevicesGuide_ fragment_ = new FragmentRFDevicesGuide_();
            // Arguments are set right after construction, before the fragment is attached, when
            // setArguments is allowed.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
