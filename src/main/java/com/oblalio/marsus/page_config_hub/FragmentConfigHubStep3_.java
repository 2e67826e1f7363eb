/*
 * Extends the hub-setup step-three fragment to bind its views and to move every callback onto the
 * Android main thread, using AndroidAnnotations helpers. In onCreate this object registers itself
 * with its own view-change notifier. onViewCreated then fires that notifier, which calls
 * onViewChanged to look up msg, ssid, percent and apply and to hook the apply button to onApply.
 * Each callback override below queues the superclass method on the main thread with
 * UiThreadExecutor instead of running it on the caller's thread. Instances come from builder(),
 * which copies the builder's arguments into a new fragment.
 */
package com.oblalio.marsus.page_config_hub;

import Views.Button;
import Views.TextView;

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

/**
 * Implements BeanHolder through the beans_ map and HasViews through internalFindViewById, so the
 * view lookup in onViewChanged can go through the HasViews interface.
 */
public final class FragmentConfigHubStep3_
        extends FragmentConfigHubStep3
        implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * Holds this fragment's view-change listeners; onViewCreated is the only place shown that
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set by onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * hierarchy exists.
     */
    private View contentView_;
    /**
     * One entry per class key; putBean with a class already present replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    /**
     * The order matters: this notifier must be installed before init_ registers the listener, and
     * the previous one is restored only after super.onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this notifier as the static current one and returns whatever
        // was installed before, so the registration in init_ lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier so later registrations elsewhere do not go to this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView has run and after onDestroyView; the cast to T is
     * unchecked, so asking for the wrong view type fails only where the result is used.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    /**
     * Keeps a view returned by the superclass; only when that is null is the step-three layout
     * inflated here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment machinery adds the returned view to
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_config_hub_step3, container, false);
        }
        return contentView_;
    }

    /**
     * Drops the root view and all four widget fields after the view is gone. Any callback still
     * queued on the main thread that runs after this point will find these fields null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        msg = null;
        ssid = null;
        percent = null;
        apply = null;
    }

    /**
     * The saved state is not read here; the method only registers this object for view-change
     * notifications.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Super runs first, then the notifier calls onViewChanged, so the widget fields are still
     * unset while super.onViewCreated runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating this fragment with arguments; see FragmentBuilder_.build.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Returns null when no bean was stored under clazz.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(final Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    /**
     * Stores under the exact class object given, so a bean stored under a subclass is not found
     * when looked up by its superclass.
     */
    @Override
    public <T> void putBean(final Class<T> clazz, final T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Each lookup returns null if the layout lacks that id, and the field is simply left null in
     * that case.
     */
    public void onViewChanged(HasViews hasViews) {
        msg = (TextView) hasViews.
                internalFindViewById(R.id.msg);
        ssid = (TextView) hasViews.
                internalFindViewById(R.id.ssid);
        percent = (TextView) hasViews.
                internalFindViewById(R.id.percent);
        apply = (Button) hasViews.
                internalFindViewById(R.id.apply);
        // The null check skips wiring when the layout has no apply button; a click calls the
        // superclass's onApply.
        if (apply != null) {
            apply.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FragmentConfigHubStep3_.this.onApply();
                }
            });
        }
    }

    /**
     * Builds the fragment through this subclass, so callers get the view binding and main-thread
     * dispatch even though the declared return type is the superclass.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, FragmentConfigHubStep3> {

        @Override
        public FragmentConfigHubStep3 build() {
            FragmentConfigHubStep3_ fragment_ = new FragmentConfigHubStep3_();
            // args holds whatever the builder collected; each build call creates a new fragment
            // that gets those arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

	/**
	 * Inside the Runnable, ssid is the final parameter, which shadows the ssid TextView field, so
	 * the SSID string is what reaches super.connectWiFi.
	 */
	@Override
	public void connectWiFi(final String ssid, final String pass) {
	    // A delay of 0 still queues the task, so super.connectWiFi runs after this call returns
	    // rather than inside it.
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.connectWiFi(ssid, pass);
            }
        }, 0L);
	}

	/**
	 * The boolean is captured in the final parameter, so the queued task sees the value passed at
	 * call time.
	 */
	@Override
	public void onWiFiResult(final boolean bStatus) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.onWiFiResult(bStatus);
            }
        }, 0L);
	}

	/**
	 * The same pattern repeats for every ResponseModel callback down to authLogout: capture the
	 * response, queue the superclass call on the main thread with no delay, and return at once.
	 * Callers on a background thread can invoke these safely with respect to touching views, but
	 * effects are not visible when the call returns.
	 */
	@Override
	public void authUserInfo(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.authUserInfo(response);
            }
        }, 0L);
	}

	@Override
	public void authLogin(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.authLogin(response);
            }
        }, 0L);
	}

	@Override
	public void authRegister(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.authRegister(response);
            }
        }, 0L);
	}

	@Override
	public void authRegisterVerify(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.authRegisterVerify(response);
            }
        }, 0L);
	}

	@Override
	public void hubRemove(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.hubRemove(response);
            }
        }, 0L);
	}

	@Override
	public void removeShareDevice(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.removeShareDevice(response);
            }
        }, 0L);
	}

	@Override
	public void deviceList(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.deviceList(response);
            }
        }, 0L);
	}

	@Override
	public void authRegisterResend(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.authRegisterResend(response);
            }
        }, 0L);
	}

	@Override
	public void authChangePassword(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.authChangePassword(response);
            }
        }, 0L);
	}

	@Override
	public void authResetPasswordCode(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.authResetPasswordCode(response);
            }
        }, 0L);
	}

	@Override
	public void authResetPasswordVerify(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.authResetPasswordVerify(response);
            }
        }, 0L);
	}

	@Override
	public void authResetPasswordVerifyByPhone(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.authResetPasswordVerifyByPhone(response);
            }
        }, 0L);
	}

	@Override
	public void hubSendMsg(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.hubSendMsg(response);
            }
        }, 0L);
	}

	@Override
	public void deviceStatus(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.deviceStatus(response);
            }
        }, 0L);
	}

	@Override
	public void addDevice(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.addDevice(response);
            }
        }, 0L);
	}

	@Override
	public void secalarmdismiss(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.secalarmdismiss(response);
            }
        }, 0L);
	}

	@Override
	public void secalarmtimeout(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.secalarmtimeout(response);
            }
        }, 0L);
	}

	@Override
	public void removeDevice(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.removeDevice(response);
            }
        }, 0L);
	}

	@Override
	public void bindDevice(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.bindDevice(response);
            }
        }, 0L);
	}

	@Override
	public void hubList(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.hubList(response);
            }
        }, 0L);
	}

	@Override
	public void serverport(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.serverport(response);
            }
        }, 0L);
	}

	@Override
	public void getSystemParams(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.getSystemParams(response);
            }
        }, 0L);
	}

	@Override
	public void addShareDevice(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.addShareDevice(response);
            }
        }, 0L);
	}

	@Override
	public void shareDeviceList(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.shareDeviceList(response);
            }
        }, 0L);
	}

	@Override
	public void hubRename(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.hubRename(response);
            }
        }, 0L);
	}

	@Override
	public void authResetPasswordByPhone(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.authResetPasswordByPhone(response);
            }
        }, 0L);
	}

	@Override
	public void device_log_report(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.device_log_report(response);
            }
        }, 0L);
	}

	@Override
	public void renameDevice(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.renameDevice(response);
            }
        }, 0L);
	}

	@Override
	public void weatherData(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.weatherData(response);
            }
        }, 0L);
	}

	@Override
	public void hub_log_report(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.hub_log_report(response);
            }
        }, 0L);
	}

	@Override
	public void SysLogReport(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.SysLogReport(response);
            }
        }, 0L);
	}

	@Override
	public void city_list(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.city_list(response);
            }
        }, 0L);
	}

	@Override
	public void authModifyUser(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.authModifyUser(response);
            }
        }, 0L);
	}

	/**
	 * The generic response callback follows the same queue-then-call pattern, so its order against
	 * the specific callbacks is the order in which they were queued.
	 */
	@Override
	public void onResponse(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.onResponse(response);
            }
        }, 0L);
	}

	@Override
	public void authLogout(final ResponseModel response) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.authLogout(response);
            }
        }, 0L);
	}

	/**
	 * Queued like the rest, so a dialog is closed only when the main thread reaches this task, not
	 * when closeDialog returns.
	 */
	@Override
	public void closeDialog() {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.closeDialog();
            }
        }, 0L);
	}

	/**
	 * The varargs array is captured as is and passed unchanged to super.onError.
	 */
	@Override
	public void onError(final Object... arg) {
	    // Unlike every other override here, this one waits 1000 ms. For example, if onError is
	    // called and closeDialog is called 200 ms later, the dialog is closed first and
	    // super.onError runs about 800 ms after that.
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.onError(arg);
            }
        }, 1000L);
	}

	/**
	 * All six arguments are captured as finals, so the message shown uses the values from this
	 * call even if the caller changes its own variables afterwards.
	 */
	@Override
	public void showMessage(final boolean isSuccess, final String message, final String title, final String btnPos, final String btnNeg, final boolean isCancelable) {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.showMessage(isSuccess, message, title, btnPos, btnNeg, isCancelable);
            }
        }, 0L);
	}

	@Override
	public void onWeatherUpdated() {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.onWeatherUpdated();
            }
        }, 0L);
	}

	/**
	 * Queued with no delay like the others, so it runs before an onError that was queued less than
	 * one second earlier.
	 */
	@Override
	public void onSuccess() {
	    UiThreadExecutor.runTask("", new Runnable() {
	        @Override
	        public void run() {
		        FragmentConfigHubStep3_.super.onSuccess();
            }
        }, 0L);
	}

}
