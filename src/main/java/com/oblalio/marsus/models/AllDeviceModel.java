/*
 * Keeps a process-wide, in-memory cache of devices behind a lazily created singleton.
 * updateDeviceList replaces the main list from a response object by round-tripping it through
 * Gson, then rebuilds the security subset, which holds the same DeviceModel objects whose type is
 * CT_60. Metadata changes go through updateMetaDataByAddress, which updates the matching device,
 * and the same object in the security list, while holding the security list's lock. The category
 * map is replaced as a whole by updateCatList, and a boolean flag is stored for callers to set and
 * read.
 */
package com.oblalio.marsus.models;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AllDeviceModel {
    /**
     * Starts false and changes only through setNeededUpdate_deviceList.
     */
    private boolean neededUpdate_deviceList;

    private static AllDeviceModel instance;



    /**
     * Category key to devices, in the iteration order of the map last passed to updateCatList.
     */
    private final LinkedHashMap<Integer, List<DeviceModel>> catList;
    private final ArrayList<DeviceModel> deviceList;

    /**
     * Subset of deviceList with type CT_60, holding the same object references; also the lock
     * object for the security-related methods.
     */
    private final List<DeviceModel> securityDevices;


    /**
     * Empties all three collections but keeps the singleton and the update flag as they are.
     */
    public void clear_devList() {
        deviceList.clear();
        securityDevices.clear();
        catList.clear();
    }

    public boolean isNeededUpdate_deviceList(){
        return neededUpdate_deviceList;
    }

    public void setNeededUpdate_deviceList(boolean val){
        neededUpdate_deviceList=val;
    }


    /**
     * Builds the shared instance on first call; after resetInstance, the next call builds a fresh,
     * empty one.
     */
    public static AllDeviceModel getInstance() {
        if (instance == null) {
            instance = new AllDeviceModel();
            instance.init();
        }
        return instance;
    }

    public static void resetInstance(){
        instance = null;
    }

    {
        // Instance initializer: runs for every new instance, so the final collections exist before
        // getInstance returns.
        catList = new LinkedHashMap<>();
        deviceList = new ArrayList<>();
        securityDevices = new ArrayList<>();
        neededUpdate_deviceList=false;
    }

    private void init() {

    }


    /**
     * Linear scan with case-insensitive address comparison; returns the first match, or null when
     * the list is empty or nothing matches.
     */
    public DeviceModel findDeviceByAddress(String address) {
        DeviceModel deviceModel = null;
        if (deviceList.size() == 0) {
            return null;
        }

        for (DeviceModel thisDev : deviceList) {
            if (thisDev.getAddress().equalsIgnoreCase(address)) {
                deviceModel = thisDev;
                break;
            }
        }
        return deviceModel;
    }

    public void updateDevice(DeviceModel device){
        updateMetaDataByAddress(device.getAddress(),device.getMetaObject());
    }

    /**
     * Does nothing when the list is empty or no address matches. indexOf uses equals, which
     * DeviceModel does not override, so it finds the security entry by identity; that entry is the
     * same object, so the second setMetadata stores the same value again.
     */
    public void updateMetaDataByAddress(String address, Object metadata) {
        if (deviceList.size() == 0) {
            return;
        }

        synchronized (securityDevices) {
            for (int y = 0; y < deviceList.size(); y++) {
                if (deviceList.get(y).getAddress().equalsIgnoreCase(address)) {
                    deviceList.get(y).setMetadata(metadata);
                    int indexSecurity=securityDevices.indexOf(deviceList.get(y));
                    if(indexSecurity>-1){
                        securityDevices.get(indexSecurity).setMetadata(metadata);
                    }else {
                        Log.d("","");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Position of the first case-insensitive address match, e.g. 2 when the third device matches,
     * or -1 when none does.
     */
    public int findDeviceIndexByAddress(String address) {
        if (deviceList.size() == 0) {
            return -1;
        }
        int index=0;
        for (DeviceModel thisDev : deviceList) {
            if (thisDev.getAddress().equalsIgnoreCase(address)) {
                return index;
            }
            index++;
        }
        return -1;
    }



    /**
     * Clears only deviceList; securityDevices and catList keep their entries until
     * updateSecurityList or clear_devList runs.
     */
    public void clearData() {
        deviceList.clear();
    }

    /**
     * Copies the entries in, so later changes to the passed map do not reach catList.
     */
    public void updateCatList(LinkedHashMap<Integer, List<DeviceModel>> map) {
        catList.clear();
        catList.putAll(map);
    }


    /**
     * Returns the live list, not a copy, so changes made by callers change the cache itself.
     */
    public List<DeviceModel> getDeviceList() {
        return deviceList;
    }



    public boolean hasSecurityDevices(  ) {
        synchronized (securityDevices) {
            return securityDevices.size()>0;
        }
    }


    /**
     * Logs each entry's DeviceSecurityStatus metadata value, then returns the live list. The lock
     * is released on return, so the caller's later use of the list is not locked.
     */
    public List<DeviceModel> getSecurityDevices() {
        synchronized (securityDevices) {
            for (int i = 0; i < securityDevices.size(); i++) {
                Log.d("TagDeviceAlarm", String.valueOf(i + 1) + " :: " + securityDevices.get(i).getMetaData().get("DeviceSecurityStatus"));
            }
            return securityDevices;

        }
    }


    /**
     * Rebuilds the subset from scratch: every device whose type equals CT_60, ignoring case, kept
     * in list order.
     */
    public void updateSecurityList() {
        synchronized (securityDevices) {
            securityDevices.clear();
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getType().equalsIgnoreCase("CT_60")) {
                    securityDevices.add(deviceList.get(i));
                }
            }
        }
    }


    /**
     * Accepts any object Gson can write, e.g. a list of maps, by converting it to JSON and reading
     * it back as DeviceModel objects. The list is cleared first, so a null parse leaves it empty,
     * and the security list is then rebuilt from the new entries.
     */
    public void updateDeviceList(Object response) {

        deviceList.clear();
        // The anonymous TypeToken subclass keeps the element type that erasure would otherwise
        // drop.
        Type listType = new TypeToken<ArrayList<DeviceModel>>() {
        }.getType();

        String json = new Gson().toJson(response);
        ArrayList<DeviceModel> deviceModelList = new Gson().fromJson(json, listType);

        if (deviceModelList != null) {
            deviceList.clear();
            deviceList.addAll(deviceModelList);
        }

        updateSecurityList();
    }

    public LinkedHashMap<Integer, List<DeviceModel>> getCategories() {
        return catList;
    }

}
