/*
 * Drives a remote thermo-cooler from four vertical scroll wheels (timer, pump, set point, fan
 * speed), a power switch and a fan-auto button, turning each choice into an integer code sent
 * through the active hub as f_send_code. Device state comes back as a map whose keys name this
 * class's public Device* methods, and processMetaData calls each one by reflection to move the
 * widgets to the reported values. Wheel moves are debounced by sendDelay, and a tag on each wheel
 * marks scrolls made by code so they are not echoed back as commands. A background loop polls
 * f_get_report while the fragment stays resumed. onResume must rebuild the handlers, adapters and
 * listeners that onPause tears down.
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

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.lang.reflect.Method;

@EFragment(R.layout.page_device_controller_thermocooler)
public class FragmentThermoCoolerController extends CurrentBaseFragment implements SwitchButton.OnCheckedChangeListener {

    @ViewById(R.id.powerButton)
    SwitchButton powerButton;

    @ViewById(R.id.name)
    TextView name;

    @ViewById(R.id.subject)
    TextView subject;

    @ViewById(R.id.log)
    ImageView log;

    @ViewById(R.id.timerRv)
    DiscreteScrollView timerRv;

    @ViewById(R.id.pumpRv)
    DiscreteScrollView pumpRv;

    @ViewById(R.id.setPointRv)
    DiscreteScrollView setPointRv;

    @ViewById(R.id.fanSpeedRv)
    DiscreteScrollView fanSpeedRv;

    @ViewById(R.id.fan_auto)
    Button fan_auto;

    @ViewById
    LinearLayout linearLayout;

    /**
     * Set by the first successful response for a controllable device, so the header restyle and
     * dialog dismissal in handleResponse run once per resume; onResume clears it.
     */
    boolean is_reloaded;

    String id;

    /**
     * Latest reported state; a failed response leaves the previous map here, and it is then
     * applied again.
     */
    private LinkedTreeMap<String, Object> metaData;
    /**
     * Each scroll* flag is returned by its wheel's touch listener, where true consumes the touch
     * and so locks the wheel; they start true, so the wheels stay locked until DeviceUnitPower
     * reports the unit on.
     */
    private boolean scrollPump = true;
    private boolean scrollSetPoint = true;
    private boolean scrollTimer = true;
    private boolean scrollFanSpeed = true;
    private String subjectText;
    private int address;
    private DeviceModel deviceModel;
    /**
     * One handler per wheel debounces its sends; each is recreated in onResume and nulled in
     * onPause.
     */
    private Handler pumpScrollIdleHandler;
    private Handler setPointScrollIdleHandler;
    private Handler timerScrollIdleHandler;
    private Handler fanSpeedScrollIdleHandler;
    private DeviceControlAdapterType pumpAdapter;
    private DeviceControlAdapterType setPointAdapter;
    private DeviceControlAdapterType fanSpeedAdapter;
    private DeviceControlAdapterType timerAdapter;
    private boolean isRequesting;
    private LastItemIndex lastItemIndex;
    /**
     * Counts report-loop passes since the last request; a report goes out when it reaches 15, and
     * sendCommand resets it to 0 to push the next poll back.
     */
    private int get_report_counter;
    /**
     * Guarded by synchronized (this) in onResume and get_device_report2 so that only one polling
     * loop runs at a time.
     */
    private boolean reportLoopRunning;
    /**
     * Milliseconds a wheel must rest before its value is sent; onResume sets it to 2500.
     */
    private int sendDelay;
    private AlertDialog alert;
    /**
     * Each change cancels the pending send and schedules a new one, so only the position held for
     * sendDelay is acted on; scrolling 0→1→2 quickly sends once, for 2.
     */
    private DiscreteScrollView.OnItemChangedListener<?> pumpModeListener = (viewHolder, adapterPosition) -> {
        pumpScrollIdleHandler.removeCallbacksAndMessages(null);
        pumpScrollIdleHandler.postDelayed(() -> {
            // Settling back on the last sent or applied index sends nothing, and clearing the tag
            // drops any mark left by a code-driven scroll.
            if (adapterPosition == lastItemIndex.rvPump) {
                pumpRv.setTag(null);
                return;
            }

            sendPump(adapterPosition, viewHolder);
        }, sendDelay);
    };

    /**
     * Creating the generated subclass rather than this class is what makes the annotations take
     * effect.
     */
    public static FragmentThermoCoolerController newInstance(Bundle extras) {
        FragmentThermoCoolerController mFragment = new FragmentThermoCoolerController_();
        mFragment.setArguments(extras);
        return mFragment;
    }

    /**
     * Same debounce as pumpModeListener, ending in sendTimerValue.
     */
    private DiscreteScrollView.OnItemChangedListener<?> timerListener = (viewHolder, adapterPosition) -> {
        timerScrollIdleHandler.removeCallbacksAndMessages(null);
        timerScrollIdleHandler.postDelayed(() -> {
            if (adapterPosition == lastItemIndex.rvTimer) {
                timerRv.setTag(null);
                return;
            }

            sendTimerValue(adapterPosition, viewHolder);
        }, sendDelay);
    };

    /**
     * Same debounce as pumpModeListener, ending in sendSetPoint.
     */
    private DiscreteScrollView.OnItemChangedListener<?> setPointListener = (viewHolder, adapterPosition) -> {

        setPointScrollIdleHandler.removeCallbacksAndMessages(null);
        setPointScrollIdleHandler.postDelayed(() -> {
            if (adapterPosition == lastItemIndex.rvSetPoint) {
                setPointRv.setTag(null);
                return;
            }

            sendSetPoint(adapterPosition, viewHolder);
        }, sendDelay);
    };

    /**
     * Same debounce as pumpModeListener, ending in sendFanSpeed.
     */
    private DiscreteScrollView.OnItemChangedListener<?> fanSpeedListener = (viewHolder, adapterPosition) -> {
        fanSpeedScrollIdleHandler.removeCallbacksAndMessages(null);
        fanSpeedScrollIdleHandler.postDelayed(() -> {
            if (adapterPosition == lastItemIndex.rvFanSpeed) {
                fanSpeedRv.setTag(null);
                return;
            }

            sendFanSpeed(adapterPosition, viewHolder);
        }, sendDelay);
    };


    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().lockDrawer(true);

        // Params are read as id at index 0 and subject at index 1, the same order passed to
        // makeParams for the log page.
        if (getParams() != null) {
            subjectText = (String) getParams()[1];
            id = (String) getParams()[0];
        }
        // The dialog is created once per fragment instance and covers the page until
        // handleResponse dismisses it; if the user cancels it, the dismiss listener leaves the
        // page.
        if (alert == null) {
            alert = new AlertDialog.Builder(getContext(), R.style.CustomDialogTheme)
                    .setCancelable(true)
                    .show();
            alert.setOnDismissListener(dialog -> getActivity().onBackPressed());
        }
        log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(FragmentDeviceLog.newInstance(makeParams(id, subjectText)), false);
            }
        });

        sendDelay = 2500;
        showToolbarItems(R.id.img_home);
        lastItemIndex = new LastItemIndex();

        // The model is taken from DataBuffer only on the first resume and kept in the field,
        // because the buffer is cleared right after; that first resume needs a DeviceModel under
        // KeyParams, and its address must parse as an int.
        if (deviceModel == null)
            deviceModel = (DeviceModel) DataBuffer.getInstance().getData("KeyParams");
        DataBuffer.getInstance().clear();

        address = Integer.parseInt(deviceModel.getAddress());
        name.setText(deviceModel.getDeviceName());
        // Handlers and adapters must be rebuilt before initSlideShow* and setRvReady use them,
        // because onPause nulls them.
        timerScrollIdleHandler = new Handler();
        setPointScrollIdleHandler = new Handler();
        fanSpeedScrollIdleHandler = new Handler();
        pumpScrollIdleHandler = new Handler();

        powerButton.setOnCheckedChangeListener(this);

        pumpAdapter = new DeviceControlAdapterType(4);
        timerAdapter = new DeviceControlAdapterType(2);
        setPointAdapter = new DeviceControlAdapterType(3);
        fanSpeedAdapter = new DeviceControlAdapterType(7);


        initSlideShowTimer();
        initSlideShowFan();
        initSlideShowSetPoint();
        initSlideShowPump();

        // getMetaObject must hold a Gson LinkedTreeMap; a non-empty map moves the wheels to the
        // stored state, and the tags the Device* methods set keep those scrolls from being sent.
        metaData = (LinkedTreeMap<String, Object>) deviceModel.getMetaObject();
        if (metaData.size() > 0) {
            processMetaData();
        }
        if (!deviceModel.isControl())
            subject.setText("این دستگاه برای شما قابل کنترل نمیباشد");

        setRvReady();

        // Starting at 15 makes the first loop pass request a report at once.
        get_report_counter = 15;

        is_reloaded = false;
        // Stops a second loop from starting if the fragment resumes before the previous loop has
        // noticed the pause.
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
        // A null tag means the fan is not in auto mode, so tapping sends 9 (auto). Otherwise it
        // sends the wheel's current speed, coded as sendFanSpeed does (3 or 5).
        if (fan_auto.getTag() == null)
            sendCommand(9);
        else
            sendCommand(3 + 2 * fanSpeedRv.getCurrentItem());
    }


    /**
     * Listeners and pending delayed sends are dropped so no command goes out while paused; the
     * report loop ends by itself through its isResumed check.
     */
    @Override
    public void onPause() {
        super.onPause();

        pumpRv.removeItemChangedListener(pumpModeListener);
        timerRv.removeItemChangedListener(timerListener);
        setPointRv.removeItemChangedListener(setPointListener);
        fanSpeedRv.removeItemChangedListener(fanSpeedListener);

        pumpScrollIdleHandler.removeCallbacksAndMessages(null);
        timerScrollIdleHandler.removeCallbacksAndMessages(null);
        setPointScrollIdleHandler.removeCallbacksAndMessages(null);
        fanSpeedScrollIdleHandler.removeCallbacksAndMessages(null);
        timerScrollIdleHandler = null;
        setPointScrollIdleHandler = null;
        pumpScrollIdleHandler = null;
        fanSpeedScrollIdleHandler = null;
        timerAdapter = null;
        setPointAdapter = null;
        fanSpeedAdapter = null;
        pumpAdapter = null;
    }


    public void setRvReady() {
        initListener();
    }

    private void initListener() {
        timerRv.addOnItemChangedListener(timerListener);
        setPointRv.addOnItemChangedListener(setPointListener);
        fanSpeedRv.addOnItemChangedListener(fanSpeedListener);
        pumpRv.addOnItemChangedListener(pumpModeListener);
    }


    /**
     * Index maps to code index + 15, e.g. index 10 sends 25; DeviceSetPoint inverts it. The index
     * is stored even when nothing is sent, so the next idle check treats it as current.
     */
    private void sendSetPoint(int rvSetPoint, RecyclerView.ViewHolder viewHolder) {
        lastItemIndex.rvSetPoint = rvSetPoint;

        viewHolder.itemView.findViewById(R.id.img).setAlpha(1);

        // A non-null tag marks a scroll started by DeviceSetPoint; it is consumed here instead of
        // being sent back as a command.
        if (setPointRv.getTag() != null) {
            setPointRv.setTag(null);
            return;
        }

        sendCommand((rvSetPoint + 15));
    }

    /**
     * Index 0 sends 13 and any other index sends index + 62, so index 1 sends 63 and index 4 sends
     * 66; DeviceTimerMode maps these back.
     */
    private void sendTimerValue(int rvTimer, RecyclerView.ViewHolder viewHolder) {
        lastItemIndex.rvTimer = rvTimer;

        viewHolder.itemView.findViewById(R.id.img).setAlpha(1);

        // A tag set by DeviceTimerMode means the scroll came from a report, so nothing is sent.
        if (timerRv.getTag() != null) {
            timerRv.setTag(null);
            return;
        }
        int value;
        if (rvTimer == 0) value = 13;
        else value = rvTimer + 62;

        sendCommand(value);
    }

    /**
     * Index maps to code index + 11, e.g. index 2 sends 13; DevicePumpPower subtracts 11 again.
     */
    private void sendPump(int rvPump, RecyclerView.ViewHolder viewHolder) {
        lastItemIndex.rvPump = rvPump;
        viewHolder.itemView.findViewById(R.id.img).setAlpha(1);

        if (pumpRv.getTag() != null) {
            pumpRv.setTag(null);
            return;
        }

        sendCommand((rvPump + 11));
    }

    /**
     * Index 0 sends 3 and index 1 sends 5; code 9 (auto) is sent only by onFanAuto.
     */
    private void sendFanSpeed(int rvFanSpeed, RecyclerView.ViewHolder viewHolder) {
        lastItemIndex.rvFanSpeed = rvFanSpeed;
        viewHolder.itemView.findViewById(R.id.img).setAlpha(1);

        if (fanSpeedRv.getTag() != null) {
            fanSpeedRv.setTag(null);
            return;
        }

        sendCommand(3 + 2 * rvFanSpeed);
    }


    /**
     * Fires only while attached; DeviceUnitPower detaches it before setChecked so a reported state
     * is not sent back.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        sendCommand((isChecked ? 1 : 0));
    }

    /**
     * Stores the map under KeyMetaData for other pages, then dispatches each key. getMethod finds
     * only public methods whose single parameter is declared Object, so a key without such a
     * method, or a handler that throws, is printed and skipped while the other keys still run.
     */
    private void processMetaData() {
        DataBuffer.getInstance().setData("KeyMetaData", metaData);
        String[] fun = metaData.keySet().toArray(new String[]{});
        if (fun.length == 0)
            return;

        // Each metadata key names a public handler method on this fragment
        for (int i = 0; i < fun.length; i++) {
            try {
                Method method = getClass().getMethod(fun[i], Object.class);
                method.invoke(this, metaData.get(fun[i]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called after every key, clearing isRequesting.
        finish();
    }

    public void finish() {
        isRequesting = false;
    }

    /**
     * Gson reads JSON numbers as doubles, so an on state arrives as the text 1.0; any other value
     * counts as off. The listener is re-attached by enableEvent at the end.
     */
    public void DeviceUnitPower(Object object) {
        showPg(false);
        if (object != null) {
            powerButton.setOnCheckedChangeListener(null);
            boolean isOn = object.toString().equalsIgnoreCase("1.0");
            Log.d("TagCMD", "Unit Power Response -> " + isOn);
            if (isOn != powerButton.isChecked())
                powerButton.setChecked(isOn);

            // Off locks all wheels; on unlocks timer, set point and pump, and unlocks fan speed
            // only while fan_auto's tag is null, meaning not in auto.
            scrollSetPoint = scrollTimer = scrollPump = !isOn;
            if (isOn)
                scrollFanSpeed = (fan_auto.getTag() != null);

            // The whole page is drawn at half opacity while the unit is off.
            getView().setAlpha(isOn ? 1 : 0.5f);
            enableEvent();
        }
    }

    /**
     * Code c maps to index c - 11, e.g. 13 to index 2; the tag makes sendPump swallow the change
     * that the scroll triggers.
     */
    public void DevicePumpPower(Object object) {
        showPg(false);
        if (object != null) {
            pumpRv.setEnabled(true);
            int pos = (int) Float.parseFloat(object.toString()) - 11;
            if (pumpRv.getCurrentItem() != pos) {
                pumpRv.setTag(0);
                pumpRv.smoothScrollToPosition(pos);
            }
        }
    }

    /**
     * Code 13 is index 0; other codes map to val - 62, e.g. 65 to index 3.
     */
    public void DeviceTimerMode(Object object) {
        showPg(false);
        if (object != null) {
            timerRv.setEnabled(true);
            int pos;
            int val = (int) Float.parseFloat(object.toString());
            if (val == 13) pos = 0;
            else pos = val - 63 + 1;

            if (timerRv.getCurrentItem() != pos) {
                timerRv.setTag(0);
                timerRv.smoothScrollToPosition(pos);
            }
        }
    }

    /**
     * Code c maps to index c - 15, e.g. 25 to index 10.
     */
    public void DeviceSetPoint(Object object) {
        showPg(false);
        if (object != null) {
            setPointRv.setEnabled(true);
            int pos = (int) Float.parseFloat(object.toString()) - 15;
            if (setPointRv.getCurrentItem() != pos) {
                setPointRv.setTag(0);
                setPointRv.smoothScrollToPosition(pos);
            }
        }
    }

    /**
     * Code 9 is auto: fan_auto is highlighted and tagged, and the wheel is left where it is. Any
     * other code clears the tag; 3 maps to index 0 and 5 to index 1 through the val - 4 branch.
     */
    public void DeviceFanMode(Object object) {
        showPg(false);
        if (object != null) {
            int pos;
            int val = (int) Float.parseFloat(object.toString());
            // The fan wheel stays locked while the unit is off or in auto.
            scrollFanSpeed = !powerButton.isChecked() || val == 9;
            if (val == 9) {
                fan_auto.setBackgroundTint(R.color.appButtonsColor);
                fan_auto.setTag(0);
                return;
            } else {
                fan_auto.setBackgroundTint(R.color.mds_grey_600);
                fan_auto.setTag(null);
            }

            if (val == 3) pos = val - 3;
            else pos = val - 5 + 1;

            if (fanSpeedRv.getCurrentItem() != pos) {
                fanSpeedRv.setTag(0);
                fanSpeedRv.smoothScrollToPosition(pos);
            }
        }
    }

    /**
     * Re-attaches the power listener that DeviceUnitPower detached; the null check covers a call
     * before views are bound.
     */
    public void enableEvent() {
        if (powerButton != null)
            powerButton.setOnCheckedChangeListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each wheel shows one neighbour on either side, scaled between 0.6 and 1.2, and snaps on
     * fling; the touch listener returns the wheel's scroll flag, so a true flag swallows touches.
     */
    private void initSlideShowFan() {
        fanSpeedRv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.2f)
                        .setMinScale(0.6f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.BOTTOM)
                        .build()
        );
        fanSpeedRv.setOffscreenItems(1);
        fanSpeedRv.setOrientation(DSVOrientation.VERTICAL);
        fanSpeedRv.setSlideOnFling(true);
        fanSpeedRv.setAdapter(fanSpeedAdapter);
        fanSpeedRv.setOnTouchListener((v, event) -> scrollFanSpeed);
    }

    /**
     * Same setup as the fan wheel, locked by scrollPump.
     */
    private void initSlideShowPump() {
        pumpRv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.2f)
                        .setMinScale(0.6f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.BOTTOM)
                        .build()
        );
        pumpRv.setOffscreenItems(1);
        pumpRv.setOrientation(DSVOrientation.VERTICAL);
        pumpRv.setSlideOnFling(true);
        pumpRv.setAdapter(pumpAdapter);
        pumpRv.setOnTouchListener((v, event) -> scrollPump);
    }

    /**
     * Same setup as the fan wheel, locked by scrollSetPoint.
     */
    private void initSlideShowSetPoint() {
        setPointRv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.2f)
                        .setMinScale(0.6f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.BOTTOM)
                        .build()
        );
        setPointRv.setOffscreenItems(1);
        setPointRv.setOrientation(DSVOrientation.VERTICAL);
        setPointRv.setSlideOnFling(true);
        setPointRv.setAdapter(setPointAdapter);
        setPointRv.setOnTouchListener((v, event) -> scrollSetPoint);
    }

    /**
     * Same setup as the fan wheel, locked by scrollTimer.
     */
    private void initSlideShowTimer() {
        timerRv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.2f)
                        .setMinScale(0.6f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.BOTTOM)
                        .build()
        );
        timerRv.setOffscreenItems(1);
        timerRv.setOrientation(DSVOrientation.VERTICAL);
        timerRv.setSlideOnFling(true);
        timerRv.setAdapter(timerAdapter);
        timerRv.setOnTouchListener((v, event) -> scrollTimer);
    }

    @Background
    public void get_device_report2() {
        synchronized (this) {
            if (!isResumed()) {
                reportLoopRunning = false;
                return;
            }
        }

        if (get_report_counter >= 15) {
            isRequesting = true;
            get_report_counter = 0;

            int get_report_command_code = -100;
            Log.d("TagCMD", "Sending -> " + get_report_command_code);
            requestDeviceStatus(new HubMessageModel(
                    "f_get_report",
                    new HubMessageArgumentsModel(address, get_report_command_code),
                    UserHubs.getInstance().getActiveHub().getHubid()
            ));
        }
        get_report_counter++;

        get_device_report2();
    }


    /**
     * Resetting the counter delays the next poll after a command. The progress shown here is
     * hidden again in handleResponse, handleErrors or onError.
     */
    private void sendCommand(int commandCode) {
        get_report_counter = 0;
        isRequesting = true;
        showPg(true);
        requestDeviceStatus(
                new HubMessageModel("f_send_code",
                        new HubMessageArgumentsModel(address, commandCode),
                        UserHubs.getInstance().getActiveHub().getHubid()
                ));
    }

    /**
     * Ignored after pause, so late replies do not touch released views.
     */
    private void handleResponse(ResponseModel response) {
        if (!isResumed())
            return;

        showPg(false);
        if (response.getResponseCode() == 0) {
            // The first success for a controllable device reveals the controls: the name is
            // hidden, the subject shown and the header recoloured.
            if (!is_reloaded && deviceModel.isControl()) {
                is_reloaded = true;
                name.setVisibility(View.GONE);
                subject.setText(subjectText);
                linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appButtonsColor));
                // The dismiss listener is removed first so that closing the dialog here does not
                // press back.
                alert.setOnDismissListener(null);
                alert.dismiss();
            }
            // On failure metaData keeps the last good state, and processMetaData below moves the
            // wheels back to it.
            metaData = (LinkedTreeMap<String, Object>) response.getData();
        } else {
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showLong(response.getResponseMsg());
        }
        if (metaData.size() > 0)
            processMetaData();
        else
            finish();
    }

    /**
     * Both hub callbacks share handleResponse after the base class has handled the response.
     */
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

    /**
     * Like a failed response, this re-applies the last known state if there is one, so the widgets
     * go back to it.
     */
    @Override
    public void handleErrors(ResponseModel response) {
        if (!isResumed())
            return;

        super.handleErrors(response);
        showPg(false);

        if (metaData.size() > 0)
            processMetaData();
        else
            isRequesting = false;
    }

    /**
     * Same recovery as handleErrors, for errors reported through onError.
     */
    @Override
    public void onError(Object... params) {
        if (!isResumed())
            return;

        super.onError(params);
        showPg(false);

        if (metaData.size() > 0)
            processMetaData();
        else
            isRequesting = false;
    }

    /**
     * Per wheel, the last index sent or applied from a report; recreated at 0 on each resume, and
     * the listeners skip a send when the settled index equals it.
     */
    class LastItemIndex {
        int rvPump;
        int rvSetPoint;
        int rvTimer;
        int rvFanSpeed;
    }
}
