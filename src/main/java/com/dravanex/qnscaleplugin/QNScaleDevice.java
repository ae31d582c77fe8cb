/*
 * Wraps one scanned scale, coming from one of four library device types (Wsp, Normal, Va or
 * Broadcast), in a single parcelable record. The record holds the MAC, signal strength, Bluetooth
 * name and internal model, plus the model name taken from the plugin's auth device. Instances come
 * from the static convertFromLib* factories, each of which fills every field and sets exactly one
 * wrapped library device, or they are rebuilt from a Parcel. The is*Scale checks, and the public
 * support flags built on them, decide the scale kind by which wrapped device is non-null. The
 * Parcel writer, the reader and the constructor all use one shared field order.
 */
package com.dravanex.qnscaleplugin;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.normalscale.model.NormalScaleDevice;
import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.model.QNAuthDevice;
import com.dravanex.vascale.model.VaScaleDevice;
import com.dravanex.wspscale.model.WspScaleDevice;

/**
 * 描述：体脂秤设备
 */
public final class QNScaleDevice implements Parcelable {
    
    private String mac;
    private int rssi;
    private String bleName;
    private String modelId;
    /**
     * Model name read from the plugin's QNAuthDevice, unlike modelId, which holds the library
     * device's internal model.
     */
    private String mode;
    private int firmwareVer;
    /**
     * Each factory sets only one of these four wrapped devices, and the non-null one decides what
     * every is*Scale check and support flag reports.
     */
    private WspScaleDevice wspScaleDevice;
    private NormalScaleDevice normalScaleDevice;
    private VaScaleDevice vaScaleDevice;
    private BroadcastScaleDevice broadcastScaleDevice;
    
    //校验参数的有效性
    boolean checkValid() {
        // TextUtils.isEmpty treats null as empty, so a default-constructed instance fails. A valid
        // record needs all four strings non-empty and at least one wrapped device present.
        return !TextUtils.isEmpty(mac) && !TextUtils.isEmpty(bleName) && !TextUtils.isEmpty(modelId)
            && !TextUtils.isEmpty(mode) && (isNormalScale() || isBroadcastScale() || isVaScale() || isWspScale());
    }
    
    boolean isNormalScale() {
        return null != normalScaleDevice;
    }
    
    boolean isBroadcastScale() {
        return null != broadcastScaleDevice;
    }
    
    boolean isVaScale() {
        return null != vaScaleDevice;
    }
    
    boolean isWspScale() {
        return null != wspScaleDevice;
    }
    
    /**
     * 秤是否支持配网
     *
     * @return true为支持，false为不支持
     */
    public boolean getSupportWiFi() {
        // WiFi setup is offered for the Wsp kind alone.
        return isWspScale();
    }
    
    /**
     * 秤是否支持添加用户成员
     *
     * @return true为支持，false为不支持
     */
    public boolean getSupportScaleUser() {
        // Scale users can be added on the Wsp and Va kinds; Normal and Broadcast report false.
        return isWspScale() || isVaScale();
    }
    
    /**
     * 秤成员是否已满
     *
     * @return true为已满，false为未满
     */
    public boolean getScaleUserFull() {
        // Wsp is checked before Va. A count of 8 or more counts as full, so 7 gives false and 8
        // gives true.
        if (isWspScale()) return wspScaleDevice.getNowScaleUserCount() >= 8;
        if (isVaScale()) return vaScaleDevice.getNowScaleUserCount() >= 8;
        return false;//不支持的秤，直接返回false
    }
    
    WspScaleDevice getWspScaleDevice() {
        return wspScaleDevice;
    }
    
    NormalScaleDevice getNormalScaleDevice() {
        return normalScaleDevice;
    }
    
    VaScaleDevice getVaScaleDevice() {
        return vaScaleDevice;
    }
    
    BroadcastScaleDevice getBroadcastScaleDevice() {
        return broadcastScaleDevice;
    }
    
    static QNScaleDevice convertFromLibWsp(@NonNull final QNPlugin qnPlugin, final WspScaleDevice libDevice) {
        // The auth device is looked up by the library's internal model. A model with no auth entry
        // in the plugin yields null instead of a device, so callers must null-check the result.
        final QNAuthDevice authDevice = qnPlugin.getAuthDevice(libDevice.getInternalModel());
        if (null == authDevice) return null;
        final QNScaleDevice sdkDevice = new QNScaleDevice();
        sdkDevice.mac = libDevice.getMac();
        sdkDevice.rssi = libDevice.getRssi();
        sdkDevice.bleName = libDevice.getBluetoothName();
        sdkDevice.modelId = libDevice.getInternalModel();
        sdkDevice.mode = authDevice.getModel();
        // Only the Wsp converter reads a firmware version from the library device.
        sdkDevice.firmwareVer = libDevice.getFirmwareVer();
        // Keeping the library object lets later operations reach the Wsp-specific API through
        // getWspScaleDevice.
        sdkDevice.wspScaleDevice = libDevice;
        return sdkDevice;
    }
    
    static QNScaleDevice convertFromLibVa(@NonNull final QNPlugin qnPlugin, final VaScaleDevice libDevice) {
        final QNAuthDevice authDevice = qnPlugin.getAuthDevice(libDevice.getInternalModel());
        if (null == authDevice) return null;
        final QNScaleDevice sdkDevice = new QNScaleDevice();
        sdkDevice.mac = libDevice.getMac();
        sdkDevice.rssi = libDevice.getRssi();
        sdkDevice.bleName = libDevice.getBluetoothName();
        sdkDevice.modelId = libDevice.getInternalModel();
        sdkDevice.mode = authDevice.getModel();
        // The Va library device gives no firmware version here, so it is fixed at 0, as in the
        // Broadcast and Normal converters.
        sdkDevice.firmwareVer = 0;
        sdkDevice.vaScaleDevice = libDevice;
        return sdkDevice;
    }
    
    static QNScaleDevice convertFromLibBroadCast(@NonNull final QNPlugin qnPlugin, final BroadcastScaleDevice libDevice) {
        final QNAuthDevice authDevice = qnPlugin.getAuthDevice(libDevice.getInternalModel());
        if (null == authDevice) return null;
        final QNScaleDevice sdkDevice = new QNScaleDevice();
        sdkDevice.mac = libDevice.getMac();
        sdkDevice.rssi = libDevice.getRssi();
        sdkDevice.bleName = libDevice.getBluetoothName();
        sdkDevice.modelId = libDevice.getInternalModel();
        sdkDevice.mode = authDevice.getModel();
        sdkDevice.firmwareVer = 0;
        sdkDevice.broadcastScaleDevice = libDevice;
        return sdkDevice;
    }
    
    static QNScaleDevice convertFromLibNormal(@NonNull final QNPlugin qnPlugin, final NormalScaleDevice libDevice) {
        final QNAuthDevice authDevice = qnPlugin.getAuthDevice(libDevice.getInternalModel());
        if (null == authDevice) return null;
        final QNScaleDevice sdkDevice = new QNScaleDevice();
        sdkDevice.mac = libDevice.getMac();
        sdkDevice.rssi = libDevice.getRssi();
        sdkDevice.bleName = libDevice.getBluetoothName();
        sdkDevice.modelId = libDevice.getInternalModel();
        sdkDevice.mode = authDevice.getModel();
        sdkDevice.firmwareVer = 0;
        sdkDevice.normalScaleDevice = libDevice;
        return sdkDevice;
    }
    
    @Override
    public String toString() {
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
    
    public String getMac() {
        return mac;
    }
    
    public int getRssi() {
        return rssi;
    }
    
    public String getBleName() {
        return bleName;
    }
    
    public String getModelId() {
        return modelId;
    }
    
    public String getMode() {
        return mode;
    }
    
    public int getFirmwareVer() {
        return firmwareVer;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The writes here must stay in the same order as readFromParcel and the Parcel
        // constructor; moving one value on either side shifts every later value.
        dest.writeString(this.mac);
        dest.writeInt(this.rssi);
        dest.writeString(this.bleName);
        dest.writeString(this.modelId);
        dest.writeString(this.mode);
        dest.writeInt(this.firmwareVer);
        // writeParcelable accepts null, so the wrapped devices that are not set travel as null
        // markers and read back as null. This keeps the is*Scale checks unchanged after
        // unparceling.
        dest.writeParcelable(this.wspScaleDevice, flags);
        dest.writeParcelable(this.normalScaleDevice, flags);
        dest.writeParcelable(this.vaScaleDevice, flags);
        dest.writeParcelable(this.broadcastScaleDevice, flags);
    }
    
    /**
     * Refills an existing instance with the same reads as the Parcel constructor; both must change
     * together with writeToParcel.
     */
    public void readFromParcel(final Parcel source) {
        this.mac = source.readString();
        this.rssi = source.readInt();
        this.bleName = source.readString();
        this.modelId = source.readString();
        this.mode = source.readString();
        this.firmwareVer = source.readInt();
        // Each nested device is read with its own class's loader so that its CREATOR can be found.
        this.wspScaleDevice = source.readParcelable(WspScaleDevice.class.getClassLoader());
        this.normalScaleDevice = source.readParcelable(NormalScaleDevice.class.getClassLoader());
        this.vaScaleDevice = source.readParcelable(VaScaleDevice.class.getClassLoader());
        this.broadcastScaleDevice = source.readParcelable(BroadcastScaleDevice.class.getClassLoader());
    }
    
    /**
     * A bare instance has every field null or 0 and fails checkValid.
     */
    public QNScaleDevice() {
    }
    
    protected QNScaleDevice(final Parcel in) {
        this.mac = in.readString();
        this.rssi = in.readInt();
        this.bleName = in.readString();
        this.modelId = in.readString();
        this.mode = in.readString();
        this.firmwareVer = in.readInt();
        this.wspScaleDevice = in.readParcelable(WspScaleDevice.class.getClassLoader());
        this.normalScaleDevice = in.readParcelable(NormalScaleDevice.class.getClassLoader());
        this.vaScaleDevice = in.readParcelable(VaScaleDevice.class.getClassLoader());
        this.broadcastScaleDevice = in.readParcelable(BroadcastScaleDevice.class.getClassLoader());
    }
    
    /**
     * Android uses this Creator to rebuild devices from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<QNScaleDevice> CREATOR = new Parcelable.Creator<QNScaleDevice>() {
        @Override
        public QNScaleDevice createFromParcel(final Parcel source) {
            return new QNScaleDevice(source);
        }
        
        @Override
        public QNScaleDevice[] newArray(final int size) {
            return new QNScaleDevice[size];
        }
    };
}
