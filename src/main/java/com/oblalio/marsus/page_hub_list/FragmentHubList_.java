/*
 * Supplies the concrete FragmentHubList: it inflates the hub list layout, binds three views, and
 * sends each overridden callback to the main thread before the base class handles it. In onCreate
 * this instance's notifier is made current while init_ registers the fragment as its own view
 * listener. onCreateView keeps the root view in contentView_, and onViewCreated fires the
 * notifier, which calls onViewChanged to look up rv, msg and refresh through internalFindViewById.
 * onDestroyView clears those references again, and FragmentBuilder_ creates instances with their
 * argument Bundle.
 */
package com.oblalio.marsus.page_hub_list;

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

/**
 * Each interface is served by members below: BeanHolder by the class-keyed map, HasViews by the
 * lookup in contentView_, and OnViewChangedListener by the binding in onViewChanged.
 */
public final class FragmentHubList_
    extends FragmentHubList
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance alone, so view notifications for this fragment reach only listeners
     * registered while it was the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds at most one bean per class key; a second putBean with the same class replaces the
     * first, and getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Null before onCreateView and again after onDestroyView; internalFindViewById relies on that
     * to return null outside the view's lifetime.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back afterwards.
        // Any registration made while it is swapped out, including during super.onCreate, lands in
        // this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so later registrations by other components do not attach
        // to this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returning null lets onViewChanged run before a view exists and leave the fields null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked, so a view of the wrong type surfaces as a ClassCastException at
        // the caller's assignment, not here.
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; only when it returns null is fragment_hub_list
        // inflated. attachToRoot is false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_hub_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view hierarchy be collected while the fragment
        // object itself lives on, for example on the back stack.
        contentView_ = null;
        rv = null;
        msg = null;
        refresh = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which is onViewChangedNotifier_ because
        // onCreate swapped it in just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated returns, so rv, msg and refresh are bound only once the
        // base class's own onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; set arguments on the returned builder, then call
     * build.
     */
    public static FragmentHubList_.FragmentBuilder_ builder() {
        return new FragmentHubList_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // The cast is unchecked; a bean stored under the class key is assumed to be of that type.
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type, so a layout view with a matching id but a
        // different class throws ClassCastException here.
        rv = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        msg = (TextView) hasViews.internalFindViewById(R.id.msg);
        refresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresh);
    }

    @Override
    public void connectWiFi(final String ssid, final String password) {
        // Posts the call to the main thread with zero delay and returns at once, so callers on any
        // thread can use it. The parameters are final so the anonymous Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // The qualified super call reaches the base class implementation; calling
                // connectWiFi plainly would re-enter this override and post again without end.
                FragmentHubList_.super.connectWiFi(ssid, password);
            }
        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        // Same hand-off as connectWiFi: the result is applied on the main thread later, not during
        // this call.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.onWiFiResult(isConnected);
            }
        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // The Runnable holds the same ResponseModel reference the caller passed; nothing is copied
        // here before the base class reads it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.authUserInfo(response);
            }
        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.authLogin(response);
            }
        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.authRegister(response);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.authRegisterVerify(response);
            }
        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.hubRemove(response);
            }
        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.removeShareDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        // Tasks posted with equal zero delay from one thread run in the order they were posted, so
        // responses handed in sequence reach the base class in that same order.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.deviceList(response);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.authRegisterResend(response);
            }
        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.authChangePassword(response);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.authResetPasswordCode(response);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.authResetPasswordVerify(response);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.authResetPasswordVerifyByPhone(response);
            }
        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.hubSendMsg(response);
            }
        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.deviceStatus(response);
            }
        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.addDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.secalarmdismiss(response);
            }
        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.secalarmtimeout(response);
            }
        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.removeDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.bindDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel response) {
        // If the view is destroyed between posting and running, the base class runs with rv, msg
        // and refresh already set to null by onDestroyView.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.hubList(response);
            }
        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.serverport(response);
            }
        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.getSystemParams(response);
            }
        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.addShareDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.shareDeviceList(response);
            }
        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.hubRename(response);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.authResetPasswordByPhone(response);
            }
        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        // Like every response callback here, this returns before the base class has processed the
        // response.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.device_log_report(response);
            }
        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.renameDevice(response);
            }
        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.weatherData(response);
            }
        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.hub_log_report(response);
            }
        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.SysLogReport(response);
            }
        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.city_list(response);
            }
        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.authModifyUser(response);
            }
        }
        , 0);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // The general response path uses the same zero-delay posting as the specific
                // handlers above.
                FragmentHubList_.super.onResponse(response);
            }
        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentHubList_.super.authLogout(response);
            }
        }
        , 0);
    }

    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // Takes no arguments, so the Runnable captures nothing and only defers the base
                // call to the main thread.
                FragmentHubList_.super.closeDialog();
            }
        }
        , 0);
    }

    @Override
    public void onError(final Object... e) {
        // Unlike the other callbacks, this one is delayed by 1000 ms. Tasks posted later with zero
        // delay can overtake it: showMessage posted 10 ms after onError runs at about 10 ms, and
        // onError's handler at about 1000 ms.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // e is already an Object array, so passing it to the varargs parameter hands over
                // the same array rather than wrapping it in another one.
                FragmentHubList_.super.onError(e);
            }
        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean success, final String message, final String errorTitle, final String btnPositive, final String btnNegative, final boolean bdismiss) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // All six arguments are forwarded unchanged, in the same order, to the base class
                // dialog logic.
                FragmentHubList_.super.showMessage(success, message, errorTitle, btnPositive, btnNegative, bdismiss);
            }
        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // Deferred like the rest, so a weather update reported from a background thread is
                // applied on the main thread.
                FragmentHubList_.super.onWeatherUpdated();
            }
        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentHubList>
    {


        /**
         * Creates the subclass so the lifecycle binding and thread hand-offs above apply, but
         * returns it as the base type.
         */
        public FragmentHubList build() {
            FragmentHubList_ fragment_ = new FragmentHubList_();
            // Arguments set on the builder are attached before the fragment is returned, and so
            // before it can be added to a fragment manager.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
