/*
 * Extends FragmentShowCase to bind its views, keep a per-instance bean map, and move a long set of
 * callback methods onto the main thread. In onCreate it installs its own OnViewChangedNotifier and
 * registers itself with it; once onViewCreated runs, that notifier calls onViewChanged, which
 * looks up start and checkbox inside contentView_ and attaches the click handler. Each callback
 * override, from connectWiFi through onWeatherUpdated, posts the superclass implementation through
 * UiThreadExecutor, with no delay except onError, which waits 1000 ms. builder() creates instances
 * and sets their arguments bundle.
 */
package com.oblalio.marsus.page_showcase;

import Views.Button;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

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

public final class FragmentShowCase_
    extends FragmentShowCase
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView that internalFindViewById searches. It is null before the view
     * exists and again after onDestroyView, so lookups in those windows yield null.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment; only listeners registered while it is installed during
     * onCreate end up here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class: putBean with a class already present replaces the old bean, and
     * getBean for a class never put returns null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> ,Object>();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and hands back the old one, so the
        // registration inside init_ lands on this fragment's notifier rather than a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while onViewChangedNotifier_ is installed, which is why it comes between
        // the two replaceNotifier calls.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so components created after this onCreate register with
        // their own notifier and not with this fragment's.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type only fails later, at the caller's
        // cast, for example the (Button) cast in onViewChanged.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may build its own view; the fragment_show_case layout is inflated only
        // when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_show_case, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view and its two child references keeps a destroyed view hierarchy from
        // being held by the fragment; onViewChanged fills start and checkbox again when the view
        // is recreated.
        contentView_ = null;
        start = null;
        checkbox = null;
    }

    /**
     * savedInstanceState is accepted but not used here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so contentView_ is already set and onViewChanged can
        // find the views by id.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; see FragmentBuilder_.build for what it sets.
     */
    public static FragmentShowCase_.FragmentBuilder_ builder() {
        return new FragmentShowCase_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast: asking for a class stored with a bean of another type fails at the
        // caller's assignment, not here.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks either id, the matching field is left null.
        start = ((Button) hasViews.internalFindViewById(R.id.start));
        checkbox = ((CheckBox) hasViews.internalFindViewById(R.id.checkbox));
        // Only start gets a listener; checkbox is looked up but has no handler attached here.
        if (start!= null) {
            start.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Calls onStartApp on this fragment instance, so any override of it applies.
                    FragmentShowCase_.this.onStartApp();
                }

            }
            );
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // The base logic is posted to the main thread with delay 0, so this method returns before
        // the superclass code runs, whatever thread the caller is on.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // FragmentShowCase_.super targets the base implementation directly; calling
                // connectWiFi on this instance would hit this override again and post forever.
                FragmentShowCase_.super.connectWiFi(ssid, pass);
            }

        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        // The result is handed over the same way, so state the base class touches in onWiFiResult
        // is only changed on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.onWiFiResult(isConnected);
            }

        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.authUserInfo(response);
            }

        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.authLogin(response);
            }

        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.authRegister(response);
            }

        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.authRegisterVerify(response);
            }

        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel response) {
        // Same pattern as above: the base hubRemove runs later on the main thread with the
        // captured response.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.hubRemove(response);
            }

        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.removeShareDevice(response);
            }

        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.deviceList(response);
            }

        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.authRegisterResend(response);
            }

        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.authChangePassword(response);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.authResetPasswordCode(response);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.authResetPasswordVerify(response);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.authResetPasswordVerifyByPhone(response);
            }

        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel response) {
        // Two calls posted back to back with delay 0, such as hubSendMsg then deviceStatus, reach
        // the superclass in the order they were posted.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.hubSendMsg(response);
            }

        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.deviceStatus(response);
            }

        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.addDevice(response);
            }

        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.secalarmdismiss(response);
            }

        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.secalarmtimeout(response);
            }

        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.removeDevice(response);
            }

        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.bindDevice(response);
            }

        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.hubList(response);
            }

        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.serverport(response);
            }

        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel response) {
        // getSystemParams follows the same posting pattern; the override itself never reads
        // response.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.getSystemParams(response);
            }

        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.addShareDevice(response);
            }

        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.shareDeviceList(response);
            }

        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.hubRename(response);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.authResetPasswordByPhone(response);
            }

        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel response) {
        // Underscored method names are overridden exactly as the base class declares them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.device_log_report(response);
            }

        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.renameDevice(response);
            }

        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.weatherData(response);
            }

        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.hub_log_report(response);
            }

        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.SysLogReport(response);
            }

        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.city_list(response);
            }

        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.authModifyUser(response);
            }

        }
        , 0);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        // onResponse is posted like the specific handlers; this override neither picks nor calls
        // any of them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.onResponse(response);
            }

        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.authLogout(response);
            }

        }
        , 0);
    }

    @Override
    public void closeDialog() {
        // closeDialog takes no argument, so the Runnable captures nothing but the fragment.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.closeDialog();
            }

        }
        , 0);
    }

    @Override
    public void onError(final Object... error) {
        // onError is the one callback posted with a 1000 ms delay. A callback posted with delay 0
        // within that second, such as closeDialog or showMessage, can therefore reach the
        // superclass before this error does.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // error is already an Object[], so Java passes it to the varargs parameter as the
                // same array rather than wrapping it.
                FragmentShowCase_.super.onError(error);
            }

        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six message arguments are captured at call time; the dialog settings the base sees
        // are those from when showMessage was called.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }

        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        // Posted like the others, so weather-driven UI updates in the base run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentShowCase_.super.onWeatherUpdated();
            }

        }
        , 0);
    }

    /**
     * Builder whose self type lets FragmentBuilder's setters return FragmentBuilder_ for chaining;
     * args is the bundle those setters fill.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentShowCase_.FragmentBuilder_, FragmentShowCase>
    {


        @Override
        public FragmentShowCase build() {
            // Creates this subclass rather than FragmentShowCase, so the view binding and
            // main-thread posting above apply even though the return type is the base class.
            FragmentShowCase_ fragment_ = new FragmentShowCase_();
            // The arguments are set before the fragment is returned, so they are in place before
            // it is added to a host.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
