/*
 * Logs every broadcast it receives. For the location providers-changed action it also asks
 * LocationManager whether the GPS and network providers are enabled and logs both flags in a
 * single line.
 */
package com.oblalio.marsus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;

public class GpsLocationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TagLogger" ,"OKKKK");
        // String.matches treats the argument as a regular expression that must cover the whole
        // action string.
        if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Log.d("TagLogger" ,"gpsProvider -> " +manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    + "networkProvider -> " + manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));

        }


    }
}
