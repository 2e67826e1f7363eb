/*
 * Runs the screen described by FragmentConfigHubStep2: it supplies the layout, binds the view
 * fields and the continue click, and moves each overridden callback onto the UI thread. onCreate
 * makes this fragment's own notifier current while it registers itself as a listener.
 * onViewCreated fires that notifier, which calls onViewChanged to look up views in contentView_
 * and then runs afterView. onDestroyView drops the root view and every bound field, so views are
 * only usable between onViewChanged and onDestroyView. builder() gives a FragmentBuilder_ that
 * creates this subclass carrying the builder's arguments.
 */
package com.oblalio.marsus.page_config_hub;

import Views.Button;
import Views.ShowHideEditText;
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
import org.angmarch.views.NiceSpinner;

public final class FragmentConfigHubStep2_ extends FragmentConfigHubStep2 implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Root view kept from onCreateView; internalFindViewById searches only inside it and returns
     * null while it is null, before the view exists or after onDestroyView.
     */
    private View contentView_;

    /**
     * Owned per fragment; a listener reaches this notifier only if it registers while this
     * notifier is the current one, which onCreate arranges.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Backing store for BeanHolder: at most one bean per class, a second putBean for the same
     * class replaces the first, and getBean for a class never put returns null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs onViewChangedNotifier_ as the current notifier and returns the
        // old one, so the registration in init_ attaches to this fragment; putting the old one
        // back afterwards keeps later registrations elsewhere from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller asking for the wrong view type gets a
        // ClassCastException where the result is assigned, not here.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence; the fragment_config_hub_step2 layout is
        // inflated only when super returns null, with attachToRoot false because the fragment
        // system adds the view to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_config_hub_step2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first so the superclass's teardown can still reach the fields; after this the
        // fields stay null until the next onViewCreated triggers onViewChanged again.
        super.onDestroyView();
        contentView_ = null;
        btn_continue = null;
        ssid_list = null;
        msg = null;
        txtview_ssid = null;
        appass = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_; calling this outside that window would attach to another
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Notifying after super lets the superclass finish its own onViewCreated first;
        // contentView_ is already set by onCreateView, so the lookups in onViewChanged succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // No type check beyond the cast; a bean stored under one class and read as another fails
        // at the caller.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the inflated layout lacks that id; note that R.id.ssid binds
        // to txtview_ssid, not to a field named ssid.
        btn_continue = (Button) hasViews.internalFindViewById(R.id.btn_continue);
        ssid_list = (NiceSpinner) hasViews.internalFindViewById(R.id.ssid_list);
        msg = (TextView) hasViews.internalFindViewById(R.id.msg);
        txtview_ssid = (TextView) hasViews.internalFindViewById(R.id.ssid);
        appass = (ShowHideEditText) hasViews.internalFindViewById(R.id.appass);
        // The click handler is attached only when the button was found; a click calls onContinue,
        // already on the UI thread.
        if (btn_continue != null) {
            btn_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentConfigHubStep2_.this.onContinue();
                }
            });
        }
        // Called after every field has been assigned, so afterView can use the bound views, though
        // any that were missing are null.
        afterView();
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // The parameters are final so the Runnable can capture them; runTask with a zero delay
        // hands the call to the main-thread handler, so the superclass method runs on the UI
        // thread whatever thread called this.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        // Same pattern as connectWiFi: the WiFi result is applied to the UI only from the main
        // thread, so a result arriving on a worker thread can touch views safely in the
        // superclass.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.onWiFiResult(isConnected);
            }
        }, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        // This and every ResponseModel handler below capture r and forward it unchanged to the
        // superclass method of the same name on the UI thread; none of them inspects r here.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.authUserInfo(r);
            }
        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.authLogin(r);
            }
        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.authRegister(r);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.authRegisterVerify(r);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.hubRemove(r);
            }
        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.removeShareDevice(r);
            }
        }, 0L);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.deviceList(r);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.authRegisterResend(r);
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.authChangePassword(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.authResetPasswordCode(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.authResetPasswordVerify(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.authResetPasswordVerifyByPhone(r);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.hubSendMsg(r);
            }
        }, 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.deviceStatus(r);
            }
        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.addDevice(r);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.secalarmdismiss(r);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.secalarmtimeout(r);
            }
        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.removeDevice(r);
            }
        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        // Like the other handlers, nothing is returned to the caller, so any result of the
        // superclass call is only visible through its effects on the UI.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.bindDevice(r);
            }
        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.hubList(r);
            }
        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.serverport(r);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.getSystemParams(r);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.addShareDevice(r);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.shareDeviceList(r);
            }
        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.hubRename(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.authResetPasswordByPhone(r);
            }
        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.device_log_report(r);
            }
        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.renameDevice(r);
            }
        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.weatherData(r);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.hub_log_report(r);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.SysLogReport(r);
            }
        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.city_list(r);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.authModifyUser(r);
            }
        }, 0L);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // The general response callback follows the same rule as the specific handlers: it is
        // forwarded unchanged and runs later on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.onResponse(response);
            }
        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.authLogout(r);
            }
        }, 0L);
    }

    @Override
    public void closeDialog() {
        // Closing the dialog is also posted, so it takes effect on the UI thread even when
        // requested from a background callback.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.closeDialog();
            }
        }, 0L);
    }

    @Override
    public void onError(final java.lang.Object... objects) {
        // Unlike the other overrides, the error handler is posted with a 1000 ms delay, so onError
        // in the superclass runs at least one second after this call; the varargs array is
        // captured as is.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentConfigHubStep2_.super.onError(objects);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // All six arguments are captured and passed through in the same order.
                FragmentConfigHubStep2_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // No arguments; only the thread on which onWeatherUpdated runs changes.
                FragmentConfigHubStep2_.super.onWeatherUpdated();
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentConfigHubStep2> {

        @Override
        public FragmentConfigHubStep2 build() {
            // build always creates this subclass, never the plain FragmentConfigHubStep2, so the
            // view binding and UI-thread forwarding above apply to fragments made by the builder.
            FragmentConfigHubStep2_ fragment_ = new FragmentConfigHubStep2_();
            // args is the bundle the builder accumulated; it becomes the fragment's arguments as
            // is.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
