/*
 * Extends FragmentBindingDevice3 to bind its view, hook up a back-button click, keep a
 * per-instance bean map, and move a long list of callbacks onto the main thread. In onCreate it
 * makes its own OnViewChangedNotifier the current one, so init_ registers this fragment as a
 * listener. onViewCreated then fires that notifier, which runs onViewChanged against contentView_
 * to attach onFinish to the back view. Each callback override passes the superclass call to
 * UiThreadExecutor.runTask with no delay, except onError, which waits 1000 ms; instances come from
 * builder(), which attaches the argument bundle.
 */
package com.oblalio.marsus.page_bind_device;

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
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentBindingDevice3_ extends FragmentBindingDevice3 implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * This notifier belongs to this instance: init_ registers this fragment on it during onCreate,
     * and onViewCreated fires it once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * This is null before onCreateView and again after onDestroyView, and internalFindViewById
     * depends on that to return null instead of searching a view that is gone.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one and hands back the old
        // one. init_ must run while this one is current, so the listener registration in init_
        // lands here and not on some other component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting back the previous notifier stops later registrations made elsewhere from landing
        // on this fragment's notifier. It also makes the swap nest correctly if one onCreate runs
        // inside another.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so asking for the wrong view type fails at the caller's
        // assignment, not here. With no view it returns null rather than throwing.
        return (contentView_==null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins. The fragment_binding_device layout is inflated only
        // when super returns null, and attachToRoot is false because the fragment framework adds
        // the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_binding_device, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is cleared after super.onDestroyView so the old hierarchy is not kept alive. Any
        // view lookup after this point returns null until onCreateView runs again.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // This registers on whichever notifier is current at the time, which is
        // onViewChangedNotifier_ only because onCreate swapped it in just before the call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ was set in onCreateView before this callback, so the view lookups in
        // onViewChanged can find the back button here.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A new builder is returned on every call, so bundles from separate builds are not shared.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // The lookup uses the exact Class object as the key. An unregistered class yields null,
        // and the cast is unchecked, so a wrong stored type surfaces at the caller.
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T instance) {
        // A second put for the same class replaces the earlier instance.
        beans_.put(clazz, instance);
    }

    /**
     * This is a plain HashMap with no locking, so bean access is expected from a single thread.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no view with the back id, no listener is attached and the back action
        // does nothing.
        View btnBack = hasViews.internalFindViewById(R.id.back);
        if (btnBack!=null) {
            // The click handler calls onFinish on this fragment; the anonymous class captures this
            // instance.
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFinish();
                }
            });
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // runTask posts the Runnable to the main-thread handler under the empty id with zero
        // delay. Even a caller already on the main thread returns before super.connectWiFi runs,
        // and ssid and pass are captured as finals.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean success) {
        // The result flag is captured as a final and handed unchanged to the superclass on the
        // main thread, after this method has already returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.onWiFiResult(success);
            }
        }, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // Every ResponseModel callback from here down works the same way: the response reference
        // is captured and passed as is to the same-named superclass method on the main thread,
        // with no delay, and this method returns before that runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.authUserInfo(response);
            }
        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.authLogin(response);
            }
        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.authRegister(response);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.authRegisterVerify(response);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.hubRemove(response);
            }
        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.removeShareDevice(response);
            }
        }, 0L);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.deviceList(response);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.authRegisterResend(response);
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.authChangePassword(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.authResetPasswordCode(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.authResetPasswordVerify(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.authResetPasswordVerifyByPhone(response);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.hubSendMsg(response);
            }
        }, 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.deviceStatus(response);
            }
        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        // As with the others, the add-device response waits in the main-thread queue, so it runs
        // after any tasks already queued there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.addDevice(response);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.secalarmdismiss(response);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.secalarmtimeout(response);
            }
        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.removeDevice(response);
            }
        }, 0L);
    }

    /**
     * The bind response is queued as well; the main-thread queue keeps these callbacks in the
     * order they were posted.
     */
    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.bindDevice(response);
            }
        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.hubList(response);
            }
        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.serverport(response);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.getSystemParams(response);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.addShareDevice(response);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.shareDeviceList(response);
            }
        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.hubRename(response);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.authResetPasswordByPhone(response);
            }
        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.device_log_report(response);
            }
        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.renameDevice(response);
            }
        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.weatherData(response);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.hub_log_report(response);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.SysLogReport(response);
            }
        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.city_list(response);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.authModifyUser(response);
            }
        }, 0L);
    }

    /**
     * The generic response callback is queued the same way as the named ones, with zero delay, and
     * shares the empty task id with them.
     */
    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.onResponse(response);
            }
        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.authLogout(response);
            }
        }, 0L);
    }

    /**
     * Closing the dialog is queued too, so it runs after any UI task already waiting on the main
     * thread.
     */
    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.closeDialog();
            }
        }, 0L);
    }

    @Override
    public void onError(final Object... args) {
        // This is the only callback posted with a delay. For 1000 ms the error waits in the
        // handler queue, and zero-delay tasks posted during that second run before it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The captured varargs array goes to super as a single array argument, so its
                // elements reach the superclass unchanged and in order.
                FragmentBindingDevice3_.super.onError(args);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos,
            final String btnNeg, final boolean isCancelable) {
        // All six arguments are captured as finals and passed to the superclass in the same order,
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        // This has no arguments; the superclass weather-updated handler runs on the main thread
        // after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentBindingDevice3_.super.onWeatherUpdated();
            }
        }, 0L);
    }

    /**
     * The builder's generic parameters return itself from setter-style calls and give
     * FragmentBindingDevice3 as the build result type.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentBindingDevice3> {

        @Override
        public FragmentBindingDevice3 build() {
            // build creates this subclass, not the base class, so the view binding, back-button
            // wiring and main-thread callbacks above all apply to the returned fragment.
            FragmentBindingDevice3_ fragmentBindingDevice3_ = new FragmentBindingDevice3_();
            // args is the bundle the builder has filled. It is set here, before the fragment is
            // added anywhere, because a fragment's arguments must be in place before it is
            // attached.
            fragmentBindingDevice3_.setArguments(args);
            return fragmentBindingDevice3_;
        }
    }
}
