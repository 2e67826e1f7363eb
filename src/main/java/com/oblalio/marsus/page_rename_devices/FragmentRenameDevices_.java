/*
 * Binds FragmentRenameDevices to its layout and moves its callbacks onto the main thread. onCreate
 * puts this instance's notifier in place while registering itself and running the base onCreate.
 * onCreateView inflates fragment_rename_devices when the base returns no view. onViewCreated then
 * fires the notifier, so onViewChanged fills title, swipeToRefresh and rv. Each callback override
 * below passes the base call to UiThreadExecutor; onError waits 1000 ms and the rest wait 0 ms.
 * FragmentBuilder_ builds instances with arguments, just as newInstance does.
 */
package com.oblalio.marsus.page_rename_devices;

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

public final class FragmentRenameDevices_
      extends FragmentRenameDevices
      implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * A per-instance notifier, so only listeners registered during this fragment's onCreate hear
     * about its view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * getBean returns null for a class never put; putBean replaces any earlier bean of that class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object> ();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this notifier and returns the one it replaced. init_ must
        // register before super.onCreate so that registrations made there land here too. The
        // restore afterwards keeps later registrations elsewhere out of this notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null when no content view exists (before onCreateView or after onDestroyView); a
     * wrong view type surfaces as a ClassCastException in the caller's cast.
     */
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_ ;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base takes priority; attachToRoot is false because the fragment manager
        // adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_rename_devices, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing these lets the view tree be collected while the fragment object lives on. The
        // fields stay null until the next onViewCreated.
        contentView_ = null;
        title = null;
        swipeToRefresh = null;
        rv = null;
    }

    /**
     * Registers with whichever notifier is current, which during onCreate is
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the base onViewCreated and before onResume, so the fields are set by the
        // time onResume uses title.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * A layout missing one of these ids leaves that field null.
     */
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        swipeToRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeToRefresh));
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // The empty id and zero delay send the base call to the main thread, whichever thread
        // delivered the callback.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent's implementation rather than this
                // override, so the task does not repost itself.
                FragmentRenameDevices_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.onWiFiResult(isConnected);
            }
        }, 0L);
    }

    /**
     * The response is captured as final so the posted task sees the same object the caller passed.
     */
    @Override
    public void authUserInfo(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.authUserInfo(response);
            }
        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.authLogin(response);
            }
        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.authRegister(response);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.authRegisterVerify(response);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.hubRemove(response);
            }
        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.removeShareDevice(response);
            }
        }, 0L);
    }

    /**
     * This hop is what lets the base deviceList touch views and create the adapter's Handler on
     * the main looper.
     */
    @Override
    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.deviceList(response);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.authRegisterResend(response);
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.authChangePassword(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.authResetPasswordCode(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.authResetPasswordVerify(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.authResetPasswordVerifyByPhone(response);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.hubSendMsg(response);
            }
        }, 0L);
    }

    /**
     * deviceStatus is relayed unchanged; any handling lives in the parent classes.
     */
    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.deviceStatus(response);
            }
        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.addDevice(response);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.secalarmdismiss(response);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.secalarmtimeout(response);
            }
        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.removeDevice(response);
            }
        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.bindDevice(response);
            }
        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.hubList(response);
            }
        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.serverport(response);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.getSystemParams(response);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.addShareDevice(response);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.shareDeviceList(response);
            }
        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.hubRename(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.authResetPasswordByPhone(response);
            }
        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.device_log_report(response);
            }
        }, 0L);
    }

    /**
     * A rename reply arrives here whether or not this screen started the rename; it is simply
     * forwarded.
     */
    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.renameDevice(response);
            }
        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.weatherData(response);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.hub_log_report(response);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.SysLogReport(response);
            }
        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.city_list(response);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.authModifyUser(response);
            }
        }, 0L);
    }

    /**
     * Zero-delay tasks are posted ahead of a pending onError. For example, an error posted, then a
     * response 10 ms later, reach the base code response first.
     */
    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.onResponse(response);
            }
        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.authLogout(response);
            }
        }, 0L);
    }

    /**
     * closeDialog also runs through the main thread, so dialog teardown never happens off it.
     */
    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.closeDialog();
            }
        }, 0L);
    }

    /**
     * The base FragmentRenameDevices.onError stops the refresh indicator, so after an error the
     * spinner keeps turning for about one second.
     */
    @Override
    public void onError(final Object... errors) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRenameDevices_.super.onError(errors);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Inside this task, title is the parameter, not the fragment's title view field,
                // which it shadows.
                FragmentRenameDevices_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // onWeatherUpdated is forwarded like the response callbacks, even though this
                // screen hides the weather on resume.
                FragmentRenameDevices_.super.onWeatherUpdated();
            }
        }, 0L);
    }

    /**
     * Collects arguments through the FragmentBuilder base and returns the view-binding subclass
     * typed as FragmentRenameDevices.
     */
    public static class FragmentBuilder_
          extends FragmentBuilder<FragmentBuilder_, FragmentRenameDevices>
    {


        @Override
        public FragmentRenameDevices build() {
            FragmentRenameDevices_ fragment_ = new FragmentRenameDevices_();
            // args holds whatever the builder gathered; an empty builder still yields a fragment
            // with an arguments bundle set.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
