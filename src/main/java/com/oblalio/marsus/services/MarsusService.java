/*
 * Service that extends the WebSocket base with location tracking, weather polling, clock ticks and
 * forwarding of server replies to a bound client. onCreate waits 3 s, then prepares the location
 * manager and listener list, opens the socket and registers the time receiver. Location fixes,
 * limited to one every 2 s, update latitude and longitude, feed WeatherModel's geo history and
 * start a 10-minute weather request loop. Replies that the base class dispatches reach the
 * periphData, hubRegister and DlData overrides, which pass them to SecurityManager or signal the
 * GlobalCallback with codes 14 and 15. Time changes signal code 13. Clients bind through
 * ServiceBinder to get this instance and set the callback.
 */
package com.oblalio.marsus.services;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.JsonObject;
import com.oblalio.marsus.Constants;
import com.oblalio.marsus.alarm_manager.SecurityManager;
import com.oblalio.marsus.api.Httper;
import com.oblalio.marsus.callbacks.GlobalCallback;
import com.oblalio.marsus.models.RequestModel;
import com.oblalio.marsus.models.ResponseModel;
import com.oblalio.marsus.models.UserModel;
import com.oblalio.marsus.models.WeatherModel;

import java.util.ArrayList;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

public class MarsusService extends BaseService {


    private final String TAG = "TAG";
    private final IBinder serviceBinder = new ServiceBinder();
    /**
     * Set by a bound client; the weather and time paths skip it while it is null.
     */
    private GlobalCallback globalCallback;
    private LocationRequest mLocationRequest;

    public void setCallback(GlobalCallback globalCallback) {
        this.globalCallback = globalCallback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    /**
     * A null fix changes nothing. Otherwise the coordinates are stored, pushed to the weather
     * model's geo history (longitude first) and the weather loop is started if it is not already
     * running.
     */
    private void updateLocation(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();

            JsonObject data = new JsonObject();
            data.addProperty("lat", latitude);
            data.addProperty("long", longtitude);
            WeatherModel.getWeather().updateGeoHistory(longtitude,latitude);
            checkWeatherHandler();
        }
    }

    /**
     * One instance per provider; the stored provider name is what requestLocationV2 registers it
     * under.
     */
    private class LocationListener implements android.location.LocationListener {
        private String provider;

        public LocationListener(String provider) {
            this.provider = provider;
            Log.e(TAG, "LocationListener " + provider);
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.d("TagLogger", "onLocationChanged, lat : " + location.getLatitude() + " , long : " + location.getLongitude());
            // lastLocationEventTime starts at 0, so the first fix is accepted. Later fixes within
            // 2000 ms of the last accepted one are dropped; for example, after one at 10,000 ms, a
            // fix at 11,500 is ignored and one at 12,100 is taken.
            if (System.currentTimeMillis() - lastLocationEventTime > 2000) {
                Log.e(TAG, "onLocationChanged: " + location);
                updateLocation(location);
                lastLocationEventTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e(TAG, "onProviderDisabled: " + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e(TAG, "onProviderEnabled: " + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e(TAG, "onStatusChanged: " + provider);
        }

        public String getProvider() {
            return provider;
        }
    }

    private LocationManager locationManager;
    private List<LocationListener> locationListeners;
    private long lastLocationEventTime;
    /**
     * Minimum distance in metres and minimum time in milliseconds between updates, both passed to
     * requestLocationUpdates.
     */
    private static final float LOCATION_DISTANCE = 100f;
    private static final int LOCATION_INTERVAL = 3000;

    private String cityName;
    private double latitude;
    private double longtitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    @Override
    public void periphData(ResponseModel data) {
        super.periphData(data);
        Log.e("TagWebSocket", "called periphData");
        Log.e("TagWebSocket", "is security manager null ? " + (SecurityManager.getInstance() == null));
        // Reached by reflection from BaseService.onResponse; passes the reply's rfid and metadata
        // to the SecurityManager singleton.
        SecurityManager.getInstance().setAlarm(data.getRfid(), data.getMetadata());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TagWebSocket", "onCreate");
        // new Handler() binds to the looper of the calling thread, here the main one. Nothing in
        // the block runs until 3 s later, so until then the location list and the socket do not
        // exist.
        new Handler().postDelayed(() -> {
            Log.e("TagLogger", "onTimer");
            initialize();
            Log.e("TagWebSocket", "onCreate Service");
            createWebSocket();
            registerDateTimeChangeReceiver();
        }, 3000);
    }

    /**
     * Needs initialize to have run first, since it uses locationManager and locationListeners. The
     * body runs once per granted permission, so with both granted the second pass removes the
     * first set of listeners and registers them again. The passive provider is added only when GPS
     * or network is on; for example, GPS on and network off gives [gps, passive].
     */
    public void requestLocationV2() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Stops at the first permission not granted; the listeners are removed and the list is
        // cleared before each refill.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), perm) != PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG_CRITICAL", "Service location not permitted");
                break;
            }
            for (LocationListener listener : locationListeners)
                locationManager.removeUpdates(listener);
            locationListeners.clear();
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                locationListeners.add(new LocationListener(LocationManager.GPS_PROVIDER));
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                locationListeners.add(new LocationListener(LocationManager.NETWORK_PROVIDER));
            if (locationListeners.size() > 0)
                locationListeners.add(new LocationListener(LocationManager.PASSIVE_PROVIDER));
            Log.d("TagLogger", "Providers : " + locationListeners.size());
            for (int i = 0; i < locationListeners.size(); i++) {
                // Each provider's request is tried separately, so a refused or missing provider
                // does not stop the others from registering.
                try {
                    locationManager.requestLocationUpdates(
                            locationListeners.get(i).getProvider(), LOCATION_INTERVAL, LOCATION_DISTANCE,
                            locationListeners.get(i));
                } catch (SecurityException ex) {
                    Log.i(TAG, "fail to request location update, ignore", ex);
                } catch (IllegalArgumentException ex) {
                    Log.d(TAG, "network provider does not exist, " + ex.getMessage());
                }
            }
        }


    }

    /**
     * Non-null once the weather loop has started, and never reset.
     */
    private Handler weatherUpdaterHandler;

    //Weather things
    public void checkWeatherHandler() {
        // Later location fixes find the handler already set, so the loop is never started twice.
        // The first request goes out 600,000 ms, or 10 minutes, after the start.
        if (weatherUpdaterHandler == null) {
            weatherUpdaterHandler = new Handler();
            weatherUpdaterHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWeather();
                    // Reposts itself after each run, until onDestroy removes it.
                    weatherUpdaterHandler.postDelayed(this, 600000);
                }
            }, 600000);
        }
    }

    /**
     * Nothing is sent until the weather model knows a city. The request goes to the HTTP port, not
     * the WebSocket port, and carries the city, country code IR and the stored authkey; its reply
     * is only logged.
     */
    public void getWeather() {
        String city_name = WeatherModel.getWeather().getCityName();
        if (city_name == null) {
            return;
        }
        RequestModel requestModel = new RequestModel(
                "SetModuleParamVal",
                "Bms",
                "weatherData",
                makeVal("city_name", city_name, "country_code", "IR"),
                UserModel.getUserInstance().getAuthkey()
        );

        String json = requestModel.toJson();

        Httper.Post(Constants.BaseUrl + ":" + Constants.Port,
                json, os -> Log.d("", ""));
    }

    /**
     * Stores the reply's data in WeatherModel, then signals code 10 to the bound client.
     */
    private void handleOnWeatherData(ResponseModel responseModel) {
        WeatherModel.updateModel(GsonUtils.toJson(responseModel.getData()));
        if (globalCallback != null) {
            globalCallback.onCallbackMessage(10);
        }
    }


    @Override
    public void hubRegister(ResponseModel data) {
        super.hubRegister(data);
        // Only response code 0 signals code 14; other codes are ignored.
        if (data.getResponseCode() == 0) {
            globalCallback.onCallbackMessage(14);
        }
    }

    @Override
    public void DlData(ResponseModel data) {
        super.DlData(data);
        // Only response code 0 signals code 15.
        if (data.getResponseCode() == 0) {
            globalCallback.onCallbackMessage(15);
        }
    }

    // builds a JSON object from alternating key/value arguments
    private JsonObject makeVal(String... keyValues) {
        JsonObject val = new JsonObject();
        // The integer division drops an unpaired trailing key; for example, five arguments give
        // two properties.
        for (int i = 0; i < keyValues.length / 2; i++) {
            int keyIndex = i * 2;
            val.addProperty(keyValues[keyIndex], keyValues[keyIndex + 1]);
        }
        return val;
    }

    private BroadcastReceiver m_timeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // tells the time has changed
            PersianDate pdate = new PersianDate(System.currentTimeMillis());
            // The Persian-calendar date string is split at spaces, and the parts are sent with
            // code 13.
            String[] dateTime = pdate.toString().split(" ");
            if (globalCallback != null) {
                globalCallback.onCallbackMessage(13, dateTime);
            }
        }
    };

    private void registerDateTimeChangeReceiver() {
        IntentFilter intendFilter = new IntentFilter();
        // The time tick arrives once a minute and reaches only receivers registered in code, which
        // is why this one is registered at runtime.
        intendFilter.addAction(Intent.ACTION_TIME_TICK);
        intendFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intendFilter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(m_timeChangedReceiver, intendFilter);
    }


    @Override
    public void onDestroy() {
        // The base class closes the socket and stops its timers first; then the weather loop and
        // the location listeners are removed here.
        super.onDestroy();
        Log.e("TagWebSocket", "onDestroy");
        if (weatherUpdaterHandler != null)
            weatherUpdaterHandler.removeCallbacksAndMessages(null);
        // The list is null when the service stops before the delayed initialize has run.
        if (locationListeners != null)
            for (LocationListener listener : locationListeners)
                locationManager.removeUpdates(listener);
    }


    /**
     * onBind returns this binder, so clients in the same process call getService to reach this
     * instance directly.
     */
    public class ServiceBinder extends Binder {
        public MarsusService getService() {
            return MarsusService.this;
        }
    }

    private void initialize() {
        if (locationManager == null) {
            locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
        // The manager is kept if it already exists, but the listener list always starts empty. The
        // weather loop starts now only if saved weather data exists; otherwise it waits for the
        // first location fix.
        locationListeners = new ArrayList<LocationListener>();
        if(WeatherModel.getWeather().hasData()) {
            checkWeatherHandler();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and its delayed setup again; the intent is ignored.
        return START_STICKY;
    }

}
