/*
 * Shows the shares returned by the server in a RecyclerView. The adapter is rebuilt over dataList
 * on each onResume and dropped, along with its rows, in onPause. Each visit therefore starts empty
 * until shareDeviceList refills dataList from the response. Gson converts the untyped response
 * data into SharedModel objects.
 */
package com.oblalio.marsus.page_share_devices;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.callbacks.ClickCallback;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.SharedModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentShared_Devices extends CurrentBaseFragment {
    RecyclerView recyclerView;
    /**
     * Owned by this fragment and handed to each new adapter, so refilling it in place updates
     * whichever adapter is current.
     */
    List<SharedModel> dataList;
    Shared_Adapter adapter;
    ClickCallback clickCallback;

    public FragmentShared_Devices() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataList = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shared, container, false);
        recyclerView = view.findViewById(R.id.device_share_recycler);
        return view;
    }

    public static FragmentShared_Devices newInstance() {
        Bundle args = new Bundle();
        FragmentShared_Devices fragment = new FragmentShared_Devices_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbar(true);
        // A fresh adapter is built on each resume over the same dataList, with clickCallback
        // passed as is.
        adapter = new Shared_Adapter(dataList, clickCallback);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen drops both the rows and the adapter; onResume makes a new one.
        dataList.clear();
        adapter = null;
    }


    @Override
    public void shareDeviceList(ResponseModel res) {
        super.shareDeviceList(res);
        // dataList is cleared before parsing, so on an empty result the gray toast is shown and
        // the list stays empty.
        if (res.getResponseCode() == 0) {
            dataList.clear();
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<SharedModel>>() {
            }.getType();
            // Round-trips the data through JSON to get a typed SharedModel list.
            String json = gson.toJson(res.getData());
            ArrayList<SharedModel> shares = gson.fromJson(json, type);
            if (shares.size() == 0) {
                ToastUtils.getDefaultMaker().setBgColor(Color.GRAY);
                ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
                ToastUtils.showLong("دستگاهی به اشتراک گذاشته نشده");
                return;
            } else dataList.addAll(shares);
            adapter.notifyDataSetChanged();
        } else {
            // Any non-zero code shows a red toast with the code appended to the message.
            ToastUtils.getDefaultMaker().setBgColor(Color.RED);
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.showLong("خطایی رخ داده" + res.getResponseCode());
        }


    }
}
