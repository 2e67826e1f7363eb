/*
 * Drives one device from a control screen with a power switch, a fan auto button and three
 * vertical pickers: temperature mode, set point and fan speed. Each user action becomes an integer
 * code that sendCommand sends to the active hub with the device address. Device state comes back
 * as a map whose keys name public methods of this class, and processMetaData calls them by
 * reflection to update the widgets. Those methods set a picker's tag before scrolling it, so that
 * a scroll started by code can be told apart from one made by the user. onResume builds the
 * handlers, adapters and listeners, and onPause tears them down again.
 */
package com.oblalio.marsus.page_control_device;

import Views.Button;
import Views.ImageView;
import Views.TextView;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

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

import java.lang.reflect.Method;

/**
 * The fragment is its own power switch listener, so any setChecked call fires onCheckedChanged and
 * sends a command unless the listener is detached first.
 */
@EFragment(R.layout.frg_controller_j)
public class FragmentTestController extends CurrentBaseFragment implements SwitchButton.OnCheckedChangeListener {


    @ViewById
    Button fan_auto;
    @ViewById
    Button set;
    @ViewById
    DiscreteScrollView tempModeRv;
    @ViewById
    DiscreteScrollView setPointRv;
    @ViewById
    SwitchButton powerButton;

    @ViewById
    DiscreteScrollView fanSpeedRv;

    @ViewById
    ImageView log;
    @ViewById
    TextView subject;
    String id;

    public static FragmentTestController newInstance(Bundle b) {
        FragmentTestController frg = new FragmentTestController_();
        frg.setArguments(b);
        return frg;
    }

    /**
     * Delay in milliseconds for the temperature picker's delayed check; onResume sets it to 2500.
     */
    private int sendDelay;
    private Handler tempScrollIdleHandler;
    private Handler setPointScrollIdleHandler;
    private Handler fanSpeedScrollIdleHandler;
    private DeviceModel deviceModel;
    private DeviceControlAdapterType tempModeAdapter, setPointAdapter, fanSpeedAdapter;
    private int address;
    String subjectText;
    /**
     * Holds the last position handled for each picker, written by the send methods.
     */
    private LastItemIndex lastItemIndex;


    @Override
    public void onResume() {
        super.onResume();

        getMainActivity().lockDrawer(true);

        // Params are expected as [id, subject text]; both are also passed on to the device log
        // screen.
        if (getParams() != null) {
            subjectText = (String) getParams()[1];
            subject.setText(subjectText);
            id = (String) getParams()[0];
        }
        sendDelay = 2500;

        showToolbarItems(R.id.img_home);
        lastItemIndex = new LastItemIndex();

        // The device model is read from the buffer only the first time, because the buffer is
        // cleared right after, and later resumes reuse the held model.
        if (null == deviceModel)
            deviceModel = (DeviceModel) DataBuffer.getInstance().getData("KeyParams");

        DataBuffer.getInstance().clear();

        // The device address must be numeric text, otherwise parseInt throws and the screen fails
        // to start.
        address = Integer.parseInt(deviceModel.getAddress());

        tempScrollIdleHandler = new Handler();
        setPointScrollIdleHandler = new Handler();
        fanSpeedScrollIdleHandler = new Handler();

        powerButton.setOnCheckedChangeListener(this);

        // The adapters must exist before the initSlideShow methods, which attach them to the
        // pickers.
        tempModeAdapter = new DeviceControlAdapterType(0);
        setPointAdapter = new DeviceControlAdapterType(3);
        fanSpeedAdapter = new DeviceControlAdapterType(1);

        initSlideShowTemp();
        initSlideShowFan();
        initSlideShowSetPoint();

        log.setOnClickListener(view -> showFragment(FragmentDeviceLog.newInstance(makeParams(id, subjectText)), false));

        // Stored meta data is applied once at start so the widgets show the device's last known
        // state before any command is sent.
        metaData = (LinkedTreeMap<String, Object>) deviceModel.getMetaObject();

        if (metaData.size() > 0) {
            processMetaData();
        }

        // Item-change listeners are added only after the initial state is applied.
        setRvReady();
        ft = true;
    }

    @Click
    public void setBtn() {
        // Sends three codes in this order. For example, fan position 2 sends 5, set point position
        // 7 sends 22, and temperature position 1 sends 37.
        sendCommand(fanSpeedRv.getCurrentItem() + 3);
        sendCommand(setPointRv.getCurrentItem() + 15);
        sendCommand(tempModeRv.getCurrentItem() == 0 ? 36 : 37);
    }

    @Click(R.id.fan_auto)
    public void onFanAuto() {
        // Ignored while the power is off.
        if (!powerButton.isChecked())
            return;

        // A null tag means the fan is not in auto mode. Otherwise, pressing again leaves auto by
        // resending the current fan speed code.
        showPg(true);
        if (fan_auto.getTag() == null)// 9 switches the fan to auto mode
            sendCommand(9);
        else
            sendCommand(fanSpeedRv.getCurrentItem() + 3);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listeners are removed before the handlers are nulled, because the listeners dereference
        // those handlers and would throw if an item change came after.
        tempModeRv.removeItemChangedListener(tempModeListener);
        setPointRv.removeItemChangedListener(setPointListener);
        fanSpeedRv.removeItemChangedListener(fanSpeedListener);

        // Cancels any pending delayed tasks so that none runs after the fragment pauses.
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
     * Returned by each picker's touch listener. True consumes the touch and blocks scrolling,
     * false lets the picker scroll.
     */
    private boolean scrollTemp = true, scrollSetPoint = true, scrollFanSpeed = true;


    /**
     * Each item change cancels the pending delayed task and posts a new one sendDelay ms later, so
     * only the last change in a fast burst reaches the comparison with the last handled position.
     */
    private DiscreteScrollView.OnItemChangedListener<?> tempModeListener = (viewHolder, adapterPosition) -> {
        tempScrollIdleHandler.removeCallbacksAndMessages(null);
        tempScrollIdleHandler.postDelayed(() -> {
            if (adapterPosition == lastItemIndex.rvTempMode) {
            }
        }, sendDelay);
    };
    /**
     * Makes the selected item fully opaque and cancels any pending task on this picker's handler.
     */
    private DiscreteScrollView.OnItemChangedListener<?> setPointListener = (viewHolder, adapterPosition) -> {
        viewHolder.itemView.findViewById(R.id.img).setAlpha(1f);
        setPointScrollIdleHandler.removeCallbacksAndMessages(null);
    };
    private DiscreteScrollView.OnItemChangedListener<?> fanSpeedListener = (viewHolder, adapterPosition) -> {
        viewHolder.itemView.findViewById(R.id.img).setAlpha(1f);
        fanSpeedScrollIdleHandler.removeCallbacksAndMessages(null);
    };


    public void setRvReady() {
        initListener();
    }

    private void initListener() {
        tempModeRv.addOnItemChangedListener(tempModeListener);
        setPointRv.addOnItemChangedListener(setPointListener);
        fanSpeedRv.addOnItemChangedListener(fanSpeedListener);
    }

    /**
     * Records the position, then consumes a code-set tag once: a scroll started by DeviceSetPoint
     * clears the tag and returns without sending. Otherwise position p sends code 15 + p.
     */
    private void sendSetPoint(int adapterPosition, RecyclerView.ViewHolder viewHolder) {

        lastItemIndex.rvSetPoint = adapterPosition;
        if (setPointRv.getTag() != null) {
            setPointRv.setTag(null);
            return;
        }
        sendCommand(15 + adapterPosition);

    }


    private void sendTempValue(int adapterPosition, RecyclerView.ViewHolder viewHolder) {


        // Recorded before the tag check, so positions reached by code-started scrolls are tracked
        // too.
        lastItemIndex.rvTempMode = adapterPosition;

        viewHolder.itemView.findViewById(R.id.img).setAlpha(1f);

        // A non-null tag marks a scroll started by DeviceTempMode. It is cleared so that the next
        // change made by the user is sent.
        if (tempModeRv.getTag() != null) {
            tempModeRv.setTag(null);

            return;
        }

        // Position 0 maps to code 36, and any other position to 37.
        sendCommand(adapterPosition == 0 ? 36 : 37);

    }

    private void sendFanSpeed(int adapterPosition, RecyclerView.ViewHolder viewHolder) {

        lastItemIndex.rvFanSpeed = adapterPosition;

        viewHolder.itemView.findViewById(R.id.img).setAlpha(1f);

        if (fanSpeedRv.getTag() != null) {
            fanSpeedRv.setTag(null);
            return;
        }

        // Fan position p maps to code 3 + p. For example, position 0 sends 3.
        sendCommand(3 + adapterPosition);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Switching on sends 1, and switching off sends 0.
        sendCommand(isChecked ? 1 : 0);
    }

    private LinkedTreeMap<String, Object> metaData;
    private boolean ft;

    private void processMetaData() {
        DataBuffer.getInstance().setData("KeyMetaData", metaData);
        // Iterating a snapshot of the keys avoids problems if a handler changes metaData while the
        // loop runs.
        String[] meta = metaData.keySet().toArray(new String[metaData.size()]);
        if (meta.length == 0)
            return;

        // each key names a public handler method of this class taking the value
        for (int i = 0; i < meta.length; i++) {

            try {
                // getMethod finds only public methods with one Object parameter. A key with no
                // such method throws, and the error is printed and skipped, so the remaining keys
                // are still applied.
                Method method = this.getClass().getMethod(meta[i], Object.class);
                method.invoke(this, metaData.get(meta[i]));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clears the request flag after every key has been handled.
        finish();
    }

    private boolean isRequesting;

    public void finish() {
        isRequesting = false;
    }

    public void DeviceUnitPower(Object result) {
        // The progress indicator is hidden even when the value is null.
        showPg(false);
        if (result == null)
            return;

        // The listener is detached so that syncing the switch to the device does not send a power
        // command back. enableEvent reattaches it at the end.
        powerButton.setOnCheckedChangeListener(null);
        // Numbers in the Gson map are held as Double, so an on value prints as 1.0.
        boolean power = result.toString().equalsIgnoreCase("1.0");


        Log.d("TagCMD", "Unit Power Response -> " + String.valueOf(power));

        if (power != powerButton.isChecked())
            powerButton.setChecked(power);

        // While the power is off, all three flags are true and every picker ignores touch. While
        // it is on, the temperature and set point pickers scroll, and fan speed scrolls only when
        // the fan is not in auto mode.
        scrollTemp = scrollSetPoint = scrollFanSpeed = !power;

        if (power)
            scrollFanSpeed = fan_auto.getTag() != null;

        // The whole screen is dimmed to half alpha while the power is off.
        getView().setAlpha(power ? 1 : .5F);

        enableEvent();

    }

    public void DeviceTempMode(Object result) {

        showPg(false);
        if (result == null)
            return;

        tempModeRv.setEnabled(true);


        // The value arrives as a float string, for example 37.0, which gives t = 37 and picker
        // position 37 - 36 = 1.
        int t = (int) Float.parseFloat(result.toString());

        if (tempModeRv.getCurrentItem() != (t - 36)) {

            Log.d("TagCMD", "TempMode , Tag Set To 0");
            // The tag is set only when the picker must move, so the resulting item change is
            // treated as coming from the device and not resent.
            tempModeRv.setTag(0);
            tempModeRv.smoothScrollToPosition(t - 36);
        }

    }

    public void DeviceSetPoint(Object result) {
        showPg(false);
        if (result == null)
            return;

        setPointRv.setEnabled(true);

        // For example, 22.0 gives t = 22, which scrolls to position 7.
        int t = (int) Float.parseFloat(result.toString());

        if (setPointRv.getCurrentItem() != (t - 15)) {
            setPointRv.setTag(0);
            setPointRv.smoothScrollToPosition(t - 15);
        }
    }

    public void DeviceFanMode(Object result) {
        showPg(false);
        if (result == null)
            return;

        int t = (int) Float.parseFloat(result.toString());

        if (t == 9) {//Automode is 9
            // Auto mode highlights the button and tags it, and the tag is what onFanAuto and
            // DeviceUnitPower check. It also blocks fan speed scrolling.
            fan_auto.setBackgroundTint(R.color.appButtonsColor);
            fan_auto.setTag(0);
            scrollFanSpeed = true;
        } else {
            fan_auto.setBackgroundTint(R.color.mds_grey_600);
            fan_auto.setTag(null);
            // Outside auto mode, fan speed scrolling is blocked only while the power is off.
            scrollFanSpeed = !powerButton.isChecked();


            // For example, t = 5 gives position 2. A tag is set only when the picker actually has
            // to move.
            if (fanSpeedRv.getCurrentItem() != (t - 3)) {

                Log.d("TagCMD", "FanMode , Tag Set To 0");
                fanSpeedRv.setTag(0);
                fanSpeedRv.smoothScrollToPosition(t - 3);
            }
        }

    }

    public void enableEvent() {
        if (powerButton != null) {
            powerButton.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void initSlideShowFan() {

        // The same scale transform is used on all three pickers: the centred item is drawn at 1.2
        // and neighbours shrink toward 0.6, pivoting at the bottom centre.
        fanSpeedRv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.2F)
                        .setMinScale(0.6F)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.BOTTOM)
                        .build());
        // One item is kept laid out beyond each visible edge.
        fanSpeedRv.setOffscreenItems(1);
        fanSpeedRv.setOrientation(DSVOrientation.VERTICAL);

        fanSpeedRv.setSlideOnFling(true);
        fanSpeedRv.setAdapter(fanSpeedAdapter);

        // The lambda reads scrollFanSpeed on every touch, so later flag changes take effect
        // without re-registering the listener.
        fanSpeedRv.setOnTouchListener((v, event) -> scrollFanSpeed);


    }

    private void initSlideShowSetPoint() {

        setPointRv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.2F)
                        .setMinScale(0.6F)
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

        tempModeRv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.2F)
                        .setMinScale(0.6F)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.BOTTOM)
                        .build());
        tempModeRv.setOffscreenItems(1);
        tempModeRv.setOrientation(DSVOrientation.VERTICAL);

        tempModeRv.setSlideOnFling(true);
        tempModeRv.setAdapter(tempModeAdapter);

        tempModeRv.setOnTouchListener((v, event) -> scrollTemp);

    }


    private void sendCommand(int cmd) {
        // The flag is set before sending and cleared by finish.
        isRequesting = true;

        Log.d("TagCMD", "Sending -> " + String.valueOf(cmd));

        showPg(true);

        // The device is identified by its numeric address, and the message goes to the hub that
        // UserHubs currently marks as active.
        sendMessageToHub(
                new HubMessageModel("f_send_code",
                        new HubMessageArgumentsModel(
                                address,
                                cmd //code
                        ),
                        UserHubs.getInstance().getActiveHub().getHubid()));
    }

    @Override
    public void hubSendMsg(ResponseModel response) {
        super.hubSendMsg(response);
        // A response code of 0 replaces metaData with the reply. On any other code, a red toast
        // shows the message and the previous metaData is kept.
        if (response.getResponseCode() == 0) {
            metaData = (LinkedTreeMap) response.getData();
        } else {
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showLong(response.getResponseMsg());
        }

        // A non-empty map reapplies the state to the widgets. An empty one sets the switch to off
        // without sending a command, because the listener is detached around setChecked.
        if (metaData.size() > 0) {
            processMetaData();
        } else {
            powerButton.setOnCheckedChangeListener(null);
            powerButton.setChecked(false);

            showPg(false);
            finish();
            enableEvent();
        }
    }

    @Override
    public void handleErrors(ResponseModel response) {
        super.handleErrors(response);
        showPg(false);
        // On failure the last known meta data is reapplied, so the widgets return to the state
        // last reported by the device.
        if (metaData.size() > 0) {
            processMetaData();
        }
    }

    @Override
    public void onError(Object... args) {
        super.onError(args);
        showPg(false);
        if (metaData.size() > 0) {
            processMetaData();
        }
    }

    /**
     * Plain holder of the last picker positions. All three default to 0 until a send method writes
     * them.
     */
    class LastItemIndex {
        int rvTempMode;
        int rvSetPoint;
        int rvFanSpeed;

    }

}
