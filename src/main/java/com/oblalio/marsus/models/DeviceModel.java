/*
 * One device as parsed from device-list JSON: identity, location, type, state code, last update
 * time and a free-form metadata object. It also carries client-side flags such as selected,
 * control and image. Metadata is exposed either as the raw stored object or as a fresh
 * string-keyed map.
 */
package com.oblalio.marsus.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class DeviceModel implements Serializable {

    /**
     * Filled only by deserialization; there is no setter.
     */
    private String[] sharedUsers;

    private String location_name;

    private String name;
    private String type;
    /**
     * Untyped: for a JSON object, Gson leaves a map here, and setMetadata may store any object.
     */
    private Object metadata;
    private String address;
    private String statecode;
    private long lastupdate;
    private boolean shareable;

    private int image;

    private boolean control = false;

    private boolean share;

    private boolean selected;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Builds a new map on every call by writing metadata to JSON and reading it back, so edits to
     * the result never reach the stored metadata. E.g. metadata {DeviceSecurityStatus: 1} gives
     * value 1.0, because Gson reads untyped numbers as Double. Null metadata gives null.
     */
    public LinkedHashMap<String, Object> getMetaData() {

        String json = new Gson().toJson(this.metadata);

        Type type = new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType();

        return new Gson().fromJson(json, type);
    }

    public String getAddress() {
        return address;
    }

    public String getStatecode() {
        return statecode;
    }

    public long getLastupdate() {
        return lastupdate;
    }

    public String getType() {
        return type;
    }


    /**
     * Same value as getName.
     */
    public String getDeviceName(){return name;}

    /**
     * The raw stored object, unlike getMetaData's copy; AllDeviceModel.updateDevice passes this
     * along.
     */
    public Object getMetaObject() {
        return this.metadata;
    }

    public void setMetadata(Object metadata) {
        this.metadata = metadata;
    }

    public int getImage() {
        return image;
    }

    public DeviceModel setImage(int image) {
        this.image = image;
        return this;
    }

    public String getName() {
        return name;
    }

    public String getLocation_name() {
        return location_name;
    }

    public boolean isControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public boolean isShareable() {
        return shareable;
    }
    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    /**
     * True when share is false, e.g. a device parsed without a share field counts as owned.
     */
    public boolean isForOwner() {
        return !this.share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public String[] getSharedUsers() {
        return sharedUsers;
    }


}
