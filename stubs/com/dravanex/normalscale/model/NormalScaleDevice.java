// Stand-in for the vendor's normal scale library (not served by any registry): a normal scale seen on the air, as
// whoever plays the scale builds it.
package com.dravanex.normalscale.model;

import android.os.Parcel;

import com.dravanex.blecenter.constant.LibDeviceType;
import com.dravanex.blecenter.model.BleScaleDevice;

/**
 * Adds one flag, false until set, carried in a parcel as a single byte after the base fields and
 * read back in that order.
 */
public class NormalScaleDevice extends BleScaleDevice {
    private boolean normalEightScale;

    public NormalScaleDevice(String mac, int rssi, String bluetoothName, String internalModel) {
        super(mac, rssi, bluetoothName, internalModel);
    }

    protected NormalScaleDevice(Parcel in) {
        super(in);
        normalEightScale = in.readByte() != 0;
    }

    @Override
    public LibDeviceType getLibDeviceType() {
        return LibDeviceType.NORMAL;
    }

    public boolean isNormalEightScale() {
        return normalEightScale;
    }

    public void setNormalEightScale(boolean normalEightScale) {
        this.normalEightScale = normalEightScale;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(normalEightScale ? (byte) 1 : (byte) 0);
    }

    public static final Creator<NormalScaleDevice> CREATOR = new Creator<NormalScaleDevice>() {
        @Override
        public NormalScaleDevice createFromParcel(Parcel source) {
            return new NormalScaleDevice(source);
        }

        @Override
        public NormalScaleDevice[] newArray(int size) {
            return new NormalScaleDevice[size];
        }
    };
}
