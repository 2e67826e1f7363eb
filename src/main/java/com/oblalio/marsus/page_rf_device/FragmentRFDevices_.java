/*
 * Adds view binding and UI-thread dispatch on top of FragmentRFDevices, using AndroidAnnotations
 * helpers. During onCreate a private OnViewChangedNotifier is briefly made current so that init_
 * registers this fragment as its listener. After the view is inflated, onViewCreated fires that
 * notifier, and onViewChanged looks up the RecyclerView into the inherited rv field. Each callback
 * override wraps the matching superclass call in a Runnable and hands it to UiThreadExecutor, so
 * the real handling runs on the main thread whichever thread made the call. A small class-keyed
 * map backs the BeanHolder methods, and FragmentBuilder_ creates instances with their arguments.
 */
package com.oblalio.marsus.page_rf_device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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

public final class FragmentRFDevices_
  extends FragmentRFDevices
  implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view of the fragment. It is set in onCreateView and cleared in onDestroyView, so view
     * lookups return null outside that window.
     */
    private View contentView_;
    /**
     * Owned by this instance. It is current only during onCreate and is fired once per view
     * creation in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whatever notifier was current, so it can be put back afterwards.
        // Without this swap, the registration in init_ would attach to another notifier and
        // onViewChanged would never run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This has to run before super.onCreate, while this fragment's notifier is the current
        // one.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back keeps this fragment's registration out of any outer
        // code that was also registering listeners.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's expected type must match the view that has that
        // id. Before onCreateView, or after onDestroyView, this returns null.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout inflated by the superclass takes priority; the fallback layout below is used
        // only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_select_device_types, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references, including the inherited rv, stops the fragment from holding a
        // destroyed view hierarchy; onViewChanged sets rv again when a new view is created.
        contentView_ = null;
        rv = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the superclass has handled the new view, and it calls back into
        // onViewChanged through internalFindViewById on contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each call returns a new builder, and arguments collected on it are attached to the fragment
     * in build.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, FragmentRFDevices>
    {


        @Override
        public FragmentRFDevices build() {
            // Creates this subclass rather than FragmentRFDevices, so the view binding and
            // UI-thread dispatch above apply to the built fragment.
            FragmentRFDevices_ fragment_ = new FragmentRFDevices_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // The unchecked cast trusts that putBean stored an instance of clazz under that key. It
        // returns null if nothing was stored.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        // Putting the same class again replaces the earlier bean.
        beans_.put(clazz, bean);
    }

    /**
     * Keyed by exact Class object, so a bean stored under a subclass is not found by its
     * superclass.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once per view creation. If the layout has no view with this id, rv becomes null.
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Runs the superclass method through the main-thread executor with no delay; the id "" and
        // delay 0 are the same in every wrapper here except onError. The parameters are final
        // because the anonymous Runnable captures them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches FragmentRFDevices' version; calling
                // this.connectWiFi here would queue the task again without end.
                FragmentRFDevices_.super.connectWiFi(ssid, pass);
            }

        }, 0);
    }

    @Override
    public void onWiFiResult(final boolean result) {
        // Result callbacks like this one may arrive on any thread; sending them through the
        // executor lets the superclass touch views safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.onWiFiResult(result);
            }

        }, 0);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.authUserInfo(r);
            }

        }, 0);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.authLogin(r);
            }

        }, 0);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.authRegister(r);
            }

        }, 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.authRegisterVerify(r);
            }

        }, 0);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.hubRemove(r);
            }

        }, 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.removeShareDevice(r);
            }

        }, 0);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        // The ResponseModel is captured by reference, so any change made to it before the task
        // runs is what the superclass sees.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.deviceList(r);
            }

        }, 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.authRegisterResend(r);
            }

        }, 0);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.authChangePassword(r);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.authResetPasswordCode(r);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.authResetPasswordVerify(r);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.authResetPasswordVerifyByPhone(r);
            }

        }, 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.hubSendMsg(r);
            }

        }, 0);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.deviceStatus(r);
            }

        }, 0);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.addDevice(r);
            }

        }, 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel respModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.secalarmdismiss(respModel);
            }

        }, 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel respModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.secalarmtimeout(respModel);
            }

        }, 0);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.removeDevice(r);
            }

        }, 0);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.bindDevice(r);
            }

        }, 0);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.hubList(r);
            }

        }, 0);
    }

    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.serverport(r);
            }

        }, 0);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.getSystemParams(r);
            }

        }, 0);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.addShareDevice(r);
            }

        }, 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.shareDeviceList(r);
            }

        }, 0);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.hubRename(r);
            }

        }, 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.authResetPasswordByPhone(r);
            }

        }, 0);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.device_log_report(r);
            }

        }, 0);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.renameDevice(r);
            }

        }, 0);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.weatherData(r);
            }

        }, 0);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.hub_log_report(r);
            }

        }, 0);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.SysLogReport(r);
            }

        }, 0);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.city_list(r);
            }

        }, 0);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.authModifyUser(r);
            }

        }, 0);
    }

    @Override
    public void onResponse(final ResponseModel body) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.onResponse(body);
            }

        }, 0);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.authLogout(r);
            }

        }, 0);
    }

    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.closeDialog();
            }

        }, 0);
    }

    @Override
    public void onError(final Object ... posibleErrors) {
        // Unlike every other wrapper here, this one delays by 1000 ms, so error handling runs
        // about a second after the call. The varargs array is passed on unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.onError(posibleErrors);
            }

        }, 1000);
    }

    @Override
    public void showMessage(final boolean isSuff, final String title, final String message, final String cancel, final String confirm, final boolean beep) {
        // All six values are captured and passed through in their original order.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.showMessage(isSuff, title, message, cancel, confirm, beep);
            }

        }, 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentRFDevices_.super.onWeatherUpdated();
            }

        }, 0);
    }

}
