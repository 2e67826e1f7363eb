/*
 * Service that keeps an OkHttp WebSocket to the server alive and routes each server reply, by its
 * command name, to a public handler method that subclasses override. createWebSocket opens the
 * socket, and the listener's onOpen logs in, using cached credentials over the socket or the HTTP
 * API as a fallback. The authLogin reply with code 10, and each successful hello reply, arm a
 * 20-second ping and a 60-second idle close. Both timers run on main-looper handlers. On close or
 * failure the timers are cancelled and a reconnect is queued 3 s later, as long as the reconnect
 * flag set by createWebSocket still holds. onDestroy clears that flag, closes the socket and
 * discards the handlers, so nothing may schedule work after it.
 */
package com.oblalio.marsus.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.google.gson.JsonObject;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.api.API;
import com.oblalio.marsus.callbacks.RequestCallback;
import com.oblalio.marsus.models.RegisterModel;
import com.oblalio.marsus.models.RequestPacket;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.receivers.AlarmBroadCast;

import java.lang.reflect.Method;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class BaseService extends Service implements RequestCallback {

    /**
     * 1000 is the WebSocket normal-closure status code.
     */
    public static final int NORMAL_CLOSURE_STATUS = 1000;
    private OkHttpClient client;
    private WebSocket websocket;
    /**
     * Replaced with a new listener on every createWebSocket, so it always belongs to the latest
     * socket.
     */
    public EchoWebSocketListener listener;

    private String hello;

    private AlarmBroadCast alarmBroadCast;

    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    private boolean isAlarmRegistered;
    /**
     * Reassigned on every dispatched response, so it is true only while the last response's
     * command was authLogin.
     */
    public boolean isAuthLogin;

    /**
     * True from createWebSocket until onDestroy; onFailure and onClosing reconnect only while it is
     * true.
     */
    private boolean reconnect;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private Handler disconnectHandler;
    private Handler reconnectHandler;
    private Handler pingHandler;

    /**
     * The hello payload built here is the ping body. Creating all three handlers on the main
     * looper means the timers fire on the main thread, even when they are armed from OkHttp's
     * listener thread.
     */
    private void init() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("command","hello");
        hello = jsonObject.toString();
        disconnectHandler = new Handler(Looper.getMainLooper());
        reconnectHandler = new Handler(Looper.getMainLooper());
        pingHandler = new Handler(Looper.getMainLooper());
    }

    public BaseService getBaseService() {
        return this;
    }

    /**
     * Each reconnect builds a brand-new client and socket instead of reusing the old ones.
     */
    private Runnable reconnectRunnable = this::createWebSocket;
    private Runnable pingRunnable = this::sendPing;
    private Runnable disconnectRunnable = this::closeWebSocket;


    @Override
    public void onDestroy() {
        // Cleared before the close below, so the onClosing that this close triggers does not queue
        // a reconnect.
        reconnect = false;
        Log.e("TagWebSocket", "onDestroy::Base");
        if (websocket != null) // not yet opened when the service stops within its first 3 s
            websocket.close(NORMAL_CLOSURE_STATUS, null);
        // Passing true also nulls the handler fields, so the start methods cannot be used after
        // this point.
        stopPingHandler(true);
        stopReconnectHandler(true);
        stopDisconnectHandler(true);
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets a one-shot wake-up alarm on the elapsed-time clock 10 s ahead; for example,
     * elapsedRealtime 50,000 ms makes it fire at 60,000. Request code 0 with the same intent
     * yields the same PendingIntent, so a repeat call replaces the pending alarm.
     */
    public void makeAlarm() {
        alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(BaseService.this, AlarmBroadCast.class);
        alarmIntent = PendingIntent.getBroadcast(BaseService.this, 0, intent, 0);
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 10 * 1000, alarmIntent);
    }

    @Override
    public void onResponse(ResponseModel data) {
        // The command arrives either as a plain string or as a JSON structure. In the second case
        // its text is parsed and the "command" field is taken; for example, {"command":"hello"}
        // gives "hello".
        String command = data.getCommand().toString();
        if (!(data.getCommand() instanceof String))
            command = JsonUtils.getString(command, "command");


        boolean periphData = command.equalsIgnoreCase("periphData");
        isAuthLogin = command.equalsIgnoreCase("authLogin");
        boolean isHello = command.equalsIgnoreCase("hello");
        boolean isDlData = command.equalsIgnoreCase("DlData");
        boolean isHubRegister = command.equalsIgnoreCase("hubRegister");

        // Only these five command names are dispatched; any other reply is dropped silently.
        if (!periphData && !isAuthLogin && !isHello && !isHubRegister && !isDlData) {
            return;
        }
        // dispatch to the public method named after the command
        try {
            // getClass returns the runtime subclass, so its overrides are found. The match is
            // case-sensitive: "PeriphData" passes the equalsIgnoreCase check above, but getMethod
            // then throws NoSuchMethodException, which is caught below.
            Method method = this.getClass().getMethod(command, ResponseModel.class);
            // Any exception thrown inside a handler is wrapped by invoke and caught below, so it
            // never reaches the socket listener.
            method.invoke(this, data);
            Log.e("TagWebSocket", "calling : " + command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same authLogin payload through the HTTP request queue. Because this service is the
     * callback, the reply returns through onResponse and is dispatched exactly like a socket
     * reply.
     */
    public void loginViaApi() {
        RegisterModel use = new RegisterModel("authLogin",
                UserModel.getUserInstance().getUsername(),
                UserModel.getUserInstance().getPass());
        String json = use.toJson();
        Log.e("TagWebSocket", "loginViaApi");
        RequestPacket packet = new RequestPacket(this).
                setJson(json);
        API.getApis.addRequest(packet);
    }

    public void loginViaWebSocket(){
        // If the cached user cannot be loaded, the login goes over HTTP and nothing is sent on the
        // socket.
        if(!UserModel.getUserInstance().loadUserFromCache()){
            Log.e("TagWebSocket", "User load failed, signing with api");
            loginViaApi();
            return;
        }
        RegisterModel use = new RegisterModel("authLogin",
                UserModel.getUserInstance().getUsername(),
                UserModel.getUserInstance().getPass());
        String json = use.toJson();
        Log.e("TagWebSocket", "UserData");
        sendToWebSocket(json);
    }

    /**
     * Code 1 retries the login over HTTP. Code 5 stores the returned metadata and authkey, then
     * sends the login over the socket again. Code 10 means logged in and arms the ping and idle
     * timers. Any other code is ignored.
     */
    public void authLogin(ResponseModel data) {
        if (data.getResponseCode() == 1) {
            Log.e("TagWebSocket", "auth failed");
            loginViaApi();
        } else if (data.getResponseCode() == 5) {
            UserModel.getUserInstance()
                    .setMetaData(data.getMetadata())
                    .setAuthkey(data.getAuthkey())
                    .save();
            loginViaWebSocket();
        } else if (data.getResponseCode() == 10) {
            startPingHandler();
            resetDisconnectHandler();
        }
    }

    public void hubRegister(ResponseModel data){

    }
    public void DlData(ResponseModel data){

    }

    public void periphData(ResponseModel data) {

    }
    public void weatherData(ResponseModel data){

    }

    /**
     * Keep-alive cycle: each good reply re-arms the idle close 60 s ahead and schedules the next
     * ping 20 s ahead. If replies stop, no further ping is scheduled, and the socket closes 60 s
     * after the last reply, which leads to a reconnect through onClosing.
     */
    public void hello(ResponseModel responseModel) {
        if (responseModel.isDone() && responseModel.getResponseCode() == 0) {
            resetDisconnectHandler();
            startPingHandler();
        }
    }


    /**
     * With set false the handler is kept for reuse; with true it is discarded for good.
     */
    private void stopDisconnectHandler(boolean set) {
        if (disconnectHandler != null) {
            disconnectHandler.removeCallbacksAndMessages(null);
            if(set){
                disconnectHandler = null;
            }
        }
    }

    private void stopReconnectHandler(boolean set) {
        if (reconnectHandler != null) {
            reconnectHandler.removeCallbacksAndMessages(null);
            if(set){
                reconnectHandler = null;
            }
        }
    }

    private void stopPingHandler(boolean set) {
        if (pingHandler != null) {
            pingHandler.removeCallbacksAndMessages(null);
            if(set){
                pingHandler = null;
            }
        }
    }

    private void startReconnecting() {
        // Removing first keeps at most one reconnect queued, however many close or failure events
        // arrive.
        reconnectHandler.removeCallbacksAndMessages(null);
        reconnectHandler.postDelayed(reconnectRunnable, 3000);
    }

    private void startPingHandler() {
        // One-shot post; the next ping depends on the hello reply arriving.
        pingHandler.removeCallbacksAndMessages(null);
        pingHandler.postDelayed(pingRunnable, 20000);
    }

    private void resetDisconnectHandler() {
        disconnectHandler.removeCallbacksAndMessages(null);
        // Each call pushes the deadline back, so the close happens only after 60 s without a
        // reset.
        disconnectHandler.postDelayed(disconnectRunnable, 60000);
    }

    private void closeWebSocket() {
        // Closes gracefully; once the peer answers, onClosing runs and queues a reconnect.
        websocket.close(NORMAL_CLOSURE_STATUS, null);
    }
    private void sendPing(){
        websocket.send(hello);
    }

    /**
     * The flag is set here so that later close or failure events know they should reconnect.
     */
    public void createWebSocket() {
        reconnect = true;
        Log.e("TagWebSocket", "onCreateWebSocket");
        Request request = new Request.Builder().url(Constants.BaseUrl + ":" + Constants.WebsocketPort).build();
        listener = new EchoWebSocketListener();
        client = new OkHttpClient();
        websocket = client.newWebSocket(request, listener);
        // Shutting down the dispatcher's executor lets the connection attempt already submitted
        // run on, but the client accepts no further calls, which is why each reconnect builds a
        // new client.
        client.dispatcher().executorService().shutdown();
    }

    public void sendToWebSocket(String text) {
        // OkHttp queues the text and returns false without sending when the socket is closing or
        // closed.
        websocket.send(text);
    }

    /**
     * Hook for subclasses, called by the listener after login is sent.
     */
    public void onOpen(WebSocket webSocket, Response response) {
    }

    public void onMessage(WebSocket webSocket, String text) {

    }

    public  void onError(Object... args){}


    public void onMessage(WebSocket webSocket, ByteString bytes) {

    }

    /**
     * Inner class, so its callbacks run on OkHttp's thread but reach the service's fields and
     * timers.
     */
    public class EchoWebSocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Log.e("TagWebSocket", "onOpen");
            // Login is sent first; its reply is what arms the ping and idle timers.
            loginViaWebSocket();
            BaseService.this.onOpen(webSocket, response);
            // Cancels a reconnect or idle close left over from the previous connection, while
            // keeping the handlers for later use.
            stopReconnectHandler(false);
            stopDisconnectHandler(false);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Log.e("TagWebSocket", "onMessage : " + text);
            try {
                // A reply that Gson cannot parse is logged and dropped; the socket stays open.
                ResponseModel responseModel = GsonUtils.fromJson(text, ResponseModel.class);
                onResponse(responseModel);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            BaseService.this.onMessage(webSocket, bytes);
            Log.e("TagWebSocket", "onMessage : " + bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Log.e("TagWebSocket", "onClosed , reason : " + reason + " , code : " + code);
            // Answers the peer's close, halts the ping and idle timers, then queues a reconnect
            // unless the service is stopping (its own close in onDestroy ends here too).
            webSocket.close(NORMAL_CLOSURE_STATUS, null);
            stopPingHandler(false);
            stopDisconnectHandler(false);
            if (reconnect)
                startReconnecting();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // No reconnect is queued here; onClosing has already done that.
            super.onClosed(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // Once the service is stopping, failures are ignored entirely.
            if (reconnect) {
                webSocket.close(NORMAL_CLOSURE_STATUS, null);
                Log.e("TagWebSocket", "onFailed . is response null ?  " + (response == null) + " , cause : " + t.toString());
                stopPingHandler(false);
                stopDisconnectHandler(false);
                startReconnecting();
            }
        }
    }

}
