/*
 * Lists the active hub's sub devices grouped by category: an outer vertical list has one row per
 * category, and each row holds a horizontally scrolled inner list of that category's devices.
 * onResume prepares the list and calls getHubOrDevices, which requests either the hub list or the
 * device list. The hubList and deviceList callbacks then update the UserHubs and AllDeviceModel
 * singletons, rebuild the adapters and recompute the alarm status. A long press on a device image
 * turns on selection mode, and while it is on, taps toggle entries in selectedItems instead of
 * opening that device type's controller fragment. DataBuffer passes values to and from other
 * screens.
 */
package com.oblalio.marsus.page_all_devices;

import Views.Button;
import Views.ImageView;
import Views.TextView;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beardedhen.androidbootstrap.utils.DimenUtils;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblalio.marsus.R;
import com.oblalio.marsus.alarm_manager.SecurityManager;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DataBuffer;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.RF_Types;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.models.WeatherModel;
import com.oblalio.marsus.page_control_device.FragmentAirConditionController;
import com.oblalio.marsus.page_control_device.FragmentComboSwitch_ThermoController;
import com.oblalio.marsus.page_control_device.FragmentHeaterController;
import com.oblalio.marsus.page_control_device.FragmentSwitchController;
import com.oblalio.marsus.page_control_device.FragmentThermoCoolerController;
import com.oblalio.marsus.page_control_device.FragmentTimerCoolerController;
import com.oblalio.marsus.page_control_device.Fragment_TEC373_Controller;
import com.oblalio.marsus.page_rf_device.FragmentDeviceGuide;

import github.nisrulz.recyclerviewhelper.RVHAdapter;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@EFragment(R.layout.fragment_hub_devices)
public class FragmentHubDevices extends CurrentBaseFragment {
    @ViewById
    RecyclerView rv;
    @ViewById
    TextView emptyDevices;
    @ViewById
    SwipeRefreshLayout swipeToRefresh;
    @ViewById
    LinearLayout selectableLinear;
    @ViewById
    Button cancelSelectable;
    @ViewById
    CheckBox selectAll;

    /**
     * Created the first time handleAdapter finds devices, then only notified. onDestroyView sets
     * it back to null so the next view gets a fresh adapter.
     */
    private RvAdapter adapter;
    /**
     * False while a hub or device request is pending. It is set true by the response handlers or
     * by the no-active-hub branch, and read through isReady().
     */
    private boolean isReady;
    String hash;
    /**
     * Address handed over in onResume under "Keyaddress". deviceList checks it against the loaded
     * devices when the first param is "config", then clears it.
     */
    String address;
    /**
     * Indices into AllDeviceModel's whole device list, shared by every inner list's adapter.
     * selectMoode replaces it with a new empty list on each resume.
     */
    private List<Integer> selectedItems;


    /**
     * Builds the generated subclass rather than this class, so the layout and view fields are
     * wired. deviceList later drops these arguments with setArguments(null).
     */
    public static FragmentHubDevices newInstance(Bundle params) {
        FragmentHubDevices m = new FragmentHubDevices_();
        m.setArguments(params);
        return m;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().updateHubName();
        if (!getApp().isServiceBinded()) {
            Log.e("TagWebSocket", "Starting service from MainPage");
            getApp().startService();
        }
        //address of a device that has just been configured
        Object keyAddress = DataBuffer.getInstance().getData("Keyaddress");
        if (keyAddress != null)
            address = (String) keyAddress;
        DataBuffer.getInstance().clear();
        showWeather(true);
        showToolbar(true);
        showAllToolbarItems(0);
        // initialize sets the layout manager and refresh listener before the request below can
        // lead to handleAdapter attaching an adapter.
        initialize();
        startLoading(true);
        getHubOrDevices();
        if (WeatherModel.getWeather().hasData())
            getMainActivity().updateWeatherParams();
        // Runs on every resume, so the selection list starts empty and the listeners are rebound
        // to the current views.
        selectMoode();
    }

    /**
     * Set true by a long press on any device image. While it is true, a tap toggles selection
     * instead of opening a controller.
     */
    public boolean selectable;

    /**
     * Wires the selection bar: cancel leaves selection mode and clears every mark, and select all
     * marks or unmarks every device in the flat device list.
     */
    private void selectMoode() {
        selectedItems = new ArrayList<>();
        //set on click
        cancelSelectable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing both the index list and each model's selected flag keeps the two in
                // step. The redraw then drops the blue backgrounds.
                selectedItems.clear();
                selectable = false;
                for (DeviceModel deviceModel : AllDeviceModel.getInstance().getDeviceList())
                    deviceModel.setSelected(false);
                selectableLinear.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });

        //select all sub devices
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every device takes the box's state; when checked, each index is listed once.
                List<DeviceModel> deviceList = AllDeviceModel.getInstance().getDeviceList();
                // Clearing first means unchecking leaves the list empty and checking again adds no
                // duplicates. For example, with three devices, checking gives [0, 1, 2] and
                // unchecking gives [].
                selectedItems.clear();
                for (int i = 0; i < deviceList.size(); i++) {
                    deviceList.get(i).setSelected(isChecked);
                    if (isChecked)
                        selectedItems.add(i);
                }
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Toggles p in the list. Because p is an Integer, remove(p) removes by value, not by position.
     * For example, [2, 5] with addItem(5) becomes [2], and with addItem(7) becomes [2, 7].
     */
    public void addItem(Integer p) {
        int i = selectedItems.indexOf(p);
        if (i == -1)
            selectedItems.add(p);
        else
            selectedItems.remove(p);
    }

    /**
     * An alternative select-all wiring that replaces selectedItems and the selectAll listener. On
     * check it appends every device index. For each outer row currently laid out, it colors the
     * visible inner item images blue, then toasts the index list. findViewByPosition returns null
     * for rows that are off screen, so only rows on screen are colored.
     */
    void initSelectControl() {
        selectedItems = new ArrayList<>();
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (selectAll.isChecked() == true) {
                    for (int i = 0, size = AllDeviceModel.getInstance().getDeviceList().size(); i < size; i++) {
                        selectedItems.add(i);
                        View ll = rv.getLayoutManager().findViewByPosition(i);
                        if (ll != null) {
                            View rv2 = ll.findViewById(R.id.rv2);
                            if (rv2 != null) {
                                RecyclerView.LayoutManager lm2 = ((RecyclerView) rv2).getLayoutManager();
                                for (int childIndex = 0; childIndex < lm2.getChildCount(); childIndex++) {
                                    View itemView = lm2.findViewByPosition(childIndex);
                                    if (itemView != null) {
                                        View img = itemView.findViewById(R.id.img);
                                        if (img != null)
                                            img.setBackgroundColor(Color.BLUE);

                                    }
                                }
                            }
                            Log.d("", "");
                        }
                    }
                    Toast.makeText(getContext(), selectedItems.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * The toolbar weather is refreshed only when WeatherModel.updateModel returns true for the
     * JSON form of the response data.
     */
    @Override
    public void weatherData(ResponseModel responseModel) {
        super.weatherData(responseModel);
        if (WeatherModel.updateModel(GsonUtils.toJson(responseModel.getData())))
            getMainActivity().updateWeatherParams();
    }

    /**
     * After location permission is granted, the base class's checkLocationService runs next.
     */
    @Override
    public void onGranted(List<String> granted) {
        super.onGranted(granted);
        checkLocationService();
    }

    @Override
    public void onDenied(List<String> denied, List<String> neverAskAgain) {
        super.onDenied(denied, neverAskAgain);
    }

    /**
     * Reloads the hub list when it is flagged stale or empty. Otherwise it loads the active hub's
     * sub devices, or shows the no-active-hub message. isReady stays false until a response
     * handler finishes or that message is shown.
     */
    public void getHubOrDevices() {
        // Responses and retries can arrive after the fragment leaves the resumed state. This guard
        // stops a new request from starting then.
        if (!isResumed()) {
            startLoading(false);
            Log.d("TAG_CRITICAL", "called destroyed method -> getHubOrDevices");
            return;
        }

        isReady = false;

        // A stale flag or an empty cached list sends the flow to hubList, which clears the flag
        // when it finishes.
        if (UserHubs.getInstance().isNeededUpdate() || UserHubs.getInstance().getListSize() == 0) //if need to refresh hub list
            requestHubList();
        else {
            if (UserHubs.getInstance().getActiveHub() == null) {
                startLoading(false);
                emptyDevices.setVisibility(View.VISIBLE);
                emptyDevices.setText(getString(R.string.no_activated_hub_found));
                isReady = true;
            } else { //if have activated hub -> just get sub devices list
                requestDeviceList(UserHubs.getInstance().getActiveHub().getHubid());
            }
        }
    }

    /**
     * Locks the drawer and shows the refresh spinner while loading, and releases both when load is
     * false. It does nothing when the fragment is not resumed.
     */
    private void startLoading(boolean load) {
        if (!isResumed())
            return;
        getMainActivity().lockDrawer(load);
        swipeToRefresh.setRefreshing(load);
    }

    /**
     * Closes the error dialog, then repeats the full load path from the start.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        closeDialog();
        startLoading(true);
        getHubOrDevices();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Without nulling the adapter, handleAdapter would only notify an adapter attached to the
        // old RecyclerView and would never attach one to the new view.
        super.onDestroyView();
        adapter = null;
    }

    private void initialize() {

        isReady = false;
        rv.setHasFixedSize(true);
        // The outer list gets a vertical LinearLayoutManager. The inner lists are scrolled
        // sideways by the row arrows.
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startLoading(true);
                // With no active hub, the full path runs, which may reload the hub list. Otherwise
                // the hub list is skipped and only the device list is fetched.
                if (UserHubs.getInstance().getActiveHub() == null) {
                    getHubOrDevices();
                    return;
                }
                requestDeviceList(UserHubs.getInstance().getActiveHub().getHubid());
            }
        });
    }

    /**
     * This handler and onError only stop the spinner. Neither sets isReady, so it stays false
     * after a failed request.
     */
    @Override
    public void handleErrors(ResponseModel model) {
        super.handleErrors(model);
        startLoading(false);
    }

    @Override
    public void onError(Object... params) {
        super.onError(params, true, false);
        startLoading(false);
    }

    /**
     * Response code 0 counts as success and replaces the cached hubs. The branch below then uses
     * whatever list is cached, even after a failed response: an empty list shows empty_hub, an
     * active hub goes on to load its devices, and no active hub shows no_activated_hub_found.
     */
    @Override
    public void hubList(ResponseModel model) {
        super.hubList(model);
        startLoading(false);
        if (model.getResponseCode() == 0) {
            UserHubs.getInstance().updateUserHubs(GsonUtils.toJson(model.getData()));
            getMainActivity().updateHubName();
        }

        if (UserHubs.getInstance().getListSize() == 0) {
            emptyDevices.setVisibility(View.VISIBLE);
            emptyDevices.setText(getString(R.string.empty_hub));
            isReady = true;
        } else if (UserHubs.getInstance().getActiveHub() != null) {
            startLoading(true);
            requestDeviceList(UserHubs.getInstance().getActiveHub().getHubid());
        } else {
            //if didn't find any hub that is activated in hubLIST
            emptyDevices.setVisibility(View.VISIBLE);
            emptyDevices.setText(getString(R.string.no_activated_hub_found));
            isReady = true;
        }
        // Cleared on every response, so the next getHubOrDevices fetches hubs again only if the
        // cached list is empty.
        UserHubs.getInstance().setNeededUpdate(false);
    }

    /**
     * Derives the alarm UI state from the security devices' metadata. A device is counted only if
     * it has DeviceSecurityAlarm and that value is not 77. If any counted device has
     * DeviceSecurityStatus 1, the result is 2 at once. Otherwise any counted device gives 3 when
     * the last parsed status is nonzero, or 1 when it is zero. No counted device gives 0. For
     * example, alarms 77 and 5 with status 0 on the second device give 1, and status 2 gives 3.
     */
    public void handleAlarmStatus() {
        List<DeviceModel> list = AllDeviceModel.getInstance().getSecurityDevices();
        int DeviceSecurityStatus = 0;
        boolean isOnAlarmState = false;
        for (int i = 0, len = list.size(); i < len; i++) {
            Object al = list.get(i).getMetaData().get("DeviceSecurityAlarm");
            if (al == null) continue;
            // Going through Double.parseDouble accepts both "5" and "5.0". Gson turns JSON numbers
            // in untyped maps into doubles, so the value is parsed as a double and then truncated.
            int DeviceSecurityAlarm = (int) Double.parseDouble(al.toString());
            if (DeviceSecurityAlarm != 77) {
                Object deviceSecurityAlarm = list.get(i).getMetaData().get("DeviceSecurityStatus");
                if (deviceSecurityAlarm != null) {
                    DeviceSecurityStatus = (int) Double.parseDouble(deviceSecurityAlarm.toString());
                    if (DeviceSecurityStatus == 1) {
                        updateAlarmStatus(2);
                        return;
                    }
                }
                isOnAlarmState = true;
            }
        }
        if (isOnAlarmState) {
            updateAlarmStatus(DeviceSecurityStatus != 0 ? 3 : 1);
        } else {
            updateAlarmStatus(0);
        }
    }

    @Override
    public void onWeatherUpdated() {
        super.onWeatherUpdated();
        if (getActivity() == null)
            return;
        getMainActivity().updateWeatherParams();
    }

    @Override
    public void onTimeChanged(Object... params) {
        super.onTimeChanged(params);
        if (getActivity() == null)
            return;
        getMainActivity().updateWeatherTime(params);
    }

    /**
     * Forwards the computed state (0 to 3) to the SecurityManager singleton, which updates the
     * alarm UI.
     */
    public void updateAlarmStatus(int status) {
        SecurityManager.getInstance().updateAlarmUiStatus(status);
    }

    /**
     * On success, clears the hub-switched flag, stores the devices, rebuilds the category lists
     * from RF_Types, and then refreshes the list and the alarm state. isReady becomes true even
     * when the response code is not 0.
     */
    @Override
    public void deviceList(ResponseModel model) {
        super.deviceList(model);
        startLoading(false);
        if (model.getResponseCode() == 0) {
            UserHubs.getInstance().setHubSwitched(false);
            AllDeviceModel.getInstance().updateDeviceList(model.getData());
            AllDeviceModel.getInstance().updateCatList(RF_Types.getDeviceCategories());
            handleAdapter();
            handleAlarmStatus();
        }

        isReady = true;

        // Runs only after returning from a configuration flow that supplied an address. Clearing
        // the arguments keeps later reloads from repeating this check.
        if (getParams() != null && "config".equals(getParams()[0]) && address != null) {
            setArguments(null);
            boolean isActivated = false;
            for (DeviceModel deviceModel : AllDeviceModel.getInstance().getDeviceList()) {
                // Compares addresses without regard to case. A match means the configured device
                // now appears under the hub, so nothing is shown.
                if (deviceModel.getAddress().equalsIgnoreCase(address)) {
                    isActivated = true;
                    break;
                }
            }
            address = null;

            if (isActivated) {
                //DonT Do any action
            } else {
                // The colors are set on ToastUtils' shared default maker before showLong, so this
                // long toast shows in red.
                ToastUtils.getDefaultMaker().setBgColor(Color.RED);
                ToastUtils.getDefaultMaker().setTextColor(ContextCompat.getColor(getContext(), R.color.mds_white));
                ToastUtils.showLong("به روز رسانی انجام نشد.لطفا مجددا تکرار کنید");
            }

        }
    }


    /**
     * Category key 0 holds the list the outer rows are built from. If it is missing or empty, only
     * the empty message is shown, and any existing adapter is left as it is.
     */
    private void handleAdapter() {
        // A null emptyDevices means the view fields are not bound, so there is no view to update.
        if (emptyDevices == null) return;
        List<DeviceModel> list = AllDeviceModel.getInstance().getCategories().get(0);
        if (list == null || list.size() == 0) {
            emptyDevices.setVisibility(View.VISIBLE);
            return;
        }
        emptyDevices.setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new RvAdapter();
            rv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Message 6 starts adding a hub or device. It is ignored while a refresh is running. Otherwise
     * it needs all four location and Wi-Fi permissions, and asks for the LOCATION group if they
     * are missing. A denial does nothing.
     */
    @Override
    public void onCallbackMessage(Object... params) {
        super.onCallbackMessage(params);
        int which = (int) params[0];
        if (which == 6) { //add new sub device/hub
            if (swipeToRefresh.isRefreshing()) return;
            if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION))
                addNew();
            else
                PermissionUtils.permission(PermissionConstants.LOCATION).callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        addNew();
                    }

                    @Override
                    public void onDenied() {

                    }
                }).request();
        }

    }

    /**
     * With no hubs, it offers the hub type dialog. With an active hub the user owns, it opens the
     * device guide. A shared hub gets a red toast, and no active hub shows the not-found message.
     */
    private void addNew() {
        if (UserHubs.getInstance().getListSize() == 0) //if no hub registered yet
            getMainActivity().dialog_typeOfHub(getContext());
        else {
            if (UserHubs.getInstance().getActiveHub() != null) {
                if (UserHubs.getInstance().getActiveHub().isForOwner())
                    showFragment(FragmentDeviceGuide.newInstance(null));
                else {
                    ToastUtils.getDefaultMaker().setBgColor(Color.RED);
                    ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
                    ToastUtils.showLong("هاب اشتراکی میباشد.امکان اضافه کردن دستگاه برای شما وجود ندارد");
                }
            } else {
                showNotFoundActivatedHub();
            }
        }
    }

    public boolean isReady() {
        return isReady;
    }


    /**
     * Holds the category-0 list itself rather than a copy, so a drag swap changes the order in
     * AllDeviceModel too.
     */
    public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ItemViewHolder> implements RVHAdapter {
        private final List<DeviceModel> rootItems;

        public RvAdapter() {
            this.rootItems = AllDeviceModel.getInstance().getCategories().get(0);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final RecyclerView rv2;
            final ImageView icon;
            final ImageView arrowForward, arrowBack;


            public ItemViewHolder(View itemView) {
                super(itemView);
                rv2 = (RecyclerView) itemView.findViewById(R.id.rv2);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                arrowForward = (ImageView) itemView.findViewById(R.id.arrow_forward);
                arrowBack = (ImageView) itemView.findViewById(R.id.arrow_back);
                arrowForward.setOnClickListener(this);
                arrowBack.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Each arrow tap scrolls the inner list sideways by 64 dp converted to pixels. The
                // back arrow uses the negative distance.
                int threeDpToPixels = DimenUtils.dpToPixels(64);
                if (v.getId() == R.id.arrow_back) {
                    rv2.smoothScrollBy(-1 * threeDpToPixels, 0);
                } else if (v.getId() == R.id.arrow_forward) {
                    rv2.smoothScrollBy(threeDpToPixels, 0);
                }
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.layout_main_devices_items, viewGroup, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // The icon resource id found for the row's type is also the key of that category's
            // device list below. So a row whose type maps to drawable X shows
            // getCategories().get(X).
            int icon = RF_Types.getIconByName(rootItems.get(position).getType());

            holder.icon.setImageResource(icon);
            List<DeviceModel> subItemList = AllDeviceModel.getInstance().getCategories().get(icon);
            // Each bind makes a new inner adapter. As a result, notifyDataSetChanged on the outer
            // adapter also rebuilds every inner list, which is how selection changes reach all
            // rows.
            holder.rv2.setAdapter(new Rv2Adapter().updateList(subItemList));
        }

        @Override
        public int getItemCount() {
            return rootItems.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            swap(fromPosition, toPosition);
            // Returning false after the swap has already moved the item in the list and notified
            // the adapter.
            return false;
        }

        @Override
        public void onItemDismiss(int position, int direction) {

        }

        private void swap(int first, int second) {
            Collections.swap(rootItems, first, second);
            notifyItemMoved(first, second);
        }

    }

    /**
     * lst must be set through updateList before the adapter is attached, because getItemCount and
     * binding read it.
     */
    private class Rv2Adapter extends RecyclerView.Adapter<Rv2Adapter.ItemViewHolder> {
        private List<DeviceModel> lst;

        public Rv2Adapter() {

        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final ImageView share;
            final ImageView img;
            final TextView name;

            public ItemViewHolder(View itemView) {
                super(itemView);

                share = (ImageView) itemView.findViewById(R.id.share);
                img = (ImageView) itemView.findViewById(R.id.img);
                name = (TextView) itemView.findViewById(R.id.name);
                img.setOnClickListener(this);
                // A long press only turns on selection mode and shows the bar. The pressed device
                // is not selected until it is tapped.
                img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        //long press switches to selection mode
                        selectable = true;
                        selectableLinear.setVisibility(View.VISIBLE);
                        return true;
                    }
                });
            }

            @Override
            public void onClick(View v) {
                if (selectable) {
                    // Every sub list shares the one selectedItems list, so it holds indices in
                    // the whole device list, as select all does, not positions in this sub list.
                    int index = AllDeviceModel.getInstance().getDeviceList().indexOf(lst.get(getAdapterPosition()));
                    addItem(index);
                    boolean isSelected = selectedItems.indexOf(index) > -1;
                    lst.get(getAdapterPosition()).setSelected(isSelected);
                    if (isSelected) {
                        img.setBackgroundColor(Color.BLUE);
                    } else
                        img.setBackgroundColor(Color.TRANSPARENT);

                    // Redraws the whole outer list so every row reflects the change to the shared
                    // selection.
                    adapter.notifyDataSetChanged();
                } else {
                    control(lst.get(getAdapterPosition()));
                }
            }

        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.layout_sub_devices_items_v2, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

            String stringImg = lst.get(position).getLocation_name();

            // The image is a drawable found at run time by the device's location name. If no
            // drawable has that name, getIdentifier returns 0.
            int hubImg = getResources().getIdentifier(stringImg, "drawable", getContext().getPackageName());
            holder.img.setImageResource(hubImg);
            //name
            holder.name.setText(lst.get(position).getName());

            // A selected device gets the same blue background that the tap handler sets.
            if (lst.get(position).isSelected()) {
                holder.img.setBackgroundColor(Color.BLUE);
            }
            // The share icon marks devices the user does not own.
            boolean isShareAble = !lst.get(position).isForOwner();
            holder.share.setVisibility(isShareAble ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return lst.size();
        }

        public Rv2Adapter updateList(List<DeviceModel> list) {
            this.lst = list;
            return this;
        }

        /**
         * Returns the fragment's shared list, so every inner adapter sees the same indices.
         */
        public List<Integer> getSelectedItems() {
            return selectedItems;
        }

        /**
         * Puts the device in DataBuffer under KeyParams for the controller screen to read. This
         * fragment's onResume empties the buffer when the user comes back. The type picks the
         * controller fragment, and an unknown type does nothing.
         */
        private void control(DeviceModel onItemsDevice) {
            DataBuffer.getInstance().setData("KeyParams", onItemsDevice);
            //Go to each devices :)
            switch (onItemsDevice.getType()) {
                case "TEC_343":
                    showFragment(FragmentThermoCoolerController.newInstance(makeParams(onItemsDevice.getAddress(), onItemsDevice.getName())));
                    break;
                case "TEC_342":
                    showFragment(FragmentTimerCoolerController.newInstance(makeParams(onItemsDevice.getAddress(), onItemsDevice.getName())));
                    break;
                case "TEC_350":
                    showFragment(FragmentAirConditionController.newInstance(makeParams(onItemsDevice.getAddress(), onItemsDevice.getName())));
                    break;
                case "TEC_355":
                    showFragment(FragmentHeaterController.newInstance(makeParams(onItemsDevice.getAddress(), onItemsDevice.getName())));
                    break;
                case "TEC_361":
                case "TEC_362":
                case "TEC_363":
                case "TEC_364":
                    // Switch types 361 to 364 all share one controller and get the address twice
                    // in their params.
                    showFragment(FragmentSwitchController.newInstance(makeParams(onItemsDevice.getAddress(), onItemsDevice.getName(), onItemsDevice.getAddress())));
                    break;
                case "TEC_373":

                    showFragment(Fragment_TEC373_Controller.newInstance(makeParams(onItemsDevice.getAddress(), onItemsDevice.getName())));
                    break;

                case "TEC_370":
                    showFragment(FragmentComboSwitch_ThermoController.newInstance(makeParams(onItemsDevice.getAddress(), onItemsDevice.getName())), false);
                    break;

                default:
                    break;
            }
        }


    }

    /**
     * Hides the progress indicator. On code 0 it stores the returned data under KeyMetaData and
     * shows a sent-command dialog. On any other code it shows a connection-error dialog.
     */
    @Override
    public void bindDevice(ResponseModel model) {
        super.bindDevice(model);
        showPg(false);
        if (model.getResponseCode() == 0) {
            DataBuffer.getInstance().setData("KeyMetaData", model.getData());
            new AlertDialog.Builder(getContext()).setTitle("\n").setMessage("فرمان اتصال به دستگاه ارسال شد").show();
        } else {
            new AlertDialog.Builder(getContext()).setMessage("خطا در برقراری ارتباط").show();
        }
    }
}
