/*
 * Shows the devices of the active hub and lets the user remove one after confirming in a dialog.
 * The list data lives only in the shared AllDeviceModel singleton, and the adapter reads it on
 * every bind and count, so rows are never copied. A pull-to-refresh or a successful removal
 * requests the list again for the active hub. The reply arrives in deviceList, which stores it in
 * the singleton and redraws the rows. The fields rv, title and swipeToRefresh are not set here;
 * onResume needs them to be filled in before it runs.
 */
package com.oblalio.marsus.page_remove_device;

import Views.Button;
import Views.ImageView;
import Views.TextView;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.RF_Types;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;

import java.util.List;

public class FragmentRemoveDevice extends CurrentBaseFragment {
    RecyclerView rv;
    TextView title;
    SwipeRefreshLayout swipeToRefresh;

    public static FragmentRemoveDevice newInstance(Bundle args) {
        // Returns the FragmentRemoveDevice_ subclass, because that subclass binds the view fields
        // and posts callbacks to the main thread; a plain instance would keep rv and title null.
        FragmentRemoveDevice fragment = new FragmentRemoveDevice_();
        fragment.setArguments(args);
        return fragment;
    }

    private RvAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
        showToolbar(true);
        title.setText(R.string.remove_device_title);
        // Runs on every resume, because onPause drops the adapter and a new one has to be
        // attached.
        initialize();
    }

    private void initialize() {
        adapter = new RvAdapter();
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);

        // The hub id is read when the refresh starts, so switching the active hub changes which
        // list a later swipe requests.
        swipeToRefresh.setOnRefreshListener(() -> requestDeviceList(UserHubs.getInstance().getActiveHub().getHubid()));

    }

    @Override
    public void deviceList(ResponseModel response) {
        super.deviceList(response);
        // The progress indicator and the refresh spinner are both cleared before the response code
        // is checked, so they stop on failure too.
        showPg(false);
        swipeToRefresh.setRefreshing(false);
        if (response.getResponseCode() == 0) {
            AllDeviceModel.getInstance().updateDeviceList(response.getData());
            // An empty list, for example after the last device was removed, leaves this page for
            // the main page.
            if (AllDeviceModel.getInstance().getDeviceList().size() > 0) {
                // the adapter is dropped in onPause, so a late reply may find none
                if (adapter != null) adapter.notifyDataSetChanged();
            } else showMainPage();
        } else showError(response.getResponseMsg());
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter = null;
    }

    @Override
    public void removeDevice(ResponseModel response) {
        super.removeDevice(response);
        showPg(false);
        // The progress indicator is hidden even when paused; only the list reload and the error
        // display are skipped while the page is not resumed.
        if (!isResumed()) return;
        if (response.getResponseCode() == 0) {
            // A successful removal reloads the whole list rather than deleting the row locally,
            // and the redraw then happens in deviceList.
            requestDeviceList(UserHubs.getInstance().getActiveHub().getHubid());
        } else showError(response.getResponseMsg());
    }

    public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_remove_device, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Binding and getItemCount read the same singleton list, so positions match only while
            // the list is unchanged since the last notifyDataSetChanged.
            List<DeviceModel> devices = AllDeviceModel.getInstance().getDeviceList();
            holder.device_name.setText(devices.get(position).getDeviceName());
            holder.device_location.setText(devices.get(position).getName());
            holder.icon.setImageResource(RF_Types.getIconByName(devices.get(position).getType()));
        }

        @Override
        public int getItemCount() {
            return AllDeviceModel.getInstance().getDeviceList().size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView device_location;
            final TextView device_name;
            final Button remove;
            private ImageView icon;


            public ItemViewHolder(View itemView) {
                super(itemView);
                device_location = itemView.findViewById(R.id.device_location);
                device_name = itemView.findViewById(R.id.device_name);
                remove = itemView.findViewById(R.id.remove);
                icon = itemView.findViewById(R.id.icon);
                remove.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // NO_POSITION comes back when the holder is no longer bound to an item, such as
                // during a data change, so that tap is ignored.
                if (position == RecyclerView.NO_POSITION) return;
                DeviceModel deviceModel = AllDeviceModel.getInstance().getDeviceList().get(position);
                // Only the address is captured, before the dialog opens, so a list reload while
                // the dialog is open does not change which device is removed.
                handleOnRemoveDevice(deviceModel.getAddress());
            }
        }

        private void handleOnRemoveDevice(String address) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.warning)
                    .setMessage(getString(R.string.r_u_sure_2_delete_device))
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                    })
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        // The progress indicator appears only on "yes"; the "no" button just lets
                        // the dialog dismiss itself.
                        showPg(true);
                        requestRmDevice(address, UserHubs.getInstance().getActiveHub().getHubid());
                    })
                    .create()
                    .show();
        }
    }
}
