/*
 * Sets up process-wide state when the Android application starts. It installs a default
 * uncaught-exception handler before the base class's onCreate runs, then initializes the API
 * object and a series of model and helper singletons, passing this application as their context. A
 * boolean flag records whether setAppRunning has been called; it starts false and nothing shown
 * sets it back.
 */
package com.oblalio.marsus;

import android.util.Log;

import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.blankj.utilcode.util.Utils;
import com.oblalio.marsus.alarm_manager.AlarmManager;
import com.oblalio.marsus.api.API;
import com.oblalio.marsus.api.Httper;
import com.oblalio.marsus.base_classes.BaseApplication;
import com.oblalio.marsus.models.RF_Types;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.models.WeatherIcons;
import com.oblalio.marsus.models.WeatherModel;

public class App extends BaseApplication {


    private boolean isAppRunning;


    @Override
    public void onCreate() {
        // Runs before super.onCreate so the handler is already installed for any exception thrown
        // during the base class's setup.
        crashLogger();
        super.onCreate();

        API.getApis.init();
        initializeApp();
    }

    public void initializeApp() {

        UserModel.init();
        TypefaceProvider.registerDefaultIconSets();
        Utils.init(this);

        WeatherIcons.init(this);
        WeatherModel.init(this);
        RF_Types.init(this);
        AlarmManager.init(this);
        // The fully qualified name keeps this class apart from java.lang.SecurityManager, which
        // every Java file imports implicitly.
        com.oblalio.marsus.alarm_manager.SecurityManager.init(this);
        Httper.init(this);

    }

    /**
     * Logs the flag on every read, so frequent polling fills the debug log.
     */
    public boolean isAppRunning() {
        Log.d("TagAppStatus", "is app running ? " + isAppRunning);
        return isAppRunning;
    }

    public void setAppRunning() {
        Log.d("TagAppStatus", "app is running");
        isAppRunning = true;
    }

    private void crashLogger() {

        Thread.setDefaultUncaughtExceptionHandler


                (new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread thread, Throwable error) {

                        Log.d("", "");

                    }
                });
    }

}
