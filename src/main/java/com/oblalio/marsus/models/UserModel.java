/*
 * Keeps the signed-in user's account data in one static instance created by init and cleared by
 * resetInstance, so getUserInstance returns null before init or after a reset. The whole object
 * can be written to the disk cache as Gson JSON and read back. Setters return this for chaining.
 * Two of them do more than assign: setPass stores a SHA-1 hash, and setAuthkey also writes the key
 * to disk.
 */
package com.oblalio.marsus.models;

import android.util.Log;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;

public class UserModel {
    private String username;
    private String pass;
    private String apname;
    private String apusername;
    private String appassword;
    private String mobile;
    /**
     * authkey and url start as empty strings rather than null.
     */
    private String authkey = "";
    private String uuid;
    private String email;
    private String hubName;
    private Object metadata;
    private String normalPass;
    private long serverCallTimestamp;
    private String address;
    /**
     * Static, so Gson leaves it out when the object is saved.
     */
    private static UserModel user;
    private String url = "";

    /**
     * Puts the seven hub-related values into a JsonObject; pass is the hashed value, and null
     * fields become JSON null entries.
     */
    public JsonObject getHubData() {
        JsonObject hubData = new JsonObject();
        hubData.addProperty("apname", getApname());
        hubData.addProperty("appassword", getAppassword());
        hubData.addProperty("apusername", getApusername());
        hubData.addProperty("authkey", getAuthkey());
        hubData.addProperty("pass", getPass());
        hubData.addProperty("url", getUrl());
        hubData.addProperty("username", getUsername());
        return hubData;
    }

    public String getAddress() {
        return address;
    }

    public UserModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public static void init() {
        user = new UserModel();
        Log.e("TagWebSocket", "user initialization from app ? " + (user != null));
    }

    public static UserModel getUserInstance() {
        return user;
    }

    public static void resetInstance() {
        user = null;
    }

    /**
     * Same round trip as for response data: metadata is serialized again and read as a map, and
     * null metadata gives null.
     */
    public Object getMetaDataItem(String name) {
        Gson g = new Gson();
        LinkedHashMap map = g.fromJson(g.toJson(metadata), LinkedHashMap.class);
        return map == null ? null : map.get(name);
    }

    /**
     * Saves every non-static field, including the hashed pass and the auth key, under KeyUserData.
     */
    public void save() {
        String json = new Gson().toJson(this);
        CacheDiskUtils.getInstance().put("KeyUserData", json);
    }

    /**
     * Replaces the static instance with the parsed object rather than filling this one; false
     * means nothing was cached.
     */
    public boolean loadUserFromCache() {
        String json = CacheDiskUtils.getInstance().getString("KeyUserData");
        if (json == null) return false;
        user = new Gson().fromJson(json, UserModel.class);
        return true;
    }

    public String getUsername() {
        return username;
    }

    public UserModel setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getNormalPass() {
        return normalPass;
    }

    /**
     * The argument is hashed with SHA-1 into pass; normalPass is not changed here.
     */
    public UserModel setPass(String normalPass) {
        this.pass = EncryptUtils.encryptSHA1ToString(normalPass);
        return this;
    }

    public String getApname() {
        return apname;
    }

    public UserModel setApname(String apname) {
        this.apname = apname;
        return this;
    }

    public String getApusername() {
        return apusername;
    }

    public UserModel setApusername(String apusername) {
        this.apusername = apusername;
        return this;
    }

    public String getAppassword() {
        return appassword;
    }

    public UserModel setAppassword(String appassword) {
        this.appassword = appassword;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public UserModel setMetaData(Object metaData) {
        this.metadata = metaData;
        return this;
    }

    public UserModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getPass() {
        return pass;
    }

    public String getMobile() {
        return mobile;
    }

    public UserModel setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getAuthkey() {
        return authkey;
    }

    public UserModel setAuthkey(String authkey) {
        this.authkey = authkey;
        // The key is also saved under AuthKey in the disk cache, apart from save.
        CacheDiskUtils.getInstance().put("AuthKey", authkey);
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public UserModel setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public String getHubName() {
        return hubName;
    }

    public UserModel setHubName(String hubName) {
        this.hubName = hubName;
        return this;
    }

    public UserModel setEmail(String email) {
        this.email = email;
        return this;
    }
}
