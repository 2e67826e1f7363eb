/*
 * Builds request bodies for server commands and turns them into JSON with Gson. Constructors and
 * static factories each fill a different set of fields, and Gson leaves out the ones that stay
 * null. Each factory that takes a password stores it as the SHA-1 hex string from EncryptUtils,
 * not as given. updateAuthKey swaps in a new key before toJson is called again.
 */
package com.oblalio.marsus.models;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;

public class RequestModel {
    private String username;
    private String pass;
    private String phone;
    private String authkey;
    private Object metadata;
    private String command;

    private String data;
    private String param;
    private Object val;
    private String code;
    private String tmpKey;
    private String password;
    private String passOld;

    /**
     * Holds the output of the last toJson call.
     */
    private String currentJson;

    public RequestModel() {
    }

    public RequestModel(String command, String authkey) {
        this.command = command;
        this.authkey = authkey;
    }

    public RequestModel(String username, String command, String authkey, Object metadata) {
        this.username = username;
        this.metadata = metadata;
        this.command = command;
        this.authkey = authkey;
    }

    /**
     * The new password's hash goes in pass, next to username and tmpKey.
     */
    public static RequestModel getResetPassVerifyCodeModel(String command, String username, String tmpKey, String newPass) {
        RequestModel rs = new RequestModel();
        rs.command = command;
        rs.username = username;
        rs.pass = EncryptUtils.encryptSHA1ToString(newPass);
        rs.tmpKey = tmpKey;

        return rs;
    }

    /**
     * Unlike the username-based reset, the hash goes in the password field and the account is
     * given by phone.
     */
    public static RequestModel getResetUsernameVerifyCodeModel(String command, String phoneNum, String tmpKey, String newPass) {
        RequestModel rs = new RequestModel();
        rs.command = command;
        rs.phone = phoneNum;
        rs.password = EncryptUtils.encryptSHA1ToString(newPass);
        rs.tmpKey = tmpKey;

        return rs;
    }

    public static RequestModel getResetPassCodeModel(String command, String username) {
        RequestModel rs = new RequestModel();
        rs.command = command;
        rs.username = username;
        return rs;
    }

    public static RequestModel getResetPassCodeModel2(String command, String phone) {
        RequestModel rs = new RequestModel();
        rs.command = command;
        rs.phone = phone;
        return rs;
    }

    /**
     * Both the new and the previous password are hashed; the auth key sent is the one passed in.
     */
    public static RequestModel getChangePassModel(String command, String newPass, String lastPass, String username, String newAuthKey) {
        RequestModel rs = new RequestModel();
        rs.command = command;
        rs.pass = EncryptUtils.encryptSHA1ToString(newPass);
        rs.passOld = EncryptUtils.encryptSHA1ToString(lastPass);
        rs.username = username;
        rs.authkey = newAuthKey;
        return rs;
    }

    public RequestModel(String command, String data, String param, Object val, String authkey) {
        this.command = command;
        this.data = data;
        this.val = val;
        this.param = param;
        this.authkey = authkey;
    }

    public RequestModel(String command, String data, String param, String authkey) {
        this.command = command;
        this.data = data;
        this.val = val;
        this.param = param;
        this.authkey = authkey;
    }

    /**
     * Returns this so the call can chain straight into toJson.
     */
    public RequestModel updateAuthKey(String newKey) {
        this.authkey = newKey;
        return this;
    }

    public String toJson() {
        Gson gson = new Gson();
        return (currentJson = gson.toJson(this));
    }

    /**
     * Returns a new instance parsed from json; this object itself is not changed.
     */
    public RequestModel fromJson(String json) {
        return GsonUtils.fromJson(json, this.getClass());
    }

    private class Val {
        private String type;

        public Val(String type) {
            this.type = type;
        }
    }

}
