/*
 * Extends FragmentEnterCode with its view plumbing and threading. It inflates fragment_entercode
 * when the parent returns no view, then finds the countdown, code, retry, msg and send views once
 * the view exists, and hooks retry to onRetry and send to requestAuthRegisterVerify. Each response
 * and UI callback it overrides is re-posted to the main thread through UiThreadExecutor before the
 * parent version runs. A per-instance notifier links onCreate, where this object registers as a
 * listener, to onViewCreated, where view binding fires.
 */
package com.oblalio.marsus.page_login_v2;

import Views.Button;
import Views.EditText;
import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.iwgang.countdownview.CountdownView;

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

public final class FragmentEnterCode_
        extends FragmentEnterCode
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView. It is null before that and after onDestroyView, which makes
     * internalFindViewById return null in those windows.
     */
    private View contentView_;

    /**
     * Per-fragment notifier: listeners registered during onCreate land here and are called back
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class; getBean returns null for any class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one only while init_ and the parent onCreate
        // run, so registrations go to it, then restores whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        // Unchecked cast: a view whose class doesn't match T fails with ClassCastException where
        // the caller assigns it, not here.
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent wins; the layout is inflated only as a fallback, without
        // attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_entercode, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references once the view is destroyed stops the fragment from holding
        // them. A later onCreateView and onViewCreated pass binds fresh ones, and parent code that
        // touches these fields in between would get null.
        contentView_ = null;
        countdown = null;
        code = null;
        retry = null;
        msg = null;
    }

    /**
     * A static helper to build the FragmentEnterCode_ instance with its arguments.
     */
    public static FragmentBuilder_ builder() {
        // Each call starts a fresh builder, and arguments set on it go to the fragment made by
        // build.
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated and binds the fields. The fragment lifecycle calls
        // this before onResume, which is why the parent's onResume can already use countdown and
        // msg.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> beanClass_) {
        return ((T) beans_.get(beanClass_));
    }

    @Override
    public <T> void putBean(Class<T> beanClass_, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(beanClass_, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null. Only retry and send are null-checked before use; the parent
        // uses countdown, code and msg without checks.
        countdown = ((CountdownView) hasViews.internalFindViewById(R.id.countdown));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        retry = ((Button) hasViews.internalFindViewById(R.id.retry));
        msg = ((TextView) hasViews.internalFindViewById(R.id.msg));
        View view_send = hasViews.internalFindViewById(R.id.send);
        if (retry!= null) {
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows progress and asks for a new code for the stored username.
                    FragmentEnterCode_.this.onRetry();
                }
            });
        }
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The code text is read when the click happens, so whatever is typed at that
                    // moment is sent.
                    FragmentEnterCode_.this.requestAuthRegisterVerify();
                }
            });
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, FragmentEnterCode>
    {


        @Override
        public FragmentEnterCode build() {
            // Builds the subclass rather than FragmentEnterCode, so the built fragment gets the
            // binding and forwarding defined here.
            FragmentEnterCode_ fragment_ = new FragmentEnterCode_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Posts the parent call to the main thread with no delay, so the caller returns without
        // waiting for the parent code to finish, and any exception it throws surfaces on the main
        // thread, not to the caller. The same pattern repeats for each callback below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean isSuccess) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.onWiFiResult(isSuccess);
            }
        }, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.authUserInfo(response);
            }
        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.authLogin(response);
            }
        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.authRegister(response);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        // The parent override saves the user and shows an AlertDialog, and routing through the
        // executor runs both on the main thread whatever thread delivered the reply.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.authRegisterVerify(response);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.hubRemove(response);
            }
        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.removeShareDevice(response);
            }
        }, 0L);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.deviceList(response);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        // Lets the parent change the retry, msg and countdown views on the main thread, whichever
        // thread delivers the resend reply.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.authRegisterResend(response);
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.authChangePassword(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.authResetPasswordCode(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.authResetPasswordVerify(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.authResetPasswordVerifyByPhone(response);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.hubSendMsg(response);
            }
        }, 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.deviceStatus(response);
            }
        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.addDevice(response);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.secalarmdismiss(response);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.secalarmtimeout(response);
            }
        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.removeDevice(response);
            }
        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.bindDevice(response);
            }
        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.hubList(response);
            }
        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.serverport(response);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.getSystemParams(response);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.addShareDevice(response);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.shareDeviceList(response);
            }
        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.hubRename(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.authResetPasswordByPhone(response);
            }
        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.device_log_report(response);
            }
        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.renameDevice(response);
            }
        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.weatherData(response);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.hub_log_report(response);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.SysLogReport(response);
            }
        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.city_list(response);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        // Forwarded like the rest; the response object is captured as-is and handed to the parent
        // later.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.authModifyUser(response);
            }
        }, 0L);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.onResponse(response);
            }
        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.authLogout(response);
            }
        }, 0L);
    }

    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentEnterCode_.super.closeDialog();
            }
        }, 0L);
    }

    @Override
    public void onError(final Object... objects) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Unlike every other forwarder in this class, onError waits 1000 ms before the
                // parent handler runs, and the varargs array is passed through unchanged.
                FragmentEnterCode_.super.onError(objects);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String subMessage, final String pos, final String neg, final boolean cancelable) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // All six arguments are captured as finals and passed unchanged, so the message
                // shown is fixed at call time even though it appears later.
                FragmentEnterCode_.super.showMessage(isSuccess, message, subMessage, pos, neg, cancelable);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Takes no arguments, so it only defers the parent call to the main thread.
                FragmentEnterCode_.super.onWeatherUpdated();
            }
        }, 0L);
    }

}
