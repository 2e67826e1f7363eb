/*
 * Subclass of FragmentEnterIp that binds its views and runs its callbacks on the main thread.
 * onCreate registers the instance with its own OnViewChangedNotifier. onCreateView keeps the
 * inflated root, and onViewCreated fires the notifier so that onViewChanged can look up the four
 * widgets through internalFindViewById; onDestroyView drops them again. Each overridden callback
 * captures its arguments and queues the superclass implementation through UiThreadExecutor, so the
 * caller returns at once and the real work runs later on the main thread. FragmentBuilder_ creates
 * instances with an arguments bundle.
 */
package com.oblalio.marsus.page_login_v2;

import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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

public final class FragmentEnterIp_
    extends FragmentEnterIp
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier fired by onViewCreated; only listeners registered while it was the
     * current notifier during onCreate receive onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for BeanHolder, keyed by class, so it holds at most one bean per class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view returned by super.onCreateView; it is null before that call and after
     * onDestroyView, so internalFindViewById returns null during those times.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own so that init_ registers
        // the listener on it, and the previous notifier is put back afterwards. init_ must run
        // while the swap is in place; otherwise the registration lands on another notifier and the
        // widget fields are never bound.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Searches under contentView_ and casts the result to the caller's type without a check. A
     * widget of another type surfaces as a ClassCastException at the caller's assignment, and a
     * missing id or an absent root gives null.
     */
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before returning so that the lookups in onViewChanged, which runs later from
        // onViewCreated, have a root to search.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root and the widget fields once the view is gone keeps the fragment from
        // holding the destroyed hierarchy; code that touches these fields before the next
        // onViewCreated sees null.
        super.onDestroyView();
        contentView_ = null;
        enter_ip = null;
        app_version = null;
        enter_port = null;
        next = null;
    }

    /**
     * Registers this fragment on whichever notifier is current, which onCreate has just made
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the superclass's own onViewCreated always sees the
        // widget fields as null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments; see FragmentBuilder_.
     */
    public static FragmentEnterIp_ .FragmentBuilder_ builder() {
        return new FragmentEnterIp_ .FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T extends Object >T getBean(Class<T> beanClass) {
        // Returns null when no bean was put for that class; the cast is unchecked, but putBean's
        // signature keeps key and value types matched.
        return ((T) beans_.get(beanClass));
    }

    public<T extends Object >void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the first.
        beans_.put(beanClass, bean);
    }

    /**
     * Binds the four widgets by id. A field stays null if the layout lacks its id, and a widget of
     * a different type at that id throws ClassCastException here.
     */
    public void onViewChanged(HasViews hasViews) {
        enter_ip = ((EditText) hasViews.internalFindViewById(R.id.ip_txt));
        app_version = ((TextView) hasViews.internalFindViewById(R.id.app_version));
        enter_port = ((EditText) hasViews.internalFindViewById(R.id.port_txt));
        next = ((Button) hasViews.internalFindViewById(R.id.next_btn));
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Queues the superclass call on the main thread with no delay; ssid and pass are captured
        // as final locals, and this method returns before the superclass method runs.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.connectWiFi(ssid, pass);
            }
        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean result) {
        // Same hand-off as connectWiFi: the result reaches the superclass on the main thread after
        // the current main-thread work finishes.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.onWiFiResult(result);
            }
        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // The response callbacks from here on follow one pattern: capture the ResponseModel, queue
        // the superclass handler on the main thread with zero delay, and return at once.
        // Zero-delay tasks run in the order they were queued, so responses reach the superclass in
        // arrival order.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.authUserInfo(response);
            }
        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.authLogin(response);
            }
        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.authRegister(response);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.authRegisterVerify(response);
            }
        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.hubRemove(response);
            }
        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.removeShareDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.deviceList(response);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.authRegisterResend(response);
            }
        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.authChangePassword(response);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.authResetPasswordCode(response);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.authResetPasswordVerify(response);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.authResetPasswordVerifyByPhone(response);
            }
        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.hubSendMsg(response);
            }
        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.deviceStatus(response);
            }
        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.addDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.secalarmdismiss(response);
            }
        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.secalarmtimeout(response);
            }
        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.removeDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.bindDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.hubList(response);
            }
        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.serverport(response);
            }
        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.getSystemParams(response);
            }
        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.addShareDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.shareDeviceList(response);
            }
        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.hubRename(response);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.authResetPasswordByPhone(response);
            }
        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.device_log_report(response);
            }
        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.renameDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.weatherData(response);
            }
        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.hub_log_report(response);
            }
        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.SysLogReport(response);
            }
        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.city_list(response);
            }
        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.authModifyUser(response);
            }
        }
        , 0);
    }

    /**
     * Generic response entry point, deferred the same way as the named handlers.
     */
    @Override
    public void onResponse(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.onResponse(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.authLogout(response);
            }
        }
        , 0);
    }

    /**
     * Also deferred, so a dialog opened by a superclass call queued earlier is closed only after
     * that call has run.
     */
    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.closeDialog();
            }
        }
        , 0);
    }

    @Override
    public void onError(final Object... e) {
        // Unlike the other callbacks, the superclass onError runs about 1000 ms later, so a
        // zero-delay callback such as closeDialog or showMessage that is queued within that second
        // runs before it. The varargs array is passed through as a single array.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.onError(e);
            }
        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six parameters are captured; the superclass call itself happens on the main thread
        // after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEnterIp_.super.onWeatherUpdated();
            }
        }
        , 0);
    }

    /**
     * Builder whose inherited args bundle becomes the fragment's arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentEnterIp_ .FragmentBuilder_, FragmentEnterIp>
    {


        @Override
        public FragmentEnterIp build() {
            // Always creates the binding subclass, so the built fragment has the view binding and
            // main-thread callbacks above, even though the declared return type is the base class.
            FragmentEnterIp_ fragment_ = new FragmentEnterIp_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
