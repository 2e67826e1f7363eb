/*
 * Drives an air-conditioner control screen through three vertical scrollers (temperature mode, set
 * point, fan speed), a power switch and a fan-auto button. User changes become numeric command
 * codes sent to the active hub. A 500 ms polling loop asks for a device report whenever no request
 * is pending and about 15 ticks have passed. Each response's key/value map is dispatched to the
 * Device* handlers, which move the controls to match. Tags on the scrollers and detaching the
 * switch listener keep those programmatic updates from being echoed back as commands. The
 * isRequesting flag is shared by polling, commands and the response paths.
 */
package com.oblalio.marsus.page_control_device;

import Views.Button;
import Views.ImageView;
import Views.TextView;

import android.app.AlertDialog;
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

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class FragmentAirConditionController extends CurrentBaseFragment implements SwitchButton.OnCheckedChangeListener {
    @ViewById(R.id.deviceName)
    TextView name;

    @ViewById(R.id.subject)
    TextView subject;

    @ViewById(R.id.rvFanMode)
    DiscreteScrollView fanSpeedRv;

    @ViewById(R.id.rvTempControl)
    DiscreteScrollView tempModeRv;

    @ViewById(R.id.rvSetPoint)
    DiscreteScrollView setPointRv;

    @ViewById(R.id.powerButton)
    SwitchButton powerButton;

    @ViewById(R.id.temp)
    TextView temp;

    @ViewById(R.id.fan_auto)
    Button fan_auto;

    @ViewById(R.id.log)
    ImageView log;

    @ViewById(R.id.first)
    LinearLayout linearLayout;


    /**
     * Device id, read from the first navigation parameter and passed on to the log screen together
     * with subjectText.
     */
    String id;
    private String subjectText;

    public static FragmentAirConditionController newInstance(Bundle args) {
        FragmentAirConditionController fragment = new FragmentAirConditionController_();
        fragment.setArguments(args);
        return fragment;
    }

    private DeviceControlAdapterType tempModeAdapter;
    private DeviceControlAdapterType setPointAdapter;
    private DeviceControlAdapterType fanSpeedAdapter;
    /**
     * Last position each scroller settled on and handled; a settle on the same position again
     * sends nothing.
     */
    private LastItemIndex lastItemIndex;


    /**
     * One handler per scroller debounces item changes: each change cancels that scroller's pending
     * callback, so only the position still shown 2500 ms later is acted on.
     */
    private Handler tempScrollIdleHandler;
    private Handler setPointScrollIdleHandler;
    private Handler fanSpeedScrollIdleHandler;

    /**
     * True while a command or report request awaits its answer; polling sends nothing while it is
     * set, and finish or the error paths clear it.
     */
    private boolean isRequesting;
    private boolean isFromEvent;
    /**
     * Counts 500 ms polling ticks since the last request; a report is sent once it reaches 15, so
     * roughly 7.5 s of quiet triggers a refresh.
     */
    private int get_report_counter;
    /**
     * Guards against starting a second polling loop; it is cleared only when the loop sees the
     * fragment is no longer resumed.
     */
    private boolean reportLoopRunning;
    private int read_status_counter;
    private DeviceModel deviceModel;
    boolean is_reloaded;
    private AlertDialog alert;
    private int address;
    private LinkedTreeMap<String, Object> metaData;
    private Object get_report_object = new Object();
    /**
     * Values returned from each scroller's touch listener: true consumes the touch and blocks user
     * scrolling, false lets it through.
     */
    private boolean scrollTemp = true;
    private boolean scrollSetPoint = true;
    private boolean scrollFanSpeed = true;

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().lockDrawer(true);
        if (getParams() != null) {
            // Parameter order is fixed: index 0 is the id and index 1 is the subject text.
            subjectText = (String) getParams()[1];
            id = (String) getParams()[0];
        }


        // The dialog stays up until the first successful response for a controllable device; if
        // the user dismisses it first, the listener leaves the screen via back navigation.
        if (alert == null) {
            alert = new AlertDialog.Builder(getContext(), R.style.CustomDialogTheme)
                    .setCancelable(true)
                    .show();
            alert.setOnDismissListener(dialogInterface -> {
                getActivity().onBackPressed();
            });
        }

        log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(FragmentDeviceLog.newInstance(makeParams(id, subjectText)), true);
            }
        });


        showToolbar(false);
        lastItemIndex = new LastItemIndex();
        if (deviceModel == null) {
            // The model is taken from the shared buffer only on the first resume; the buffer is
            // then cleared, so later resumes rely on the field kept here.
            deviceModel = (DeviceModel) DataBuffer.getInstance().getData("KeyParams");
        }
        DataBuffer.getInstance().clear();
        // The address is stored as a string and must parse as an int, or this throws
        // NumberFormatException.
        address = Integer.parseInt(deviceModel.getAddress());
        name.setText(deviceModel.getDeviceName());

        tempScrollIdleHandler = new Handler();
        setPointScrollIdleHandler = new Handler();
        fanSpeedScrollIdleHandler = new Handler();
        powerButton.setOnCheckedChangeListener(this);
        tempModeAdapter = new DeviceControlAdapterType(DeviceControlAdapterType.Icons_Temp);
        setPointAdapter = new DeviceControlAdapterType(DeviceControlAdapterType.Icons_SetPoint);
        fanSpeedAdapter = new DeviceControlAdapterType(DeviceControlAdapterType.Icons_AirCondFanSpeed);
        initSlideShowTemp();
        initSlideShowFan();
        initSlideShowSetPoint();

        metaData = new LinkedTreeMap<>();

        read_status_counter = 0;
        if (!deviceModel.isControl()) {
            subject.setText(" برای شما قابل کنترل نمیباشد");
        }

        setRvReady();

        // Starting at 15 makes the first polling tick send a report at once instead of waiting
        // about 7.5 s.
        get_report_counter = 15;

        is_reloaded = false;
        // Only the first resume without a live loop starts polling; the loop clears
        // reportLoopRunning when it stops, so a later resume starts it again.
        synchronized (this) {
            if (!reportLoopRunning) {
                reportLoopRunning = true;
                get_device_report2();
            }
        }
    }


    @Click(R.id.fan_auto)
    public void onFanAuto() {
        if (!powerButton.isChecked())
            return;
        showPg(true);
        // A null tag means auto is off, so 9 switches it on; otherwise the current fan-speed
        // position is re-sent (position 1 becomes code 4) to leave auto.
        if (fan_auto.getTag() == null)
            sendCommand(9);
        else
            sendCommand(fanSpeedRv.getCurrentItem() + 3);

    }


    @Override
    public void onPause() {
        super.onPause();

        // Handlers and adapters are nulled after their callbacks are cancelled; the response
        // handlers return early once isResumed is false.
        metaData.clear();
        metaData = null;
        tempModeRv.removeItemChangedListener(tempModeListener);
        setPointRv.removeItemChangedListener(setPointListener);

        fanSpeedRv.removeItemChangedListener(fanSpeedListener);

        tempScrollIdleHandler.removeCallbacksAndMessages(null);
        setPointScrollIdleHandler.removeCallbacksAndMessages(null);
        fanSpeedScrollIdleHandler.removeCallbacksAndMessages(null);
        tempScrollIdleHandler = null;
        setPointScrollIdleHandler = null;
        fanSpeedScrollIdleHandler = null;
        tempModeAdapter = null;
        setPointAdapter = null;
        fanSpeedAdapter = null;


    }

    public void setRvReady() {
        if (isResumed())
            initListener();
    }

    private void initListener() {

        tempModeRv.addOnItemChangedListener(tempModeListener);
        setPointRv.addOnItemChangedListener(setPointListener);
        fanSpeedRv.addOnItemChangedListener(fanSpeedListener);
    }

    /**
     * After the debounce, a position equal to the last handled one only clears the tag, which
     * drops a pending programmatic-scroll marker without sending anything.
     */
    private DiscreteScrollView.OnItemChangedListener tempModeListener = (viewHolder, adapterPosition) -> {
        tempScrollIdleHandler.removeCallbacksAndMessages(null);
        tempScrollIdleHandler.postDelayed(() -> {
            if (adapterPosition == lastItemIndex.rvTempMode) {
                tempModeRv.setTag(null);
                return;
            }
            sendTempValue(adapterPosition, viewHolder);
        }, 2500);
    };

    private DiscreteScrollView.OnItemChangedListener setPointListener = (viewHolder, adapterPosition) -> {
        setPointScrollIdleHandler.removeCallbacksAndMessages(null);
        setPointScrollIdleHandler.postDelayed(() -> {
            if (adapterPosition == lastItemIndex.rvSetPoint) {
                setPointRv.setTag(null);
                return;
            }
            sendSetPoint(adapterPosition, viewHolder);
        }, 2500);
    };
    private DiscreteScrollView.OnItemChangedListener fanSpeedListener = (viewHolder, adapterPosition) -> {
        fanSpeedScrollIdleHandler.removeCallbacksAndMessages(null);
        fanSpeedScrollIdleHandler.postDelayed(() -> {
            if (adapterPosition == lastItemIndex.rvFanSpeed) {
                fanSpeedRv.setTag(null);
                return;
            }
            sendFanSpeed(adapterPosition, viewHolder);
        }, 2500);
    };

    /**
     * Records the position and brightens the settled icon in every case. A non-null tag means
     * DeviceSetPoint scrolled here from a report, so the tag is consumed and no command is sent.
     * Otherwise the code is position + 15, e.g. position 9 sends 24.
     */
    private void sendSetPoint(int rvSetPoint, RecyclerView.ViewHolder viewHolder) {
        lastItemIndex.rvSetPoint = rvSetPoint;
        viewHolder.itemView.findViewById(R.id.img).setAlpha(1.0f);
        if (setPointRv.getTag() != null) {
            setPointRv.setTag(null);
            return;
        }
        sendCommand(rvSetPoint + 15);
    }

    private void sendTempValue(int rvTempMode, RecyclerView.ViewHolder viewHolder) {
        lastItemIndex.rvTempMode = rvTempMode;
        viewHolder.itemView.findViewById(R.id.img).setAlpha(1.0f);
        if (tempModeRv.getTag() != null) {
            tempModeRv.setTag(null);
            return;
        }
        // Only two modes exist: position 0 sends 36, any other position sends 37, matching the
        // 36-based offset used in DeviceTempMode.
        sendCommand(rvTempMode == 0 ? 36 : 37);
    }

    private void sendFanSpeed(int rvFanSpeed, RecyclerView.ViewHolder viewHolder) {
        lastItemIndex.rvFanSpeed = rvFanSpeed;
        viewHolder.itemView.findViewById(R.id.img).setAlpha(1.0f);
        if (fanSpeedRv.getTag() != null) {
            fanSpeedRv.setTag(null);
            return;
        }
        // Fan-speed positions 0 to 2 map to codes 3 to 5.
        sendCommand(rvFanSpeed + 3);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Power on sends 1 and off sends 0; DeviceUnitPower detaches this listener while it sets
        // the switch, so report-driven changes do not land here.
        sendCommand(isChecked ? 1 : 0);
    }


    private void processMetaData() {
        // Publishes the current map in the shared buffer under "KeyMetaData" before dispatching
        // it.
        DataBuffer.getInstance().setData("KeyMetaData", metaData);
        String[] keys = metaData.keySet().toArray(new String[0]);
        if (keys.length == 0)
            return;
        else {
            // Each key names a public handler method of this fragment
            for (int i = 0; i < keys.length; i++) {
                // Each key is handled in its own try block, so a value that fails to parse is
                // logged and the remaining keys are still applied.
                try {
                    if (keys[i].equalsIgnoreCase("DeviceUnitPower"))
                        Log.d("", "");
                    dispatchMetaData(keys[i], metaData.get(keys[i]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Clears isRequesting once every key has been applied, letting the polling loop send
            // again.
            finish();
        }
    }

    private void dispatchMetaData(String key, Object value) {
        // Keys without a case are ignored.
        switch (key) {
            case "DeviceUnitPower":
                DeviceUnitPower(value);
                break;
            case "DeviceTempMode":
                DeviceTempMode(value);
                break;
            case "DeviceSetPoint":
                DeviceSetPoint(value);
                break;
            case "DeviceInternalTempSensor":
                DeviceInternalTempSensor(value);
                break;
            case "DeviceFanMode":
                DeviceFanMode(value);
                break;
            default:
                break;
        }
    }

    public void finish() {
        isRequesting = false;
    }

    public void DeviceUnitPower(Object subject) {
        if (!isResumed())
            return;
        showPg(false);
        if (subject != null) {
            powerButton.setOnCheckedChangeListener(null);
            // The value is compared as text, so only a value whose string form is exactly "1.0"
            // (in any case) counts as on; "1" reads as off.
            boolean isChecked = subject.toString().equalsIgnoreCase("1.0");
            Log.d("TagCMD", "Unit Power Response -> " + String.valueOf(isChecked));
            if (isChecked == false)
                Log.d("", "");
            if (isChecked != powerButton.isChecked())
                powerButton.setChecked(isChecked);
            // When off, all three scrollers are locked. When on, only fan speed stays locked, and
            // only while auto mode is marked by a non-null fan_auto tag.
            scrollSetPoint = scrollTemp = scrollFanSpeed = !isChecked;
            if (isChecked) {
                scrollFanSpeed = fan_auto.getTag() != null;
            }
            getView().setAlpha(isChecked ? 1.0f : 0.5f);
            enableEvent();
        }
    }


    public void DeviceTempMode(Object subject) {
        if (!isResumed())
            return;
        showPg(false);
        if (subject != null) {
            tempModeRv.setEnabled(true);
            // The value is truncated to an int and raised to at least 36, so position = value −
            // 36; for example 37.0 gives position 1, and anything under 36 gives position 0.
            int response = (int) Float.parseFloat(subject.toString());
            response = Math.max(response, 36);
            if (tempModeRv.getCurrentItem() != (response - 36)) {
                Log.d("TagCMD", "TempMode , Tag Set To 0");
                // The tag marks the coming scroll as report-driven, so the debounced listener
                // consumes it instead of sending a command back.
                tempModeRv.setTag(0);
                tempModeRv.smoothScrollToPosition(response - 36);
            }
        }
    }

    public void DeviceSetPoint(Object subject) {
        if (!isResumed())
            return;
        showPg(false);
        if (subject != null) {
            setPointRv.setEnabled(true);
            float response = Float.parseFloat(subject.toString());
            // Only values from 15 to 36 inclusive move the scroller; for example 24.5 becomes
            // position 9, and out-of-range values leave it where it is.
            if (!(response < 15) && !(response > 36))
                if (setPointRv.getCurrentItem() != ((int) response - 15)) {
                    setPointRv.setTag(0);
                    setPointRv.smoothScrollToPosition((int) response - 15);
                }
        }
    }

    public void DeviceInternalTempSensor(Object subject) {
        if (!isResumed())
            return;
        showPg(false);
        if (subject != null)
            temp.setText(String.valueOf(subject + "   C"));

    }

    public void DeviceFanMode(Object subject) {
        if (!isResumed())
            return;
        showPg(false);
        if (subject != null) {
            int response = (int) Float.parseFloat(subject.toString());
            // Fan-speed scrolling is blocked when power is off or the device reports auto (9).
            scrollFanSpeed = !powerButton.isChecked() || response == 9;
            if (response == 9) {
                fan_auto.setBackgroundTint(R.color.appButtonsColor);
                fan_auto.setTag(0);
            } else {
                fan_auto.setBackgroundTint(R.color.mds_grey_600);
                fan_auto.setTag(null);
                // Any manual speed outside 3 to 5 is shown as 3, so for example 7 selects position
                // 0.
                if ((response < 3) || (response > 5))
                    response = 3;
                if (fanSpeedRv.getCurrentItem() != response - 3) {
                    Log.d("TagCMD", "FanMode , Tag Set To 0");
                    fanSpeedRv.setTag(0);
                    fanSpeedRv.smoothScrollToPosition(response - 3);
                }
            }
        }
    }

    int test = 134;

    /**
     * Runs every 500 ms on a Handler. It exits and clears reportLoopRunning once the fragment is
     * not resumed. A report is requested only when nothing is pending and at least 15 ticks have
     * passed; the counter still advances on every tick.
     */
    public void get_device_report2() {
        synchronized (this) {
            if (!isResumed()) {
                reportLoopRunning = false;
                return;
            }
        }
        if (!isRequesting) {
            if (get_report_counter >= 15) {
                isRequesting = true;
                get_report_counter = 0;
                test++;
                Log.d("TagCMD", "Sending -> " + String.valueOf(-100));
                // The report request uses -100 in place of a command code and passes the
                // incremented test value as a string.
                requestDeviceStatus(new HubMessageModel("f_get_report", new HubMessageArgumentsModel(address, -100, String.valueOf(test)), UserHubs.getInstance().getActiveHub().getHubid()));
            }
        }
        ++get_report_counter;
        // Poll again later instead of recursing on the same stack
        new Handler().postDelayed(this::get_device_report2, 500L);
    }

    public void enableEvent() {
        if (powerButton != null)
            powerButton.setOnCheckedChangeListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        get_report_object = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initSlideShowFan() {
        fanSpeedRv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.2f)
                        .setMinScale(0.6f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.BOTTOM)
                        .build());
        fanSpeedRv.setOffscreenItems(1);
        fanSpeedRv.setOrientation(DSVOrientation.VERTICAL);
        fanSpeedRv.setSlideOnFling(true);
        fanSpeedRv.setAdapter(fanSpeedAdapter);
        fanSpeedRv.setOnTouchListener((view, motionEvent) -> {
            return scrollFanSpeed;
        });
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
        setPointRv.setOnTouchListener((view, motionEvent) -> {
            return scrollSetPoint;
        });
    }

    private void initSlideShowTemp() {
        tempModeRv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.2f)
                        .setMinScale(0.6f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.BOTTOM)
                        .build());
        tempModeRv.setOffscreenItems(1);
        tempModeRv.setOrientation(DSVOrientation.VERTICAL);
        tempModeRv.setSlideOnFling(true);
        tempModeRv.setAdapter(tempModeAdapter);
        tempModeRv.setOnTouchListener((view, motionEvent) -> {
            return scrollTemp;
        });
    }

    private void sendCommand(int commandId) {
        // Resetting the counter delays the next poll by about 7.5 s after any command, and setting
        // isRequesting blocks polling until the response path calls finish.
        get_report_counter = 0;
        isRequesting = true;
        Log.d("TagCMD", "Sending -> " + String.valueOf(commandId));
        showPg(true);
        requestDeviceStatus(new HubMessageModel("f_send_code", new HubMessageArgumentsModel(address, commandId), UserHubs.getInstance().getActiveHub().getHubid()));
    }

    public void getReport() {
        if (!isResumed())
            return;
        isRequesting = true;
        requestDeviceStatus(new HubMessageModel("f_get_report", new HubMessageArgumentsModel(address, -100), UserHubs.getInstance().getActiveHub().getHubid()));
    }

    private void handleResponse(ResponseModel response) {
        if (!isResumed())
            return;
        showPg(false);
        if (response.getResponseCode() == 0) {
            // On success, the response data replaces metaData; when the code is non-zero, the
            // previous map is kept and replayed below after the toast.
            metaData = (LinkedTreeMap<String, Object>) response.getData();
            if (!is_reloaded && deviceModel.isControl()) {
                is_reloaded = true;
                name.setVisibility(View.GONE);
                subject.setText(subjectText);
                linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appButtonsColor));
                // The dismiss listener is removed first so closing the dialog here does not
                // trigger back navigation.
                alert.setOnDismissListener(null);
                alert.dismiss();
            }
        } else {
            ToastUtils.getDefaultMaker().setBgColor(0xffff0000);
            ToastUtils.getDefaultMaker().setTextColor(0xffffffff);
            ToastUtils.showLong(response.getResponseMsg());
        }
        if (metaData.size() > 0)
            processMetaData();
        else
            finish();
    }

    @Override
    public void hubSendMsg(ResponseModel response) {
        super.hubSendMsg(response);
        handleResponse(response);
    }

    @Override
    public void deviceStatus(ResponseModel response) {
        super.deviceStatus(response);
        handleResponse(response);
    }

    @Override
    public void handleErrors(ResponseModel errorResponseModel) {
        if (!isResumed())
            return;
        super.handleErrors(errorResponseModel);
        showPg(false);
        // After an error, the last known map is replayed so the controls stay consistent, and that
        // path also clears isRequesting; with no map, the flag is cleared directly.
        if (metaData.size() > 0)
            processMetaData();
        else
            isRequesting = false;
    }

    @Override
    public void onError(Object... error) {
        if (!isResumed())
            return;
        super.onError(error);
        showPg(false);
        if (metaData.size() > 0)
            processMetaData();
        else
            isRequesting = false;
    }

    /**
     * Positions are zero-based adapter indexes.
     */
    class LastItemIndex {
        int rvTempMode;
        int rvSetPoint;
        int rvFanSpeed;
    }
}
