/*
 * Extends FragmentAlarmsOld to supply its content view, fill its rv and msg fields, and move a
 * long list of callbacks onto the main thread. onCreate registers this fragment on its own
 * OnViewChangedNotifier, and onCreateView keeps the content view. onViewCreated then fires the
 * notifier, so onViewChanged looks up rv and msg before onResume builds the list. Each callback
 * override wraps a call to the FragmentAlarmsOld version of the same method in a Runnable and
 * hands it to UiThreadExecutor.runTask. That runs the work on the main thread, with no delay
 * except for onError, which waits 1000 ms. Objects can also be stored and fetched by class through
 * getBean and putBean.
 */
package com.oblalio.marsus.page_alarms;

import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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

public final class FragmentAlarmsOld_ extends FragmentAlarmsOld
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * The notifier for this fragment alone; onCreate lets init_ register on it, and onViewCreated
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds at most one object per class for getBean and putBean; putting a second object for the
     * same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, internalFindViewById
     * returns null for every id.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one, so the registration in
        // init_ lands on it. It returns the old notifier, so that one can be put back once
        // super.onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks ids up only inside this fragment's own content view, so before onCreateView or
        // after onDestroyView every lookup gives null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the base class wins; only when it is null is fragment_alarms_old
        // inflated, and attachToRoot is false, so the view is not added to container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_alarms_old, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // rv and msg are dropped along with the view, so the fragment keeps no reference to views
        // that are gone; onViewChanged sets them again when a new view is created.
        rv = null;
        msg = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whatever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here calls onViewChanged on this fragment once the view exists, so
        // rv and msg are set before onResume reaches makeAdapter.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Another way to create the fragment besides newInstance: the builder collects arguments,
        // and build makes a FragmentAlarmsOld_ that carries them.
        return new FragmentBuilder_();
    }

    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public <T> T getBean(Class<T> t) {
        // Returns null for a class that was never put.
        return (T) beans_.get(t);
    }

    @Override
    public <T> void putBean(Class<T> t, T object) {
        beans_.put(t, object);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts expect the rv and msg ids in the layout to be a RecyclerView and a TextView;
        // an id missing from the view leaves its field null.
        rv = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        msg = (TextView) hasViews.internalFindViewById(R.id.msg);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentAlarmsOld_.FragmentBuilder_, FragmentAlarmsOld> {


        @Override
        public FragmentAlarmsOld build() {
            FragmentAlarmsOld_ fragment_ = new FragmentAlarmsOld_();
            // args is the argument Bundle that FragmentBuilder collects.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String key) {
        // This and each override below hand the call to UiThreadExecutor, which runs it on the
        // main thread after the given delay; the parameters are final so the Runnable can capture
        // them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // FragmentAlarmsOld_.super names the method this fragment inherits. A plain call
                // to connectWiFi would re-enter this override and post the task again, over and
                // over.
                FragmentAlarmsOld_.super.connectWiFi(ssid, key);
            }
        }
        , 0L);
    }

    @Override
    public void onWiFiResult(final boolean ok) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.onWiFiResult(ok);
            }
        }
        , 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel requestModel) {
        // The ResponseModel is passed on as received; this class reads none of its fields.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.authUserInfo(requestModel);
            }
        }
        , 0L);
    }

    @Override
    public void authLogin(final ResponseModel loginModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.authLogin(loginModel);
            }
        }
        , 0L);
    }

    @Override
    public void authRegister(final ResponseModel requestModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.authRegister(requestModel);
            }
        }
        , 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel requestModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.authRegisterVerify(requestModel);
            }
        }
        , 0L);
    }

    @Override
    public void hubRemove(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.hubRemove(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.removeShareDevice(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void deviceList(final ResponseModel arrivedModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.deviceList(arrivedModel);
            }
        }
        , 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel arrivedModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.authRegisterResend(arrivedModel);
            }
        }
        , 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel requestModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.authChangePassword(requestModel);
            }
        }
        , 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel requestModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.authResetPasswordCode(requestModel);
            }
        }
        , 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel requestModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.authResetPasswordVerify(requestModel);
            }
        }
        , 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel requestModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.authResetPasswordVerifyByPhone(requestModel);
            }
        }
        , 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel arrivedModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.hubSendMsg(arrivedModel);
            }
        }
        , 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel arrivedModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.deviceStatus(arrivedModel);
            }
        }
        , 0L);
    }

    @Override
    public void addDevice(final ResponseModel requestModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.addDevice(requestModel);
            }
        }
        , 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel responseModel) {
        // Neither FragmentAlarmsOld nor this class handles a dismiss reply itself, so the posted
        // call runs the inherited handler.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.secalarmdismiss(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel responseModel) {
        // An alarm timeout reply takes the same route, to the handler FragmentAlarmsOld inherits.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.secalarmtimeout(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void removeDevice(final ResponseModel requestModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.removeDevice(requestModel);
            }
        }
        , 0L);
    }

    @Override
    public void bindDevice(final ResponseModel requestModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.bindDevice(requestModel);
            }
        }
        , 0L);
    }

    @Override
    public void hubList(final ResponseModel requestModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.hubList(requestModel);
            }
        }
        , 0L);
    }

    @Override
    public void serverport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.serverport(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel arrivedModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.getSystemParams(arrivedModel);
            }
        }
        , 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.addShareDevice(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.shareDeviceList(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void hubRename(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.hubRename(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel requestModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.authResetPasswordByPhone(requestModel);
            }
        }
        , 0L);
    }

    @Override
    public void device_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.device_log_report(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void renameDevice(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.renameDevice(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void weatherData(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.weatherData(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.hub_log_report(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.SysLogReport(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void city_list(final ResponseModel city_list) {
        UiThreadExecutor.runTask("", new Runnable() {
            // The parameter shares the method's name; inside run it refers to the captured
            // ResponseModel.
            @Override
            public void run() {
                FragmentAlarmsOld_.super.city_list(city_list);
            }
        }
        , 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel registeredModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.authModifyUser(registeredModel);
            }
        }
        , 0L);
    }

    @Override
    public void onResponse(final ResponseModel responseModel) {
        // Generic responses reach the main thread the same way as the named ones above.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.onResponse(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void authLogout(final ResponseModel responseModel) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.authLogout(responseModel);
            }
        }
        , 0L);
    }

    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Even the no-argument calls, such as closing the dialog, go through the executor
                // rather than running on the caller's thread.
                FragmentAlarmsOld_.super.closeDialog();
            }
        }
        , 0L);
    }

    @Override
    public void onError(final Object... error) {
        // Only the error handler is delayed, by 1000 ms, so it runs about a second after the call
        // rather than as soon as the main thread is free.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // error is the caller's varargs array itself, so any change made to it during that
                // second is what the handler sees.
                FragmentAlarmsOld_.super.onError(error);
            }
        }
        , 1000L);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six arguments are captured as they were at the call; the message appears only when
        // the main thread runs this task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }
        , 0L);
    }

    @Override
    public void onWeatherUpdated() {
        // The weather update notice is deferred to the main thread like the rest.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentAlarmsOld_.super.onWeatherUpdated();
            }
        }
        , 0L);
    }
}
