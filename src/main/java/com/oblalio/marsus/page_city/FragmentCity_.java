/*
 * Extends FragmentCity to inflate its layout, bind the search view, list, switch and an optional
 * "automatic" click target, and move the parent's callbacks onto the right thread. Binding depends
 * on a fixed call order: onCreate registers this fragment on its own notifier, onCreateView keeps
 * the root view, and onViewCreated fires the notifier so onViewChanged can find views through
 * internalFindViewById. Nearly every overridden callback wraps the parent method in a Runnable run
 * on the main thread, so results that arrive on other threads can touch views. handleOnResponse
 * goes the other way, onto a background executor. Instances come from builder(), which attaches
 * arguments.
 */
package com.oblalio.marsus.page_city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.oblalio.marsus.R;
import com.oblalio.marsus.models.ResponseModel;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentCity_
    extends FragmentCity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment. During onCreate it becomes the current notifier, so the
     * registration in init_ lands here rather than on whatever notifier was active before.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class. getBean returns null for a class never stored, and putBean for an
     * already stored class replaces the earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view, held from onCreateView until onDestroyView. While it is null,
     * internalFindViewById returns null, so lookups before creation or after destruction find
     * nothing.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier and keeps the previous one, which is restored after
        // super.onCreate so the outer context gets its own notifier back unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the listener is already registered on this fragment's notifier when
        // the parent's onCreate executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may supply its own view. Only when it returns null is fragment_city inflated,
        // with attachToRoot false because the fragment manager adds the view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_city, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and bound views so a fragment kept alive without a view does not hold the
        // old hierarchy. The fields stay null until the next onViewChanged binds them again.
        contentView_ = null;
        search_view = null;
        rv = null;
        switch_btn = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Only registers the listener. The actual binding waits until onViewCreated fires the
        // notifier, when contentView_ exists.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so the parent's onViewCreated runs before search_view,
        // rv and switch_btn are assigned. On a recreated view they are still null from
        // onDestroyView at that point.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Use this rather than new FragmentCity() so the view binding and thread routing of this
        // subclass apply.
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so a missing id leaves the field null. A
        // view of a different type fails the cast with a ClassCastException.
        search_view = ((SearchView) hasViews.internalFindViewById(R.id.search_view));
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        switch_btn = ((SwitchButton) hasViews.internalFindViewById(R.id.switch_btn));
        {
            // The automatic view is optional. A click listener is attached only if the layout has
            // that id, and a click calls the parent's getAutomatic.
            View view = hasViews.internalFindViewById(R.id.automatic);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FragmentCity_.this.getAutomatic();
                    }

                });
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Reads the stored root rather than any view passed in, so a lookup works only between
        // onCreateView and onDestroyView.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        // Unchecked cast. If T does not match the real view class, the ClassCastException appears
        // at the caller's assignment, not here.
        return ((T) view.findViewById(id));
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void connectWiFi(final String ssid, final String password) {
        // Wraps the parent's connectWiFi with the captured ssid and password so it executes on the
        // main thread. Because the method is void, the caller gets no result back from the wrapped
        // call.
        Runnable r = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.connectWiFi(ssid, password);
            }

        }
        ;
        // Zero delay, so the task is handed to the main thread without waiting. The same holds for
        // every UI wrapper below except onError.
        UiThreadExecutor.runTask("", r, 0L);
    }

    @Override
    public void onWiFiResult(final boolean connected) {
        // The Wi-Fi result flag is captured by value, so later changes in the caller cannot affect
        // what the parent receives.
        Runnable r = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.onWiFiResult(connected);
            }

        }
        ;
        UiThreadExecutor.runTask("", r, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        // The wrapper is named r_ because the parameter already uses r. The ResponseModel
        // reference itself is captured, so changes the caller makes to that object before the task
        // runs are visible to the parent.
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.authUserInfo(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.authLogin(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.authRegister(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.authRegisterVerify(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        // Same main-thread wrapping as the other ResponseModel callbacks. Only the parent method
        // invoked differs.
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.hubRemove(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.removeShareDevice(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        // Wrapping here matters because the parent's deviceList handler may update the list view,
        // which must happen on the main thread.
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.deviceList(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.authRegisterResend(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.authChangePassword(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.authResetPasswordCode(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.authResetPasswordVerify(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.authResetPasswordVerifyByPhone(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.hubSendMsg(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        // Calls arriving back to back are queued in call order. A deviceStatus posted after
        // deviceList runs after it, as long as both use zero delay.
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.deviceStatus(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.addDevice(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.secalarmdismiss(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.secalarmtimeout(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.removeDevice(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.bindDevice(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void hubList(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.hubList(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void serverport(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.serverport(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.getSystemParams(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.addShareDevice(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.shareDeviceList(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.hubRename(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.authResetPasswordByPhone(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.device_log_report(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.renameDevice(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        // Weather results are also routed to the main thread. onWeatherUpdated below uses the same
        // route, so both reach the parent on one thread.
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.weatherData(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.hub_log_report(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.SysLogReport(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void city_list(final ResponseModel r) {
        // The parent's city_list handler receives the response on the main thread, where it can
        // fill the list view bound in onViewChanged.
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.city_list(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.authModifyUser(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // Unlike its neighbours, this one names its parameter response, but it still wraps the
        // parent call in the same way.
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.onResponse(response);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.authLogout(r);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void closeDialog() {
        // No arguments to capture. Closing the dialog is simply moved to the main thread.
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.closeDialog();
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void onError(final Object... msg) {
        // The varargs array is captured as is, so the parent sees the same array object that the
        // caller passed.
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.onError(msg);
            }

        }
        ;
        // The only UI wrapper with a delay, 1000 ms. For example, if onError and then closeDialog
        // are called back to back, closeDialog runs almost at once and onError about a second
        // later.
        UiThreadExecutor.runTask("", r_, 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six dialog arguments are captured, so the message shown matches the values at call
        // time, even for strings built just before the call.
        Runnable r = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }

        }
        ;
        UiThreadExecutor.runTask("", r, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.onWeatherUpdated();
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void handleOnError() {
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.handleOnError();
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void updateUi(final boolean success, final String cityName, final String json) {
        // The success flag, city name and JSON text are captured together, so the parent's
        // updateUi always sees one consistent set of values.
        Runnable r_ = new Runnable() {


            @Override
            public void run() {
                FragmentCity_.super.updateUi(success, cityName, json);
            }

        }
        ;
        UiThreadExecutor.runTask("", r_, 0L);
    }

    @Override
    public void handleOnResponse(final String res) {
        // Runs the parent's handleOnResponse on a background thread instead of the main thread, so
        // work on the raw response string stays off the UI.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FragmentCity_.super.handleOnResponse(res);
                } catch (Throwable e) {
                    // Passes any throwable to the default uncaught-exception handler. Without
                    // this, a failure inside the executor's task would not reach the process-wide
                    // handler that uncaught exceptions normally go to.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        // Hands the task to BackgroundExecutor and returns at once. If the parent later needs the
        // UI, it must get there through the main-thread wrappers above, such as updateUi.
        BackgroundExecutor.execute(task_);
    }

    /**
     * Collects fragment arguments through the inherited FragmentBuilder and produces a
     * FragmentCity_ typed as FragmentCity.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentCity>
    {


        @Override
        public FragmentCity build() {
            // Creates the subclass so that view binding and thread routing are active, while
            // callers only see the FragmentCity type.
            FragmentCity_ fragment_ = new FragmentCity_();
            // Arguments are set before the fragment is returned, so they are present by the time
            // the fragment is attached and onCreate runs.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
