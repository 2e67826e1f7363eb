/*
 * Collects context for crash reports in a lazily created singleton. It keeps the last five API
 * names and the last five fragment names pushed to it. When makeCrashLog runs, it adds device
 * details, the current user's name, mobile and hub name, and the exception. The exception becomes
 * a CrashMessage by writing it to JSON with Gson and parsing that back, so only fields whose JSON
 * names match are kept.
 */
package com.oblalio.marsus.models;

import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.util.LinkedList;

public class CrashLogger {

    /**
     * Cap shared by both history lists.
     */
    public static final int MAX_REPORT_SIZE = 5;
    private static CrashLogger logger;
    private LinkedList<String> lastCalledApis;
    private LinkedList<String> topFragments;

    private String user;
    private String mobile;
    private String hubName;

    private String androidVersion;
    private long reportTimeStamp;

    private CrashMessage crashMessage;


    /**
     * The lists are created here, not in a constructor, so instances must come from getInstance.
     */
    public static CrashLogger getInstance() {
        if (logger == null) {
            logger = new CrashLogger();
            logger.topFragments = new LinkedList<>();
            logger.lastCalledApis = new LinkedList<>();
        }
        return logger;
    }

    public static void resetInstance() {
        logger = null;
    }

    /**
     * Appends, then drops the oldest entry once the size passes the cap; e.g. the sixth call
     * leaves entries two through six.
     */
    public void addLastCalledApi(String api) {
        lastCalledApis.add(api);
        if (lastCalledApis.size() > MAX_REPORT_SIZE) {
            lastCalledApis.pollFirst();
        }
    }

    public void addTopFragment(String topFragment) {
        topFragments.add(topFragment);
        if (topFragments.size() > MAX_REPORT_SIZE) {
            topFragments.pollFirst();
        }
    }


    public void makeCrashLog(Throwable e) {

        // androidVersion ends up as manufacturer;model;SDK version name.
        String manufacturer = DeviceUtils.getManufacturer() + ";";
        String model = DeviceUtils.getModel() + ";";
        String version = DeviceUtils.getSDKVersionName();
        androidVersion = manufacturer + model + version;

        this.reportTimeStamp = System.currentTimeMillis();

        // Read from the UserModel singleton when the crash is logged, so the values belong to the
        // user at that moment.
        user = UserModel.getUserInstance().getUsername();
        mobile = UserModel.getUserInstance().getMobile();
        hubName = UserModel.getUserInstance().getHubName();

        String tempJson = GsonUtils.toJson(e);
         crashMessage = GsonUtils.fromJson(tempJson, CrashMessage.class);

        e.getStackTrace();

        GsonUtils.toJson(getInstance());


        Log.d("", "");
    }

    /**
     * Field names match Throwable's own fields, so Gson's reflective JSON maps onto them by name.
     */
    public class CrashMessage {
        private StackTrace[] stackTrace;
        private String detailMessage;
        private Object[] suppressedExceptions;
    }

    /**
     * Fields match StackTraceElement's names, so each array entry is filled by name.
     */
    public class StackTrace {
        private String declaringClass;
        private String methodName;
        private int lineNumber;
        private String fileName;

    }
}
