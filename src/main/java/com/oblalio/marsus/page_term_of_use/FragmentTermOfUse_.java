/*
 * Extends FragmentTermOfUse with the view lifecycle and thread routing it needs to run. onCreate
 * makes the fragment's own OnViewChangedNotifier current while the parent's onCreate runs.
 * onCreateView keeps the root view in contentView_, inflating R.layout.fragment_term_of_use if the
 * parent gives none, and onViewCreated fires that notifier so listeners can find children through
 * internalFindViewById. Each override from connectWiFi onward wraps the parent's method in a
 * Runnable handed to UiThreadExecutor, so the caller returns at once and the work runs later on
 * the main thread. A class-keyed bean map and a builder round it out.
 */
package com.oblalio.marsus.page_term_of_use;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblalio.marsus.R;
import com.oblalio.marsus.models.ResponseModel;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentTermOfUse_
    extends FragmentTermOfUse
    implements BeanHolder, HasViews
{

    /**
     * Listener registry fired from onViewCreated; it is current only for the span of onCreate, so
     * listeners that register during the parent's onCreate land here rather than in another
     * component's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the fragment, set in onCreateView and cleared in onDestroyView;
     * internalFindViewById searches only inside it, so lookups outside that window return null.
     */
    private View contentView_;
    /**
     * Holds at most one bean per class key; putBean with a key already present replaces the
     * earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is kept so it can be put
        // back after super.onCreate; without the restore, later registrations elsewhere would keep
        // going to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent's onCreate while this fragment's notifier is current; its body is
        // empty, so the call changes no state.
        initBeforeOnCreate_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null when no view exists, before onCreateView or after onDestroyView. The cast is
        // unchecked, so if the caller's T differs from the real view type, the ClassCastException
        // surfaces where the result is assigned, not here.
        return (T)((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gives the parent's onCreateView the first chance to supply a view; only a null result
        // makes the fragment fall back to its own layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to
            // container itself; passing true would attach it twice.
            contentView_ = inflater.inflate(R.layout.fragment_term_of_use, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference after super.onDestroyView lets the old view hierarchy be
        // collected and makes later internalFindViewById calls return null instead of stale views.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so listeners see a view the parent has already
        // set up; they reach children through internalFindViewById on contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void initBeforeOnCreate_(Bundle savedInstanceState) {
        
    }

    /**
     * Alternative to newInstance: both give a FragmentTermOfUse_ carrying an arguments Bundle, the
     * builder collecting that Bundle before build().
     */
    public static FragmentTermOfUse_.FragmentBuilder_ builder() {
        return new FragmentTermOfUse_.FragmentBuilder_();
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Returns null for a class never passed to putBean; the unchecked cast holds as long as
        // beans arrive only through putBean, whose signature ties each bean to its key's type.
        return((T) beans_ .get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Returns at once; the Runnable is posted to the main thread's queue with zero delay, so
        // the parent's connectWiFi runs on a later main-thread turn even when this is called from
        // the main thread, and tasks posted with equal delay run in the order they were posted.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches FragmentTermOfUse's implementation, not this
                // override; a plain connectWiFi call here would post itself again without end.
                FragmentTermOfUse_ .super.connectWiFi(ssid, pass);
            }
        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean isSuccess) {
        // isSuccess is captured when the Runnable is created, so the parent sees the value from
        // call time, on the main thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.onWiFiResult(isSuccess);
            }
        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel responseModel) {
        // The ResponseModel reference, not a copy, is captured; if the caller changes that object
        // before the main thread runs this task, the parent sees the changed state.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.authUserInfo(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.authLogin(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.authRegister(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.authRegisterVerify(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.hubRemove(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.removeShareDevice(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.deviceList(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.authRegisterResend(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.authChangePassword(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.authResetPasswordCode(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.authResetPasswordVerify(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.authResetPasswordVerifyByPhone(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.hubSendMsg(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.deviceStatus(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.addDevice(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.secalarmdismiss(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel responseModel) {
        // Each wrapper posts its own Runnable; two responses arriving together become two tasks
        // that run one after the other, never concurrently, since the main thread runs queued
        // tasks one at a time.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.secalarmtimeout(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.removeDevice(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.bindDevice(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.hubList(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.serverport(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.getSystemParams(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.addShareDevice(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.shareDeviceList(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.hubRename(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.authResetPasswordByPhone(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.device_log_report(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.renameDevice(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.weatherData(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.hub_log_report(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.SysLogReport(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.city_list(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.authModifyUser(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void onResponse(final ResponseModel responseModel) {
        // A call to any wrapped method, even from code already on the main thread, queues a task
        // instead of running inline, so state it changes is not yet visible to the caller's next
        // line.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.onResponse(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel responseModel) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.authLogout(responseModel);
            }
        }
        , 0);
    }

    @Override
    public void closeDialog() {
        // Posted with zero delay, so it runs before an onError posted at the same moment, which
        // waits 1000 ms.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.closeDialog();
            }
        }
        , 0);
    }

    @Override
    public void onError(final Object... messages) {
        // With the 1000 ms delay, an error reported at time t reaches the parent at about t+1000
        // ms, after any zero-delay tasks such as closeDialog or showMessage posted within that
        // second.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // messages is the caller's varargs array itself, captured by reference and passed
                // on to the parent's varargs without being wrapped again.
                FragmentTermOfUse_ .super.onError(messages);
            }
        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six arguments are captured at call time, so the parent's showMessage runs on the
        // main thread, where Android requires view work to happen.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentTermOfUse_ .super.onWeatherUpdated();
            }
        }
        , 0);
    }

    /**
     * Builder whose build() returns the FragmentTermOfUse_ subclass typed as FragmentTermOfUse, so
     * callers get the view and thread handling above without naming this class.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentTermOfUse_.FragmentBuilder_, FragmentTermOfUse>
    {


        @Override
        public FragmentTermOfUse build() {
            FragmentTermOfUse_ fragment_ = new FragmentTermOfUse_();
            // args is the Bundle the FragmentBuilder collected; it is set right after construction
            // because setArguments must come before the fragment is added.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
