/*
 * Subclass of FragmentPager that binds its views and moves its callbacks onto the UI thread.
 * During onCreate it registers itself with its own OnViewChangedNotifier. After onCreateView
 * supplies the content view, onViewCreated fires that notifier, which calls onViewChanged to look
 * up vpager, and onDestroyView clears both references again. Every overridden callback wraps its
 * arguments in a Runnable and hands it to UiThreadExecutor, which runs the superclass method on
 * the main thread: onError after one second, the rest with no delay. A small class-keyed bean map
 * and a builder complete the instance wiring.
 */
package com.oblalio.marsus.login_pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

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

public final class FragmentPager_
        extends FragmentPager
        implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * Per-instance notifier; onCreate installs it so init_ registers this fragment on it, and
     * onViewCreated fires it to trigger onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class; at most one per class, and a later putBean replaces an earlier
     * one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * View returned by onCreateView; it is null before that runs and after onDestroyView, which
     * internalFindViewById relies on.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this fragment's notifier first, so the registration done in init_ lands on it
        // rather than on whatever notifier was current.
        OnViewChangedNotifier previousNotifier_ =OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Put the previous notifier back so later registrations elsewhere do not attach to this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    /**
     * Finds a view inside the content view and returns null when no view is held yet or it was
     * destroyed; the cast to T is unchecked, so a wrong type fails only where the result is
     * assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null) ? null :(T)contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Give the parent class the first chance to build the view; the fragment_pager layout is
        // inflated only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_pager, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drop view references so the destroyed hierarchy is not held; vpager stays null until the
        // next onViewCreated binds it again.
        contentView_ = null;
        vpager = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier current at call time, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super so the base class sees the view first; this calls onViewChanged, which
        // binds vpager from the view just created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder whose build returns this subclass, carrying the collected arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }
    /**
     * Returns null when no bean was stored for clazz.
     */
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Looked up through internalFindViewById, so vpager is null if the content view is missing
        // or the layout has no vpager id; the cast throws if that id is not a ViewPager.
        vpager = (ViewPager) hasViews.internalFindViewById(R.id.vpager);
    }


    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // The superclass method runs later on the main thread, so the caller returns without
        // waiting; ssid and pass are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.connectWiFi(ssid,pass);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean connected) {
        // connected is copied into the Runnable, so the value seen later is the one passed here.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.onWiFiResult(connected);
            }
        }, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        // The Runnable keeps the same ResponseModel reference, so changes made to r after this
        // call and before the task runs are visible to authUserInfo.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.authUserInfo(r);
            }
        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        // Like the other ResponseModel wrappers, this only forwards r; any handling of it belongs
        // to the superclass method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.authLogin(r);
            }
        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.authRegister(r);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.authRegisterVerify(r);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        // FragmentPager_.super is required because plain super inside the anonymous Runnable would
        // refer to the Runnable's own superclass, Object.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.hubRemove(r);
            }
        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.removeShareDevice(r);
            }
        }, 0L);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        // Calls made in sequence from one thread are queued in that order with equal zero delay,
        // so their superclass handlers run in call order on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.deviceList(r);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.authRegisterResend(r);
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.authChangePassword(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.authResetPasswordCode(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.authResetPasswordVerify(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.authResetPasswordVerifyByPhone(r);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.hubSendMsg(r);
            }
        }, 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.deviceStatus(r);
            }
        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.addDevice(r);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.secalarmdismiss(r);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.secalarmtimeout(r);
            }
        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        // A call made while the view is destroyed still runs later, and the superclass method then
        // sees vpager as null.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.removeDevice(r);
            }
        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.bindDevice(r);
            }
        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.hubList(r);
            }
        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.serverport(r);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.getSystemParams(r);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.addShareDevice(r);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.shareDeviceList(r);
            }
        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.hubRename(r);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.authResetPasswordByPhone(r);
            }
        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.device_log_report(r);
            }
        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.renameDevice(r);
            }
        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.weatherData(r);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.hub_log_report(r);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.SysLogReport(r);
            }
        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.city_list(r);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.authModifyUser(r);
            }
        }, 0L);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // Same signature as RequestCallback.onResponse; a response delivered off the main thread
        // reaches the superclass handler on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.onResponse(response);
            }
        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.authLogout(r);
            }
        }, 0L);
    }

    @Override
    public void closeDialog() {
        // There are no arguments to capture, yet the dialog call still goes through the
        // main-thread queue rather than running in place.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.closeDialog();
            }
        }, 0L);
    }

    @Override
    public void onError(final Object... o) {
        // Unlike every other wrapper here, this task waits 1000 ms; for example, onError at 0 ms
        // then closeDialog at 10 ms runs closeDialog near 10 ms and the error handler near 1000
        // ms.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The varargs array o is passed on as the same array, not wrapped again.
                FragmentPager_.super.onError(o);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six arguments are captured and forwarded in the same order; nothing is checked here,
        // so null labels or title reach the superclass unchanged.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.showMessage(isSuccess,message,title,btnPos,btnNeg,isCancelable);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentPager_.super.onWeatherUpdated();
            }
        }, 0L);
    }


    /**
     * Builder typed on FragmentPager but producing FragmentPager_ instances, so fragments made
     * this way get the UI-thread wrappers and view binding.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, FragmentPager> {

        @Override
        public FragmentPager build() {
            FragmentPager_ fragment_ = new FragmentPager_();
            // args is the Bundle collected through the inherited FragmentBuilder methods, set
            // before the fragment is handed out so it is in place before attachment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
