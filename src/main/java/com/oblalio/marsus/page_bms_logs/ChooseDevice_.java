/*
 * Extends `ChooseDevice`: it supplies the fragment's view, binds its widgets, and moves every
 * response and UI callback onto the main thread. `onCreate` registers the fragment as a
 * view-changed listener, and `onCreateView` inflates `choose_device` when the parent returns no
 * view. `onViewCreated` fires the notifier, so `onViewChanged` looks up `title`, `swipeToRefresh`
 * and `rv` before `onResume` uses them, and `onDestroyView` clears them again. Each callback
 * override wraps the `ChooseDevice` implementation in a `Runnable` handed to `UiThreadExecutor`,
 * with no delay except `onError`, which waits one second.
 */
package com.oblalio.marsus.page_bms_logs;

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

public final class ChooseDevice_ extends ChooseDevice
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this fragment. It holds the listener registered during `onCreate` and is fired from
     * `onViewCreated`.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Store behind `getBean` and `putBean`, keyed by class, so each class maps to at most one
     * bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view returned by `onCreateView`; `internalFindViewById` searches it, and
     * `onDestroyView` resets it to null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // `registerOnViewChangedListener` acts on whichever notifier is current. This fragment's
        // notifier is therefore installed for `init_` and the parent `onCreate`, then the previous
        // one is put back so other components see no change.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before `onCreateView` or after `onDestroyView` this returns null, so lookups made then
        // leave fields null instead of failing.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may supply its own view; the `choose_device` layout is inflated only when it
        // returns null.
        if (contentView_ == null) {
            // `attachToRoot` is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.choose_device, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the three widget fields lets the old view hierarchy be released
        // while the fragment object lives on, for example on the back stack.
        contentView_ = null;
        title = null;
        swipeToRefresh = null;
        rv = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Makes this fragment's `onViewChanged` the listener that `onViewCreated` later triggers.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the parent's `onViewCreated`, so the widgets are bound once the view exists
        // and before `onResume` reads them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChooseDevice_.FragmentBuilder_ builder() {
        // Alternative to `newInstance`: arguments collect in the builder, and `build` sets them on
        // a new `ChooseDevice_`.
        return new ChooseDevice_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast of the stored value; a class with no stored bean gives null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three lookups go through `internalFindViewById`, so they stay null if `contentView_`
        // has not been set.
        title = hasViews.internalFindViewById(R.id.title);
        swipeToRefresh = hasViews.internalFindViewById(R.id.swipeToRefresh);
        rv = hasViews.internalFindViewById(R.id.rv);
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // The task goes to the main thread's queue with no delay. The qualified super call reaches
        // the `ChooseDevice` version rather than this override, so the work is not posted a second
        // time; `ssid` and `pass` can be captured because they are final.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.connectWiFi(ssid, pass);
            }

        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean connected) {
        // The boolean result is captured and handed to the parent when the task runs on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.onWiFiResult(connected);
            }

        }, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // The response object is captured by reference, and the parent reads it when the task
        // runs, not at the time of the call.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.authUserInfo(response);
            }

        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.authLogin(response);
            }

        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.authRegister(response);
            }

        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.authRegisterVerify(response);
            }

        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        // Hub removal results reach the parent on the main thread like the other callbacks, so any
        // view updates there run on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.hubRemove(response);
            }

        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.removeShareDevice(response);
            }

        }, 0L);
    }

    @Override
    public void deviceList(final ResponseModel responseModel) {
        // Posting here is what lets `ChooseDevice.deviceList` touch `title`, `rv` and
        // `swipeToRefresh` and create the adapter's `Handler` on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.deviceList(responseModel);
            }

        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.authRegisterResend(response);
            }

        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.authChangePassword(response);
            }

        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.authResetPasswordCode(response);
            }

        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.authResetPasswordVerify(response);
            }

        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.authResetPasswordVerifyByPhone(response);
            }

        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.hubSendMsg(response);
            }

        }, 0L);
    }

    /**
     * Device status responses are queued the same way; their handling lives in the parent class.
     */
    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.deviceStatus(response);
            }

        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.addDevice(response);
            }

        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.secalarmdismiss(response);
            }

        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.secalarmtimeout(response);
            }

        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.removeDevice(response);
            }

        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.bindDevice(response);
            }

        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel responseModel) {
        // `hubList` is queued too, and because its parent body may call `requestDeviceList`, that
        // device request is also started from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.hubList(responseModel);
            }

        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.serverport(response);
            }

        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.getSystemParams(response);
            }

        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.addShareDevice(response);
            }

        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.shareDeviceList(response);
            }

        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.hubRename(response);
            }

        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.authResetPasswordByPhone(response);
            }

        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel responseModel) {
        // The device log report response is posted unchanged; this class adds only the thread
        // switch.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.device_log_report(responseModel);
            }

        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.renameDevice(response);
            }

        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.weatherData(responseModel);
            }

        }, 0L);
    }

    /**
     * Hub log reports follow the same pattern, calling the parent body on the main thread.
     */
    @Override
    public void hub_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.hub_log_report(responseModel);
            }

        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.SysLogReport(response);
            }

        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.city_list(responseModel);
            }

        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.authModifyUser(response);
            }

        }, 0L);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // The generic response callback is queued like the specific ones, so the parent's handling
        // of it also runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.onResponse(response);
            }

        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.authLogout(response);
            }

        }, 0L);
    }

    @Override
    public void closeDialog() {
        // Nothing is captured here because `closeDialog` takes no arguments.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.closeDialog();
            }

        }, 0L);
    }

    @Override
    public void onError(final Object... p) {
        // Unlike the other callbacks, this one waits 1000 ms before running, so
        // `ChooseDevice.onError` and its spinner reset happen about one second after the error is
        // reported.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // `p` arrives as an array and is passed on as that same array to the parent's
                // varargs method.
                ChooseDevice_.super.onError(p);
            }

        }, 1000L);
    }

    @Override
    public void showMessage(final boolean isFn, final String p, final String title, final String btn1, final String btn2, final boolean isConfirm) {
        // All six arguments are captured. The `title` parameter shadows the inherited `title`
        // field inside this method, so the field is not touched here.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.showMessage(isFn, p, title, btn1, btn2, isConfirm);
            }

        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        // The weather update notice reaches the parent on the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChooseDevice_.super.onWeatherUpdated();
            }

        }, 0L);
    }

    /**
     * Typed builder whose base class holds the argument bundle that `build` attaches to the
     * fragment.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<ChooseDevice_.FragmentBuilder_, ChooseDevice>
    {


        @Override
        public ChooseDevice build() {
            // The builder always creates `ChooseDevice_`, returned as `ChooseDevice`, so callers
            // get view binding and main-thread callbacks without naming the subclass.
            ChooseDevice_ fragment_ = new ChooseDevice_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
