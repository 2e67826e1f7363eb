/*
 * Holds app-wide RF device catalogue data in static fields that init fills once from the
 * application context. It fills a map from device type code to drawable, two device lists parsed
 * from bundled JSON assets, and an icon list read from a resource array. The getters only return
 * these fields, so init must run with the App instance before any of them. getDeviceCategories
 * combines the icon map with the device list from AllDeviceModel to group devices by icon.
 */
package com.oblalio.marsus.models;

import android.content.Context;
import android.content.res.TypedArray;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.oblalio.marsus.App;
import com.oblalio.marsus.R;
import com.oblalio.marsus.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RF_Types {

    public static final String DEVICE_TYPE_SWITCH1 = "TEC_361";
    public static final String DEVICE_TYPE_SWITCH2 = "TEC_362";
    public static final String DEVICE_TYPE_SWITCH3 = "TEC_363";
    public static final String DEVICE_TYPE_SWITCH4 = "TEC_364";
    public static final String DEVICE_TYPE_TIMER_COOLER = "TEC_342";
    public static final String DEVICE_TYPE_THERMO_COOLER = "TEC_343";
    public static final String DEVICE_TYPE_HEATER = "TEC_355";
    public static final String DEVICE_TYPE_Combo = "TEC_370";
    public static final String DEVICE_TYPE_SECURITY = "CT_60";
    public static final String DEVICE_TYPE_TEST = "TEC_373";
    public static final String DEVICE_TYPE_AIR_CONDITIONER = "TEC_350";
    /**
     * Insertion order is kept, and several type codes share one drawable, so an icon id can stand
     * for more than one type.
     */
    private static LinkedHashMap<String, Integer> iconMap;
    private static List<RF_Devices> rfDevices;
    private static List<RF_Devices> rf_devices_combos;
    private static ArrayList<Integer> allIcons;

    public static void init(Context context) {
        // Any other context, such as an Activity, leaves every field as it was.
        if (context instanceof App) {
            iconMap = new LinkedHashMap<>();
            iconMap.put(DEVICE_TYPE_AIR_CONDITIONER, R.drawable.air_condition_logo);
            iconMap.put(DEVICE_TYPE_TIMER_COOLER, R.drawable.water_c);
            iconMap.put(DEVICE_TYPE_THERMO_COOLER, R.drawable.water_c);
            iconMap.put(DEVICE_TYPE_HEATER, R.drawable.package_);
            iconMap.put(DEVICE_TYPE_SWITCH1, R.drawable.lighting);
            iconMap.put(DEVICE_TYPE_SWITCH2, R.drawable.lighting);
            iconMap.put(DEVICE_TYPE_SWITCH3, R.drawable.lighting);
            iconMap.put(DEVICE_TYPE_SWITCH4, R.drawable.lighting);
            iconMap.put(DEVICE_TYPE_SECURITY, R.drawable.sec);
            iconMap.put(DEVICE_TYPE_TEST, R.drawable.test);
            iconMap.put(DEVICE_TYPE_Combo, R.drawable.test);

            rfDevices = GsonUtils.fromJson(Utils.loadDevicesFromAsset(context, "rf_devices.json"), new TypeToken<List<RF_Devices>>() {
            }.getType());
            rf_devices_combos = GsonUtils.fromJson(Utils.loadDevicesFromAsset(context, "rf_devices_combo.json"), new TypeToken<List<RF_Devices>>() {
            }.getType());
            allIcons = new ArrayList<>();

            // The TypedArray is read by index and recycled right after, as the Android API
            // requires; an unresolved entry becomes 0.
            TypedArray all = context.getResources().obtainTypedArray(R.array.all_device_icons);
            for (int i = 0; i < all.length(); i++) {
                allIcons.add(all.getResourceId(i, 0));
            }
            all.recycle();
        }
    }

    /**
     * Unknown or null names return 0, the same key getDeviceCategories uses for its default group.
     */
    public static int getIconByName(String name) {
        Integer iconId = iconMap.get(name);
        return iconId == null ? 0 : iconId;
    }

    public static List<RF_Devices> getRf_devices_combos() {
        return rf_devices_combos;
    }

    //hashmap --> icon resource ind, list<DeviceModel>
    //with default icon
    public static LinkedHashMap<Integer, List<DeviceModel>> getDeviceCategories() {
        // Devices are grouped by the icon of their type, and types missing from iconMap all fall
        // under a null key. Putting a group again keeps its first position, so key 0 comes last.
        // Example: a(TEC_361), b(TEC_362), c(CT_60) give lighting=[a,b], sec=[c], then 0=[a,c].
        ArrayList<DeviceModel> defDevices = new ArrayList<>();
        final LinkedHashMap<Integer, List<DeviceModel>> categories = new LinkedHashMap<>();
        List<DeviceModel> r__models = AllDeviceModel.getInstance().getDeviceList();
        List<DeviceModel> models;
        for (int i = 0; i < r__models.size(); i++) {
            String type = r__models.get(i).getType();
            Integer iconId = iconMap.get(type);
            models = categories.get(iconId);
            if (models == null) models = new ArrayList<>();
            models.add(r__models.get(i));
            categories.put(iconId, models);
            // models.get(0) is the group's first device, so this adds one device per group;
            // indexOf compares with equals.
            if (defDevices.indexOf(models.get(0)) == -1) defDevices.add(models.get(0));
        }
        if (categories.size() > 0) {//if categories isn't empty add default category
            categories.put(0, defDevices);
        }
        return categories;
    }

    public static ArrayList<Integer> getAllIcons() {
        return allIcons;
    }

    public static List<RF_Devices> getRfDevices() {
        return rfDevices;
    }

    /**
     * One entry from the device JSON assets; type holds either a type code string or a nested
     * structure that hasSubDevice turns into typed sub devices.
     */
    public class RF_Devices {
        public int dev_id;
        public Boolean hasSubDevice;
        public String name;
        public String icon;
        public String description;
        public List<DeviceType> subDevices;

        public Object type;

        public int getIcon(Context context) {
            return Utils.getDrawableByName(context, icon);
        }

        /**
         * Computed once and cached in the Boolean field. A type that is not a String marks sub
         * devices and is sent through JSON again to build the DeviceType list. Until this runs,
         * getSubDevices returns null.
         */
        public boolean hasSubDevice() {
            if (hasSubDevice != null) return hasSubDevice;
            hasSubDevice = !(type instanceof String);
            if (hasSubDevice) {
                Type t = new TypeToken<List<DeviceType>>() {
                }.getType();
                subDevices = GsonUtils.fromJson(GsonUtils.toJson(type), t);
            }
            return hasSubDevice;
        }

        /**
         * For a nested type this returns the parsed structure's toString, not a type code.
         */
        public String getDeviceType() {
            return type.toString();
        }

        public List<DeviceType> getSubDevices() {
            return subDevices;
        }

        public class DeviceType {
            public String type;
            public String name;
            public int dev_id;
        }
    }
}
