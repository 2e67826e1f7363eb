/*
 * Process-wide key-value store, created lazily, where callers leave objects under string keys for
 * other code to read. Values are held by reference, and setData replaces any earlier value under
 * the same key.
 */
package com.oblalio.marsus.models;

import java.util.LinkedHashMap;

public class DataBuffer {

    private LinkedHashMap<String, Object> data;

    /**
     * init must run because data is only created there; resetInstance drops every stored value.
     */
    public static DataBuffer getInstance() {
        if (instance == null) {
            instance = new DataBuffer();
            instance.init();
        }
        return instance;
    }

    private void init() {
        data = new LinkedHashMap<>();
    }

    private static DataBuffer instance;

    public static void resetInstance() {
        instance = null;
    }

    public void setData(String identifier, Object obj) {
        data.put(identifier, obj);
    }

    /**
     * Returns null both for a missing key and for a key stored with null.
     */
    public Object getData(String identifier) {
        return data.get(identifier);
    }

    public void clear() {
        data.clear();
    }

    public void clearByKey(String key) {
        data.remove(key);
    }

    public boolean hasData(){
        return data.size()>0;
    }
}
