/*
 * Extends FragmentRF_SubDevices with the AndroidAnnotations plumbing it depends on: view binding,
 * a bean map, a builder, and routing of callbacks onto the UI thread. During onCreate the fragment
 * registers itself as a listener on its own notifier. onCreateView keeps the root view in
 * contentView_, and onViewCreated fires the notifier so that onViewChanged can look up logo and
 * the four buttons through internalFindViewById. onDestroyView drops the root and logo again. Each
 * overridden callback, from connectWiFi to onWeatherUpdated, queues the superclass implementation
 * on the UI thread instead of running it on the calling thread.
 */
package com.oblalio.marsus.page_rf_device;

import Views.Button;
import Views.ImageView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblalio.marsus.R;
import com.oblalio.marsus.models.ResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements BeanHolder for the bean map, HasViews so that onViewChanged can query views through
 * this fragment, and OnViewChangedListener so that the notifier can call back into it.
 */
public final class FragmentRF_SubDevices_ extends FragmentRF_SubDevices implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Owned by this fragment. It collects the listeners registered while it is the current static
     * notifier and fires once for each onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view from onCreateView. It is null before the view exists and after onDestroyView, and
     * in those periods internalFindViewById returns null.
     */
    private View contentView_;

    /**
     * Beans are keyed by class, so only one bean per class is held; putBean with a class already
     * present replaces the old bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the static current one, so that init_ registers on
        // it. The previous notifier is restored only after super.onCreate, so anything that
        // registers during the superclass setup also joins this notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView yield null instead of throwing.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply the view. Only when it returns null is
        // fragment_select_device_operation inflated, with attachToRoot false so that the container
        // just provides layout parameters and the fragment manager does the attaching.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_select_device_operation, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and logo after super.onDestroyView stops the fragment from holding the
        // old view tree while it outlives its view. The views are looked up again on the next
        // onViewCreated.
        contentView_ = null;
        logo = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current at this moment, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass, and contentView_ is already set by onCreateView at this
        // point, so the lookups in onViewChanged find real views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Returns a builder whose build method attaches its arguments Bundle and returns this
        // subclass.
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever was stored under beanClass; returns null when nothing was put
        // for that class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // logo becomes null when the current layout has no R.id.logo view.
        logo = hasViews.internalFindViewById(R.id.logo);
        // Only the buttons that exist are added, in btn1 to btn4 order, so indexes shift when one
        // is missing. For example, with btn3 absent the list holds btn1, btn2 and btn4 at indexes
        // 0, 1 and 2. Each view that is found must be a Views.Button, or the cast throws
        // ClassCastException.
        ArrayList<Button> temp_buttons = new ArrayList<Button>();
        View view_temp_buttons0 = hasViews.internalFindViewById(R.id.btn1);
        View view_temp_buttons1 = hasViews.internalFindViewById(R.id.btn2);
        View view_temp_buttons2 = hasViews.internalFindViewById(R.id.btn3);
        View view_temp_buttons3 = hasViews.internalFindViewById(R.id.btn4);
        if (view_temp_buttons0 != null) {
            temp_buttons.add((Button) view_temp_buttons0);
        }
        if (view_temp_buttons1 != null) {
            temp_buttons.add((Button) view_temp_buttons1);
        }
        if (view_temp_buttons2 != null) {
            temp_buttons.add((Button) view_temp_buttons2);
        }
        if (view_temp_buttons3 != null) {
            temp_buttons.add((Button) view_temp_buttons3);
        }
        // A fresh list is assigned on every view change, so the superclass sees only buttons from
        // the current view.
        buttons = temp_buttons;
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // The Wi-Fi connection call is queued on the UI thread with delay 0 rather than run
        // inline. Any exception from the superclass therefore surfaces on the UI thread, not in
        // the caller.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.connectWiFi(ssid, pass);
            }
        }, 0);
    }

    @Override
    public void onWiFiResult(final boolean ok) {
        // The result flag is captured as a final for the Runnable and delivered to the superclass
        // on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.onWiFiResult(ok);
            }
        }, 0);
    }

    @Override
    public void authUserInfo(final ResponseModel responseModel) {
        // Every ResponseModel callback below follows this shape. The model reference is captured
        // and the superclass handler runs on the UI thread, so it may touch views whichever thread
        // delivered the response.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.authUserInfo(responseModel);
            }
        }, 0);
    }

    @Override
    public void authLogin(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.authLogin(responseModel);
            }
        }, 0);
    }

    @Override
    public void authRegister(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.authRegister(responseModel);
            }
        }, 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.authRegisterVerify(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubRemove(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.hubRemove(responseModel);
            }
        }, 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.removeShareDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void deviceList(final ResponseModel responseModel) {
        // Tasks queued with delay 0 run in the order they were posted. A deviceList followed by a
        // deviceStatus therefore reaches the superclass in that same order.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.deviceList(responseModel);
            }
        }, 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.authRegisterResend(responseModel);
            }
        }, 0);
    }

    @Override
    public void authChangePassword(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.authChangePassword(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.authResetPasswordCode(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.authResetPasswordVerify(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.authResetPasswordVerifyByPhone(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.hubSendMsg(responseModel);
            }
        }, 0);
    }

    @Override
    public void deviceStatus(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.deviceStatus(responseModel);
            }
        }, 0);
    }

    @Override
    public void addDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.addDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.secalarmdismiss(responseModel);
            }
        }, 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.secalarmtimeout(responseModel);
            }
        }, 0);
    }

    @Override
    public void removeDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.removeDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void bindDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.bindDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.hubList(responseModel);
            }
        }, 0);
    }

    @Override
    public void serverport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.serverport(responseModel);
            }
        }, 0);
    }

    @Override
    public void getSystemParams(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.getSystemParams(responseModel);
            }
        }, 0);
    }

    @Override
    public void addShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.addShareDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.shareDeviceList(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubRename(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.hubRename(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.authResetPasswordByPhone(responseModel);
            }
        }, 0);
    }

    @Override
    public void device_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.device_log_report(responseModel);
            }
        }, 0);
    }

    @Override
    public void renameDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.renameDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void weatherData(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.weatherData(responseModel);
            }
        }, 0);
    }

    @Override
    public void hub_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.hub_log_report(responseModel);
            }
        }, 0);
    }

    @Override
    public void SysLogReport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.SysLogReport(responseModel);
            }
        }, 0);
    }

    @Override
    public void city_list(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.city_list(responseModel);
            }
        }, 0);
    }

    @Override
    public void authModifyUser(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.authModifyUser(responseModel);
            }
        }, 0);
    }

    @Override
    public void onResponse(final ResponseModel model) {
        // The general response entry point is queued like the specific callbacks. Any choice
        // between them is left to the superclass.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.onResponse(model);
            }
        }, 0);
    }

    @Override
    public void authLogout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.authLogout(responseModel);
            }
        }, 0);
    }

    @Override
    public void closeDialog() {
        // Dismissal is queued as well, so a closeDialog posted right after showMessage runs after
        // that message has been handled.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.closeDialog();
            }
        }, 0);
    }

    @Override
    public void onError(final Object... args) {
        // Unlike every other callback here, the error is delivered after 1000 ms. A success
        // callback or closeDialog posted within that second therefore reaches the superclass
        // first. The varargs array reference is passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.onError(args);
            }
        }, 1000);
    }

    @Override
    public void showMessage(final boolean ok, final String msg, final String title, final String txtPos, final String txtNeg, final boolean onTop) {
        // All six arguments are captured unchanged; only the superclass interprets onTop and the
        // button texts.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.showMessage(ok, msg, title, txtPos, txtNeg, onTop);
            }
        }, 0);
    }

    @Override
    public void onWeatherUpdated() {
        // Has no payload; it only schedules the superclass method on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRF_SubDevices_.super.onWeatherUpdated();
            }
        }, 0);
    }

    /**
     * Bound to this subclass; the args Bundle it holds is filled through the inherited
     * FragmentBuilder methods.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentRF_SubDevices> {

        @Override
        public FragmentRF_SubDevices build() {
            // Instantiates this subclass rather than the plain superclass, so the view binding and
            // UI-thread routing above take effect, while callers still receive the type
            // FragmentRF_SubDevices.
            FragmentRF_SubDevices_ fragment_ = new FragmentRF_SubDevices_();
            // Attaches the Bundle before the fragment is added anywhere, as setArguments requires.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
