/*
 * Extends Fragment_TEC373_Controller by binding the layout's views to the parent's fields, wiring
 * click handlers to the parent's mode and setting actions, and rerouting many parent methods onto
 * the main thread or a background thread. In onCreate this instance is registered as a
 * view-changed listener while its own notifier is swapped in. onCreateView keeps the root view in
 * contentView_, and onViewCreated fires the notifier so onViewChanged can resolve each view id
 * against that root. onDestroyView clears every bound reference, and the next onViewCreated binds
 * them again. Overridden callbacks wrap the parent call in a Runnable, given to UiThreadExecutor
 * or, for the two report fetches, BackgroundExecutor.
 */
package com.oblalio.marsus.page_control_device;

import Views.ImageView;
import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblalio.marsus.R;
import com.oblalio.marsus.models.ResponseModel;
import com.suke.widget.SwitchButton;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Fragment_TEC373_Controller_
  extends Fragment_TEC373_Controller
  implements HasViews, OnViewChangedListener, BeanHolder
{

  /**
   * Root view of the fragment's layout; it is null before onCreateView and after onDestroyView,
   * and during those windows internalFindViewById returns null for every id.
   */
  private View contentView_;
  /**
   * Notifier owned by this instance; it is made current during onCreate so that init_ registers
   * this fragment here and not in another component's notifier.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Objects stored per class through putBean; a second put for the same class replaces the first.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

  /**
   * init_ must run while this instance's notifier is current, and before super.onCreate. The
   * earlier notifier is restored afterwards so that later registrations elsewhere do not land in
   * this fragment's notifier.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Looks the id up only under the stored root, so views outside this fragment's layout are
    // never found.
    return ((contentView_ == null)?null:contentView_.<T> findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent's onCreateView is asked first, and only a null result causes the fixed layout to
    // be inflated. Passing false leaves attaching the view to the container to the fragment
    // machinery.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_tec373_controller, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // Drops all view references when the view is torn down but the fragment may live on, so the
    // old views are not kept; onViewChanged assigns them again on the next onViewCreated.
    super.onDestroyView();
    contentView_ = null;
    cool_mode = null;
    heet_mode = null;
    timer = null;
    temper = null;
    pump = null;
    timerRv = null;
    setPointRv = null;
    fanSpeedRv = null;
    powerButton = null;
    subject = null;
    name = null;
    linear1 = null;
    log = null;
    L1 = null;
    temp = null;
  }

  /**
   * Registers into whichever notifier is current, which is why onCreate swaps in
   * onViewChangedNotifier_ before calling this.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // super.onViewCreated runs before the notifier fires, so the parent's onViewCreated still sees
    // the fields from before binding, which are null on first creation or after onDestroyView.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Returns a new builder each call; arguments set on it reach the fragment in build.
   */
  public static Fragment_TEC373_Controller_.FragmentBuilder_ builder() {
    return new Fragment_TEC373_Controller_.FragmentBuilder_();
  }

  @Override
  public <T >T getBean(Class<T> clazz) {
    // Unchecked cast of the stored object; a class never passed to putBean yields null.
    return ((T) beans_.get(clazz));
  }

  @Override
  public <T > void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  /**
   * Binds each field from its layout id; an id absent from the layout leaves that field null. Ids
   * and fields do not always share a name: pump is bound to R.id.speed and heet_mode to R.id.heet.
   * Click listeners are attached only to the five views that are non-null after lookup, and the
   * remaining fields are bound without any listener.
   */
  public void onViewChanged(HasViews hasViews) {
    cool_mode = hasViews.internalFindViewById(R.id.cool);
    heet_mode = hasViews.internalFindViewById(R.id.heet);
    timer = hasViews.internalFindViewById(R.id.timer);
    temper = hasViews.internalFindViewById(R.id.temper);
    pump = hasViews.internalFindViewById(R.id.speed);
    timerRv = hasViews.internalFindViewById(R.id.rv1);
    setPointRv = hasViews.internalFindViewById(R.id.rv2);
    fanSpeedRv = hasViews.internalFindViewById(R.id.rv3);
    powerButton = hasViews.internalFindViewById(R.id.switch_button);
    subject = hasViews.internalFindViewById(R.id.subject);
    name = hasViews.internalFindViewById(R.id.name_Dev);
    // This lookup is the only one cast explicitly to LinearLayout; the other assignments rely on
    // the field's type.
    linear1 = (LinearLayout) hasViews.internalFindViewById(R.id.linear1);
    log = hasViews.internalFindViewById(R.id.log_icon);
    L1 = hasViews.internalFindViewById(R.id.light);
    temp = hasViews.internalFindViewById(R.id.temp);
    if (cool_mode != null) {
      cool_mode.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          Fragment_TEC373_Controller_.this.cool_mode();
        }

      }
      );
    }
    if (heet_mode != null) {
      heet_mode.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // The heet view dispatches to the parent's heat_mode method.
          Fragment_TEC373_Controller_.this.heat_mode();
        }

      }
      );
    }
    if (timer != null) {
      timer.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          Fragment_TEC373_Controller_.this.onTimer();
        }

      }
      );
    }
    if (pump != null) {
      pump.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // A click on the view bound from R.id.speed goes to onSpeed.
          Fragment_TEC373_Controller_.this.onSpeed();
        }

      }
      );
    }
    if (temper != null) {
      temper.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          Fragment_TEC373_Controller_.this.onTemper();
        }

      }
      );
    }
  }

  /**
   * Builds fragments of this subclass, so the view binding and thread rerouting above apply to
   * instances made through builder.
   */
  public static class FragmentBuilder_
      extends FragmentBuilder<Fragment_TEC373_Controller_.FragmentBuilder_, Fragment_TEC373_Controller>
  {


    @Override
    public Fragment_TEC373_Controller build() {
      // The subclass instance is created here and its bundle comes from the builder's args; the
      // return type is the parent type.
      Fragment_TEC373_Controller_ fragment_ = new Fragment_TEC373_Controller_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

  /**
   * The parent's connectWiFi is passed to UiThreadExecutor with zero delay so that it runs on the
   * main thread. The parameters are final because the anonymous Runnable captures them.
   */
  public void connectWiFi(final String ssid, final String pass) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.connectWiFi(ssid, pass);
      }

    }, 0);
  }

  /**
   * Same main-thread rerouting for the network availability result; the boolean is captured by
   * value when this method is called.
   */
  public void onWiFiResult(final boolean isNetworkAvailable) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.onWiFiResult(isNetworkAvailable);
      }

    }, 0);
  }

  /**
   * This and the following methods taking a ResponseModel each pass the parent's handler of the
   * same name to UiThreadExecutor with zero delay, so they may be called from any thread. The
   * model reference is captured as given, and changes made to it later by the caller are seen when
   * the Runnable runs.
   */
  public void authUserInfo(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.authUserInfo(responseModel);
      }

    }, 0);
  }

  public void authLogin(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.authLogin(responseModel);
      }

    }, 0);
  }

  public void authRegister(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.authRegister(responseModel);
      }

    }, 0);
  }

  public void authRegisterVerify(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.authRegisterVerify(responseModel);
      }

    }, 0);
  }

  public void hubRemove(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.hubRemove(responseModel);
      }

    }, 0);
  }

  public void removeShareDevice(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.removeShareDevice(responseModel);
      }

    }, 0);
  }

  public void deviceList(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.deviceList(responseModel);
      }

    }, 0);
  }

  public void authRegisterResend(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.authRegisterResend(responseModel);
      }

    }, 0);
  }

  public void authChangePassword(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.authChangePassword(responseModel);
      }

    }, 0);
  }

  public void authResetPasswordCode(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.authResetPasswordCode(responseModel);
      }

    }, 0);
  }

  public void authResetPasswordVerify(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.authResetPasswordVerify(responseModel);
      }

    }, 0);
  }

  public void authResetPasswordVerifyByPhone(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.authResetPasswordVerifyByPhone(responseModel);
      }

    }, 0);
  }

  public void hubSendMsg(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.hubSendMsg(responseModel);
      }

    }, 0);
  }

  /**
   * Device status responses go through the same zero-delay main-thread path as the other response
   * handlers.
   */
  public void deviceStatus(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.deviceStatus(responseModel);
      }

    }, 0);
  }

  public void addDevice(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.addDevice(responseModel);
      }

    }, 0);
  }

  public void secalarmdismiss(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.secalarmdismiss(responseModel);
      }

    }, 0);
  }

  public void secalarmtimeout(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.secalarmtimeout(responseModel);
      }

    }, 0);
  }

  public void removeDevice(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.removeDevice(responseModel);
      }

    }, 0);
  }

  public void bindDevice(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.bindDevice(responseModel);
      }

    }, 0);
  }

  public void hubList(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.hubList(responseModel);
      }

    }, 0);
  }

  public void serverport(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.serverport(responseModel);
      }

    }, 0);
  }

  public void getSystemParams(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.getSystemParams(responseModel);
      }

    }, 0);
  }

  public void addShareDevice(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.addShareDevice(responseModel);
      }

    }, 0);
  }

  public void shareDeviceList(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.shareDeviceList(responseModel);
      }

    }, 0);
  }

  public void hubRename(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.hubRename(responseModel);
      }

    }, 0);
  }

  public void authResetPasswordByPhone(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.authResetPasswordByPhone(responseModel);
      }

    }, 0);
  }

  public void device_log_report(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.device_log_report(responseModel);
      }

    }, 0);
  }

  public void renameDevice(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.renameDevice(responseModel);
      }

    }, 0);
  }

  public void weatherData(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.weatherData(responseModel);
      }

    }, 0);
  }

  public void hub_log_report(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.hub_log_report(responseModel);
      }

    }, 0);
  }

  public void SysLogReport(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.SysLogReport(responseModel);
      }

    }, 0);
  }

  public void city_list(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.city_list(responseModel);
      }

    }, 0);
  }

  public void authModifyUser(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.authModifyUser(responseModel);
      }

    }, 0);
  }

  /**
   * The general response entry point goes through the same main-thread path, but its parameter is
   * named response rather than responseModel.
   */
  public void onResponse(final ResponseModel response) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.onResponse(response);
      }

    }, 0);
  }

  public void authLogout(final ResponseModel responseModel) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.authLogout(responseModel);
      }

    }, 0);
  }

  /**
   * Closing the dialog is passed to the main thread with zero delay, like the response handlers.
   */
  public void closeDialog() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.closeDialog();
      }

    }, 0);
  }

  /**
   * Unlike the zero-delay callbacks, errors reach the parent's onError only after a 1000 ms delay
   * on the main thread. The varargs array is captured as is.
   */
  public void onError(final Object ... args) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.onError(args);
      }

    }, 1000);
  }

  /**
   * All six message arguments are captured and passed unchanged to the parent's showMessage on the
   * main thread.
   */
  public void showMessage(final boolean isError, final String t, final String title, final String okbutton, final String CancelButton, final boolean haveCancelButton) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.showMessage(isError, t, title, okbutton, CancelButton, haveCancelButton);
      }

    }, 0);
  }

  /**
   * Weather updates use the same zero-delay main-thread rerouting.
   */
  public void onWeatherUpdated() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.onWeatherUpdated();
      }

    }, 0);
  }

  /**
   * The parent's initListeners is delayed by 500 ms on the main thread, so listeners are not in
   * place until that delay passes.
   */
  public void initListeners() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.initListeners();
      }

    }, 500);
  }

  /**
   * finish also goes through the main thread with no delay.
   */
  public void finish() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.finish();
      }

    }, 0);
  }

  /**
   * This and the other Device methods taking a value pass an untyped Object unchanged to the
   * parent's handler of the same name on the main thread with zero delay.
   */
  public void DeviceUnitPower(final Object value) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.DeviceUnitPower(value);
      }

    }, 0);
  }

  public void DeviceTempMode(final Object value) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.DeviceTempMode(value);
      }

    }, 0);
  }

  public void DeviceFanMode(final Object value) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.DeviceFanMode(value);
      }

    }, 0);
  }

  public void DeviceTimerMode(final Object value) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.DeviceTimerMode(value);
      }

    }, 0);
  }

  public void DeviceGeneralMode(final Object value) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.DeviceGeneralMode(value);
      }

    }, 0);
  }

  public void DevicePumpPower(final Object value) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.DevicePumpPower(value);
      }

    }, 0);
  }

  /**
   * The set point value is passed on unconverted, like the other device values; any type checks
   * happen in the parent.
   */
  public void DeviceSetPoint(final Object value) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.DeviceSetPoint(value);
      }

    }, 0);
  }

  public void DeviceInternalTempSensor(final Object value) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.DeviceInternalTempSensor(value);
      }

    }, 0);
  }

  /**
   * enableEvent shares the 500 ms main-thread delay used by initListeners.
   */
  public void enableEvent() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.enableEvent();
      }

    }, 500);
  }

  /**
   * The light value follows the same zero-delay main-thread path as the other device values.
   */
  public void DeviceLight1(final Object value) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_TEC373_Controller_.super.DeviceLight1(value);
      }

    }, 0);
  }

  /**
   * Runs the parent's get_device_report2 on BackgroundExecutor after a 1000 ms delay, off the main
   * thread, so the parent code must not touch views directly.
   */
  public void get_device_report2() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000, "") {


      @Override
      public void execute() {
        try {
          Fragment_TEC373_Controller_.super.get_device_report2();
        } catch (Throwable e) {
          // Any Throwable from the parent call is passed to the default uncaught exception handler
          // together with the worker thread, instead of being dropped inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  /**
   * Same background scheduling and 1000 ms delay as get_device_report2, calling the parent's
   * get_device_report instead.
   */
  public void get_device_report() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 1000, "") {


      @Override
      public void execute() {
        try {
          Fragment_TEC373_Controller_.super.get_device_report();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

}
