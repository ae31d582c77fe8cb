// Stand-in for the vendor's broadcast scale library (not served by any registry): a broadcast scale seen on the air, as
// whoever plays the scale builds it.
package com.dravanex.broadcastscale.model;

import android.os.Parcel;

import com.dravanex.blecenter.constant.LibDeviceType;
import com.dravanex.blecenter.model.BleScaleDevice;

/**
 * Adds two flags, false until set, written to a parcel after the base fields as one byte each; the
 * parcel constructor reads them back in that same order.
 */
public class BroadcastScaleDevice extends BleScaleDevice {
    private boolean doubleScale;
    private boolean qs1DoubleScale;

    public BroadcastScaleDevice(String mac, int rssi, String bluetoothName, String internalModel) {
        super(mac, rssi, bluetoothName, internalModel);
    }

    protected BroadcastScaleDevice(Parcel in) {
        super(in);
        doubleScale = in.readByte() != 0;
        qs1DoubleScale = in.readByte() != 0;
    }

    @Override
    public LibDeviceType getLibDeviceType() {
        return LibDeviceType.BROADCAST;
    }

    public boolean isDoubleScale() {
        return doubleScale;
    }

    public void setDoubleScale(boolean doubleScale) {
        this.doubleScale = doubleScale;
    }

    public boolean isQs1DoubleScale() {
        return qs1DoubleScale;
    }

    public void setQs1DoubleScale(boolean qs1DoubleScale) {
        this.qs1DoubleScale = qs1DoubleScale;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(doubleScale ? (byte) 1 : (byte) 0);
        dest.writeByte(qs1DoubleScale ? (byte) 1 : (byte) 0);
    }

    public static final Creator<BroadcastScaleDevice> CREATOR = new Creator<BroadcastScaleDevice>() {
        @Override
        public BroadcastScaleDevice createFromParcel(Parcel source) {
            return new BroadcastScaleDevice(source);
        }

        @Override
        public BroadcastScaleDevice[] newArray(int size) {
            return new BroadcastScaleDevice[size];
        }
    };
}
