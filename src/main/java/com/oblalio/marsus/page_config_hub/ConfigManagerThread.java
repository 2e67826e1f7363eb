/*
 * Runs a hub setup sequence on a background thread as a small state machine driven by the volatile
 * step field. StepOne waits until the phone is on the hub SSID chosen in WiFiListModel and posts
 * configData to the hub. StepTwo joins the network named by UserModel's AP name and password, and
 * StepThree requests the hub list from the API until a nonempty list arrives. Wi-Fi connection
 * results and API results arrive on other threads and only set step, while StepWait sleeps the
 * loop until one of them does. Progress goes to the optional callback as code 5 with 25, 50, 75
 * and 100, success as code 3 and failure as code 8.
 */
package com.oblalio.marsus.page_config_hub;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblalio.marsus.api.API;
import com.oblalio.marsus.callbacks.GlobalCallback;
import com.oblalio.marsus.callbacks.RequestCallback;
import com.oblalio.marsus.models.HubModel;
import com.oblalio.marsus.models.RequestModel;
import com.oblalio.marsus.models.RequestPacket;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.models.WiFiListModel;
import com.oblalio.marsus.utils.WiFiUtils;
import com.thanosfisherman.wifiutils.WifiUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Registers itself as the WiFiUtils callback in the constructor but ignores those messages;
 * results go to the separate GlobalCallback given through setCallback.
 */
public class ConfigManagerThread extends Thread implements GlobalCallback {

    /**
     * Media type of the config body built in post.
     */
    public final static MediaType JSON = MediaType.get("application/text; charset=utf-8");

    private final WiFiUtils WiFiManager;
    private final String hub_SSID;
    private final String hub_PASS;
    /**
     * Retry count for the current step; the loop stops with code 8 once it exceeds 3, and each
     * step that succeeds resets it to 0.
     */
    private int counter;
    /**
     * Written by this thread and by connection and request callbacks on other threads, which is
     * why it is volatile.
     */
    private volatile Step step;
    private Context context;
    private volatile boolean running;

    /**
     * Counts failed connections to the hub access point; reset on success or when the limit ends
     * the run.
     */
    private int tryToConnectHubAp;
    
    /**
     * Each use first copies it into a local, so onStop nulling it from another thread cannot land
     * between the null check and the call.
     */
    private volatile GlobalCallback callback;

    private String configData;

    /**
     * context must be an AppCompatActivity, because connectToInternetWiFi casts it to reach the UI
     * thread. The AP name and password read from UserModel here name the network joined in
     * StepTwo.
     */
    public ConfigManagerThread(Context context,String configData) {
        this.context = context;
        this.configData = configData;
        counter = 0;
        hub_SSID = UserModel.getUserInstance().getApname();
        hub_PASS = UserModel.getUserInstance().getAppassword();

        WiFiManager = WiFiUtils.with(context).setCallback(this);
    }

    public ConfigManagerThread setCallback(GlobalCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void run() {
        super.run();

        running = true;
        step = Step.StepOne;
        // Each pass runs one step; running is cleared by success, by either retry limit or by
        // onStop.
        while (running) {
            // A counter of 4 means the current step failed four times: code 8 is reported once and
            // the callback dropped, so nothing more is delivered.
            if (counter > 3) {
                running = false;
                GlobalCallback cb = callback;
                if (cb != null) {
                    cb.onCallbackMessage(8, "خطای بروز رسانی!");
                    callback = null;
                }
                return;
            }

            switch (step) {
                case StepOne:
                    Log.d("TagConfig", "Running configStep1");
                    if (WiFiManager.isWiFiEnabled()) {
                        // Posts only once the phone is on the selected hub's SSID; otherwise it
                        // starts a connection and waits.
                        if (WiFiManager.isWiFiEnabledBySSID(WiFiListModel.getInstance().getHubSSID())) {
                            Log.d("TagConfig", "WiFi enabled by " + WiFiListModel.getInstance().getHubSSID());
                            Log.d("TagConfig", "ConfigStep1 Running...");
                            // Blocking HTTP call, which is fine here because run executes on this
                            // worker thread; null means the request threw.
                            String response = post(configData);
                            if (response != null) {
                                step = Step.StepTwo;
                                counter = 0;
                                // The guard stops a repeated step from adding past its milestone:
                                // progress 0 becomes 25, while progress already at 25 stays 25.
                                if (progress < 25) {
                                    progress += 25;
                                }

                                GlobalCallback cb = callback;
                                if (cb != null) {
                                    cb.onCallbackMessage(5, progress);
                                }
                            } else {
                                ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
                                ToastUtils.getDefaultMaker().setBgColor(Color.RED);
                                ToastUtils.showLong("لطفا اتصال شبکه خود را چک نمایید\n"+
                                        "در صورتی که از نرم افزارهای پروکسی استفاده میکنید لطفا آن را غیر فعال نمایید !");
                                counter++;
                            }
                            // Retries the post on the next pass without the 4-second wait; counter
                            // bounds how many times.
                            continue;
                        }

                        // The connection result sets step back to StepOne, so StepWait only sleeps
                        // until that happens or connectToHubAp gives up.
                        connectToHubAp();
                        Log.d("TagConfig", "Connecting to " + WiFiListModel.getInstance().getHubSSID());
                        step = Step.StepWait;
                    } else {
                        Log.d("TagConfig", "Enabling wifi");
                        WiFiManager.enableWiFi();
                    }
                    break;


                case StepTwo:
                    Log.d("TagConfig", "Running configStep2");
                    if (WiFiManager.isWiFiEnabled()) {
                        // Once the phone is on the network from UserModel, the run advances to
                        // StepThree with progress 50.
                        if (WiFiManager.isWiFiEnabledBySSID(hub_SSID)) {
                            Log.d("TagConfig", "WiFi enabled by " + hub_SSID);
                            Log.d("TagConfig", "Calling configStep2...");
                            step = Step.StepThree;
                            counter = 0;
                            if (progress < 50) {
                                progress += 25;
                            }

                            GlobalCallback cb = callback;
                            if (cb != null) {
                                cb.onCallbackMessage(5, progress);
                            }
                        } else {
                            // The connection result sets StepThree or StepTwo; counter limits how
                            // many joins are tried.
                            connectToInternetWiFi();
                            Log.d("TagConfig", "Requesting btn_continue to " + hub_SSID);
                            step = Step.StepWait;
                            counter++;
                        }

                    } else {
                        Log.d("TagConfig", "Enabling wifi");
                        WiFiManager.enableWiFi();
                    }
                    break;
                case StepThree:
                    // isHubUpdated is set by onHubListCallback; until then each pass sends one
                    // more request and counts it toward the retry limit.
                    if (!isHubUpdated) {
                        Log.d("TagConfig", "Running configStep3");
                        requestHubList();
                        Log.d("TagConfig", "Requesting hub list...");
                        step = Step.StepWait;
                        counter += 1;
                    } else {
                        Log.d("TagConfig", "Hub list was updated");
                        counter = 0;
                        if (progress < 100) {
                            progress = 100;
                        }

                        GlobalCallback cb = callback;
                        if (cb != null) {
                            cb.onCallbackMessage(5, progress);
                            // Code 3 follows the final progress report to signal that setup
                            // finished.
                            cb.onCallbackMessage(3);
                        }

                        running = false;
                    }
                    break;

                case StepWait:
                    // Sleeps 4 s per pass; step changes only when a connection or request callback
                    // writes it.
                    _wait(4000);
                    break;
            }
        }
    }

    public void onWiFiConnectionResult(boolean isConnected) {
        // Maps a connection result to a step: success moves on to the hub list, failure retries
        // joining the network.
        step = isConnected ? Step.StepThree : Step.StepTwo;
    }

    @Override
    public void onCallbackMessage(Object... res) {
    }

    private void connectToInternetWiFi() {
        ((AppCompatActivity) context).runOnUiThread(() -> {
            ToastUtils.showLong("connecting to " + hub_SSID + " with " + hub_PASS);
            // 10-second connect timeout; the result only sets step and leaves the run loop to act
            // on it.
            WifiUtils.withContext(context).connectWith(hub_SSID, hub_PASS).setTimeout(10000).onConnectionResult(isConnected -> {
                step = isConnected ? Step.StepThree : Step.StepTwo;
            }).start();
        });

    }

    private void connectToHubAp() {
        // Attempts with counts 0 through 3 connect, so after four failed 10-second attempts
        // running is cleared and code 8 reported.
        if (tryToConnectHubAp > 3) {
            tryToConnectHubAp = 0;
            running = false;
            GlobalCallback cb = callback;
            if(cb != null){
                cb.onCallbackMessage(8,"ارتباط با دستگاه برقرار نشد!");
            }
        } else {
            // The connect starts on the main looper, and a failure calls this method again from
            // the result callback, so retries chain without the run loop.
            new Handler(Looper.getMainLooper())
                    .post(() -> WifiUtils.withContext(context).connectWith(WiFiListModel.getInstance().getHubSSID(), "").setTimeout(10000).onConnectionResult(isConnected -> {
                        if (isConnected) {
                            tryToConnectHubAp = 0;
                            step = Step.StepOne;
                        } else {
                            tryToConnectHubAp++;
                            connectToHubAp();
                        }
                    }).start());
        }
    }


    /**
     * StepWait is a holding state: the loop sleeps in it until another thread assigns a working
     * step.
     */
    enum Step {
        StepOne, StepTwo, StepThree, StepWait
    }

    private String post(String json) {
        String ip = "192.168.4.1";
        String url = String.format("http://%s:%s", ip, 8080);
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        String res = null;

        Log.d("TagSending","sending **** "+json);

        // try-with-resources closes the response; any IOException leaves res null, which StepOne
        // counts as a failed attempt.
        try (Response response = client.newCall(request).execute()) {
            res = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d("TagPostResult", res == null ? "Post result is null" : res);

        return res;
    }

    //region ::: Request Hub List

    private boolean isHubUpdated;

    /**
     * Shared by the run loop and onHubListCallback; rises through 25, 50, 75 and 100 as the four
     * milestones complete.
     */
    private int progress = 0;

    private RequestCallback onHubListCallback = new RequestCallback() {
        @Override
        public void onResponse(ResponseModel responseModel) {
            // A reply counts only when it is done and its response code is 0.
            boolean isOk = responseModel.isDone() && responseModel.getResponseCode() == 0;

            // Cleared first so a failed or empty reply makes StepThree request again.
            isHubUpdated = false;
            if (isOk) {
                // The data object is turned back into JSON, cached on disk under KeyHubs, then
                // parsed as an ArrayList of HubModel to test whether any hubs came back.
                String json = new Gson().toJson(responseModel.getData());
                if (json != null) {
                    CacheDiskUtils.getInstance().put("KeyHubs", json);

                    Type listType = new TypeToken<ArrayList<HubModel>>() {
                    }.getType();
                    ArrayList<HubModel> hubs = new Gson().fromJson(json, listType);
                    if (hubs != null && hubs.size() > 0) {
                        isHubUpdated = true;
                        if (progress < 75) {
                            progress += 25;
                        }
                        GlobalCallback cb = callback;
                        if (cb != null) {
                            cb.onCallbackMessage(5, progress);
                        }
                    }
                }
            }

            Log.d("TagConfig", isHubUpdated ? "Find Hubs" : "Hubs not found");
            // Always returns to StepThree, which ends the run if isHubUpdated is set and sends
            // another request if not.
            step = Step.StepThree;
        }

        @Override
        public void onError(Object... errors) {
            // Errors also return to StepThree, so the next pass retries the request.
            step = Step.StepThree;
        }

    };

    public void requestHubList() {
        // The request carries the user's auth key and is queued on the shared API queue; its
        // answer arrives in onHubListCallback.
        String json = new RequestModel("SetModuleParamVal", "Bms",
                "hubList", "", UserModel.getUserInstance().getAuthkey()
        ).toJson();
        API.getApis.addRequest(new RequestPacket(onHubListCallback).setJson(json));
    }

    //endregion

    private void _wait(long millis) {
        Log.d("TagConfig", "waiting...");
        try {
            // An interrupt only cuts the sleep short; the loop carries on.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }




    /**
     * Stops deliveries at once; the thread leaves at its next loop check, after any post or
     * 4-second sleep in progress.
     */
    public void onStop() {
        callback = null;
        running = false;
    }
}
