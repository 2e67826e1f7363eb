/*
 * Request callback that copies the authkey from any response it receives into the current user and
 * ignores errors. getInstance creates the single instance on first use with a main-looper handler,
 * and resetInstance makes the next call create a fresh one.
 */
package com.oblalio.marsus.api;

import android.os.Handler;
import android.os.Looper;

import com.oblalio.marsus.callbacks.RequestCallback;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserModel;

public class LoginHandler implements RequestCallback {

    private Handler handler;
    private RequestCallback callback;
    private static LoginHandler instance;

    public static LoginHandler getInstance() {
        if (instance == null) {
            try {
                instance = new LoginHandler();
                instance.handler = new Handler(Looper.getMainLooper());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    @Override
    public void onResponse(ResponseModel response) {
        UserModel.getUserInstance().setAuthkey(response.getAuthkey());
    }

    @Override
    public void onError(Object... errors) {

    }

}
