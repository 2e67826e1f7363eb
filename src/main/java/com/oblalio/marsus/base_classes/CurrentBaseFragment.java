/*
 * Base page that both sends the app's JSON requests and receives their replies. Request helpers
 * build a RequestModel or similar packet and queue it through API.getApis, with this page as the
 * callback unless another is given; most wrap their payload as a SetModuleParamVal to MODULE_DATA.
 * onResponse then picks the handler by reflection, so a reply for param hubList lands in
 * hubList(ResponseModel), and anything without a matching public method falls to handleErrors. The
 * one dialog field is shared by onError, showMessage and closeDialog, and each new dialog
 * dismisses the one before. Navigation and toolbar calls are forwarded to the main activity.
 */
package com.oblalio.marsus.base_classes;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.ErrorCodes;
import com.oblalio.marsus.R;
import com.oblalio.marsus.ResponseCode;
import com.oblalio.marsus.api.API;
import com.oblalio.marsus.callbacks.GlobalCallback;
import com.oblalio.marsus.callbacks.RequestCallback;
import com.oblalio.marsus.models.HubMessageModel;
import com.oblalio.marsus.models.LogPacketModel;
import com.oblalio.marsus.models.RegisterModel;
import com.oblalio.marsus.models.RequestModel;
import com.oblalio.marsus.models.RequestPacket;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserHubs;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.page_all_devices.FragmentHubDevices;
import com.oblalio.marsus.services.MarsusService;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Base of the app's pages. Server replies come back to the public method named after the reply's
 * command (or its param for Set/GetModuleParamVal), which the pages override. Each page's X_
 * subclass inflates its own layout and reposts these callbacks on the main thread.
 */
public class CurrentBaseFragment extends BaseFragment implements RequestCallback, GlobalCallback {
    /**
     * Module name put in every SetModuleParamVal request built here, including
     * requestAddDummyHub's, and in the alarm time-out GetModuleParamVal request.
     */
    private static final String MODULE_DATA = "Bms";
    /**
     * The one dialog this page holds: onError's retry prompt and showMessage each replace it, and
     * closeDialog clears it.
     */
    private AlertDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Service messages (time ticks, hub registration) go to the page on screen.
        getApp().setBaseFragmant(this);
    }

    // ---------------------------------------------------------------- replies

    @Override
    public void onResponse(ResponseModel response) {
        // Picks the handler name. A string command is used as is, except a Set/GetModuleParamVal
        // reply with a param, which uses the param: command SetModuleParamVal with param
        // deviceList calls deviceList(ResponseModel).
        String name = null;
        Object command = response.getCommand();
        if (command instanceof String) {
            name = (String) command;
            if (name.endsWith("ModuleParamVal") && response.getParam() != null)
                name = response.getParam();
        } else if (command != null) {
            // A command given as an object is turned back into JSON, and its own command field is
            // taken as the name.
            name = com.blankj.utilcode.util.JsonUtils.getString(com.blankj.utilcode.util.GsonUtils.toJson(command), "command");
        }
        // getMethod finds only public methods, inherited ones included, that take exactly a
        // ResponseModel. A null name, an unknown name or an exception thrown inside the handler
        // all end in handleErrors with the same response.
        try {
            Method method = getClass().getMethod(name, ResponseModel.class);
            method.invoke(this, response);
        } catch (Exception e) {
            handleErrors(response);
        }
    }

    /**
     * errors: the message (or the array a RequestCallback got), then whether to offer a retry,
     * then whether the retry dialog may be dismissed.
     */
    @Override
    public void onError(Object... errors) {
        // Hides the progress indicator before the isAdded check, so it goes away even when the
        // page is already detached.
        showPg(false);
        if (!isAdded()) return;
        Object first = errors.length > 0 ? errors[0] : null;
        // A RequestCallback may pass its errors as one array, whose first element is unwrapped:
        // onError(new Object[]{"Timeout"}) shows Timeout. A non-string first value, or none at
        // all, gives the default network message.
        if (first instanceof Object[])
            first = ((Object[]) first).length > 0 ? ((Object[]) first)[0] : null;
        String message = first instanceof String ? (String) first : "Please check your network !";
        // Without Boolean.TRUE as the second argument, the error is only shown through the
        // activity. With it, a dialog offers a retry that calls onRetry.
        boolean retry = errors.length > 1 && Boolean.TRUE.equals(errors[1]);
        if (!retry) {
            showError(message);
            return;
        }
        if (dialog != null) dialog.dismiss(); // not closeDialog(): the X_ posts it, so it would close the new one
        // The dialog may be cancelled only when the third argument is Boolean.TRUE; otherwise the
        // user can only tap retry.
        dialog = new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setCancelable(errors.length > 2 && Boolean.TRUE.equals(errors[2]))
                .setPositiveButton(R.string.retry, (d, which) -> onRetry())
                .show();
    }

    /**
     * Default for replies with no handler and for handlers that fail. It hides progress and
     * returns quietly for a null reply or a page with no context. Otherwise the server's message
     * is shown when it is non-empty, and if not, the response code goes to
     * ErrorCodes.errorHandling.
     */
    public void handleErrors(ResponseModel model) {
        showPg(false);
        if (model == null || getContext() == null) return;
        if (model.getResponseMsg() != null && !model.getResponseMsg().isEmpty())
            showError(model.getResponseMsg());
        else
            ErrorCodes.errorHandling(model.getResponseCode(), getContext());
    }

    /**
     * Called from the retry button of onError's dialog; pages override it to act on the retry.
     */
    public void onRetry() {
    }

    /**
     * Called when the positive button of showMessage's dialog is tapped; the negative button has
     * no listener and only closes the dialog.
     */
    public void onDialogBtnOk() {
    }

    /**
     * isSuccess picks only the icon. A null btnPos falls back to the ok string, and a null btnNeg
     * leaves out the second button. Nothing is shown if the page is not attached.
     */
    public void showMessage(boolean isSuccess, String message, String title, String btnPos, String btnNeg, boolean isCancelable) {
        if (!isAdded()) return;
        if (dialog != null) dialog.dismiss(); // not closeDialog(): the X_ posts it, so it would close the new one
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setIcon(isSuccess ? R.drawable.ic_notifications_active : R.drawable.ic_warning_black)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setPositiveButton(btnPos != null ? btnPos : getString(R.string.ok), (d, which) -> onDialogBtnOk());
        if (btnNeg != null) builder.setNegativeButton(btnNeg, null);
        dialog = builder.show();
    }

    /**
     * The field is cleared even when the dialog has already closed, so the next dialog starts from
     * null.
     */
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    @Override
    public void onCallbackMessage(Object... data) {
        // data[0] is the message code; only the weather and time codes are handled, and any other
        // is ignored. The time value in data[1] reaches onTimeChanged as the only element of
        // dateParts, because an argument of static type Object is wrapped into a new array.
        int code = (int) data[0];
        if (code == CallBack_OnWeatherUpdated) onWeatherUpdated();
        else if (code == CallBack_OnTimeChanged) onTimeChanged(data[1]);
    }

    public void onWeatherUpdated() {
    }

    public void onTimeChanged(Object... dateParts) {
    }

    public void onGranted(List<String> granted) {
    }

    public void onDenied(List<String> denied, List<String> neverAskAgain) {
    }

    public boolean isBackspaceSupport() {
        return true;
    }

    public void connectWiFi(String ssid, String pass) {
    }

    public void onWiFiResult(boolean isConnected) {
    }

    /**
     * Reply handlers, one per command or module param. Each is empty here and reached only through
     * onResponse's reflection, so a page's override must stay public and keep this exact
     * signature.
     */
    public void authUserInfo(ResponseModel model) {
    }

    public void authLogin(ResponseModel model) {
    }

    public void authLogout(ResponseModel model) {
    }

    public void authModifyUser(ResponseModel model) {
    }

    public void authRegister(ResponseModel model) {
    }

    public void authRegisterVerify(ResponseModel model) {
    }

    public void authRegisterResend(ResponseModel model) {
    }

    public void authChangePassword(ResponseModel model) {
    }

    public void authResetPasswordCode(ResponseModel model) {
    }

    public void authResetPasswordVerify(ResponseModel model) {
    }

    public void authResetPasswordByPhone(ResponseModel model) {
    }

    public void authResetPasswordVerifyByPhone(ResponseModel model) {
    }

    public void hubList(ResponseModel model) {
    }

    public void hubRemove(ResponseModel model) {
    }

    public void hubRename(ResponseModel model) {
    }

    public void hubSendMsg(ResponseModel model) {
    }

    public void deviceList(ResponseModel model) {
    }

    public void deviceStatus(ResponseModel model) {
    }

    public void addDevice(ResponseModel model) {
    }

    public void removeDevice(ResponseModel model) {
    }

    public void renameDevice(ResponseModel model) {
    }

    public void bindDevice(ResponseModel model) {
    }

    public void secalarmdismiss(ResponseModel model) {
    }

    public void secalarmtimeout(ResponseModel model) {
    }

    public void serverport(ResponseModel model) {
    }

    public void getSystemParams(ResponseModel model) {
    }

    public void city_list(ResponseModel model) {
    }

    public void weatherData(ResponseModel model) {
    }

    public void addShareDevice(ResponseModel model) {
    }

    public void removeShareDevice(ResponseModel model) {
    }

    public void shareDeviceList(ResponseModel model) {
    }

    public void device_log_report(ResponseModel model) {
    }

    public void hub_log_report(ResponseModel model) {
    }

    public void SysLogReport(ResponseModel model) {
    }

    // ---------------------------------------------------------------- requests

    private String authkey() {
        // Read at each call, so a key replaced after a re-login is used by the next request.
        return UserModel.getUserInstance().getAuthkey();
    }

    /**
     * Every request here goes through the API queue; the given callback gets the reply.
     */
    private void send(String json, RequestCallback callback) {
        API.getApis.addRequest(new RequestPacket(callback).setJson(json));
    }

    private void send(String json) {
        send(json, this);
    }

    /**
     * Sends val as the value of param in a SetModuleParamVal request to MODULE_DATA. The reply
     * comes back under param's name, so requestHubList's answer reaches hubList.
     */
    private void sendToModule(String param, Object val) {
        send(new RequestModel("SetModuleParamVal", MODULE_DATA, param, val, authkey()).toJson());
    }

    private String activeHubId() {
        return UserHubs.getInstance().getActiveHub().getHubid();
    }

    public void requestLogin(boolean repeat, String registerJson) {
        // registerJson is sent as given. The packet's target is TARGET_REPEAT_LOGIN for a repeated
        // login and 0 otherwise.
        API.getApis.addRequest(new RequestPacket(this).setJson(registerJson)
                .setTarget(repeat ? Constants.TARGET_REPEAT_LOGIN : 0));
    }

    public void requestTestLogin() {
        // Logs in with the username and password UserModel holds, sent as a first login, not a
        // repeated one.
        requestLogin(false, new RegisterModel("authLogin", UserModel.getUserInstance().getUsername(),
                UserModel.getUserInstance().getPass()).toJson());
    }

    public void resendCode(String username) {
        send(RequestModel.getResetPassCodeModel("authRegisterResend", username).toJson());
    }

    public void requestChangePass(String newPass, String oldPass) {
        send(RequestModel.getChangePassModel("authChangePassword", newPass, oldPass,
                UserModel.getUserInstance().getUsername(), authkey()).toJson());
    }

    public void requestResetPassCode(String username) {
        // A null username falls back to the signed-in user's.
        send(RequestModel.getResetPassCodeModel("authResetPasswordCode",
                username != null ? username : UserModel.getUserInstance().getUsername()).toJson());
    }

    public void requestResetPassCode2(String phone) {
        send(RequestModel.getResetPassCodeModel2("authResetPasswordByPhone", phone).toJson());
    }

    public void requestResetPassVerify(String code, String newPass, String username) {
        send(RequestModel.getResetPassVerifyCodeModel("authResetPasswordVerify",
                username != null ? username : UserModel.getUserInstance().getUsername(), code, newPass).toJson());
    }

    public void requestResetUsernameVerify(String code, String phone, String newPass) {
        send(RequestModel.getResetUsernameVerifyCodeModel("authResetPasswordVerifyByPhone", phone, code, newPass).toJson());
    }

    public void addMetaData(Object meta, RequestCallback callback) {
        // The reply goes to the given callback rather than to this page.
        send(new RequestModel(UserModel.getUserInstance().getUsername(), "authModifyUser", authkey(), meta).toJson(), callback);
    }

    public void requestCitylist(String lang, String hash) {
        // The value is {lang, hash} built by makeVal; the two fields between the command and the
        // value are left null.
        send(new RequestModel("city_list", null, null, makeVal("lang", lang, "hash", hash), authkey()).toJson());
    }

    public void requestGetPort() {
        send(new RequestModel("serverport", authkey()).toJson());
    }

    public void requestGetWebsocketPort() {
        send(new RequestModel("getSystemParams", authkey()).toJson());
    }

    public void requestHubList() {
        sendToModule("hubList", "");
    }

    public void requestDeviceList(String hubId) {
        sendToModule("deviceList", new HubMessageModel().setHubid(hubId));
    }

    public void requestAddDummyHub(String hubName, RequestCallback callback) {
        // Same shape as sendToModule, but answered to the given callback instead of this page.
        send(new RequestModel("SetModuleParamVal", MODULE_DATA, "addDummyHub", makeVal("hubname", hubName), authkey()).toJson(), callback);
    }

    public void requestdelethub(JsonObject val) {
        sendToModule("hubRemove", val);
    }

    public void requestRenameHub(String newName, String hubId) {
        sendToModule("hubRename", makeVal("hubid", hubId, "hubname", newName));
    }

    public void requestAddDevice(String type, String name, String locationName) {
        // The device is added to the hub marked active in UserHubs, not to a hub the caller names.
        sendToModule("addDevice", new HubMessageModel().setHubid(activeHubId())
                .setDeviceType(type).setName(name).setLocationName(locationName));
    }

    public void requestRenameDevice(String address, String name, String locationName, String hubId) {
        sendToModule("renameDevice", new HubMessageModel().setHubid(hubId).setAddress(address)
                .setName(name).setLocationName(locationName));
    }

    public void requestRmDevice(String address, String hubId) {
        sendToModule("removeDevice", new HubMessageModel().setHubid(hubId).setAddress(address));
    }

    public void requestBindDevice(String address, String hubId) {
        sendToModule("bindDevice", new HubMessageModel().setHubid(hubId).setAddress(address));
    }

    public void requestDeviceStatus(HubMessageModel message) {
        sendToModule("deviceStatus", message);
    }

    public void sendMessageToHub(HubMessageModel message) {
        sendToModule("hubSendMsg", message);
    }

    public void requestDismissAlarm(String deviceAddress) {
        sendToModule("secalarmdismiss", makeVal("hubid", activeHubId(), "address", deviceAddress));
    }

    public void requestgetAlarmTimeOut() {
        // A read request. Its reply carries param secalarmtimeout, so it reaches the same
        // secalarmtimeout handler as requestSetAlarmTimeOut's reply.
        send(new RequestModel("GetModuleParamVal", MODULE_DATA, "secalarmtimeout", authkey()).toJson());
    }

    public void requestSetAlarmTimeOut(String seconds) {
        sendToModule("secalarmtimeout", seconds);
    }

    public void requestAdd_DeviceShare(String phone, String address, String hubId, boolean control) {
        JsonObject val = makeVal("mobile", phone, "address", address, "hubid", hubId);
        // makeVal stores only strings, so the control flag is added afterwards as a JSON boolean.
        val.addProperty("control", control);
        sendToModule("addShareDevice", val);
    }

    public void requestRemoveSHaredUser(JsonObject val) {
        sendToModule("removeShareDevice", val);
    }

    public void requestDeviceLog(long start, long end, List<String> deviceIds, List<String> logTypes) {
        // Device logs are filtered by device_id and hub logs below by hub_macaddress; both take
        // the same time range and log types.
        sendToModule("device_log_report", new LogPacketModel().setStart_time(start).setEnd_time(end)
                .setDevice_id(deviceIds).setLog_type(logTypes));
    }

    public void requestHubLog(long start, long end, List<String> hubIds, List<String> logTypes) {
        sendToModule("hub_log_report", new LogPacketModel().setStart_time(start).setEnd_time(end)
                .setHub_macaddress(hubIds).setLog_type(logTypes));
    }

    public void getWeather(JsonObject val) {
        sendToModule("weatherData", val);
    }

    /**
     * Posts the set-up packet to the hub's own access point.
     */
    public void updateHub(String json, String url, RequestCallback callback) {
        // setUrl sends this packet to the given url, and the reply goes to callback, not to this
        // page.
        API.getApis.addRequest(new RequestPacket(callback).setJson(json).setUrl(url));
    }

    public JsonObject makeVal(String... keyValues) {
        // Reads its arguments as key, value pairs: makeVal("hubid", "h1", "hubname", "Home") gives
        // {"hubid":"h1","hubname":"Home"}. The loop stops before an unpaired last key, so an odd
        // count drops it; no arguments give an empty object.
        JsonObject val = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2)
            val.addProperty(keyValues[i], keyValues[i + 1]);
        return val;
    }

    // ---------------------------------------------------------------- navigation and toolbar

    public void showFragment(CurrentBaseFragment fragment) {
        showFragment(fragment, false);
    }

    public void showFragment(CurrentBaseFragment fragment, boolean back) {
        // Does nothing when the page is not attached to the main activity; back is passed through
        // unchanged.
        if (getMainActivity() != null) getMainActivity().showFragment(fragment, back);
    }

    public void showMainPage() {
        // The hub devices page, opened with a null argument and without the back flag, serves as
        // the main page.
        showFragment(FragmentHubDevices.newInstance(null));
    }

    public void showToolbar(boolean show) {
        getMainActivity().showToolbar(show);
    }

    public void showToolbarItems(int... ids) {
        getMainActivity().showToolbarItemsById(ids);
    }

    public void showAllToolbarItems(int visibility) {
        getMainActivity().showAllToolbarItems(visibility);
    }

    public void showWeather(boolean show) {
        getMainActivity().showWeather(show);
    }

    public void showError(String message) {
        if (getMainActivity() != null) getMainActivity().showError(message);
    }

    public void showNotFoundActivatedHub() {
        // Warning icon, default ok button, no title, and the dialog can be cancelled.
        showMessage(false, getString(R.string.no_activated_hub_found), null, null, null, true);
    }

    public MarsusService getService() {
        return getApp().getService();
    }

    public boolean isWiFiConnectedToNetwork() {
        return getMainActivity().isWiFiConnectedToNetwork();
    }

    public String getCodeText(int code) {
        // Linear search of ResponseCode: the first entry with this code wins, and an unknown code
        // gives an empty string.
        for (ResponseCode responseCode : ResponseCode.values())
            if (responseCode.getCode() == code) return responseCode.getCodeText();
        return "";
    }

    public String getAppName() {
        String name = getString(R.string.app_name);
        try {
            // Gives the app name, a space and the package's versionName; any failure reading the
            // package info gives the name alone.
            return name + " " + getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return name;
        }
    }
}
