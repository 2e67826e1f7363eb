/*
 * Sends HTTP requests one at a time from a single background thread that drains a blocking queue
 * filled by addRequest. Each packet becomes a POST when it carries JSON and a GET otherwise, and
 * its reply reaches the packet's callback either raw or as a parsed ResponseModel. Replies with
 * code 4 or 8 trigger a login with the stored credentials; the first rejected request is held in
 * cachedRequest and resent with the new authkey once the login reply arrives. init must run before
 * addRequest, and the enum's one constant holds all of this state.
 */
package com.oblalio.marsus.api;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.callbacks.RequestCallback;
import com.oblalio.marsus.models.RegisterModel;
import com.oblalio.marsus.models.RequestPacket;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserModel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public enum API {

    getApis {
        private OkHttpClient client;
        private LinkedBlockingQueue<RequestPacket> requests;
        private RequestThread requestThread;
        // Read and written only on the worker thread, so it needs no locking; it holds at most one
        // request waiting for a fresh authkey.
        private RequestPacket cachedRequest;


        @Override
        public void init() {

            // Guarded by client, so repeated calls build one client and start one worker thread.
            if (client == null) {
                requests = new LinkedBlockingQueue<>();
                // A timeout in connecting, writing or reading surfaces as an IOException in the
                // worker and fails that packet's callback.
                client = new OkHttpClient.Builder()
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
                requestThread = new RequestThread();
                requestThread.start();
            }
        }

        @Override
        public void addRequest(RequestPacket requestPacket) {
            try {
                // The queue is unbounded, so put does not wait; if the thread is interrupted
                // anyway the packet is dropped and only the trace is printed.
                requests.put(requestPacket);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void cancelRequest() {

        }


        class RequestThread extends Thread {

            private void makeLog(int target, String data) {
                switch (target) {
                    case Constants.TARGET_REPEAT_LOGIN:
                        // The body of these requests carries the login credentials, so it is not logged
                        Log.d("RequestDeviceStatus", "request sent to target " + target);
                        break;
                }
            }

            @Override
            public void run() {
                super.run();

                // The loop does not end on interrupts or runtime exceptions: they are logged at
                // the bottom and the next packet is taken.
                while (true) {
                    try {
                        RequestPacket request = requests.take();
                        RequestCallback callback = request.getCallback();

                        String endPoint = "";
                        // An empty url sends the packet to the default server built from BaseUrl
                        // and Port.
                        if (request.getUrl().isEmpty())
                            endPoint = Constants.BaseUrl + ":" + Constants.Port;
                        else
                            endPoint = request.getUrl();

                        okhttp3.Request requestPacket = null;

                        if (request.getJson() != null) {
                            okhttp3.RequestBody body = okhttp3.RequestBody.create(JSON, request.getJson());
                            requestPacket = new okhttp3.Request.Builder()
                                    .url(endPoint)
                                    .post(body)
                                    .build();
                        } else {
                            requestPacket = new okhttp3.Request.Builder()
                                    .url(endPoint)
                                    .build();
                        }


                        try {
                            callback = request.getCallback();
                            makeLog(request.getTarget(), request.getJson());
                            // Blocking call, so the next queued packet waits until this one and
                            // its callback have finished.
                            Response response = client.newCall(requestPacket).execute();
                            try {
                                String resp = response.body().string();
                                // Code 5 on a login reply stores its authkey here, before the
                                // handling below; a body that parses to null throws here, and the
                                // outer catch only logs it.
                                if (request.getTarget() == Constants.TARGET_REPEAT_LOGIN) {
                                    ResponseModel responseModel = new Gson().fromJson(resp, ResponseModel.class);
                                    if (responseModel.getResponseCode() == 5)
                                        UserModel.getUserInstance().setAuthkey(responseModel.getAuthkey());
                                    Log.d("", "");
                                }
                                // Raw packets get the body text without any code checks or
                                // re-login.
                                if (request.isRawRequest()) {
                                    if (callback != null) {
                                        callback.onResponse(new ResponseModel().setRawResponse(resp));
                                    }
                                } else {
                                    ResponseModel responseModel = null;
                                    // A body Gson cannot parse, or an empty one that parses to
                                    // null, fails the callback; continue still runs the finally
                                    // that closes the response.
                                    try {
                                        responseModel = new Gson().fromJson(resp, ResponseModel.class);
                                        responseModel.setLastRequestPacket(request);
                                    } catch (Exception e) {
                                        if (callback != null) {
                                            callback.onError(e.getMessage(), request.getMetaData());
                                        }
                                        continue;
                                    }

                                    // Codes 4 and 8 queue a fresh login with the stored
                                    // credentials, and this request's callback is not called. Only
                                    // the first rejected request is held for replay.
                                    // A rejected login reply does not queue another login; the
                                    // held request is failed instead.
                                    if (responseModel.getResponseCode() == 4 || responseModel.getResponseCode() == 8) {
                                        if (request.getTarget() == Constants.TARGET_REPEAT_LOGIN) {
                                            if (cachedRequest != null && cachedRequest.getCallback() != null)
                                                cachedRequest.getCallback().onError("Login failed", cachedRequest.getMetaData());
                                            cachedRequest = null;
                                            if (callback != null) {
                                                callback.onResponse(responseModel);
                                            }
                                            continue;
                                        }
                                        if (cachedRequest == null) {
                                            cachedRequest = request;
                                            Log.d("", "");
                                        }
                                        String json = new RegisterModel("authLogin",
                                                UserModel.getUserInstance().getUsername(),
                                                UserModel.getUserInstance().getPass()).toJson();

                                        // The login packet has no callback, so its reply is
                                        // handled only by the TARGET_REPEAT_LOGIN branches.
                                        // Example: request A gets code 4, A is held and a login is
                                        // queued; a done login reply outside 4 and 8 stores the
                                        // key, rewrites A's JSON and queues A again.
                                        RequestPacket rpLogin = new RequestPacket(null);
                                        rpLogin = rpLogin.setJson(json).setTarget(Constants.TARGET_REPEAT_LOGIN);
                                        addRequest(rpLogin);
                                    } else {
                                        // A login reply that is not done (the stored credentials
                                        // are refused) fails the held request too.
                                        if (cachedRequest != null && request.getTarget() == Constants.TARGET_REPEAT_LOGIN && !responseModel.isDone()) {
                                            if (cachedRequest.getCallback() != null)
                                                cachedRequest.getCallback().onError("Login failed", cachedRequest.getMetaData());
                                            cachedRequest = null;
                                        }
                                        // This runs on the first login reply outside codes 4 and 8
                                        // while a request is held. Its
                                        // authkey is stored, written into the held JSON in place
                                        // of the old one, and that request is queued again.
                                        if (cachedRequest != null && request.getTarget() == Constants.TARGET_REPEAT_LOGIN) {
                                            UserModel.getUserInstance().setAuthkey(responseModel.getAuthkey());
                                            JsonElement jsonElement = JsonParser.parseString(cachedRequest.getJson());
                                            // Removing before adding leaves exactly one authkey
                                            // property; the held JSON must be an object or
                                            // getAsJsonObject throws.
                                            jsonElement.getAsJsonObject().remove("authkey");
                                            jsonElement.getAsJsonObject().addProperty("authkey", responseModel.getAuthkey());
                                            String json = jsonElement.toString();
                                            RequestPacket retryPacket = cachedRequest.setJson(json);
                                            addRequest(retryPacket);
                                            cachedRequest = null;
                                        }

                                        // Non-login replies, including failure codes other than 4
                                        // and 8, reach the callback here, and the caller checks
                                        // the code.
                                        if (callback != null) {
                                            callback.onResponse(responseModel);
                                        }
                                    }
                                }
                            } catch (Throwable t) {
                                throw t;
                            } finally {
                                // Closes the body on every path out of the block, including the
                                // continue statements above.
                                if (response != null)
                                    response.close();
                            }
                        } catch (IOException e) {
                            // Covers connection failures and timeouts; the message is fixed, and
                            // the packet's metadata is passed along.
                            if (callback != null) {
                                callback.onError("Please check your network !", request.getMetaData());
                            }
                            e.printStackTrace();
                        }
                    } catch (InterruptedException | RuntimeException e) {
                        Log.d("TagRequestStatus", "Final Exc : " + e.toString());
                    }
                }
            }
        }
    };

    /**
     * Content type given to every JSON POST body the worker builds.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public abstract void init();

    public abstract void addRequest(RequestPacket requestPacket);

    public abstract void cancelRequest();
}
