/*
 * Shows the security device list screen by extending FragmentSecurityList with view binding,
 * per-class bean storage, main-thread dispatch of callbacks and a builder. During onCreate this
 * fragment swaps its own OnViewChangedNotifier in as the current one and registers itself, then
 * restores the previous notifier. onCreateView keeps the content view, and onViewCreated fires the
 * notifier, which runs onViewChanged. That method finds the list and the on/off buttons and wires
 * their clicks to sendOn and sendOff. Each callback override re-posts the matching superclass call
 * through UiThreadExecutor, and onDestroyView drops every view reference.
 */
package com.oblalio.marsus.page_all_devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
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

public final class FragmentSecurityList_
    extends FragmentSecurityList
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while onCreate runs, and fires them once the content view
     * exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view for the current view lifecycle. It is null before onCreateView and after
     * onDestroyView, and internalFindViewById depends on it.
     */
    private View contentView_;
    /**
     * Keyed by class, so only one bean is kept per class. A second putBean with the same class
     * replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current static one, so the registration done in init_
        // lands here. The notifier it replaces is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, while this fragment's notifier is still current.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier, so components created later do not register into this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked" ,
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before the view exists or after it is destroyed, lookups return null instead of
        // throwing. The null checks in onViewChanged rely on this.
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast. If the caller's target type does not match the real view, a
        // ClassCastException is raised where the result is assigned.
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority. The layout is inflated only when super
        // returns null, and attachToRoot is false because the fragment system attaches the
        // returned view itself.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_security_devices, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment instance can outlive its view, so these references are cleared to stop it
        // holding dead views. Lookups return null until onCreateView runs again.
        contentView_ = null;
        rv = null;
        onProgressButton = null;
        offProgressButton = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ because
        // onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after super.onViewCreated returns. While the superclass method runs, rv and
        // both buttons are still null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments. Set the arguments on the builder, then
     * call build().
     */
    public static FragmentSecurityList_.FragmentBuilder_ builder() {
        return new FragmentSecurityList_.FragmentBuilder_();
    }

    @SuppressWarnings({
        "unchecked" ,
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T_ extends Object> T_ getBean(Class<T_> beanClass) {
        // Returns null for a class that was never put. The cast is unchecked, so it trusts that
        // putBean stored a matching type.
        return ((T_) beans_.get(beanClass));
    }

    @Override
    public<T_ extends Object> void putBean(Class<T_> beanClass, T_ bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the inflated layout leaves the matching field null, with no error.
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        onProgressButton = ((DownloadButtonProgress) hasViews.internalFindViewById(R.id.on));
        offProgressButton = ((DownloadButtonProgress) hasViews.internalFindViewById(R.id.off));
        // The click handler is attached only when the button was found. Without R.id.on in the
        // layout, sendOn cannot be reached from this screen.
        if (onProgressButton!= null) {
            onProgressButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Qualified with FragmentSecurityList_.this so the call reaches the fragment
                    // and not the anonymous listener.
                    FragmentSecurityList_.this.sendOn();
                }

            }
            );
        }
        if (offProgressButton!= null) {
            offProgressButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FragmentSecurityList_.this.sendOff();
                }

            }
            );
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Queues the superclass call on the main thread with no delay, so the base logic runs on
        // the main thread whichever thread calls this. All these wrappers share the same task id.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Calling through super skips this override, so the task does not post itself
                // again in a loop.
                FragmentSecurityList_.super.connectWiFi(ssid, pass);
            }

        }
        , 0L);
    }

    @Override
    public void onWiFiResult(final boolean isWiFiConnected) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.onWiFiResult(isWiFiConnected);
            }

        }
        , 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.authUserInfo(r);
            }

        }
        , 0L);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.authLogin(r);
            }

        }
        , 0L);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.authRegister(r);
            }

        }
        , 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.authRegisterVerify(r);
            }

        }
        , 0L);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.hubRemove(r);
            }

        }
        , 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.removeShareDevice(r);
            }

        }
        , 0L);
    }

    /**
     * Like the other response callbacks, the list update is deferred to the main thread. Code in
     * the base class that touches rv therefore runs on the main thread.
     */
    @Override
    public void deviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.deviceList(r);
            }

        }
        , 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.authRegisterResend(r);
            }

        }
        , 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.authChangePassword(r);
            }

        }
        , 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.authResetPasswordCode(r);
            }

        }
        , 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.authResetPasswordVerify(r);
            }

        }
        , 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.authResetPasswordVerifyByPhone(r);
            }

        }
        , 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.hubSendMsg(r);
            }

        }
        , 0L);
    }

    /**
     * Status updates may arrive many times. Each call posts its own task, and the tasks run in the
     * order they were posted.
     */
    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.deviceStatus(r);
            }

        }
        , 0L);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.addDevice(r);
            }

        }
        , 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.secalarmdismiss(r);
            }

        }
        , 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.secalarmtimeout(r);
            }

        }
        , 0L);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.removeDevice(r);
            }

        }
        , 0L);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.bindDevice(r);
            }

        }
        , 0L);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.hubList(r);
            }

        }
        , 0L);
    }

    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.serverport(r);
            }

        }
        , 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.getSystemParams(r);
            }

        }
        , 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.addShareDevice(r);
            }

        }
        , 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.shareDeviceList(r);
            }

        }
        , 0L);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.hubRename(r);
            }

        }
        , 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.authResetPasswordByPhone(r);
            }

        }
        , 0L);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.device_log_report(r);
            }

        }
        , 0L);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.renameDevice(r);
            }

        }
        , 0L);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.weatherData(r);
            }

        }
        , 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.hub_log_report(r);
            }

        }
        , 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.SysLogReport(r);
            }

        }
        , 0L);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.city_list(r);
            }

        }
        , 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.authModifyUser(r);
            }

        }
        , 0L);
    }

    /**
     * This is the general response entry point, and it is re-posted in the same way as the
     * specific callbacks.
     */
    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.onResponse(response);
            }

        }
        , 0L);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.authLogout(r);
            }

        }
        , 0L);
    }

    /**
     * Posted with zero delay like the other callbacks, so it reaches the superclass before a later
     * onError that is posted with its one-second delay.
     */
    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.closeDialog();
            }

        }
        , 0L);
    }

    @Override
    public void onError(final Object... errors) {
        // The only wrapper with a delay. The superclass onError runs about 1000 ms after the call,
        // so calls posted in the meantime with zero delay, such as closeDialog, run before it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The varargs array is handed on as the same array object. An empty call passes an
                // array of length zero.
                FragmentSecurityList_.super.onError(errors);
            }

        }
        , 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String positive, final String negative, final boolean cancel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.showMessage(isSuccess, message, title, positive, negative, cancel);
            }

        }
        , 0L);
    }

    @Override
    public void onWeatherUpdated() {
        // Takes no data, so the superclass reacts only to the notification, on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSecurityList_.super.onWeatherUpdated();
            }

        }
        , 0L);
    }

    /**
     * Uses the library FragmentBuilder, which gathers arguments into its args bundle before
     * build() is called.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentSecurityList_.FragmentBuilder_, FragmentSecurityList>
    {


        @Override
        public FragmentSecurityList build() {
            // Creates this subclass rather than FragmentSecurityList, so the binding and
            // main-thread dispatch above are in effect for the returned instance.
            FragmentSecurityList_ fragment_ = new FragmentSecurityList_();
            // Hands over the bundle built up on this builder. It should be set before the fragment
            // is attached, while the builder's state is still current.
            fragment_.setArguments(args);
            // The declared return type is the superclass, but the object returned is this class.
            return fragment_;
        }

    }

}
