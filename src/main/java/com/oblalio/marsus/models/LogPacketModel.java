/*
 * Filter for a log query: start and end times plus lists of device ids, user names, log levels,
 * log types, sources and hub addresses, set through chaining setters. The lists use raw List
 * types, so any element type can be added, and Gson writes each element by its runtime type.
 */
package com.oblalio.marsus.models;

import java.util.ArrayList;
import java.util.List;

public class LogPacketModel {

    long start_time;
    long end_time;
    List device_id;
    List username;
    List log_level;
    List log_type;
    List source;
    List hub_macaddress;

    public List getHub_macaddress() {
        return hub_macaddress;
    }

    public LogPacketModel setHub_macaddress(List hub_macaddress) {
        this.hub_macaddress = hub_macaddress;
        return this;
    }

    public long getStart_time() {
        return start_time;
    }

    public LogPacketModel setStart_time(long start_time) {
        this.start_time = start_time;
        return this;
    }

    public long getEnd_time() {
        return end_time;
    }

    public LogPacketModel setEnd_time(long end_time) {
        this.end_time = end_time;
        return this;
    }

    public List getDevice_id() {
        return device_id;
    }

    public LogPacketModel setDevice_id(List device_id) {
        this.device_id = device_id;
        return this;
    }

    public List getUsername() {
        return username;
    }

    public LogPacketModel setUsername(List username) {
        this.username = username;
        return this;
    }

    public List getLog_level() {
        return log_level;
    }

    /**
     * Takes no argument: it empties the current log_level list in place, so a list passed to the
     * constructor is emptied for its owner too.
     */
    public LogPacketModel setLog_level() {
        this.log_level.clear();
        return this;
    }

    public List getLog_type() {
        return log_type;
    }

    public LogPacketModel setLog_type(List log_type) {
        this.log_type = log_type;
        return this;
    }

    public List getSource() {
        return source;
    }

    public LogPacketModel setSource(List source) {
        this.source = source;
        return this;
    }

    /**
     * int times widen to long; hub_macaddress is not set here and stays null until
     * setHub_macaddress.
     */
    public LogPacketModel(int start_time, int end_time, List deviceId,
                          List username, List log_level,
                          List log_type, List source) {
        this.start_time = start_time;
        this.end_time = end_time;
        this.device_id = deviceId;
        this.username = username;
        this.log_level = log_level;
        this.log_type = log_type;
        this.source = source;
    }

    /**
     * Only log_level is created; the other lists stay null until set, and Gson leaves null fields
     * out of the JSON.
     */
    public LogPacketModel() {
        this.log_level=new ArrayList<>();
    }
}
