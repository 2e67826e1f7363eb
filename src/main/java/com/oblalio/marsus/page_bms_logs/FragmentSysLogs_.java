/*
 * Extends FragmentSysLogs so the log screen's views and click handlers are bound once its view
 * exists, and so a long set of callbacks always reaches the parent's handling on the UI thread.
 * During onCreate it registers itself with its own OnViewChangedNotifier; onViewCreated then fires
 * onViewChanged, which finds the begin and end buttons, the RecyclerView and the reset and start
 * views and routes their clicks to onReset, onBegin, onEnd and makeLogRequest. View references
 * live only from onCreateView until onDestroyView clears them. Each callback override hands the
 * parent call to UiThreadExecutor, with onError held back for 1000 ms, and builder() creates
 * instances with their argument bundle.
 */
package com.oblalio.marsus.page_bms_logs;

import Views.Button;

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

public final class FragmentSysLogs_
  extends FragmentSysLogs
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier; the only listener this class registers on it is the fragment itself,
   * added by init_ while this notifier is the current one.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Beans keyed by their class: getBean returns null for a class that was never put, and putBean
   * with the same class replaces the earlier entry.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
  /**
   * Root view, set in onCreateView and cleared in onDestroyView; internalFindViewById reads it, so
   * lookups outside that window return null.
   */
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier installs this instance's notifier as the current one and returns the one it
    // displaced, so init_ registers the listener here; restoring the previous notifier afterwards
    // leaves any other component's registration untouched, and init_ must run before
    // super.onCreate for that to hold.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Looks up a view in the fragment's content view; returns null while no content view exists.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = contentView_;
    if (view == null) {
      return null;
    }
    // The cast is unchecked, so a view of the wrong type only fails where the caller assigns or
    // casts the result, as with the Button and RecyclerView casts in onViewChanged.
    return (T) view.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A non-null view from the parent wins; only a null result falls back to inflating
    // fragment_bms_logs, with attachToRoot false because the fragment manager adds the returned
    // view to the container itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_bms_logs, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // The parent's teardown runs first, then the root and the bound widgets are dropped so the old
    // hierarchy can be released; a later onCreateView and onViewCreated fill them again.
    super.onDestroyView();
    contentView_ = null;
    et_begin = null;
    et_end = null;
    rv = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding follows the parent's onViewCreated, so that method runs before this class sets
    // et_begin, et_end, rv and the click listeners.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Returns a fresh FragmentBuilder_ per call, so argument bundles are not shared between
   * fragments built from separate calls.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @SuppressWarnings({ "unchecked" })
  public <T> T getBean(Class<T> clazz) {
    return ((T) beans_.get(clazz));
  }

  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  /**
   * Any lookup may return null when the layout lacks that id; the widget fields then stay null and
   * a listener is attached only to views that were found. A view with a matching id but another
   * type makes the Button or RecyclerView cast throw.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    et_begin = ((Button) hasViews.internalFindViewById(R.id.begin));
    et_end = ((Button) hasViews.internalFindViewById(R.id.end));
    rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
    // Reset and start are only needed for their click listeners, so they are kept as locals
    // instead of fields.
    View view_reset = hasViews.internalFindViewById(R.id.reset);
    View view_start = hasViews.internalFindViewById(R.id.start);
    if (view_reset!= null) {
      view_reset.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          FragmentSysLogs_.this.onReset();
        }
      });
    }
    if (et_begin!= null) {
      et_begin.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          FragmentSysLogs_.this.onBegin();
        }
      });
    }
    if (et_end!= null) {
      et_end.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          FragmentSysLogs_.this.onEnd();
        }
      });
    }
    if (view_start!= null) {
      view_start.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // The start view is the only control here that calls makeLogRequest; the begin and end
          // buttons go to onBegin and onEnd.
          FragmentSysLogs_.this.makeLogRequest();
        }
      });
    }
  }

  /**
   * Parameters are final so the Runnable can capture them; the parent's connectWiFi runs later on
   * the UI thread, not inside this call.
   */
  public void connectWiFi(final String ssid, final String pass) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.connectWiFi(ssid, pass);
      }
    }, 0L);
  }

  /**
   * Same pattern as connectWiFi: the result flag is captured and the parent's handler runs on the
   * UI thread, so callers may come from any thread.
   */
  public void onWiFiResult(final boolean ConStatus) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.onWiFiResult(ConStatus);
      }
    }, 0L);
  }

  /**
   * From here on, each ResponseModel callback captures the event object and passes that same
   * reference to the parent method of the same name on the UI thread; the caller's thread does not
   * wait for it.
   */
  public void authUserInfo(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.authUserInfo(EventObject);
      }
    }, 0L);
  }

  public void authLogin(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.authLogin(EventObject);
      }
    }, 0L);
  }

  public void authRegister(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.authRegister(EventObject);
      }
    }, 0L);
  }

  public void authRegisterVerify(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.authRegisterVerify(EventObject);
      }
    }, 0L);
  }

  public void hubRemove(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.hubRemove(EventObject);
      }
    }, 0L);
  }

  public void removeShareDevice(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.removeShareDevice(EventObject);
      }
    }, 0L);
  }

  public void deviceList(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.deviceList(EventObject);
      }
    }, 0L);
  }

  public void authRegisterResend(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.authRegisterResend(EventObject);
      }
    }, 0L);
  }

  public void authChangePassword(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.authChangePassword(EventObject);
      }
    }, 0L);
  }

  public void authResetPasswordCode(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.authResetPasswordCode(EventObject);
      }
    }, 0L);
  }

  public void authResetPasswordVerify(final ResponseModel eventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.authResetPasswordVerify(eventObject);
      }
    }, 0L);
  }

  public void authResetPasswordVerifyByPhone(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.authResetPasswordVerifyByPhone(EventObject);
      }
    }, 0L);
  }

  public void hubSendMsg(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.hubSendMsg(EventObject);
      }
    }, 0L);
  }

  public void deviceStatus(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.deviceStatus(EventObject);
      }
    }, 0L);
  }

  public void addDevice(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.addDevice(EventObject);
      }
    }, 0L);
  }

  public void secalarmdismiss(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.secalarmdismiss(EventObject);
      }
    }, 0L);
  }

  public void secalarmtimeout(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.secalarmtimeout(EventObject);
      }
    }, 0L);
  }

  public void removeDevice(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.removeDevice(EventObject);
      }
    }, 0L);
  }

  public void bindDevice(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.bindDevice(EventObject);
      }
    }, 0L);
  }

  public void hubList(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.hubList(EventObject);
      }
    }, 0L);
  }

  public void serverport(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.serverport(EventObject);
      }
    }, 0L);
  }

  public void getSystemParams(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.getSystemParams(EventObject);
      }
    }, 0L);
  }

  public void addShareDevice(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.addShareDevice(EventObject);
      }
    }, 0L);
  }

  public void shareDeviceList(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.shareDeviceList(EventObject);
      }
    }, 0L);
  }

  public void hubRename(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.hubRename(EventObject);
      }
    }, 0L);
  }

  public void authResetPasswordByPhone(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.authResetPasswordByPhone(EventObject);
      }
    }, 0L);
  }

  public void device_log_report(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.device_log_report(EventObject);
      }
    }, 0L);
  }

  public void renameDevice(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.renameDevice(EventObject);
      }
    }, 0L);
  }

  public void weatherData(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.weatherData(EventObject);
      }
    }, 0L);
  }

  public void hub_log_report(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.hub_log_report(EventObject);
      }
    }, 0L);
  }

  public void SysLogReport(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.SysLogReport(EventObject);
      }
    }, 0L);
  }

  public void city_list(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.city_list(EventObject);
      }
    }, 0L);
  }

  public void authModifyUser(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.authModifyUser(EventObject);
      }
    }, 0L);
  }

  /**
   * onResponse follows the same path, so the parent's onResponse also runs on the UI thread.
   */
  public void onResponse(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.onResponse(EventObject);
      }
    }, 0L);
  }

  public void authLogout(final ResponseModel EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.authLogout(EventObject);
      }
    }, 0L);
  }

  /**
   * Without arguments the parent's closeDialog is still moved to the UI thread.
   */
  public void closeDialog() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.closeDialog();
      }
    }, 0L);
  }

  /**
   * Unlike the other callbacks, the parent's onError runs on the UI thread only after a 1000 ms
   * delay; the varargs array reference is captured and passed on as one array.
   */
  public void onError(final Object... EventObject) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.onError(EventObject);
      }
    }, 1000L);
  }

  /**
   * All six arguments are captured as they stand, and the parent's showMessage gets them unchanged
   * on the UI thread after a 0 ms delay.
   */
  public void showMessage(final boolean IsSuccess, final String msg, final String title, final String buttonPositive, final String buttonNegative, final boolean showButton) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.showMessage(IsSuccess, msg, title, buttonPositive, buttonNegative, showButton);
      }
    }, 0L);
  }

  /**
   * onWeatherUpdated takes the same UI-thread route with a 0 ms delay.
   */
  public void onWeatherUpdated() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        FragmentSysLogs_.super.onWeatherUpdated();
      }
    }, 0L);
  }

  /**
   * Builder whose build creates this subclass, so fragments it builds get the view binding and
   * UI-thread callbacks above; the return type stays FragmentSysLogs.
   */
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, FragmentSysLogs>
  {


    @Override
    public FragmentSysLogs build() {
      FragmentSysLogs_ fragment_ = new FragmentSysLogs_();
      // args comes from the FragmentBuilder base; it is set on the new fragment before the
      // fragment is returned to the caller.
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
