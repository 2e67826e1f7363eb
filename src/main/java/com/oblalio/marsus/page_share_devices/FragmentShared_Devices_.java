/*
 * Wraps the shared-devices fragment so that each callback it overrides, from the Wi-Fi connect and
 * result hooks through the ResponseModel handlers to closeDialog, showMessage and onError, is
 * queued on the main thread through UiThreadExecutor instead of running on the calling thread. It
 * also keeps the inflated root view from onCreateView until onDestroyView, so id lookups work only
 * in that window, and fires a view-changed notification once the view exists. A class-keyed bean
 * map and a nested builder that attaches an arguments bundle complete it. builder().build()
 * returns this subclass typed as the parent, so the thread hand-off stays in place wherever the
 * fragment is used.
 */
package com.oblalio.marsus.page_share_devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblalio.marsus.models.ResponseModel;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements BeanHolder for the getBean and putBean lookup and HasViews so view-changed listeners
 * can resolve views through internalFindViewById.
 */
public final class FragmentShared_Devices_ extends FragmentShared_Devices implements
BeanHolder, HasViews {

	/**
	 * Root view returned by the parent's onCreateView; non-null only between onCreateView and
	 * onDestroyView.
	 */
	private View contentView_;

	/**
	 * Per-instance notifier that collects listeners registered during init_ and is fired from
	 * onViewCreated.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * One bean per class key; a second putBean with the same class replaces the first.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swaps this fragment's notifier in as the current one, so listeners registered during
		// init_ attach here rather than to another component's notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// init_ runs before super.onCreate, so anything it sets up is ready when the parent's
		// onCreate runs.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Restores the previous notifier so later registrations elsewhere do not leak into this
		// fragment.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	/**
	 * Returns null before the view is created or after it is destroyed, so a listener must not
	 * assume a non-null result; the cast to T is unchecked and fails only where the result is used
	 * as the wrong type.
	 */
	public <T extends View> T internalFindViewById(int id) {
		return (contentView_ == null ? null : (T) contentView_.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps the parent's inflated view; if the parent returns null, lookups keep returning
		// null.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// The parent tears down first while contentView_ is still set; clearing it afterwards
		// keeps lookups from reaching a detached hierarchy.
		super.onDestroyView();
		contentView_ = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires after the parent's onViewCreated, by which time contentView_ has been set in
		// onCreateView, so listeners can look up views through this HasViews.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@SuppressWarnings("unchecked")
	public <T> T getBean(Class<T> beanClass) {
		// Returns null for a class never put; the cast is unchecked and relies on putBean's typed
		// signature.
		return (T) beans_.get(beanClass);
	}

	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	private void init_(Bundle savedInstanceState) {
	}

	@Override
	public void connectWiFi(final String ssid, final String pass) {
		// runTask posts the call to the main-thread handler and returns at once, so the parent's
		// connectWiFi runs later on the UI thread, after this method has returned to its caller.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				// Qualified super call reaches the parent's implementation; a plain call here
				// would re-enter this override and queue again without end.
				FragmentShared_Devices_.super.connectWiFi(ssid, pass);
			}
		}, 0);
	}

	@Override
	public void onWiFiResult(final boolean isConnected) {
		// Each callback below follows the same pattern: arguments are captured as finals, the
		// parent method is posted with zero delay, and tasks posted from one thread run in posting
		// order.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.onWiFiResult(isConnected);
			}
		}, 0);
	}

	@Override
	public void authUserInfo(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				// The response object is handed over as is, so a caller that changes it after this
				// call returns may alter what the parent sees when the task runs.
				FragmentShared_Devices_.super.authUserInfo(response);
			}
		}, 0);
	}

	@Override
	public void authLogin(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.authLogin(response);
			}
		}, 0);
	}

	@Override
	public void authRegister(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.authRegister(response);
			}
		}, 0);
	}

	@Override
	public void authRegisterVerify(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.authRegisterVerify(response);
			}
		}, 0);
	}

	@Override
	public void hubRemove(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				// Remove, list and share handlers go through the same queue, so a response is
				// handled on the UI thread even if the network layer delivers it on a worker
				// thread.
				FragmentShared_Devices_.super.hubRemove(response);
			}
		}, 0);
	}

	@Override
	public void removeShareDevice(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.removeShareDevice(response);
			}
		}, 0);
	}

	@Override
	public void deviceList(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.deviceList(response);
			}
		}, 0);
	}

	@Override
	public void authRegisterResend(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.authRegisterResend(response);
			}
		}, 0);
	}

	@Override
	public void authChangePassword(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.authChangePassword(response);
			}
		}, 0);
	}

	@Override
	public void authResetPasswordCode(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.authResetPasswordCode(response);
			}
		}, 0);
	}

	@Override
	public void authResetPasswordVerify(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.authResetPasswordVerify(response);
			}
		}, 0);
	}

	@Override
	public void authResetPasswordVerifyByPhone(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.authResetPasswordVerifyByPhone(response);
			}
		}, 0);
	}

	@Override
	public void hubSendMsg(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.hubSendMsg(response);
			}
		}, 0);
	}

	@Override
	public void deviceStatus(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				// Status updates queued close together are handled one after another in arrival
				// order, not merged.
				FragmentShared_Devices_.super.deviceStatus(response);
			}
		}, 0);
	}

	@Override
	public void addDevice(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.addDevice(response);
			}
		}, 0);
	}

	@Override
	public void secalarmdismiss(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.secalarmdismiss(response);
			}
		}, 0);
	}

	@Override
	public void secalarmtimeout(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.secalarmtimeout(response);
			}
		}, 0);
	}

	@Override
	public void removeDevice(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.removeDevice(response);
			}
		}, 0);
	}

	@Override
	public void bindDevice(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.bindDevice(response);
			}
		}, 0);
	}

	@Override
	public void hubList(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.hubList(response);
			}
		}, 0);
	}

	@Override
	public void serverport(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.serverport(response);
			}
		}, 0);
	}

	@Override
	public void getSystemParams(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.getSystemParams(response);
			}
		}, 0);
	}

	@Override
	public void addShareDevice(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.addShareDevice(response);
			}
		}, 0);
	}

	@Override
	public void shareDeviceList(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.shareDeviceList(response);
			}
		}, 0);
	}

	@Override
	public void hubRename(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.hubRename(response);
			}
		}, 0);
	}

	@Override
	public void authResetPasswordByPhone(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.authResetPasswordByPhone(response);
			}
		}, 0);
	}

	@Override
	public void device_log_report(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.device_log_report(response);
			}
		}, 0);
	}

	@Override
	public void renameDevice(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.renameDevice(response);
			}
		}, 0);
	}

	@Override
	public void weatherData(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.weatherData(response);
			}
		}, 0);
	}

	@Override
	public void hub_log_report(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.hub_log_report(response);
			}
		}, 0);
	}

	@Override
	public void SysLogReport(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.SysLogReport(response);
			}
		}, 0);
	}

	@Override
	public void city_list(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.city_list(response);
			}
		}, 0);
	}

	@Override
	public void authModifyUser(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.authModifyUser(response);
			}
		}, 0);
	}

	@Override
	public void onResponse(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				// The generic response handler is queued like the specific ones; any ordering
				// between them depends only on when each was posted.
				FragmentShared_Devices_.super.onResponse(response);
			}
		}, 0);
	}

	@Override
	public void authLogout(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.authLogout(response);
			}
		}, 0);
	}

	@Override
	public void closeDialog() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				// closeDialog is posted with zero delay, so a dialog shown by a task queued
				// earlier is already up when this runs.
				FragmentShared_Devices_.super.closeDialog();
			}
		}, 0);
	}

	@Override
	public void onError(final Object... response) {
		// Unlike the other callbacks, errors are delayed by 1000 ms; for example, a closeDialog
		// and an onError posted at the same moment run as closeDialog first, then onError about
		// one second later.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				// The varargs array is passed on as a single array, so the parent receives the
				// same elements the caller gave.
				FragmentShared_Devices_.super.onError(response);
			}
		}, 1000);
	}

	@Override
	public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
		// All six dialog parameters are captured and handed to the parent unchanged on the UI
		// thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
			}
		}, 0);
	}

	@Override
	public void onWeatherUpdated() {
		// Weather refresh is queued so the parent can update views regardless of the thread that
		// reported the change.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				FragmentShared_Devices_.super.onWeatherUpdated();
			}
		}, 0);
	}

	/**
	 * Typed on the parent class so callers get a FragmentShared_Devices reference while the
	 * instance is this subclass.
	 */
	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentShared_Devices> {

		@Override
		public FragmentShared_Devices build() {
			FragmentShared_Devices_ fragment_ = new FragmentShared_Devices_();
			// Attaches the bundle collected by FragmentBuilder before the fragment is returned, so
			// arguments are present when onCreate runs.
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
