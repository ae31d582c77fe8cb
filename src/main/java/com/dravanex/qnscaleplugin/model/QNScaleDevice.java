/*
 * Describes one scale by its mac, rssi, bleName, modelId, mode and firmwareVer fields, plus up to
 * four kind-specific device objects. The capability getters at the end derive WiFi and scale-user
 * support from which of those objects are non-null, so setting or clearing them changes the
 * answers.
 */
package com.dravanex.qnscaleplugin.model;

import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.normalscale.model.NormalScaleDevice;
import com.dravanex.vascale.model.VaScaleDevice;
import com.dravanex.wspscale.model.WspScaleDevice;

public class QNScaleDevice {
    private String mac;
    private int rssi;
    private String bleName;
    private String modelId;
    private String mode;
    private int firmwareVer;
    /**
     * More than one of these four may be set at once. getScaleUserFull checks wspScaleDevice
     * before vaScaleDevice, so the wsp count decides when both exist.
     */
    private WspScaleDevice wspScaleDevice;
    private NormalScaleDevice normalScaleDevice;
    private VaScaleDevice vaScaleDevice;
    private BroadcastScaleDevice broadcastScaleDevice;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(int firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public WspScaleDevice getWspScaleDevice() {
        return wspScaleDevice;
    }

    public void setWspScaleDevice(WspScaleDevice wspScaleDevice) {
        this.wspScaleDevice = wspScaleDevice;
    }

    public NormalScaleDevice getNormalScaleDevice() {
        return normalScaleDevice;
    }

    public void setNormalScaleDevice(NormalScaleDevice normalScaleDevice) {
        this.normalScaleDevice = normalScaleDevice;
    }

    public VaScaleDevice getVaScaleDevice() {
        return vaScaleDevice;
    }

    public void setVaScaleDevice(VaScaleDevice vaScaleDevice) {
        this.vaScaleDevice = vaScaleDevice;
    }

    public BroadcastScaleDevice getBroadcastScaleDevice() {
        return broadcastScaleDevice;
    }

    public void setBroadcastScaleDevice(BroadcastScaleDevice broadcastScaleDevice) {
        this.broadcastScaleDevice = broadcastScaleDevice;
    }

    /**
     * True only when a WspScaleDevice is attached.
     */
    public boolean getSupportWiFi() {
        return wspScaleDevice != null;
    }
    /**
     * True when a wsp or a va device is attached; normal and broadcast devices alone give false.
     */
    public boolean getSupportScaleUser() {
        return wspScaleDevice != null || vaScaleDevice != null;
    }
    /**
     * Full means a user count of at least 8 on the attached device: a count of 8 gives true and 7
     * gives false. With neither a wsp nor a va device attached, it is false.
     */
    public boolean getScaleUserFull() {
        if (wspScaleDevice != null) {
            return wspScaleDevice.getNowScaleUserCount() >= 8;
        } else if (vaScaleDevice != null) {
            return vaScaleDevice.getNowScaleUserCount() >= 8;
        }
        return false;
    }

    @Override
    public String toString() {
        // firmwareVer is printed inside quotes even though it is an int.
        return "QNScaleDevice{" +
                "mac='" + mac + '\'' +
                ", rssi=" + rssi +
                ", bleName='" + bleName + '\'' +
                ", modelId='" + modelId + '\'' +
                ", mode='" + mode + '\'' +
                ", firmwareVer='" + firmwareVer + '\'' +
                ", wspScaleDevice=" + wspScaleDevice +
                ", normalScaleDevice=" + normalScaleDevice +
                ", vaScaleDevice=" + vaScaleDevice +
                ", broadcastScaleDevice=" + broadcastScaleDevice +
                '}';
    }
}
