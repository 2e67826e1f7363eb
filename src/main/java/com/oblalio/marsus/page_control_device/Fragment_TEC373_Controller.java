/*
 * Shows a remote control panel for one hub-connected device and keeps it in step with the device
 * through report polling and command round trips. onResume builds the UI state and starts a
 * main-thread polling loop that asks the hub for a report. A report arrives as a map whose keys
 * name public handler methods here, and processMetaData calls each one by reflection. User actions
 * and debounced scroll selections call sendCommand with an integer code. The response handlers
 * update the switches, mode buttons, scroll positions and deviceStatus without echoing those
 * changes back as new commands.
 */
package com.oblalio.marsus.page_control_device;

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
import com.oblalio.marsus.Commands;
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

/**
 * show control panel
 */
public class Fragment_TEC373_Controller extends CurrentBaseFragment implements SwitchButton.OnCheckedChangeListener {
    /**
     * Set by DeviceLight1 when it toggles L1 to match the device, so that L1Listener skips the one
     * change event that toggle causes.
     */
    private boolean sendingLight1;
    private LinkedTreeMap<String, Object> metaData;
    private int address;
    private DeviceModel deviceModel;
    private AlertDialog alert;
    boolean is_reloaded;
    TextView name, temp, subject;
    LinearLayout linear1;
    ImageView heet_mode, cool_mode;
    ImageView  pump,timer,temper,log;
    DiscreteScrollView timerRv;

    DiscreteScrollView setPointRv;

    DiscreteScrollView fanSpeedRv;

    SwitchButton L1;

    SwitchButton powerButton;

    /**
     * Holds the device model read from DataBuffer on the first resume; it is kept on later resumes
     * because the buffer is cleared right after reading.
     */
    private boolean isFromEvent;
    /**
     * Holds the last accepted position of each scroller. Debounced listeners compare against it so
     * that re-settling on the same item sends nothing.
     */
    private LastItemIndex_thermo lastItemIndex_thermo;
    /**
     * True while a command or report is pending; get_device_report2 sends no new report while it
     * is set.
     */
    private boolean isRequesting;
    private Handler timeScrollIdleHandler;
    private Handler setPointScrollIdleHandler;
    private Handler fanSpeedScrollIdleHandler;
    /**
     * Delay in milliseconds that a scroller must stay idle before its position is sent. It is set
     * to 2500 in onResume.
     */
    private int sendDelay;
    private DeviceControlAdapterType timeModeAdapter;
    private DeviceControlAdapterType timeModeAdapter2;
    private DeviceControlAdapterType setPointAdapter;
    private DeviceControlAdapterType fanSpeedAdapter;
    private DeviceStatus deviceStatus;
    private int read_status_counter;
    String id;

    private String subjectText;

    /**
     * Incremented before each report request and passed as its third argument, so each request
     * carries a new value.
     */
    int test = 134;
    /**
     * Counts polling passes since the last request. A report goes out only once it reaches 20, and
     * sendCommand resets it to 0.
     */
    int get_report_counter = 0;
    private Object get_report_object = new Object();
    /**
     * Returned by the scrollers' touch listeners. True consumes the touch, which locks that
     * scroller against user scrolling, and false lets the user scroll.
     */
    private boolean scrollTimer = true;
    private boolean scrollSetPoint = true;
    private boolean scrollFanSpeed = true;

    public Fragment_TEC373_Controller() {

    }

    public static Fragment_TEC373_Controller newInstance(Bundle params) {
        // Creates the Fragment_TEC373_Controller_ subclass rather than this class.
        Fragment_TEC373_Controller fragment = new Fragment_TEC373_Controller_();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         deviceStatus = new DeviceStatus();    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().lockDrawer(true);
        // The mode buttons start disabled, and only the Device* response handlers enable them.
        timer.setEnabled(false);
        pump.setEnabled(false);
        temper.setEnabled(false);
        cool_mode.setEnabled(false);
        heet_mode.setEnabled(false);
        // getParams()[0] is the id and [1] is the subject text, and both are passed on to the log
        // screen.
        if(getParams()  !=null){
            subjectText =(String) getParams()[1];
            id =(String) getParams()[0];
        }
        // An empty cancelable dialog covers the panel until the first successful report.
        // Dismissing it by the user goes back, so handleResponse removes this listener before
        // closing the dialog itself.
        if (alert == null) {
            alert = new AlertDialog
                    .Builder(getContext() , R.style.CustomDialogTheme)
                    .setCancelable(true).show();
            alert.setOnDismissListener((dialog) -> {
                getActivity().onBackPressed();
            });
        }

        sendDelay = 2500;

        showToolbar(false);

        lastItemIndex_thermo = new LastItemIndex_thermo();

        initListeners();

        if (deviceModel == null)
            deviceModel = (DeviceModel) DataBuffer.getInstance().getData("KeyParams");

        DataBuffer.getInstance().clear();
        // Integer.parseInt throws NumberFormatException if the model's address is not a decimal
        // integer.
        address = Integer.parseInt(deviceModel.getAddress());
        name.setText(deviceModel.getDeviceName());

        timeScrollIdleHandler = new Handler();
        setPointScrollIdleHandler = new Handler();
        fanSpeedScrollIdleHandler = new Handler();
        powerButton.setOnCheckedChangeListener(this);
        // The adapters must exist before the initSlideShow* calls below attach them.
        timeModeAdapter = new DeviceControlAdapterType(2);
        timeModeAdapter2 = new DeviceControlAdapterType(8);
        setPointAdapter = new DeviceControlAdapterType(3);
        fanSpeedAdapter = new DeviceControlAdapterType(9);

        initSlideShowTemp();
        initSlideShowFan();
        initSlideShowSetPoint();

        metaData = new LinkedTreeMap<>();
        read_status_counter = 0;


        if (!deviceModel.isControl())
            subject.setText("این دستگاه برای شما قابل کنترل نمیباشد");

        // Starting at 15 means the first report is requested on the sixth polling pass rather than
        // the twentieth.
        get_report_counter = 15;
        is_reloaded = false;
        get_device_report2();

        log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(FragmentDeviceLog.newInstance(makeParams(id, subjectText)), true);

            }
        });



    }

    /**
     * Removing each listener before adding it keeps repeated calls from stacking duplicates.
     * processMetaData calls this after every report.
     */
    public void initListeners() {
        if (!isResumed())
            return;
        L1.setOnCheckedChangeListener(L1Listener);
        timerRv.removeItemChangedListener(timeListener);
        setPointRv.removeItemChangedListener(setPointListener);
        fanSpeedRv.removeItemChangedListener(fanSpeedListener);
        timerRv.addOnItemChangedListener(timeListener);
        setPointRv.addOnItemChangedListener(setPointListener);
        fanSpeedRv.addOnItemChangedListener(fanSpeedListener);

    }

    /**
     * Marks a button as active with the select drawable, and deselect removes any background
     * (resource 0).
     */
    public void select(View view) {
        view.setBackgroundResource(R.drawable.select);
    }

    public void deselect(View view) {
        view.setBackgroundResource(0);
    }


    /**
     * Sends only when deviceStatus says cool mode is off. The highlight changes at once, while
     * deviceStatus changes only when DeviceTempMode confirms the state from a report.
     */
    public void cool_mode() {
        if (deviceStatus.coolMode == 0){
            sendCommand(37);
            select(cool_mode);
            deselect(heet_mode);
        }
    }

    public void heat_mode() {
        if (deviceStatus.heatMode == 0){
            sendCommand(36);
            select(heet_mode);
            deselect(cool_mode);
        }
    }

    /**
     * Toggles the timer by deviceStatus.timer. Turning it on unlocks the timer scroller and
     * turning it off (code 13) locks it again.
     */
    public void onTimer() {
        if (deviceStatus.timer==0){
            sendCommand(Commands.TimerMode);
    select(timer);
    scrollTimer = false;
}
else {
    sendCommand(13);
    scrollTimer = true;
    deselect(timer);
}
    }

    public void onSpeed() {
        if (deviceStatus.pump==0){
            sendCommand(12);
    select(pump);
}
else {
    sendCommand(11);
    deselect(pump);
}
    }

    /**
     * Toggles automatic mode. Turning it on unlocks the set-point scroller and sending 39 locks
     * it.
     */
    public void onTemper() {
        if (deviceStatus.temper==0){
            sendCommand(Commands.AutoMode);
    scrollSetPoint = false;
    select(temper);
}
else {
    sendCommand(39);
    scrollSetPoint= true;
    deselect(temper);
}
    }



    @Override
    public void onPause() {
        super.onPause();

        // metaData is nulled here and recreated in onResume; the handlers below still read it if
        // they run before that.
        metaData.clear();
        metaData = null;
        timerRv.removeItemChangedListener(timeListener);
        setPointRv.removeItemChangedListener(setPointListener);
        fanSpeedRv.removeItemChangedListener(fanSpeedListener);

        // Drops any pending debounced sends so a scroll made just before pausing is not sent
        // afterwards.
        timeScrollIdleHandler.removeCallbacksAndMessages(null);
        setPointScrollIdleHandler.removeCallbacksAndMessages(null);
        fanSpeedScrollIdleHandler.removeCallbacksAndMessages(null);
        timeScrollIdleHandler = null;
        setPointScrollIdleHandler = null;
        fanSpeedScrollIdleHandler = null;

        timeModeAdapter = null;
        setPointAdapter = null;
        fanSpeedAdapter = null;
    }

    /**
     * Records the position first so the debounce check sees it. It then sends only if the scroll
     * came from the user, since a response-driven scroll set a tag that is consumed here. For
     * example, position 7 sends 22.
     */
    private void sendSetPoint(int item, RecyclerView.ViewHolder viewHolder) {
        lastItemIndex_thermo.rvSetPoint = item;
        viewHolder.itemView.findViewById(R.id.img).setAlpha(1.0f);
        if (setPointRv.getTag() != null) {
            setPointRv.setTag(null);
            return;
        }

                sendCommand(item + 15);

    }

    /**
     * Timer positions map to codes starting at 63, so position 2 sends 65. DeviceTimerMode
     * subtracts 63 to reverse this.
     */
    private void sendTimerValue(int item, RecyclerView.ViewHolder viewHolder) {
        lastItemIndex_thermo.rvTimerMode = item;
        viewHolder.itemView.findViewById(R.id.img).setAlpha(1.0f);
        if (timerRv.getTag() != null) {
            timerRv.setTag(null);
            return;
        }

                sendCommand(item + 63);


    }

    /**
     * Fan positions map to codes starting at 2, so position 1 sends 3. DeviceFanMode subtracts 2
     * to reverse this.
     */
    private void sendFanSpeed(int item, RecyclerView.ViewHolder viewHolder) {
        lastItemIndex_thermo.rvFanSpeed = item;
        viewHolder.itemView.findViewById(R.id.img).setAlpha(1.0f);
        if (fanSpeedRv.getTag() != null) {
            fanSpeedRv.setTag(null);
            return;
        }
        sendCommand(item + 2);

    }

    /**
     * Debounces timer scrolling: each change cancels the pending post, so only the position held
     * for sendDelay ms is handled. Landing back on the last recorded position clears the tag and
     * sends nothing.
     */
    private DiscreteScrollView.OnItemChangedListener<?> timeListener = (viewHolder, adapterPosition) ->  {
        timeScrollIdleHandler.removeCallbacksAndMessages(null);
        timeScrollIdleHandler.postDelayed(() -> {
            if(adapterPosition == lastItemIndex_thermo.rvTimerMode) {
                timerRv.setTag(null);
                return;
            }
            sendTimerValue(adapterPosition, viewHolder);
        }, sendDelay);
    };

    private DiscreteScrollView.OnItemChangedListener<?> setPointListener = (viewHolder, adapterPosition) ->  {
        setPointScrollIdleHandler.removeCallbacksAndMessages(null);
        setPointScrollIdleHandler.postDelayed(() -> {
            if(adapterPosition == lastItemIndex_thermo.rvSetPoint) {
                setPointRv.setTag(null);
                return;
            }
            sendSetPoint(adapterPosition, viewHolder);
        }, sendDelay);
    };

    private DiscreteScrollView.OnItemChangedListener<?> fanSpeedListener = (viewHolder, adapterPosition) ->  {
        fanSpeedScrollIdleHandler.removeCallbacksAndMessages(null);
        fanSpeedScrollIdleHandler.postDelayed(() -> {
            if(adapterPosition == lastItemIndex_thermo.rvFanSpeed) {
                fanSpeedRv.setTag(null);
                return;
            }
            sendFanSpeed(adapterPosition, viewHolder);
        }, sendDelay);
    };

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
          sendCommand(isChecked ? 1 : 0);
    }

    private SwitchButton.OnCheckedChangeListener L1Listener = (buttonView, isChecked) -> {

        Log.d("TagDeviceLights", "sw1Listener, sendingLight1: " + sendingLight1);
        // When DeviceLight1 has just toggled the switch to match the device, the flag is consumed
        // instead of sending 47 or 48 back.
        if (!sendingLight1) {
            sendCommand(isChecked ? 47 : 48);
        } else
            sendingLight1 = false;

    };

    /**
     * Publishes the report under "KeyMetaData", then dispatches each key by reflection in the
     * map's insertion order. getMethod finds only public methods taking Object. A key with no such
     * method, or a handler that throws, is printed and skipped, and the remaining keys are still
     * processed.
     */
    private void processMetaData() {

        DataBuffer.getInstance().setData("KeyMetaData", metaData);
        String[] ss = metaData.keySet().toArray(new String[0]);
        if (ss.length == 0)
            return;
        Method method;
        // each key of the report names a handler method of this class
        for (int i = 0; i < ss.length; i++) {
            try {
                method = this.getClass().getMethod(ss[i], Object.class);
                if (ss[i].equalsIgnoreCase("DeviceUnitPower")) {
                    Log.d("", "");
                }
                method.invoke(this, (Object) metaData.get(ss[i]));

            } catch (Exception r) {
                r.printStackTrace();
            }
        }
        // Handlers such as DeviceUnitPower can change listeners, so they are re-registered once
        // the whole report is applied.
        initListeners();
        finish();
    }

    public void finish() {
        isRequesting = false;
        showPg(false);
    }

    public void DeviceUnitPower(Object cmdResponse) {
        if (!isResumed())
            return;
        showPg(false);
        if (cmdResponse != null) {
            powerButton.setOnCheckedChangeListener(null);


            // Report numbers arrive as doubles, so "on" appears as the text "1.0", and anything
            // else counts as off.
            boolean state = cmdResponse.toString().equalsIgnoreCase("1.0");
            Log.d("TagCMD", "Unit Power Response -> " + String.valueOf(state));
            if (state == false) {
                Log.d("", "");
            }
            if (state != powerButton.isChecked()){
                powerButton.setChecked(state);

            }
            // Power off locks all three scrollers and power on unlocks them. The whole view is
            // dimmed to half opacity while off.
            scrollTimer =scrollFanSpeed =scrollSetPoint = !state ;
            L1.setEnabled(state);
            cool_mode.setEnabled(state);
            heet_mode.setEnabled(state);
            getView().setAlpha( state ?  1.0f  : 0.5f );
            enableEvent();
        }
    }

    public void DeviceTempMode(Object cmdResponse) {
        if (!isResumed())
            return;
        showPg(false);
        if (cmdResponse != null) {
            // Values arrive as decimals such as "36.0", so they are parsed as float and truncated.
            // 36 matches what heat_mode sends and 37 what cool_mode sends.
            int state = (int) Float.parseFloat(cmdResponse.toString());
            // Heat mode disables and clears the timer and pump and locks the fan and timer
            // scrollers. temper stays usable only while power is on.
            if (state == 36) {

                deselect(cool_mode);
                select(heet_mode);

                deviceStatus.heatMode = 1;
                deviceStatus.coolMode = 0;

                if (powerButton.isChecked()){
                    temper.setEnabled(true);
                }else {
                    temper.setEnabled(false);
                }
                timer.setEnabled(false);
                deselect(timer);
                pump.setEnabled(false);
                deselect(pump);
                scrollFanSpeed =true;
                scrollTimer = true;

            } else if (state == 37) {

                deselect(heet_mode);
                select(cool_mode);

                // In cool mode temper is enabled only when power is on and the pump is off. The
                // timer follows the power switch.
                if (powerButton.isChecked()) {
                    if (deviceStatus.pump == 0) {
                        temper.setEnabled(true);
                    }

                }else {
                    temper.setEnabled(false);
                }
                deviceStatus.heatMode = 0;
                deviceStatus.coolMode = 1;
                if (powerButton.isChecked()){
                    timer.setEnabled(true);
                }else {
                    timer.setEnabled(false);
                }
            }
        }
    }

    /**
     * Each command resets the polling counter, so the next report waits 20 more passes. The reply
     * comes back through hubSendMsg into handleResponse.
     */
    private void sendCommand(int ordinal) {
        Log.d("Tag_command", String.valueOf(ordinal));
        get_report_counter = 0;
        isRequesting = true;
        Log.d("TagCMD", "Sending -> " + String.valueOf(ordinal));
        showPg(true);
        requestDeviceStatus(new HubMessageModel("f_send_code",
                new HubMessageArgumentsModel(address, ordinal),
                UserHubs.getInstance().getActiveHub().getHubid()));
    }

    public void DeviceFanMode(Object cmdResponse) {
        if (!isResumed())
            return;
        showPg(false);
        if (cmdResponse != null) {
            // Reverses sendFanSpeed's offset: a reported 3.0 gives position 1. The tag marks the
            // scroll as device-driven so sendFanSpeed will not send it back.
            int state = (int) Float.parseFloat(cmdResponse.toString()) - 2;
            if (fanSpeedRv.getCurrentItem() != state) {
                fanSpeedRv.setTag(0);
                fanSpeedRv.smoothScrollToPosition(state);
            }
        }
    }

    public void DeviceTimerMode(Object cmdResponse) {
        if (!isResumed())
            return;
        showPg(false);
        if (cmdResponse != null) {

            int state =(int) Float.parseFloat(cmdResponse.toString());
            // 13 is the code onTimer sends to turn the timer off. Any other value marks the timer
            // on.
            if ((state ) == 13) {
                scrollTimer = true;
                deviceStatus.timer = 0;
                deselect(timer);
            } else {
                scrollTimer = false;
                deviceStatus.timer = 1;
                select(timer);
// Only values 64 to 74 move the scroller, to positions 1 to 11. For example, 65 scrolls to
// position 2.
if (63<state && state <75 ) {
    if (timerRv.getCurrentItem() != ((state) - 63)) {
        timerRv.setTag(0);
    timerRv.smoothScrollToPosition(((state) - 63));
    }
}
            }
        }
    }

    public void DeviceGeneralMode(Object cmdResponse) {
        if (!isResumed())
            return;
        showPg(false);
        if (cmdResponse != null) {
           int state =(int) Float.parseFloat(cmdResponse.toString());

            // Automatic mode (AutoMode or 38) forces the pump off in the UI, locks the fan
            // scroller and unlocks the set point. Manual mode locks the set point and enables the
            // pump only in cool mode with power on.
            if ((state ) == Commands.AutoMode || (state )== 38 ) {

                deviceStatus.temper = 1;
                pump.setEnabled(false);
                deselect(pump);
                deviceStatus.pump = 0;
                scrollFanSpeed = true;
                scrollSetPoint = false;
                select(temper);
            } else if (state== Commands.ManualMode_Temp){
                if (deviceStatus.coolMode == 1 ) {
                    if (powerButton.isChecked()) {
                        pump.setEnabled(true);
                    } else {
                        pump.setEnabled(false);
                    }

                }
                deviceStatus.temper = 0;
                scrollSetPoint = true;
                deselect(temper);
            }
        }
    }

    public void DevicePumpPower(Object cmdResponse) {

        showPg(false);
        if (cmdResponse != null) {
            // In heat mode the reported pump value is ignored. With power on the pump is shown off
            // and disabled.
            if (deviceStatus.heatMode == 1) {
                if (powerButton.isChecked()) {
                    deviceStatus.pump = 0;
                    pump.setEnabled(false);
                    deselect(pump);
                    scrollFanSpeed = true;
                }
                return;
            }


            int state = (int) Float.parseFloat(cmdResponse.toString());
            // 12 and 11 are the codes onSpeed sends for on and off. Pump on disables automatic
            // mode and unlocks the fan scroller, and pump off locks it again.
            if (state == 12) {

                deviceStatus.pump = 1;
                select(pump);
                deselect(temper);
                temper.setEnabled(false);
                deviceStatus.temper = 0;
                scrollFanSpeed = false;

            } else if (state== 11) {
                deviceStatus.pump = 0;
                deselect(pump);

                if (powerButton.isChecked()){
                    temper.setEnabled(true);
                }else {
                    temper.setEnabled(false);
                }

                scrollFanSpeed = true;
            }
        }
    }

    public void DeviceSetPoint(Object cmdResponse) {
        if (!isResumed())
            return;
        showPg(false);
        if (cmdResponse != null) {
            setPointRv.setEnabled(true);
            int state = (int) Float.parseFloat(cmdResponse.toString());
            // Only 15 to 35 is accepted, mapping to positions 0 to 20. For example, 22 scrolls to
            // position 7, matching sendSetPoint's +15.
            if (state >= 15 && state <= 35) {
                    if (setPointRv.getCurrentItem() != state - 15) {
                    setPointRv.setTag(0);
                    setPointRv.smoothScrollToPosition(state - 15);
                }
            }
        }
    }

    public void DeviceInternalTempSensor(Object cmdResponse) {
        if (!isResumed())
            return;
        showPg(false);
        if (cmdResponse != null) {
            temp.setText("دما :   " + cmdResponse);
        }
    }

    /**
     * Polls on the main thread by re-posting itself through L1 until is_reloaded is set. A report
     * is sent only when no request is pending and the counter has reached 20.
     */
    public void get_device_report2() {

        if (!isResumed())
            return;

        // A report is sent only when nothing is pending and the counter has reached 20. The
        // call is re-posted on the main thread until handleResponse sets is_reloaded.
        if (!isRequesting && get_report_counter >= 20) {
            isRequesting = true;
            get_report_counter = 0;
            test += 1;
            // -100 is the code argument used for every report request in this class.
            int str = -100;
            Log.d("TagCMD", "Sending -> " + String.valueOf(str));
            requestDeviceStatus(new HubMessageModel("f_get_report",
                    new HubMessageArgumentsModel(address, str, String.valueOf(test)),
                    UserHubs.getInstance().getActiveHub().getHubid()));
        }

        get_report_counter += 1;
        if (!is_reloaded) {
            L1.post(this::get_device_report2);
        }


    }

    /**
     * Requests a report at once and blocks the calling thread for up to 15 ms on get_report_object
     * before starting the polling loop.
     */
    public void get_device_report() {
        if (!isResumed())
            return;
        isRequesting = true;
        int str = -100;
        Log.d("TagCMD", "Sending -> " + String.valueOf(str));
        test += 1;
        requestDeviceStatus(new HubMessageModel("f_get_report",
                new HubMessageArgumentsModel(address, str, String.valueOf(test)),
                UserHubs.getInstance().getActiveHub().getHubid()));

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
     * Re-attaches the power listener that DeviceUnitPower detached. The null check covers calls
     * made before the view is bound.
     */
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
        fanSpeedRv.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.2f)
                .setMinScale(0.6f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());

        fanSpeedRv.setOffscreenItems(1);
        fanSpeedRv.setOrientation(DSVOrientation.VERTICAL);
        fanSpeedRv.setSlideOnFling(true);

        fanSpeedRv.setAdapter(fanSpeedAdapter);

        // Returning scrollFanSpeed consumes the touch when it is true, so the fan scroller only
        // moves by code while locked.
        fanSpeedRv.setOnTouchListener((v, event) -> scrollFanSpeed);

    }

    private void initSlideShowSetPoint() {
        setPointRv.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.2f)
                .setMinScale(0.6f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());

        setPointRv.setOffscreenItems(1);
        setPointRv.setOrientation(DSVOrientation.VERTICAL);
        setPointRv.setSlideOnFling(true);

        setPointRv.setAdapter(setPointAdapter);

        setPointRv.setOnTouchListener((v, event) -> scrollSetPoint);

    }



    private void initSlideShowTemp() {
        timerRv.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.2f)
                .setMinScale(0.6f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());

        timerRv.setOffscreenItems(1);
        timerRv.setOrientation(DSVOrientation.VERTICAL);
        timerRv.setSlideOnFling(true);

        timerRv.setAdapter(timeModeAdapter2);

        timerRv.setOnTouchListener((v, event) -> scrollTimer);
    }


    /**
     * All three fields start at 0, so a debounced scroller resting on position 0 sends nothing
     * until another position has been recorded.
     */
    class LastItemIndex_thermo {
        int rvTimerMode;
        int rvSetPoint;
        int rvFanSpeed;
    }

    /**
     * Requests a report without the counter, the test value or the polling loop that
     * get_device_report2 uses.
     */
    public void getReport() {
        if (!isResumed())
            return;

        isRequesting = true;

        requestDeviceStatus(new HubMessageModel("f_get_report",
                new HubMessageArgumentsModel(address, -100),
                UserHubs.getInstance().getActiveHub().getHubid()));
    }

    /**
     * Handles both command replies and reports. Code 0 replaces metaData with the response data;
     * any other code shows a red toast and keeps the earlier metaData.
     */
    private void handleResponse(ResponseModel response) {
        if (!isResumed())
            return;

        showPg(false);

        if (response.getResponseCode() == 0) {
            metaData = (LinkedTreeMap<String, Object>) response.getData();
            // The first successful report for a controllable device switches the header to the
            // subject text, shows the temperature and closes the loading dialog. The dialog's
            // dismiss listener is removed first so closing it does not navigate back.
            if (!is_reloaded &&  deviceModel.isControl()) {
                is_reloaded = true;
                name.setVisibility(View.GONE);
                subject.setText(subjectText);
                subject.setGravity(Gravity.RIGHT);
                temp.setVisibility(View.VISIBLE);
                linear1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.appButtonsColor));
                alert.setOnDismissListener(null);
                alert.dismiss();
            }


        } else {
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showLong(response.getResponseMsg());
        }

        // An empty report resets L1 to unchecked with its listener detached, so the reset sends no
        // light command.
        if (metaData.size() > 0){
            processMetaData();

    }
        else {
            L1.setOnCheckedChangeListener(null);
            L1.setChecked(false);
            L1.setOnCheckedChangeListener(L1Listener);
            finish();
        }
    }

    public void DeviceLight1(Object cmdResponse) {
        if (cmdResponse == null) {
            showPg(false);
            return;
        }

        int response = (int) Float.parseFloat(cmdResponse.toString());
        // A mismatch means the device and switch disagree. For example, 48 while L1 is checked
        // sets the flag and posts a toggle to unchecked, and L1Listener then clears the flag
        // instead of sending.
        sendingLight1 = (response == 48 && L1.isChecked()) || (response == 47 && !L1.isChecked());
        if (sendingLight1)
            L1.post(() -> L1.setChecked(!L1.isChecked()));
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

        if (metaData.size() > 0){
            processMetaData();

    }
        else {
            L1.setOnCheckedChangeListener(null);
            L1.setChecked(false);
            L1.setOnCheckedChangeListener(L1Listener);
        }

    }

    @Override
    public void onError(Object... args) {
        if (!isResumed())
            return;

        super.onError(args);

        showPg(false);

        if (metaData.size() > 0){
            processMetaData();

    }
        else {
            L1.setOnCheckedChangeListener(null);
            L1.setChecked(false);
            L1.setOnCheckedChangeListener(L1Listener);
        }
    }
}
