/*
 * Screen for managing who a hub is shared with. It loads the device list for hubID, takes the
 * shared users of the device at index pos, and lets each one be removed. onCreate creates the two
 * lists. onResume builds the callback and adapter, starts the spinner and requests the device
 * list. deviceList and removeShareDevice then update the rows from server responses, and only a
 * response code of 0 changes them.
 */
package com.oblalio.marsus.page_share_devices;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.callbacks.RemoveCallback;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.ResponseModel;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@EFragment
public class FragmentEditSharedUsers extends CurrentBaseFragment {

    @ViewById(R.id.editList)
    ListView edit;
    @ViewById
    SwipeRefreshLayout swipe;
    private EditSharedUsersAdapter adapter;
    private String address;
    List<DeviceModel> deviceList;
    String hubID;
    List<String> list;
    /**
     * Index into deviceList of the device whose shared users are shown.
     */
    int pos;
    private int position = 0;
    private RemoveCallback removeCallback;

    public FragmentEditSharedUsers() {
    }

    public static FragmentEditSharedUsers newInstance(String hubId, String address, int position) {

        Bundle args = new Bundle();
        // Instantiates FragmentEditSharedUsers_ rather than this class, and sets fields directly,
        // leaving the argument Bundle empty.
        FragmentEditSharedUsers fragment = new FragmentEditSharedUsers_();
        fragment.address = address;
        fragment.hubID = hubId;
        fragment.pos = position;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void deviceList(final ResponseModel data) {
        super.deviceList(data);
        if (data.getResponseCode() == 0) {

            Type listType = new TypeToken<ArrayList<DeviceModel>>() {
            }.getType();
            // Serialises data.getData() back to JSON and parses it as a list of DeviceModel,
            // because the response holds it untyped.
            String s = new Gson().toJson(data.getData());
            ArrayList<DeviceModel> list = (ArrayList<DeviceModel>) new Gson().
                    fromJson(s, listType);
            // A null parse keeps the previous devices, and the pos lookup below then uses them.
            // For example, pos 2 needs at least three devices.
            if (list != null) {
                deviceList.clear();
                deviceList.addAll(list);
            }
            String[] sharedUsers = deviceList.get(pos).getSharedUsers();
            ArrayList<String> strings = new ArrayList<>(Arrays.asList(sharedUsers));
            this.list.clear();
            this.list.addAll(strings);
            adapter.notifyDataSetChanged();

        }
        // Turns the spinner off on every response, whether it succeeded or not.
        swipe.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so they exist before onResume hands list to the adapter; refreshes clear
        // and refill them rather than replacing them.
        list = new ArrayList<>();
        deviceList = new ArrayList<>();
    }


    @Override
    public void onResume() {
        super.onResume();
        showToolbar(true);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                list.clear();
                requestDeviceList(hubID);
                adapter.notifyDataSetChanged();


            }
        });
        // A new callback and a new adapter are built on every resume, each bound to the same list.
        removeCallback = new RemoveCallback() {
            @Override
            public void removeClick(String address, String mobile, int position1) {
                position = position1;
                JsonObject val = makeVal("address", address,
                        "mobile", mobile);
                showPg(true);
            requestRemoveSHaredUser(val);
            }
        };
        adapter = new EditSharedUsersAdapter(removeCallback, getContext(), list, address);
        edit.setAdapter(adapter);
        swipe.setRefreshing(true);
        requestDeviceList(hubID);
    }


    @Override
    public void onPause() {
        super.onPause();
        adapter=null;
    }

    @Override
    public void removeShareDevice(ResponseModel data) {
        super.removeShareDevice(data);
        swipe.setRefreshing(false);
        showPg(false);
        if (data.getResponseCode() == 0) {
            // Removes the index recorded by the last removeClick; only a success response changes
            // the list.
            list.remove(position);
            adapter.notifyDataSetChanged();

            Toast.makeText(getContext(), "removed", Toast.LENGTH_LONG).show();

        }
    }
}
