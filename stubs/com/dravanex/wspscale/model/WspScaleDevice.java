// Stand-in for the vendor's wsp scale library (not served by any registry): a wsp scale seen on the air, as whoever
// plays the scale builds it.
package com.dravanex.wspscale.model;

import android.os.Parcel;

import com.dravanex.blecenter.constant.LibDeviceType;
import com.dravanex.blecenter.model.BleScaleDevice;

public class WspScaleDevice extends BleScaleDevice {
    private int firmwareVer;
    private boolean supportEight;

    public WspScaleDevice(String mac, int rssi, String bluetoothName, String internalModel) {
        super(mac, rssi, bluetoothName, internalModel);
    }

    protected WspScaleDevice(Parcel in) {
        super(in);
        firmwareVer = in.readInt();
        supportEight = in.readByte() != 0;
    }

    @Override
    public LibDeviceType getLibDeviceType() {
        return LibDeviceType.WSP;
    }

    public int getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(int firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public boolean isSupportEight() {
        return supportEight;
    }

    public void setSupportEight(boolean supportEight) {
        this.supportEight = supportEight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(firmwareVer);
        dest.writeByte(supportEight ? (byte) 1 : (byte) 0);
    }

    public static final Creator<WspScaleDevice> CREATOR = new Creator<WspScaleDevice>() {
        @Override
        public WspScaleDevice createFromParcel(Parcel source) {
            return new WspScaleDevice(source);
        }

        @Override
        public WspScaleDevice[] newArray(int size) {
            return new WspScaleDevice[size];
        }
    };
}
