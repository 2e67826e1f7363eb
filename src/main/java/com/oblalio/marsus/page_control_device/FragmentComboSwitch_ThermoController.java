/*
 * Runs a device screen with a power switch, four light switches and three vertical pickers, all
 * driven by hub messages for the device whose numeric address comes from the buffered DeviceModel.
 * onResume builds the pickers and listeners and starts a self-rescheduling poll that sends
 * f_get_report requests. Each response goes to handleResponse, which stores the returned map in
 * metaData, and processMetaData then calls the public method named by each key to sync the
 * widgets. User actions become integer codes through sendCommand, and picker changes are sent only
 * after a sendDelay pause. Flags and view tags tell device-driven widget updates apart from user
 * ones, so syncing does not echo commands back.
 */
package com.oblalio.marsus.page_control_device;

import Views.Button;
import Views.ImageView;
import Views.TextView;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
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

import java.lang.reflect.Method;

public class FragmentComboSwitch_ThermoController extends CurrentBaseFragment implements SwitchButton.OnCheckedChangeListener {
    /**
     * Incremented on every report request and sent as its third argument in text form, so each
     * poll carries a new value.
     */
    int test = 134;
    /**
     * Poll ticks since the last report request or command; get_device_report2 only sends once this
     * reaches 10.
     */
    int get_report_counter = 0;
    private Object get_report_object = new Object();
    private final Handler reportHandler = new Handler();
    /**
     * Set once the first successful report has revealed the controls and dismissed the waiting
     * dialog, so that setup runs once per resume.
     */
    boolean is_reloaded;
    private Handler tempScrollIdleHandler;
    private Handler setPointScrollIdleHandler;
    private Handler fanSpeedScrollIdleHandler;
    private DeviceModel deviceModel;
    private int address;
    private int read_status_counter;
    DiscreteScrollView tempModeRv;
    DiscreteScrollView setPointRv;
    DiscreteScrollView fanSpeedRv;
    private DeviceControlAdapterType tempModeAdapter;
    private DeviceControlAdapterType setPointAdapter;
    private DeviceControlAdapterType fanSpeedAdapter;
    SwitchButton powerButton;
    SwitchButton L1;
    SwitchButton L2;
    SwitchButton L3;
    SwitchButton L4;
    private com.google.gson.internal.LinkedTreeMap<String, Object> metaData;
    Button fan_auto;
    TextView name;
    TextView temp;
    TextView subject;
    private String subjectText;
    String id;
    LinearLayout linear1;
    ImageView log;
    private int sendDelay;
    private boolean sendingLight1;
    private boolean sendingLight2;
    private boolean sendingLight3;
    private boolean sendingLight4;
    private AlertDialog alert;
    /**
     * Last picker index each picker acted on; recreated with all zeros on every onResume.
     */
    private LastItemIndex_thermo lastItemIndex_thermo;
    private boolean isFromEvent;
    /**
     * True from sending a request until finish or offAllSwitchs; while set, the poll does not send
     * another report.
     */
    private boolean isRequesting;

    /**
     * Builds the FragmentComboSwitch_ThermoController_ subclass and hands it the bundle.
     */
    public static FragmentComboSwitch_ThermoController newInstance(Bundle params) {
        FragmentComboSwitch_ThermoController fragment = new FragmentComboSwitch_ThermoController_();
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Ignored while power is off. A null tag on fan_auto means mode 9 is not active, so 9 is sent;
     * otherwise the current fan index is sent plus 3, e.g. index 1 sends 4.
     */
    public void onFanAuto() {
        if (!powerButton.isChecked())
            return;
        showPg(true);
        if (fan_auto.getTag() == null) {
            sendCommand(9);
        } else {
            sendCommand(fanSpeedRv.getCurrentItem() + 3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().lockDrawer(true);
        // Params hold the id at index 0 and the header text at index 1, both used for the log
        // screen and the header.
        if (getParams() != null) {
            subjectText = (String) getParams()[1];
            id = (String) getParams()[0];
        }
        // Only one dialog per fragment instance; it stays up until handleResponse dismisses it,
        // and if the user cancels it first, its dismiss listener leaves the screen.
        if (alert == null)
            (alert = new AlertDialog.Builder(getContext(), R.style.CustomDialogTheme)
                    .setCancelable(true).show())
                    .setOnDismissListener(dialogInterface -> getActivity().onBackPressed());
        sendDelay = 2500;
        showToolbar(false);
        lastItemIndex_thermo = new LastItemIndex_thermo();
        initListeners();
        // Read from the buffer only on the first resume; the buffer is cleared right after, so
        // later resumes rely on the kept field.
        if (deviceModel == null) {
            deviceModel = (DeviceModel) DataBuffer.getInstance().getData("KeyParams");
        }
        DataBuffer.getInstance().clear();
        // Integer.parseInt throws NumberFormatException if the stored address is not a plain
        // integer.
        address = Integer.parseInt(deviceModel.getAddress());
        name.setText(deviceModel.getDeviceName());
        tempScrollIdleHandler = new Handler();
        setPointScrollIdleHandler = new Handler();
        fanSpeedScrollIdleHandler = new Handler();
        powerButton.setOnCheckedChangeListener(this);
        tempModeAdapter = new DeviceControlAdapterType(0);
        setPointAdapter = new DeviceControlAdapterType(3);
        fanSpeedAdapter = new DeviceControlAdapterType(1);
        // The pickers need the adapters made above, and the listeners attached later post to the
        // three idle handlers, so these steps must follow their creation.
        initSlideShowTemp();
        initSlideShowFan();
        initSlideShowSetPoint();
        metaData = new com.google.gson.internal.LinkedTreeMap<>();
        read_status_counter = 0;
        if (!deviceModel.isControl()) {
            subject.setText("این دستگاه برای شما قابل کنترل نمیباشد");
        }
        setRvReady();
        // Starting at 15 (already 10 or more) makes the first poll tick send a report at once.
        get_report_counter = 15;
        is_reloaded = false;
        get_device_report2();

        log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(FragmentDeviceLog.newInstance(makeParams(id, subjectText)), true);
            }
        });
    }

    /**
     * Skipped unless resumed; reattaching the same listeners is harmless, so processMetaData may
     * call it after every sync.
     */
    public void initListeners() {
        if (!isResumed())
            return;
        L1.setOnCheckedChangeListener(L1Listener);
        L2.setOnCheckedChangeListener(L2Listener);
        L3.setOnCheckedChangeListener(L3Listener);
        L4.setOnCheckedChangeListener(L4Listener);
    }

    /*meta data handlers -----------------------------*/
    public void DeviceLight1(Object value) {
        if (value == null) {
            showPg(false);
            return;
        }

        // The value arrives as text of a number (e.g. "47.0"), so it is parsed as float and
        // truncated. The flag is raised only when the switch disagrees with the reported code, and
        // the posted toggle is then swallowed by L1Listener instead of being sent.
        int resultCode = (int) Float.parseFloat(value.toString());
        sendingLight1 = ((resultCode == 47 && !L1.isChecked())
                | (resultCode == 48 && L1.isChecked()));
        if (sendingLight1)
            L1.post(() -> L1.setChecked(!L1.isChecked()));
    }

    public void DeviceLight2(Object value) {
        if (value == null) {
            showPg(false);
            return;
        }

        // Same scheme as DeviceLight1, using codes 49 and 50 for L2.
        int resultCode = (int) Float.parseFloat(value.toString());
        sendingLight2 = ((resultCode == 49 && !L2.isChecked())
                | (resultCode == 50 && L2.isChecked()));
        if (sendingLight2)
            L2.post(() -> L2.setChecked(!L2.isChecked()));
    }

    public void DeviceLight3(Object value) {
        if (value == null) {
            showPg(false);
            return;
        }

        int resultCode = (int) Float.parseFloat(value.toString());
        sendingLight3 = ((resultCode == 51 && !L3.isChecked())
                | (resultCode == 52 && L3.isChecked()));
        if (sendingLight3)
            L3.post(() -> L3.setChecked(!L3.isChecked()));
    }

    public void DeviceLight4(Object value) {
        if (value == null) {
            showPg(false);
            return;
        }

        int resultCode = (int) Float.parseFloat(value.toString());
        sendingLight4 = ((resultCode == 53 && !L4.isChecked())
                | (resultCode == 54 && L4.isChecked()));
        if (sendingLight4)
            L4.post(() -> L4.setChecked(!L4.isChecked()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Everything torn down here is rebuilt by onResume; removing handler callbacks stops both
        // the poll and any pending picker sends.
        metaData.clear();
        metaData = null;
        reportHandler.removeCallbacksAndMessages(null);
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

    /**
     * Adds the picker item-changed listeners only while resumed, matching their removal in
     * onPause.
     */
    public void setRvReady() {
        if (!isResumed())
            return;
        initListener();
    }

    private void initListener() {
        tempModeRv.addOnItemChangedListener(tempModeListener);
        setPointRv.addOnItemChangedListener(setPointListener);
        fanSpeedRv.addOnItemChangedListener(fanSpeedListener);
    }

    /**
     * Fires only for user toggles, since DeviceUnitPower detaches this listener before changing
     * the switch; sends 1 when checked and 0 otherwise.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        sendCommand(isChecked ? 1 : 0);
    }


    private void processMetaData() {
        // The map is published under "KeyMetaData" before dispatch, so other screens can read the
        // latest report.
        DataBuffer.getInstance().setData("KeyMetaData", metaData);
        // Each metadata key names a public handler method taking the value
        String[] methods = metaData.keySet().toArray(new String[0]);
        // An empty map dispatches nothing and also skips finish, leaving the request flag and
        // progress as they were.
        if (methods.length == 0) {
            return;
        }
        for (int i = 0; i < methods.length; i++) {
            try {
                // getMethod finds only public methods taking one Object, so a key with no such
                // handler throws NoSuchMethodException, which is caught and printed while the loop
                // moves on to the next key.
                Method method = getClass().getMethod(methods[i], Object.class);
                if (methods[i].equalsIgnoreCase("DeviceUnitPower")) {
                    Log.d("", "");

                }
                method.invoke(FragmentComboSwitch_ThermoController.this, metaData.get(methods[i]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // After dispatch the light listeners are attached again and finish clears the request
        // flag, letting the poll send again.
        initListeners();
        finish();
    }

    /**
     * Ends a request cycle: clears isRequesting and hides progress.
     */
    public void finish() {
        isRequesting = false;
        showPg(false);
    }


    /**
     * Returned by each picker's touch listener; true consumes the touch, so the picker cannot be
     * scrolled by hand.
     */
    private boolean scrollTemp = true;
    private boolean scrollSetPoint = true;
    private boolean scrollFanSpeed = true;

    public void DeviceUnitPower(Object objectValue) {
        if (!isResumed())
            return;
        showPg(false);
        if (objectValue != null) {
            // The power listener is detached first so setChecked below does not send a power
            // command; enableEvent reattaches it.
            powerButton.setOnCheckedChangeListener(null);
            // Only the text "1.0" counts as on, which is how a numeric 1 parsed as a Double
            // prints.
            boolean isOn = objectValue.toString().equalsIgnoreCase("1.0");
            Log.d("TagCMD", "Unit Power Response -> " + isOn);
            if (!isOn) {
                Log.d("", "");
            }
            if (isOn != powerButton.isChecked())
                powerButton.setChecked(isOn);
            // Power off locks all three pickers. With power on, the fan picker stays locked while
            // fan_auto carries a tag.
            scrollSetPoint = scrollTemp = scrollFanSpeed = !isOn;
            L1.setEnabled(isOn);
            L2.setEnabled(isOn);
            L3.setEnabled(isOn);
            L4.setEnabled(isOn);
            if (isOn) {
                scrollFanSpeed = fan_auto.getTag() != null;
            }
            getView().setAlpha(isOn ? 1 : 0.5f);
            enableEvent();
        }
    }

    public void DeviceTempMode(Object objectValue) {
        if (!isResumed())
            return;
        showPg(false);
        if (objectValue != null) {
            tempModeRv.setEnabled(true);
            // Values below 36 are raised to 36, and the picker index is the value minus 36, e.g.
            // 37 gives index 1.
            int realTemp = Math.max(((int) Float.parseFloat(objectValue.toString())), 36);
            // The tag marks this scroll as device-driven, so the delayed send sees it and sends
            // nothing.
            if (tempModeRv.getCurrentItem() != realTemp - 36) {
                Log.d("TagCMD", "TempMode , Tag Set To 0");
                tempModeRv.setTag(0);
                tempModeRv.smoothScrollToPosition(realTemp - 36);
            }
        }
    }

    public void DeviceSetPoint(Object objectValue) {
        if (!isResumed())
            return;
        showPg(false);
        if (objectValue != null) {
            setPointRv.setEnabled(true);
            int tempPoint = (int) Float.parseFloat(objectValue.toString());
            // Only 15 to 35 are shown; the index is value minus 15, e.g. 22 gives index 7.
            if (tempPoint < 15 || tempPoint > 35)
                return;
            tempPoint -= 15;
            if (setPointRv.getCurrentItem() != tempPoint) {
                setPointRv.setTag(0);
                setPointRv.smoothScrollToPosition(tempPoint);
            }
        }
    }

    public void DeviceInternalTempSensor(Object objectValue) {
        if (!isResumed())
            return;
        showPg(false);
        if (objectValue != null) {
            temp.setText("دما :   " + objectValue);
        }
    }

    public void DeviceFanMode(Object objectValue) {
        if (!isResumed())
            return;
        showPg(false);
        if (objectValue != null) {
            int fanMode = (int) Float.parseFloat(objectValue.toString());
            // The fan picker is locked while power is off or mode 9 is reported.
            scrollFanSpeed = !(powerButton.isChecked()) || fanMode == 9;
            if (fanMode == 9) {
                fan_auto.setBackgroundTint(R.color.appButtonsColor);
                fan_auto.setTag(0);
            } else {
                fan_auto.setBackgroundTint(R.color.mds_grey_600);
                fan_auto.setTag(null);
                // Any mode other than 3 to 5 (and 9) is shown as 3, so index = mode - 3 always
                // falls in 0 to 2.
                if (fanMode < 3 || fanMode > 5)
                    fanMode = 3;
                fanMode -= 3;
                if (fanSpeedRv.getCurrentItem() != fanMode) {
                    Log.d("TagCMD", "FanMode , Tag Set To 0");
                    fanSpeedRv.setTag(0);
                    fanSpeedRv.smoothScrollToPosition(fanMode);
                }
            }
        }
    }

    public void get_device_report2() {
        if (!isResumed())
            return;
        // A report goes out only when no request is pending and at least 10 ticks have passed
        // since the last request or command.
        if (!isRequesting && get_report_counter >= 10) {
            isRequesting = true;
            get_report_counter = 0;
            test += 1;
            Log.d("TagCMD", "Sending -> " + -100);
            requestDeviceStatus(new HubMessageModel(
                    "f_get_report", new HubMessageArgumentsModel(address, -100, String.valueOf(test)),
                    UserHubs.getInstance().getActiveHub().getHubid()));
        }
        get_report_counter++;
        // Reschedules itself every 15 ms until onPause clears reportHandler or the fragment is no
        // longer resumed.
        reportHandler.postDelayed(this::get_device_report2, 15);
    }

    public void get_device_report() {
        if (!isResumed())
            return;
        isRequesting = true;
        Log.d("TagCMD", "Sending -> " + -100);
        test++;
        requestDeviceStatus(new HubMessageModel(
                "f_get_report", new HubMessageArgumentsModel(address, -100, String.valueOf(test)),
                UserHubs.getInstance().getActiveHub().getHubid()));
        // Waits up to 15 ms after the immediate report before starting the regular poll; an
        // interrupt returns without starting it.
        synchronized (get_report_object) {
            try {
                get_report_object.wait(15);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
        get_device_report2();
    }

    /**
     * Restores the power listener detached during a device sync; safe to call before the view is
     * bound.
     */
    public void enableEvent() {
        if (powerButton != null) {
            powerButton.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        get_report_object = null;
        L1Listener = null;
        L2Listener = null;
        L3Listener = null;
        L4Listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*slide show methods ----------------------------*/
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
        // The lambda reads the field on every touch, so changes to scrollFanSpeed take effect
        // without reattaching.
        fanSpeedRv.setOnTouchListener((view, motionEvent) -> scrollFanSpeed);
    }

    /*slide show methods ----------------------------*/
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
        setPointRv.setOnTouchListener((view, motionEvent) -> scrollSetPoint);
    }

    /*slide show methods ----------------------------*/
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
        tempModeRv.setOnTouchListener((view, motionEvent) -> scrollTemp);
    }

    /**
     * A user toggle sends 47 (on) or 48 (off). A toggle made while the flag is up is a
     * programmatic sync, so it only lowers the flag.
     */
    private SwitchButton.OnCheckedChangeListener L1Listener = (compoundButton, b) -> {
        Log.d("TagDeviceLights", "sw1Listener, sendingLight1: " + sendingLight1);
        if (!sendingLight1) {
            sendCommand(b ? 47 : 48);
        } else {
            sendingLight1 = false;
        }
    };

    private SwitchButton.OnCheckedChangeListener L2Listener = (compoundButton, b) -> {
        Log.d("TagDeviceLights", "sw1Listener, sendingLight2: " + sendingLight2);
        if (!sendingLight2) {
            sendCommand(b ? 49 : 50);
        } else {
            sendingLight2 = false;
        }
    };

    private SwitchButton.OnCheckedChangeListener L3Listener = (compoundButton, b) -> {
        Log.d("TagDeviceLights", "sw1Listener, sendingLight3: " + sendingLight3);
        if (!sendingLight3) {
            sendCommand(b ? 51 : 52);
        } else {
            sendingLight3 = false;
        }
    };

    private SwitchButton.OnCheckedChangeListener L4Listener = (compoundButton, b) -> {
        Log.d("TagDeviceLights", "sw1Listener, sendingLight4: " + sendingLight4);
        if (!sendingLight4) {
            sendCommand(b ? 53 : 54);
        } else {
            sendingLight4 = false;
        }
    };

    /**
     * Each index change cancels the pending send and posts a new one sendDelay later, so only the
     * index where scrolling settles is acted on.
     */
    private DiscreteScrollView.OnItemChangedListener<?> tempModeListener = (holder, i) -> {
        tempScrollIdleHandler.removeCallbacksAndMessages(null);
        tempScrollIdleHandler.postDelayed(() -> {
            // An index equal to the last one acted on sends nothing and clears any device-driven
            // tag.
            if (i == lastItemIndex_thermo.rvTempMode) {
                tempModeRv.setTag(null);
                return;
            }
            sendTempValue(i, holder);
        }, sendDelay);
    };

    private DiscreteScrollView.OnItemChangedListener<?> setPointListener = (holder, i) -> {
        setPointScrollIdleHandler.removeCallbacksAndMessages(null);
        setPointScrollIdleHandler.postDelayed(() -> {
            if (i == lastItemIndex_thermo.rvSetPoint) {
                setPointRv.setTag(null);
                return;
            }
            sendSetPoint(i, holder);
        }, sendDelay);
    };

    private DiscreteScrollView.OnItemChangedListener<?> fanSpeedListener = (holder, i) -> {
        fanSpeedScrollIdleHandler.removeCallbacksAndMessages(null);
        fanSpeedScrollIdleHandler.postDelayed(() -> {
            if (i == lastItemIndex_thermo.rvFanSpeed) {
                fanSpeedRv.setTag(null);
                return;
            }
            sendFanSpeed(i, holder);
        }, sendDelay);
    };

    private void sendSetPoint(int i, RecyclerView.ViewHolder holder) {
        lastItemIndex_thermo.rvSetPoint = i;
        holder.itemView.findViewById(R.id.img).setAlpha(1);
        // A set tag means the scroll came from DeviceSetPoint, so it is consumed without sending;
        // otherwise index 7 sends 22.
        if (setPointRv.getTag() != null) {
            setPointRv.setTag(null);
            return;
        }
        sendCommand(i + 15);
    }

    private void sendTempValue(int i, RecyclerView.ViewHolder holder) {
        lastItemIndex_thermo.rvTempMode = i;
        holder.itemView.findViewById(R.id.img).setAlpha(1);
        if (tempModeRv.getTag() != null) {
            tempModeRv.setTag(null);
            return;
        }
        // Index 0 sends 36 and any other index sends 37.
        sendCommand(i == 0 ? 36 : 37);
    }

    private void sendFanSpeed(int i, RecyclerView.ViewHolder holder) {
        lastItemIndex_thermo.rvFanSpeed = i;
        holder.itemView.findViewById(R.id.img).setAlpha(1);
        if (fanSpeedRv.getTag() != null) {
            fanSpeedRv.setTag(null);
            return;
        }
        // Index 0 to 2 sends 3 to 5.
        sendCommand(i + 3);
    }

    private void sendCommand(int status) {
        // Resetting the counter pushes the next poll at least 10 ticks past this command.
        get_report_counter = 0;
        isRequesting = true;
        Log.d("TagCMD", "Sending -> " + status);
        showPg(true);
        requestDeviceStatus(
                new HubMessageModel("f_send_code", new HubMessageArgumentsModel(address, status), UserHubs.getInstance().getActiveHub().getHubid()));
    }

    public void getReport() {
        if (!isResumed()) {
            return;
        }
        // Sends a single report request without the counter argument and without rescheduling.
        isRequesting = true;
        requestDeviceStatus(new HubMessageModel(
                "f_get_report", new HubMessageArgumentsModel(address, -100), UserHubs.getInstance().getActiveHub().getHubid()));
    }

    /**
     * Plain holder for three per-picker indexes, all starting at 0.
     */
    class LastItemIndex_thermo {
        int rvTempMode, rvSetPoint, rvFanSpeed;
    }

    private void handleResponse(ResponseModel response) {
        if (!isResumed())
            return;
        showPg(false);
        if (response.getResponseCode() == 0) {
            // On failure metaData keeps its previous map and the error text is shown as a red
            // toast instead.
            metaData = (com.google.gson.internal.LinkedTreeMap<String, Object>) response.getData();
            // The first successful report on a controllable device reveals the live controls.
            if (!is_reloaded)
                if (deviceModel.isControl()) {
                    is_reloaded = true;
                    name.setVisibility(View.GONE);
                    subject.setText(subjectText);
                    subject.setGravity(Gravity.RIGHT);
                    temp.setVisibility(View.VISIBLE);
                    linear1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appButtonsColor));
                    // The dismiss listener is removed first so closing the dialog here does not
                    // leave the screen.
                    alert.setOnDismissListener(null);
                    alert.dismiss();
                }
        } else {
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showLong(response.getResponseMsg());
        }
        // A non-empty map is dispatched to the handlers, which also ends the request; an empty one
        // turns all lights off.
        if (metaData.size() > 0) {
            processMetaData();
            return;
        }
        offAllSwitchs();
        finish();
    }

    private void offAllSwitchs() {
        // Each flag is raised before setChecked so the light listener lowers it instead of sending
        // an off command.
        if (L1.isChecked()) {
            sendingLight1 = true;
            L1.setChecked(false);
        }
        if (L2.isChecked()) {
            sendingLight2 = true;
            L2.setChecked(false);
        }
        if (L3.isChecked()) {
            sendingLight3 = true;
            L3.setChecked(false);
        }
        if (L4.isChecked()) {
            sendingLight4 = true;
            L4.setChecked(false);
        }
        isRequesting = false;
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
    public void handleErrors(ResponseModel response) {
        if (!isResumed())
            return;
        super.handleErrors(response);
        showPg(false);
        // Errors fall back on the last stored map, or turn the lights off when it is empty.
        if (metaData.size() > 0) {
            processMetaData();
        } else {
            offAllSwitchs();
        }
    }

    @Override
    public void onError(Object... objects) {
        if (!isResumed())
            return;
        super.onError(objects);
        showPg(false);
        if (metaData.size() > 0) {
            processMetaData();
        } else {
            offAllSwitchs();
        }
    }
}
