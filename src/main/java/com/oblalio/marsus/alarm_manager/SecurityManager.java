/*
 * Singleton that tracks the combined alarm state of the security devices held in AllDeviceModel
 * and shows it as the security icon in the main activity. setAlarm stores one device's alarm
 * metadata, beeps and posts a notification unless the status is already red, then recomputes the
 * status. onSecurityViewClicked runs sendMessageToHub on a background thread. That method posts a
 * command code to every security device through the server, reloads the device list and recomputes
 * the status. updateAlarmStatus reduces device metadata to one ALARM_* value, and
 * updateAlarmUiStatus maps that value to a drawable on the UI thread. init must run before
 * getInstance returns anything but null.
 */
package com.oblalio.marsus.alarm_manager;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.oblalio.marsus.App;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.R;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.HubMessageArgumentsModel;
import com.oblalio.marsus.models.HubMessageModel;
import com.oblalio.marsus.models.RequestModel;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.models.UserModel;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SecurityManager {
    /**
     * Ordered so that hasAlarm's "greater than green" covers red and yellow; the same values key
     * securityLogoMap.
     */
    public static final int ALARM_GRAY = 0;
    public static final int ALARM_GREEN = 1;
    public static final int ALARM_RED = 2;
    public static final int ALARM_YELLOW = 3;
    /**
     * Content type for every JSON request body sent to the server.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static SecurityManager instance;

    private App app;
    /**
     * Current ALARM_* value; written by setAlarm, updateAlarmStatus and the public setter, and
     * read by the UI-thread lambda.
     */
    private int alarmUiStatus;
    private LinkedHashMap<Integer, Integer> securityLogoMap;

    public static SecurityManager getInstance() {
        return instance;
    }

    public static void init(App app) {
        if (app == null)
            return;

        instance = new SecurityManager();
        instance.initialize(app);
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * Returns the list itself, so changes made by callers show up here.
     */
    public LinkedList<State> getStateHistory() {
        return stateHistory;
    }

    /**
     * True only for red (2) or yellow (3).
     */
    public boolean hasAlarm() {
        return alarmUiStatus > ALARM_GREEN;
    }

    /**
     * One recorded state of an RF device on a hub, with its time; plain public data.
     */
    public static class State {
        public long timestamp;
        public String rfId;
        public String hubId;
        public String state;

        public State(long timestamp, String rfId, String hubId, String state) {
            this.timestamp = timestamp;
            this.rfId = rfId;
            this.hubId = hubId;
            this.state = state;
        }
    }

    private LinkedList<State> stateHistory;

    /**
     * The status starts gray, and each of the four ALARM_* values maps to its icon.
     */
    private void initialize(App app) {
        stateHistory = new LinkedList<>();
        this.app = app;
        alarmUiStatus = 0;
        securityLogoMap = new LinkedHashMap<>();
        securityLogoMap.put(0, R.drawable.security_gray);
        securityLogoMap.put(1, R.drawable.security_green);
        securityLogoMap.put(2, R.drawable.security_red);
        securityLogoMap.put(3, R.drawable.security_yellow);
    }

    /**
     * The metadata is updated first so the updateAlarmStatus call at the end sees the new value.
     */
    public void setAlarm(String address, Object alarm) {
        AllDeviceModel.getInstance().updateMetaDataByAddress(address, alarm);

        // While already red, further alarms stay silent and post no notification; only the status
        // is recomputed.
        if (alarmUiStatus != ALARM_RED) {
            Log.e("TagWebSocket", "making beep");
            MediaPlayer player = MediaPlayer.create(this.app.getBaseContext(), R.raw.alarm);
            // Each beep gets its own player, released when playback ends.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();

            DeviceModel device = AllDeviceModel.getInstance().findDeviceByAddress(address);
            Log.e("TagWebSocket", "device is null ? " + (device == null));
            String deviceName = device != null ? device.getName() : "";

            Log.e("TagWebSocket", "making notify");
            AlarmManager.makeNotification(deviceName);

        }
        updateAlarmStatus();
    }

    /**
     * With no security devices this only shows an error; otherwise it shows the spinner and leaves
     * the blocking network calls to a background thread.
     */
    public void onSecurityViewClicked() {
        if (!AllDeviceModel.getInstance().hasSecurityDevices()) {
            showError("اطلاعاتی از دستگاه امنیتی یافت نشد");
            return;
        }

        showLoading(true);
        AsyncTask.execute(this::sendMessageToHub);
    }

    /**
     * Sets the status directly, without reading device metadata, and refreshes the icon.
     */
    public void updateAlarmUiStatus(int alarmUiStatus) {
        this.alarmUiStatus = alarmUiStatus;
        updateAlarmUiStatus();
    }

    /**
     * Does nothing when there is no main activity.
     */
    private void updateAlarmUiStatus() {
        if (this.app.getMainActivity() == null)
            return;
        this.app.getMainActivity().runOnUiThread(() -> {
            // Looked up when the lambda runs on the UI thread, so it uses the status at that
            // moment; an unmapped value falls back to the gray icon.
            Integer resId = securityLogoMap.get(alarmUiStatus);
            if (resId == null)
                resId = R.drawable.security_gray;
            this.app.getMainActivity().getSecurityImageView().setImageResource(resId);
        });
    }

    public void sendMessageToHub() {
        List<DeviceModel> devices = AllDeviceModel.getInstance().getSecurityDevices();
        // Code 76 is sent only when the status is gray; green, red and yellow all send 77.
        int code = alarmUiStatus == ALARM_GRAY ? 76 : 77;

        int errorCount = 0;
        String errorText = null;
        for (int i = 0; i < devices.size(); i++) {
            // Device addresses must be numeric; a non-numeric one throws NumberFormatException and
            // ends the loop.
            int address = Integer.parseInt(devices.get(i).getAddress());
            HubMessageModel hubMessageModel = new HubMessageModel(
                    "f_send_code",
                    new HubMessageArgumentsModel(address, code),
                    UserHubs.getInstance().getActiveHub().getHubid()
            );

            String jsonStr = new RequestModel(
                    "SetModuleParamVal",
                    "Bms",
                    "hubSendMsg",
                    hubMessageModel,
                    UserModel.getUserInstance().getAuthkey()
            ).toJson();

            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, jsonStr);
            Request request = new Request.Builder()
                    .url(Constants.BaseUrl + ":" + Constants.Port)
                    .post(body)
                    .build();
            // execute blocks this thread until the server answers; try-with-resources closes the
            // response.
            try (Response response = client.newCall(request).execute()) {
                String responseStr = response.body().string();
                ResponseModel responseModel = new Gson().fromJson(responseStr, ResponseModel.class);
                // A reply counts as a failure when it is not done or its code is non-zero;
                // errorText keeps the last failure's message.
                if (!responseModel.isDone() || responseModel.getResponseCode() != 0) {
                    errorText = responseModel.getResponseMsg();
                    ++errorCount;
                }
            } catch (IOException e) {
                e.printStackTrace();
                errorText = "Timout";
            }
        }

        // every device rejected the command: report it and keep the current status
        if (errorCount == devices.size() && errorText != null) {
            showError(errorText);
            showLoading(false);
            updateAlarmUiStatus();
            return;
        }

        // Second request: asks for the active hub's device list, so the status below is recomputed
        // from fresh metadata.
        String jsonStr = new RequestModel(
                "SetModuleParamVal",
                "Bms",
                "deviceList",
                new HubMessageModel()
                        .setHubid(UserHubs.getInstance().getActiveHub().getHubid()),
                UserModel.getUserInstance().getAuthkey()
        ).toJson();

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON, jsonStr);
        Request request = new Request.Builder()
                .url(Constants.BaseUrl + ":" + Constants.Port)
                .post(body)
                .build();
        try (Response response = client.newCall(request).execute()) {
            String responseStr = response.body().string();
            ResponseModel responseModel = new Gson().fromJson(responseStr, ResponseModel.class);
            if (responseModel.isDone() && responseModel.getResponseCode() == 0) {
                AllDeviceModel.getInstance().updateDeviceList(responseModel.getData());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even when the refresh failed, using whatever metadata is already held.
        updateAlarmStatus();

        showLoading(false);
        // Partial failures are still reported after the refresh.
        if (errorText != null)
            showError(errorText);
    }

    /**
     * The status is gray unless a security device is armed (DeviceSecurityAlarm other than 77),
     * which gives green. Its DeviceSecurityStatus 1 gives red and stops the scan, 2 gives yellow,
     * and other positive values change nothing. Values may arrive as text such as "1.0" and are
     * truncated to int.
     */
    public void updateAlarmStatus() {
        List<DeviceModel> devices = AllDeviceModel.getInstance().getSecurityDevices();
        // Example: device A alarm 77 is skipped; B alarm 1, status 2 gives green and then yellow;
        // C alarm 1, status 1 gives red and ends the loop.
        alarmUiStatus = ALARM_GRAY;
        for (int i = 0; i < devices.size(); ++i) {
            Object alarmValueObj = devices.get(i).getMetaData().get("DeviceSecurityAlarm");
            if (alarmValueObj == null || (int) Double.parseDouble(alarmValueObj.toString()) == 77)
                continue;
            // Green is set only from gray, so a later armed device with no status cannot undo an
            // earlier yellow.
            if (alarmUiStatus == ALARM_GRAY)
                alarmUiStatus = ALARM_GREEN;

            Object status = devices.get(i).getMetaData().get("DeviceSecurityStatus");
            Log.d("TagDeviceOr", String.valueOf(status));
            if (status == null || (int) Double.parseDouble(status.toString()) <= 0)
                continue;

            int deviceStatus = (int) Double.parseDouble(status.toString());
            if (deviceStatus == 1) {
                alarmUiStatus = ALARM_RED;
                break;
            } else if (deviceStatus == 2)
                alarmUiStatus = ALARM_YELLOW;
        }
        updateAlarmUiStatus();
    }

    /**
     * true hides the icon and shows the spinner; false does the reverse, always on the UI thread.
     */
    private void showLoading(boolean x) {
        app.getMainActivity().runOnUiThread(() -> {
            app.getMainActivity().getSecurityImageView().setVisibility(x ? View.INVISIBLE : View.VISIBLE);
            app.getMainActivity().getSpinKitView().setVisibility(x ? View.VISIBLE : View.INVISIBLE);
        });
    }

    /**
     * Error toasts show white text on a red background for the long duration.
     */
    private void showError(String text) {
        ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
        ToastUtils.getDefaultMaker().setBgColor(Color.RED);
        ToastUtils.showLong(text);
    }
}
