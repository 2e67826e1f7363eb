/*
 * Connects the share-devices screen's views and click handlers to the Fragment_Share logic it
 * extends, and moves many of the parent's callbacks onto the UI thread. onCreate briefly installs
 * this fragment's own notifier and registers the fragment with it. onViewCreated fires that
 * notifier, which runs onViewChanged: it looks up each view in contentView_ by id and attaches the
 * contact and share click handlers. onDestroyView clears those view references again. Each
 * callback override queues the parent's version to run on the main thread, and FragmentBuilder_
 * creates instances of this subclass with the builder's arguments.
 */
package com.oblalio.marsus.page_share_devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rilixtech.CountryCodePicker;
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
import org.angmarch.views.NiceSpinner;

public final class Fragment_Share_
  extends Fragment_Share
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Holds the listeners that register while onCreate runs (this fragment, through init_); it is
   * fired once per view creation from onViewCreated.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Root view used by internalFindViewById; it is null before onCreateView and after
   * onDestroyView, so lookups at those times return null.
   */
  private View contentView_;
  /**
   * Objects stored by class through putBean and getBean; a second putBean for the same class
   * replaces the first.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier makes this fragment's notifier the current one and returns the one it
    // replaced, so the registration in init_ and any made during super.onCreate go to this
    // fragment; the old notifier is restored afterwards so later registrations elsewhere do not
    // land here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super .onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  public<T extends View> T internalFindViewById(int id) {
    // Returns null when no view has been created yet or it has been destroyed; otherwise it
    // searches the view tree under the root.
    return ((contentView_ == null)?(T) null :(T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view built by the parent takes priority; the fragment_share_devices layout is inflated
    // only when the parent returns null, with attachToRoot false because the fragment manager adds
    // the view to the container itself.
    contentView_ = super .onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_share_devices, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // Drops every reference into the destroyed view tree so the fragment does not keep the old
    // views alive; onViewChanged assigns them again when a new view is created.
    super .onDestroyView();
    contentView_ = null;
    PhoneNumber = null;
    Share = null;
    swipeRefreshLayout = null;
    codePicker = null;
    contact = null;
    devicesListView = null;
    spinner = null;
    empty = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, which during onCreate is
    // onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs onViewChanged with this fragment as the view source, after the parent's onViewCreated
    // has finished.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry point for creating the fragment: callers set arguments on the builder and then call
   * build.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  public<T> T getBean(Class<T> beanClass) {
    // Unchecked cast of the stored value; returns null when nothing was stored for that class.
    return((T) beans_.get(beanClass));
  }

  public<T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup returns null when the id is not in the inflated layout, so only the contact and
    // share views are null-checked before they are used.
    PhoneNumber = ((EditText) hasViews.internalFindViewById(R.id.edit_txt_enter_phoneNum));
    Share = ((Button) hasViews.internalFindViewById(R.id.btn_devices_share));
    swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refreshShare));
    codePicker = ((CountryCodePicker) hasViews.internalFindViewById(R.id.ccp));
    contact = ((ImageView) hasViews.internalFindViewById(R.id.contact));
    devicesListView = ((RecyclerView) hasViews.internalFindViewById(R.id.List_share_devices));
    spinner = ((NiceSpinner) hasViews.internalFindViewById(R.id.spinnerHub));
    empty = ((TextView) hasViews.internalFindViewById(R.id.empty));
    if (contact!= null) {
      // Tapping the contact image calls onContactPicker on this fragment.
      contact.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          Fragment_Share_.this.onContactPicker();
        }

      }
      );
    }
    if (Share!= null) {
      // Tapping the share button calls send_request_share, which is the path that submits a share
      // request.
      Share.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          Fragment_Share_.this.send_request_share();
        }

      }
      );
    }
  }

  @Override
  public void connectWiFi(final String ssid, final String pass) {
    // Parameters are final so the anonymous Runnable can capture them; runTask with delay 0 queues
    // the call on the main thread, so it runs after this method returns and can touch views even
    // when called from another thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // The qualified super call runs Fragment_Share's own connectWiFi; a plain call would come
        // back to this override and queue itself again without end.
        Fragment_Share_ .super.connectWiFi(ssid, pass);
      }

    }
    , 0L);
  }

  @Override
  public void onWiFiResult(final boolean b) {
    // Same hand-off as connectWiFi: the Wi-Fi result is handled on the main thread, not on the
    // calling thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.onWiFiResult(b);
      }

    }
    , 0L);
  }

  @Override
  public void authUserInfo(final ResponseModel r) {
    // Each ResponseModel callback from here on follows one pattern: capture the response, queue it
    // with no delay, and run the parent's handler for that response type on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.authUserInfo(r);
      }

    }
    , 0L);
  }

  @Override
  public void authLogin(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.authLogin(r);
      }

    }
    , 0L);
  }

  @Override
  public void authRegister(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.authRegister(r);
      }

    }
    , 0L);
  }

  @Override
  public void authRegisterVerify(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.authRegisterVerify(r);
      }

    }
    , 0L);
  }

  @Override
  public void hubRemove(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.hubRemove(r);
      }

    }
    , 0L);
  }

  @Override
  public void removeShareDevice(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.removeShareDevice(r);
      }

    }
    , 0L);
  }

  @Override
  public void deviceList(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.deviceList(r);
      }

    }
    , 0L);
  }

  @Override
  public void authRegisterResend(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.authRegisterResend(r);
      }

    }
    , 0L);
  }

  @Override
  public void authChangePassword(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.authChangePassword(r);
      }

    }
    , 0L);
  }

  @Override
  public void authResetPasswordCode(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.authResetPasswordCode(r);
      }

    }
    , 0L);
  }

  @Override
  public void authResetPasswordVerify(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.authResetPasswordVerify(r);
      }

    }
    , 0L);
  }

  @Override
  public void authResetPasswordVerifyByPhone(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.authResetPasswordVerifyByPhone(r);
      }

    }
    , 0L);
  }

  @Override
  public void hubSendMsg(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.hubSendMsg(r);
      }

    }
    , 0L);
  }

  @Override
  public void deviceStatus(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.deviceStatus(r);
      }

    }
    , 0L);
  }

  @Override
  public void addDevice(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.addDevice(r);
      }

    }
    , 0L);
  }

  @Override
  public void secalarmdismiss(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.secalarmdismiss(r);
      }

    }
    , 0L);
  }

  @Override
  public void secalarmtimeout(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.secalarmtimeout(r);
      }

    }
    , 0L);
  }

  @Override
  public void removeDevice(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.removeDevice(r);
      }

    }
    , 0L);
  }

  @Override
  public void bindDevice(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.bindDevice(r);
      }

    }
    , 0L);
  }

  @Override
  public void hubList(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.hubList(r);
      }

    }
    , 0L);
  }

  @Override
  public void serverport(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.serverport(r);
      }

    }
    , 0L);
  }

  @Override
  public void getSystemParams(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.getSystemParams(r);
      }

    }
    , 0L);
  }

  @Override
  public void addShareDevice(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.addShareDevice(r);
      }

    }
    , 0L);
  }

  @Override
  public void shareDeviceList(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.shareDeviceList(r);
      }

    }
    , 0L);
  }

  @Override
  public void hubRename(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.hubRename(r);
      }

    }
    , 0L);
  }

  @Override
  public void authResetPasswordByPhone(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.authResetPasswordByPhone(r);
      }

    }
    , 0L);
  }

  @Override
  public void device_log_report(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.device_log_report(r);
      }

    }
    , 0L);
  }

  @Override
  public void renameDevice(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.renameDevice(r);
      }

    }
    , 0L);
  }

  @Override
  public void weatherData(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.weatherData(r);
      }

    }
    , 0L);
  }

  @Override
  public void hub_log_report(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.hub_log_report(r);
      }

    }
    , 0L);
  }

  @Override
  public void SysLogReport(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.SysLogReport(r);
      }

    }
    , 0L);
  }

  @Override
  public void city_list(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.city_list(r);
      }

    }
    , 0L);
  }

  @Override
  public void authModifyUser(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.authModifyUser(r);
      }

    }
    , 0L);
  }

  @Override
  public void onResponse(final ResponseModel response) {
    // The general response handler is moved to the main thread in the same way as the typed
    // handlers above.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.onResponse(response);
      }

    }
    , 0L);
  }

  @Override
  public void authLogout(final ResponseModel r) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.authLogout(r);
      }

    }
    , 0L);
  }

  @Override
  public void closeDialog() {
    // Closing the dialog is queued as well, so it runs on the main thread after any handler
    // already waiting in the queue.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.closeDialog();
      }

    }
    , 0L);
  }

  @Override
  public void onError(final Object... args) {
    // Unlike the other callbacks, errors are handled after a 1000 ms delay; the varargs array is
    // captured and passed on unchanged.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.onError(args);
      }

    }
    , 1000L);
  }

  @Override
  public void showMessage(final boolean type, final String msg, final String title, final String btnText, final String btnTextNeg, final boolean cancelable) {
    // All six message arguments are captured so the parent builds and shows the message on the
    // main thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.showMessage(type, msg, title, btnText, btnTextNeg, cancelable);
      }

    }
    , 0L);
  }

  @Override
  public void onWeatherUpdated() {
    // The weather-updated notice is also handed to the main thread before the parent reacts to it.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        Fragment_Share_ .super.onWeatherUpdated();
      }

    }
    , 0L);
  }

  /**
   * Builds fragments typed as Fragment_Share while creating this subclass, so the view binding and
   * main-thread callbacks above always apply.
   */
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, Fragment_Share>
  {


    @Override
    public Fragment_Share build() {
      Fragment_Share_ fragment_ = new Fragment_Share_();
      // Arguments are attached before the fragment is returned, so they are already present when
      // onCreate runs.
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
