/*
 * Adds view binding, click wiring and main-thread dispatch to FragmentBindingDevice2 through the
 * AndroidAnnotations runtime. onCreate registers the fragment on its own OnViewChangedNotifier,
 * and onCreateView keeps the inflated root in contentView_. onViewCreated then fires that
 * notifier, so onViewChanged can look up the connect button and the next view and route their
 * clicks to sendBindCommand and onNext. Each overridden callback, from connectWiFi through
 * onWeatherUpdated, queues the superclass body on the main thread instead of running it on the
 * caller's thread. onDestroyView drops the view references, and builder() creates instances with
 * arguments.
 */
package com.oblalio.marsus.page_bind_device;

import Views.Button;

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

public final class FragmentBindingDevice2_
    extends FragmentBindingDevice2
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView. It is null before that call and again after
     * onDestroyView, which is why internalFindViewById returns null outside the view's lifetime.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment. onCreate makes it the current one so that init_ registers
     * this object on it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance store behind getBean and putBean, keyed by the requested class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier as the current one and returns the old
        // one. Anything that registers during init_ and super.onCreate therefore attaches here
        // rather than to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run between the two replaceNotifier calls. If it ran after the restore, the
        // listener would land on the previous notifier and onViewChanged would never fire for this
        // fragment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current on entry, so the shared current notifier is left
        // as it was found.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A lookup before onCreateView or after onDestroyView returns null instead of throwing;
        // the null checks in onViewChanged rely on this.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority; the layout below is only a fallback
        // when the superclass returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_binding_device2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both references are cleared after super.onDestroyView, so the destroyed view tree is no
        // longer held and later lookups return null. connect is bound again on the next
        // onViewChanged.
        this.contentView_ = null;
        this.connect = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the superclass sees its view before listeners bind.
        // This call is what triggers onViewChanged, with this fragment as the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a fresh builder on each call; its build() creates this subclass and applies the
     * arguments collected on the builder.
     */
    public static FragmentBindingDevice2_.FragmentBuilder_ builder() {
        return new FragmentBindingDevice2_.FragmentBuilder_();
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever putBean stored under beanClass; it yields null when nothing
        // was stored for that class.
        return((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        // Replaces any bean stored earlier for the same class.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast assumes the view with id connect is a Views.Button; any other view type there
        // would throw ClassCastException.
        connect = ((Button) hasViews.internalFindViewById(R.id.connect));
        View view_next = hasViews.internalFindViewById(R.id.next);
        // Each id is optional. If the layout lacks it, the lookup returns null and no listener is
        // set.
        if (connect!= null) {
            connect.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // A click on connect starts the superclass sendBindCommand.
                    FragmentBindingDevice2_.this.sendBindCommand();
                }

            }
            );
        }
        if (view_next!= null) {
            view_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // A click on next starts onNext.
                    FragmentBindingDevice2_.this.onNext();
                }

            }
            );
        }
    }

    @Override
    public void connectWiFi(final String ssid, final String pass) {
        // Queues the superclass connectWiFi on the main thread with no delay, so this call returns
        // before the superclass body runs. ssid and pass are final so the Runnable can capture
        // them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.connectWiFi(ssid, pass);
            }

        }
        , 0);
    }

    @Override
    public void onWiFiResult(final boolean isConnected) {
        // Same main-thread hand-off as connectWiFi, so the result may be reported from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.onWiFiResult(isConnected);
            }

        }
        , 0);
    }

    @Override
    public void authUserInfo(final ResponseModel r) {
        // Every ResponseModel callback from here to authLogout follows this pattern. The model
        // reference is captured and the superclass handler runs later on the main thread. Tasks
        // queued from one thread with equal delay run in call order.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.authUserInfo(r);
            }

        }
        , 0);
    }

    @Override
    public void authLogin(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.authLogin(r);
            }

        }
        , 0);
    }

    @Override
    public void authRegister(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.authRegister(r);
            }

        }
        , 0);
    }

    @Override
    public void authRegisterVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.authRegisterVerify(r);
            }

        }
        , 0);
    }

    @Override
    public void hubRemove(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.hubRemove(r);
            }

        }
        , 0);
    }

    @Override
    public void removeShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.removeShareDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void deviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.deviceList(r);
            }

        }
        , 0);
    }

    @Override
    public void authRegisterResend(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.authRegisterResend(r);
            }

        }
        , 0);
    }

    @Override
    public void authChangePassword(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.authChangePassword(r);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordCode(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.authResetPasswordCode(r);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerify(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.authResetPasswordVerify(r);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordVerifyByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.authResetPasswordVerifyByPhone(r);
            }

        }
        , 0);
    }

    @Override
    public void hubSendMsg(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.hubSendMsg(r);
            }

        }
        , 0);
    }

    @Override
    public void deviceStatus(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.deviceStatus(r);
            }

        }
        , 0);
    }

    @Override
    public void addDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.addDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void secalarmdismiss(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.secalarmdismiss(r);
            }

        }
        , 0);
    }

    @Override
    public void secalarmtimeout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.secalarmtimeout(r);
            }

        }
        , 0);
    }

    @Override
    public void removeDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.removeDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void bindDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.bindDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void hubList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.hubList(r);
            }

        }
        , 0);
    }

    @Override
    public void serverport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.serverport(r);
            }

        }
        , 0);
    }

    @Override
    public void getSystemParams(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.getSystemParams(r);
            }

        }
        , 0);
    }

    @Override
    public void addShareDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.addShareDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void shareDeviceList(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.shareDeviceList(r);
            }

        }
        , 0);
    }

    @Override
    public void hubRename(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.hubRename(r);
            }

        }
        , 0);
    }

    @Override
    public void authResetPasswordByPhone(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.authResetPasswordByPhone(r);
            }

        }
        , 0);
    }

    @Override
    public void device_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.device_log_report(r);
            }

        }
        , 0);
    }

    @Override
    public void renameDevice(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.renameDevice(r);
            }

        }
        , 0);
    }

    @Override
    public void weatherData(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.weatherData(r);
            }

        }
        , 0);
    }

    @Override
    public void hub_log_report(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.hub_log_report(r);
            }

        }
        , 0);
    }

    @Override
    public void SysLogReport(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.SysLogReport(r);
            }

        }
        , 0);
    }

    @Override
    public void city_list(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.city_list(r);
            }

        }
        , 0);
    }

    @Override
    public void authModifyUser(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.authModifyUser(r);
            }

        }
        , 0);
    }

    @Override
    public void onResponse(final ResponseModel response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The superclass body runs inside the queued task. Any call it makes to another
                // overridden callback on this object is therefore queued again rather than run
                // inline.
                FragmentBindingDevice2_.super.onResponse(response);
            }

        }
        , 0);
    }

    @Override
    public void authLogout(final ResponseModel r) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.authLogout(r);
            }

        }
        , 0);
    }

    @Override
    public void closeDialog() {
        // closeDialog is queued as well, so it takes effect only after the tasks already queued
        // ahead of it have run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.closeDialog();
            }

        }
        , 0);
    }

    @Override
    public void onError(final Object... arg) {
        // Unlike the other callbacks, onError is queued with a 1000 ms delay. The superclass error
        // handling therefore runs about a second after the call, after any zero-delay tasks queued
        // in the meantime. The varargs array is captured by reference.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.onError(arg);
            }

        }
        , 1000);
    }

    @Override
    public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
        // All six display arguments are captured, and the superclass showMessage runs on the main
        // thread, as Android requires for dialog and view work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }

        }
        , 0);
    }

    @Override
    public void onWeatherUpdated() {
        // There are no arguments to capture; the superclass onWeatherUpdated is simply run later
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentBindingDevice2_.super.onWeatherUpdated();
            }

        }
        , 0);
    }

    /**
     * Builder for this fragment; arguments set through the FragmentBuilder base collect in args.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBindingDevice2_.FragmentBuilder_, FragmentBindingDevice2>
    {


        @Override
        public FragmentBindingDevice2 build() {
            // Instantiates the subclass so that the binding and dispatch overrides above are
            // active, but returns it typed as FragmentBindingDevice2.
            FragmentBindingDevice2_ fragment_ = new FragmentBindingDevice2_();
            // Arguments are applied right after construction, before any fragment transaction can
            // attach the instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
