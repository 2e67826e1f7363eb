/*
 * Extends ContactPickerFragment with lifecycle wiring and thread hops built on the
 * AndroidAnnotations runtime classes. During onCreate a private OnViewChangedNotifier is made
 * current, so init_ registers this fragment as its listener. Once the view exists, onViewCreated
 * fires that notifier and onViewChanged binds the click handler. onCreateView keeps the inflated
 * root in contentView_, which internalFindViewById searches until onDestroyView clears it. Each
 * callback override from connectWiFi onward posts the parent's version to the main thread through
 * UiThreadExecutor, so the caller returns before the parent code runs. FragmentBuilder_ creates
 * instances that carry a prepared argument Bundle.
 */
package com.oblalio.marsus.page_share_devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblalio.marsus.models.ResponseModel;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactPickerFragment_
    extends ContactPickerFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView. It is null before the view is created and again after
     * onDestroyView, which makes internalFindViewById return null in those windows.
     */
    private View contentView_;
    /**
     * Per-instance notifier: listeners registered while it is the current notifier (see onCreate)
     * are called when onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry keyed by class, holding at most one entry per class, so putBean with a class
     * already present replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast: returns null when no bean was put for beanClass, and the result is only
        // as well typed as what putBean stored.
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one and keeps the old one, so the
        // registration inside init_ lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the listener is registered before any parent
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier, so registrations made later elsewhere do not attach to
        // this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView find no root and yield null instead
        // of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view; only when it returns null is the
        // fragment_contact_picker layout inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            contentView_ = inflater.inflate(com.oblalio.marsus.R.layout.fragment_contact_picker, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the parent's teardown so the destroyed hierarchy is no longer held and
        // later lookups return null.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this fragment as a listener on whichever notifier is current, which onCreate
        // arranges to be onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so the view hierarchy is in place when
        // onViewChanged looks up ids.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each call returns a new builder, and its build() yields a ContactPickerFragment_ carrying
     * that builder's arguments.
     */
    public static ContactPickerFragment_ .FragmentBuilder_ builder() {
        return new ContactPickerFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up R.id.test in the current content view; a layout without that id leaves the
        // click handler unbound instead of failing.
        View view_view = hasViews.internalFindViewById(com.oblalio.marsus.R.id.test);
        if (view_view!= null) {
            view_view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified this reaches the fragment from inside the anonymous listener,
                    // so each tap calls the parent's click().
                    ContactPickerFragment_.this.click();
                }

            }
            );
        }
    }


    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ContactPickerFragment>
    {




        @Override
        public ContactPickerFragment build() {
            // Returns the subclass rather than ContactPickerFragment itself, so the lifecycle and
            // thread overrides in this file are active on the built fragment.
            ContactPickerFragment_ fragment_ = new ContactPickerFragment_();
            // args is the Bundle filled through the inherited builder methods, and it is attached
            // before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them for the deferred call.
     */
    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // runTask posts the Runnable to the main-thread handler after the given delay in
        // milliseconds. Even with 0 it runs later, once the current call has returned, not inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // ContactPickerFragment_.super is needed because a plain super inside the Runnable
                // would refer to the Runnable's own superclass. Calling connectWiFi without super
                // would re-enter this override and post again.
                ContactPickerFragment_ .super.connectWiFi(ssid, pass) ;
            }

        }
        , 0);
    }

    /**
     * Whatever thread calls this, the parent's onWiFiResult runs on the main thread and can touch
     * views directly.
     */
    @Override
    public void onWiFiResult(final boolean isConnected) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.onWiFiResult(isConnected) ;
            }

        }
        , 0);
    }

    /**
     * data is captured as the same reference, not a copy, so changes made to that object before
     * the task runs are seen by the parent.
     */
    @Override
    public void authUserInfo(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.authUserInfo(data) ;
            }

        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.authLogin(data) ;
            }

        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.authRegister(data) ;
            }

        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.authRegisterVerify(data) ;
            }

        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.hubRemove(data) ;
            }

        }
        , 0);
    }

    /**
     * Tasks posted with delay 0 run in the order they were posted. The parent therefore sees these
     * responses in the order the callbacks were invoked.
     */
    @Override
    public void removeShareDevice(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.removeShareDevice(data) ;
            }

        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.deviceList(data) ;
            }

        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.authRegisterResend(data) ;
            }

        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.authChangePassword(data) ;
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.authResetPasswordCode(data) ;
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.authResetPasswordVerify(data) ;
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.authResetPasswordVerifyByPhone(data) ;
            }

        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.hubSendMsg(data) ;
            }

        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.deviceStatus(data) ;
            }

        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.addDevice(data) ;
            }

        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.secalarmdismiss(data) ;
            }

        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.secalarmtimeout(data) ;
            }

        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.removeDevice(data) ;
            }

        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.bindDevice(data) ;
            }

        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.hubList(data) ;
            }

        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.serverport(data) ;
            }

        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.getSystemParams(data) ;
            }

        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.addShareDevice(data) ;
            }

        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.shareDeviceList(data) ;
            }

        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.hubRename(data) ;
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.authResetPasswordByPhone(data) ;
            }

        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.device_log_report(data) ;
            }

        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.renameDevice(data) ;
            }

        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.weatherData(data) ;
            }

        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.hub_log_report(data) ;
            }

        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.SysLogReport(data) ;
            }

        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.city_list(data) ;
            }

        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.authModifyUser(data) ;
            }

        }
        , 0);
    }

    /**
     * The generic response hook is deferred like the specific ones. A caller that invokes both
     * gets two separate main-thread tasks, run in posting order.
     */
    @Override
    public void onResponse(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.onResponse(data) ;
            }

        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.authLogout(data) ;
            }

        }
        , 0);
    }

    /**
     * There are no arguments to capture. The parent's closeDialog runs only when the posted task
     * is reached, not before this method returns.
     */
    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.closeDialog() ;
            }

        }
        , 0);
    }

    /**
     * Unlike the other overrides, this one is delayed by 1000 ms. If onError and closeDialog are
     * called together, the parent's closeDialog runs first and its onError about one second later.
     */
    @Override
    public void onError(final Object... args) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.onError(args) ;
            }

        }
        , 1000);
    }

    /**
     * All six values are captured for the posted task. A showMessage called right after onError
     * still runs about a second before the parent's onError.
     */
    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable) ;
            }

        }
        , 0);
    }

    /**
     * Deferred to the main thread like the response callbacks, so the parent can update views from
     * it.
     */
    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ContactPickerFragment_ .super.onWeatherUpdated() ;
            }

        }
        , 0);
    }

}
