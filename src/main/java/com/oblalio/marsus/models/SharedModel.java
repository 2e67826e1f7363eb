package com.oblalio.marsus.models;

/**
 * A device shared with the user, as shareDeviceList lists it.
 */
public class SharedModel {
    private String location_name;
    private String address;
    private String name;
    private String hubname;

    public String getLocation_name() {
        return location_name;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getHubname() {
        return hubname;
    }
}
