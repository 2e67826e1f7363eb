/*
 * Extends FragmentSignUp to connect the sign-up layout's views, route the register button to
 * onRegister, and move a long set of response and status callbacks onto Android's main thread.
 * During onCreate the fragment registers itself with its own OnViewChangedNotifier. onCreateView
 * stores the root view, and onViewCreated then fires the notifier, so onViewChanged looks up each
 * widget through internalFindViewById, which searches that stored root. onDestroyView drops the
 * root and every widget field, and the next view cycle fills them again. Each overridden callback
 * hands its superclass call to UiThreadExecutor. All of them run with no delay except onError,
 * which waits 1000 ms.
 */
package com.oblalio.marsus.page_login;

import Views.Button;
import Views.EditText;
import Views.ShowHideEditText;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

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

public final class FragmentSignUp_
    extends FragmentSignUp
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Belongs to this fragment alone: init_ adds this fragment as a listener while onCreate has
     * made it the current notifier, and onViewCreated triggers it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the inflated layout. It is set in onCreateView and cleared in onDestroyView, so
     * every view lookup outside that window finds nothing.
     */
    private View contentView_;
    /**
     * Holds one bean per class key. A second putBean with the same class replaces the first, and
     * getBean returns null for a class that was never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the process-wide current one and returns
        // the previous one. That makes the registration in init_ go to onViewChangedNotifier_. The
        // previous notifier is restored after super.onCreate, so any other component setting up
        // later registers where it did before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView, so every widget field
        // becomes null in that case. The cast is unchecked, so a view of the wrong type surfaces
        // as a ClassCastException where the caller assigns the result.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own root view. Only when it returns null is
        // fragment_signup inflated, with attachToRoot false, because the fragment machinery
        // attaches the returned view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_signup, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fields are cleared after the superclass finishes tearing down, so the fragment keeps
        // no references to destroyed views while it lives without a view. A later onCreateView
        // followed by onViewCreated assigns them again.
        super.onDestroyView();
        contentView_ = null;
        username = null;
        mobile = null;
        password = null;
        register = null;
        codePicker = null;
    }

    /**
     * Entry point for creating the fragment with arguments. build returns this subclass, so the
     * view wiring and thread hand-offs below are in place.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current at call time. Called from onCreate, that is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By this point onCreateView has stored contentView_, so the notification lets
        // onViewChanged find every widget under the new root.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null for that field. A widget of a different class under the id
        // throws a ClassCastException on these casts.
        username = ((EditText) hasViews.internalFindViewById(R.id.username));
        mobile = ((AppCompatEditText) hasViews.internalFindViewById(R.id.mobile));
        password = ((ShowHideEditText) hasViews.internalFindViewById(R.id.password));
        register = ((Button) hasViews.internalFindViewById(R.id.register));
        codePicker = ((CountryCodePicker) hasViews.internalFindViewById(R.id.ccp));
        // Without the null check, a layout lacking the register id would crash here. With it, the
        // button simply gets no click handler.
        if (register!= null) {
            register.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Refers to the outer fragment explicitly, since inside the anonymous listener
                    // a bare this would mean the listener.
                    FragmentSignUp_ .this.onRegister();
                }

            }
            );
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // runTask is called with an empty id and a 0 ms delay. Only the superclass method reaches
        // the main thread. For example, a worker thread calling connectWiFi gets control back
        // right away, and the Wi-Fi logic runs later on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.connectWiFi(ssid, pass);
            }
        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        // Calls the superclass result handler on the UI thread, so it may touch views even when
        // the result arrives on a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.onWiFiResult(isConnected);
            }
        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        // The parameter is final so the anonymous Runnable can capture it. The same ResponseModel
        // object reaches the superclass once the task runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.authUserInfo(r);
            }
        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.authLogin(r);
            }
        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Registration results follow the same path as the others. If the view is
                // destroyed before the task runs, any widget field the superclass reads is null at
                // that point.
                FragmentSignUp_.super.authRegister(r);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.authRegisterVerify(r);
            }
        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.hubRemove(r);
            }
        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.removeShareDevice(r);
            }
        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.deviceList(r);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.authRegisterResend(r);
            }
        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.authChangePassword(r);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.authResetPasswordCode(r);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.authResetPasswordVerify(r);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.authResetPasswordVerifyByPhone(r);
            }
        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.hubSendMsg(r);
            }
        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Status callbacks may arrive in quick succession. The UI-thread calls they
                // produce run one after another, never concurrently with each other.
                FragmentSignUp_.super.deviceStatus(r);
            }
        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.addDevice(r);
            }
        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.secalarmdismiss(r);
            }
        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.secalarmtimeout(r);
            }
        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.removeDevice(r);
            }
        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.bindDevice(r);
            }
        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.hubList(r);
            }
        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.serverport(r);
            }
        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.getSystemParams(r);
            }
        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.addShareDevice(r);
            }
        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.shareDeviceList(r);
            }
        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.hubRename(r);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.authResetPasswordByPhone(r);
            }
        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.device_log_report(r);
            }
        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.renameDevice(r);
            }
        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.weatherData(r);
            }
        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.hub_log_report(r);
            }
        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.SysLogReport(r);
            }
        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Like every 0 ms hand-off here, the superclass call runs on the UI thread rather
                // than in the caller's thread, so the caller cannot rely on its effects having
                // happened when this returns.
                FragmentSignUp_.super.city_list(r);
            }
        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.authModifyUser(r);
            }
        }
        , 0);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Generic response handler, handed to the UI thread exactly like the named
                // callbacks.
                FragmentSignUp_.super.onResponse(response);
            }
        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentSignUp_.super.authLogout(r);
            }
        }
        , 0);
    }

    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Closing a dialog touches views, so the superclass call is made on the UI thread.
                // A closeDialog and a showMessage issued in that order from one thread reach the
                // superclass in that order.
                FragmentSignUp_.super.closeDialog();
            }
        }
        , 0);
    }

    @Override
    public void onError(final Object... args) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The varargs array itself is captured and passed on unchanged. The 1000 ms delay
                // means a call at time t reaches the superclass no sooner than about t plus one
                // second. Any 0 ms task posted in that second, such as a closeDialog or
                // showMessage, therefore runs first.
                FragmentSignUp_.super.onError(args);
            }
        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // All six arguments are captured as final values, so the dialog shows what was
                // passed at call time even though it is drawn later on the UI thread.
                FragmentSignUp_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Has no parameters to capture. Only the timing moves to the UI thread.
                FragmentSignUp_.super.onWeatherUpdated();
            }
        }
        , 0);
    }

    /**
     * Builder whose declared product type is FragmentSignUp. It uses the args bundle held by
     * FragmentBuilder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentSignUp >
    {


        @Override
        public FragmentSignUp build() {
            FragmentSignUp_ fragment_ = new FragmentSignUp_();
            // The arguments bundle is attached before the fragment is returned, and so before any
            // transaction can add the fragment to an activity.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
