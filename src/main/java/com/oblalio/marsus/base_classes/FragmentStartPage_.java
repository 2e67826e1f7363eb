/*
 * Sets up the start-page fragment through AndroidAnnotations. It supplies a layout when the parent
 * class gives none, binds click handlers for the hub-config, register and login views once the
 * view exists, and keeps a bean map keyed by class. During onCreate it registers itself with its
 * own OnViewChangedNotifier, which calls onViewChanged after onViewCreated, so views are looked up
 * only after onCreateView has stored contentView_. A nested builder creates instances of this
 * subclass with their arguments attached. Every other public method sends a parent-class call
 * through UiThreadExecutor so that its body runs on the UI thread, and callers need not already be
 * on that thread.
 */
package com.oblalio.marsus.base_classes;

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
 * Implements BeanHolder through getBean and putBean, HasViews through internalFindViewById, and
 * OnViewChangedListener through onViewChanged.
 */
public final class FragmentStartPage_ extends FragmentStartPage implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only: init_ registers the listener on it, and onViewCreated fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the fragment, set in onCreateView and cleared in onDestroyView. It is null
     * outside that window, and then internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Holds one bean per class key; calling putBean again with the same class replaces the earlier
     * entry.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current static notifier, so that the registration done
        // in init_ lands on this instance's notifier rather than on whichever one was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before super.onCreate, so the listener is already registered when the
        // parent-class setup runs.
        super.onCreate(savedInstanceState);
        // Restores the previous notifier, so that anything created later, outside this fragment,
        // does not register with this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when called before onCreateView or after onDestroyView.
        // The unchecked cast means a wrong T only fails with a ClassCastException at the caller.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent class may supply its own view; the default layout is inflated only when it
        // returns null.
        View _view = super.onCreateView(inflater, container, savedInstanceState);
        contentView_ = _view;
        // Because attachToRoot is false, the inflated view is returned unattached, and the
        // fragment framework adds it to the container itself.
        if (contentView_ == null) {
            // fragment has *no* layout
            contentView_ = inflater.inflate(R.layout.fragment_start_page, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent runs first, then the reference is cleared, so no later lookup reaches a
        // destroyed view hierarchy and the old view is not held beyond its lifetime.
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which onCreate has set to
        // onViewChangedNotifier_. Called at any other time, it would register with a different
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged(this) after the parent's onViewCreated, when contentView_ already
        // holds either the supplied view or the inflated one.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Each call returns a new builder, and its build() yields a FragmentStartPage_, so the
        // view wiring in this class applies.
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put. The unchecked cast holds because putBean's
        // signature ties each value's type to its key.
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById and may be null when the layout lacks that
        // id or no view exists yet. A listener is attached only to views that are found, and a
        // missing view is skipped silently.
        View config_hub = hasViews.internalFindViewById(R.id.config_hub);
        View register = hasViews.internalFindViewById(R.id.register);
        View login = hasViews.internalFindViewById(R.id.login);
        if (config_hub!= null) {
            config_hub.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Clicks go straight to the parent-class handlers onConfigHub, onRegister and
                    // onlogin, one call per click.
                    onConfigHub();
                }
            });
        }
        if (register!= null) {
            register.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    onRegister();
                }
            });
        }
        if (login!= null) {
            login.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    onlogin();
                }
            });
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentStartPage>
    {


        @Override
        public FragmentStartPage build() {
            // Creates the subclass rather than FragmentStartPage, so the onCreate registration and
            // the click binding take effect. args is the bundle built up in the FragmentBuilder
            // base class.
            FragmentStartPage_ fragment_ = new FragmentStartPage_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    /**
     * connectWiFi and every method below it capture their arguments in final locals, wrap the
     * parent call in a Runnable and pass it to UiThreadExecutor. Each method returns nothing, so
     * callers receive no result from the parent body.
     */
    public void connectWiFi(final String ssid, final String pass) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    // FragmentStartPage_.super is needed here: a plain call would reach this
                    // override again and schedule itself endlessly, and a bare super inside the
                    // anonymous Runnable would not compile.
                    FragmentStartPage_.super.connectWiFi(ssid, pass);
            }
        }
        , 0);
    }

    /**
     * The boolean is captured by value, so the scheduled task sees the result as it was at call
     * time.
     */
    public void onWiFiResult(final boolean result) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.onWiFiResult(result);
            }
        }
        , 0);
    }

    /**
     * Only the ResponseModel reference is captured, so any change made to that same object before
     * the task runs is visible to the parent handler.
     */
    public void authUserInfo(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.authUserInfo(response);
            }
        }
        , 0);
    }

    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.authLogin(response);
            }
        }
        , 0);
    }

    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.authRegister(response);
            }
        }
        , 0);
    }

    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.authRegisterVerify(response);
            }
        }
        , 0);
    }

    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.hubRemove(response);
            }
        }
        , 0);
    }

    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.removeShareDevice(response);
            }
        }
        , 0);
    }

    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.deviceList(response);
            }
        }
        , 0);
    }

    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.authRegisterResend(response);
            }
        }
        , 0);
    }

    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.authChangePassword(response);
            }
        }
        , 0);
    }

    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.authResetPasswordCode(response);
            }
        }
        , 0);
    }

    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.authResetPasswordVerify(response);
            }
        }
        , 0);
    }

    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.authResetPasswordVerifyByPhone(response);
            }
        }
        , 0);
    }

    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.hubSendMsg(response);
            }
        }
        , 0);
    }

    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.deviceStatus(response);
            }
        }
        , 0);
    }

    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.addDevice(response);
            }
        }
        , 0);
    }

    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.secalarmdismiss(response);
            }
        }
        , 0);
    }

    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.secalarmtimeout(response);
            }
        }
        , 0);
    }

    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.removeDevice(response);
            }
        }
        , 0);
    }

    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.bindDevice(response);
            }
        }
        , 0);
    }

    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.hubList(response);
            }
        }
        , 0);
    }

    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.serverport(response);
            }
        }
        , 0);
    }

    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.getSystemParams(response);
            }
        }
        , 0);
    }

    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.addShareDevice(response);
            }
        }
        , 0);
    }

    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.shareDeviceList(response);
            }
        }
        , 0);
    }

    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.hubRename(response);
            }
        }
        , 0);
    }

    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.authResetPasswordByPhone(response);
            }
        }
        , 0);
    }

    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.device_log_report(response);
            }
        }
        , 0);
    }

    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.renameDevice(response);
            }
        }
        , 0);
    }

    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.weatherData(response);
            }
        }
        , 0);
    }

    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.hub_log_report(response);
            }
        }
        , 0);
    }

    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.SysLogReport(response);
            }
        }
        , 0);
    }

    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.city_list(response);
            }
        }
        , 0);
    }

    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.authModifyUser(response);
            }
        }
        , 0);
    }

    /**
     * The generic response callback is scheduled the same way as the specific auth, hub and device
     * callbacks, each with delay 0.
     */
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.onResponse(response);
            }
        }
        , 0);
    }

    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.authLogout(response);
            }
        }
        , 0);
    }

    /**
     * Takes no arguments, so the Runnable only forwards the call, with the same delay of 0.
     */
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.closeDialog();
            }
        }
        , 0);
    }

    /**
     * Unlike the other methods, this one uses a delay of 1000 ms, so the parent's onError runs
     * about one second after the call. A showMessage or closeDialog scheduled within that second
     * with delay 0 may run before it.
     */
    public void onError(final Object... objects) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    // The varargs array is captured as a single reference and passed on, so the
                    // parent receives the same array object.
                    FragmentStartPage_.super.onError(objects);
            }
        }
        , 1000);
    }

    /**
     * All six arguments are captured as final locals, so the task uses the values given at call
     * time.
     */
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }
        , 0);
    }

    /**
     * Takes no arguments, like closeDialog, and is forwarded with delay 0.
     */
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                    FragmentStartPage_.super.onWeatherUpdated();
            }
        }
        , 0);
    }

}
