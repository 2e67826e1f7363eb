/*
 * Extends the test fragment with AndroidAnnotations view binding, a class-keyed bean map and
 * UI-thread dispatch for the server callbacks. In onCreate the fragment registers itself with its
 * own notifier, and onCreateView keeps the root view. onViewCreated then fires that notifier, so
 * onViewChanged looks up the fields and buttons and calls afterView. Each callback override queues
 * the parent implementation on the UI thread through UiThreadExecutor, so the parent code runs on
 * the main thread whichever thread calls in. FragmentBuilder_ creates instances of this subclass
 * with an argument Bundle.
 */
package com.oblalio.marsus.page_api_tests;

import Views.EditText;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.oblalio.marsus.R;
import com.oblalio.marsus.models.ResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentApiTests_
        extends FragmentApiTests
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it is swapped in during onCreate so the listener registration lands
     * here and not on a notifier belonging to another object.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept for internalFindViewById; it is null before onCreateView and after
     * onDestroyView, and lookups then return null.
     */
    private View contentView_;
    /**
     * Holds beans keyed by their class, one entry per class, so a second putBean for the same
     * class replaces the first.
     */
    private Map<Class<?>, Object> get_beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, and it is put back after
        // super.onCreate so the swap does not carry over to objects created later. init_ must run
        // inside this window, or its registration would go to whatever notifier was current
        // instead.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Reads from the cached root; with no root it returns null instead of throwing, and the null
     * checks in onViewChanged depend on that.
     */
    public <T
            extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins; only a null result inflates the fragment's own
        // layout, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_api_tests, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root and the bound fields after the parent teardown drops references to the
        // discarded view tree; they are bound again on the next onViewCreated.
        super.onDestroyView();
        contentView_ = null;
        command = null;
        metaData = null;
        address = null;
    }

    /**
     * Only registers this fragment as a view-changed listener; the savedInstanceState parameter is
     * not read.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, when contentView_ is already set, so
        // onViewChanged can find the child views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry point for building instances through FragmentBuilder_, an alternative to
     * FragmentApiTests.newInstance.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T>T getBean(Class<T> interf) {
        // The cast is unchecked, but the map is filled only through putBean, whose signature ties
        // each value to its key class; a class never put returns null.
        return ((T) get_beans_.get(interf));
    }

    public <T>void putBean(Class<T> interf, T bean) {
        get_beans_.put(interf, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null, and the EditText fields take that null as
        // found, so they may be null afterwards.
        command = ((EditText) hasViews.internalFindViewById(R.id.command));
        metaData = ((EditText) hasViews.internalFindViewById(R.id.metadata));
        address = ((EditText) hasViews.internalFindViewById(R.id.address));
        // Buttons are kept only when found, in a fixed order: login, bind, add, remove, hubs,
        // devices, send; for example, a layout without the bind button yields a six-element list.
        List<Button> tmp_btns = new ArrayList<Button>();
        Button tmp_login = ((Button) hasViews.internalFindViewById(R.id.login));
        Button tmp_bind = ((Button) hasViews.internalFindViewById(R.id.bind));
        Button tmp_add_devices = ((Button) hasViews.internalFindViewById(R.id.add_devices));
        Button tmp_rm_devices = ((Button) hasViews.internalFindViewById(R.id.rm_devices));
        Button tmp_list_hubs = ((Button) hasViews.internalFindViewById(R.id.list_hubs));
        Button tmp_list_devices = ((Button) hasViews.internalFindViewById(R.id.list_devices));
        Button tmp_send_message = ((Button) hasViews.internalFindViewById(R.id.send_message));
        if (tmp_login != null) {
            tmp_btns.add(tmp_login);
        }
        if (tmp_bind != null) {
            tmp_btns.add(tmp_bind);
        }
        if (tmp_add_devices != null) {
            tmp_btns.add(tmp_add_devices);
        }
        if (tmp_rm_devices != null) {
            tmp_btns.add(tmp_rm_devices);
        }
        if (tmp_list_hubs != null) {
            tmp_btns.add(tmp_list_hubs);
        }
        if (tmp_list_devices != null) {
            tmp_btns.add(tmp_list_devices);
        }
        if (tmp_send_message != null) {
            tmp_btns.add(tmp_send_message);
        }
        // btns is replaced as a whole before afterView reads it, so listeners are set on exactly
        // the buttons found in this pass.
        btns = tmp_btns;
        afterView();
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Each override from here on hands the parent call to UiThreadExecutor with a zero delay;
        // the parameters are final so the anonymous Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call runs the parent body; calling connectWiFi on this would
                // re-enter this override and post again endlessly.
                FragmentApiTests_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.onWiFiResult(isConnected);
            }
        }, 0L);
    }

    @Override
    public void authUserInfo(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.authUserInfo(model);
            }
        }, 0L);
    }

    @Override
    public void authLogin(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The parent chain ends in FragmentApiTests.authLogin, so the auth key is stored
                // on the shared user instance from the UI thread when the queued task runs.
                FragmentApiTests_.super.authLogin(model);
            }
        }, 0L);
    }

    @Override
    public void authRegister(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.authRegister(model);
            }
        }, 0L);
    }

    @Override
    public void authRegisterVerify(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.authRegisterVerify(model);
            }
        }, 0L);
    }

    @Override
    public void hubRemove(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.hubRemove(model);
            }
        }, 0L);
    }

    @Override
    public void removeShareDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.removeShareDevice(model);
            }
        }, 0L);
    }

    @Override
    public void deviceList(final ResponseModel model) {
        // Same pattern as above: the device list reply is passed unchanged to the parent on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.deviceList(model);
            }
        }, 0L);
    }

    @Override
    public void authRegisterResend(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.authRegisterResend(model);
            }
        }, 0L);
    }

    @Override
    public void authChangePassword(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.authChangePassword(model);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.authResetPasswordCode(model);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.authResetPasswordVerify(model);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.authResetPasswordVerifyByPhone(model);
            }
        }, 0L);
    }

    @Override
    public void hubSendMsg(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.hubSendMsg(model);
            }
        }, 0L);
    }

    @Override
    public void deviceStatus(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.deviceStatus(model);
            }
        }, 0L);
    }

    @Override
    public void addDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.addDevice(model);
            }
        }, 0L);
    }

    @Override
    public void secalarmdismiss(final ResponseModel model) {
        // Same pattern; the alarm dismiss and timeout callbacks below differ only in which parent
        // method they reach.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.secalarmdismiss(model);
            }
        }, 0L);
    }

    @Override
    public void secalarmtimeout(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.secalarmtimeout(model);
            }
        }, 0L);
    }

    @Override
    public void removeDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.removeDevice(model);
            }
        }, 0L);
    }

    @Override
    public void bindDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.bindDevice(model);
            }
        }, 0L);
    }

    @Override
    public void hubList(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.hubList(model);
            }
        }, 0L);
    }

    @Override
    public void serverport(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.serverport(model);
            }
        }, 0L);
    }

    @Override
    public void getSystemParams(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.getSystemParams(model);
            }
        }, 0L);
    }

    @Override
    public void addShareDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.addShareDevice(model);
            }
        }, 0L);
    }

    @Override
    public void shareDeviceList(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.shareDeviceList(model);
            }
        }, 0L);
    }

    @Override
    public void hubRename(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.hubRename(model);
            }
        }, 0L);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.authResetPasswordByPhone(model);
            }
        }, 0L);
    }

    @Override
    public void device_log_report(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.device_log_report(model);
            }
        }, 0L);
    }

    @Override
    public void renameDevice(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.renameDevice(model);
            }
        }, 0L);
    }

    @Override
    public void weatherData(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.weatherData(model);
            }
        }, 0L);
    }

    @Override
    public void hub_log_report(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.hub_log_report(model);
            }
        }, 0L);
    }

    @Override
    public void SysLogReport(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.SysLogReport(model);
            }
        }, 0L);
    }

    @Override
    public void city_list(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.city_list(model);
            }
        }, 0L);
    }

    @Override
    public void authModifyUser(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.authModifyUser(model);
            }
        }, 0L);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified call reaches FragmentApiTests.onResponse, which hides progress and
                // builds an AlertDialog, and both of those need the main thread.
                FragmentApiTests_.super.onResponse(response);
            }
        }, 0L);
    }

    @Override
    public void authLogout(final ResponseModel model) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.authLogout(model);
            }
        }, 0L);
    }

    @Override
    public void closeDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // closeDialog takes no arguments, so the Runnable captures nothing but the
                // enclosing fragment.
                FragmentApiTests_.super.closeDialog();
            }
        }, 0L);
    }

    @Override
    public void onError(final Object... args) {
        // Unlike the other overrides, this one posts with a 1000 ms delay, so the parent onError,
        // and with it showPg(false) in FragmentApiTests, runs about a second after the error is
        // reported.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FragmentApiTests_.super.onError(args);
            }
        }, 1000L);
    }

    @Override
    public void showMessage(final boolean success, final String message, final String tag, final String possiTitle, final String negaTitle, final boolean isCancelable) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // All six arguments pass through unchanged; only the thread they run on changes.
                FragmentApiTests_.super.showMessage(success, message, tag, possiTitle, negaTitle, isCancelable);
            }
        }, 0L);
    }

    @Override
    public void onWeatherUpdated() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Same zero-delay pattern with no arguments to capture.
                FragmentApiTests_.super.onWeatherUpdated();
            }
        }, 0L);
    }

    /**
     * Builder whose inherited FragmentBuilder base provides the args Bundle that build attaches.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, FragmentApiTests>
    {


        @Override
        public FragmentApiTests build() {
            // Creates the subclass, not FragmentApiTests, so the view binding and thread dispatch
            // above apply to the built fragment.
            FragmentApiTests_ fragment_ = new FragmentApiTests_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
