/*
 * Adds view binding, click wiring, a per-instance bean map and main-thread dispatch to the sign-up
 * fragment it extends. During onCreate a notifier is swapped in so the fragment registers itself
 * as a listener. Once the view exists, onViewCreated fires that notifier, and onViewChanged looks
 * up the input widgets and buttons in the inflated layout and attaches click handlers.
 * onDestroyView drops those references, so they are usable only between onViewCreated and
 * onDestroyView. Each forwarding override from connectWiFi onward posts the matching superclass
 * method to the UI thread rather than running it on the caller's thread, and instances come from
 * the nested builder.
 */
package com.oblalio.marsus.page_login_v2;

import Views.Button;
import Views.EditText;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class FragmentSignUpV2_
    extends FragmentSignUpV2
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; it is fired once per view creation in
     * onViewCreated, which is what makes onViewChanged run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-fragment store keyed by class, so there is at most one bean per class; putBean with the
     * same class replaces the earlier value.
     */
    private Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view returned from onCreateView. It is null before the first onCreateView and again
     * after onDestroyView, and view lookups depend on that.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier sets a static current notifier and returns the previous one. Swapping in
        // this instance's notifier makes the registration in init_ attach to this fragment and not
        // to whatever notifier was active.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while the swapped notifier is current; calling it after the restore below
        // would register this fragment with the wrong notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so later registrations by other components are not routed
        // into this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no view exists, that is before onCreateView or after
        // onDestroyView, so callers such as onViewChanged must cope with null results. The cast to
        // T is unchecked, so a wrong type only fails where the result is used.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view; the layout below is inflated only
        // if it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself; passing the container still lets the layout params of the root
            // resolve.
            contentView_ = inflater.inflate(R.layout.fragment_signup_v2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first, while the widget fields are still set, and only then are the
        // references cleared.
        super.onDestroyView();
        // Clearing the view and widget fields keeps the destroyed view hierarchy from being held
        // by the fragment. onViewChanged reassigns them the next time a view is created.
        contentView_ = null;
        username = null;
        mobile = null;
        codePicker = null;
        password = null;
        register = null;
        back = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass sees the view before the widget fields are bound, because the notify call
        // that binds them comes after it.
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on every listener registered in onCreate, which is this fragment
        // itself, so the fields are bound against the newly created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each call returns a new builder with its own argument bundle, so builders are not shared
     * between fragments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never stored; the cast is unchecked and relies on
        // putBean having stored a value of that class.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so a missing id or a null content view
        // leaves the field null. A view whose type differs from the cast throws ClassCastException
        // here.
        username = ((EditText) hasViews.internalFindViewById(R.id.username));
        mobile = ((EditText) hasViews.internalFindViewById(R.id.mobile));
        codePicker = ((CountryCodePicker) hasViews.internalFindViewById(R.id.ccp));
        password = ((EditText) hasViews.internalFindViewById(R.id.password));
        register = ((Button) hasViews.internalFindViewById(R.id.register));
        back = ((Button) hasViews.internalFindViewById(R.id.back));
        {
            // The listener is attached only when the button was found, so a layout without this id
            // silently has no back action.
            if (back!= null) {
                back.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        {
                            // Qualified call so the handler runs the fragment's onBack and not a
                            // method of the anonymous listener.
                            FragmentSignUpV2_.this.onBack();
                        }
                    }

                }
                );
            }
        }
        {
            // Same guard as for back: with no register view in the layout, onRegister can never be
            // triggered by a click.
            if (register!= null) {
                register.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        {
                            FragmentSignUpV2_.this.onRegister();
                        }
                    }

                }
                );
            }
        }
    }

    @Override
    public void connectWiFi(final String ssidName, final String password) {
        // The last argument to runTask is a delay in milliseconds; zero means no added delay, but
        // the superclass call still runs on the UI thread, not inline on the calling thread. Both
        // parameters are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // FragmentSignUpV2_.super selects the superclass implementation; an unqualified
                // call would land on this override and post the task again.
                FragmentSignUpV2_.super.connectWiFi(ssidName, password);
            }

        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean success) {
        // The result flag is captured and passed unchanged, so the superclass receives the value
        // as it stood at the time of the call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.onWiFiResult(success);
            }

        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel responseModel) {
        // Like every ResponseModel callback below, this captures the model reference and hands it
        // to the superclass on the UI thread; the object is passed by reference, so changes made
        // to it before the task runs are visible to the superclass.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.authUserInfo(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.authLogin(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel responseModel) {
        // As with the other auth callbacks, the superclass method runs later on the UI thread, so
        // code that calls it must not expect its effects to be in place when the call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.authRegister(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.authRegisterVerify(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.hubRemove(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.removeShareDevice(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.deviceList(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.authRegisterResend(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.authChangePassword(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.authResetPasswordCode(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.authResetPasswordVerify(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.authResetPasswordVerifyByPhone(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.hubSendMsg(responseModel);
            }

        }
        , 0);
    }

    /**
     * Status updates follow the same posting pattern; several calls in quick succession are queued
     * and run in the order they were posted, since all use the same zero delay.
     */
    @Override
    public void deviceStatus(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.deviceStatus(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.addDevice(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.secalarmdismiss(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.secalarmtimeout(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.removeDevice(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.bindDevice(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.hubList(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.serverport(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.getSystemParams(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.addShareDevice(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.shareDeviceList(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.hubRename(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.authResetPasswordByPhone(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.device_log_report(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.renameDevice(responseModel);
            }

        }
        , 0);
    }

    /**
     * The weather response is dispatched like the others; onWeatherUpdated below is posted
     * separately, so both run on the UI thread.
     */
    @Override
    public void weatherData(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.weatherData(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.hub_log_report(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.SysLogReport(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.city_list(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.authModifyUser(responseModel);
            }

        }
        , 0);
    }

    /**
     * Generic response entry point, dispatched to the UI thread in the same way as the named ones.
     */
    @Override
    public void onResponse(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.onResponse(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.authLogout(responseModel);
            }

        }
        , 0);
    }

    @Override
    public void closeDialog() {
        // Takes no arguments, so nothing is captured; only the superclass call is posted.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.closeDialog();
            }

        }
        , 0);
    }

    @Override
    public void onError(final Object... reason) {
        // Unlike every other forwarding method here, this one is posted with a delay of 1000
        // milliseconds, so the error handling in the superclass runs about one second after the
        // call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The varargs array is captured as a single reference and passed on as the same
                // array, so the superclass receives exactly the arguments given to this call.
                FragmentSignUpV2_.super.onError(reason);
            }

        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean success, final String message, final String title, final String btnPositive, final String btnNegative, final boolean cancellable) {
        // All six arguments are captured, so the dialog content is fixed at call time even though
        // the superclass shows it later on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.showMessage(success, message, title, btnPositive, btnNegative, cancellable);
            }

        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        // Forwarded with zero delay like the other callbacks.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentSignUpV2_.super.onWeatherUpdated();
            }

        }
        , 0);
    }

    /**
     * Builds the fragment subclass while returning the base type, so callers that use the builder
     * get the binding and UI-thread behaviour defined above.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentSignUpV2>
    {


        @Override
        public FragmentSignUpV2 build() {
            // The concrete subclass is created so that view binding and main-thread dispatch
            // apply; creating the base class directly would skip both.
            FragmentSignUpV2_ fragment_ = new FragmentSignUpV2_();
            // args is the bundle collected by the builder's argument methods; it is set before the
            // fragment is returned and attached to any host.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
