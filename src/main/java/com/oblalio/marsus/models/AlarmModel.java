/*
 * Holds one alarm row: device name, last time, type and an integer state set by the constructor.
 * Device address and hub id are filled in afterwards through setters.
 */
package com.oblalio.marsus.models;

public class AlarmModel{

    private String deviceAddress;
    private String hubId;

    public String deviceName;
    public String lastTime;
    public String type;

    public int state;
     public AlarmModel(String deviceName, String lastTime, String type, int state) {
         this.deviceName = deviceName;
         this.lastTime = lastTime;
         this.type = type;
         this.hubId=hubId;
         this.state = state;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * Returns this so calls can be chained after the constructor, e.g. new AlarmModel(n, t, ty,
     * s).setDeviceAddress(a).setHubId(h).
     */
    public AlarmModel setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
        return this;
    }


    public String getHubId() {
        return hubId;
    }

    public AlarmModel setHubId(String hubId) {
        this.hubId = hubId;
        return this;
    }
}
