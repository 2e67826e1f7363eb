/*
 * Keeps the user's hub list and the active hub in a lazily created singleton. The chosen hub id is
 * saved in the disk cache under KeyActivatedMac so the choice can be restored on a later refresh.
 * updateUserHubs replaces the list from JSON and then picks the active hub. resetInstance drops
 * the singleton, so the next getInstance starts over with an empty list.
 */
package com.oblalio.marsus.models;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserHubs {
    private static UserHubs instance;
    private List<HubModel> hubList;
    /**
     * -1 means no hub is active; any other value is an index into hubList.
     */
    private int activeIndex = -1;
    private String address;
    private boolean isNeededUpdate;
    private boolean hubSwitched;

    public void setHubList(List<HubModel> hubList) {
        this.hubList = hubList;
    }

    public String getAddress() {
        return address;
    }

    public static void resetInstance() {
        instance = null;
    }

    public UserHubs setAddress(String address) {
        this.address = address;
        return this;
    }

    /**
     * position must be a valid index; the hub id is written to disk so a later list refresh can
     * select it again.
     */
    public void setActiveHub(int position) {
        activeIndex = position;
        CacheDiskUtils.getInstance().put("KeyActivatedMac", hubList.get(position).getHubid());
    }

    public void setHubSwitched(boolean hubSwitched) {
        this.hubSwitched = hubSwitched;
    }

    public boolean isHubSwitched() {
        return hubSwitched;
    }

    public boolean isActiveHubDefined() {
        return activeIndex > -1;
    }

    public List<HubModel> getHubList() {
        return hubList;
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public HubModel getHubByIndex(int index) {
        return hubList.get(index);
    }

    public HubModel getActiveHub() {
        HubModel hub = null;
        if (activeIndex < 0) return null;
        hub = hubList.get(activeIndex);
        return hub;
    }

    public int getListSize() {
        return hubList != null ? hubList.size() : 0;
    }

    public boolean updateUserHubs(String hubListSrc) {
        Type t = new TypeToken<ArrayList<HubModel>>() {
        }.getType();
        // On a parse failure the method returns false before the assignment, so the previous list
        // and active index stay.
        try {
            hubList = new Gson().fromJson(hubListSrc, t);
        } catch (Exception e) {
            return false;
        }
        if (hubList == null || hubList.size() == 0) {
            activeIndex = -1;
            return true;
        } else if (hubList != null && hubList.size() == 1) {
            setActiveHub(0);
        } else {
            // With several hubs, the stored id is matched without regard to case; e.g. cached
            // aa:bb and hubs [AA:BB, cc:dd] activate index 0, while no match or no stored id
            // leaves no hub active.
            activeIndex = -1;
            String activatedMac = CacheDiskUtils.getInstance().getString("KeyActivatedMac");
            if (activatedMac == null) return true;
            for (int i = 0; i < hubList.size(); i++) {
                if (activatedMac.equalsIgnoreCase(hubList.get(i).getHubid())) {
                    setActiveHub(i);
                    return true;
                }
            }
        }
        return true;
    }

    public static UserHubs getInstance() {
        if (instance == null) {
            instance = new UserHubs();
            instance.hubList = new ArrayList<>();
        }
        return instance;
    }

    public void clearData() {
        if (hubList != null) hubList.clear();
    }

    public boolean isNeededUpdate() {
        return isNeededUpdate;
    }

    public void setNeededUpdate(boolean needUpdate) {
        this.isNeededUpdate = needUpdate;
    }
}
