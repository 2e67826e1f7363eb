/*
 * Subclass of FragmentLogin that wires up the login screen's widgets and click handlers, and moves
 * each of its callback methods onto the Android main thread. During onCreate it registers itself
 * with its own OnViewChangedNotifier. onCreateView then supplies or inflates the root view, and
 * onViewCreated fires the notifier, which runs onViewChanged to look up widgets through
 * internalFindViewById and attach listeners. The contentView_ field is the root for every lookup
 * and is cleared, together with the widget fields, in onDestroyView. Each overridden callback
 * re-posts its call to the superclass through UiThreadExecutor, so the caller gets control back
 * before the superclass code runs.
 */
package com.oblalio.marsus.page_login;

import Views.Button;
import Views.EditText;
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

public final class FragmentLogin_
        extends FragmentLogin
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance: onCreate makes it the current notifier so init_ registers
     * against it, and onViewCreated later fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for BeanHolder keyed by class, holding one entry per class, so putBean with a key
     * already present replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Root view from onCreateView; it is null before that call and after onDestroyView, and then
     * every lookup through internalFindViewById returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back below; the
        // registration inside init_ goes to whichever notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must happen while this instance's notifier is current; otherwise
        // notifyViewChanged in onViewCreated would not reach onViewChanged for this fragment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that listeners registered later elsewhere do not end up
        // on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's requested type, so a wrong type fails only at the
        // caller's assignment; returns null when there is no root view or no child has the id.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence, and the fragment_login layout is
        // inflated only when the superclass returns null; attachToRoot is false because the
        // fragment framework adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Widget fields are nulled after the superclass tears down, so a fragment kept alive
        // without a view holds no destroyed widgets; the next onViewCreated binds them again.
        super.onDestroyView();
        contentView_ = null;
        sign_up = null;
        login = null;
        username = null;
        forget_password = null;
        password = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this fragment to whichever notifier is current, which onCreate arranges to be this
        // instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass runs first, so on first creation the widget fields are still null inside
        // super.onViewCreated; they are set only when notifyViewChanged below calls onViewChanged.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Returns a new builder on each call; arguments set on it end up on the fragment that
        // build() creates.
        return new FragmentBuilder_();
    }

    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast; returns null when nothing was stored for the class.
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout has no view with that id, and a view of a
        // different type raises ClassCastException at the cast.
        sign_up = ((Button) hasViews.internalFindViewById(R.id.sign_up));
        login = ((Button) hasViews.internalFindViewById(R.id.login));
        username = ((EditText) hasViews.internalFindViewById(R.id.username));
        forget_password = ((TextView) hasViews.internalFindViewById(R.id.forget_password));
        password = ((ShowHideEditText) hasViews.internalFindViewById(R.id.password));
        // Kept only as a local: it gets a click listener, but no field refers to it afterwards.
        View view_forget_pass = hasViews.internalFindViewById(R.id.forget_pass);
        // Each listener is attached only when its view was found, so a missing view leaves its
        // handler unwired instead of throwing.
        if (login!= null) {
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLogin();
                }
            });
        }
        if (view_forget_pass!= null) {
            view_forget_pass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onForgetPass();
                }
            });
        }
        if (sign_up!= null) {
            sign_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSignUp();
                }
            });
        }
        if (forget_password!= null) {
            forget_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onForgetPassword();
                }
            });
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // UiThreadExecutor posts the Runnable to the main looper with zero delay, so this method
        // returns at once and the superclass method runs on a later turn of the main thread, even
        // when called from the main thread. The same pattern wraps every callback below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        // The parameter is final so the Runnable can capture it, and the superclass later receives
        // the value passed at call time.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.onWiFiResult(isConnected);
            }
        }, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // Only the ResponseModel reference is captured, so any change made to that object before
        // the task runs is visible to the superclass.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.authUserInfo(response);
            }
        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.authLogin(response);
            }
        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.authRegister(response);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.authRegisterVerify(response);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.hubRemove(response);
            }
        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.removeShareDevice(response);
            }
        }, 0L);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.deviceList(response);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.authRegisterResend(response);
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.authChangePassword(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.authResetPasswordCode(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.authResetPasswordVerify(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.authResetPasswordVerifyByPhone(response);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.hubSendMsg(response);
            }
        }, 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.deviceStatus(response);
            }
        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.addDevice(response);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.secalarmdismiss(response);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.secalarmtimeout(response);
            }
        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.removeDevice(response);
            }
        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.bindDevice(response);
            }
        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.hubList(response);
            }
        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.serverport(response);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.getSystemParams(response);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.addShareDevice(response);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.shareDeviceList(response);
            }
        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.hubRename(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.authResetPasswordByPhone(response);
            }
        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.device_log_report(response);
            }
        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.renameDevice(response);
            }
        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.weatherData(response);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.hub_log_report(response);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.SysLogReport(response);
            }
        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.city_list(response);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.authModifyUser(response);
            }
        }, 0L);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.onResponse(response);
            }
        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.authLogout(response);
            }
        }, 0L);
    }

    @Override
    public void closeDialog() {
        // Also deferred, so any dialog is still open at the moment this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.closeDialog();
            }
        }, 0L);
    }

    @Override
    public void onError(final Object... errorResponse) {
        // Unlike the other callbacks, error handling is delayed by 1000 ms. An error raised at
        // time t reaches the superclass no earlier than t+1s, and zero-delay callbacks posted
        // within that second normally run first; the varargs array is captured as a single
        // reference.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.onError(errorResponse);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six arguments are captured at call time and passed to the superclass unchanged.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        // Takes no arguments but is still deferred to the main thread like the other callbacks.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentLogin_.super.onWeatherUpdated();
            }
        }, 0L);
    }

    /**
     * Builder whose build() always creates this subclass, returned as FragmentLogin; args is the
     * bundle gathered by the FragmentBuilder base class.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, FragmentLogin>
    {

        @Override
        public FragmentLogin build() {
            FragmentLogin_ fragment_ = new FragmentLogin_();
            // Arguments are attached to the new instance before anyone else holds a reference to
            // it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
