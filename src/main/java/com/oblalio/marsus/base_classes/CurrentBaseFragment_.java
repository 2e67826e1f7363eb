/*
 * A fragment class that adds AndroidAnnotations view and bean plumbing to CurrentBaseFragment and
 * moves its server-response, Wi-Fi and dialog callbacks onto the Android main thread. onCreate
 * installs this instance's OnViewChangedNotifier around init_. onCreateView keeps the inflated
 * root for internalFindViewById, onViewCreated fires the notifier, and onDestroyView drops the
 * root. Each callback override wraps the matching CurrentBaseFragment method in a Runnable and
 * hands it to UiThreadExecutor, so network or service threads can call it directly. The parent
 * method then runs later on the main thread, not inside the caller's call. Every wrapper posts
 * with no delay except onError, which waits 1000 ms. FragmentBuilder_ creates instances with a
 * prepared argument Bundle.
 */
package com.oblalio.marsus.base_classes;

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
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CurrentBaseFragment_
        extends CurrentBaseFragment
        implements BeanHolder, HasViews
{

    /**
     * Holds the root view returned by the parent's onCreateView. It is non-null only between
     * onCreateView and onDestroyView.
     */
    private View contentView_;
    /**
     * Per-instance notifier. Listeners registered while it is installed are told when the view
     * exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class, so each class holds at most one bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was installed before. Keeping it lets the swap
        // below restore it, so registrations made during init_ attach to this fragment and not to
        // another one being created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This restores the earlier notifier only after the parent's onCreate, so the parent's
        // setup also runs with this fragment's notifier installed.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created and after it is destroyed, so callers must check
        // the result when they look up views outside that window.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root lets the old view tree be released, and makes internalFindViewById
        // return null until the next onCreateView.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's onViewCreated runs first, and only then are listeners notified, so they see
        // a fully set-up view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CurrentBaseFragment_.FragmentBuilder_ builder() {
        return new CurrentBaseFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Returns null for a class that was never stored. A bean stored under an unrelated class
        // would fail with ClassCastException where the caller uses it.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T >void putBean(Class<T> clazz, T bean) {
        // Storing a second bean for the same class replaces the first.
        beans_.put(clazz, bean);
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // The ssid and pass are captured by the Runnable. Because the task is queued, this call
        // returns before the parent's connect logic starts, even when it is called from the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.connectWiFi(ssid, pass);
            }
        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The boolean result is captured by value, so the parent sees exactly the value
                // passed here.
                CurrentBaseFragment_.super.onWiFiResult(isConnected);
            }
        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The same ResponseModel reference is handed over, so any change the caller makes
                // to it before the task runs is seen by the parent handler.
                CurrentBaseFragment_.super.authUserInfo(model);
            }
        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.authLogin(model);
            }
        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.authRegister(model);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.authRegisterVerify(model);
            }
        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.hubRemove(model);
            }
        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.removeShareDevice(model);
            }
        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // All zero-delay wrappers post to the same main-thread queue, so responses reach
                // their parent handlers in the order they arrived here.
                CurrentBaseFragment_.super.deviceList(model);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.authRegisterResend(model);
            }
        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.authChangePassword(model);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.authResetPasswordCode(model);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.authResetPasswordVerify(model);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.authResetPasswordVerifyByPhone(model);
            }
        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.hubSendMsg(model);
            }
        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Status updates posted in a burst are handled one after another, each in its own
                // main-thread task, and not merged.
                CurrentBaseFragment_.super.deviceStatus(model);
            }
        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.addDevice(model);
            }
        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Alarm dismissal is handled like any other response. It gets no priority over
                // tasks already waiting in the queue.
                CurrentBaseFragment_.super.secalarmdismiss(model);
            }
        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.secalarmtimeout(model);
            }
        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.removeDevice(model);
            }
        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.bindDevice(model);
            }
        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.hubList(model);
            }
        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.serverport(model);
            }
        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.getSystemParams(model);
            }
        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.addShareDevice(model);
            }
        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.shareDeviceList(model);
            }
        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.hubRename(model);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.authResetPasswordByPhone(model);
            }
        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.device_log_report(model);
            }
        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.renameDevice(model);
            }
        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.weatherData(model);
            }
        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.hub_log_report(model);
            }
        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.SysLogReport(model);
            }
        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.city_list(model);
            }
        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.authModifyUser(model);
            }
        }
        , 0);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // This generic response hook is posted like the specific ones, so it cannot run at
                // the same time as them.
                CurrentBaseFragment_.super.onResponse(response);
            }
        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CurrentBaseFragment_.super.authLogout(model);
            }
        }
        , 0);
    }

    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Closing the dialog is also queued. A dialog requested earlier by a queued
                // showMessage is therefore shown before this close runs.
                CurrentBaseFragment_.super.closeDialog();
            }
        }
        , 0);
    }

    @Override
    public void onError(final Object... errors) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The errors array is captured and handed over whole. The parent receives the same
                // varargs array the caller passed.
                CurrentBaseFragment_.super.onError(errors);
            }
        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // All six values are captured as final, so the dialog uses them as they were when
                // this call was made.
                CurrentBaseFragment_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The weather update runs on the main thread so the parent can touch views
                // directly.
                CurrentBaseFragment_.super.onWeatherUpdated();
            }
        }
        , 0);
    }

    /**
     * Runs while this fragment's notifier is installed. Its body is empty, so no view or bean
     * setup happens before the parent's onCreate.
     */
    private void init_(Bundle savedInstanceState) {
    }

    /**
     * The builder returns fragments typed as CurrentBaseFragment, and their arguments are taken
     * from the builder's args Bundle.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<CurrentBaseFragment_.FragmentBuilder_, CurrentBaseFragment>
    {



        @Override
        public CurrentBaseFragment build() {
            CurrentBaseFragment_ fragment_ = new CurrentBaseFragment_();
            // Arguments are set before the fragment is returned, which is before it can be
            // attached, as Fragment.setArguments requires.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
