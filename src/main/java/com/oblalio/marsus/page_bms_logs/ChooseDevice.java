/*
 * Lists the devices of the active hub so that one can be picked and its log page opened. On
 * resume, the global device list is checked first. `initialize` then fetches either the hub list,
 * when no hub is active, or the device list directly; `hubList` chains into the device request.
 * `deviceList` parses the response into the `deviceList` field, which the inner adapter reads on
 * every call. Checking a row's radio button unchecks the previous one, and after 700 ms with no
 * further change it opens `FragmentDeviceLog` with that row's address and device name.
 */
package com.oblalio.marsus.page_bms_logs;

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

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DataBuffer;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.RF_Types;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;

import github.nisrulz.recyclerviewhelper.RVHAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

public class ChooseDevice extends CurrentBaseFragment {


    /**
     * Instantiates the `ChooseDevice_` subclass rather than this class. That subclass binds
     * `title`, `swipeToRefresh` and `rv` and posts the response callbacks onto the main thread; a
     * plain `ChooseDevice` would leave those fields null.
     */
    public static ChooseDevice newInstance(Bundle bundle) {
        ChooseDevice chooseDevice = new ChooseDevice_();
        chooseDevice.setArguments(bundle);
        return chooseDevice;
    }

    @Override
    public void onResume() {
        super.onResume();
        showWeather(false);
        showToolbar(true);
        // When the global device list is empty, `initialize` is skipped, so this resume sends no
        // request and installs no pull-to-refresh listener.
        if (AllDeviceModel.getInstance().getDeviceList().size() == 0) {
            title.setText(R.string.ther_is_no_device);
        } else {
            title.setText("لطفا دستگاه مورد نظر جهت نمایش تاریخچه عملکرد را انتخاب کنید");
            initialize();
        }
    }

    TextView title;
    SwipeRefreshLayout swipeToRefresh;
    RecyclerView rv;

    private void initialize() {
        swipeToRefresh.setRefreshing(true);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Empties the shared `DataBuffer` singleton before a new fetch starts.
        DataBuffer.getInstance().clear();
        swipeToRefresh.setRefreshing(true);
        // Without an active hub there is no hub id to query, so the hub list is fetched first and
        // `hubList` follows up with the device request.
        if (UserHubs.getInstance().getActiveHub() == null)
            requestHubList();
        else
            requestDeviceList(UserHubs.getInstance().getActiveHub().getHubid());
        // Each pull reloads the devices of whatever hub is active at that moment. `hubList`
        // disables the layout when it finds no active hub, so a pull cannot start in that state.
        swipeToRefresh.setOnRefreshListener(() -> {
            requestDeviceList(UserHubs.getInstance().getActiveHub().getHubid());
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the adapter dropped, the next `deviceList` response builds a fresh `RvAdapter` and
        // attaches it to `rv`, instead of notifying the one from before the pause.
        adapter = null;
    }

    @Override
    public void handleErrors(ResponseModel responseModel) {
        super.handleErrors(responseModel);
        // Stops the spinner started in `initialize`, so a failed request does not leave it
        // running.
        swipeToRefresh.setRefreshing(false);
    }

    @Override
    public void onError(Object... p) {
        super.onError(p, true, true);
        swipeToRefresh.setRefreshing(false);
    }

    @Override
    public void hubList(ResponseModel responseModel) {
        super.hubList(responseModel);
        // A response code of 0 counts as success. On any other code the stored hubs stay as they
        // were, and only the active-hub check below decides what happens next.
        if (responseModel.getResponseCode() == 0) {
            // The data goes back to JSON because `updateUserHubs` takes a JSON string.
            UserHubs.getInstance().updateUserHubs(GsonUtils.toJson(responseModel.getData()));
        }
        if (UserHubs.getInstance().getActiveHub() == null) {
            // Turning pull-to-refresh off here keeps the refresh listener from asking for devices
            // while there is no active hub.
            swipeToRefresh.setEnabled(false);
            String txt = getString(R.string.empty_device2);
            // Replaces one word of the empty-device string so the same resource text can be shown
            // for the no-hub case.
            txt = txt.replace("دستگاهی" , "خانه ای");
            title.setText(txt);
            swipeToRefresh.setRefreshing(false);
        } else {
            requestDeviceList(UserHubs.getInstance().getActiveHub().getHubid());
        }
    }

    @Override
    public void deviceList(ResponseModel responseModel) {
        super.deviceList(responseModel);
        // Cancels a selection still waiting out the old adapter's 700 ms delay, since the list and
        // indices it points at are about to change.
        if (adapter != null) {
            adapter.checkHandler.removeCallbacksAndMessages(null);
        }
        // The list is emptied in place first, so on a failed response the adapter shows no rows
        // rather than stale devices.
        clearList();
        if (responseModel.getResponseCode() == 0) {
            handleDeviceList(responseModel);
        }
        // `deviceList` is still null when the first response fails or its data parses as JSON
        // null, and `getItemCount` would then throw, so an empty list is used instead.
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        if (deviceList.size() == 0) {
            title.setText(R.string.ther_is_no_device);
        } else {
            title.setText("لطفا دستگاه مورد نظر جهت نمایش تاریخچه عملکرد را انتخاب کنید");
        }

        // The adapter reads the outer `deviceList` field on every call, so the new list set by
        // `handleDeviceList` is picked up by `notifyDataSetChanged` without being passed in.
        if (adapter == null) {
            adapter = new RvAdapter();
            rv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        swipeToRefresh.setRefreshing(false);
    }

    private void handleDeviceList(ResponseModel model) {
        Object responseData = model.getData();
        // The anonymous `TypeToken` subclass keeps the generic element type, so Gson builds
        // `DeviceModel` objects and not plain maps.
        Type type = new TypeToken<ArrayList<DeviceModel>>() {
        }.getType();
        // `getData` is an untyped `Object`, so it is serialized back to JSON and parsed again into
        // the typed list.
        String json = new Gson().toJson(responseData);

        deviceList = new Gson().fromJson(json, type);
    }

    private void clearList() {
        if (deviceList != null) {
            deviceList.clear();
        }
    }

    private RvAdapter adapter;

    private ArrayList<DeviceModel> deviceList;

    /**
     * Single-choice list. lastChecked holds the most recently checked radio button across all rows.
     */
    public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ItemViewHolder> implements RVHAdapter {
        /**
         * Shared by all holders; this single reference is what makes the radio buttons act as one
         * group across rows.
         */
        private CompoundButton lastChecked;

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
            final TextView num_of_devices;
            final Button control;
            final Button remove;
            final Button bind;
            final ImageView icon;
            final TextView device_name;
            final TextView device_location;
            final RadioButton rb;

            public ItemViewHolder(View v) {
                super(v);

                num_of_devices = (TextView) v.findViewById(R.id.num_of_devices);
                control = (Button) v.findViewById(R.id.control);
                remove = (Button) v.findViewById(R.id.remove);
                bind = (Button) v.findViewById(R.id.bind);
                icon = (ImageView) v.findViewById(R.id.icon);
                device_name = (TextView) v.findViewById(R.id.device_name);
                device_location = (TextView) v.findViewById(R.id.device_location);
                rb = (RadioButton) v.findViewById(R.id.rb);
                v.setOnClickListener(this);
                rb.setOnCheckedChangeListener(this);
            }

            /**
             * This holder's copy of the position read from the radio button tag; `selectRunnable`
             * reads it only when it finally runs.
             */
            private int selectedIndex;
            /**
             * The device is looked up by index at run time, so it comes from whatever `deviceList`
             * holds once the delay is over.
             */
            private Runnable selectRunnable = () -> {
                showFragment(
                        FragmentDeviceLog.newInstance(makeParams(deviceList.get(selectedIndex).getAddress(), deviceList.get(selectedIndex).getDeviceName())),
                        true);
            };

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The boolean is ignored, so this body runs on uncheck as well as on check.
                Log.d("TagOnCheck", "Changed");
                // Unchecking the previous button calls this same method for that button, which
                // briefly makes it `lastChecked` and posts its runnable. Control then returns
                // here, and the assignment and `removeCallbacksAndMessages` below replace that
                // with the newly checked row.
                if (lastChecked != null) {
                    lastChecked.setChecked(false);
                }
                lastChecked = compoundButton;
                // The tag is the `Integer` position stored in `onBindViewHolder`, unboxed here.
                selectedIndex = (int) lastChecked.getTag();
                checkHandler.removeCallbacksAndMessages(null);
                // Each change cancels the pending open and restarts the wait. Checking row 1 and
                // then row 3 within 700 ms therefore opens only row 3's log.
                checkHandler.postDelayed(selectRunnable, 700);

            }

            @Override
            public void onClick(View view) {

            }
        }


        /**
         * Created together with the adapter inside `deviceList`, so it posts to that thread's
         * looper; `ChooseDevice_` runs `deviceList` on the main thread.
         */
        private Handler checkHandler = new Handler();

        // Create new views (invoked by the layout manager)
        @Override
        public RvAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.devices_items, parent, false);
            ItemViewHolder vh = new ItemViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {

            holder.device_name.setText(deviceList.get(position).getDeviceName());
            holder.device_location.setText(deviceList.get(position).getName());
            holder.icon.setImageResource(RF_Types.getIconByName(deviceList.get(position).getType()));
            holder.rb.setVisibility(View.VISIBLE);
            // Stores the bound position so that `onCheckedChanged` can map the button back to an
            // index in `deviceList`.
            holder.rb.setTag(position);
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return deviceList.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Reorders the backing list and the shown rows together, keeping `deviceList` in
            // screen order.
            swap(fromPosition, toPosition);
            return false;
        }

        private void swap(int firstPosition, int secondPosition) {
            Collections.swap(deviceList, firstPosition, secondPosition);
            notifyItemMoved(firstPosition, secondPosition);
        }

        @Override
        public void onItemDismiss(int position, int direction) {

        }
    }

}
