/*
 * Holds the weather update interval in milliseconds: 1000 * 60 * 10 = 600000, which is ten
 * minutes.
 */
package com.oblalio.marsus;

public class AppSettings {
    public static final long CONS_WEATHER_UPDATE_INTERVAL = 1000 * 60 * 10;
}
