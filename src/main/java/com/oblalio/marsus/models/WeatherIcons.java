/*
 * Maps weather icon codes to icon strings loaded from two parallel resource arrays, falling back
 * to a not-available string for unknown codes; init must run with the Application first.
 */
package com.oblalio.marsus.models;

import android.app.Application;
import android.content.Context;

import com.oblalio.marsus.R;

import java.util.LinkedHashMap;

public class WeatherIcons {
    private static String weather_na;

    public static LinkedHashMap<String, String> iconMap;

    public static void init(Context context) {
        if (context instanceof Application) {
            iconMap = new LinkedHashMap<>();
            weather_na = context.getResources().getString(R.string.weather_na);
            String[] v = context.getResources().getStringArray(R.array.weather_icons);
            String[] k = context.getResources().getStringArray(R.array.openweather_icon_codes);
            // The arrays pair up by index; the code array's length drives the loop.
            for (int i = 0; i < k.length; i++) {
                iconMap.put(k[i], v[i]);
            }
        }
    }

    public static String getIconByCode(String code) {
        String icon = iconMap.get(code);
        return icon == null ? weather_na : icon;
    }
}
