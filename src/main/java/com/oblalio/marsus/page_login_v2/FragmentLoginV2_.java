/*
 * Extends the login fragment with the view lookup, click wiring and UI-thread hand-off that the
 * AndroidAnnotations annotations on its superclass call for. onCreate makes this instance's
 * OnViewChangedNotifier current so that init_ registers the fragment with it. onCreateView keeps
 * the root view in contentView_, and onViewCreated fires the notifier, which calls back into
 * onViewChanged to find widgets by id through internalFindViewById and attach click listeners.
 * onDestroyView clears the root and the widget fields again. The response, error, message, dialog
 * and WiFi callbacks are overridden to post the superclass version to the UI thread, so that logic
 * runs there whatever thread calls in.
 */
package com.oblalio.marsus.page_login_v2;

import Views.Button;
import Views.EditText;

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
 * Acts as its own bean store, view source and view-change listener, so the notifier passes this
 * same object back to onViewChanged.
 */
public final class FragmentLoginV2_ extends FragmentLoginV2
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance and holds the listener registered in onCreate; it fires on every
     * onViewCreated, so widgets are bound again each time the view is recreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Non-null only from onCreateView until onDestroyView; internalFindViewById depends on it.
     */
    private View contentView_;
    /**
     * Keyed by class, so each type holds at most one bean and a second putBean for the same type
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public FragmentLoginV2_()
    {
    }

    /**
     * Each call returns a new builder, so arguments set on one never reach another fragment.
     */
    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    /**
     * The bundle is not read here; registration goes to whichever notifier is current, which
     * onCreate arranges to be onViewChangedNotifier_.
     */
    private void init_(Bundle bundle)
    {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T> T getBean(Class<T> type)
    {
        // The cast is unchecked, so a type with nothing stored gives null, and a mismatched bean
        // fails only where the caller uses the result.
        return (T)beans_.get(type);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Reads the field once, so the null check and the lookup see the same view; before
        // onCreateView or after onDestroyView every lookup returns null.
        View contentView_ = this.contentView_;
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The swap must come before init_ so the static registration lands on this fragment's
        // notifier, and the previous notifier is put back after super.onCreate so the global
        // current notifier is left as it was.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // A view returned by the superclass is kept; the layout is inflated only when it returns
        // null, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null)
        {
            contentView_ = layoutinflater.inflate(R.layout.fragment_login_v2, viewgroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        // A fragment can outlive its view, for example on the back stack, so the root and every
        // widget field are dropped here to stop the old hierarchy from being held; they are bound
        // again on the next onViewCreated.
        super.onDestroyView();
        contentView_ = null;
        sign_up = null;
        forget_pass = null;
        login = null;
        username = null;
        password = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        // The widget fields are still null while super.onViewCreated runs; they are filled only by
        // the notify call after it.
        super.onViewCreated(view, bundle);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Each lookup gives null when the layout has no such id, and the cast throws
        // ClassCastException if the id belongs to a view of another type.
        sign_up = (Button)hasviews.internalFindViewById(R.id.sign_up);
        forget_pass = (Button)hasviews.internalFindViewById(R.id.forget_pass);
        login = (Button)hasviews.internalFindViewById(R.id.login);
        username = (EditText)hasviews.internalFindViewById(R.id.username);
        password = (EditText)hasviews.internalFindViewById(R.id.password);
        // Kept only in a local because nothing else needs it; it gets a listener but is not stored
        // in a field.
        View forgetPassword = hasviews.internalFindViewById(R.id.forget_password);
        // Listeners are attached only to views that were found, so a layout missing one of these
        // ids just leaves that action unwired.
        if (forget_pass != null)
        {
            forget_pass.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The qualified this reaches the fragment from inside the anonymous listener;
                    // the handler runs on the UI thread because click events arrive there.
                    FragmentLoginV2_.this.onForget_pass();
                }
            });
        }
        if (login != null)
        {
            login.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    FragmentLoginV2_.this.onLogin();
                }
            });
        }
        if (sign_up != null)
        {
            sign_up.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    FragmentLoginV2_.this.onSignUp();
                }
            });
        }
        if (forgetPassword != null)
        {
            forgetPassword.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    FragmentLoginV2_.this.onForgetPassword();
                }
            });
        }
    }

    @Override
    public <T> void putBean(Class<T> type, T bean)
    {
        // Replaces any bean already stored for the same class.
        beans_.put(type, bean);
    }

    @Override
    public void onError(Object... errors)
    {
        // Unlike the other callbacks, this one waits 1000 ms, so a response posted right after an
        // error with zero delay can run before the error handler.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                // The errors array is captured by reference, so any change the caller makes to it
                // before the task runs is seen by the superclass.
                FragmentLoginV2_.super.onError(errors);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(boolean isSuccess, String message, String title, String btnPos, String btnNeg, boolean isCancelable)
    {
        // Even with zero delay the task is posted to the UI handler, not run inline, so it runs
        // after the current UI message finishes, even when called from the UI thread.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0L);
    }

    @Override
    public void closeDialog()
    {
        // Posting keeps dialog dismissal in order with showMessage: both use zero delay on the
        // same handler, so they run in the order they were called.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.closeDialog();
            }
        }, 0L);
    }

    @Override
    public void connectWiFi(String ssid, String pass)
    {
        // ssid and pass are captured when this is called and handed unchanged to the superclass
        // later on the UI thread.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    @Override
    public void onResponse(ResponseModel responsemodel)
    {
        // The same ResponseModel object is handed over later, so changes the caller makes to it
        // after this returns are visible to the superclass.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.onResponse(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(boolean isConnected)
    {
        // Lets the WiFi connection result come from any thread while the superclass reacts on the
        // UI thread.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.onWiFiResult(isConnected);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated()
    {
        // Takes no argument, so the superclass must read any weather state itself at the time the
        // task runs, which may be later than this call.
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.onWeatherUpdated();
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.authChangePassword(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.authResetPasswordByPhone(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.authResetPasswordCode(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.authResetPasswordVerifyByPhone(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.shareDeviceList(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.SysLogReport(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.hub_log_report(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void authRegister(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.authRegister(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void device_log_report(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.device_log_report(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.secalarmtimeout(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void serverport(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.serverport(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void renameDevice(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.renameDevice(responsemodel);
            }
        }, 0L);
    }

    /**
     * The login reply reaches the superclass handler only after the post; zero-delay callbacks run
     * in the order they were posted.
     */
    @Override
    public void authLogin(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.authLogin(responsemodel);
            }
        }, 0L);
    }

    /**
     * Like every wrapper here, this returns at once, before the superclass handler has run.
     */
    @Override
    public void removeShareDevice(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.removeShareDevice(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void removeDevice(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.removeDevice(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.hubSendMsg(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void city_list(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.city_list(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.hubRemove(responsemodel);
            }
        }, 0L);
    }

    /**
     * The fragment's view may have been destroyed by the time the task runs, in which case the
     * widget fields are null during the superclass call.
     */
    @Override
    public void deviceList(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.deviceList(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.authResetPasswordVerify(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void hubList(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.hubList(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void authUserInfo(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.authUserInfo(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.authRegisterResend(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.addShareDevice(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void hubRename(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.hubRename(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void addDevice(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.addDevice(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void weatherData(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.weatherData(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void deviceStatus(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.deviceStatus(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.secalarmdismiss(responsemodel);
            }
        }, 0L);
    }

    /**
     * Takes the same queued path as every other response wrapper; only the superclass method that
     * is called differs.
     */
    @Override
    public void bindDevice(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.bindDevice(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.authModifyUser(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.getSystemParams(responsemodel);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.authRegisterVerify(responsemodel);
            }
        }, 0L);
    }

    /**
     * Last of the response wrappers; all of them use zero delay, so only onError is delayed.
     */
    @Override
    public void authLogout(ResponseModel responsemodel)
    {
        UiThreadExecutor.runTask("", new Runnable()
        {
            @Override
            public void run()
            {
                FragmentLoginV2_.super.authLogout(responsemodel);
            }
        }, 0L);
    }

    /**
     * Carries the argument Bundle collected through FragmentBuilder and applies it in build.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentLoginV2>
    {
        @Override
        public FragmentLoginV2 build()
        {
            // Creates this subclass and not the plain one, so the onCreate, onCreateView and
            // binding hooks above take effect.
            FragmentLoginV2_ fragment = new FragmentLoginV2_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
