/*
 * One log entry: user, time as a long, log type and a description. The constructor sets everything
 * except the description, which stays null until setMessage_description runs.
 */
package com.oblalio.marsus.models;

public class LogModel {
    private String username;
    /**
     * A long with no unit fixed in this class.
     */
    private long log_time;
    private String log_type;
    private String message_description;

    public String getMessage_description() {
        return message_description;
    }

    public void setMessage_description(String message_description) {
        this.message_description = message_description;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getLog_time() {
        return log_time;
    }

    public void setLog_time(long log_time) {
        this.log_time = log_time;
    }

    public String getLog_type() {
        return log_type;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public LogModel(String username, long log_time, String log_type) {

        this.username = username;
        this.log_time = log_time;
        this.log_type = log_type;
    }
}
