/*
 * Extends FragmentEditSharedUsers to bind its views and move its callbacks onto the Android main
 * thread, using the AndroidAnnotations runtime. onCreate registers this fragment with its own
 * notifier. onCreateView keeps or inflates the root view, and onViewCreated fires the notifier so
 * onViewChanged can look up the list and swipe views through internalFindViewById. Almost every
 * other override wraps the superclass method in a Runnable that UiThreadExecutor queues on the
 * main thread, so results delivered from any thread reach the superclass logic there. Instances
 * come from builder(), which attaches an argument bundle.
 */
package com.oblalio.marsus.page_share_devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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

public final class FragmentEditSharedUsers_
    extends FragmentEditSharedUsers
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; onCreate makes it the current static notifier only while init_ runs,
     * so this fragment's registration lands here and not on another object's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null before onCreateView and again after onDestroyView; during those windows
     * internalFindViewById returns null, so onViewChanged would store null views.
     */
    private View contentView_;
    /**
     * One bean per class key; a second putBean with the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back whatever notifier was current; it is restored below so
        // creations that happen later are not attached to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while onViewChangedNotifier_ is current, because registration goes to the
        // current notifier; super.onCreate also runs inside that window.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a view of the wrong type at an id only fails where the
        // caller casts it, for example inside onViewChanged.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may build its own view; only when it returns null is
        // edit_sharedusers_fragment inflated, with attachToRoot false because the fragment system
        // adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.edit_sharedusers_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references once the view is torn down keeps the old hierarchy from being
        // held by a fragment that outlives it; edit and swipe are set again on the next
        // onViewCreated.
        contentView_ = null;
        edit = null;
        swipe = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Attaches to whichever notifier is current, which is only onViewChangedNotifier_ because
        // of the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so code in the superclass's onViewCreated still sees
        // edit and swipe unset (null on first creation or after onDestroyView).
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentEditSharedUsers_.FragmentBuilder_ builder() {
        return new FragmentEditSharedUsers_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; a class that was never passed to putBean yields null.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks editList or swipe, the field becomes null; a view of another type at
        // that id throws ClassCastException here.
        edit = ((ListView) hasViews.internalFindViewById(R.id.editList));
        swipe = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe));
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Parameters are final so the anonymous Runnable can capture them; with a delay of 0 the
        // task is queued on the main thread, and connectWiFi returns before the superclass body
        // runs.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // The qualified super call skips this override; calling connectWiFi plainly would
                // queue the task again on every run and never reach the real body.
                FragmentEditSharedUsers_.super.connectWiFi(ssid, pass);
            }

        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean result) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.onWiFiResult(result);
            }

        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.authUserInfo(r);
            }

        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.authLogin(r);
            }

        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.authRegister(r);
            }

        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.authRegisterVerify(r);
            }

        }
        , 0);
    }

    /**
     * Same pattern as the other response callbacks: the ResponseModel is captured as given and
     * handed unchanged to the superclass on the main thread, so anything that changes it before
     * the task runs is seen by the handler.
     */
    @Override
    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.hubRemove(r);
            }

        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel resp) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.removeShareDevice(resp);
            }

        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.deviceList(r);
            }

        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.authRegisterResend(r);
            }

        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.authChangePassword(r);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.authResetPasswordCode(r);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.authResetPasswordVerify(r);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.authResetPasswordVerifyByPhone(r);
            }

        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.hubSendMsg(r);
            }

        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.deviceStatus(r);
            }

        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.addDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.secalarmdismiss(r);
            }

        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.secalarmtimeout(r);
            }

        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.removeDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.bindDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.hubList(r);
            }

        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.serverport(r);
            }

        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.getSystemParams(r);
            }

        }
        , 0);
    }

    /**
     * The share-device callbacks (add, list and remove) run their superclass handlers on the main
     * thread, so those handlers may touch edit and swipe; once the view is destroyed those fields
     * are null.
     */
    @Override
    public void addShareDevice(final ResponseModel resp) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.addShareDevice(resp);
            }

        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel resp) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.shareDeviceList(resp);
            }

        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.hubRename(r);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.authResetPasswordByPhone(r);
            }

        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.device_log_report(r);
            }

        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.renameDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.weatherData(r);
            }

        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.hub_log_report(r);
            }

        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.SysLogReport(r);
            }

        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.city_list(r);
            }

        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.authModifyUser(r);
            }

        }
        , 0);
    }

    /**
     * The generic response entry point is queued the same way as the named callbacks, so it is not
     * run inline on the caller's thread either.
     */
    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.onResponse(response);
            }

        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.authLogout(r);
            }

        }
        , 0);
    }

    /**
     * Even a call with no arguments is queued rather than run inline, so closeDialog returns
     * before the dialog is closed.
     */
    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentEditSharedUsers_.super.closeDialog();
            }

        }
        , 0);
    }

    @Override
    public void onError(final Object... errors) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // The varargs array is passed on as the same array, not copied, so changes to it
                // before the delayed run are visible to the handler.
                FragmentEditSharedUsers_.super.onError(errors);
            }

        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean success, final String msg, final String header, final String textPos, final String textNeg, final boolean isForce) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // All six arguments are captured when showMessage is called and passed unchanged
                // in the same order.
                FragmentEditSharedUsers_.super.showMessage(success, msg, header, textPos, textNeg, isForce);
            }

        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // Queued with no delay, like most callbacks here; only onError uses a different
                // delay.
                FragmentEditSharedUsers_.super.onWeatherUpdated();
            }

        }
        , 0);
    }

    /**
     * Builds FragmentEditSharedUsers_ instances; the argument bundle it holds is filled by the
     * FragmentBuilder methods before build is called.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentEditSharedUsers_.FragmentBuilder_, FragmentEditSharedUsers>
    {


        @Override
        public FragmentEditSharedUsers build() {
            // Creating this subclass rather than FragmentEditSharedUsers is what turns on the view
            // binding and main-thread queuing above, even though the declared return type is the
            // superclass.
            FragmentEditSharedUsers_ fragment_ = new FragmentEditSharedUsers_();
            // Arguments are set on the new instance before it is returned, so they are attached
            // before any fragment transaction can add it.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
