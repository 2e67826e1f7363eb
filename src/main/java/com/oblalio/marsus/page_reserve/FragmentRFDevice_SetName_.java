/*
 * Subclass of FragmentRFDevice_SetName that adds view lookup, a per-instance bean registry and
 * main-thread delivery of many callbacks. onCreate makes this instance's view-change notifier
 * current while init_ and the parent's onCreate run, then restores the earlier one. onCreateView
 * keeps the root view in contentView_ so internalFindViewById can search it, and onViewCreated
 * then fires the notifier. Each overridden callback wraps the parent's method of the same name in
 * a Runnable handed to UiThreadExecutor, so the parent code runs on the main thread. The nested
 * builder creates this subclass and attaches its argument Bundle.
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

public final class FragmentRFDevice_SetName_
    extends FragmentRFDevice_SetName
    implements BeanHolder, HasViews
{

    /**
     * Notifier owned by this instance; it is current only during onCreate, so registrations made
     * then attach here, and it is fired once from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; null before the view is created and after onDestroyView, and in
     * both cases internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Class-keyed store behind getBean and putBean; a second putBean for the same class replaces
     * the first value, and an unknown key reads as null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * The notifier swap must surround both init_ and the parent's onCreate, so any view-change
     * listener registered during that setup lands on this instance's notifier and not on whichever
     * one was current before.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current until now, so it can be put
        // back after setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate while this instance's notifier is current; its body is empty.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back means later registrations from other components go to
        // their own notifier, not to this fragment's.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Searches the stored root view; the generic return type lets callers assign the result to any
     * View subtype, so a wrong type fails as a ClassCastException at the call site.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's onCreateView is asked first, and its view is used whenever it returns one.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback layout inflation with attachToRoot false, because the fragment manager adds
            // the returned view to the container itself.
            contentView_ = inflater.inflate(R.layout.fragment_rf_device_set_name, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference after the parent tears down the view, so later lookups return
        // null rather than views from the destroyed hierarchy.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the parent's onViewCreated, when contentView_ is already set, so listeners
        // can find child views through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each call returns a fresh builder; its build method yields an instance of this subclass with
     * the collected arguments.
     */
    public static FragmentRFDevice_SetName_.FragmentBuilder_ builder() {
        return new FragmentRFDevice_SetName_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        // Unchecked cast: an unknown key gives null, and the stored value must really be of the
        // key's class or the caller gets a ClassCastException.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        // Stores the value under its class key with no type check beyond the generic signature;
        // null values are accepted by HashMap.
        beans_.put(key, value);
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Every callback from here on follows one pattern: the arguments are captured as finals
        // and the parent's method of the same name is scheduled on the main thread, here with a
        // delay of 0 milliseconds.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the parent's connectWiFi; an unqualified call
                // would land in this override again and reschedule itself without end.
                FragmentRFDevice_SetName_.super.connectWiFi(ssid, pass);
            }
        }, 0);
    }

    @Override
    public void onWiFiResult(final boolean isSuccessful) {
        // Same forwarding as above; the boolean result is captured so the parent sees the value
        // given at call time.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.onWiFiResult(isSuccessful);
            }
        }, 0);
    }

    @Override
    public void authUserInfo(final ResponseModel responseModel) {
        // The ResponseModel reference is captured and forwarded unchanged to the parent's handler
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.authUserInfo(responseModel);
            }
        }, 0);
    }

    @Override
    public void authLogin(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.authLogin(responseModel);
            }
        }, 0);
    }

    @Override
    public void authRegister(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.authRegister(responseModel);
            }
        }, 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.authRegisterVerify(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubRemove(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.hubRemove(responseModel);
            }
        }, 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.removeShareDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void deviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.deviceList(responseModel);
            }
        }, 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.authRegisterResend(responseModel);
            }
        }, 0);
    }

    @Override
    public void authChangePassword(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.authChangePassword(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.authResetPasswordCode(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.authResetPasswordVerify(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.authResetPasswordVerifyByPhone(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.hubSendMsg(responseModel);
            }
        }, 0);
    }

    @Override
    public void deviceStatus(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.deviceStatus(responseModel);
            }
        }, 0);
    }

    @Override
    public void addDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.addDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.secalarmdismiss(responseModel);
            }
        }, 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.secalarmtimeout(responseModel);
            }
        }, 0);
    }

    @Override
    public void removeDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.removeDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void bindDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.bindDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.hubList(responseModel);
            }
        }, 0);
    }

    @Override
    public void serverport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.serverport(responseModel);
            }
        }, 0);
    }

    @Override
    public void getSystemParams(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.getSystemParams(responseModel);
            }
        }, 0);
    }

    @Override
    public void addShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.addShareDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.shareDeviceList(responseModel);
            }
        }, 0);
    }

    @Override
    public void hubRename(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.hubRename(responseModel);
            }
        }, 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.authResetPasswordByPhone(responseModel);
            }
        }, 0);
    }

    @Override
    public void device_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.device_log_report(responseModel);
            }
        }, 0);
    }

    @Override
    public void renameDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.renameDevice(responseModel);
            }
        }, 0);
    }

    @Override
    public void weatherData(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.weatherData(responseModel);
            }
        }, 0);
    }

    @Override
    public void hub_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.hub_log_report(responseModel);
            }
        }, 0);
    }

    @Override
    public void SysLogReport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.SysLogReport(responseModel);
            }
        }, 0);
    }

    @Override
    public void city_list(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.city_list(responseModel);
            }
        }, 0);
    }

    @Override
    public void authModifyUser(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.authModifyUser(responseModel);
            }
        }, 0);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // The general response callback is scheduled the same way as the named ones, with no
        // delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.onResponse(response);
            }
        }, 0);
    }

    @Override
    public void authLogout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.authLogout(responseModel);
            }
        }, 0);
    }

    @Override
    public void closeDialog() {
        // No arguments to capture; only the parent's closeDialog is scheduled on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.closeDialog();
            }
        }, 0);
    }

    @Override
    public void onError(final Object... responseModel) {
        // Unlike every other callback in this class, errors are scheduled with a 1000 ms delay, so
        // the parent's onError runs about one second after this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The varargs array is passed through as a single Object[], so the parent receives
                // the same elements the caller supplied.
                FragmentRFDevice_SetName_.super.onError(responseModel);
            }
        }, 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six message arguments are captured and forwarded unchanged to the parent's
        // showMessage.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentRFDevice_SetName_.super.onWeatherUpdated();
            }
        }, 0);
    }

    /**
     * Builder typed to return the parent class while creating this subclass, so the setup above
     * applies to fragments made through builder().
     */
    @SuppressWarnings({
        "unchecked"
    })
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentRFDevice_SetName_.FragmentBuilder_, FragmentRFDevice_SetName>
    {


        @Override
        public FragmentRFDevice_SetName build() {
            // A new instance per build call; it is returned typed as FragmentRFDevice_SetName.
            FragmentRFDevice_SetName_ fragment_ = new FragmentRFDevice_SetName_();
            // args is the Bundle filled through the inherited FragmentBuilder methods before
            // build.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
