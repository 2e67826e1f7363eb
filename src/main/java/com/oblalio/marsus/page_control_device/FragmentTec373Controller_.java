/*
 * Wraps the FragmentTec373Controller fragment so its layout, view fields and click handlers get
 * wired, and so its callbacks run on the right thread. During onCreate it makes its own
 * OnViewChangedNotifier the current one, which lets init_ register this fragment as a listener.
 * onCreateView keeps the root view in contentView_. onViewCreated then fires the notifier, and
 * onViewChanged looks up views through internalFindViewById to fill the three scroll fields and
 * attach click listeners. Most callback overrides post the superclass call to the UI thread
 * through UiThreadExecutor, some after a delay, while get_device_report2 runs on
 * BackgroundExecutor; onDestroyView drops the view references again.
 */
package com.oblalio.marsus.page_control_device;

import android.os.Bundle;
import android.view.View;

import com.oblalio.marsus.R;
import com.oblalio.marsus.models.ResponseModel;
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
 * Acts as its own view source (HasViews) and its own listener (OnViewChangedListener), so
 * onViewChanged receives this fragment and finds views in contentView_; BeanHolder adds a
 * class-keyed store that lives as long as the instance.
 */
public final class FragmentTec373Controller_
        extends com.oblalio.marsus.page_control_device.FragmentTec373Controller
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Owned by this instance: it collects the listener registered in init_ and calls it once from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null before onCreateView and after onDestroyView; internalFindViewById depends on it and
     * returns null in those periods.
     */
    private View contentView_;
    /**
     * One value per class key, so a second putBean with the same class replaces the first, and
     * getBean for a class never stored returns null.
     */
    private final Map<java.lang.Class<?>, Object> beans_ = new HashMap<java.lang.Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to come before init_, because registerOnViewChangedListener adds to
        // whichever notifier is current; restoring the previous notifier afterwards leaves any
        // other holder's notifier as it was.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the listener is in place before the superclass does
        // any setup.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null instead of throwing when no view exists yet or it was destroyed; the
        // unchecked cast means a wrong T only fails as a ClassCastException at the caller.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
            // The superclass view wins; the fixed layout is inflated only when super returns null,
            // with attachToRoot false so the container is not given the view twice.
            contentView_ = super.onCreateView(inflater, container, savedInstanceState);
            if (contentView_ == null) {
                contentView_ = inflater.inflate(R.layout.fragment_tec373_controller_v2, container, false);
            }
            return contentView_;
        }

    @Override
    public void onDestroyView() {
        // After this, timerScroll, tempScroll and fanScroll stay null until onViewChanged runs for
        // the next view, so superclass code that touches them in between sees null.
        super.onDestroyView();
        contentView_ = null;
        timerScroll = null;
        tempScroll = null;
        fanScroll = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate made current, which is onViewChangedNotifier_,
        // so the later notifyViewChanged reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first, so the fields bound in onViewChanged are not yet set while
        // super.onViewCreated executes.
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the HasViews source, so the lookups in onViewChanged go through
        // internalFindViewById and contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each call returns a new builder; arguments put on it reach the fragment only through build.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // The unchecked cast relies on putBean having stored a value of the same class under that
        // key.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids rv1, rv2 and rv3 are cast to DiscreteScrollView, so a view of another type under
        // those ids throws here; a missing id just leaves the field null.
        timerScroll = (DiscreteScrollView) hasViews.internalFindViewById(R.id.rv1);
        tempScroll = (DiscreteScrollView) hasViews.internalFindViewById(R.id.rv2);
        fanScroll = (DiscreteScrollView) hasViews.internalFindViewById(R.id.rv3);
        // These eight views are only looked up to receive click listeners and are not stored, so
        // no field needs clearing for them in onDestroyView.
        View view_cool = hasViews.internalFindViewById(R.id.cool);
        View view_heat = hasViews.internalFindViewById(R.id.heat);
        View view_pump = hasViews.internalFindViewById(R.id.pump);
        View view_timer = hasViews.internalFindViewById(R.id.timer);
        View view_temp = hasViews.internalFindViewById(R.id.temp_icon);
        View view_lamp = hasViews.internalFindViewById(R.id.lamp);
        View view_power = hasViews.internalFindViewById(R.id.power);
        View view_apply = hasViews.internalFindViewById(R.id.apply);
        // The null check lets a layout without this id skip the handler instead of crashing; the
        // same pattern guards every listener below.
        if (view_cool!= null) {
            view_cool.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The clicked view is ignored; the click always calls the outer fragment's
                    // onCool.
                    FragmentTec373Controller_.this.onCool();
                }

            }
            );
        }
        if (view_heat!= null) {
            view_heat.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Like the other listeners, this one calls the handler on the fragment
                    // instance that set it, not on the view.
                    FragmentTec373Controller_.this.onHeat();
                }

            }
            );
        }
        if (view_pump!= null) {
            view_pump.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FragmentTec373Controller_.this.onPump();
                }

            }
            );
        }
        if (view_timer!= null) {
            view_timer.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FragmentTec373Controller_.this.onTimer();
                }

            }
            );
        }
        if (view_temp!= null) {
            view_temp.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FragmentTec373Controller_.this.onTemp();
                }

            }
            );
        }
        if (view_lamp!= null) {
            view_lamp.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FragmentTec373Controller_.this.onLamp();
                }

            }
            );
        }
        if (view_power!= null) {
            view_power.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FragmentTec373Controller_.this.onPower();
                }

            }
            );
        }
        // Listeners are set on every onViewChanged call, replacing any listener these views
        // already had.
        if (view_apply!= null) {
            view_apply.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // onApply takes no view or value, so whatever it applies must come from
                    // fragment state such as the scroll fields.
                    FragmentTec373Controller_.this.onApply();
                }

            }
            );
        }
    }

    /**
     * The caller's thread does not run the superclass body; the parameters are final so the
     * Runnable can capture them.
     */
    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Delay 0 hands the call to the UI thread right away; the id argument is the same for
        // every task in this class.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.connectWiFi(ssid, pass);
            }
        }, 0);
    }

    @Override
    public void onWiFiResult(final boolean result) {
        // Same pattern: the result flag is captured and the superclass handler runs on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.onWiFiResult(result);
            }
        }, 0);
    }

    @Override
    public void authUserInfo(final ResponseModel responseModel) {
        // Each ResponseModel callback passes the same object reference unchanged to the superclass
        // method on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.authUserInfo(responseModel);
            }
        }, 0);
    }

    @Override
    public void authLogin(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.authLogin(responseModel);
            }
        }, 0);
    }

    @Override
    public void authRegister(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.authRegister(responseModel);
            }
        }, 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.authRegisterVerify(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubRemove(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.hubRemove(responseModel);
            }
        }, 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.removeShareDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void deviceList(final ResponseModel responseModel) {
        // The superclass deviceList body always runs on the UI thread, whichever thread delivered
        // the response.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.deviceList(responseModel);
            }
        }, 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.authRegisterResend(responseModel);
            }
        }, 0);
    }

    @Override
    public void authChangePassword(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.authChangePassword(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.authResetPasswordCode(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.authResetPasswordVerify(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.authResetPasswordVerifyByPhone(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.hubSendMsg(responseModel);
            }
        }, 0);
    }

    @Override
    public void deviceStatus(final ResponseModel responseModel) {
        // deviceStatus is handed over the same way, so status updates reach the superclass on the
        // UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.deviceStatus(responseModel);
            }
        }, 0);
    }

    @Override
    public void addDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.addDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.secalarmdismiss(responseModel);
            }
        }, 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.secalarmtimeout(responseModel);
            }
        }, 0);
    }

    @Override
    public void removeDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.removeDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void bindDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.bindDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.hubList(responseModel);
            }
        }, 0);
    }

    @Override
    public void serverport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.serverport(responseModel);
            }
        }, 0);
    }

    @Override
    public void getSystemParams(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.getSystemParams(responseModel);
            }
        }, 0);
    }

    @Override
    public void addShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.addShareDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.shareDeviceList(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubRename(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.hubRename(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.authResetPasswordByPhone(responseModel);
            }
        }, 0);
    }

    @Override
    public void device_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.device_log_report(responseModel);
            }
        }, 0);
    }

    @Override
    public void renameDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.renameDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void weatherData(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.weatherData(responseModel);
            }
        }, 0);
    }

    @Override
    public void hub_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.hub_log_report(responseModel);
            }
        }, 0);
    }

    @Override
    public void SysLogReport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.SysLogReport(responseModel);
            }
        }, 0);
    }

    @Override
    public void city_list(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.city_list(responseModel);
            }
        }, 0);
    }

    @Override
    public void authModifyUser(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.authModifyUser(responseModel);
            }
        }, 0);
    }

    @Override
    public void onResponse(final ResponseModel responseModel) {
        // onResponse is deferred in the same way as the specific callbacks above.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.onResponse(responseModel);
            }
        }, 0);
    }

    @Override
    public void authLogout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.authLogout(responseModel);
            }
        }, 0);
    }

    @Override
    public void closeDialog() {
        // Even a call without arguments is posted, so closeDialog never runs the superclass body
        // on the caller's thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.closeDialog();
            }
        }, 0);
    }

    @Override
    public void onError(final Object... args) {
        // The varargs array is captured as is, and the superclass receives the same array.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.onError(args);
            }
        }, 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six arguments are captured and forwarded unchanged, so the superclass shows the
        // message on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.onWeatherUpdated();
            }
        }, 0);
    }

    @Override
    public void setRvReady() {
        // Posted with a 500 ms delay, so the superclass setRvReady runs about half a second after
        // the call, not at once.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentTec373Controller_.super.setRvReady();
            }
        }, 500);
    }

    @Override
    public void get_device_report2() {
        // Runs the superclass body off the UI thread after a 1000 ms delay; code inside it that
        // updates views must go through the posted methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000, "") {
            @Override
            public void execute() {
                // Any Throwable from the report call is caught here and passed to the process-wide
                // default handler for the worker thread.
                try {
                    FragmentTec373Controller_.super.get_device_report2();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the wrapping subclass, so every fragment it returns gets the wiring above, even
     * though the return type is the base controller.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, com.oblalio.marsus.page_control_device.FragmentTec373Controller> {


        @Override
        public com.oblalio.marsus.page_control_device.FragmentTec373Controller build() {
            FragmentTec373Controller_ fragment_ = new FragmentTec373Controller_();
            // args is the Bundle collected by the FragmentBuilder base class; it is set before the
            // fragment is returned, ahead of any lifecycle call.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
