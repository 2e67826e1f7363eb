/*
 * Keeps static lookup tables between city names and their name_fa forms, plus two name lists kept
 * in matching order. init fills them from two string-array resources, but only when given the App
 * context. init2 fills them from a CityModel list: it saves a non-empty list to the disk cache
 * under city_list, and falls back to that cache when the list is empty. One of the two must run
 * before the getters, because the tables start out null.
 */
package com.oblalio.marsus.models;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.oblalio.marsus.App;
import com.oblalio.marsus.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class CitiesMap {

    /**
     * Maps name to name_fa; each init call replaces the whole map.
     */
    public static LinkedHashMap<String, String> citiesToFa;
    /**
     * Reverse of citiesToFa; if two cities share a name_fa, the later one wins.
     */
    public static LinkedHashMap<String, String> citiesToEn;
    private static List<String> irCities;
    private static List<String> irCitiesFa;


    /**
     * context is unused. When the cache yields null, the list becomes empty, so the tables end up
     * empty rather than null.
     */
    public static void init2(Context context, List<CityModel> list) {

        citiesToFa = new LinkedHashMap<>();
        citiesToEn = new LinkedHashMap<>();

        irCities = new ArrayList<>();
        irCitiesFa = new ArrayList<>();

        if (list.size() == 0) {

            Type listType = new TypeToken<List<CityModel>>() {
            }.getType();

            list = GsonUtils.fromJson(CacheDiskUtils.getInstance().getString("city_list"), listType);
            if (list == null) {
                list = new ArrayList<>();
            }
        } else {
            // A non-empty list overwrites the cached copy, so a later call with an empty list
            // reuses it.
            CacheDiskUtils.getInstance().put("city_list", GsonUtils.toJson(list));
        }

        // The lists keep the input order and may hold duplicates; the maps keep one entry per key,
        // holding the last value put.
        for (CityModel cityModel : list) {
            irCitiesFa.add(cityModel.getName_fa());
            irCities.add(cityModel.getName());
            citiesToFa.put(cityModel.getName(), cityModel.getName_fa());
            citiesToEn.put(cityModel.getName_fa(), cityModel.getName());
        }

        Log.d("", "");
    }
    /**
     * Does nothing unless context is the App instance, leaving the earlier tables (or null) in
     * place. The arrays are paired by index, so iran_cities_fa needs at least as many entries as
     * iran_cities. Lists built here are fixed-size, unlike those from init2.
     */
    public static void init(Context context) {
        if (context instanceof App) {
            citiesToFa = new LinkedHashMap<>();
            citiesToEn = new LinkedHashMap<>();
            irCities = Arrays.asList(context.getResources().getStringArray(R.array.iran_cities));
            irCitiesFa = Arrays.asList(context.getResources().getStringArray(R.array.iran_cities_fa));
            for (int i = 0; i < irCities.size(); i++) {
                citiesToFa.put(irCities.get(i), irCitiesFa.get(i));
                citiesToEn.put(irCitiesFa.get(i), irCities.get(i));
            }
        }
    }

    /**
     * An unknown name comes back unchanged instead of null.
     */
    public static String getIrCityFa(String city) {
        String city_fa = citiesToFa.get(city);
        return city_fa != null ? city_fa : city;
    }

    /**
     * Unlike getIrCityFa, this returns null for an unknown name.
     */
    public static String getIrCityEn(String city_fa) {
        return citiesToEn.get(city_fa);
    }


    /**
     * Same order as getIrCitiesFa, so index i of one pairs with index i of the other.
     */
    public static List<String> getIrCities() {
        return irCities;
    }

    public static List<String> getIrCitiesFa() {
        return irCitiesFa;
    }

    /**
     * Gson target for one city entry; id is read from JSON but has no accessor.
     */
    class CityModel {
        private int id;
        private String name;
        private String name_fa;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_fa() {
            return name_fa;
        }

        public void setName_fa(String name_fa) {
            this.name_fa = name_fa;
        }
    }

    /**
     * Wrapper holding a status, a hash and a city_list array of CityModel entries.
     */
    public class DataCityModel {
        String status;
        String hash;
        List<CityModel> city_list;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public List<CityModel> getCity_list() {
            return city_list;
        }

        public void setCity_list(List<CityModel> city_list) {
            this.city_list = city_list;
        }
    }
}
