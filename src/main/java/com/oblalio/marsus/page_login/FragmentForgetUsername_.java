/*
 * Extends the username-recovery fragment to inflate its layout, bind view fields by id and hand
 * every response callback to the UI thread. onCreate registers this instance with its own
 * OnViewChangedNotifier. onViewCreated fires that notifier, which calls onViewChanged to look each
 * field up in the inflated view through internalFindViewById. onDestroyView drops the view and
 * every field reference. Each overridden callback wraps the inherited call in a Runnable given to
 * UiThreadExecutor.runTask, so the parent's view code runs on the UI thread whatever thread
 * delivers the response. A class-keyed map holds beans, and a nested builder creates instances
 * with arguments.
 */
package com.oblalio.marsus.page_login;

import Views.Button;
import Views.EditText;
import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rilixtech.CountryCodePicker;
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

public final class FragmentForgetUsername_
    extends FragmentForgetUsername
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The inflated root. It is null before onCreateView and after onDestroyView, and in those
     * windows internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * A per-instance notifier, so the view lookup reaches only listeners registered for this
     * fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only around init_ and then restored, so the
        // registration made in init_ lands on this instance's notifier rather than on whichever
        // notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes priority. The layout is inflated only when the
        // parent returns null, with attachToRoot false because the fragment's container attaches
        // the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_forget_username, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets destroyed views be collected. The fields stay null
        // until the next onViewChanged, so code that touches them between onDestroyView and
        // onViewCreated gets null.
        contentView_ = null;
        this.codePicker = null;
        this.apply = null;
        this.phoneNum = null;
        this.code = null;
        this.username = null;
        this.pass = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is the current static notifier, which onCreate
        // guarantees by wrapping this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the parent sees the view first. The notifier then fills the fields
        // here, before onResume in FragmentForgetUsername uses apply, code and pass.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Offers the same creation as FragmentForgetUsername.newInstance, but lets callers set
     * arguments through the builder first.
     */
    public static FragmentForgetUsername_ .FragmentBuilder_ builder() {
        return new FragmentForgetUsername_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout has no view with that id. The cast fails at
        // runtime if the view found has another type.
        codePicker = ((CountryCodePicker) hasViews.internalFindViewById(R.id.ccp));
        apply = ((Button) hasViews.internalFindViewById(R.id.apply));
        phoneNum = ((EditText) hasViews.internalFindViewById(R.id.phoneNum));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        username = ((TextView) hasViews.internalFindViewById(R.id.username));
        pass = ((EditText) hasViews.internalFindViewById(R.id.pass));
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // The parameters are final because the anonymous Runnable captures them. The inherited
        // method runs later on the UI thread, not inside this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.connectWiFi(ssid, pass);
            }

        }, 0);
    }

    @Override
    public void onWiFiResult(final boolean isOk) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.onWiFiResult(isOk);
            }

        }, 0);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // Same pattern as connectWiFi. A delay of 0 still queues the call behind tasks already
        // posted to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.authUserInfo(response);
            }

        }, 0);
    }

    @Override
    public void authLogin(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.authLogin(model);
            }

        }, 0);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.authRegister(response);
            }

        }, 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.authRegisterVerify(response);
            }

        }, 0);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.hubRemove(response);
            }

        }, 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.removeShareDevice(response);
            }

        }, 0);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.deviceList(response);
            }

        }, 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.authRegisterResend(response);
            }

        }, 0);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.authChangePassword(response);
            }

        }, 0);
    }

    /**
     * FragmentForgetUsername.authResetPasswordByPhone calls super.authResetPasswordCode directly.
     * That call goes straight to the inherited method and skips this queued override.
     */
    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.authResetPasswordCode(response);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.authResetPasswordVerify(response);
            }

        }, 0);
    }

    /**
     * Here super reaches FragmentForgetUsername's override, so its field resets and the username
     * display run on the UI thread.
     */
    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.authResetPasswordVerifyByPhone(response);
            }

        }, 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.hubSendMsg(response);
            }

        }, 0);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.deviceStatus(response);
            }

        }, 0);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.addDevice(response);
            }

        }, 0);
    }

    /**
     * Like every delegate here, it adds no logic of its own. Only the thread, and the timing of
     * the inherited call, change.
     */
    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.secalarmdismiss(response);
            }

        }, 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.secalarmtimeout(response);
            }

        }, 0);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.removeDevice(response);
            }

        }, 0);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.bindDevice(response);
            }

        }, 0);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.hubList(response);
            }

        }, 0);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.serverport(response);
            }

        }, 0);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.getSystemParams(response);
            }

        }, 0);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.addShareDevice(response);
            }

        }, 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.shareDeviceList(response);
            }

        }, 0);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.hubRename(response);
            }

        }, 0);
    }

    /**
     * The super call reaches FragmentForgetUsername's override, which enables the code and
     * password fields on the UI thread.
     */
    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.authResetPasswordByPhone(response);
            }

        }, 0);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.device_log_report(response);
            }

        }, 0);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.renameDevice(response);
            }

        }, 0);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.weatherData(response);
            }

        }, 0);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.hub_log_report(response);
            }

        }, 0);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.SysLogReport(response);
            }

        }, 0);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.city_list(response);
            }

        }, 0);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.authModifyUser(response);
            }

        }, 0);
    }

    /**
     * The general response entry point, queued exactly like the specific callbacks.
     */
    @Override
    public void onResponse(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.onResponse(model);
            }

        }, 0);
    }

    @Override
    public void authLogout(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.authLogout(model);
            }

        }, 0);
    }

    /**
     * Queued like showMessage, so a close requested right after a show runs after it, in posting
     * order.
     */
    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.closeDialog();
            }

        }, 0);
    }

    @Override
    public void onError(final Object... args) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.onError(args);
            }

        }, 1000);
    }

    /**
     * FragmentForgetUsername calls showMessage from inside its callbacks. Because this override
     * queues it, the dialog appears only after the calling callback has finished, for example
     * after the code and password fields are enabled.
     */
    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String positiveTitle, final String nagetiveTitle, final boolean cancelable) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetUsername_.super.showMessage(isSuccess, message, title, positiveTitle, nagetiveTitle, cancelable);
            }

        }, 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Takes no arguments, so the Runnable captures only the fragment itself.
                FragmentForgetUsername_.super.onWeatherUpdated();
            }

        }, 0);
    }

    @Override
    public<T >T getBean(Class<T> clazz) {
        // Returns null for a class that was never put. The cast to T is unchecked.
        return ((T) beans_.get(clazz));
    }

    /**
     * Holds one bean per class. Putting a second bean for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentForgetUsername_ .FragmentBuilder_, FragmentForgetUsername>
    {


        @Override
        public FragmentForgetUsername build() {
            // Builds the subclass rather than the parent, so the fragment keeps view binding and
            // UI-thread callbacks. The args field holds whatever the builder collected.
            FragmentForgetUsername_ fragment_ = new FragmentForgetUsername_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
