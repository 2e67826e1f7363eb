/*
 * Lists devices so the user can choose which one to share and whether the share includes control.
 * Each row has a share switch and a control checkbox. Turning a switch on or off goes through
 * addItem, which flips the device's shareable flag and adds it to or removes it from
 * sharableDevices. lastIndex and a final full rebind keep only the latest row switched on.
 * switchList and checkboxList map positions to the row views so addItem can read a row's checkbox,
 * and image taps pass the row position to the ClickCallback.
 */
package com.oblalio.marsus.page_share_devices;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblalio.marsus.R;
import com.oblalio.marsus.callbacks.ClickCallback;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.RF_Types;

import java.util.ArrayList;
import java.util.List;

public class Share_Adapter extends RecyclerView.Adapter<Share_Adapter.MyViewHolder> {
    public boolean control;
    private List<DeviceModel> deviceList;
    /**
     * Position of the last row whose switch was toggled; -1 means no row has been toggled yet.
     */
    private int lastIndex = -1;
    /**
     * Views indexed by adapter position; new holders are also appended here, but onBindViewHolder
     * overwrites each position with the holder that shows it.
     */
    private List<Switch> switchList;
    private List<CheckBox> checkboxList;
    /**
     * Devices currently switched on, in the order they were turned on; the getter returns this
     * same list, not a copy.
     */
    private ArrayList<DeviceModel> sharableDevices;
    private ClickCallback clickCallback;

    public ArrayList<DeviceModel> getSharableDevices() {
        return sharableDevices;
    }

    Share_Adapter(ClickCallback clickCallback, List<DeviceModel> deviceList) {
        AllDeviceModel.getInstance().getDeviceList();
        this.switchList = new ArrayList<>();
        this.checkboxList = new ArrayList<>();

        this.deviceList = deviceList;
        this.clickCallback = clickCallback;
        this.sharableDevices = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_devices_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.deviceName.setText(deviceList.get(position).getDeviceName());

        // The icon resource is chosen from the device type name through RF_Types.
        int index = RF_Types.getIconByName(deviceList.get(position).getType());
        holder.image_device.setImageResource(index);

        // Registers this holder's views for the position it now shows.
        while (checkboxList.size() <= position) {
            checkboxList.add(holder.controlCheckBox);
            switchList.add(holder.select);
        }
        checkboxList.set(position, holder.controlCheckBox);
        switchList.set(position, holder.select);
        // Setting the switch fires its listener, but the listener returns early when the new state
        // equals the model's shareable flag, so binding never toggles a device.
        holder.select.setChecked(deviceList.get(position).isShareable());

        boolean b = holder.select.isChecked();
        // The control checkbox can be used only while its row is shared.
        holder.controlCheckBox.setEnabled(b);
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    /**
     * Flips the device at pos between shared and not shared; when turning it on, the control flag
     * is taken from the checkbox currently bound to that position.
     */
    private void addItem(int pos) {
        if (deviceList.get(pos).isShareable()) {
            deviceList.get(pos).setShareable(false);
            sharableDevices.remove(deviceList.get(pos));
        } else {
            deviceList.get(pos).setShareable(true);
            deviceList.get(pos).setControl(checkboxList.get(pos).isChecked());
            sharableDevices.add(deviceList.get(pos));
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView deviceName;
        Switch select;
        CheckBox controlCheckBox;
        ImageView image_device;

        MyViewHolder(View v) {
            super(v);
            deviceName = (TextView) v.findViewById(R.id.device_name);
            select = (Switch) v.findViewById(R.id.share);
            controlCheckBox = (CheckBox) v.findViewById(R.id.control);
            checkboxList.add(controlCheckBox);
            switchList.add(select);
            image_device = v.findViewById(R.id.image_device);
            // Passes the holder's current adapter position, which can be -1 when the holder is not
            // bound.
            image_device.setOnClickListener(view -> clickCallback.onClick(getAdapterPosition()));

            controlCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                int position = getAdapterPosition();
                // -1 means the holder no longer matches any row, so there is no device to update.
                if (position < 0) {
                    Log.d("", "");
                    return;
                }
                // Updates the row's device, then the shared entry whose address matches it,
                // compared without case.
                deviceList.get(position).setControl(isChecked);
                for (DeviceModel model : sharableDevices) {
                    if (model.getAddress().equalsIgnoreCase(deviceList.get(position).getAddress())) {
                        model.setControl(isChecked);
                        break;
                    }
                }
            });

            select.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (getAdapterPosition() < 0) {
                    Log.d("", "");
                    return;
                }
                // Returning here when the state already matches the model stops programmatic
                // setChecked calls, such as the one in onBindViewHolder, from toggling the device
                // twice.
                if (isChecked == deviceList.get(getAdapterPosition()).isShareable())
                    return;
                addItem(getAdapterPosition());
                boolean sameRow = lastIndex == getAdapterPosition();
                // only one device can be selected at a time: uncheck the previous one
                if (!sameRow && lastIndex > -1) {
                    // The previous device is toggled off through addItem, which removes it from
                    // sharableDevices, and its control flag is cleared. The rebind below shows it.
                    if (deviceList.get(lastIndex).isShareable())
                        addItem(lastIndex);
                    deviceList.get(lastIndex).setControl(false);
                }
                // Example: row 0 is switched on, so addItem(0) adds it and lastIndex becomes 0.
                // Then row 2 is switched on: addItem(2) adds it, row 0 is still shared, so
                // addItem(0) removes it and clears its control flag, leaving only row 2 in
                // sharableDevices with lastIndex 2.
                lastIndex = getAdapterPosition();

                // The row just toggled gets its checkbox enabled when switched on and disabled
                // when switched off.
                if (isChecked)
                    checkboxList.get(lastIndex).setEnabled(true);
                else
                    checkboxList.get(lastIndex).setEnabled(false);
                // Rebinds every row so the row switched off through addItem shows its switch off
                // and its checkbox disabled.
                notifyDataSetChanged();
            });
        }
    }
}
