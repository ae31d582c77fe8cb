// Stand-in for the vendor's wsp scale library (not served by any registry): the network and servers a wsp scale is
// told to use.
package com.dravanex.wspscale.model;

import com.dravanex.blecenter.model.WifiInfo;

public class WspScaleWifiInfo extends WifiInfo {
    private String serverUrl;
    private String otaUrl;
    private String encryption;

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getOtaUrl() {
        return otaUrl;
    }

    public void setOtaUrl(String otaUrl) {
        this.otaUrl = otaUrl;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }
}
