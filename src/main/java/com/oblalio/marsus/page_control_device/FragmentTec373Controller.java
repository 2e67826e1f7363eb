/*
 * Drives a device screen with three vertical DiscreteScrollViews (tempScroll, timerScroll,
 * fanScroll) and buttons that only flash when tapped. onResume builds one DeviceControlAdapterType
 * per scroll, styles the scrolls, and takes the DeviceModel from DataBuffer under "KeyParams" the
 * first time. It then parses the model's address and attaches the item-change listeners. It also
 * sets get_report_counter to 15, so the next get_device_report2 call sends a report request at
 * once. Requests go through requestDeviceStatus as HubMessageModel messages carrying the address,
 * a command number and the active hub's id.
 */
package com.oblalio.marsus.page_control_device;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.DataBuffer;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.HubMessageArgumentsModel;
import com.oblalio.marsus.models.HubMessageModel;
import com.oblalio.marsus.models.UserHubs;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class FragmentTec373Controller extends CurrentBaseFragment {
    private View inflatedView;
    private DeviceControlAdapterType tempAdapter;
    private DeviceControlAdapterType timerAdapter;
    private DeviceControlAdapterType fanAdapter;
    /**
     * Must be set before onResume, which dereferences each of them in initSlideShowFan and
     * initListener.
     */
    DiscreteScrollView tempScroll, timerScroll, fanScroll;

    private DeviceModel deviceModel;
    private int address;
    /**
     * Counts get_device_report2 calls since the last request; both the report send and sendCommand
     * reset it to 0.
     */
    private int get_report_counter;
    /**
     * While true, get_device_report2 sends no report; both send paths set it.
     */
    private boolean isRequesting;
    boolean is_reloaded;

    public static FragmentTec373Controller newInstance(Bundle extra) {
        FragmentTec373Controller customFragment = new FragmentTec373Controller_();
        customFragment.setArguments(extra);
        return customFragment;
    }

    private DiscreteScrollView.OnItemChangedListener<?> tempModeListener = (viewHolder, adapterPosition) -> {
    };
    private DiscreteScrollView.OnItemChangedListener<?> timerListener = (viewHolder, adapterPosition) -> {
    };

    private DiscreteScrollView.OnItemChangedListener<?> fanSpeedListener = (viewHolder, adapterPosition) -> {
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflatedView = view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbar(false);
        tempAdapter = new DeviceControlAdapterType(0);
        timerAdapter = new DeviceControlAdapterType(2);
        fanAdapter = new DeviceControlAdapterType(7);
        initSlideShowFan(timerScroll, timerAdapter);
        initSlideShowFan(tempScroll, tempAdapter);
        initSlideShowFan(fanScroll, fanAdapter);
        // Loaded only while still null, so a later resume keeps the first model even though the
        // buffer is cleared right after.
        if (deviceModel == null) {
            deviceModel = (DeviceModel) DataBuffer.getInstance().getData("KeyParams");
        }
        DataBuffer.getInstance().clear();
        // Integer.parseInt throws NumberFormatException if the address is not a decimal integer.
        address = Integer.parseInt(deviceModel.getAddress());
        setRvReady();
        // 15 already passes the >= 15 test, so the first poll after resuming sends a request
        // instead of waiting 15 calls.
        get_report_counter = 15;

    }

    private void initSlideShowFan(DiscreteScrollView scrollView, DeviceControlAdapterType adapter) {
        // Items scale between 0.6 and 1.2 about the bottom centre, one extra item is laid out
        // offscreen, and a fling moves the selection.
        scrollView.setItemTransformer(new ScaleTransformer.Builder().setMaxScale(1.2f)
                .setMinScale(0.6f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());
        scrollView.setOffscreenItems(1);
        scrollView.setOrientation(DSVOrientation.VERTICAL);
        scrollView.setSlideOnFling(true);
        scrollView.setAdapter(adapter);
    }

    // Polls the device; a report is requested once every 15 calls while no request is pending.
    public void get_device_report2() {
        // Returning when not resumed also ends the loop, because the repost at the end is skipped.
        // Trace from 15: call 1 sends and sets 0, then 1 after the increment; calls 2 to 15 raise
        // it to 15, so call 16 sends again.
        if (!isResumed()) return;
        if (!isRequesting && get_report_counter >= 15) {
            isRequesting = true;
            get_report_counter = 0;
            int cmd = -100;
            Log.d("TagCMD", "Sending -> " + String.valueOf(cmd));
            requestDeviceStatus(new HubMessageModel(
                    "f_get_report",
                    new HubMessageArgumentsModel(
                            address,
                            cmd
                    ), UserHubs.getInstance().getActiveHub().getHubid()));
        }
        get_report_counter++;
        // Posting to the view's queue runs the method again on the main thread after the work
        // already queued, with no fixed delay between polls.
        inflatedView.post(this::get_device_report2);
    }


    public void onCool() {
        clicked(inflatedView.findViewById(R.id.cool));
    }

    public void onHeat() {
        clicked(inflatedView.findViewById(R.id.heat));
    }

    public void onPump() {
        clicked(inflatedView.findViewById(R.id.pump));
    }

    public void onTimer() {
        clicked(inflatedView.findViewById(R.id.timer));
    }

    public void onTemp() {
        clicked(inflatedView.findViewById(R.id.temp_icon));
    }

    public void onLamp() {
        clicked(inflatedView.findViewById(R.id.lamp));
    }

    public void onPower() {
        clicked(inflatedView.findViewById(R.id.power));
    }

    public void onApply() {
        clicked(inflatedView.findViewById(R.id.apply));
    }

    public void setRvReady() {
        if (!isResumed()) return;
        initListener();
    }

    private void initListener() {
        tempScroll.addOnItemChangedListener(tempModeListener);
        timerScroll.addOnItemChangedListener(timerListener);
        fanScroll.addOnItemChangedListener(fanSpeedListener);
    }

    private void clicked(View v) {
        // The apply view is dimmed to 0.8 alpha for 200 ms; any other view gets border_pressed and
        // returns to border after 200 ms. v must be non-null, so every id used by the on* handlers
        // has to exist in the inflated view.
        if (v.getId() == R.id.apply) {
            v.setAlpha(0.8f);
            v.postDelayed(() -> v.setAlpha(1), 200);
            return;
        }
        v.setBackgroundResource(R.drawable.border_pressed);
        v.postDelayed(() -> v.setBackgroundResource(R.drawable.border), 200);
    }

    private void sendCommand(int cmd) {
        // Zeroing the counter and setting isRequesting hold back get_device_report2 while this
        // command is outstanding; showPg(true) is called before the request goes out.
        get_report_counter = 0;
        isRequesting = true;
        Log.d("TagCMD", "Sending -> " + String.valueOf(cmd));
        showPg(true);
        requestDeviceStatus(new HubMessageModel(
                "f_send_code",
                new HubMessageArgumentsModel(
                        address,
                        cmd
                ), UserHubs.getInstance().getActiveHub().getHubid()));
    }
}
