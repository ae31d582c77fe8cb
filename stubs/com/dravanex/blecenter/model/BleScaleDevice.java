// Stand-in for the vendor's Bluetooth core library (not served by any registry): what every scale seen on the air
// shares. Whoever plays the scale builds the device; the four protocol devices add their own flags.
package com.dravanex.blecenter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.blecenter.constant.LibDeviceType;

public abstract class BleScaleDevice implements Parcelable {
    private final String mac;
    private final int rssi;
    private final String bluetoothName;
    private final String internalModel;
    /**
     * Users held on the scale; the manager keeps it in step with the scale's user slots.
     */
    private int nowScaleUserCount;

    protected BleScaleDevice(String mac, int rssi, String bluetoothName, String internalModel) {
        this.mac = mac;
        this.rssi = rssi;
        this.bluetoothName = bluetoothName;
        this.internalModel = internalModel;
    }

    protected BleScaleDevice(Parcel in) {
        this(in.readString(), in.readInt(), in.readString(), in.readString());
        nowScaleUserCount = in.readInt();
    }

    public abstract LibDeviceType getLibDeviceType();

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public int getNowScaleUserCount() {
        return nowScaleUserCount;
    }

    public void setNowScaleUserCount(int nowScaleUserCount) {
        this.nowScaleUserCount = nowScaleUserCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeInt(rssi);
        dest.writeString(bluetoothName);
        dest.writeString(internalModel);
        dest.writeInt(nowScaleUserCount);
    }
}
