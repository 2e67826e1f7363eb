/*
 * Shows the control screen for a cooler device: a power switch and three vertical scroll pickers
 * for pump, timer and fan speed. Each user choice becomes a numeric code sent to the active hub.
 * onResume loads the device from DataBuffer, wires the pickers and starts a background loop that
 * asks for a status report. Hub replies reach handleResponse, whose data map is dispatched by key,
 * through reflection, to the Device* methods that move the controls to match. A view tag marks
 * those programmatic scrolls so that the delayed picker listeners do not send them back as
 * commands.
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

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

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.ViewById;

import java.lang.reflect.Method;

public class FragmentTimerCoolerController extends CurrentBaseFragment implements SwitchButton.OnCheckedChangeListener {

    /**
     * Item id taken from params[0]; passed with subjectText to the log screen.
     */
    String id;
    private String subjectText;
    private DeviceControlAdapterType pumpAdapter, timerAdapter, fanSpeedAdapter;
    private DeviceModel deviceModel;
    private int address;
    private LinkedTreeMap<String, Object> metaData;
    /**
     * Set true when a report or command goes out, and cleared by finish() or by the error paths.
     */
    private boolean isRequesting;
    /**
     * Counts 3-second loop ticks since the last request; a report is sent once it reaches 15, and
     * sendCommand resets it.
     */
    private int get_report_counter;
    /**
     * Guarded by synchronized(this) so that repeated onResume calls start only one polling loop;
     * the loop clears it when it finds the fragment no longer resumed.
     */
    private boolean reportLoopRunning;
    /**
     * Last picker positions already applied, per picker; they start at 0, so a first settle on
     * position 0 sends nothing.
     */
    private LastItemIndex lastItemIndex;

    @ViewById(R.id.powerButton)
    SwitchButton powerButton;
    /**
     * Returned by each picker's touch listener: true consumes the touch, so the pickers cannot be
     * scrolled until DeviceUnitPower reports the unit on.
     */
    private boolean scrollNotReady = true;
    /**
     * h1, h2 and h4 debounce the pump, timer and fan listeners; onPause clears and nulls all four,
     * and onResume recreates them.
     */
    private Handler h1, h2, h3, h4;
    /**
     * Debounce time in milliseconds before a settled picker position is sent.
     */
    private int sendDelay;

    @ViewById(R.id.rv_host)
    TextView name;
    @ViewById(R.id.rv_host2)
    TextView subject;

    @ViewById(R.id.log_icon)
    ImageView log_icon;
    @ViewById(R.id.log)
    TextView log;

    @ViewById(R.id.rvFanSpeed)
    DiscreteScrollView rvFanSpeed;

    @ViewById(R.id.rvPump)
    DiscreteScrollView rvPump;

    @ViewById(R.id.rvTimer)
    DiscreteScrollView rvTimer;

    private AlertDialog alert;
    /**
     * Becomes true after the first successful reply for a controllable device, so the dialog and
     * header switch happen once.
     */
    boolean is_reloaded;
    @ViewById(R.id.control_dialog)
    LinearLayout linearLayout;

    public static FragmentTimerCoolerController newInstance(Bundle args) {
        FragmentTimerCoolerController fragment = new FragmentTimerCoolerController_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().lockDrawer(true);

        log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // params[0] is the id and params[1] the subject text shown after the first successful
        // reply.
        if (getParams() != null) {
            subjectText = (String) getParams()[1];
            id = (String) getParams()[0];
        }

        // Created once per fragment instance, this dialog covers the screen until the first
        // successful reply; cancelling it leaves the screen.
        if (alert == null) {
            alert = new AlertDialog.Builder(getContext(), R.style.CustomDialogTheme)
                    .setCancelable(true)
                    .show();
            alert.setOnDismissListener(dialog -> getActivity().onBackPressed());
        }

        log_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(FragmentDeviceLog.newInstance(makeParams(id, subjectText)), false);
            }
        });

        showToolbarItems(R.id.img_home);
        sendDelay = 2500;
        lastItemIndex = new LastItemIndex();

        // Kept across resumes, because the buffer is cleared right after the first read.
        if (deviceModel == null) {
            deviceModel = (DeviceModel) DataBuffer.getInstance().getData("KeyParams");
        }
        DataBuffer.getInstance().clear();

        // The device address must parse as an int; it is sent with every hub message.
        address = Integer.parseInt(deviceModel.getAddress());
        name.setText(deviceModel.getDeviceName());

        powerButton.setOnCheckedChangeListener(this);
        // Recreated on each resume because onPause sets them to null, and the listeners
        // dereference them.
        h1 = new Handler();
        h2 = new Handler();
        h3 = new Handler();
        h4 = new Handler();
        pumpAdapter = new DeviceControlAdapterType(4);
        timerAdapter = new DeviceControlAdapterType(2);
        fanSpeedAdapter = new DeviceControlAdapterType(6);
        initSlideShow(rvPump, pumpAdapter);
        initSlideShow(rvTimer, timerAdapter);
        initSlideShow(rvFanSpeed, fanSpeedAdapter);
        // Holds the initial device state; applying it here sets the controls before any hub reply
        // arrives.
        metaData = (LinkedTreeMap<String, Object>) deviceModel.getMetaObject();
        if (metaData.size() > 0)
            processMetaData();

        if (!deviceModel.isControl())
            subject.setText("این دستگاه برای شما قابل کنترل نمیباشد");

        setRvReady();

        // Starting at 15 makes the first loop tick send a report immediately.
        get_report_counter = 15;
        is_reloaded = false;
        synchronized (this) {
            if (!reportLoopRunning) {
                reportLoopRunning = true;
                get_device_report2();
            }
        }
    }

    /**
     * Each pass runs 3 seconds after the last and ends by calling itself, so reports go out every
     * 15 ticks (about 45 seconds) while the fragment stays resumed.
     */
    @Background(delay = 3000)
    public void get_device_report2() {
        synchronized (this) {
            // Stopping here and clearing the flag lets the next onResume start a fresh loop.
            if (!isResumed()) {
                reportLoopRunning = false;
                return;
            }
        }

        if (get_report_counter >= 15) {
            isRequesting = true;
            get_report_counter = 0;
            Log.d("TagCMD", "Sending -> " + String.valueOf(-100));
            requestDeviceStatus(new HubMessageModel("f_get_report", new HubMessageArgumentsModel(address, -100), UserHubs.getInstance().getActiveHub().getHubid()));
        }

        get_report_counter++;
        get_device_report2();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the listeners and dropping pending debounced runnables means a scroll in
        // progress at pause sends no command.
        rvPump.removeItemChangedListener(pumpListener);
        rvTimer.removeItemChangedListener(timerListener);
        rvFanSpeed.removeItemChangedListener(fanSpeedListener);
        h1.removeCallbacksAndMessages(null);
        h2.removeCallbacksAndMessages(null);
        h3.removeCallbacksAndMessages(null);
        h4.removeCallbacksAndMessages(null);
        h1 = null;
        h2 = null;
        h3 = null;
        h4 = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Every picker is vertical, shows one item off screen and scales items between 0.6 and 1.2
     * around the bottom centre.
     */
    private void initSlideShow(DiscreteScrollView rv, DeviceControlAdapterType adapter) {
        rv.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.2f)
                .setMinScale(0.6f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());
        rv.setOffscreenItems(1);
        rv.setOrientation(DSVOrientation.VERTICAL);
        rv.setSlideOnFling(true);
        rv.setAdapter(adapter);
        rv.setOnTouchListener((v, event) -> scrollNotReady);
    }

    public void setRvReady() {
        if (rvPump != null) initListener();
    }

    private void initListener() {
        rvPump.addOnItemChangedListener(pumpListener);
        rvTimer.addOnItemChangedListener(timerListener);
        rvFanSpeed.addOnItemChangedListener(fanSpeedListener);
    }

    /**
     * Runs after the pump picker stays still for sendDelay; each new settle cancels the previous
     * pending run.
     */
    private DiscreteScrollView.OnItemChangedListener<?> pumpListener = (holder, position) -> {
        h1.removeCallbacksAndMessages(null);
        h1.postDelayed(() -> {
            // Settling on the already applied position sends nothing and also clears any leftover
            // programmatic-scroll tag.
            if (position == lastItemIndex.rvPumpIndex) {
                rvPump.setTag(null);
                return;
            }
            lastItemIndex.rvPumpIndex = position;
            Log.d("TagScroll", "pumpListener, onItemChanced");
            holder.itemView.findViewById(R.id.img).setAlpha(1.0f);

            // A non-null tag means DevicePumpPower scrolled the picker to match the device, so the
            // tag is consumed and no command is sent.
            if ((rvPump.getTag()) != null) {
                rvPump.setTag(null);
                return;
            }
            // Position 0 sends 11; any other position sends 12.
            sendCommand(position == 0 ? 11 : 12);
        }, sendDelay);
    };

    private DiscreteScrollView.OnItemChangedListener<?> timerListener = (holder, position) -> {
        h2.removeCallbacksAndMessages(null);
        h2.postDelayed(() -> {
            if (position == lastItemIndex.rvTimerIndex) {
                rvTimer.setTag(null);
                return;
            }
            lastItemIndex.rvTimerIndex = position;
            Log.d("TagScroll", "timerListener, onItemChanced");
            holder.itemView.findViewById(R.id.img).setAlpha(1.0f);

            if ((rvTimer.getTag()) != null) {
                rvTimer.setTag(null);
                return;
            }
            // Position 0 sends 13; otherwise position + 62, e.g. position 1 sends 63.
            sendCommand(position == 0 ? 13 : position + 62);
        }, sendDelay);
    };

    private DiscreteScrollView.OnItemChangedListener<?> fanSpeedListener = (holder, position) -> {
        h4.removeCallbacksAndMessages(null);
        h4.postDelayed(() -> {
            if (position == lastItemIndex.rvFanSpeedIndex) {
                rvFanSpeed.setTag(null);
                return;
            }
            lastItemIndex.rvFanSpeedIndex = position;
            holder.itemView.findViewById(R.id.img).setAlpha(1.0f);

            if ((rvFanSpeed.getTag()) != null) {
                rvFanSpeed.setTag(null);
                return;
            }
            // Sends position * 2 + 3, e.g. position 0 sends 3 and position 2 sends 7.
            sendCommand((position * 2) + 3);
        }, sendDelay);
    };

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // DeviceUnitPower detaches this listener while it sets the switch, so only user toggles
        // send 1 or 0.
        sendCommand(isChecked ? 1 : 0);
    }

    private void processMetaData() {
        DataBuffer.getInstance().setData("KeyMetaData", metaData);
        // Each key must name a public method of this class taking one Object; keys with no such
        // method throw, are printed and skipped, and the other keys still run.
        String[] keys = metaData.keySet().toArray(new String[0]);
        if (keys.length == 0) return;
        // Each meta data key names a public handler method of this class
        for (int i = 0; i < keys.length; i++) {
            try {
                Method method = getClass().getMethod(keys[i], Object.class);
                method.invoke(this, metaData.get(keys[i]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clears isRequesting once every key has been handled.
        finish();
    }

    public void finish() {
        isRequesting = false;
    }

    public void DeviceUnitPower(@Nullable Object value) {
        showPg(false);
        if (value == null) return;
        // Gson reads untyped numbers as Double, so an on value arrives as the text "1.0".
        boolean isOn = value.toString().equalsIgnoreCase("1.0");
        powerButton.setOnCheckedChangeListener(null);
        if (isOn != powerButton.isChecked()) powerButton.setChecked(isOn);
        // A powered-off unit blocks picker touches and dims the whole view to half opacity.
        scrollNotReady = !isOn;
        getView().setAlpha(isOn ? 1f : 0.5f);
        enableEvent();
    }
    public void enableEvent() {
        if (powerButton != null) powerButton.setOnCheckedChangeListener(this);
    }

    public void DevicePumpPower(@Nullable Object value) {
        showPg(false);
        if (value == null) return;
        rvPump.setEnabled(true);
        // Values arrive as floating-point text and are truncated to int; code 11 maps to position
        // 0 and 12 to position 1.
        int data = (int) Float.parseFloat(value.toString());
        int position = rvPump.getCurrentItem();
        data = data - 11;
        if (position != data) {
            // Tags the scroll as programmatic so pumpListener does not echo it as a command.
            rvPump.setTag(0);
            rvPump.smoothScrollToPosition(data);
        }
    }

    public void DeviceTimerMode(@Nullable Object value) {
        showPg(false);
        if (value == null) return;
        rvTimer.setEnabled(true);
        int data = (int) Float.parseFloat(value.toString());
        // Code 13 maps to position 0; any other code becomes code - 62, e.g. 63 gives 1.
        if (data == 13) {
            data = data - 13;
        } else {
            data = data - 63;
            data++;
        }
        int position = rvTimer.getCurrentItem();
        if (position != data) {
            rvTimer.setTag(0);
            rvTimer.smoothScrollToPosition(data);
        }
    }

    public void DeviceFanMode(@Nullable Object value) {
        showPg(false);
        if (value == null) return;
        rvFanSpeed.setEnabled(true);
        int data = (int) Float.parseFloat(value.toString());
        // Code 3 maps to position 0; any other code becomes code - 4, e.g. 5 gives 1.
        if (data == 3) {
            data = data - 3;
        } else {
            data = data - 5;
            data++;
        }
        int position = rvFanSpeed.getCurrentItem();
        if (position != data) {
            rvFanSpeed.setTag(0);
            rvFanSpeed.smoothScrollToPosition(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void handleErrors(ResponseModel responseModel) {
        // Replies that arrive after the fragment has left the resumed state are ignored.
        if (!isResumed()) return;
        super.handleErrors(responseModel);
        showPg(false);
        // Re-applies the last known device state so the controls move back from an unconfirmed
        // change.
        if (metaData.size() > 0)
            processMetaData();
        else
            isRequesting = false;
    }

    @Override
    public void onError(Object... args) {
        if (!isResumed()) return;
        super.onError(args);
        showPg(false);
        if (metaData.size() > 0)
            processMetaData();
        else
            isRequesting = false;
    }

    private void handleResponse(ResponseModel responseModel) {
        if (!isResumed()) return;
        showPg(false);
        if (responseModel.getResponseCode() == 0) {

            // First successful response for a controllable device: show the controls and close the waiting dialog
            if (!is_reloaded && deviceModel.isControl()) {
                is_reloaded = true;
                name.setVisibility(View.GONE);
                subject.setText(subjectText);
                linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appButtonsColor));
                // Removing the listener first keeps this dismiss from triggering onBackPressed.
                alert.setOnDismissListener(null);
                alert.dismiss();
            }

            // A successful reply replaces the stored state; on a failure code the previous map is
            // applied again below.
            metaData = (LinkedTreeMap<String, Object>) responseModel.getData();
        } else {
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showLong(responseModel.getResponseMsg());
        }
        if (metaData.size() > 0)
            processMetaData();
        else
            finish();
    }

    @Override
    public void hubSendMsg(ResponseModel responseModel) {
        // Both hub send replies and status replies go through the same handling.
        super.hubSendMsg(responseModel);
        handleResponse(responseModel);
    }

    @Override
    public void deviceStatus(ResponseModel responseModel) {
        super.deviceStatus(responseModel);
        handleResponse(responseModel);
    }

    private void sendCommand(int cmd) {
        // Restarts the report countdown, so no report is requested for 15 ticks after a command.
        get_report_counter = 0;
        isRequesting = true;
        showPg(true);
        requestDeviceStatus(new HubMessageModel("f_send_code", new HubMessageArgumentsModel(address, cmd), UserHubs.getInstance().getActiveHub().getHubid()));
    }

    /**
     * Positions per picker that pumpListener, timerListener and fanSpeedListener compare against
     * before sending.
     */
    class LastItemIndex {
        int rvFanSpeedIndex;
        int rvPumpIndex;
        int rvTimerIndex;
        int rvSetPointIndex;
    }
}
