/*
 * Wraps FragmentConfigHubStep3V2 so that its views are bound, its apply button is wired, and its
 * callbacks run on the right thread. In onCreate it swaps in its own OnViewChangedNotifier so that
 * init_ registers this fragment as a listener. onCreateView inflates the layout when the parent
 * returns no view, and onViewCreated fires the notifier, which calls onViewChanged to look up msg,
 * ssid, done, apply and lv. Each overridden callback reposts the superclass call, some with fixed
 * delays, either to UiThreadExecutor or, for next_step and postUserDataToHub, to
 * BackgroundExecutor. onDestroyView drops the view references, and FragmentBuilder_ creates
 * instances carrying the builder's arguments.
 */
package com.oblalio.marsus.page_config_hub;

import Views.Button;
import Views.ImageView;
import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.ybq.android.spinkit.SpinKitView;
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

public final class FragmentConfigHubStep3V2_
    extends FragmentConfigHubStep3V2
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance alone. It collects the listeners registered during onCreate and is
     * fired from onViewCreated each time a view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView. It is null before the view is created and after onDestroyView,
     * and in those windows internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Bean storage keyed by class. A second putBean with the same key replaces the earlier value,
     * and getBean on an absent key yields null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current static one and returns the
        // old one. init_ registers with whichever notifier is current, so the swap must happen
        // before init_ runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate runs while this notifier is still current, so any listener registration
        // it makes also lands on this fragment's notifier.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier stops components created later from registering with
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null instead of searching when no view exists yet or it was destroyed. The cast
        // is unchecked, so a mismatched expected type only fails where the caller assigns the
        // result.
        return ((contentView_ == null)?null:((T)contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply the view. The layout is inflated only
        // when it returns null, with attachToRoot false because the fragment manager adds the view
        // to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_config_hub_step3_v2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The superclass tears down first, while the fields below still point at live views.
        super.onDestroyView();
        // Clearing the root and the bound views stops the fragment from holding the destroyed
        // hierarchy. Lookups return null until the next onCreateView.
        contentView_ = null;
        msg = null;
        ssid = null;
        done = null;
        apply = null;
        lv = null;
    }

    private void init_(Bundle savedInstanceState) {
        // This registration reaches onViewChangedNotifier_ only because onCreate installed it as
        // the current notifier just before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By the time onViewCreated runs, onCreateView has already stored contentView_. The
        // lookups that the notifier triggers through onViewChanged therefore search the new view
        // tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Each call returns a fresh builder, so arguments set on one builder do not leak into
        // another.
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public<T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout has no view with that id. It fails with
        // ClassCastException when the view has a different type.
        msg = ((TextView) hasViews.internalFindViewById(R.id.msg));
        ssid = ((TextView) hasViews.internalFindViewById(R.id.ssid));
        done = ((ImageView) hasViews.internalFindViewById(R.id.done));
        apply = ((Button) hasViews.internalFindViewById(R.id.apply));
        lv = ((SpinKitView) hasViews.internalFindViewById(R.id.lv));
        // The guard lets a layout without the apply view load without error. When the view exists,
        // every click is forwarded to the superclass's onApply.
        if (apply!= null) {
            apply.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onApply();
                }

            });
        }
    }

    /**
     * The task is posted to the main thread, so the method returns before the superclass body
     * runs. Callers on any thread can therefore use it to touch views.
     */
    @Override
    public void connectWiFi(final String ssid, final String pass) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call runs the parent's body rather than this override.
                // Calling connectWiFi here would post again and loop forever.
                FragmentConfigHubStep3V2_.super.connectWiFi(ssid, pass);
            }
        }, 0);
    }

    @Override
    public void onWiFiResult(final boolean connected) {
        // The Wi-Fi result travels the same main-thread path, and the captured boolean is passed
        // through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.onWiFiResult(connected);
            }
        }, 0);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        // Every ResponseModel callback from here on follows one pattern. The captured response
        // reference is handed unchanged to the superclass on the main thread with no delay, so the
        // callbacks run in the order they were posted.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.authUserInfo(response);
            }
        }, 0);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.authLogin(response);
            }
        }, 0);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.authRegister(response);
            }
        }, 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.authRegisterVerify(response);
            }
        }, 0);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.hubRemove(response);
            }
        }, 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.removeShareDevice(response);
            }
        }, 0);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.deviceList(response);
            }
        }, 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.authRegisterResend(response);
            }
        }, 0);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.authChangePassword(response);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.authResetPasswordCode(response);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.authResetPasswordVerify(response);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.authResetPasswordVerifyByPhone(response);
            }
        }, 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.hubSendMsg(response);
            }
        }, 0);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.deviceStatus(response);
            }
        }, 0);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.addDevice(response);
            }
        }, 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.secalarmdismiss(response);
            }
        }, 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.secalarmtimeout(response);
            }
        }, 0);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.removeDevice(response);
            }
        }, 0);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.bindDevice(response);
            }
        }, 0);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.hubList(response);
            }
        }, 0);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.serverport(response);
            }
        }, 0);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.getSystemParams(response);
            }
        }, 0);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.addShareDevice(response);
            }
        }, 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.shareDeviceList(response);
            }
        }, 0);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.hubRename(response);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.authResetPasswordByPhone(response);
            }
        }, 0);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.device_log_report(response);
            }
        }, 0);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.renameDevice(response);
            }
        }, 0);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.weatherData(response);
            }
        }, 0);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.hub_log_report(response);
            }
        }, 0);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.SysLogReport(response);
            }
        }, 0);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.city_list(response);
            }
        }, 0);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.authModifyUser(response);
            }
        }, 0);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // onResponse follows the same posting path, so the superclass's general handler also runs
        // only on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.onResponse(response);
            }
        }, 0);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.authLogout(response);
            }
        }, 0);
    }

    @Override
    public void closeDialog() {
        // Closing the dialog is posted as well, so it runs after any main-thread tasks that are
        // already queued.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.closeDialog();
            }
        }, 0);
    }

    @Override
    public void onError(final Object... error) {
        // Unlike the other callbacks, the error handler waits 1000 ms after posting. The varargs
        // array is captured as it is, without being copied.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.onError(error);
            }
        }, 1000);
    }

    @Override
    public void showMessage(final boolean isready, final String m, final String title, final String posBtnTxt, final String negBtnTxt, final boolean showNegBtn) {
        // All six message arguments are captured as final values and reach the superclass's
        // showMessage on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.showMessage(isready, m, title, posBtnTxt, negBtnTxt, showNegBtn);
            }
        }, 0);
    }

    @Override
    public void onWeatherUpdated() {
        // Posted with no delay, like the response callbacks above.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.onWeatherUpdated();
            }
        }, 0);
    }

    @Override
    public void final_step(final boolean isConnected) {
        // The connection flag is captured and reaches the superclass's final step on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.final_step(isConnected);
            }
        }, 0);
    }

    @Override
    public void on_config_timeout() {
        // The superclass timeout handler runs 60000 ms, one minute, after each call. The task is
        // not kept here, so two calls schedule two separate runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.on_config_timeout();
            }
        }, 60000);
    }

    @Override
    public void waiting() {
        // Posted with a 5000 ms delay. If waiting is called at time zero, the superclass body runs
        // on the main thread about five seconds later, and it runs once per call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.waiting();
            }
        }, 5000);
    }

    @Override
    public void handleResult() {
        // handleResult and handleError both post with no delay, so each runs on the main thread
        // after tasks already queued there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.handleResult();
            }
        }, 0);
    }

    @Override
    public void handleError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentConfigHubStep3V2_.super.handleError();
            }
        }, 0);
    }

    @Override
    public void next_step() {
        // Runs the superclass's next_step on a BackgroundExecutor thread with zero delay, so the
        // caller is not blocked. The superclass work must not touch views directly from there.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentConfigHubStep3V2_.super.next_step();
                } catch (Throwable e) {
                    // Any Throwable from the superclass is handed to the default
                    // uncaught-exception handler instead of escaping the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void postUserDataToHub(final String serial, final String key) {
        // Sending the serial and key follows the same background path as next_step, so a caller on
        // the main thread is not blocked by it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentConfigHubStep3V2_.super.postUserDataToHub(serial, key);
                } catch (Throwable e) {
                    // Failures here also go to the default uncaught-exception handler rather than
                    // back to the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Collects arguments through the inherited FragmentBuilder methods into args, then hands them
     * to the new instance in build.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentConfigHubStep3V2>
    {


        @Override
        public FragmentConfigHubStep3V2 build() {
            // Builds this subclass instead of the base class, so the view binding and thread
            // routing above apply to the new instance.
            FragmentConfigHubStep3V2_ fragment_ = new FragmentConfigHubStep3V2_();
            // The arguments bundle is attached right after construction, before the fragment is
            // added anywhere.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
