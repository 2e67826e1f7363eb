/*
 * Drives a heater control screen: two vertical wheel pickers choose a set point and a heat mode,
 * and a switch toggles power, and sendCommand turns each choice into a numeric code sent to the
 * active hub. A background loop in get_device_report2 keeps requesting the device report. Every
 * response or error runs through processMetaData, which scrolls the wheels and sets the switch to
 * match the reported values. View tags, lastItemIndex and the listener detach in DeviceUnitPower
 * stop these server-driven updates from being echoed back as new commands. onResume rebuilds the
 * handlers, adapters and listeners that onPause discards.
 */
package com.oblalio.marsus.page_control_device;

import Views.ImageView;
import Views.TextView;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.DataBuffer;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.HubMessageArgumentsModel;
import com.oblalio.marsus.models.HubMessageModel;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.page_bms_logs.FragmentDeviceLog;
import com.suke.widget.SwitchButton;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;


@EFragment(R.layout.fragment_heater_controller)
public class FragmentHeaterController extends CurrentBaseFragment implements SwitchButton.OnCheckedChangeListener {

    @ViewById
    ImageView log;
    @ViewById
    Views.TextView subject, name;
    @ViewById
    DiscreteScrollView modeRv, setPointRv;
    @ViewById
    SwitchButton powerButton;
    @ViewById
    LinearLayout linearLayout;
    /**
     * Created anew in each onResume and nulled in onPause, so they are only valid while the
     * fragment is resumed.
     */
    private DeviceControlAdapterType modeAdapter, setPointAdapter;
    private DeviceModel deviceModel;
    /**
     * Positions each wheel last acted on; an idle callback for an unchanged position only clears
     * the tag and sends nothing.
     */
    private LastItemIndex lastItemIndex;
    /**
     * Returned by the wheels' touch listeners, where true consumes the touch so the wheel can't be
     * dragged; DeviceUnitPower sets both to true while power is off.
     */
    private boolean scrollSetPoint = true, scrollMode = true;
    private LinkedTreeMap<String, Object> metaData;
    private Handler modeScrollIdleHandler, setPointScrollIdleHandler;
    /**
     * sendDelay is the idle time in milliseconds before a wheel position is acted on; address is
     * sent with every hub message.
     */
    private int sendDelay, address;
    private boolean isRequesting;

    /**
     * Debounces the set point wheel: each item change cancels the pending callback and posts a new
     * one, so only a position held for sendDelay (2500 ms) reaches sendSetPoint.
     */
    private DiscreteScrollView.OnItemChangedListener setPointListener = (holder, position) -> {
        setPointScrollIdleHandler.removeCallbacksAndMessages(null);
        setPointScrollIdleHandler.postDelayed(() -> {
            if (position == lastItemIndex.rvSetPoint) {
                setPointRv.setTag(null);
                return;
            }
            sendSetPoint(position, holder);
        }, sendDelay);

    };

    /**
     * Same debounce scheme as setPointListener, applied to the mode wheel.
     */
    private DiscreteScrollView.OnItemChangedListener modeListener = (holder, position) -> {
        modeScrollIdleHandler.removeCallbacksAndMessages(null);
        modeScrollIdleHandler.postDelayed(() -> {
            if (position == lastItemIndex.rvMode) {
                modeRv.setTag(null);
                return;
            }
            sendModeValue(position, holder);
        }, sendDelay);
    };

    private String subjectText;

    public static FragmentHeaterController newInstance(Bundle data) {
        FragmentHeaterController fragmentHeaterController = new FragmentHeaterController_();
        fragmentHeaterController.setArguments(data);
        return fragmentHeaterController;
    }

    String id;

    private AlertDialog alert;

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().lockDrawer(true);

        // Index 0 of the parameters holds the device id and index 1 the subject text shown after
        // the first successful report.
        if (getParams() != null) {
            subjectText = (String) getParams()[1];
            id = (String) getParams()[0];
        }

        // The dialog covers the screen until a successful report arrives for a controllable
        // device; if the user dismisses it earlier, the listener presses back and leaves the
        // screen.
        if (alert == null) {
            alert = new AlertDialog.Builder(getContext(), R.style.CustomDialogTheme)
                    .setCancelable(true)
                    .show();
            alert.setOnDismissListener(dialog -> {
                getActivity().onBackPressed();
            });
        }

        log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(FragmentDeviceLog.newInstance(makeParams(id, subjectText)), false);
            }
        });

        sendDelay = 2500;
        showToolbarItems(R.id.img_home);
        lastItemIndex = new LastItemIndex();

        // The model is read from DataBuffer only once; the buffer is then cleared, so later
        // resumes rely on the field kept here.
        if (deviceModel == null) {
            deviceModel = (DeviceModel) DataBuffer.getInstance().getData("KeyParams");
        }
        DataBuffer.getInstance().clear();
        // Integer.parseInt throws NumberFormatException if the stored address is not numeric.
        address = Integer.parseInt(deviceModel.getAddress());
        name.setText(deviceModel.getDeviceName());

        setPointScrollIdleHandler = new Handler();
        modeScrollIdleHandler = new Handler();

        powerButton.setOnCheckedChangeListener(this);

        setPointAdapter = new DeviceControlAdapterType(3);
        modeAdapter = new DeviceControlAdapterType(5);

        initSlideShowSetPoint();
        initSlideShowMode();

        // Applies the metadata carried by the device model so the controls reflect it before the
        // first report returns.
        metaData = (LinkedTreeMap<String, Object>) deviceModel.getMetaObject();
        if (metaData.size() > 0) processMetaData();

        if (!deviceModel.isControl())
            subject.setText("این دستگاه برای شما قابل کنترل نمیباشد");

        setRvReady();
        // Starting the counter at 15 makes the loop's first pass send a report at once; clearing
        // is_reloaded lets the next successful response reveal the controls again.
        get_report_counter = 15;
        is_reloaded = false;
        // The flag stops a repeated onResume from starting a second report loop while one is still
        // alive.
        synchronized (this) {
            if (!reportLoopRunning) {
                reportLoopRunning = true;
                get_device_report2();
            }
        }

    }

    private int get_report_counter;
    private boolean reportLoopRunning;
    boolean is_reloaded;

    /**
     * Keeps calling itself until the fragment is no longer resumed, then clears reportLoopRunning
     * so the next onResume can restart it.
     */
    @Background
    public void get_device_report2() {
        synchronized (this) {
            if (!isResumed()) {
                reportLoopRunning = false;
                return;
            }
        }
        // Sends on the first pass and then once every 15 passes; for example, sendCommand resets
        // the counter to 0, so the next report waits 15 passes.
        if (get_report_counter >= 15) {
            isRequesting = true;
            get_report_counter = 0;
            Log.d("TagCMD", "Sending -> " + String.valueOf(-100));
            requestDeviceStatus(new HubMessageModel("f_get_report", new HubMessageArgumentsModel(address, -100),
                    UserHubs.getInstance().getActiveHub().getHubid()));

        }
        get_report_counter++;
        get_device_report2();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the wheel listeners and drops any pending idle callbacks so no command is sent
        // after the screen is paused.
        setPointRv.removeItemChangedListener(setPointListener);
        modeRv.removeItemChangedListener(modeListener);
        setPointScrollIdleHandler.removeCallbacksAndMessages(null);
        modeScrollIdleHandler.removeCallbacksAndMessages(null);
        setPointScrollIdleHandler = null;
        modeScrollIdleHandler = null;
        setPointAdapter = null;
        modeAdapter = null;
    }

    @AfterViews
    public void setRvReady() {
        initListener();
    }

    /**
     * Removing before adding keeps each listener registered once, even though setRvReady runs both
     * after views are bound and on every onResume.
     */
    private void initListener() {
        setPointRv.removeItemChangedListener(setPointListener);
        modeRv.removeItemChangedListener(modeListener);
        setPointRv.addOnItemChangedListener(setPointListener);
        modeRv.addOnItemChangedListener(modeListener);
    }

    /**
     * Records the position first, so a later idle callback for the same position is treated as a
     * no-op.
     */
    private void sendSetPoint(int position, RecyclerView.ViewHolder holder) {
        lastItemIndex.rvSetPoint = position;
        holder.itemView.findViewById(R.id.img).setAlpha(1f);

        // A tag set by DeviceSetPoint marks a scroll that followed a report; it is consumed here
        // instead of being sent back as a command.
        if (setPointRv.getTag() != null) {
            setPointRv.setTag(null);
            return;
        }

        // Set point codes are offset by 15: wheel position 7 sends command 22.
        sendCommand(position + 15);
    }

    private void sendModeValue(int position, RecyclerView.ViewHolder holder) {
        lastItemIndex.rvMode = position;
        holder.itemView.findViewById(R.id.img).setAlpha(1f);

        if (modeRv.getTag() != null) {
            modeRv.setTag(null);
            return;
        }

        // Mode codes are offset by 42: wheel position 1 sends command 43.
        sendCommand(position + 42);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Power state is sent as code 1 for on and 0 for off, only when the switch's id matches
        // switch_button.
        if (view.getId() == R.id.switch_button)
            sendCommand(isChecked ? 1 : 0);
    }

    class LastItemIndex {
        int rvMode, rvSetPoint;
    }

    private void processMetaData() {
        // Stores the current metadata in DataBuffer under KeyMetaData for other screens to read.
        DataBuffer.getInstance().setData("KeyMetaData", metaData);

        String[] keys = metaData.keySet().toArray(new String[0]);

        if (keys.length == 0) return;


        // each known metadata key names a public handler method of this fragment
        for (int i = 0; i < keys.length; i++) {
            // Each key is handled in its own try, so a bad value for one key does not stop the
            // rest from being applied.
            try {
                Object value = metaData.get(keys[i]);
                switch (keys[i]) {
                    case "DeviceUnitPower":
                        DeviceUnitPower(value);
                        break;
                    case "DeviceHeatMode":
                        DeviceHeatMode(value);
                        break;
                    case "DeviceSetPoint":
                        DeviceSetPoint(value);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clears isRequesting once every key has been dispatched.
        finish();
    }

    public void finish() {
        isRequesting = false;
    }

    @UiThread
    public void DeviceUnitPower(Object value) {
        showPg(false);
        if (value != null) {

            // Detaches the listener so that setChecked, when syncing to the report, does not fire
            // onCheckedChanged and send a command; enableEvent reattaches it.
            powerButton.setOnCheckedChangeListener(null);
            // Numbers in the Gson map are doubles, so an on value prints as "1.0".
            boolean isOn = value.toString().equalsIgnoreCase("1.0");
            if (isOn != powerButton.isChecked()) powerButton.setChecked(isOn);

            // While the heater is off, both wheels consume touches and the whole view is dimmed to
            // half opacity.
            scrollSetPoint = scrollMode = !isOn;
            getView().setAlpha(isOn ? 1f : 0.5f);

            enableEvent();
        }
    }

    @UiThread
    public void DeviceHeatMode(Object value) {
        showPg(false);
        if (value != null) {
            modeRv.setEnabled(true);
            // The reported code is mapped back to a wheel position: "43.0" becomes 43, minus 42
            // gives position 1.
            int position = (int) Float.parseFloat(value.toString()) - 42;

            if (modeRv.getCurrentItem() != position) {
                // Tags the wheel so the item change caused by this scroll is not sent back as a
                // command.
                modeRv.setTag(0);
                modeRv.smoothScrollToPosition(position);
            }
        }
    }

    @UiThread
    public void DeviceSetPoint(Object value) {
        showPg(false);
        if (value != null) {
            setPointRv.setEnabled(true);
            // The reverse of sendSetPoint's offset: "22.0" becomes position 7.
            int position = (int) Float.parseFloat(value.toString()) - 15;

            if (setPointRv.getCurrentItem() != position) {
                // Tags the scroll as server-driven, as in DeviceHeatMode.
                setPointRv.setTag(0);
                setPointRv.smoothScrollToPosition(position);
            }
        }
    }

    public void enableEvent() {
        if (powerButton != null)
            powerButton.setOnCheckedChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initSlideShowSetPoint() {
        setPointRv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.2f)
                        .setMinScale(0.6f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.BOTTOM)
                        .build());

        setPointRv.setOffscreenItems(1);
        setPointRv.setOrientation(DSVOrientation.VERTICAL);
        setPointRv.setSlideOnFling(true);
        setPointRv.setAdapter(setPointAdapter);
        // The listener's return value decides whether the touch is consumed; scrollSetPoint is
        // read on every touch, so changes take effect immediately.
        setPointRv.setOnTouchListener((view, motionEvent) -> scrollSetPoint);
    }

    private void initSlideShowMode() {
        modeRv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.2f)
                        .setMinScale(0.6f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.BOTTOM)
                        .build());

        modeRv.setOffscreenItems(1);
        modeRv.setOrientation(DSVOrientation.VERTICAL);
        modeRv.setSlideOnFling(true);
        modeRv.setAdapter(modeAdapter);
        // Same touch gating as the set point wheel, using scrollMode.
        modeRv.setOnTouchListener((view, motionEvent) -> scrollMode);
    }

    private void sendCommand(int command) {
        // Resetting the counter delays the next polled report by 15 loop passes after a command is
        // sent.
        get_report_counter = 0;
        isRequesting = true;
        showPg(true);
        requestDeviceStatus(new HubMessageModel("f_send_code",
                new HubMessageArgumentsModel(address, command),
                UserHubs.getInstance().getActiveHub().getHubid()));
    }

    ///
    /// ---------------------------------------- HANDLE RESPONSES -------------------------------------------
    ///

    private void handleResponse(ResponseModel responseModel) {
        // Responses that arrive after the fragment paused are ignored.
        if (!isResumed()) return;
        showPg(false);

        if (responseModel.getResponseCode() == 0) {
            // On success the reported values replace metaData; on failure the previous metaData is
            // kept and reapplied below.
            metaData = (LinkedTreeMap<String, Object>) responseModel.getData();
            if (!is_reloaded && deviceModel.isControl()){
                is_reloaded = true;
                name.setVisibility(View.GONE);
                subject.setText(subjectText);
                linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.appButtonsColor));
                // The dismiss listener is removed first so that closing the dialog here does not
                // trigger the back navigation.
                alert.setOnDismissListener(null);
                alert.dismiss();
            }
        } else {
            // A failed response shows its message as a long red toast with white text.
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showLong(responseModel.getResponseMsg());

        }

        if (metaData.size() > 0) processMetaData();
        else finish();

    }

    @Override
    public void hubSendMsg(ResponseModel responseModel) {
        super.hubSendMsg(responseModel);
        handleResponse(responseModel);
    }

    @Override
    public void deviceStatus(ResponseModel responseModel) {
        super.deviceStatus(responseModel);
        handleResponse(responseModel);
    }

    @Override
    public void handleErrors(ResponseModel responseModel) {
        if (!isResumed()) return;
        super.handleErrors(responseModel);
        showPg(false);

        // Reapplying the last known metadata after an error returns the controls to the last
        // reported state, undoing any local change that was not confirmed.
        if (metaData.size() > 0) processMetaData();
        else isRequesting = false;
    }

    @Override
    public void onError(Object... args) {
        if (!isResumed()) return;
        super.onError(args);
        showPg(false);

        // Handled the same way as handleErrors: the last known metadata is reapplied.
        if (metaData.size() > 0) processMetaData();
        else isRequesting = false;
    }

}
