/*
 * Lists the RF device types a user can add and sends a tapped type to the next setup screen. The
 * constructor picks the list once from the active hub's id and keeps it in a final field. The
 * inner adapter reads that field by position to fill each row's name, description and icon.
 * onResume installs the adapter on the RecyclerView, and a tap opens either the sub-device screen
 * or the naming screen for the chosen entry.
 */
package com.oblalio.marsus.page_rf_device;

import Views.ImageView;
import Views.TextView;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.RF_Types;
import com.oblalio.marsus.models.UserHubs;

import github.nisrulz.recyclerviewhelper.RVHViewHolder;

import java.util.List;

public class FragmentRFDevices extends CurrentBaseFragment {


    RecyclerView rv;
    private DevicesTypeAdapter adapter;
    /**
     * Final and set in the constructor, so the choice between the two lists holds for this
     * fragment's lifetime even if the active hub changes later.
     */
    private final List<RF_Types.RF_Devices> rf_devices;
    
    public List<RF_Types.RF_Devices> getRf_devices() {
        return rf_devices;
    }

    /**
     * Reads UserHubs during construction, so an active hub must already exist whenever this
     * fragment is instantiated, including through newInstance.
     */
    public FragmentRFDevices() {

        // hub ids containing ':' use the plain RF device list, others the combo list
        UserHubs userHub = UserHubs.getInstance();
        if (userHub.getActiveHub().getHubid().contains(":")){
            rf_devices = RF_Types.getRfDevices();
        }
        else{
            rf_devices = RF_Types.getRf_devices_combos();
        }

    }

    public static FragmentRFDevices newInstance(Bundle params) {
        // Creates the FragmentRFDevices_ subclass rather than this class; a null params bundle is
        // accepted, as FragmentDeviceGuide passes one.
        FragmentRFDevices fragment = new FragmentRFDevices_();
        fragment.setArguments(params);
        return fragment;
    }

    public class DevicesTypeAdapter extends RecyclerView.Adapter<DevicesTypeAdapter.ItemViewHolder> {

        public class ItemViewHolder extends RecyclerView.ViewHolder implements RVHViewHolder, View.OnClickListener {
            final TextView name;
            final TextView details;
            final ImageView pic;


            public ItemViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
                details = itemView.findViewById(R.id.details);
                pic = itemView.findViewById(R.id.pic);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onItemSelected(int actionstate) {

            }

            @Override
            public void onItemClear() {

            }

            @Override
            public void onClick(View view) {
                // The holder's current adapter position indexes directly into rf_devices, the same
                // list the adapter binds rows from.
                int pos = getAdapterPosition();
                handleSelectedDevice(pos);
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.layout_device_type, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Row i shows entry rf_devices.get(i); the icon id is resolved through the entry using
            // the current context.
            holder.name.setText(rf_devices.get(position).name);
            holder.details.setText(rf_devices.get(position).description);
            holder.pic.setImageResource(rf_devices.get(position).getIcon(getContext()));
        }

        @Override
        public int getItemCount() {
            return rf_devices.size();
        }

    }

    @Override
    public void onResume() {
        super.onResume();


        showToolbar(true);

        // Each resume installs a new adapter over the same list, so the rows show rf_devices as it
        // is at that moment.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DevicesTypeAdapter();
        rv.setAdapter(adapter);

        showToolbarItems(R.id.img_home);
    }

    private void handleSelectedDevice(int pos) {
        // Types that have sub-devices go to a sub-device picker built from the position. All
        // others go straight to naming, with the chosen entry's device type and dev_id, plus false
        // and null for the remaining params.
        if (rf_devices.get(pos).hasSubDevice()){
            showFragment(FragmentRF_SubDevices.newInstance(makeParams(pos)));
        }
        else{
            // return to name this device
            showFragment(FragmentSetDeviceNameV2.newInstance(makeParams(false,rf_devices.get(pos).getDeviceType(),rf_devices.get(pos).dev_id,null)));
        }
    }

    @Override
    public void onCallbackMessage(Object... args) {
        super.onCallbackMessage(args);
    }
}
