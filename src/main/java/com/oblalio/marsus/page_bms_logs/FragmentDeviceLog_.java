/*
 * Extends FragmentDeviceLog with the lifecycle plumbing it needs: it inflates the
 * fragment_device_log layout when the parent supplies no view, fills the parent's view fields once
 * the view exists, and clears them when the view is destroyed. View lookup runs through a
 * per-instance OnViewChangedNotifier. onCreate registers the fragment with it, onCreateView stores
 * the root in contentView_, and onViewCreated fires the notifier, which calls onViewChanged to
 * look the fields up through internalFindViewById. Every overridden callback from connectWiFi
 * through onWeatherUpdated does no work itself but queues the parent's version on the main thread.
 * A nested builder creates instances with an arguments bundle.
 */
package com.oblalio.marsus.page_bms_logs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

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
import org.angmarch.views.NiceSpinner;

/**
 * Implements BeanHolder so objects can be stored per class in beans_, HasViews so the notifier can
 * look up views through it, and OnViewChangedListener so it receives its own view-ready
 * notification.
 */
public final class FragmentDeviceLog_
    extends FragmentDeviceLog
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView; internalFindViewById searches only under it, so lookups
     * before onCreateView or after onDestroyView return null.
     */
    private View contentView_;

    /**
     * Notifier owned by this instance; onCreate makes it the current static notifier only while
     * init_ runs, so the listener registration lands here and not on another component's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class, one entry per class; putBean with a class already present
     * replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, which is restored at the
        // end so a notifier set by an enclosing component stays in effect after this fragment is
        // created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so this fragment is already listening to its notifier
        // by the time the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null :contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to supply a view; only if it returns null is the layout
        // inflated, with attachToRoot false because the fragment manager attaches the returned
        // view itself.
        if ((contentView_ = super.onCreateView(inflater, container, savedInstanceState) ) == null) {
            contentView_ = inflater.inflate(R.layout.fragment_device_log, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's teardown runs first while the fields are still set; then the root and every
        // bound view field are nulled so the fragment keeps no references into the destroyed view
        // tree, and internalFindViewById returns null until a new view is created.
        super.onDestroyView();
        contentView_ = null;
        hubName = null;
        title = null;
        btn = null;
        deviceName = null;
        niceSpinner = null;
        filterSpinner = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's onViewCreated runs before the view fields are filled, so code there still
        // sees them null; the notify call then invokes onViewChanged with this fragment as the
        // HasViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean of that class was stored; the cast is unchecked and relies on
        // putBean having stored a value of the matching type.
        return ((T) beans_ .get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is filled by id from the content view; an id absent from the layout leaves
        // its field null, and a view whose type differs from the cast throws ClassCastException
        // here.
        hubName = ((TextView) hasViews.internalFindViewById(R.id.hubName_txt));
        title = ((Views.TextView) hasViews.internalFindViewById(R.id.title));
        btn = ((Button) hasViews.internalFindViewById(R.id.log_btn));
        deviceName = ((TextView) hasViews.internalFindViewById(R.id.deviceName_txt));
        niceSpinner = ((NiceSpinner) hasViews.internalFindViewById(R.id.time_log));
        filterSpinner = ((Spinner) hasViews.internalFindViewById(R.id.action));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.log_recycler));
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // runTask queues the runnable on the main thread with zero delay, so this method returns
        // before the parent's connectWiFi runs; ssid and pass are final so the anonymous runnable
        // can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches FragmentDeviceLog's implementation; a plain
                // connectWiFi call here would hit this override again and re-queue itself without
                // end.
                FragmentDeviceLog_.super.connectWiFi(ssid, pass);
            }
        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        // Same hand-off as connectWiFi: the flag is captured and delivered to the parent on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.onWiFiResult(isConnected);
            }
        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // Each ResponseModel callback below follows this pattern; the runnable holds a reference
        // to the same response object, so any change made to it before the runnable runs is what
        // the parent sees.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.authUserInfo(response);
            }
        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.authLogin(response);
            }
        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.authRegister(response);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.authRegisterVerify(response);
            }
        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.hubRemove(response);
            }
        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.removeShareDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.deviceList(response);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.authRegisterResend(response);
            }
        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.authChangePassword(response);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.authResetPasswordCode(response);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.authResetPasswordVerify(response);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.authResetPasswordVerifyByPhone(response);
            }
        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.hubSendMsg(response);
            }
        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.deviceStatus(response);
            }
        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.addDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.secalarmdismiss(response);
            }
        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.secalarmtimeout(response);
            }
        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.removeDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.bindDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.hubList(response);
            }
        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.serverport(response);
            }
        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.getSystemParams(response);
            }
        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.addShareDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.shareDeviceList(response);
            }
        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.hubRename(response);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.authResetPasswordByPhone(response);
            }
        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.device_log_report(response);
            }
        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.renameDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.weatherData(response);
            }
        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.hub_log_report(response);
            }
        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.SysLogReport(response);
            }
        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.city_list(response);
            }
        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.authModifyUser(response);
            }
        }
        , 0);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.onResponse(response);
            }
        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.authLogout(response);
            }
        }
        , 0);
    }

    @Override
    public void closeDialog() {
        // Takes no arguments, so nothing is captured; the parent's closeDialog still runs later
        // through the queue, even when this is called on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.closeDialog();
            }
        }
        , 0);
    }

    @Override
    public void onError(final Object... params) {
        // Unlike the other callbacks this one is delayed by 1000 ms, so the parent's onError runs
        // about a second after the call, after any zero-delay callbacks queued in the meantime;
        // params is the varargs array, passed on as is.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.onError(params);
            }
        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six arguments are captured and passed unchanged, in the same order, to the parent's
        // showMessage on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        // Same zero-delay hand-off with no arguments.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentDeviceLog_.super.onWeatherUpdated();
            }
        }
        , 0);
    }

    /**
     * Builder whose build returns this subclass typed as FragmentDeviceLog; arguments collected
     * through the FragmentBuilder base become the new fragment's arguments bundle.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentDeviceLog>
    {


        @Override
        public FragmentDeviceLog build() {
            FragmentDeviceLog_ fragment_ = new FragmentDeviceLog_();
            // Arguments are set right after construction, before the fragment is added anywhere,
            // since a fragment whose state is already saved rejects setArguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
