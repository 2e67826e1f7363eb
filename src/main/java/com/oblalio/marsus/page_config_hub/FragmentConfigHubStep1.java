/*
 * Scans for Wi-Fi networks while the screen is resumed and lists the ones WiFiListModel returns
 * from getMarsusNetworks, moving to FragmentConfigHubStep2 when one is picked. onResume resets the
 * model, and once permissions allow and, on newer Android, the location service is on,
 * initNetworks registers a network-state receiver and a one-shot scan receiver on the application
 * context. A scan result is stored in WiFiListModel, then the status text and the list adapter are
 * refreshed. onPause unregisters both receivers and drops the adapter, so the next resume starts
 * fresh.
 */
package com.oblalio.marsus.page_config_hub;

import Views.Button;
import Views.ImageView;
import Views.TextView;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.models.WiFiListModel;
import com.oblalio.marsus.utils.WiFiUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.List;

@EFragment(R.layout.fragment_config_hub_step1)
public class FragmentConfigHubStep1 extends CurrentBaseFragment {
    private WiFiUtils WiFiManager;
    /**
     * Track whether each receiver is registered so it is unregistered at most once, since
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean isRegisteredWiFiScanUpdateBroadcast, isRegisteredWiFiSwitchBroadcast;
    private BroadcastReceiver wifiBroadcast,networkChangeBroadcast;
    private String selectedSSID;
    private String hubId ;

    @ViewById
    TextView search_finish_msg;
    @ViewById
    RelativeLayout wifi_list_layout;
    @ViewById
    LinearLayout loading_layout;
    @ViewById
    ImageView refresh;
    @ViewById
    ShapeRipple ripple;

    @ViewById
    ListView lv;

    /**
     * Created lazily by notifyAdapter and discarded in onPause.
     */
    private WiFiListAdapter wiFiListAdapter;

    private DialogPlus dialog;

    public static FragmentConfigHubStep1 newInstance(Bundle bundle){
        // Instantiates the AndroidAnnotations subclass so the view bindings and click handlers are
        // wired.
        FragmentConfigHubStep1 fragmentConfigHubStep1 = new FragmentConfigHubStep1_();
        fragmentConfigHubStep1.setArguments(bundle);
        return fragmentConfigHubStep1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the previous scan state before a new search starts.
        WiFiListModel.getInstance().reset();
        ripple.startRipple();
        WiFiManager = WiFiUtils.with(getContext()).setCallback(this);
        showToolbarItems(R.id.img_home);
        // On API 23 and up the receivers start here only when checkPermissionV2 returns true;
        // otherwise onPermissionGranted calls initNetworks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(checkPermissionV2(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CHANGE_NETWORK_STATE)) {
                initNetworks();
            }
        } else {
            initNetworks();
        }
    }

    private void initNetworks(){
        boolean isLocationActive = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Scan results depend on the location service on API 23 and up, so nothing is
            // registered when this reports false.
            isLocationActive = WiFiManager.checkLocationService(true);
        }

        if (isLocationActive) {
            registerNetworkState();
            registerWiFiScanner();
        }
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        super.onPermissionGranted(grantedPermissions);
        initNetworks();
    }

    @Override
    public void onPause() {
        super.onPause();
        wiFiListAdapter =null;
        // Detaches this fragment as the WiFiUtils callback while paused.
        WiFiManager = WiFiUtils.with(getContext()).setCallback(null);
        if (isRegisteredWiFiSwitchBroadcast) {
            // Both receivers were registered on the application context, so they are unregistered
            // from that same context.
            getContext().getApplicationContext().unregisterReceiver(networkChangeBroadcast);
            isRegisteredWiFiSwitchBroadcast = false;
        }
        if (isRegisteredWiFiScanUpdateBroadcast) {
            getContext().getApplicationContext().unregisterReceiver(wifiBroadcast);
            isRegisteredWiFiScanUpdateBroadcast = false;
        }
    }


    @Override
    public boolean isBackspaceSupport() {
        // Back proceeds at once only for a real active hub; otherwise a dialog is shown whose
        // positive button calls showMainPage and whose negative button does nothing, and false is
        // returned.
        if(UserHubs.getInstance().getActiveHub().isRealHub()){
            return true;
        }else{
            new AlertDialog.Builder(getContext())
                    .setTitle("اخطار")
                    .setMessage("مایل به لغو عملیات اتصال هستید ؟")
                    .setPositiveButton("بله",(dialogInterface, i) -> {
                        showMainPage();
                    })
                    .setNegativeButton("خیر",(dialogInterface, i) -> {

                    }).show();
        }
        return false;
    }

    @Click(R.id.refresh)
    public void onRefresh() {
        wifi_list_layout.setVisibility(View.GONE);
        loading_layout.setVisibility(View.VISIBLE);
        registerWiFiScanner();
    }

    private void registerWiFiScanner() {
        // Tries to turn Wi-Fi on when it is off, and stops with a toast if that fails.
        if (!WiFiManager.isWiFiEnabled() && !WiFiManager.enableWiFi()) {
            ToastUtils.showShort("شبکه WiFi خود را چک کنید !");
            return;
        }

        // Drops a receiver still waiting from an earlier scan, so repeated refreshes never leave
        // two registered.
        if (isRegisteredWiFiScanUpdateBroadcast) {
            getContext().getApplicationContext().unregisterReceiver(wifiBroadcast);
            isRegisteredWiFiScanUpdateBroadcast = false;
        }
        wifiBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The fragment may be detached when a scan finishes; the result is then ignored
                // and the receiver stays registered until onPause.
                if (getContext() != null && getContext().getApplicationContext() != null){
                    updateNetworkList();
                    // One-shot: after the first results it unregisters itself, so only a refresh
                    // or a resume scans again.
                    if (isRegisteredWiFiScanUpdateBroadcast) {
                        getContext().getApplicationContext().unregisterReceiver(wifiBroadcast);
                        isRegisteredWiFiScanUpdateBroadcast = false;
                    }
                    wifiBroadcast = null;
                }
            }
        };
        getContext().getApplicationContext().registerReceiver(wifiBroadcast,
                new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        isRegisteredWiFiScanUpdateBroadcast = true;
        // The receiver is registered before startScan so the results of this scan are not missed.
        WiFiManager.startScan();
        wifi_list_layout.setVisibility(View.GONE);
        loading_layout.setVisibility(View.VISIBLE);
    }

    private void registerNetworkState() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        networkChangeBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WifiInfo wifiInfo = WiFiManager.getConnectionInfo();
                if (NetworkUtils.isWifiConnected()) {
                    String ssid = wifiInfo.getSSID();
                    String newIp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE ? Formatter.formatIpAddress(wifiInfo.getIpAddress()) : "Undetermined";
                }

            }
        };

        getContext().getApplicationContext().registerReceiver(
                networkChangeBroadcast,
                filter
        );

        // Lets onPause unregister this receiver.
        isRegisteredWiFiSwitchBroadcast = true;
    }

    public void updateNetworkList() {
        // Stores the latest scan results in WiFiListModel, whose getMarsusNetworks list the status
        // text and the adapter read.
        WiFiListModel.getInstance().setScanResults(WiFiManager.getScanResults());
        searchCompleted();
        notifyAdapter();
    }

    public void searchCompleted() {
        // refresh is null while the views are unbound, and the update is then skipped.
        if(refresh == null){return;}
        String msg1 ;
        refresh.setVisibility(View.VISIBLE);
        wifi_list_layout.setVisibility(View.VISIBLE);
        loading_layout.setVisibility(View.INVISIBLE);

        // With two hub networks found, for example, the second message is used and %d prints 2.
        if (WiFiListModel.getInstance().getMarsusNetworks().size() == 0) {
            msg1 = "جستجو پایان یافت\n" +
                    "دستگاهی پیدا نشد\n"
            ;
        } else {
            msg1 = "جستجو پایان یافت\n" +
                    String.format("%d دستگاه پیدا شد", WiFiListModel.getInstance().getMarsusNetworks().size()) + "\n" +
                    "از لیست زیر انتخاب نمایید"
            ;
        }

        search_finish_msg.setText(msg1);
    }

    ///region ::: WiFi Adapter ::: ///
    private class WiFiListAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // Reads straight from the model, so the list shows the last stored scan.
            return WiFiListModel.getInstance().getMarsusNetworks().size();
        }

        @Override
        public Object getItem(int position) {
            return WiFiListModel.getInstance().getMarsusNetworks().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder;
            // ViewHolder pattern: a row is inflated only when no recycled view is passed in.
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.layout_networks, parent, false);
                holder = new ViewHolder();
                holder.select = view.findViewById(R.id.select);
                holder.select.setTag(position);
                holder.ssid = view.findViewById(R.id.ssid);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            holder.ssid.setText(WiFiListModel.getInstance().getMarsusNetworks().get(position));
            // The tag is reset on every bind because a recycled row still carries the position of
            // its earlier item.
            holder.select.setTag(position);
            holder.select.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            // The position stored by getView picks the chosen network in the model before step 2
            // is shown.
            int index = (int) v.getTag();
            WiFiListModel.getInstance().setSelectedHubByIndex(index);
            showFragment(FragmentConfigHubStep2.newInstance(null));
        }

        private class ViewHolder {
            Button select;
            TextView ssid;
        }

    }

    public void notifyAdapter() {
        // Skips updates that arrive while the fragment is not resumed, since onPause discarded the
        // adapter.
        if (!isResumed()) {
            return;
        }

        // The first update after a resume creates and attaches a new adapter; later updates only
        // refresh it.
        if (wiFiListAdapter == null){
            wiFiListAdapter = new WiFiListAdapter();
            lv.setAdapter(wiFiListAdapter);
        }else {
            wiFiListAdapter.notifyDataSetChanged();
        }
    }

}
