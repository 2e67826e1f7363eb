/*
 * Holds one process-wide weather snapshot that Gson fills from weather JSON, plus a short history
 * of timestamped coordinates, and keeps both in the disk cache. init builds the instance only for
 * the App context, then initialize loads the history from "KeyLog" and replays the last weather
 * JSON from "KeyLastWeather". updateModel swaps in a freshly parsed instance but moves the
 * existing history list onto it. Because of that, init must run before updateModel.
 */
package com.oblalio.marsus.models;

import android.content.Context;
import android.graphics.PointF;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.oblalio.marsus.App;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

public class WeatherModel  {
    /**
     * Null until init receives the App context; each successful updateModel replaces it, so
     * references taken earlier go stale.
     */
    private static WeatherModel weatherModel;
    private long dt;
    private Sys sys;
    private int cod;
    private PointF wind;
    private PointF clouds;
    public Main main;
    private int id;
    private String name;
    private PointF coord;
    private String base;
    public List<Weather> weather;

    /**
     * Not part of the weather JSON; it is carried from instance to instance by updateModel and
     * mirrored to the "KeyLog" cache entry.
     */
    private LinkedList<GeoPoint> geoHistoryList;


    public WeatherModel() {

    }

    /**
     * The history is reloaded from the cache, so clearing drops only the in-memory objects, not
     * the persisted data.
     */
    public static void clearData(Context context) {
        weatherModel=null;
        init(context);
    }

    public static void init(Context c){
        // Any other Context leaves the current instance as it is, which may be null.
        if(c instanceof App ){
            weatherModel= new WeatherModel();
            weatherModel.initialize();
        }
    }

    public static WeatherModel getWeather(){
        return weatherModel;
    }

    private void initialize() {
        String historyJson = CacheDiskUtils.getInstance().getString("KeyLog");
        if (historyJson != null) {
            // A TypeToken is needed because the generic element type is erased at runtime and Gson
            // needs it to build GeoPoint elements.
            Type type = new TypeToken<LinkedList<com.oblalio.marsus.models.WeatherModel.GeoPoint>>() {}.getType();
            geoHistoryList = GsonUtils.fromJson(historyJson , type );
        }else {
            geoHistoryList = new LinkedList<>();
        }

        String string = CacheDiskUtils.getInstance().getString("KeyLastWeather");
        if (string != null) {
            // This replaces the singleton with the parsed object, so the instance initialize runs
            // on is discarded, keeping only its history list.
            WeatherModel.updateModel(string);
        }
    }

    public  static boolean updateModel(String lastPoint){
        try{
            // Read before parsing; if no instance exists yet this throws, is caught, and the
            // method returns false.
            LinkedList<GeoPoint> _list = weatherModel.geoHistoryList;
            WeatherModel parsed = GsonUtils.fromJson(lastPoint, WeatherModel.class);
            parsed.geoHistoryList=_list;
            weatherModel = parsed;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

        // Only reached after a successful parse, so JSON that fails to parse never overwrites the
        // cached copy.
        CacheDiskUtils.getInstance().put("KeyLastWeather", lastPoint);
        return true;
    }
    public class Weather{
        private String main;
        private String description;
        public String icon;
        private int id;

    }
    private class Sys{
        private int id;
        private int code;
        private String name;
        private int timezone;
        private double message;
    }
    public class Main{
        public float temp;
        public float humidity;
        private float pressure;
        private float temp_min ;
        private float temp_max;
    }

    /**
     * Uses the last element of the weather list and returns an empty string when the list is null
     * or empty.
     */
    public String getLastWeatherIcon() {
        if(weather!=null && weather.size()>0) {
            return weather.get(weather.size() - 1).icon;
        }
        return "";
    }
    public Weather getLastWeather(){
        if(weather!=null && weather.size()>0) {
            return weather.get(weather.size() - 1) ;
        }
        return null;
    }


    private double lastLon;
    private double lastLat;

    public void updateGeoHistory(double _lon , double _lat) {

        // drop the oldest points beyond 20 before adding the new one
        int excess = geoHistoryList.size() - 20;
        for(int i=0 ; i< excess ; i++){
            geoHistoryList.pollFirst();
        }
        geoHistoryList.add(new GeoPoint(_lon , _lat , System.currentTimeMillis()));

        // The whole list is serialized and rewritten to the cache on every call.
        String history = GsonUtils.toJson( geoHistoryList );
        CacheDiskUtils.getInstance().put("KeyLog", history);
    }

    private class GeoPoint {
        public double longtitude,latitude;
        public  long  timestamp;

        public GeoPoint(double _lon , double _lat , long _time){
            timestamp= _time;
            longtitude=_lon;
            latitude=_lat;
        }
    }

    public boolean hasData() {
        return weather != null && weather.size() > 0;
    }

    public String getCityName() {
        return name;
    }

}
