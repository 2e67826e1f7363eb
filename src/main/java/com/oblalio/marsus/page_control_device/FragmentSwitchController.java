/*
 * Shows up to four on/off switches for one hub-connected device and keeps them in step with what
 * the device reports. onResume reads the device from DataBuffer, reveals one to four switch rows
 * by device type and starts a polling loop that sends "f_get_report" through the active hub. Every
 * reply, whether from a report or from a switch command, reaches handleResponse, which stores the
 * returned map in metaData and hands it to processMetaData, whose DeviceLight methods flip
 * switches to match the reported codes. The sendingLight flags are shared by those methods and the
 * switch listeners, so a flip caused by a report sends nothing back, while a flip by the user
 * sends a command through sendCommand.
 */
package com.oblalio.marsus.page_control_device;

import Views.ImageView;
import Views.TextView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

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

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class FragmentSwitchController extends CurrentBaseFragment {
    @ViewById
    TextView name, subject;
    TextView row1, row2, row3, row4;
    @ViewById
    LinearLayout linearLayout, swLayout1, swLayout2, swLayout3, swLayout4;
    SwitchButton sw1, sw2, sw3, sw4;
    @ViewById
    ImageView log_icon;
    private DeviceModel deviceModel;

    private Object get_report_object = new Object();
    /**
     * Counts passes of get_device_report2 since the last request; a report is sent once it reaches
     * 10, and sendCommand resets it to 0 so polling waits after a command.
     */
    private int get_report_counter = 0;
    /**
     * Read and written under synchronized(this) so that a repeated onResume does not start a
     * second polling loop; it is cleared when the loop finds the fragment no longer resumed.
     */
    private boolean reportLoopRunning;
    /**
     * Stays false until the first successful reply for a controllable device, which hides the
     * waiting dialog and shows the controls; onResume resets it.
     */
    private boolean isReloaded;
    private boolean isRequesting;
    private String subjectText;
    /**
     * Holds the last map returned by the hub; failed replies leave it as it is, so the previous
     * state is applied again.
     */
    private LinkedTreeMap<String, Object> metaData;

    private int address;
    private int device_id;
    private String id;
    /**
     * Waiting dialog, created once per fragment instance; if the user cancels it before a reply
     * arrives, the fragment goes back.
     */
    private AlertDialog alert;

    public FragmentSwitchController() {
    }

    public static FragmentSwitchController newInstance(Bundle bundle) {
        FragmentSwitchController fragment = new FragmentSwitchController_();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().lockDrawer(true);
        showToolbar(false);

        // getParams() carries the device id at index 0 and the subject text at index 1; both are
        // passed on to FragmentDeviceLog when the log icon is tapped.
        if (getParams() != null) {
            subjectText = (String) getParams()[1];
            id = (String) getParams()[0];
        }

        subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLong("تست");
            }
        });
        log_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(FragmentDeviceLog.newInstance(makeParams(id, subjectText)), false);
            }
        });
        // Built only once, so resuming again does not stack dialogs.
        if (alert == null) {
            alert = new AlertDialog.Builder(getContext(), R.style.CustomDialogTheme).setCancelable(true).show();
            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getActivity().onBackPressed();
                }
            });
        }
        showToolbarItems(R.id.img_home);

        // Each switch layout holds its own switch_button and row views, so the lookups go through
        // the layout rather than the fragment root.
        sw1 = swLayout1.findViewById(R.id.switch_button);
        sw2 = swLayout2.findViewById(R.id.switch_button);
        sw3 = swLayout3.findViewById(R.id.switch_button);
        sw4 = swLayout4.findViewById(R.id.switch_button);
        row1 = swLayout1.findViewById(R.id.row);
        row2 = swLayout2.findViewById(R.id.row);
        row3 = swLayout3.findViewById(R.id.row);
        row4 = swLayout4.findViewById(R.id.row);

        row1.setVisibility(View.VISIBLE);
        row2.setVisibility(View.VISIBLE);
        row3.setVisibility(View.VISIBLE);
        row4.setVisibility(View.VISIBLE);

        row1.setText("۱");
        row2.setText("۲");
        row3.setText("۳");
        row4.setText("۴");
        // Listeners can only be attached after the lookups above, since sw1 to sw4 are null until
        // then.
        initListeners();

        // The buffer is cleared after reading, so only the first resume can take the device from
        // it; later resumes reuse the field.
        if (deviceModel == null) {
            deviceModel = (DeviceModel) DataBuffer.getInstance().getData("KeyParams");
            DataBuffer.getInstance().clear();
        }

        // The type sets how many rows show: TEC_362, for example, sets device_id to 62 and reveals
        // swLayout1 and swLayout2. For any other type no case runs and device_id keeps its
        // previous value.
        switch (deviceModel.getType()) {
            case "TEC_361":
                device_id = 61;
                swLayout1.setVisibility(View.VISIBLE);
                break;
            case "TEC_362":
                device_id = 62;
                swLayout1.setVisibility(View.VISIBLE);
                swLayout2.setVisibility(View.VISIBLE);
                break;
            case "TEC_363":
                device_id = 63;
                swLayout1.setVisibility(View.VISIBLE);
                swLayout2.setVisibility(View.VISIBLE);
                swLayout3.setVisibility(View.VISIBLE);
                break;
            case "TEC_364":
                device_id = 64;
                swLayout1.setVisibility(View.VISIBLE);
                swLayout2.setVisibility(View.VISIBLE);
                swLayout3.setVisibility(View.VISIBLE);
                swLayout4.setVisibility(View.VISIBLE);
                break;
        }

        // Integer.parseInt throws NumberFormatException if the device address is not a decimal
        // integer.
        address = Integer.parseInt(deviceModel.getAddress());
        name.setText(deviceModel.getDeviceName());

        // Starts empty, so the error paths see size 0 and turn the switches off until the first
        // good reply arrives.
        metaData = new LinkedTreeMap<>();
        if (!deviceModel.isControl()) {
            subject.setText("این دستگاه برای شما قابل کنترل نمیباشد");
        }

        // 15 is already past the threshold of 10, so the first pass of the polling loop requests a
        // report at once.
        get_report_counter = 15;
        isReloaded = false;
        synchronized (this) {
            if (!reportLoopRunning) {
                reportLoopRunning = true;
                get_device_report2();
            }
        }
    }

    public void initListeners() {
        sw1.setOnCheckedChangeListener(sw1Listener);
        sw2.setOnCheckedChangeListener(sw2Listener);
        sw3.setOnCheckedChangeListener(sw3Listener);
        sw4.setOnCheckedChangeListener(sw4Listener);
    }

    // Each metadata key names a light method (e.g. DeviceLight1) that is invoked with its value.
    private void processMetaData() {
        // Publishes the map under "KeyMetaData" before dispatching it; a key with no matching case
        // is ignored, and an exception in one handler is printed without stopping the rest.
        DataBuffer.getInstance().setData("KeyMetaData", metaData);
        String[] mData = metaData.keySet().toArray(new String[0]);
        if (mData.length == 0) return;
        for (int i = 0; i < mData.length; i++) {
            try {
                Object value = metaData.get(mData[i]);
                switch (mData[i]) {
                    case "DeviceLight1":
                        DeviceLight1(value);
                        break;
                    case "DeviceLight2":
                        DeviceLight2(value);
                        break;
                    case "DeviceLight3":
                        DeviceLight3(value);
                        break;
                    case "DeviceLight4":
                        DeviceLight4(value);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initListeners();
        // Runs after every key has been handled, so progress is hidden only once the whole map has
        // been applied.
        finish();
    }

    /**
     * Parses the value as a float and truncates it, so "47.0" gives 47. A 47 with sw1 off, or a 48
     * with sw1 on, sets sendingLight1 and posts a toggle; the posted change reaches sw1Listener,
     * which sees the flag, clears it and sends nothing. Any other value leaves the switch alone
     * and the flag false. A null value only hides progress. These are the same codes sw1Listener
     * sends for on and off.
     */
    public void DeviceLight1(Object c1) {
        if (c1 == null) {
            showPg(false);
            return;
        }
        int lastState = (int) Float.parseFloat(c1.toString());
        sendingLight1 = (lastState == 47) && !sw1.isChecked();
        sendingLight1 |= lastState == 48 && sw1.isChecked();
        if (sendingLight1)
            sw1.post(() -> sw1.setChecked(!sw1.isChecked()));
    }

    /**
     * Works as DeviceLight1 does, for sw2, with 49 meaning on and 50 meaning off.
     */
    public void DeviceLight2(Object c1) {
        if (c1 == null) {
            showPg(false);
            return;
        }
        int lastState = (int) Float.parseFloat(c1.toString());
        sendingLight2 = (lastState == 49) && !sw2.isChecked();
        sendingLight2 |= lastState == 50 && sw2.isChecked();
        if (sendingLight2)
            sw2.post(() -> sw2.setChecked(!sw2.isChecked()));
    }

    /**
     * Works as DeviceLight1 does, for sw3, with 51 meaning on and 52 meaning off.
     */
    public void DeviceLight3(Object c1) {
        if (c1 == null) {
            showPg(false);
            return;
        }
        int lastState = (int) Float.parseFloat(c1.toString());
        sendingLight3 = (lastState == 51) && !sw3.isChecked();
        sendingLight3 |= lastState == 52 && sw3.isChecked();
        if (sendingLight3)
            sw3.post(() -> sw3.setChecked(!sw3.isChecked()));
    }

    /**
     * Works as DeviceLight1 does, for sw4, with 53 meaning on and 54 meaning off.
     */
    public void DeviceLight4(Object c1) {
        if (c1 == null) {
            showPg(false);
            return;
        }
        int lastState = (int) Float.parseFloat(c1.toString());
        sendingLight4 = (lastState == 53) && !sw4.isChecked();
        sendingLight4 |= lastState == 54 && sw4.isChecked();
        if (sendingLight4)
            sw4.post(() -> sw4.setChecked(!sw4.isChecked()));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void finish() {
        isRequesting = false;
        showPg(false);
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

    /**
     * Resets the poll counter so no report goes out for the next ten passes, then sends
     * "f_send_code" with the device address and the command to the active hub; the reply is
     * handled in handleResponse through deviceStatus or hubSendMsg.
     */
    private void sendCommand(int command) {
        get_report_counter = 0;
        isRequesting = true;
        showPg(true);

        HubMessageArgumentsModel hubMessageArgumentsModel = new HubMessageArgumentsModel(address, command);
        HubMessageModel hubMessageModel = new HubMessageModel("f_send_code", hubMessageArgumentsModel, UserHubs.getInstance().getActiveHub().getHubid());
        requestDeviceStatus(hubMessageModel);
    }

    /**
     * Checks under the same lock as onResume, so the running flag and the resume state are read
     * together; once the fragment is paused the loop ends and the next onResume can start it
     * again.
     */
    public void get_device_report2() {
        synchronized (this) {
            if (!isResumed()) {
                reportLoopRunning = false;
                return;
            }
        }
        // With the counter at 10 or more (for example 15 on entry from onResume), a report request
        // with argument -100 goes out and the counter restarts at 0.
        if (get_report_counter >= 10) {
            isRequesting = true;
            get_report_counter = 0;
            Log.d("TagCMD", "Sending -> " + String.valueOf(-100));
            HubMessageArgumentsModel hubMessageArgumentsModel = new HubMessageArgumentsModel(address, -100);
            HubMessageModel hubMessageModel = new HubMessageModel("f_get_report", hubMessageArgumentsModel, UserHubs.getInstance().getActiveHub().getHubid());
            requestDeviceStatus(hubMessageModel);
        }
        get_report_counter = get_report_counter + 1;
        get_device_report2();
    }

    private void handleResponse(ResponseModel response) {
        // Replies that arrive after the fragment has paused are ignored.
        if (!isResumed()) return;
        // Code 0 replaces metaData with the reply data; any other code shows the message in a red
        // toast and keeps the previous map.
        if (response.getResponseCode() == 0) {
            metaData = (LinkedTreeMap<String, Object>) response.getData();
            // Only the first good reply for a controllable device changes the layout; for a device
            // without control the dialog stays until the user cancels it.
            if (!isReloaded) {
                if (deviceModel.isControl()) {
                    isReloaded = true;
                    name.setVisibility(View.GONE);
                    subject.setText(subjectText);
                    linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appButtonsColor));
                    // The listener is removed first so that this dismiss, made by code, does not
                    // trigger the back navigation set in onResume.
                    alert.setOnDismissListener(null);
                    alert.dismiss();
                }
            }

        } else {
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showLong(response.getResponseMsg());
        }

        // An empty map means no switch state is known, so every switch is turned off.
        if (metaData.size() > 0) {
            processMetaData();
        } else {
            offAllSwitchs();
            finish();
        }
    }

    @Override
    public void deviceStatus(ResponseModel response) {
        super.deviceStatus(response);
        handleResponse(response);
    }

    @Override
    public void hubSendMsg(ResponseModel response) {
        super.hubSendMsg(response);
        handleResponse(response);
    }

    /**
     * Only a checked switch gets its flag set, because an unchecked one would not fire its
     * listener and the flag would stay set, silently swallowing the user's next flip.
     */
    private void offAllSwitchs() {
        // Listeners stay attached, so each flag is set first to keep its listener from sending a command.
        if (sw1.isChecked()) { sendingLight1 = true; sw1.setChecked(false); }
        if (sw2.isChecked()) { sendingLight2 = true; sw2.setChecked(false); }
        if (sw3.isChecked()) { sendingLight3 = true; sw3.setChecked(false); }
        if (sw4.isChecked()) { sendingLight4 = true; sw4.setChecked(false); }
        isRequesting = false;
    }

    @Override
    public void handleErrors(ResponseModel response) {
        if (!isResumed()) return;
        super.handleErrors(response);
        showPg(false);
        if (metaData.size() > 0) {
            processMetaData();
        } else {
            offAllSwitchs();
        }
    }

    @Override
    public void onError(Object... args) {
        if (!isResumed()) return;
        super.onError(args);
        showPg(false);
        if (metaData.size() > 0) {
            processMetaData();
        } else {
            offAllSwitchs();
        }
    }

    // When set, the next checked change came from a device report and must not send a command.
    private boolean sendingLight1, sendingLight2, sendingLight3, sendingLight4;
    /**
     * A flip by the user sends 47 for on and 48 for off; a flip caused by DeviceLight1 or
     * offAllSwitchs only clears the flag.
     */
    private SwitchButton.OnCheckedChangeListener sw1Listener = (view, isChecked) -> {
        Log.d("TagDeviceLights", "sw1Listener, sendingLight1: " + sendingLight1);
        if (sendingLight1) {
            sendingLight1 = false;
            return;
        }
        int command = isChecked ? 47 : 48;
        sendCommand(command);
    };
    /**
     * Works as sw1Listener does, sending 49 for on and 50 for off.
     */
    private SwitchButton.OnCheckedChangeListener sw2Listener = (view, isChecked) -> {
        Log.d("TagDeviceLights", "sw1Listener, sendingLight2: " + sendingLight2);
        if (sendingLight2) {
            sendingLight2 = false;
            return;
        }
        int command = isChecked ? 49 : 50;
        sendCommand(command);
    };
    /**
     * Works as sw1Listener does, sending 51 for on and 52 for off.
     */
    private SwitchButton.OnCheckedChangeListener sw3Listener = (view, isChecked) -> {
        Log.d("TagDeviceLights", "sw1Listener, sendingLight3: " + sendingLight3);
        if (sendingLight3) {
            sendingLight3 = false;
            return;
        }
        int command = isChecked ? 51 : 52;
        sendCommand(command);
    };
    /**
     * Works as sw1Listener does, sending 53 for on and 54 for off.
     */
    private SwitchButton.OnCheckedChangeListener sw4Listener = (view, isChecked) -> {
        Log.d("TagDeviceLights", "sw1Listener, sendingLight4: " + sendingLight4);
        if (sendingLight4) {
            sendingLight4 = false;
            return;
        }
        int command = isChecked ? 53 : 54;
        sendCommand(command);
    };

}
