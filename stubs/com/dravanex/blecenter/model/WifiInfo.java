// Stand-in for the vendor's Bluetooth core library (not served by any registry): the network a scale is told to join.
package com.dravanex.blecenter.model;

public abstract class WifiInfo {
    private String ssid;
    private String password;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
