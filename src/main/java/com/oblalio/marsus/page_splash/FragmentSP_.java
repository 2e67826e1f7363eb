/*
 * Extends FragmentSP with layout inflation, view-ready notification, a small bean store and
 * UI-thread dispatch, using the AndroidAnnotations support classes. onCreate temporarily makes
 * onViewChangedNotifier_ the current notifier while init_ registers this fragment on it. Later,
 * onViewCreated fires onViewChanged, which calls afterView. The callbacks and dialog methods
 * overridden here each wrap the FragmentSP or base-class version in a Runnable posted through
 * UiThreadExecutor. Those posts have zero delay, except onError, which waits 1000 ms.
 * FragmentSP.newInstance and FragmentBuilder_ both create instances of this class, so the splash
 * chain always runs through these overrides.
 */
package com.oblalio.marsus.page_splash;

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

public final class FragmentSP_
    extends FragmentSP
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view held from onCreateView until onDestroyView; it is null outside that span, and
     * internalFindViewById relies on that.
     */
    private View contentView_;
    /**
     * Notifier for this fragment's view-change listeners; it is installed as the current notifier
     * only during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class, written by putBean and read by getBean; a class that was never
     * put yields null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after super.onCreate, so the registration in
        // init_ lands on this fragment's notifier and the one that was current before is left as
        // it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked; asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class takes priority; fragment_splash is inflated only when the
        // parent returns null, and attachToRoot is false because the fragment manager adds the
        // view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_splash, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference releases the old view hierarchy while the fragment object lives
        // on, and it makes later lookups return null.
        this.contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification comes after the parent's onViewCreated, so afterView runs only once the
        // view exists, and it runs again for each new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Alternative to newInstance: arguments are collected on the builder, and build passes them to
     * a new FragmentSP_.
     */
    public static FragmentSP_.FragmentBuilder_ builder() {
        return new FragmentSP_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast; storing a bean under a class it is not an instance of leads to a
        // ClassCastException in the caller.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Passes the view-ready event on to afterView in FragmentSP.
        afterView();
    }

    @Override
    public void connectWiFi(final String SSID, final String pass) {
        // Posts the parent's connectWiFi to the UI thread with zero delay; inside the anonymous
        // Runnable a bare super would refer to Runnable's parent, so FragmentSP_.super is needed
        // to reach the overridden method.
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.connectWiFi(SSID, pass);
                }
            }
        , 0L);
    }

    @Override
    public void onWiFiResult(final boolean isResultOk) {
        // Parameters are final so the Runnable can capture them; the value is read when the posted
        // task runs.
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.onWiFiResult(isResultOk);
                }
            }
        , 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        // The auth callbacks from here on use the same wrapper, so the parent's handlers run on
        // the UI thread no matter which thread calls them.
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.authUserInfo(r);
                }
            }
        , 0L);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.authLogin(r);
                }
            }
        , 0L);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.authRegister(r);
                }
            }
        , 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.authRegisterVerify(r);
                }
            }
        , 0L);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.hubRemove(r);
                }
            }
        , 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.removeShareDevice(r);
                }
            }
        , 0L);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.deviceList(r);
                }
            }
        , 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.authRegisterResend(r);
                }
            }
        , 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.authChangePassword(r);
                }
            }
        , 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.authResetPasswordCode(r);
                }
            }
        , 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.authResetPasswordVerify(r);
                }
            }
        , 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.authResetPasswordVerifyByPhone(r);
                }
            }
        , 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.hubSendMsg(r);
                }
            }
        , 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.deviceStatus(r);
                }
            }
        , 0L);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.addDevice(r);
                }
            }
        , 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.secalarmdismiss(r);
                }
            }
        , 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.secalarmtimeout(r);
                }
            }
        , 0L);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.removeDevice(r);
                }
            }
        , 0L);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.bindDevice(r);
                }
            }
        , 0L);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.hubList(r);
                }
            }
        , 0L);
    }

    @Override
    public void serverport(final ResponseModel r) {
        // The posted task runs FragmentSP's serverport, which sets ServerPort and WS_URL and then
        // sends the websocket port request, all on the UI thread.
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.serverport(r);
                }
            }
        , 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        // Because this is posted, the choice between the showcase and the main page, and the
        // fragment switch, happen on the UI thread.
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.getSystemParams(r);
                }
            }
        , 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.addShareDevice(r);
                }
            }
        , 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.shareDeviceList(r);
                }
            }
        , 0L);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.hubRename(r);
                }
            }
        , 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.authResetPasswordByPhone(r);
                }
            }
        , 0L);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.device_log_report(r);
                }
            }
        , 0L);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.renameDevice(r);
                }
            }
        , 0L);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.weatherData(r);
                }
            }
        , 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.hub_log_report(r);
                }
            }
        , 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.SysLogReport(r);
                }
            }
        , 0L);
    }

    @Override
    public void city_list(final ResponseModel r) {
        // The isResumed check in FragmentSP's city_list runs when this task executes, so it sees
        // the page state at that moment rather than when the reply arrived.
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.city_list(r);
                }
            }
        , 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.authModifyUser(r);
                }
            }
        , 0L);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // Generic response entry point, forwarded the same way as the named callbacks.
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.onResponse(response);
                }
            }
        , 0L);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.authLogout(r);
                }
            }
        , 0L);
    }

    /**
     * Builder whose args come from FragmentBuilder; build hands them to a new FragmentSP_ just as
     * newInstance does with its bundle.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentSP_.FragmentBuilder_, FragmentSP>
    {


        @Override
        public FragmentSP build() {
            FragmentSP_ fragment_ = new FragmentSP_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    @Override
    public void closeDialog() {
        // onRetry calls closeDialog and then login straight away, so the close is only queued
        // while the login request is already being sent.
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.closeDialog();
                }
            }
        , 0L);
    }

    @Override
    public void onError(final Object... params) {
        // Unlike the other wrappers, the error handler runs 1000 ms later, so during that second
        // the splash page stays as it is, and a failure in any step appears only after the wait.
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.onError(params);
                }
            }
        , 1000L);
    }

    @Override
    public void showMessage(final boolean isOkMode, final String msg, final String title, final String posBtnText, final String negBtnText, final boolean isCancelable) {
        // All six dialog settings are captured as finals and passed on unchanged to the parent's
        // showMessage.
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.showMessage(isOkMode, msg, title, posBtnText, negBtnText, isCancelable);
                }
            }
        , 0L);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.onWeatherUpdated();
                }
            }
        , 0L);
    }

    @Override
    public void showError(final boolean isOkMode) {
        // Dispatched to the UI thread like the others; the parameter is handed to FragmentSP's
        // showError unchanged.
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.showError(isOkMode);
                }
            }
        , 0L);
    }

    @Override
    public void handleLoginResult(final ResponseModel r) {
        // Called from the login request callback; posting it puts the user save, the failure
        // dialog and the city list request on the UI thread.
        UiThreadExecutor.runTask(
            "", 
            new Runnable() {
                @Override
                public void run() {
                    FragmentSP_.super.handleLoginResult(r);
                }
            }
        , 0L);
    }

}
