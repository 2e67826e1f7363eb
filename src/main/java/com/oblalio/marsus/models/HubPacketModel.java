/*
 * Packet envelope of target, method name and untyped args, built with chaining setters and written
 * to a JSON string by toJson.
 */
package com.oblalio.marsus.models;

import com.google.gson.Gson;

public class HubPacketModel {
    private int target;
    private String methodName;
    private Object args;

    public Object getArgs() {
        return args;
    }

    /**
     * Uses a new Gson each call; args is written by its runtime type, and a null args or
     * methodName is left out.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    public int getTarget() {
        return target;
    }

    public HubPacketModel setTarget(int target) {
        this.target = target;
        return this;
    }

    public String getMethodName() {
        return methodName;
    }

    public HubPacketModel setMethodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public HubPacketModel setArgs(Object args) {
        this.args = args;
        return this;
    }
}
