/*
 * Argument bundle for a hub message, carried in HubMessageModel.args. Each constructor sets
 * address and code plus an optional subset of the rest. Unset ints stay 0 and are still written,
 * while unset strings stay null and Gson by default leaves them out.
 */
package com.oblalio.marsus.models;

public class HubMessageArgumentsModel {
    private int address;
    private int code;
    private int dev_id;
    private String dev_type;
    private String test;

    public HubMessageArgumentsModel(int address, int code) {
        this.address = address;
        this.code = code;
    }

    public HubMessageArgumentsModel(int address, int code, int dev_id) {
        this.address = address;
        this.code = code;
        this.dev_id = dev_id;
    }

    public HubMessageArgumentsModel(int address, int code, String test) {
        this.address = address;
        this.code = code;
        this.test = test;
    }

    /**
     * Only constructor that sets both dev_id and dev_type.
     */
    public HubMessageArgumentsModel(int address, int code, int dev_id, String dev_type) {
        this.address = address;
        this.code = code;
        this.dev_id = dev_id;
        this.dev_type = dev_type;
    }


}
