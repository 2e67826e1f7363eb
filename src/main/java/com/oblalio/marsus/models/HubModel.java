/*
 * One hub entry with its id, name, share flag and last login time.
 */
package com.oblalio.marsus.models;

public class HubModel {
    private String hubid;
    private String hubname;
    private boolean share;
    private long lastlogin;

    /**
     * Counts the hub as real when its id contains a colon; a null hubid throws here.
     */
    public boolean isRealHub(){
        boolean x = hubid.contains(":");
        return x;
    }



    /**
     * True when the share flag is false.
     */
    public boolean isForOwner() {
        return !this.share;
    }

    public String getHubid() {
        return hubid;
    }

    public long getLastlogin() {
        return lastlogin;
    }

    public String getHubname() {
        return hubname;
    }

    public void setHubname(String hubName) {
        this.hubname = hubName;
    }
}
