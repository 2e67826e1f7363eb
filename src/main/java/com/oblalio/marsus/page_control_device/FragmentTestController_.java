/*
 * Extends FragmentTestController with view binding, click wiring and main-thread dispatch of its
 * callbacks. onCreate registers this object as a view-change listener on its own notifier.
 * onCreateView supplies the layout and keeps it in contentView_. onViewCreated then fires that
 * notifier, so onViewChanged looks up each widget through internalFindViewById and attaches the
 * click handlers. Every overridden callback hands the matching superclass call to
 * UiThreadExecutor, with a delay of 0, 500 or 1000 ms. onDestroyView drops the view references,
 * and the nested builder creates instances of this subclass so the wiring is present.
 */
package com.oblalio.marsus.page_control_device;

import Views.Button;
import Views.ImageView;
import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblalio.marsus.R;
import com.oblalio.marsus.models.ResponseModel;
import com.suke.widget.SwitchButton;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentTestController_ extends FragmentTestController implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Private to this fragment; it is installed as the current notifier only while onCreate runs,
     * which ties this fragment's listener registration to this instance alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView; it is null before creation and after onDestroyView,
     * and internalFindViewById depends on that.
     */
    private View contentView_;
    /**
     * Bean store keyed by class; at most one value per class, and a later putBean with the same
     * key replaces the earlier value.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps in this fragment's notifier and returns the old one, so the
        // registration in init_ lands on onViewChangedNotifier_. Restoring the previous notifier
        // afterwards stops later registrations elsewhere from attaching to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the listener is registered before any superclass setup.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_  == null ? null : contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may build its own view; the layout below is inflated only when it returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment's container adds the returned view
            // itself; attaching here would add it twice.
            contentView_ = inflater.inflate(R.layout.fragment_test_controller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears every bound widget field after super.onDestroyView, so the fragment keeps no
        // reference to a discarded view tree (for example while it sits on the back stack). The
        // fields are filled again by the next onViewChanged.
        super.onDestroyView();
        contentView_ = null;
        tempModeRv = null;
        set = null;
        setPointRv = null;
        fanSpeedRv = null;
        powerButton = null;
        fan_auto = null;
        log = null;
        subject = null;
    }

    /**
     * Only registers this fragment as a listener; it must be called while onViewChangedNotifier_
     * is the current notifier, as onCreate arranges.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // super.onViewCreated runs before the notifier fires, so inside the superclass's
        // onViewCreated the widget fields are not yet bound for this view.
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged(this), which reads views back through internalFindViewById on
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; callers set arguments on the builder and then call
     * build().
     */
    public static FragmentTestController_.FragmentBuilder_ builder() {
        return new FragmentTestController_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tempModeRv = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv1));
        set = ((Button) hasViews.internalFindViewById(R.id.set));
        setPointRv = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv2));
        fanSpeedRv = ((DiscreteScrollView) hasViews.internalFindViewById(R.id.rv3));
        powerButton = ((SwitchButton) hasViews.internalFindViewById(R.id.switch_button));
        fan_auto = ((Button) hasViews.internalFindViewById(R.id.fan_auto));
        log = ((ImageView) hasViews.internalFindViewById(R.id.log_icon));
        subject = ((TextView) hasViews.internalFindViewById(R.id.subject));
        // Only set and fan_auto get listeners; the null checks skip wiring when the layout lacks
        // those ids, and clicks forward to setBtn and onFanAuto in the superclass.
        if (set != null) {
            set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentTestController_.this.setBtn();
                }
            });
        }
        if (fan_auto != null) {
            fan_auto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentTestController_.this.onFanAuto();
                }
            });
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.connectWiFi(ssid, pass);
            }
        }, 0);
    }

    @Override
    public void onWiFiResult(final boolean isWorked) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.onWiFiResult(isWorked);
            }
        }, 0);
    }

    @Override
    public void authUserInfo(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.authUserInfo(responseModel);
            }
        }, 0);
    }

    @Override
    public void authLogin(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.authLogin(responseModel);
            }
        }, 0);
    }

    @Override
    public void authRegister(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.authRegister(responseModel);
            }
        }, 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.authRegisterVerify(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubRemove(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.hubRemove(responseModel);
            }
        }, 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.removeShareDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void deviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.deviceList(responseModel);
            }
        }, 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.authRegisterResend(responseModel);
            }
        }, 0);
    }

    @Override
    public void authChangePassword(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.authChangePassword(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.authResetPasswordCode(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.authResetPasswordVerify(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.authResetPasswordVerifyByPhone(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.hubSendMsg(responseModel);
            }
        }, 0);
    }

    @Override
    public void deviceStatus(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.deviceStatus(responseModel);
            }
        }, 0);
    }

    @Override
    public void addDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.addDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.secalarmdismiss(responseModel);
            }
        }, 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.secalarmtimeout(responseModel);
            }
        }, 0);
    }

    /**
     * Same pattern; the parameter name differs from the earlier callbacks, but the model is
     * forwarded as received.
     */
    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.removeDevice(response);
            }
        }, 0);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.bindDevice(response);
            }
        }, 0);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.hubList(response);
            }
        }, 0);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.serverport(response);
            }
        }, 0);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.getSystemParams(response);
            }
        }, 0);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.addShareDevice(response);
            }
        }, 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.shareDeviceList(response);
            }
        }, 0);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.hubRename(response);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.authResetPasswordByPhone(response);
            }
        }, 0);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.device_log_report(response);
            }
        }, 0);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.renameDevice(response);
            }
        }, 0);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.weatherData(response);
            }
        }, 0);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.hub_log_report(response);
            }
        }, 0);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.SysLogReport(response);
            }
        }, 0);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.city_list(response);
            }
        }, 0);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.authModifyUser(response);
            }
        }, 0);
    }

    @Override
    public void onResponse(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.onResponse(responseModel);
            }
        }, 0);
    }

    @Override
    public void authLogout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.authLogout(responseModel);
            }
        }, 0);
    }

    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.closeDialog();
            }
        }, 0);
    }

    @Override
    public void onError(final Object... objects) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.onError(objects);
            }
        }, 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.onWeatherUpdated();
            }
        }, 0);
    }

    @Override
    public void setRvReady() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.setRvReady();
            }
        }, 500);
    }

    @Override
    public void finish() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.finish();
            }
        }, 0);
    }

    @Override
    public void DeviceUnitPower(final Object message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.DeviceUnitPower(message);
            }
        }, 0);
    }

    @Override
    public void DeviceTempMode(final Object message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.DeviceTempMode(message);
            }
        }, 0);
    }

    @Override
    public void DeviceSetPoint(final Object message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.DeviceSetPoint(message);
            }
        }, 0);
    }

    @Override
    public void DeviceFanMode(final Object message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.DeviceFanMode(message);
            }
        }, 0);
    }

    @Override
    public void enableEvent() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTestController_.super.enableEvent();
            }
        }, 500);
    }

    /**
     * Creates this subclass rather than the base class, so fragments built this way get the view
     * binding and thread dispatch above.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentTestController_.FragmentBuilder_, FragmentTestController> {

        @Override
        public FragmentTestController build() {
            // args is the argument bundle collected by the FragmentBuilder base; setting it before
            // return makes it available through getArguments from onCreate onward.
            FragmentTestController_ fragment_ = new FragmentTestController_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
