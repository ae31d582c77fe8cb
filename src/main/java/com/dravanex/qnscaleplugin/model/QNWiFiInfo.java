/*
 * Holds the network name, password and server address a caller enters for WiFi setup. It copies
 * them into the Wsp library's WiFi info, adding a fixed OTA address and the plugin's secret key.
 */
package com.dravanex.qnscaleplugin.model;

import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.wspscale.model.WspScaleWifiInfo;

/**
 * 描述：WiFi配置对象
 */
public final class QNWiFiInfo {
    
    private String ssid;
    private String pwd;
    private String serverUrl;
    
    /**
     * Builds a new library object on each call. The set values are copied unchanged, so any field
     * left unset stays null in the result.
     */
    WspScaleWifiInfo convertToLibWsp(final QNPlugin plugin) {
        final WspScaleWifiInfo wspScaleWifiInfo = new WspScaleWifiInfo();
        wspScaleWifiInfo.setSsid(ssid);
        wspScaleWifiInfo.setPassword(pwd);
        wspScaleWifiInfo.setServerUrl(serverUrl);
        wspScaleWifiInfo.setOtaUrl("https://ota.vendor.example");
        // The app's own secret key, as given: no built-in key stands in for an empty one.
        wspScaleWifiInfo.setEncryption(plugin.getDockerSecretKey());
        return wspScaleWifiInfo;
    }
    
    @Override
    public String toString() {
        return "{\"QNWiFiInfo\": {" +
                "\"ssid\": \"" + ssid + '"' +
                ", \"pwd\": \"" + pwd + '"' +
                ", \"serverUrl\": \"" + serverUrl + '"' +
                "}}";
    }
    
    public String getSsid() {
        return ssid;
    }
    
    public void setSsid(final String ssid) {
        this.ssid = ssid;
    }
    
    public String getPwd() {
        return pwd;
    }
    
    public void setPwd(final String pwd) {
        this.pwd = pwd;
    }
    
    public String getServerUrl() {
        return serverUrl;
    }
    
    public void setServerUrl(final String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
