/*
 * Lists the active hub's devices, each row with a radio button, and opens the rename screen for
 * the row the user picks. Each resume clears DataBuffer, wires pull-to-refresh and requests the
 * hub's device list. The reply reaches deviceList, which rebuilds the deviceList field and then
 * creates or refreshes RvAdapter. The adapter reads that field directly, so the two share state.
 * onPause drops the adapter so that the next reply rebuilds it.
 */
package com.oblalio.marsus.page_rename_devices;

import Views.Button;
import Views.ImageView;
import Views.TextView;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.DataBuffer;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.RF_Types;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.page_rf_device.FragmentSetDeviceNameV2;

import github.nisrulz.recyclerviewhelper.RVHAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class FragmentRenameDevices extends CurrentBaseFragment {

    /**
     * These three views are package-visible so that FragmentRenameDevices_ can assign them from
     * the layout; they are null before its onViewChanged runs and after onDestroyView.
     */
    TextView title;
    SwipeRefreshLayout swipeToRefresh;
    RecyclerView rv;
    private RvAdapter adapter;

    private ArrayList<DeviceModel> deviceList;

    public static FragmentRenameDevices newInstance(Bundle args) {
        // Builds the subclass, because only it binds the views; a plain FragmentRenameDevices
        // would hit a NullPointerException on title in onResume.
        FragmentRenameDevices fragment = new FragmentRenameDevices_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        showWeather(false);
        showToolbar(true);
        title.setText(R.string.choose_device_to_rename);
        initialize();
    }

    private void initialize() {
        DataBuffer.getInstance().clear();
        // The listener reads the active hub when the gesture happens, so a hub switched in between
        // is the one queried.
        swipeToRefresh.setOnRefreshListener(() ->
                requestDeviceList(UserHubs.getInstance().getActiveHub().getHubid()));
        requestDeviceList(UserHubs.getInstance().getActiveHub().getHubid());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forces the next successful reply to build and attach a fresh adapter instead of
        // notifying the old one.
        adapter = null;
    }

    @Override
    public void handleErrors(ResponseModel response) {
        super.handleErrors(response);
        swipeToRefresh.setRefreshing(false);
    }

    @Override
    public void onError(Object... errors) {
        super.onError(errors, true, true);
        swipeToRefresh.setRefreshing(false);
    }

    @Override
    public void deviceList(ResponseModel response) {
        super.deviceList(response);
        swipeToRefresh.setRefreshing(false);

        // Clearing first means a failed reply leaves an empty list. For example, a non-zero code
        // clears the rows, notifies the adapter (zero items) and shows the message.
        clearList();
        if (response.getResponseCode() == 0) {
            handleDeviceList(response);
            if (adapter == null) {
                adapter = new RvAdapter();
                rv.setHasFixedSize(true);
                rv.setLayoutManager(new LinearLayoutManager(getContext()));
                rv.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter != null)
                adapter.notifyDataSetChanged();
            showError(response.getResponseMsg());
            // The refresh indicator was already stopped above, so leaving here skips nothing.
            return;
        }

        swipeToRefresh.setRefreshing(false);
    }

    @Override
    public void onDialogBtnOk() {
        super.onDialogBtnOk();
        showMainPage();

    }

    private void handleDeviceList(ResponseModel response) {
        Object data = response.getData();
        Type listType = new TypeToken<ArrayList<DeviceModel>>() {
        }.getType();

        // getData is typed Object, so it is serialized back to JSON and parsed against the
        // ArrayList<DeviceModel> token to get typed elements.
        String json = new Gson().toJson(data);
        deviceList = new Gson().fromJson(json, listType);
    }

    private void clearList() {
        if (deviceList != null)
            deviceList.clear();
    }

    /**
     * Keeps one radio button checked across all rows by remembering the last checked one in
     * checkedButton.
     */
    public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ItemViewHolder> implements RVHAdapter {

        private CompoundButton checkedButton;
        /**
         * The no-argument Handler binds to the looper of the thread that builds the adapter; the
         * subclass runs deviceList on the main thread.
         */
        private Handler checkHandler = new Handler();

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View itemView = getLayoutInflater().inflate(R.layout.devices_items, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
            itemViewHolder.device_name.setText(deviceList.get(i).getDeviceName());
            itemViewHolder.device_location.setText(deviceList.get(i).getName());
            itemViewHolder.icon.setImageResource(RF_Types.getIconByName(deviceList.get(i).getType()));
            itemViewHolder.rb.setVisibility(View.VISIBLE);
            // The position is re-tagged on every bind, so a recycled row reports its current
            // index.
            itemViewHolder.rb.setTag(i);
        }

        @Override
        public int getItemCount() {
            return deviceList.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            swap(fromPosition, toPosition);
            return false;
        }

        @Override
        public void onItemDismiss(int position, int direction) {

        }

        /**
         * Example: swap(0, 2) exchanges elements 0 and 2 of deviceList, then reports the move 0→2.
         */
        private void swap(int firstPosition, int secondPosition) {
            Collections.swap(deviceList, firstPosition, secondPosition);
            notifyItemMoved(firstPosition, secondPosition);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

            final TextView device_name;
            final TextView device_location;
            final ImageView icon;
            final TextView num_of_devices;
            final Button control;
            final Button remove;
            final Button bind;
            final RadioButton rb;

            public ItemViewHolder(View itemView) {
                super(itemView);
                num_of_devices = itemView.findViewById(R.id.num_of_devices);
                control = itemView.findViewById(R.id.control);
                remove = itemView.findViewById(R.id.remove);
                bind = itemView.findViewById(R.id.bind);
                icon = itemView.findViewById(R.id.icon);
                device_name = itemView.findViewById(R.id.device_name);
                device_location = itemView.findViewById(R.id.device_location);
                rb = itemView.findViewById(R.id.rb);
                itemView.setOnClickListener(this);
                rb.setOnCheckedChangeListener(this);
            }


            @Override
            public void onClick(View v) {
            }


            private int selectedIndex;
            /**
             * Reads deviceList when it fires, 700 ms after the last selection, using this holder's
             * latest selectedIndex.
             */
            private Runnable showRunnable = () ->
                    showFragment(FragmentSetDeviceNameV2.newInstance(makeParams(true,
                            deviceList.get(selectedIndex).getLocation_name(),
                            deviceList.get(selectedIndex).getAddress(),
                            deviceList.get(selectedIndex).getDeviceName())));

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("TagOnCheck", "Changed");
                // Unchecking the previous button re-enters this method for that row and posts its
                // runnable. The outer call then clears all pending messages and posts its own, so
                // only the newest row survives.
                if (checkedButton != null)
                    checkedButton.setChecked(false);

                checkedButton = buttonView;
                selectedIndex = (int) buttonView.getTag();

                // open the rename page shortly after the latest selection
                checkHandler.removeCallbacksAndMessages(null);
                // Every holder shares the adapter's handler, so repeated picks within 700 ms open
                // only one rename page.
                checkHandler.postDelayed(showRunnable, 700);
            }
        }

    }

}
