/*
 * Provides a test screen that fires server API requests from buttons and shows each reply as raw
 * text in a dialog. The subclass binds the buttons, then calls afterView, which wires them to
 * onClick. onClick turns the progress indicator on and calls an inherited request helper. The
 * reply comes back through onResponse or onError, and both turn the indicator off. The address
 * field supplies the value for the bind and remove requests.
 */
package com.oblalio.marsus.page_api_tests;

import Views.EditText;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.oblalio.marsus.GlobalVariables;
import com.oblalio.marsus.R;
import com.oblalio.marsus.base_classes.CurrentBaseFragment;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserModel;

import java.util.List;

public class FragmentApiTests extends CurrentBaseFragment implements View.OnClickListener {

    /**
     * Builds the subclass FragmentApiTests_ rather than this class, because only that subclass
     * binds the views and calls afterView; a bare instance would leave btns null.
     */
    public static FragmentApiTests newInstance(Bundle b) {
        FragmentApiTests f = new FragmentApiTests_();
        f.setArguments(b);
        return f;
    }

    EditText command;
    EditText metaData;
    EditText address;
    List<Button> btns;

    @Override
    public void onStart() {
        super.onStart();
        // Each start repoints the shared GlobalVariables.URL at a fixed test server, and nothing
        // here restores the old value when the screen goes away.
        GlobalVariables.URL = "http://api-server.example:9090";
    }

    public void afterView() {
        // btns is filled by onViewChanged just before this runs; every button found gets this
        // fragment as its listener, and onClick tells them apart by view id.
        for (int i = 0; i < btns.size(); i++) {
            btns.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids without a case, such as send_message, do nothing. Bind and remove fire, and show
        // progress, only when the address field has data, so an empty field leaves no progress
        // indicator waiting for a reply.
        switch (view.getId()) {
            case R.id.add_devices:
                showPg(true);
                requestAddDevice(null, null, null);
                break;
            case R.id.bind:
                if (hasEditTextData(address)) {
                    showPg(true);
                    requestBindDevice(address.getText().toString(), "");
                }
                break;
            case R.id.list_devices:
                showPg(true);
                requestDeviceList("");
                break;
            case R.id.list_hubs:
                showPg(true);
                requestHubList();
                break;
            case R.id.login:
                showPg(true);
                requestTestLogin();
                break;
            case R.id.rm_devices:
                if (hasEditTextData(address)) {
                    showPg(true);
                    requestRmDevice(address.getText().toString(), "");
                }
                break;
        }
    }

    @Override
    public void authLogin(ResponseModel model) {
        super.authLogin(model);
        // Runs after the base handling so the auth key from the login reply is stored on the
        // shared user instance.
        UserModel.getUserInstance().setAuthkey(model.getAuthkey());
    }

    @Override
    public void onResponse(ResponseModel model) {
        super.onResponse(model);
        showPg(false);
        // Gson serializes whatever payload the reply carries so its shape is visible in the
        // dialog; each reply field goes on its own line below.
        String data = new Gson().toJson(model.getData());
        String message = "isDone " + model.isDone() + "\n";
        message += "command " + model.getCommand().toString() + "\n";
        message += "responseCode " + model.getResponseCode() + "\n";
        message += "responseMessage " + model.getResponseMsg() + "\n";
        message += "methodName" + model.getMethodName() + "\n";
        message += "data " + data + "\n";
        new AlertDialog.Builder(getContext()).setMessage(message).show();
    }

    @Override
    public void onError(Object... args) {
        super.onError(args);
        showPg(false);
    }
}
