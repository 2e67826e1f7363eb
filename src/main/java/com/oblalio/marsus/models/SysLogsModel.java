/*
 * Builds the system log report request and reads its reply.
 */
package com.oblalio.marsus.models;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SysLogsModel extends AbsUtils {
    private Data data;
    private String authkey;
    private String command;

    /**
     * Returns a new object on every call, not a shared one.
     */
    public static SysLogsModel getInstance() {
        return new SysLogsModel();
    }

    /**
     * Sets all three serialized fields again, so the same object can be reused for a new time
     * range.
     */
    public SysLogsModel makeRequestPacket(String authKey, long begin, long en, String level, String source) {
        this.authkey = authKey;
        this.command = "SysLogReport";
        this.data = new Data(begin, en, level, source);
        return this;
    }

    public ArrayList<ArrayList<Object>> deserialize(String json) {
        Type t = new TypeToken<ArrayList<Object>>() {
        }.getType();
        ArrayList<ArrayList<Object>> logs = GsonUtils.fromJson(json, t);
        // Null input or a null parse result gives an empty list rather than null.
        return logs == null ? new ArrayList<ArrayList<Object>>() : logs;
    }

    class Data {
        private long begin, end;
        private String tableName, level, source;

        Data(long begin, long end, String level, String source) {
            this.begin = begin;
            this.end = end;
            // The table name is fixed; only the range, level and source change per request.
            this.tableName = "sysLog";
            this.level = level;
            this.source = source;
        }
    }

    public class Response {
        public long time;
        public String level;
        public String source;
        public String message;
    }
}
