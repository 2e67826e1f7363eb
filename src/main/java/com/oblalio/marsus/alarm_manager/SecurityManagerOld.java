/*
 * Tracks alarm events from security devices and drives a four-colour security logo on the main
 * activity. addToHistory records an event, plays a sound and posts a notification at most once per
 * 30-second window, turns the logo red and schedules a fall back to yellow, while clicks on the
 * logo cycle the colour. Every change goes through updateAlarmUiStatus, which in gray or green
 * also queues one hub command per security device through sendMessageToHub and the shared API
 * request queue. The history, the newest alarm, the access flag and the handler's single pending
 * timer are shared by these paths.
 */
package com.oblalio.marsus.alarm_manager;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.oblalio.marsus.App;
import com.oblalio.marsus.R;
import com.oblalio.marsus.api.API;
import com.oblalio.marsus.callbacks.RequestCallback;
import com.oblalio.marsus.models.AllDeviceModel;
import com.oblalio.marsus.models.DeviceModel;
import com.oblalio.marsus.models.HubMessageArgumentsModel;
import com.oblalio.marsus.models.HubMessageModel;
import com.oblalio.marsus.models.RequestModel;
import com.oblalio.marsus.models.RequestPacket;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.services.MarsusService;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class SecurityManagerOld {

    /**
     * Set only by init; getInstance returns null and attachService throws until init has run with
     * a non-null app.
     */
    private static SecurityManagerOld instance;
    private App app;
    private Handler handler;

    private static final int ALARM_UI_GRAY = 0;
    private static final int ALARM_UI_GREEN = 1;
    private static final int ALARM_UI_RED = 2;
    private static final int ALARM_UI_YELLOW = 3;
    /**
     * Holds one of the four ALARM_UI_ codes; it picks the logo through securityLogoMap and decides
     * whether updateAlarmUiStatus sends a hub command.
     */
    private int alarmUiStatus;

    private MarsusService service;
    private LinkedHashMap<Integer, Integer> securityLogoMap;

    public static SecurityManagerOld getInstance() {
        return instance;
    }

    public static void init(App app) {
        if (app != null) {
            instance = new SecurityManagerOld();
            instance.initialize(app);
        }
    }

    public static void attachService(MarsusService attachedService) {
        instance.service = attachedService;
    }


    private void initialize(App app) {
        stateHistory = new LinkedList<>();
        this.app = app;
        this.alarmUiStatus = ALARM_UI_GRAY;
        // The no-argument Handler binds to the looper of the thread that calls init, and the
        // delayed task in addToHistory runs there.
        this.handler = new Handler();

        // Initialize logo map for indicating alarm UI Status:
        securityLogoMap = new LinkedHashMap<>();
        // Starts open so the first event after init is recorded and announced.
        alarmAccess = true;
        securityLogoMap.put(ALARM_UI_GRAY, R.drawable.security_gray);
        securityLogoMap.put(ALARM_UI_GREEN, R.drawable.security_green);
        securityLogoMap.put(ALARM_UI_RED, R.drawable.security_red);
        securityLogoMap.put(ALARM_UI_YELLOW, R.drawable.security_yellow);
    }

    private LinkedList<State> stateHistory;


    public LinkedList<State> getStateHistory() {
        return stateHistory;
    }

    /* Add a state to top of History */
    public void addToHistory(State state) {
        Log.e("TagWebSocket", "called addToHistory");
        // Events that arrive while access is closed still turn the logo red and restart the timer
        // below, but they are neither stored nor announced.
        if (alarmAccess) {
            stateHistory.push(state);
            // Newest first; past 50 entries the oldest is dropped, so the list never holds more
            // than 50.
            if (stateHistory.size() > MAX_SECURITY_STATES_LIST)
                stateHistory.pollLast();
            topAlarm = stateHistory.getFirst();
            Log.e("TagWebSocket", "making beep");
            // Closes access until the delayed task reopens it. Example: events at 0 s and 10 s
            // give one sound, the timer restarts at 10 s and reopens access at 40 s, so an event
            // at 50 s sounds again.
            alarmAccess = false;
            // The player releases itself when playback ends.
            MediaPlayer mediaPlayer = MediaPlayer.create(app.getBaseContext(), R.raw.alarm);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
            DeviceModel deviceModel = AllDeviceModel.getInstance().findDeviceByAddress(topAlarm.rfId);
            Log.e("TagWebSocket", "device is null ? " + (deviceModel == null));
            // The notification text is the device name, or empty when no device matches the
            // event's rfId.
            String message = deviceModel != null ? deviceModel.getName() : "";
            Log.e("TagWebSocket", "making notify");
            AlarmManager.makeNotification(message);
        } else {
            Log.e("TagWebSocket", "alarm access is false");
        }

        Log.e("TagWebSocket", "handler is null ? " + (handler == null));
        alarmUiStatus = ALARM_UI_RED;
        updateAlarmUiStatus();
        // Clears any earlier timer so only the newest event's 30-second countdown is pending.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            Log.e("TagWebSocket", "going alarm to yellow status");
            alarmUiStatus = ALARM_UI_YELLOW;
            alarmAccess = true;
            updateAlarmUiStatus();
        }, LAST_ALARM_DETECT_TIMEOUT);
    }

    // This special State show alarm from which device received most recently:
    private boolean alarmAccess;
    private State topAlarm;
    /**
     * 30000 ms; this is both the re-arm delay and the window in which a click on a gray logo shows
     * red.
     */
    private static final long LAST_ALARM_DETECT_TIMEOUT = 60000 / 2;
    private static final int MAX_SECURITY_STATES_LIST = 50;


    // Logo clicked:
    public void onSecurityViewClicked() {

        if (!AllDeviceModel.getInstance().hasSecurityDevices()) {
            ToastUtils.getDefaultMaker().setBgColor(Color.parseColor("#311B92"));
            ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
            ToastUtils.getDefaultMaker().setTextSize(20);
            ToastUtils.showLong("اطلاعاتی از دستگاه امنیتی یافت نشد");
            return;
        }
        // Initial:
        if (topAlarm == null)
            alarmUiStatus = ALARM_UI_GREEN;

            // Logo Click Toggle:
        else if (alarmUiStatus == ALARM_UI_GRAY) {
            // Example: a last alarm 12 s ago gives red, one 45 s ago gives green.
            if (System.currentTimeMillis() - topAlarm.timestamp < LAST_ALARM_DETECT_TIMEOUT)
                alarmUiStatus = ALARM_UI_RED;
            else
                alarmUiStatus = ALARM_UI_GREEN;
        } else {
            // Leaving green, red or yellow for gray cancels the pending timer, so access has to be
            // reopened here instead.
            handler.removeCallbacksAndMessages(null);
            alarmAccess = true;
            alarmUiStatus = ALARM_UI_GRAY;
        }

        updateAlarmUiStatus();
    }

    // Set status and update UI:
    public void updateAlarmUiStatus(int targetStatus) {
        // Any int is accepted; a code outside the four shows the gray image but, being neither red
        // nor yellow, still sends command 76.
        this.alarmUiStatus = targetStatus;
        updateAlarmUiStatus();
    }

    /**
     * Update Alarm Status On UI:
     * Main Logo:
     */
    private void updateAlarmUiStatus() {
        // Without a main activity the logo is not changed and no hub commands are sent.
        if (app.getMainActivity() == null)
            return;
        app.getMainActivity().runOnUiThread(() -> {
            Integer resId = securityLogoMap.get(alarmUiStatus);
            if (resId == null)
                resId = R.drawable.security_gray;
            app.getMainActivity().getSecurityImageView().setImageResource(resId);

            // Send Command to alarm devices in the gray or green UI State:
            if (alarmUiStatus != ALARM_UI_YELLOW && alarmUiStatus != ALARM_UI_RED) {
                // Function code sent to the hub, chosen by the UI state:
                int hubMessageCode = (alarmUiStatus == ALARM_UI_GRAY) ? 77 : 76;

                // This runs on the UI thread, and each device address must parse as an int or
                // parseInt throws there.
                List<DeviceModel> securityDevices = AllDeviceModel.getInstance().getSecurityDevices();

                for (int i = 0; i < securityDevices.size(); i++) {
                    // Send Command to Hub for each security Device:
                    sendMessageToHub(hubMessageCode, Integer.parseInt(securityDevices.get(i).getAddress()));
                }
            }
        });
    }

    public void sendMessageToHub(int functionCode, int destAddress) {
        // Shown before queuing and hidden again by the callback, which runs on the API worker
        // thread.
        showLoading(true);
        HubMessageModel model = new HubMessageModel("f_send_code",
                new HubMessageArgumentsModel(destAddress, functionCode),
                UserHubs.getInstance().getActiveHub().getHubid());

        // The current user's authkey goes into the body; if the server rejects it with code 4 or
        // 8, the API queue logs in again and resends this request with the new key.
        RequestModel requestModel = new RequestModel("SetModuleParamVal", "Bms", "hubSendMsg", model, UserModel.getUserInstance().getAuthkey());
        String json = requestModel.toJson();
        API.getApis.addRequest(new RequestPacket(new RequestCallback() {
            @Override
            public void onResponse(ResponseModel responseModel) {
                showLoading(false);
                // Any nonzero response code counts as failure.
                if (responseModel.getResponseCode() != 0)
                    showError("انجام نشد");
            }

            @Override
            public void onError(Object... objects) {
                showLoading(false);
                showError("انجام نشد");
            }
        }).setJson(json));
    }


    // Show Loading view:
    private void showLoading(boolean status) {
        // Needs a main activity; the spinner and the logo swap visibility so that only one of them
        // shows.
        app.getMainActivity().runOnUiThread(() -> {
            app.getMainActivity().getSecurityImageView().setVisibility(status ? View.INVISIBLE : View.VISIBLE);
            app.getMainActivity().getSpinKitView().setVisibility(status ? View.VISIBLE : View.INVISIBLE);
        });
    }


    private void showError(String message) {
        ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
        ToastUtils.getDefaultMaker().setBgColor(Color.RED);
        ToastUtils.showLong(message);
    }


    /**
     * One recorded alarm event; timestamp is compared with System.currentTimeMillis, so it holds
     * epoch milliseconds.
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

}
