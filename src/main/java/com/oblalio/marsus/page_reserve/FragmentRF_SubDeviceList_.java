/*
 * Subclass of FragmentRF_SubDeviceList that adds AndroidAnnotations support. It inflates the
 * fragment_rf_sub_device_list layout when the parent supplies no view, keeps that view for id
 * lookups, and fires the view-changed notifier once the view exists. Nearly every other public
 * override wraps a call to the parent's method of the same name in a Runnable and hands it to
 * UiThreadExecutor, so callbacks from any thread run on the main thread. Instances come from
 * builder(), whose build() returns this subclass, so those wrappers take effect. A per-instance
 * class-to-object map serves the BeanHolder contract.
 */
package com.oblalio.marsus.page_reserve;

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
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Meets BeanHolder through beans_ and HasViews through internalFindViewById; being final, no
 * further subclass can override its wrappers.
 */
public final class FragmentRF_SubDeviceList_
    extends FragmentRF_SubDeviceList
    implements BeanHolder, HasViews
{

    /**
     * Per-instance notifier. Listeners that register while it is installed as the static current
     * notifier during onCreate are told in onViewCreated that the view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by their class, so only one instance per class is held; a second putBean
     * with the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();
    /**
     * Root view of the fragment, set in onCreateView and cleared in onDestroyView; it is null
     * outside that window.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the static current one and keeps the previous one.
        // Anything that registers during init_ and the parent's onCreate then binds to this
        // fragment. Restoring the previous notifier afterwards stops later registrations from
        // landing here, including when one fragment is created inside another.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ has an empty body, so for now only the parent's onCreate runs under the swapped
        // notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Looks up a child of contentView_. It returns null before onCreateView, after onDestroyView,
     * or when the id is absent. The cast is unchecked, so a wrong T shows up as a
     * ClassCastException where the result is assigned, not here.
     */
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to build the view, and its result is used whenever it
        // is non-null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback inflation uses attachToRoot false because the fragment system adds the
            // returned view to the container itself; attaching it here as well would give the view
            // a parent before the framework adds it.
            contentView_ = inflater.inflate(R.layout.fragment_rf_sub_device_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference after the parent's teardown lets the old view hierarchy be
        // collected. internalFindViewById then returns null until the next onCreateView.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so registered listeners see views the parent has
        // already set up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Starts a builder whose build() creates FragmentRF_SubDeviceList_, so callers get the
     * subclass with the main-thread wrappers even though the declared return type is the parent.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public<T >T getBean(Class<T> beanClass) {
        // Returns null when nothing was stored for beanClass. The cast is unchecked, but putBean's
        // signature keeps each stored value matching its key type unless raw types are used.
        return ((T) beans_.get(beanClass));
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void connectWiFi(final String ssid, final String pass) {
        // Posts the parent's connectWiFi to the main thread with delay 0 instead of running it on
        // the calling thread. The parameters are final so the Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // The qualified super call goes straight to the parent's implementation. Calling
                // connectWiFi on this would hit this override again and keep re-posting itself.
                FragmentRF_SubDeviceList_.super.connectWiFi(ssid, pass);
            }

        }
        , 0);
    }

    public void onWiFiResult(final boolean isConnected) {
        // The boolean is captured by value, so the posted call sees the result as it was when the
        // callback fired.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.onWiFiResult(isConnected);
            }

        }
        , 0);
    }

    public void authUserInfo(final ResponseModel r) {
        // Each ResponseModel handler from here on has the same shape: capture the model, post to
        // the main thread with delay 0, then call the parent's version. The model is captured by
        // reference, so any change made to it before the task runs is visible to the parent.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.authUserInfo(r);
            }

        }
        , 0);
    }

    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.authLogin(r);
            }

        }
        , 0);
    }

    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.authRegister(r);
            }

        }
        , 0);
    }

    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.authRegisterVerify(r);
            }

        }
        , 0);
    }

    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.hubRemove(r);
            }

        }
        , 0);
    }

    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.removeShareDevice(r);
            }

        }
        , 0);
    }

    public void deviceList(final ResponseModel response) {
        // deviceList is forwarded the same way, so two quick responses reach the parent in the
        // order their tasks are queued on the main thread, never at the same time.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.deviceList(response);
            }

        }
        , 0);
    }

    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.authRegisterResend(r);
            }

        }
        , 0);
    }

    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.authChangePassword(r);
            }

        }
        , 0);
    }

    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.authResetPasswordCode(r);
            }

        }
        , 0);
    }

    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.authResetPasswordVerify(r);
            }

        }
        , 0);
    }

    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.authResetPasswordVerifyByPhone(r);
            }

        }
        , 0);
    }

    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.hubSendMsg(r);
            }

        }
        , 0);
    }

    public void deviceStatus(final ResponseModel responseModel) {
        // Handlers whose parameter is named responseModel behave exactly like those taking r; only
        // the parameter name differs.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.deviceStatus(responseModel);
            }

        }
        , 0);
    }

    public void addDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.addDevice(responseModel);
            }

        }
        , 0);
    }

    public void secalarmdismiss(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.secalarmdismiss(responseModel);
            }

        }
        , 0);
    }

    public void secalarmtimeout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.secalarmtimeout(responseModel);
            }

        }
        , 0);
    }

    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.removeDevice(r);
            }

        }
        , 0);
    }

    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.bindDevice(r);
            }

        }
        , 0);
    }

    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.hubList(r);
            }

        }
        , 0);
    }

    public void serverport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.serverport(responseModel);
            }

        }
        , 0);
    }

    public void getSystemParams(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.getSystemParams(responseModel);
            }

        }
        , 0);
    }

    public void addShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.addShareDevice(responseModel);
            }

        }
        , 0);
    }

    public void shareDeviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.shareDeviceList(responseModel);
            }

        }
        , 0);
    }

    public void hubRename(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.hubRename(responseModel);
            }

        }
        , 0);
    }

    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.authResetPasswordByPhone(r);
            }

        }
        , 0);
    }

    public void device_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.device_log_report(responseModel);
            }

        }
        , 0);
    }

    public void renameDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.renameDevice(responseModel);
            }

        }
        , 0);
    }

    public void weatherData(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.weatherData(responseModel);
            }

        }
        , 0);
    }

    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.hub_log_report(r);
            }

        }
        , 0);
    }

    public void SysLogReport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.SysLogReport(responseModel);
            }

        }
        , 0);
    }

    public void city_list(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.city_list(responseModel);
            }

        }
        , 0);
    }

    public void authModifyUser(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.authModifyUser(responseModel);
            }

        }
        , 0);
    }

    public void onResponse(final ResponseModel response) {
        // onResponse is wrapped like the specific handlers. If the parent's onResponse calls one
        // of those handlers on this, virtual dispatch reaches the override, so that inner call is
        // posted again and runs as a separate, later task.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.onResponse(response);
            }

        }
        , 0);
    }

    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.authLogout(r);
            }

        }
        , 0);
    }

    public void closeDialog() {
        // closeDialog takes no arguments, so the Runnable captures only the enclosing fragment.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.closeDialog();
            }

        }
        , 0);
    }

    public void onError(final Object ... args) {
        // The only wrapper with a non-zero delay: the parent's onError runs no sooner than 1000 ms
        // after this call. For example, an error reported at t = 0 is handled around t = 1 s,
        // after any tasks posted with delay 0 in between. The varargs array is passed on as the
        // same array object.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.onError(args);
            }

        }
        , 1000);
    }

    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six arguments are captured at call time and passed to the parent's showMessage in
        // the same order.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.showMessage(isSuccess, message , title, btnPos, btnNeg, isCancelable);
            }

        }
        , 0);
    }

    public void onWeatherUpdated() {
        // A no-argument notification, posted like the others so the parent's onWeatherUpdated runs
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FragmentRF_SubDeviceList_.super.onWeatherUpdated();
            }

        }
        , 0);
    }

    /**
     * Called from onCreate before the parent's onCreate and while this fragment's notifier is
     * installed; anything placed here runs ahead of the parent's initialisation.
     */
    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Builder returned by builder(). It collects fragment arguments in the inherited args bundle
     * until build() is called.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentRF_SubDeviceList>
    {


        @Override
        public FragmentRF_SubDeviceList build() {
            // Creates the subclass rather than FragmentRF_SubDeviceList, so the main-thread
            // wrappers and the layout fallback apply.
            FragmentRF_SubDeviceList_ fragment_ = new FragmentRF_SubDeviceList_();
            // Arguments go through setArguments, which the fragment system keeps and restores when
            // it recreates the fragment, unlike constructor parameters.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
