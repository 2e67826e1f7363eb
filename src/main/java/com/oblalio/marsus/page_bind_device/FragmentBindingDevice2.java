/*
 * Second binding step. onResume reads the device address, type and id that a previous screen left
 * in DataBuffer under KeyParams. onConnect asks for a bind to the active hub. sendBindCommand
 * sends an "f_send_code" hub message through requestDeviceStatus. Replies arrive in deviceStatus
 * or hubSendMsg, which run the inherited handling and then handleResponse; on code 0 it stores the
 * reply data under KeyMetaData and hides the connect button. onNext moves on to
 * FragmentBindingDevice3.
 */
package com.oblalio.marsus.page_bind_device;

import Views.Button;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.DataBuffer;
import com.oblalio.marsus.models.HubMessageArgumentsModel;
import com.oblalio.marsus.models.HubMessageModel;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;

public class FragmentBindingDevice2 extends CurrentBaseFragment {

    public static FragmentBindingDevice2 newInstance(Bundle args) {
        FragmentBindingDevice2 fragment = new FragmentBindingDevice2_();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assigned outside this class; handleResponse hides it after a successful reply.
     */
    Button connect;

    /**
     * These stay null and 0 until an onResume finds KeyParams. On later resumes without KeyParams
     * they keep the values already read.
     */
    private String deviceAddress, deviceType;
    private int dev_id;

    @Override
    public void onResume() {
        super.onResume();
        showToolbar(true);

        if (DataBuffer.getInstance().getData("KeyParams") != null) {
            // Expected layout: index 0 is the address, index 1 is the type (both read via
            // toString), and index 2 must be an Integer for the unboxing cast.
            Object[] keyParams = (Object[]) DataBuffer.getInstance().getData("KeyParams");
            deviceAddress = keyParams[0].toString();
            deviceType = keyParams[1].toString();

            dev_id = (Integer) keyParams[2];

            DataBuffer.getInstance().clear();
        }
    }

    public void onConnect() {
        showPg(true);
        requestBindDevice(deviceAddress, UserHubs.getInstance().getActiveHub().getHubid());
    }

    public void sendBindCommand() {
        showPg(true);
        // deviceAddress must parse as a decimal int, for example "12" gives 12. A non-numeric or
        // null address makes parseInt throw before any request is sent.
        requestDeviceStatus(new HubMessageModel(
                "f_send_code", new HubMessageArgumentsModel(
                Integer.parseInt(deviceAddress), 10, dev_id, deviceType), UserHubs.getInstance().getActiveHub().getHubid()));
    }

    private void handleResponse(ResponseModel responseModel) {
        // A reply that arrives while not resumed is dropped, and showPg(false) is not called for
        // it.
        if (!isResumed()) return;
        showPg(false);
        // Only code 0 counts as success; any other value shows the error dialog and leaves the
        // connect button visible.
        if (responseModel.getResponseCode() == 0) {

            DataBuffer.getInstance().setData("KeyMetaData", responseModel.getData());

            new AlertDialog.Builder(getContext())
                    .setTitle("\n")
                    .setMessage("فرمان اتصال به دستگاه ارسال شد")
                    .show();

            connect.setVisibility(View.INVISIBLE);
        } else {

            new AlertDialog.Builder(getContext())
                    .setMessage("خطا در برقراری ارتباط")
                    .show();
        }
    }

    @Override
    public void deviceStatus(ResponseModel responseModel) {
        // Checked before super, so the inherited handling is skipped as well when the fragment is
        // not resumed.
        if (!isResumed()) return;
        super.deviceStatus(responseModel);
        handleResponse(responseModel);
    }

    @Override
    public void hubSendMsg(ResponseModel responseModel) {
        if (!isResumed()) return;
        super.hubSendMsg(responseModel);
        handleResponse(responseModel);
    }

    public void onNext() {
        showFragment(FragmentBindingDevice3.newInstance(null), false);
    }

    @Override
    public boolean isBackspaceSupport() {
        new AlertDialog.Builder(getContext())
                .setTitle("اخطار")
                .setMessage("مایل به لغو عملیات اتصال هستید ؟")
                .setPositiveButton("بله", (dialog, which) -> showMainPage())
                .setNegativeButton("خیر", (dialog, which) -> {

                }).show();
        // Returns false as in the first step; only the positive button leaves, through
        // showMainPage.
        return false;
    }
}
