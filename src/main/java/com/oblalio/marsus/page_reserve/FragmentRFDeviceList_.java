/*
 * Extends FragmentRFDeviceList with view lifecycle plumbing, a per-instance bean map and
 * main-thread dispatch for callbacks. Creation swaps in this fragment's own view-change notifier
 * around init_ and the base onCreate. onCreateView keeps or inflates the root view, and
 * onViewCreated tells registered listeners that views can now be looked up through
 * internalFindViewById. Every overridden callback from connectWiFi onward posts a task that calls
 * the superclass version on the UI thread. onError alone waits 1000 ms; the rest use no delay.
 */
package com.oblalio.marsus.page_reserve;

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
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentRFDeviceList_
    extends FragmentRFDeviceList
    implements BeanHolder, HasViews
{

    /**
     * Root view from onCreateView; it is non-null only between onCreateView and onDestroyView, and
     * internalFindViewById returns null outside that window.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment; components that register while it is installed as the
     * current notifier in onCreate get their callback from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by their exact Class object, so a bean stored under an interface is not
     * found by asking for its implementation class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as the static current one and keeps the old one, so
        // registrations made during init_ and the base onCreate land here rather than on another
        // component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back; without this, components created later elsewhere would
        // register with this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        // The unchecked cast moves the type check to the caller: asking for a TextView when the id
        // holds a Button fails with ClassCastException at the call site, not here.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by the base class takes precedence; the layout is inflated only when the
        // base returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself; attaching here as well would give the view a parent twice.
            contentView_ = inflater.inflate(R.layout.fragment_rf_device_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference after the base teardown lets the destroyed hierarchy be collected
        // and makes later lookups return null rather than stale views.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated and passes this fragment as the view source, so
        // listeners can bind views through internalFindViewById now that contentView_ is set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder path to the same subclass that newInstance creates; arguments collected on the
     * builder become the fragment's arguments in build.
     */
    public static FragmentRFDeviceList_.FragmentBuilder_ builder() {
        return new FragmentRFDeviceList_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> clazz) {
        // Returns null when nothing was stored under clazz; the cast is unchecked, but putBean's
        // signature only admits values of the key's type.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(clazz, bean);
    }

    /**
     * Hook that runs before the base onCreate; it is empty, so onCreate only performs the notifier
     * swap around the base call.
     */
    private void init_(Bundle savedInstanceState) {
    }

    /**
     * The Builder for the {@link com.oblalio.marsus.page_reserve.FragmentRFDeviceList} component.
     */
public static class FragmentBuilder_
        extends FragmentBuilder<FragmentRFDeviceList_.FragmentBuilder_, FragmentRFDeviceList> {


        @Override
        public FragmentRFDeviceList build() {
            // Instantiates the subclass rather than FragmentRFDeviceList so the lifecycle and
            // threading overrides apply; args is the bundle that the FragmentBuilder base
            // accumulates.
            FragmentRFDeviceList_ fragment_ = new FragmentRFDeviceList_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Posts to the main thread's queue, so the caller returns at once and the base connectWiFi
        // runs later on the UI thread; ssid and pass are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The qualified super call reaches the inherited implementation; a plain
                // connectWiFi call here would re-enter this override and keep posting new tasks
                // without end.
                FragmentRFDeviceList_
                    .super.connectWiFi(ssid, pass);
            }

        }, 0);
    }

    @Override
    public void onWiFiResult(final boolean isSuccess) {
        // The boolean outcome is captured and delivered on the UI thread, after any tasks already
        // queued there.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.onWiFiResult(isSuccess);
            }

        }, 0);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // The ResponseModel handlers from here through authLogout all take this shape; the
        // response reference itself is captured, so changes made to that object after the call are
        // visible when the task runs.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.authUserInfo(response);
            }

        }, 0);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.authLogin(response);
            }

        }, 0);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.authRegister(response);
            }

        }, 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.authRegisterVerify(response);
            }

        }, 0);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.hubRemove(response);
            }

        }, 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.removeShareDevice(response);
            }

        }, 0);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        // Each of these handlers posts with zero delay to the same queue, so handling follows call
        // order: a deviceList posted before a deviceStatus is handled first.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.deviceList(response);
            }

        }, 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.authRegisterResend(response);
            }

        }, 0);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.authChangePassword(response);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.authResetPasswordCode(response);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.authResetPasswordVerify(response);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.authResetPasswordVerifyByPhone(response);
            }

        }, 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.hubSendMsg(response);
            }

        }, 0);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.deviceStatus(response);
            }

        }, 0);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.addDevice(response);
            }

        }, 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.secalarmdismiss(response);
            }

        }, 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.secalarmtimeout(response);
            }

        }, 0);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.removeDevice(response);
            }

        }, 0);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.bindDevice(response);
            }

        }, 0);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.hubList(response);
            }

        }, 0);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.serverport(response);
            }

        }, 0);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.getSystemParams(response);
            }

        }, 0);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.addShareDevice(response);
            }

        }, 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.shareDeviceList(response);
            }

        }, 0);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.hubRename(response);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.authResetPasswordByPhone(response);
            }

        }, 0);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.device_log_report(response);
            }

        }, 0);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.renameDevice(response);
            }

        }, 0);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.weatherData(response);
            }

        }, 0);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.hub_log_report(response);
            }

        }, 0);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.SysLogReport(response);
            }

        }, 0);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.city_list(response);
            }

        }, 0);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.authModifyUser(response);
            }

        }, 0);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // The generic response hook gets the same deferral, so UI work in the base onResponse runs
        // on the main thread even when onResponse is called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.onResponse(response);
            }

        }, 0);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.authLogout(response);
            }

        }, 0);
    }

    @Override
    public void closeDialog() {
        // There are no arguments to capture; the dismissal is simply queued behind any zero-delay
        // tasks already pending.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.closeDialog();
            }

        }, 0);
    }

    @Override
    public void onError(final Object... errors) {
        // Unlike the other callbacks this waits 1000 ms: an error reported at time t is handled at
        // about t plus one second, after zero-delay tasks posted up to then. The varargs array is
        // captured by reference.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.onError(errors);
            }

        }, 1000);
    }

    @Override
    public void showMessage(final boolean forceDialog, final String txt, final String type, final String yesTitle, final String noTitle, final boolean shouldFinish) {
        // All six arguments are captured as final, and the base showMessage receives them
        // unchanged and in the same order on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.showMessage(forceDialog, txt, type, yesTitle, noTitle, shouldFinish);
            }

        }, 0);
    }

    @Override
    public void onWeatherUpdated() {
        // Like the other callbacks this returns before the base method runs, so a caller cannot
        // rely on its effects being visible right after the call.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentRFDeviceList_
                    .super.onWeatherUpdated();
            }

        }, 0);
    }

}
