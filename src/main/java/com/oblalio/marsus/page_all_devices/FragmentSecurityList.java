/*
 * Shows the security devices held by AllDeviceModel as a list whose rows carry on, off and bind
 * progress buttons. A tap on an idle button sets it spinning, records it in progressMap under a
 * "code,address" key, and sends either a bind request or an f_send_code hub message for the active
 * hub. When the matching bindDevice or hubSendMsg response arrives, the key is rebuilt from the
 * request packet carried by the response, and that button is set idle again; onError resets all
 * pending buttons at once. progressMap exists only between onResume and onPause, and every
 * response handler checks isResumed before touching it.
 */
package com.oblalio.marsus.page_all_devices;

import Views.TextView;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.HubMessageArgumentsModel;
import com.oblalio.marsus.models.HubMessageModel;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class FragmentSecurityList extends CurrentBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView rv;

    DownloadButtonProgress offProgressButton;
    DownloadButtonProgress onProgressButton;

    private RvAdapter adapter;

    /**
     * Buttons waiting for a reply, keyed by "code,address" with 10 for bind and 76 or 77 for on
     * and off. For example, tapping off for address 12 stores the key "77,12".
     */
    private LinkedHashMap<String,DownloadButtonProgress> progressMap;

    public static FragmentSecurityList newInstance(Bundle bundle) {
        // Instantiates the FragmentSecurityList_ subclass rather than this class, then attaches
        // the given Bundle.
        FragmentSecurityList fragmentSecurityList = new FragmentSecurityList_();
        fragmentSecurityList.setArguments(bundle);
        return fragmentSecurityList;
    }

    public void sendOff() {
    }

    public void sendOn() {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh map on each resume. onPause nulls it, so pending entries never carry over a
        // pause.
        progressMap = new LinkedHashMap<>();

        showToolbarItems(R.id.img_home);

        // The adapter and RecyclerView setup happen only on the first resume, and later resumes
        // reuse them. rv must already be bound when this runs.
        if (adapter == null) {
            adapter = new RvAdapter();
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(adapter);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Each button still waiting for a reply is set idle here. Responses that arrive while
        // paused are ignored by the isResumed checks and would otherwise leave the button
        // spinning.
        if (progressMap != null) {
            for (DownloadButtonProgress button : progressMap.values())
                button.setIdle();
            progressMap.clear();
            progressMap = null;
        }

    }

    public class RvAdapter extends RecyclerView.Adapter<RvAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_security_items, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder h, int position) {
            // Reads the shared singleton list on every bind, so a position must be valid for the
            // list whose size getItemCount reports. Each element is cast to DeviceModel.
            h.deviceName.setText(((DeviceModel) AllDeviceModel.getInstance().getSecurityDevices().get(position)).getDeviceName());
        }

        @Override
        public int getItemCount() {
            return AllDeviceModel.getInstance().getSecurityDevices().size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final DownloadButtonProgress on;
            private final DownloadButtonProgress off;
            private final DownloadButtonProgress bind;
            private final TextView deviceName;


            public ItemViewHolder(View itemView) {
                super(itemView);
                on =  itemView.findViewById(R.id.on);
                off =  itemView.findViewById(R.id.off);
                bind =  itemView.findViewById(R.id.bind);
                deviceName =  itemView.findViewById(R.id.device_name);

                // One listener serves all three buttons; handleOnProgressButton tells them apart
                // by view id.
                on.setOnClickListener(this);
                off.setOnClickListener(this);
                bind.setOnClickListener(this);
            }

            @Override
            public void onClick(View p) {

                // The clicked view is one of the three progress widgets, and getAdapterPosition
                // gives its row in the security device list.
                handleOnProgressButton(((DownloadButtonProgress) p),getAdapterPosition());

            }
        }
    }

    /**
     * synchronized on the fragment, so two calls made at once cannot both pass the idle check for
     * the same button.
     */
    private synchronized void handleOnProgressButton(DownloadButtonProgress downloadButtonProgress, int position) {

        // only react while the button is idle
        if (downloadButtonProgress.getCurrState() != 1)
            return;

        // Leaving the idle state makes further taps on this button return early. That lasts until
        // a response, onPause or onError sets it idle.
        downloadButtonProgress.setIndeterminate();

        String address = ((DeviceModel) AllDeviceModel.getInstance().getSecurityDevices().get(position)).getAddress();

        if (downloadButtonProgress.getId() == R.id.bind) {

            // Bind requests use code 10 in the key; handleOnBindResponse rebuilds the same
            // "10,address" key.
            progressMap.put("10," + address,downloadButtonProgress);

            Log.e("TagAlarmControl", "*** requesting -> " + 10 + "," + address);

            requestBindDevice(address, UserHubs.getInstance().getActiveHub().getHubid());

        }else {

            // On uses 76 and off uses 77. For example, tapping on for address "5" stores the key
            // "76,5" and sends address 5 with code 76 in the message arguments. Integer.parseInt
            // throws NumberFormatException if the address is not a decimal integer.
            int code = downloadButtonProgress.getId() == R.id.on ? 76 : 77;

            progressMap.put(code + "," + address, downloadButtonProgress);

            Log.e("TagAlarmControl", "*** requesting -> " + code + "," + address);

            sendMessageToHub(new HubMessageModel("f_send_code", new HubMessageArgumentsModel(Integer.parseInt(address), code), UserHubs.getInstance().getActiveHub().getHubid()));

        }

    }

    @Override
    public void bindDevice(ResponseModel model) {
        super.bindDevice(model);

        // The button is reset only after the superclass has handled the response.
        handleOnBindResponse(model);

    }

    @Override
    public void hubSendMsg(ResponseModel model) {
        super.hubSendMsg(model);

        handleOnSendMessageResponse(model);

    }

    private void handleOnBindResponse(ResponseModel model) {

        if (!isResumed())
            return;

        // The address is taken from the request packet carried in the response, not from the reply
        // body, so it rebuilds the key stored when the request was sent.
        JSONObject val = JsonUtils.getJSONObject(model.getRequestPacket().getJson(), "val", null);

        if (val != null) {

            String address = JsonUtils.getString(val, "address");

            Log.e("TagAlarmControl", "### received bind response -> " + 10 + "," + address);

            if (address != null) {
                synchronized (progressMap) {

                    DownloadButtonProgress download = progressMap.get("10" + "," + address);

                    if (download != null) {
                        download.setIdle();
                        progressMap.remove("10" + "," + address);
                    }

                }
            }
        }

    }

    private void handleOnSendMessageResponse(ResponseModel model) {

        if (!isResumed())
            return;

        // Any nonzero code shows a failure toast, with its own text for code 3. The button is
        // still reset below, so a failed send returns to idle just as a successful one does.
        if (model.getResponseCode() != 0) {

            String errorMsg;

            if (model.getResponseCode() == 3)
                errorMsg = "انجام نشد . اتصال شبکه هاب را چک کنید!";
            else
                errorMsg = "انجام نشد !";

            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.getDefaultMaker().setBgColor(ContextCompat.getColor(getContext(), R.color.mds_green_900));
            ToastUtils.showShort(errorMsg);

        }

        JSONObject val = JsonUtils.getJSONObject(model.getRequestPacket().getJson(), "val", null);

        if (val != null) {

            JSONObject args = JsonUtils.getJSONObject(val, "args", null);

            if (args != null) {

                String address = JsonUtils.getString(args, "address");

                // code and address are read as strings from the request arguments. An int code 76
                // and address 5 give "76,5", the same key handleOnProgressButton stored.
                String code = JsonUtils.getString(args, "code");

                Log.e("TagAlarmControl", "### received address -> " + code + "," + address);

                if (address != null) {

                    synchronized (progressMap) {

                        DownloadButtonProgress download = progressMap.get(code + "," + address);

                        if (download != null) {
                            download.setIdle();
                            progressMap.remove(code + "," + address);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(Object... args) {
        super.onError(args);

        // isResumed is tested first because progressMap is null after onPause, and the size check
        // would then throw. With nothing pending there is nothing to reset.
        if (!isResumed() || progressMap.size() == 0)
            return;

        synchronized (progressMap) {

            // An error carries no key, so every pending button is reset. The values are copied to
            // an array before the loop, and the map is cleared afterwards.
            DownloadButtonProgress[] arr = progressMap.values().toArray(new DownloadButtonProgress[0]);

            for (int counter = 0; counter < arr.length; counter++) {

                arr[counter].setIdle();
            }

            progressMap.clear();
        }
    }
}
