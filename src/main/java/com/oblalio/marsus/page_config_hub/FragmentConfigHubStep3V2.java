/*
 * Runs the last step of setting up a hub over its Wi-Fi hotspot. The apply button builds a
 * parameter packet from the stored access-point credentials and hub data, sends it to the hub's
 * local HTTP endpoint, then reconnects the phone to the chosen access point. The button's tag
 * holds the step's state (null idle, 0 request out, 100 confirmed), and onApply branches on it.
 * Success reaches handleResult through onCallbackMessage or the Volley listener. Failure goes
 * through handleError, which resets the tag and opens the hub device list. After success,
 * next_step pings the main server to choose between showing the main page and reconnecting first.
 */
package com.oblalio.marsus.page_config_hub;

import Views.Button;
import Views.ImageView;
import Views.TextView;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.JsonObject;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.callbacks.RequestCallback;
import com.oblalio.marsus.models.DataBuffer;
import com.oblalio.marsus.models.HubPacketModel;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.models.WiFiListModel;
import com.oblalio.marsus.page_all_devices.FragmentHubDevices;
import com.oblalio.marsus.utils.WiFiUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;

@EFragment(R.layout.fragment_confighub3_v2)
public class FragmentConfigHubStep3V2 extends CurrentBaseFragment {

    @org.androidannotations.annotations.ViewById(R.id.lv)
    SpinKitView lv;
    @org.androidannotations.annotations.ViewById(R.id.done)
    ImageView done;
    @org.androidannotations.annotations.ViewById(R.id.apply)
    Button apply;
    @org.androidannotations.annotations.ViewById(R.id.msg)
    TextView msg;
    @ViewById(R.id.ssid)
    TextView ssid;
    /**
     * Read in onResume from the first element of the "KeyParams" buffer entry; sent only for hubs
     * that are not normal.
     */
    String address;
    /**
     * Packet JSON last built by configHub.
     */
    String json;
    RequestCallback rc = new RequestCallback() {
        @Override
        public void onResponse(ResponseModel response) {

        }

        @Override
        public void onError(Object... errorInfo) {

        }
    };
    /**
     * Static, so one value is shared by every instance. It selects the packet contents, the
     * completion code checked in onCallbackMessage, and whether UserHubs is flagged for update.
     */
    public static boolean is_normal_hub = false;

    public FragmentConfigHubStep3V2() {
    }

    public static FragmentConfigHubStep3V2 newInstance(Bundle args) {
        // The generated AndroidAnnotations subclass binds the @ViewById fields and @Click
        // handlers; creating the base class directly would leave them unset.
        FragmentConfigHubStep3V2_ fragment = new FragmentConfigHubStep3V2_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the entry is missing, address keeps its previous value, which is null on first use.
        if (DataBuffer.getInstance().getData("KeyParams") != null)
            address = ((Object[]) DataBuffer.getInstance().getData("KeyParams"))[0].toString();
        showToolbarItems(R.id.img_home);
        ssid.setText(WiFiListModel.getInstance().getHubSSID());
    }

    @Click(R.id.apply)
    public void onApply() {
        // Tag 0 means a config request is pending, so repeated taps are ignored.
        if (apply.getTag() != null && (int) apply.getTag() == 0)
            return;
        // Tag 100 is set by handleResult; a tap now goes on to the server check instead of sending
        // again.
        if (apply.getTag() != null && (int) apply.getTag() == 100) {
            showPg(true);
            next_step();
            return;
        }
        else{
            // Starting from the idle tag requires mobile data to be off; the dialog returns early
            // and leaves the tag unchanged, so the user can tap again.
            if(NetworkUtils.isMobileData()) {
                new AlertDialog.Builder(getContext()).setTitle("اخطار").setMessage("برای ادامه باید دیتای موبایل را خاموش نمایید").show();
                return;
            }
        }
        // Marked pending before sending, so onApply ignores taps until handleResult or handleError
        // changes the tag.
        apply.setTag(0);
        configHub();
    }

    @Click(R.id.btn_go)
    public void next_step() {
        boolean serverAvailable;
        try {
            // Only the host part of BaseUrl is pinged; a malformed URL counts as unreachable.
            serverAvailable = NetworkUtils.isAvailableByPing(new URL(Constants.BaseUrl).getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            serverAvailable = false;
        }
        final_step(serverAvailable);
    }

    public void final_step(boolean run) {
        if (!run) {
            // When the server is unreachable, reconnect to the configured access point, then
            // waiting checks again.
            WiFiUtils.with(getContext()).connectToPreConfiguredWiFi(WiFiListModel.getInstance().getApName(),true);
            waiting();
        } else {
            showPg(false);
            showMainPage();
        }
    }

    public void configHub() {
        hideKeyBoard();
        msg.setText(getString(R.string.please_wait));
        lv.setVisibility(View.VISIBLE);
        // The access point's name is stored as both username and name.
        UserModel.getUserInstance()
                .setApusername(WiFiListModel.getInstance().getApName())
                .setApname(WiFiListModel.getInstance().getApName())
                .setAppassword(WiFiListModel.getInstance().getApPass()).setUrl(Constants.WS_URL);
        if (is_normal_hub) {
            json = new HubPacketModel()
                    .setMethodName("f_set_params")
                    .setTarget(1)
                    .setArgs(UserModel.getUserInstance().getHubData()).toJson();
        } else {
            // For hubs that are not normal, the active hub's id and the buffered address are added
            // to the hub data object before it is wrapped.
            JsonObject o = UserModel.getUserInstance().getHubData();
            o.addProperty("uuid", UserHubs.getInstance().getActiveHub().getHubid());
            o.addProperty("address", address);
            json = new HubPacketModel()
                    .setMethodName("f_set_params")
                    .setTarget(1)
                    .setArgs(o).toJson();
            // Clearing the buffer keeps a later onResume from reusing this address.
            DataBuffer.getInstance().clearByKey("KeyParams");
        }
        String serverUrl = String.format("http://%s:8080", Constants.HotSpotIPAddress);
        showPg(true);
        msg.setText("در انتظار نتیجه ...");
        // Both outcomes reconnect to the same access point, so the phone leaves the hub hotspot
        // whether or not the send succeeded.
        updateHub(json, serverUrl, new RequestCallback() {
            @Override
            public void onResponse(ResponseModel response) {
                String ssid = WiFiListModel.getInstance().getApName();
                connectToPreConfiguredWiFi(ssid);
            }

            @Override
            public void onError(Object... info) {
                String ssid = WiFiListModel.getInstance().getApName();
                connectToPreConfiguredWiFi(ssid);
            }
        });
        on_config_timeout();
    }

    public void on_config_timeout() {
        // Does nothing unless the fragment is resumed.
        if (!isResumed())
            return;
        Object tag = apply.getTag();
        // A null tag is left alone; any other tag except 100, such as the 0 set by onApply, goes
        // to handleError.
        if (tag != null && (int) tag != 100) {
            handleError();
            showPg(false);
        }
    }

    @Override
    public void onCallbackMessage(Object... params) {
        super.onCallbackMessage(params);
        // The completion code depends on the hub type: 14 for normal hubs, 15 otherwise, and other
        // codes are ignored. params[0] must be an Integer or the cast throws.
        if (is_normal_hub) {
            if (((int) params[0]) == 14)
                handleResult();
        } else {
            if (((int) params[0]) == 15)
                handleResult();
        }
    }

    /**
     * Created lazily by postUserDataToHub and stopped in onDestroy.
     */
    private RequestQueue queue;

    public void postUserDataToHub(final String userData, String hostName) {
        try {
            if (queue == null) {
                queue = Volley.newRequestQueue(getContext());
            }
            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, hostName,
                    response -> {
                        showPg(false);
                        handleResult();
                        Log.i("VOLLEY", response);
                    }, error -> {
                showPg(false);
                handleError();
                Log.e("VOLLEY", error.toString());
            }) {
                @Override
                public  byte[]  getBody() throws AuthFailureError {
                    try {
                        // The body is the raw UTF-8 bytes of userData, labelled as JSON by
                        // getBodyContentType.
                        return userData.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", userData, "utf-8");
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    showPg(false);
                    String responseString = "";
                    if (response != null) {
                        // The listener receives only the status code as text, e.g. "200"; headers
                        // and body are dropped, and a null response gives "".
                        responseString = String.valueOf(response.statusCode);
                        // can get more details such as response.headers
                    }
                    return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
                }
            };
            // Add the request to the RequestQueue.
            queue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void waiting() {
        if (!isResumed())
            return;
        boolean conn;
        try {
            // Same ping as next_step, repeated after the Wi-Fi switch.
            conn = NetworkUtils.isAvailableByPing(new URL(Constants.BaseUrl).getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            conn = false;
        }
        showPg(false);
        if (!conn) {
            // On failure a red toast with white text is shown; the main page opens either way.
            ToastUtils.getDefaultMaker().setBgColor(0xFFFF0000);
            ToastUtils.getDefaultMaker().setTextColor(0xFFFFFFFF);
            ToastUtils.showShort("لطفا شبکه موبایل خود را چک کنید !");
        }

        showMainPage();
    }

    public void handleResult() {
        showPg(false);
        this.msg.setText(R.string.hub_config_done);
        lv.setVisibility(View.INVISIBLE);
        done.setVisibility(View.VISIBLE);
        apply.setText("پایان");
        // Tag 100 makes the next apply tap run next_step and makes on_config_timeout skip error
        // handling.
        apply.setTag(100);
        if (is_normal_hub)
            UserHubs.getInstance().setNeededUpdate(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (queue != null) {
            // Stopping and nulling the queue means a later postUserDataToHub builds a fresh one.
            queue.stop();
            queue = null;
        }
    }

    public void handleError() {
        lv.setVisibility(View.INVISIBLE);
        // A null tag returns onApply to its idle branch, allowing a new attempt.
        apply.setTag(null);
        showFragment(FragmentHubDevices.newInstance(makeParams("config")));
    }
}
