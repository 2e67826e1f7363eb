/*
 * Subclass of FragmentConfigHubStep1 that builds the fragment's view, binds its view fields and
 * re-routes the parent's callbacks to the right thread. In onCreate it registers itself with its
 * own OnViewChangedNotifier. When the view exists, onViewCreated fires onViewChanged, which fills
 * the six view fields and hooks the refresh button to onRefresh. Every UI callback the parent
 * exposes is overridden so the parent's body runs through UiThreadExecutor, while
 * updateNetworkList runs through BackgroundExecutor. View fields are null before onViewCreated and
 * again after onDestroyView, and instances come from builder() or its FragmentBuilder_.
 */
package com.oblalio.marsus.page_config_hub;

import Views.ImageView;
import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import com.oblalio.marsus.R;
import com.oblalio.marsus.models.ResponseModel;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentConfigHubStep1_
    extends FragmentConfigHubStep1
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while this fragment's onCreate runs; onViewCreated notifies
     * them once the view hierarchy exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView; it is null before that call and after onDestroyView,
     * and internalFindViewById searches only inside it.
     */
    private View contentView_;
    /**
     * Beans keyed by their class; putting a second value for the same class replaces the first,
     * and getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier as the current one and returns the one
        // it replaced; init_ registers with whichever notifier is current, so the swap must come
        // first or this fragment would join another component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs while this notifier is still current, so any listener
        // registered during that call also lands here.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps components created later from registering into
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // With no root view yet (or after onDestroyView), lookups return null instead of throwing,
        // so a binding pass at the wrong time leaves fields null.
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast: a view of another type than the caller expects fails with
        // ClassCastException at the caller's assignment, not here.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to supply a view; the fragment_config_hub layout is
        // inflated only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_config_hub, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent tears down first; then the root and all bound views are cleared so the
        // fragment does not hold a dead hierarchy until the next onCreateView, after which
        // onViewCreated binds fresh ones.
        super.onDestroyView();
        contentView_ = null;
        refresh = null;
        ripple = null;
        lv = null;
        wifi_list_layout = null;
        loading_layout = null;
        search_finish_msg = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Called inside onCreate while onViewChangedNotifier_ is the current notifier, so this
        // registers the fragment with its own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's onViewCreated runs before this binding, so code there sees the view fields
        // unbound (null on the first creation); the notify call then runs onViewChanged(this).
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment: the builder collects arguments and build() returns an
     * instance of this subclass.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches contentView_; an id missing from the layout yields null for that
        // field rather than an error.
        refresh = ((ImageView) hasViews.internalFindViewById(R.id.refresh));
        ripple = ((ShapeRipple) hasViews.internalFindViewById(R.id.ripple));
        lv = ((ListView) hasViews.internalFindViewById(R.id.lv));
        wifi_list_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.wifi_list_layout));
        loading_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.loading_layout));
        search_finish_msg = ((TextView) hasViews.internalFindViewById(R.id.search_finish_msg));
        {
            // The refresh view is looked up again and given its click handler only when present,
            // so a layout without it binds the other fields without a NullPointerException.
            View view = hasViews.internalFindViewById(R.id.refresh);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // A tap on the refresh view calls the parent's onRefresh.
                        onRefresh();
                    }

                });
            }
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String password) {
        // The parent's connectWiFi runs through UiThreadExecutor with zero delay, so it runs on
        // the main thread whatever thread the caller is on.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The Outer.super form calls the parent implementation; a plain connectWiFi call
                // here would hit this override again and post itself without end.
                FragmentConfigHubStep1_.super.connectWiFi(ssid, password);
            }

        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean connected) {
        // Same hand-off: the connected flag is captured as a final argument and delivered to the
        // parent's onWiFiResult on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.onWiFiResult(connected);
            }

        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // Every response callback from here down to authLogout follows this pattern: the
        // ResponseModel is captured and the parent's method of the same name runs on the main
        // thread with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.authUserInfo(response);
            }

        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.authLogin(response);
            }

        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.authRegister(response);
            }

        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.authRegisterVerify(response);
            }

        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.hubRemove(response);
            }

        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.removeShareDevice(response);
            }

        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.deviceList(response);
            }

        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.authRegisterResend(response);
            }

        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.authChangePassword(response);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.authResetPasswordCode(response);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.authResetPasswordVerify(response);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.authResetPasswordVerifyByPhone(response);
            }

        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.hubSendMsg(response);
            }

        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.deviceStatus(response);
            }

        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.addDevice(response);
            }

        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.secalarmdismiss(response);
            }

        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.secalarmtimeout(response);
            }

        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.removeDevice(response);
            }

        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.bindDevice(response);
            }

        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.hubList(response);
            }

        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.serverport(response);
            }

        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.getSystemParams(response);
            }

        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.addShareDevice(response);
            }

        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.shareDeviceList(response);
            }

        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.hubRename(response);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.authResetPasswordByPhone(response);
            }

        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.device_log_report(response);
            }

        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.renameDevice(response);
            }

        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.weatherData(response);
            }

        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.hub_log_report(response);
            }

        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.SysLogReport(response);
            }

        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.city_list(response);
            }

        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.authModifyUser(response);
            }

        }
        , 0);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // The generic response handler gets the same main-thread hop, so the parent may touch
        // views from it even when the response arrives on a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.onResponse(response);
            }

        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.authLogout(response);
            }

        }
        , 0);
    }

    @Override
    public void closeDialog() {
        // closeDialog is posted too, letting background code close a dialog without touching views
        // off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.closeDialog();
            }

        }
        , 0);
    }

    @Override
    public void onError(final Object... objects) {
        // Unlike the other hand-offs, onError waits 1000 ms before the parent's onError runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The varargs array received here is passed on as the parent's varargs array, so
                // the parent sees the same arguments in the same order.
                FragmentConfigHubStep1_.super.onError(objects);
            }

        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean success, final String message, final String title, final String buttonPositive, final String buttonNegative, final boolean cancelable) {
        // All six arguments are captured as finals and passed unchanged to the parent's
        // showMessage on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.showMessage(success, message, title, buttonPositive, buttonNegative, cancelable);
            }

        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.onWeatherUpdated();
            }

        }
        , 0);
    }

    @Override
    public void searchCompleted() {
        // searchCompleted and notifyAdapter below are also moved to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.searchCompleted();
            }

        }
        , 0);
    }

    @Override
    public void notifyAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep1_.super.notifyAdapter();
            }

        }
        , 0);
    }

    @Override
    public void updateNetworkList() {
        // The opposite direction: the parent's updateNetworkList runs on BackgroundExecutor off
        // the main thread, so the caller returns without waiting for the scan work.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentConfigHubStep1_.super.updateNetworkList();
                } catch (Throwable e) {
                    // A failure inside the background task is handed to the default
                    // uncaught-exception handler, so it is reported as an uncaught error instead
                    // of being swallowed by the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder typed to return the parent class; the argument Bundle it fills comes from
     * FragmentBuilder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentConfigHubStep1>
    {


        @Override
        public FragmentConfigHubStep1 build() {
            // Creates this subclass rather than the parent, so the view binding and thread routing
            // above are in effect.
            FragmentConfigHubStep1_ fragment_ = new FragmentConfigHubStep1_();
            // The Bundle gathered by the builder becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
