/*
 * Subclass of FragmentAccountSettings that gives it view lookup, click wiring and main-thread
 * delivery of callbacks. The account-settings layout is inflated when the parent returns no view.
 * Once the view exists, the tab host, the password, code and email fields and the second apply
 * button are bound, and the three apply buttons are tied to the parent's change-password,
 * forgot-password and set-email handlers. Registration happens in onCreate against this instance's
 * notifier; onViewCreated fires that notifier so onViewChanged runs while contentView_ is set. The
 * callback overrides re-post the parent implementation through UiThreadExecutor, and onError waits
 * one second first.
 */
package com.oblalio.marsus.page_account_settings;

import Views.Button;
import Views.EditText;
import Views.ShowHideEditText;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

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
 * Implements HasViews so the notifier can hand this fragment back into onViewChanged for lookups,
 * and BeanHolder so objects can be stored and fetched per class in beans_.
 */
public final class FragmentAccountSettings_
        extends FragmentAccountSettings
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: init_ registers the fragment here, and onViewCreated notifies it,
     * which is what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before creation and after onDestroyView, and
     * internalFindViewById returns null in both states.
     */
    private View contentView_;

    /**
     * Holds at most one object per class key; putBean with a class already present replaces the
     * earlier object.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap< Class<?>, Object >( );

    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    }
    )
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one and returns the one it
        // displaced. Registration in init_ goes to whichever notifier is current, so the swap puts
        // this fragment's listener in onViewChangedNotifier_. Restoring at the end of onCreate
        // leaves the earlier notifier in place for its owner.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the listener is registered before any of the parent's
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    }
    )
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast defers any type error to the caller. A view whose id sits on an
        // unexpected widget type fails with ClassCastException at the explicit casts in
        // onViewChanged.
        return((contentView_ == null) ? null :(T)
            contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to build the view; the layout is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_account_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view lets the destroyed hierarchy be released while
        // the fragment object lives on. The next onViewChanged reassigns all of them, and until
        // then lookups return null.
        contentView_ = null;
        host = null;
        oldPass = null;
        confirm = null;
        newPass = null;
        code = null;
        email = null;
        newPass2 = null;
        apply2 = null;
    }

    private void init_(Bundle savedInstanceState) {
        // The current notifier at this point is onViewChangedNotifier_, because onCreate swapped
        // it in just before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated returns, so parent code in onViewCreated still sees the
        // view fields unbound for the new view. contentView_ was set in onCreateView, so the
        // lookups triggered here can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Fragments are meant to be created through this builder so that arguments are attached in
     * build.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when nothing has been stored for beanClass.
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Any lookup yields null when the layout lacks that id or the view is gone. Those fields
        // then stay null, and the parent has to tolerate that.
        host = ((TabHost) hasViews.internalFindViewById(R.id.tab_host));
        oldPass = ((ShowHideEditText) hasViews.internalFindViewById(R.id.old_pass));
        confirm = ((ShowHideEditText) hasViews.internalFindViewById(R.id.confirm_new_pass));
        newPass = ((ShowHideEditText) hasViews.internalFindViewById(R.id.new_pass));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        newPass2 = ((ShowHideEditText) hasViews.internalFindViewById(R.id.new_pass2));
        apply2 = ((Button) hasViews.internalFindViewById(R.id.apply2));
        // The first and third apply buttons are only needed for click wiring, so they stay local.
        // The second is kept in the apply2 field.
        View view_apply = hasViews.internalFindViewById(R.id.apply);
        View view_apply3 = hasViews.internalFindViewById(R.id.apply3);
        // Each listener is attached only if its view was found, so a layout without one of the
        // buttons does not throw here.
        if (view_apply!= null) {
            view_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // FragmentAccountSettings_.this names the outer fragment, so the parent's
                    // handler, or any override of it, runs against this instance.
                    FragmentAccountSettings_.this.onChangePassApply();
                }
            }
            );
        }
        if (apply2!= null) {
            apply2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentAccountSettings_.this.onForgetPassApply();
                }
            }
            );
        }
        if (view_apply3!= null) {
            view_apply3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentAccountSettings_.this.onSetEmail();
                }
            }
            );
        }
    }

    @Override
    public void connectWiFi(final String name, final String pass) {
        // Posts the work to UiThreadExecutor under an empty id with zero delay, so the parent's
        // Wi-Fi connect runs on the main thread and not on the calling thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The .super qualifier calls the parent's body directly, not this override.
                // Calling the override would post the same task again, endlessly.
                FragmentAccountSettings_.super.connectWiFi(name, pass);
            }
        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean result) {
        // The result is captured through the final parameter, so the posted task sees the value
        // passed at call time.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.onWiFiResult(result);
            }
        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        // Only the ResponseModel reference is captured. If the caller changes that object before
        // the task runs, the parent sees the changed state.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.authUserInfo(r);
            }
        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.authLogin(r);
            }
        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.authRegister(r);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.authRegisterVerify(r);
            }
        }
        , 0);
    }

    /**
     * Same posting pattern: the parent's hub-removal handling runs later on the main thread with
     * the captured response.
     */
    @Override
    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.hubRemove(r);
            }
        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.removeShareDevice(r);
            }
        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.deviceList(r);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.authRegisterResend(r);
            }
        }
        , 0);
    }

    /**
     * The password-change response from onChangePassApply's request arrives here on any thread and
     * is handled by the parent on the main thread.
     */
    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.authChangePassword(r);
            }
        }
        , 0);
    }

    /**
     * Reset-code responses for the forgot-password flow go through the same zero-delay main-thread
     * post.
     */
    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.authResetPasswordCode(r);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.authResetPasswordVerify(r);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.authResetPasswordVerifyByPhone(r);
            }
        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.hubSendMsg(r);
            }
        }
        , 0);
    }

    /**
     * Device status updates go through the same path, so the parent may touch views in its handler
     * without switching threads itself.
     */
    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.deviceStatus(r);
            }
        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.addDevice(r);
            }
        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.secalarmdismiss(r);
            }
        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.secalarmtimeout(r);
            }
        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.removeDevice(r);
            }
        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.bindDevice(r);
            }
        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.hubList(r);
            }
        }
        , 0);
    }

    /**
     * Same wrapper: a zero-delay post of the parent's handler with the captured response.
     */
    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.serverport(r);
            }
        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.getSystemParams(r);
            }
        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.addShareDevice(r);
            }
        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.shareDeviceList(r);
            }
        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.hubRename(r);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.authResetPasswordByPhone(r);
            }
        }
        , 0);
    }

    /**
     * Same wrapper for log-report responses; the order in which posted tasks run follows
     * UiThreadExecutor's queue, not necessarily the order of network completion.
     */
    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.device_log_report(r);
            }
        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.renameDevice(r);
            }
        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.weatherData(r);
            }
        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.hub_log_report(r);
            }
        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.SysLogReport(r);
            }
        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.city_list(r);
            }
        }
        , 0);
    }

    /**
     * Same wrapper; modify-user responses, such as those from onSetEmail's request, reach the
     * parent on the main thread.
     */
    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.authModifyUser(r);
            }
        }
        , 0);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // The general response entry point is posted like the specific ones, so the parent's
        // onResponse always runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.onResponse(response);
            }
        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.authLogout(r);
            }
        }
        , 0);
    }

    @Override
    public void closeDialog() {
        // Closing the dialog is queued like the other tasks, so it runs only after tasks already
        // posted ahead of it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.closeDialog();
            }
        }
        , 0);
    }

    @Override
    public void onError(final Object... errorMsg) {
        // Uses a 1000 ms delay where every other wrapper uses 0. The error is handled about one
        // second later, after zero-delay tasks posted in the meantime, such as closeDialog.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // errorMsg is the varargs array captured as it was passed, and it is handed to the
                // parent unchanged as an array.
                FragmentAccountSettings_.super.onError(errorMsg);
            }
        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six dialog arguments are captured as final values, so the dialog is built on the
        // main thread with the values given at call time.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        // Weather updates take the same zero-delay main-thread route as the response callbacks.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.onWeatherUpdated();
            }
        }
        , 0);
    }

    @Override
    public void showMsg(final String title, final String message) {
        // Same zero-delay post; title and message are captured at call time and passed through
        // unchanged.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAccountSettings_.super.showMsg(title, message);
            }
        }
        , 0);
    }

    /**
     * The builder's self type is FragmentBuilder_ so chained calls keep returning this builder.
     * build is declared to return the parent type FragmentAccountSettings.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentAccountSettings>
    {


        @Override
        public FragmentAccountSettings build() {
            // Always creates this subclass, not the parent, so the view binding and main-thread
            // posting above take effect.
            FragmentAccountSettings_ fragment_ = new FragmentAccountSettings_();
            // args is the bundle accumulated on the builder. It is set before the fragment is
            // returned, so it travels with the fragment from the start.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
