/*
 * Outgoing hub message built with chaining setters: a method name, argument object and hub id,
 * plus optional device fields such as type, address, name, location name and value. target starts
 * at 1; setArgs switches it to 0, but args passed through the constructor leave it at 1.
 */
package com.oblalio.marsus.models;

public class HubMessageModel {

    public static final String MethodSendCode = "f_send_code";

    private Integer target = 1;
    private String methodName;
    private HubMessageArgumentsModel args;
    private String hubid;
    private String val;
    private String type;
    private String address;
    private String name;
    private String location_name;

    public HubMessageModel() {
    }

    public HubMessageModel(String method_name, HubMessageArgumentsModel args, String hubID) {
        this.methodName = method_name;
        this.args = args;
        this.hubid = hubID;
    }


    public HubMessageModel setVal(String val) {
        this.val = val;
        return this;
    }

    /**
     * Stored in the field named type, which is the JSON key Gson writes for it.
     */
    public HubMessageModel setDeviceType(String type) {
        this.type = type;
        return this;
    }

    public HubMessageModel setName(String name) {
        this.name = name;
        return this;
    }

    public HubMessageModel setLocationName(String location_name){
        this.location_name = location_name;
        return this;
    }

    public HubMessageModel setArgs(HubMessageArgumentsModel args) {
        this.target = 0;
        this.args = args;
        return this;
    }


    public String getHubid() {
        return hubid;
    }

    public HubMessageModel setHubid(String hub_id) {
        this.hubid = hub_id;
        return this;
    }

    public HubMessageModel setAddress(String dev_address){
        this.address = dev_address;
        return this;
    }



    /**
     * Returns the object itself, not a JSON string.
     */
    public HubMessageModel toJson() {
        return this;
    }
}
