/*
 * Holds a server reply as parsed by Gson, with status fields, an auth key, permissions, a loosely
 * typed data payload and the raw response text. Most members are getters; the few setters attach
 * the raw text, the result and the RequestPacket sent, and return this for chaining.
 */
package com.oblalio.marsus.models;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

public class ResponseModel {
    private RequestPacket requestPacket;
    private String dataType;
    private Object data;
    private Object metadata;
    private String statecode;
    private String result;
    private Object command;
    private String rfid;
    private String uuid;
    private int responseCode;
    private String responseMsg;
    private String authkey;
    private int perm;
    private String methodName;
    private List<Object> city_list;
    private String rawResponse;
    private boolean done;
    private String val;
    private String param;

    String hubId;

    public String getHubId() {
        return hubId;
    }

    public void setHubId(String hubId) {
        this.hubId = hubId;
    }

    public String getVal() {
        return val;
    }

    public String getParam() {
        return param;
    }

    public String getAuthkey() {
        return authkey;
    }

    public int getPerm() {
        return perm;
    }

    public String getMethodName() {
        return methodName;
    }

    public RequestPacket getRequestPacket() {
        return requestPacket;
    }

    public ResponseModel setLastRequestPacket(RequestPacket requestPacket) {
        this.requestPacket = requestPacket;
        return this;
    }

    public Object getMetadata() {
        return metadata;
    }

    public String getResult() {
        return result;
    }

    public ResponseModel setResult(String result) {
        this.result = result;
        return this;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public ResponseModel setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
        return this;
    }

    public String getRfid() {
        return rfid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getStatecode() {
        return statecode;
    }

    /**
     * Parses the given string, not this object's own command field, into a Command; Gson returns
     * null for null or empty input.
     */
    public Command getCommand(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Command.class);
    }

    public boolean isDone() {
        return done;
    }

    public Object getCommand() {
        return command;
    }

    public Object getData() {
        return data;
    }

    public String getDatType() {
        return dataType;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * data arrives as a generic Gson value, so it is written back to JSON and read as a
     * LinkedHashMap to look up one key. Null data becomes JSON null, the parse gives null and the
     * method returns null; a missing key also gives null. data must serialize to a JSON object for
     * the map parse to work.
     */
    public Object getDataItem(String name) {
        Gson g = new Gson();
        LinkedHashMap map = g.fromJson(g.toJson(data), LinkedHashMap.class);
        return map == null ? null : map.get(name);
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public class Command {
        public String username;
        public String tmpKey;
        public String command;
    }

}
