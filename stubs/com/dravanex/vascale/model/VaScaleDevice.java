// Stand-in for the vendor's va scale library (not served by any registry): a va scale seen on the air, as
// whoever plays the scale builds it.
package com.dravanex.vascale.model;

import android.os.Parcel;

import com.dravanex.blecenter.constant.LibDeviceType;
import com.dravanex.blecenter.model.BleScaleDevice;

public class VaScaleDevice extends BleScaleDevice {
    private boolean vaEightScale;

    public VaScaleDevice(String mac, int rssi, String bluetoothName, String internalModel) {
        super(mac, rssi, bluetoothName, internalModel);
    }

    protected VaScaleDevice(Parcel in) {
        super(in);
        vaEightScale = in.readByte() != 0;
    }

    @Override
    public LibDeviceType getLibDeviceType() {
        return LibDeviceType.VA;
    }

    public boolean isVaEightScale() {
        return vaEightScale;
    }

    public void setVaEightScale(boolean vaEightScale) {
        this.vaEightScale = vaEightScale;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(vaEightScale ? (byte) 1 : (byte) 0);
    }

    public static final Creator<VaScaleDevice> CREATOR = new Creator<VaScaleDevice>() {
        @Override
        public VaScaleDevice createFromParcel(Parcel source) {
            return new VaScaleDevice(source);
        }

        @Override
        public VaScaleDevice[] newArray(int size) {
            return new VaScaleDevice[size];
        }
    };
}
