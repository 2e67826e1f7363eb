/*
 * Extends the reset fragment with its view wiring and thread handling, using the
 * AndroidAnnotations API. onCreate registers the fragment with its own OnViewChangedNotifier.
 * onCreateView inflates the layout, and onViewCreated fires that notifier, which calls
 * onViewChanged to look up every view field and attach onApply to the apply button. onDestroyView
 * drops all those references. Nearly every server or UI callback is overridden to hand the
 * parent's implementation to UiThreadExecutor, so the real handling, including its view changes,
 * runs later on the main thread. FragmentBuilder_ builds instances of this subclass from an
 * argument bundle.
 */
package com.oblalio.marsus.page_login;

import Views.Button;
import Views.EditText;
import Views.ShowHideEditText;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.rilixtech.CountryCodePicker;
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

public final class FragmentForgetPassword_
    extends FragmentForgetPassword
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment. It is made current only during onCreate, so the
     * registration done in init_ lands here and not on another component's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store keyed by class. Each class holds at most one bean, and a later putBean for the
     * same class replaces the earlier one.
     */
    private final Map<Class<?> , Object> BeanHolder_beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view of the fragment. It is set in onCreateView and reset to null in onDestroyView, and
     * all view lookups go through it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is static shared state. It is swapped in before init_ and the previous one
        // is restored after super.onCreate, so nesting with other components keeps each one's own
        // registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier must run after super.onCreate, or registrations made
        // during the parent's creation would go to the wrong notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View _view = contentView_;
        // Before onCreateView or after onDestroyView there is no root, so every lookup returns
        // null instead of throwing.
        if (_view == null) {
            return null;
        }
        return _view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence. The layout is inflated only when the
        // parent supplies none.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_forget_pass, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound view keeps the fragment from holding the destroyed
        // view tree while it stays alive without a view. Any code that touches these fields after
        // this point finds null.
        contentView_ = null;
        username = null;
        ccp = null;
        phoneNum = null;
        code = null;
        apply = null;
        new_pass = null;
        pass1 = null;
        name = null;
        phone = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this fragment as the listener on whichever notifier is current, which onCreate
        // arranges to be onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the parent's onViewCreated, so the fields are set before onResume in
        // the parent uses them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentForgetPassword_.FragmentBuilder_ builder() {
        return new FragmentForgetPassword_.FragmentBuilder_();
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // The cast is unchecked, and a class that was never put returns null.
        return ((T) BeanHolder_beans_ .get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        BeanHolder_beans_ .put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by ID in the current root. An ID missing from the layout leaves
        // that field null.
        username = ((EditText) hasViews.internalFindViewById(R.id.username));
        ccp = ((CountryCodePicker) hasViews.internalFindViewById(R.id.ccp));
        phoneNum = ((EditText) hasViews.internalFindViewById(R.id.phoneNum));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        apply = ((Button) hasViews.internalFindViewById(R.id.apply));
        new_pass = ((ShowHideEditText) hasViews.internalFindViewById(R.id.new_pass));
        pass1 = ((ShowHideEditText) hasViews.internalFindViewById(R.id.pass1));
        name = ((RadioButton) hasViews.internalFindViewById(R.id.name));
        phone = ((RadioButton) hasViews.internalFindViewById(R.id.phone));
        // The click wiring is skipped when the layout has no apply button.
        if (apply!= null) {
            apply.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Delegates the button click to the parent's onApply, the single entry point
                    // for both reset steps.
                    FragmentForgetPassword_.this.onApply();
                }
            }
            );
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Each override below follows this pattern: the arguments are captured as final and the
        // parent's method runs inside a Runnable given to UiThreadExecutor with an empty ID and
        // zero delay. The override returns without waiting, and the real work happens afterwards
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.connectWiFi(ssid, pass);
            }
        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean result) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.onWiFiResult(result);
            }
        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel model) {
        // The model reference is captured, not copied, so the handler sees the object as it is
        // when the task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.authUserInfo(model);
            }
        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.authLogin(model);
            }
        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.authRegister(model);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.authRegisterVerify(model);
            }
        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.hubRemove(model);
            }
        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.removeShareDevice(model);
            }
        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.deviceList(model);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.authRegisterResend(model);
            }
        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.authChangePassword(model);
            }
        }
        , 0);
    }

    /**
     * Username code-request response: it reaches FragmentForgetPassword's handler on the main
     * thread, where the progress indicator is hidden and the code and password inputs are
     * unlocked.
     */
    @Override
    public void authResetPasswordCode(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.authResetPasswordCode(model);
            }
        }
        , 0);
    }

    /**
     * Username verify response: the parent's handler then opens the login screen on success and
     * clears the inputs, both of which touch views and so need the main thread.
     */
    @Override
    public void authResetPasswordVerify(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.authResetPasswordVerify(model);
            }
        }
        , 0);
    }

    /**
     * Phone verify response, reposted so that the fragment switch and field resets in the parent
     * run on the main thread.
     */
    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.authResetPasswordVerifyByPhone(model);
            }
        }
        , 0);
    }

    /**
     * FragmentForgetPassword does not override this callback, so the task reaches the
     * implementation inherited from further up; the same holds for every wrapper here other than
     * the four reset callbacks.
     */
    @Override
    public void hubSendMsg(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.hubSendMsg(model);
            }
        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.deviceStatus(model);
            }
        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.addDevice(model);
            }
        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.secalarmdismiss(model);
            }
        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.secalarmtimeout(model);
            }
        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.removeDevice(model);
            }
        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.bindDevice(model);
            }
        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.hubList(model);
            }
        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.serverport(model);
            }
        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.getSystemParams(model);
            }
        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.addShareDevice(model);
            }
        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.shareDeviceList(model);
            }
        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.hubRename(model);
            }
        }
        , 0);
    }

    /**
     * Phone code-request response: the parent's handler unlocks the code and password inputs only
     * when the response code is 0.
     */
    @Override
    public void authResetPasswordByPhone(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.authResetPasswordByPhone(model);
            }
        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.device_log_report(model);
            }
        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.renameDevice(model);
            }
        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.weatherData(model);
            }
        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.hub_log_report(model);
            }
        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.SysLogReport(model);
            }
        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.city_list(model);
            }
        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.authModifyUser(model);
            }
        }
        , 0);
    }

    /**
     * Generic response entry, reposted like the specific callbacks so that whatever the inherited
     * handler does to views happens on the main thread.
     */
    @Override
    public void onResponse(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.onResponse(model);
            }
        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.authLogout(model);
            }
        }
        , 0);
    }

    /**
     * Takes no arguments, but dialog closing is still moved to the main thread, behind any tasks
     * already queued there.
     */
    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.closeDialog();
            }
        }
        , 0);
    }

    @Override
    public void onError(final Object... objects) {
        // Unlike the other wrappers, the error handler runs about 1000 ms after the call rather
        // than with zero delay. The varargs array is captured by reference.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.onError(objects);
            }
        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean isPositive, final String mMessage, final String posText, final String negText, final String negText2, final boolean isClosable) {
        // The parent's reset handlers call showMessage on the main thread, and this override
        // queues it again. The dialog therefore appears after the rest of that handler, such as
        // enabling fields, has finished.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.showMessage(isPositive, mMessage, posText, negText, negText2, isClosable);
            }
        }
        , 0);
    }

    /**
     * Weather updates are handed to the main thread in the same way as the server callbacks.
     */
    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentForgetPassword_.super.onWeatherUpdated();
            }
        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentForgetPassword_.FragmentBuilder_, FragmentForgetPassword>
    {


        @Override
        public FragmentForgetPassword build() {
            // Builds the subclass, not FragmentForgetPassword, so instances made through builder()
            // get the same view binding and click wiring as those made by newInstance. The
            // arguments come from the bundle collected by the builder.
            FragmentForgetPassword_ fragment_ = new FragmentForgetPassword_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
