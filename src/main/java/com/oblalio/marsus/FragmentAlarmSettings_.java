/*
 * Subclass of FragmentAlarmSettings that wires its views and moves its callbacks onto the main
 * thread. In onCreate it registers itself with its own OnViewChangedNotifier. onCreateView keeps
 * the root view, and onViewCreated fires that notifier so onViewChanged can look up the seek bar,
 * minutes field and apply button through internalFindViewById and attach their listeners. Nearly
 * every response, error and dialog callback of the superclass is overridden to post the superclass
 * version to the main thread through UiThreadExecutor, so a caller on any thread returns at once.
 * Instances are made by the nested FragmentBuilder_.
 */
package com.oblalio.marsus;

import Views.Button;
import Views.EditText;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.oblalio.marsus.models.ResponseModel;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentAlarmSettings_
    extends FragmentAlarmSettings
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier installed as the current one for the length of onCreate; every listener registered
     * during that window, including this fragment from init_, is called when onViewCreated fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class, one entry per class: a second putBean for the same class replaces the
     * first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();
    /**
     * Root view, non-null only between onCreateView and onDestroyView; internalFindViewById
     * searches beneath it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier before init_, so the registration made there lands on
        // onViewChangedNotifier_ and not on whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The superclass onCreate still runs with this notifier installed, so any registration it
        // makes also goes to this fragment's notifier.
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back, so registrations made after onCreate returns do not
        // land on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        View view = contentView_;
        // No view exists before onCreateView or after onDestroyView; returning null then is why
        // onViewChanged checks each widget before adding a listener.
        if (view == null) {
            return null;
        }
        // Unchecked cast: a wrong expected type fails with ClassCastException where the caller
        // assigns the result, not here.
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view, and fragment_alarm_settings is
        // inflated only when it returns null. attachToRoot is false because the fragment manager
        // adds the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_alarm_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for example on the back stack, so the root and the
        // three widget references are dropped here; onViewChanged assigns them again when the next
        // view is created.
        contentView_ = null;
        seekBar = null;
        minutes = null;
        apply = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass onViewCreated runs before the notifier fires on the next line, so
        // seekBar, minutes and apply have not yet been bound for this view while it runs.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a fresh builder on each call; arguments set on it reach the fragment in build.
     */
    public static FragmentAlarmSettings_.FragmentBuilder_ builder() {
        return new FragmentAlarmSettings_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(clazz));
    }

    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup can return null, either when the layout lacks the id or when no view exists.
        // Listeners are attached below only for the widgets that were found, and minutes gets
        // none.
        seekBar = ((SeekBar) hasViews.internalFindViewById(R.id.seekbar));
        minutes = ((EditText) hasViews.internalFindViewById(R.id.minutes));
        apply = ((Button) hasViews.internalFindViewById(R.id.apply));
        if (apply!= null) {
            apply.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    // A click on apply calls onApply on this fragment instance.
                    FragmentAlarmSettings_.this.onApply();
                }
            }
            );
        }
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                // fromUser is ignored, so onSeekChanged runs for user drags and also for progress
                // set in code. Any setProgress that changes the value, including one made inside
                // onSeekChanged, calls it again.
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    FragmentAlarmSettings_.this.onSeekChanged();
                }

                // Touch start and stop are ignored; only progress changes reach the fragment.
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            }
            );
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Posts the superclass call to the main thread with zero delay and returns at once. ssid
        // and pass are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.connectWiFi(ssid, pass);
            }
        }
        , 0L);
    }

    @Override
    public void onWiFiResult(final boolean result) {
        // result is a primitive and is captured by value, so the posted call sees exactly the
        // value passed here.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.onWiFiResult(result);
            }
        }
        , 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // response is captured as a reference, not a copy. If the caller changes the ResponseModel
        // after this returns, the superclass handler sees those changes when the task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.authUserInfo(response);
            }
        }
        , 0L);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        // The superclass login handling runs only when the main thread reaches this task, so the
        // caller must not expect its effects once this method has returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.authLogin(response);
            }
        }
        , 0L);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.authRegister(response);
            }
        }
        , 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.authRegisterVerify(response);
            }
        }
        , 0L);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        // Same pattern as above: the superclass handler runs later on the main thread, never
        // inside this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.hubRemove(response);
            }
        }
        , 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.removeShareDevice(response);
            }
        }
        , 0L);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        // Calls made one after another from the same thread are posted with equal zero delay, so
        // their superclass handlers run in the order the calls were made.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.deviceList(response);
            }
        }
        , 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.authRegisterResend(response);
            }
        }
        , 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.authChangePassword(response);
            }
        }
        , 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.authResetPasswordCode(response);
            }
        }
        , 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.authResetPasswordVerify(response);
            }
        }
        , 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.authResetPasswordVerifyByPhone(response);
            }
        }
        , 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.hubSendMsg(response);
            }
        }
        , 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        // Frequent status callbacks each queue their own task; no two are merged, so N calls
        // produce N superclass runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.deviceStatus(response);
            }
        }
        , 0L);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.addDevice(response);
            }
        }
        , 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.secalarmdismiss(response);
            }
        }
        , 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.secalarmtimeout(response);
            }
        }
        , 0L);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        // Nothing in this call ties the task to the view's lifecycle, so it can run after
        // onDestroyView, when seekBar, minutes and apply are null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.removeDevice(response);
            }
        }
        , 0L);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.bindDevice(response);
            }
        }
        , 0L);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.hubList(response);
            }
        }
        , 0L);
    }

    @Override
    public void serverport(final ResponseModel response) {
        // Same deferred posting as the other response callbacks; the response reference is
        // captured as it is.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.serverport(response);
            }
        }
        , 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.getSystemParams(response);
            }
        }
        , 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.addShareDevice(response);
            }
        }
        , 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.shareDeviceList(response);
            }
        }
        , 0L);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.hubRename(response);
            }
        }
        , 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        // Like the other password flows, the superclass handler runs later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.authResetPasswordByPhone(response);
            }
        }
        , 0L);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.device_log_report(response);
            }
        }
        , 0L);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.renameDevice(response);
            }
        }
        , 0L);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.weatherData(response);
            }
        }
        , 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.hub_log_report(response);
            }
        }
        , 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.SysLogReport(response);
            }
        }
        , 0L);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.city_list(response);
            }
        }
        , 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.authModifyUser(response);
            }
        }
        , 0L);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The generic response path is deferred the same way as the specific callbacks and
                // keeps their ordering.
                FragmentAlarmSettings_ .super.onResponse(response);
            }
        }
        , 0L);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.authLogout(response);
            }
        }
        , 0L);
    }

    @Override
    public void closeDialog() {
        // No arguments to capture; the dialog closes only when the posted task runs, not when this
        // returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.closeDialog();
            }
        }
        , 0L);
    }

    @Override
    public void onError(final Object... msg) {
        // Unlike the other callbacks, this one is posted with a 1000 ms delay, so the superclass
        // error handling runs about one second later. The msg array is captured by reference.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.onError(msg);
            }
        }
        , 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // Posted with zero delay, so a message requested right after an onError call is shown
        // before that error's handler, which waits 1000 ms.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }
        , 0L);
    }

    @Override
    public void onWeatherUpdated() {
        // Deferred to the main thread like the rest, with nothing to capture.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentAlarmSettings_ .super.onWeatherUpdated();
            }
        }
        , 0L);
    }

    /**
     * Builder typed with itself as the builder type and the base FragmentAlarmSettings as the
     * product, so callers receive the base type.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentAlarmSettings_.FragmentBuilder_, FragmentAlarmSettings>
    {


        @Override
        public FragmentAlarmSettings build() {
            // Always creates this subclass, so the view wiring and main-thread posting above
            // apply; args is the Bundle collected by the base builder.
            FragmentAlarmSettings_ fragment_ = new FragmentAlarmSettings_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
