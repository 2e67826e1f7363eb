/*
 * Lazily created singleton holding the latest Wi-Fi scan, split into non-empty scan results, their
 * SSIDs, and the subset containing "Marsus_", plus the chosen hub SSID and access-point name and
 * password. setScanResults refills the three lists in place. The index-based setters resolve
 * against those lists, so indexes must come from the most recent scan. resetInstance discards
 * everything, and the next getInstance builds empty lists.
 */
package com.oblalio.marsus.models;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class WiFiListModel {
    private static WiFiListModel instance;
    private List<String> marsusNetworks;
    private List<String> ssidList;
    private List<ScanResult> scanResults;
    private String hubSSID;
    private String apName;
    private String hubPASS;
    private String apPass;

    public static WiFiListModel getInstance(){
        if(instance==null){
            instance = new WiFiListModel();
            instance.init();
        }
        return instance;
    }

    public static void resetInstance(){
        instance=null;
    }

    private void init() {
        marsusNetworks=new ArrayList<>();
        ssidList = new ArrayList<>();
        scanResults = new ArrayList<>();
    }

    /**
     * Returns the live list that setScanResults clears and refills, so callers see later scans
     * through the same reference.
     */
    public List<String> getMarsusNetworks() {
        return marsusNetworks;
    }

    public List<String> getSsidList() {
        return ssidList;
    }

    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    /**
     * Example: SSIDs "", "Home", "Marsus_01" give scanResults and ssidList the last two entries
     * and marsusNetworks only "Marsus_01"; the match is a substring test anywhere in the name.
     */
    public WiFiListModel setScanResults(List<ScanResult> scanResults) {
        this.scanResults.clear();
        this.ssidList.clear();
        this.marsusNetworks.clear();

        for (int i=0 ; i<scanResults.size() ; i++){
            String ssid = scanResults.get(i).SSID;
            if(!ssid.isEmpty()) {
                this.scanResults.add(scanResults.get(i));
                this.ssidList.add(scanResults.get(i).SSID);
                if(scanResults.get(i).SSID.contains("Marsus_")){
                    this.marsusNetworks.add(scanResults.get(i).SSID);
                }
            }
        }
        return this;
    }

    public String getHubSSID() {
        return hubSSID;
    }

    /**
     * The index refers to marsusNetworks, not ssidList; an index outside it throws
     * IndexOutOfBoundsException.
     */
    public WiFiListModel setSelectedHubByIndex(int index) {
        this.hubSSID = this.marsusNetworks.get(index);
        return this;
    }


    /**
     * Access-point name and password are kept; only the scan lists and hub selection are cleared.
     */
    public void reset() {
        this.scanResults.clear();
        this.ssidList.clear();
        this.marsusNetworks.clear();
        this.hubSSID=null;
    }

    public String getApName() {
        return apName;
    }

    public WiFiListModel setApName(String str) {
        this.apName = str;
        return this;
    }

    /**
     * The index refers to ssidList, which holds every non-empty SSID from the last scan.
     */
    public WiFiListModel setApNameByIndex(int id) {
        this.apName = this.ssidList.get(id);
        return this;
    }

    public String getApPass() {
        return apPass;
    }

    public WiFiListModel setApPass(String s) {
        this.apPass = s;
        return this;
    }
}
