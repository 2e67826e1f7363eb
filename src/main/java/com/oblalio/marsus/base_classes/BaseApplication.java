/*
 * Holds the running MarsusService, which it both starts and binds, and the fragment that should
 * receive the service's callbacks. Whichever arrives last, the binding or the fragment, passes the
 * current fragment to the service, so the callback stays in step whatever the order. It also keeps
 * a reference to the MainActivity for other code to read.
 */
package com.oblalio.marsus.base_classes;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.oblalio.marsus.MainActivity;
import com.oblalio.marsus.services.MarsusService;

public class BaseApplication extends Application {
    private CurrentBaseFragment baseFragmant;
    private MainActivity mainActivity;
    private MarsusService marsusService;
    private boolean isServiceBinded;
    private Intent serviceIntent;
    /**
     * The service reference is filled in only when the asynchronous connection completes, so
     * getService can still return null right after startService.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            marsusService = ((MarsusService.ServiceBinder) binder).getService();
            marsusService.setCallback(baseFragmant);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e("TagWebSocket", "onServiceDisconnected");
            marsusService = null;
        }
    };

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public MarsusService getService() {
        return marsusService;
    }

    /**
     * Clears the service's callback before unbinding so the service no longer points at a
     * fragment. Does nothing unless a bind was accepted.
     */
    public void doUnbindService() {
        if (isServiceBinded) {
            if (marsusService != null)
                marsusService.setCallback(null);
            // Detach our existing connection.
            unbindService(mConnection);
            isServiceBinded = false;
        }
    }

    public boolean startService() {
        serviceIntent = new Intent(this, MarsusService.class);
        startService(serviceIntent);
        // The flag records whether binding was accepted, not whether the connection is live yet.
        isServiceBinded = bindService(serviceIntent, mConnection,
                Context.BIND_AUTO_CREATE);
        return isServiceBinded;
    }

    /**
     * Must follow startService, which creates the intent this stops with.
     */
    public void stopService() {
        stopService(serviceIntent);
    }

    public boolean isServiceBinded() {
        return isServiceBinded;
    }

    public CurrentBaseFragment getBaseFragmant() {
        return baseFragmant;
    }

    public void setBaseFragmant(CurrentBaseFragment baseFragmant) {
        this.baseFragmant = baseFragmant;
        if (marsusService != null)
            marsusService.setCallback(baseFragmant);
    }

}
