/*
 * Chainable holder for one outgoing request: the JSON body, URL, an int target, the callback to
 * notify, a raw-request flag and free-form metadata. Each setter returns this, so a packet can be
 * built in one expression.
 */
package com.oblalio.marsus.models;

import com.oblalio.marsus.callbacks.RequestCallback;

public class RequestPacket {
    private String json;
    /**
     * Starts as an empty string, so getUrl returns null only after setUrl(null).
     */
    private String url = "";
    /**
     * Stays 0 unless setTarget is called.
     */
    private int target;
    private RequestCallback callback;
    private boolean rawRequest;
    private Object requestMetaData;

    public RequestPacket() {
    }

    public RequestPacket(RequestCallback callback) {
        this.callback = callback;
    }

    public RequestPacket setCallback(RequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public String getJson() {
        return json;
    }

    public RequestPacket setJson(String json) {
        this.json = json;
        return this;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public String getUrl() {
        return url;
    }

    public RequestPacket setUrl(String url) {
        this.url = url;
        return this;
    }

    public Object getMetaData() {
        return requestMetaData;
    }

    public RequestPacket setMetaData(Object metaData) {
        this.requestMetaData = metaData;
        return this;
    }

    public boolean isRawRequest() {
        return rawRequest;
    }

    public RequestPacket setRawRequest(boolean rawRequest) {
        this.rawRequest = rawRequest;
        return this;
    }

    public int getTarget() {
        return target;
    }

    public RequestPacket setTarget(int target) {
        this.target = target;
        return this;
    }
}
