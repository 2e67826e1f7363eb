/*
 * Extends FragmentHubDevices with view binding, a per-instance bean map, and thread routing for
 * its callbacks. During onCreate the fragment installs its own OnViewChangedNotifier and registers
 * itself on it. onCreateView keeps the root view, and onViewCreated fires that notifier so
 * onViewChanged looks up six widgets by id and stores them in the inherited fields; onDestroyView
 * clears those fields again. The network and UI callback overrides post the inherited
 * implementation to the main thread, two of them after a one-second delay, while handleAlarmStatus
 * runs on a background executor instead. Instances come from builder(), which attaches an
 * arguments Bundle.
 */
package com.oblalio.marsus.page_all_devices;

import Views.Button;
import Views.TextView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblalio.marsus.R;
import com.oblalio.marsus.models.ResponseModel;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentHubDevices_
  extends FragmentHubDevices
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier. onCreate makes it the current one only for a short window, so
   * onViewCreated notifies just the listeners registered during that window, including this
   * fragment.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Beans keyed by their class. There is one entry per class, because HashMap.put replaces an
   * earlier bean of the same class.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();
  /**
   * Root view returned from onCreateView. It is null before that call and after onDestroyView, and
   * internalFindViewById then returns null.
   */
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swap in this instance's notifier so init_ registers this fragment on it rather than on
    // whichever notifier was current. The previous notifier is restored after super.onCreate, so
    // the globally current notifier is left as it was found.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null while no root view is held, and onViewChanged then stores null in every view
    // field. The cast to T is unchecked, so a wrong type only fails where the caller uses the
    // result as a concrete widget.
    return (contentView_ == null) ?null:((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view supplied by the superclass wins; fragment_hub_devices is inflated only when super
    // returns null. attachToRoot is false because the fragment manager adds the returned view to
    // the container itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_hub_devices, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // Dropping these references lets the destroyed view tree be collected while the fragment
    // instance lives on. The fields stay null until the next onViewCreated binds them again.
    super.onDestroyView();
    contentView_ = null;
    emptyDevices = null;
    swipeToRefresh = null;
    rv = null;
    cancelSelectable = null;
    selectAll = null;
    selectableLinear = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Runs while onViewChangedNotifier_ is the current notifier, so this fragment becomes one of
    // its listeners.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding happens only after super.onViewCreated returns, so during the superclass's
    // onViewCreated the view fields are not yet bound to this view.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry point for creating the fragment: set arguments on the returned builder, then call
   * build().
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @SuppressWarnings("unchecked")
  @Override
  public<T> T getBean(Class<T> beanClass) {
    // Returns null when no bean of that class has been put.
    return ((T) beans_.get(beanClass));
  }

  @SuppressWarnings("unchecked")
  @Override
  public<T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup returns null when the id is missing from the inflated layout. The casts throw
    // ClassCastException if a widget with that id has a different type.
    emptyDevices = ((TextView) hasViews.internalFindViewById(R.id.empty_devices));
    swipeToRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeToRefresh));
    rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
    cancelSelectable = ((Button) hasViews.internalFindViewById(R.id.selectCancel));
    selectAll = ((CheckBox) hasViews.internalFindViewById(R.id.selectAll));
    selectableLinear = ((LinearLayout) hasViews.internalFindViewById(R.id.selestableLinear));
  }

  @Override
  public void connectWiFi(final String ssid, final String pass) {
    // Posts the inherited call to the main thread's handler with no delay, so this method returns
    // before the work runs and can be called from any thread. The parameters are final so the
    // anonymous Runnable can capture them. Most overrides below follow the same pattern and differ
    // only in the method called and the delay.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.connectWiFi(ssid, pass);
      }

    }
    , 0);
  }

  @Override
  public void onWiFiResult(final boolean isConnected) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.onWiFiResult(isConnected);
      }

    }
    , 0);
  }

  @Override
  public void authUserInfo(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.authUserInfo(r);
      }

    }
    , 0);
  }

  @Override
  public void authLogin(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.authLogin(r);
      }

    }
    , 0);
  }

  @Override
  public void authRegister(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.authRegister(r);
      }

    }
    , 0);
  }

  @Override
  public void authRegisterVerify(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.authRegisterVerify(r);
      }

    }
    , 0);
  }

  @Override
  public void hubRemove(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.hubRemove(r);
      }

    }
    , 0);
  }

  @Override
  public void removeShareDevice(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.removeShareDevice(r);
      }

    }
    , 0);
  }

  @Override
  public void deviceList(final ResponseModel r) {
    // The superclass handler runs later, from the queue. It can therefore run after onDestroyView,
    // when the view fields set in onViewChanged are already null.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.deviceList(r);
      }

    }
    , 0);
  }

  @Override
  public void authRegisterResend(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.authRegisterResend(r);
      }

    }
    , 0);
  }

  @Override
  public void authChangePassword(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.authChangePassword(r);
      }

    }
    , 0);
  }

  @Override
  public void authResetPasswordCode(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.authResetPasswordCode(r);
      }

    }
    , 0);
  }

  @Override
  public void authResetPasswordVerify(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.authResetPasswordVerify(r);
      }

    }
    , 0);
  }

  @Override
  public void authResetPasswordVerifyByPhone(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.authResetPasswordVerifyByPhone(r);
      }

    }
    , 0);
  }

  @Override
  public void hubSendMsg(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.hubSendMsg(r);
      }

    }
    , 0);
  }

  @Override
  public void deviceStatus(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.deviceStatus(r);
      }

    }
    , 0);
  }

  @Override
  public void addDevice(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.addDevice(r);
      }

    }
    , 0);
  }

  @Override
  public void secalarmdismiss(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.secalarmdismiss(r);
      }

    }
    , 0);
  }

  @Override
  public void secalarmtimeout(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.secalarmtimeout(r);
      }

    }
    , 0);
  }

  @Override
  public void removeDevice(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.removeDevice(r);
      }

    }
    , 0);
  }

  @Override
  public void bindDevice(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.bindDevice(r);
      }

    }
    , 0);
  }

  @Override
  public void hubList(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.hubList(r);
      }

    }
    , 0);
  }

  @Override
  public void serverport(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.serverport(r);
      }

    }
    , 0);
  }

  @Override
  public void getSystemParams(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.getSystemParams(r);
      }

    }
    , 0);
  }

  @Override
  public void addShareDevice(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.addShareDevice(r);
      }

    }
    , 0);
  }

  @Override
  public void shareDeviceList(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.shareDeviceList(r);
      }

    }
    , 0);
  }

  @Override
  public void hubRename(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.hubRename(r);
      }

    }
    , 0);
  }

  @Override
  public void authResetPasswordByPhone(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.authResetPasswordByPhone(r);
      }

    }
    , 0);
  }

  @Override
  public void device_log_report(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.device_log_report(r);
      }

    }
    , 0);
  }

  @Override
  public void renameDevice(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.renameDevice(r);
      }

    }
    , 0);
  }

  @Override
  public void weatherData(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.weatherData(r);
      }

    }
    , 0);
  }

  @Override
  public void hub_log_report(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.hub_log_report(r);
      }

    }
    , 0);
  }

  @Override
  public void SysLogReport(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.SysLogReport(r);
      }

    }
    , 0);
  }

  @Override
  public void city_list(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.city_list(r);
      }

    }
    , 0);
  }

  @Override
  public void authModifyUser(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.authModifyUser(r);
      }

    }
    , 0);
  }

  @Override
  public void onResponse(final ResponseModel response) {
    // Zero-delay posts run in the order they were made, so responses delivered here reach the
    // superclass in arrival order, ahead of any call posted with a delay.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.onResponse(response);
      }

    }
    , 0);
  }

  @Override
  public void authLogout(final ResponseModel r) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.authLogout(r);
      }

    }
    , 0);
  }

  @Override
  public void closeDialog() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.closeDialog();
      }

    }
    , 0);
  }

  @Override
  public void onError(final Object... args) {
    // Delayed by 1000 ms, so the superclass sees an error about one second after it is reported.
    // Any zero-delay callback posted within that second runs before it.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.onError(args);
      }

    }
    , 1000);
  }

  @Override
  public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
      }

    }
    , 0);
  }

  @Override
  public void onWeatherUpdated() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.onWeatherUpdated();
      }

    }
    , 0);
  }

  @Override
  public void getHubOrDevices() {
    // Also delayed by 1000 ms. Each call posts a separate Runnable, so two calls made a moment
    // apart each run the inherited method.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.getHubOrDevices();
      }

    }
    , 1000);
  }

  @Override
  public void updateAlarmStatus(final int status) {
    // The status value is captured when the call is made, so the superclass receives that value
    // even if the caller's state changes before the post runs.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentHubDevices_.super.updateAlarmStatus(status);
      }

    }
    , 0);
  }

  @Override
  public void handleAlarmStatus() {
    // Unlike the overrides above, this runs the inherited method off the main thread through
    // AndroidAnnotations' BackgroundExecutor, so the superclass code must not touch views
    // directly.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          FragmentHubDevices_.super.handleAlarmStatus();
        } catch (Throwable e) {
          // A Throwable from the superclass is passed, with the current thread, to the default
          // uncaught-exception handler. It is reported the way an uncaught exception on that
          // thread would be.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  /**
   * Builder returned by builder(). args is the arguments Bundle kept by the FragmentBuilder base
   * class.
   */
  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, FragmentHubDevices>
  {


    @Override
    public FragmentHubDevices build() {
      // Always creates this subclass, so the view binding and thread routing above apply to every
      // fragment built here. The Bundle is attached before the fragment is returned, since
      // arguments must be set before the fragment is added.
      FragmentHubDevices_ fragment_ = new FragmentHubDevices_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
