/*
 * Extends FragmentRemoveDevice through the AndroidAnnotations API: it inflates the layout, binds
 * the three view fields, keeps a bean map and moves every callback onto the main thread. During
 * onCreate this fragment's own notifier is installed, and the fragment registers itself with it.
 * onViewCreated then fires that notifier, which calls onViewChanged, and onViewChanged looks the
 * views up through internalFindViewById in contentView_. onDestroyView clears the root and the
 * bound fields again. Each callback override below posts the matching superclass call through
 * UiThreadExecutor with no delay, except onError, which waits 1000 ms.
 */
package com.oblalio.marsus.page_remove_device;

import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

public final class FragmentRemoveDevice_
        extends FragmentRemoveDevice
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds the root view from onCreateView until onDestroyView; internalFindViewById returns null
     * outside that window.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so each class holds at most one bean and putBean replaces an earlier one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // The cast is unchecked and yields null when no bean was put for that class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: this fragment's notifier has to be current while init_ registers the
        // listener, or the registration would go to whatever notifier was installed before. The
        // previous notifier is restored afterwards so later registrations are not diverted.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout is inflated only when it returns null.
        // attachToRoot is false because the fragment framework adds the view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_remove_device, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields stay null until the next onViewCreated binds them again, so
        // code that runs between the two must not touch them.
        contentView_ = null;
        rv = null;
        title = null;
        swipeToRefresh = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields are bound only after the superclass's onViewCreated has returned, so that
        // method still sees them unset on first creation; onResume comes later and finds them
        // bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Returns a builder that collects arguments; its build gives the same
        // FragmentRemoveDevice_ type as newInstance.
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id has to exist in fragment_remove_device or the field stays null, and onResume
        // would then fail on title.setText or in initialize.
        rv = hasViews.internalFindViewById(R.id.rv);
        title = hasViews.internalFindViewById(R.id.title);
        swipeToRefresh = hasViews.internalFindViewById(R.id.swipeToRefresh);
    }

    public void connectWiFi(final String ssid, final String pass) {
        // UiThreadExecutor queues the Runnable on the main thread's handler with the given delay,
        // here 0, so the superclass method runs on the main thread. The empty string is the task
        // id passed to the executor.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call skips this override and runs the inherited method, so
                // the method does not post itself again in a loop.
                FragmentRemoveDevice_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    public void onWiFiResult(final boolean connected) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.onWiFiResult(connected);
            }
        }, 0L);
    }

    public void authUserInfo(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.authUserInfo(response);
            }
        }, 0L);
    }

    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.authLogin(response);
            }
        }, 0L);
    }

    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.authRegister(response);
            }
        }, 0L);
    }

    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.authRegisterVerify(response);
            }
        }, 0L);
    }

    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.hubRemove(response);
            }
        }, 0L);
    }

    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.removeShareDevice(response);
            }
        }, 0L);
    }

    /**
     * Replies for the device list come through here; super resolves to
     * FragmentRemoveDevice.deviceList, so the list is stored and the adapter notified on the main
     * thread.
     */
    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Because the reply is posted, it can run after onPause has dropped the adapter,
                // which the null check in FragmentRemoveDevice.deviceList covers.
                FragmentRemoveDevice_.super.deviceList(response);
            }
        }, 0L);
    }

    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.authRegisterResend(response);
            }
        }, 0L);
    }

    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.authChangePassword(response);
            }
        }, 0L);
    }

    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.authResetPasswordCode(response);
            }
        }, 0L);
    }

    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.authResetPasswordVerify(response);
            }
        }, 0L);
    }

    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.authResetPasswordVerifyByPhone(response);
            }
        }, 0L);
    }

    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.hubSendMsg(response);
            }
        }, 0L);
    }

    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.deviceStatus(response);
            }
        }, 0L);
    }

    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.addDevice(response);
            }
        }, 0L);
    }

    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.secalarmdismiss(response);
            }
        }, 0L);
    }

    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.secalarmtimeout(response);
            }
        }, 0L);
    }

    /**
     * Removal replies take the same route; FragmentRemoveDevice.removeDevice then checks isResumed
     * at the time the posted task runs, not when the reply arrived.
     */
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.removeDevice(response);
            }
        }, 0L);
    }

    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.bindDevice(response);
            }
        }, 0L);
    }

    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.hubList(response);
            }
        }, 0L);
    }

    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.serverport(response);
            }
        }, 0L);
    }

    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.getSystemParams(response);
            }
        }, 0L);
    }

    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.addShareDevice(response);
            }
        }, 0L);
    }

    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.shareDeviceList(response);
            }
        }, 0L);
    }

    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.hubRename(response);
            }
        }, 0L);
    }

    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.authResetPasswordByPhone(response);
            }
        }, 0L);
    }

    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.device_log_report(response);
            }
        }, 0L);
    }

    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.renameDevice(response);
            }
        }, 0L);
    }

    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.weatherData(response);
            }
        }, 0L);
    }

    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.hub_log_report(response);
            }
        }, 0L);
    }

    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.SysLogReport(response);
            }
        }, 0L);
    }

    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.city_list(response);
            }
        }, 0L);
    }

    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.authModifyUser(response);
            }
        }, 0L);
    }

    /**
     * The generic response callback is posted in the same way, with no delay.
     */
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.onResponse(response);
            }
        }, 0L);
    }

    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.authLogout(response);
            }
        }, 0L);
    }

    /**
     * Closing a dialog is also moved onto the main thread, since dialogs have to be touched from
     * there.
     */
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.closeDialog();
            }
        }, 0L);
    }

    /**
     * onError is the one wrapper with a delay: its task runs 1000 ms later, after any zero-delay
     * callbacks that were queued at about the same time.
     */
    public void onError(final Object... error) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The varargs array is passed on as it is, so the superclass receives the same
                // error values.
                FragmentRemoveDevice_.super.onError(error);
            }
        }, 1000L);
    }

    /**
     * All six arguments are final so the anonymous Runnable can capture them, and they are passed
     * to the superclass unchanged.
     */
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0L);
    }

    /**
     * Weather updates come with no payload but are still posted to the main thread.
     */
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRemoveDevice_.super.onWeatherUpdated();
            }
        }, 0L);
    }

    /**
     * Fills in FragmentBuilder's arguments and creates the fragment from them.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentRemoveDevice> {

        @Override
        public FragmentRemoveDevice build() {
            // The instance is created as FragmentRemoveDevice_ even though build's return type is
            // FragmentRemoveDevice, so the binding and main-thread posting above still apply.
            FragmentRemoveDevice_ fragment_ = new FragmentRemoveDevice_();
            // args is the Bundle that FragmentBuilder has collected through its setter calls,
            // attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
