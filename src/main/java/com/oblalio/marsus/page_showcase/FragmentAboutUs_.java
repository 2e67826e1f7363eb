/*
 * Extends FragmentAboutUs with view setup, a type-keyed object store, and main-thread delivery for
 * the callbacks it inherits from the base fragment. onCreate installs this instance's view-change
 * notifier around the parent's setup. onCreateView inflates fragment_about_us when the parent
 * returns no view. onViewCreated then tells registered listeners that the view exists, so lookups
 * through internalFindViewById work until onDestroyView clears it. Each override from connectWiFi
 * onward hands the parent's implementation to UiThreadExecutor, so results that reach the fragment
 * on any thread are handled on the main thread. FragmentBuilder_ and FragmentAboutUs.newInstance
 * both produce this subclass.
 */
package com.oblalio.marsus.page_showcase;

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

public final class FragmentAboutUs_ extends FragmentAboutUs implements BeanHolder, HasViews {

	/**
	 * Root view kept from onCreateView; it is null before that call and after onDestroyView, and
	 * internalFindViewById returns null while it is.
	 */
	private View contentView_;

	/**
	 * Per-instance notifier that is active while onCreate runs and is fired from onViewCreated.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier installs this fragment's notifier and returns the one that was active,
		// so anything registering during init_ or super.onCreate attaches here; the final step
		// puts the earlier notifier back so the shared slot is left as it was found.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	/**
	 * Empty: there are no fields or beans to prepare before super.onCreate runs.
	 */
	private void init_(Bundle savedInstanceState) {
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast to the caller's T is unchecked, so asking for the wrong view type fails with
		// ClassCastException where the result is assigned, not here.
		return (contentView_ == null ? null : (T) contentView_.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view from the parent takes precedence; only a null result falls back to inflating
		// fragment_about_us, with attachToRoot false because the framework attaches the returned
		// view itself.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_about_us, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the reference after the parent's teardown lets the old view hierarchy be
		// released and makes later lookups return null instead of stale views.
		contentView_ = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after the parent's onViewCreated, so listeners registered on this notifier see a
		// view already set up by the parent.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * Each call returns a fresh builder; its collected arguments go to the fragment created in
	 * build.
	 */
	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public <T> T getBean(Class<T> type) {
		// The lookup uses the exact Class key, so an unregistered type, or a subtype of a
		// registered one, gives null; the cast is unchecked.
		return (T) beans_.get(type);
	}

	@Override
	public <T> void putBean(Class<T> type, T instance) {
		// A second put for the same type replaces the earlier instance.
		beans_.put(type, instance);
	}
	/**
	 * Store behind getBean and putBean, one per fragment; it is a plain HashMap with no
	 * synchronization.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	/**
	 * This override and every one after it wraps the parent call in a Runnable passed to
	 * UiThreadExecutor.runTask with a 0 ms delay, so the parent body runs on the main thread and
	 * the caller does not wait for it; parameters are final so the Runnable can capture them.
	 */
	@Override
	public void 	connectWiFi(final java.lang.String ssid, final java.lang.String pass) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						// The qualified super call reaches the inherited implementation; a plain
						// call would re-enter this override and post again without end.
						FragmentAboutUs_.super.connectWiFi(ssid, pass);
					}
				},
						0
				);
	}

	@Override
	public void 	onWiFiResult(final boolean isConnected) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.onWiFiResult(isConnected);
					}
				},
						0
				);
	}

	/**
	 * Same hand-off; the ResponseModel reference is forwarded as received, so later changes to
	 * that object by the caller are seen when the task runs.
	 */
	@Override
	public void 	authUserInfo(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.authUserInfo(r);
					}
				},
						0
				);
	}

	@Override
	public void 	authLogin(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.authLogin(r);
					}
				},
						0
				);
	}

	@Override
	public void 	authRegister(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.authRegister(r);
					}
				},
						0
				);
	}

	@Override
	public void 	authRegisterVerify(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.authRegisterVerify(r);
					}
				},
						0
				);
	}

	@Override
	public void 	hubRemove(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.hubRemove(r);
					}
				},
						0
				);
	}

	@Override
	public void 	removeShareDevice(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.removeShareDevice(r);
					}
				},
						0
				);
	}

	/**
	 * The parent's list handling runs only once the main thread reaches the posted task, not
	 * during this call.
	 */
	@Override
	public void 	deviceList(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.deviceList(r);
					}
				},
						0
				);
	}

	@Override
	public void 	authRegisterResend(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.authRegisterResend(r);
					}
				},
						0
				);
	}

	@Override
	public void 	authChangePassword(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.authChangePassword(r);
					}
				},
						0
				);
	}

	@Override
	public void 	authResetPasswordCode(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.authResetPasswordCode(r);
					}
				},
						0
				);
	}

	@Override
	public void 	authResetPasswordVerify(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.authResetPasswordVerify(r);
					}
				},
						0
				);
	}

	@Override
	public void 	authResetPasswordVerifyByPhone(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.authResetPasswordVerifyByPhone(r);
					}
				},
						0
				);
	}

	@Override
	public void 	hubSendMsg(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.hubSendMsg(r);
					}
				},
						0
				);
	}

	@Override
	public void 	deviceStatus(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.deviceStatus(r);
					}
				},
						0
				);
	}

	@Override
	public void 	addDevice(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.addDevice(r);
					}
				},
						0
				);
	}

	@Override
	public void 	secalarmdismiss(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.secalarmdismiss(r);
					}
				},
						0
				);
	}

	@Override
	public void 	secalarmtimeout(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.secalarmtimeout(r);
					}
				},
						0
				);
	}

	@Override
	public void 	removeDevice(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.removeDevice(r);
					}
				},
						0
				);
	}

	@Override
	public void 	bindDevice(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.bindDevice(r);
					}
				},
						0
				);
	}

	/**
	 * Same zero-delay hand-off as the other response callbacks.
	 */
	@Override
	public void 	hubList(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.hubList(r);
					}
				},
						0
				);
	}

	@Override
	public void 	serverport(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.serverport(r);
					}
				},
						0
				);
	}

	@Override
	public void 	getSystemParams(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.getSystemParams(r);
					}
				},
						0
				);
	}

	@Override
	public void 	addShareDevice(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.addShareDevice(r);
					}
				},
						0
				);
	}

	@Override
	public void 	shareDeviceList(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.shareDeviceList(r);
					}
				},
						0
				);
	}

	@Override
	public void 	hubRename(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.hubRename(r);
					}
				},
						0
				);
	}

	@Override
	public void 	authResetPasswordByPhone(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.authResetPasswordByPhone(r);
					}
				},
						0
				);
	}

	/**
	 * Same hand-off; underscored callback names are kept as the base type declares them.
	 */
	@Override
	public void 	device_log_report(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.device_log_report(r);
					}
				},
						0
				);
	}

	@Override
	public void 	renameDevice(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.renameDevice(r);
					}
				},
						0
				);
	}

	@Override
	public void 	weatherData(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.weatherData(r);
					}
				},
						0
				);
	}

	@Override
	public void 	hub_log_report(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.hub_log_report(r);
					}
				},
						0
				);
	}

	@Override
	public void 	SysLogReport(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.SysLogReport(r);
					}
				},
						0
				);
	}

	@Override
	public void 	city_list(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.city_list(r);
					}
				},
						0
				);
	}

	@Override
	public void 	authModifyUser(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.authModifyUser(r);
					}
				},
						0
				);
	}

	/**
	 * The general response callback uses the same zero-delay hand-off as the specific ones.
	 */
	@Override
	public void 	onResponse(final ResponseModel response) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.onResponse(response);
					}
				},
						0
				);
	}

	@Override
	public void 	authLogout(final ResponseModel r) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.authLogout(r);
					}
				},
						0
				);
	}

	/**
	 * Even though closeDialog takes no arguments, it is still posted, so the parent's dialog
	 * handling runs on the main thread.
	 */
	@Override
	public void 	closeDialog() {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.closeDialog();
					}
				},
						0
				);
	}

	@Override
	public void 	onError(final java.lang.Object... args) {
		// onError is the only override with a 1000 ms delay, so the parent's onError runs about
		// one second after this call; the varargs array is captured by reference, so caller
		// changes to it before then are seen.
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						FragmentAboutUs_.super.onError(args);
					}
				},
						1000
				);
	}

	@Override
	public void 	showMessage(final boolean isSuccess, final java.lang.String message, final java.lang.String title, final java.lang.String btnPos, final java.lang.String btnNeg, final boolean isCancelable) {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						// All six arguments are captured and forwarded unchanged and in the same
						// order.
						FragmentAboutUs_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
					}
				},
						0
				);
	}

	@Override
	public void 	onWeatherUpdated() {
		UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						// Same hand-off; the parent's weather handling runs later on the main
						// thread.
						FragmentAboutUs_.super.onWeatherUpdated();
					}
				},
						0
				);
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentAboutUs> {

		@Override
		public FragmentAboutUs build() {
			FragmentAboutUs_ fragment_ = new FragmentAboutUs_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
