// Stand-in for the vendor's va scale library (not served by any registry): its manager, on the shared Bluetooth
// core that plays the scales.
package com.dravanex.vascale;

import android.content.Context;

import com.dravanex.blecenter.BleScaleManager;
import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.vascale.abstraction.listener.VaScaleDataListener;
import com.dravanex.vascale.abstraction.listener.VaScaleEventListener;
import com.dravanex.vascale.abstraction.listener.VaScaleScanListener;
import com.dravanex.vascale.abstraction.listener.VaScaleStatusListener;
import com.dravanex.vascale.model.VaScaleData;
import com.dravanex.vascale.model.VaScaleDevice;
import com.dravanex.vascale.model.VaScaleUser;

import java.util.List;

public class VaScaleManager extends BleScaleManager<VaScaleDevice, VaScaleData, VaScaleDataListener, VaScaleUser> {
    private static VaScaleManager instance;

    public static synchronized VaScaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new VaScaleManager();
        }
        return instance;
    }

    public void setVaScaleScanListener(VaScaleScanListener listener) {
        scanListener = listener;
    }

    public void setVaScaleEventListener(VaScaleEventListener listener) {
        unitListener = listener;
        userListener = listener;
    }

    public void setVaScaleStatusListener(VaScaleStatusListener listener) {
        statusListener = listener;
    }

    public void setVaScaleDataListener(VaScaleDataListener listener) {
        dataListener = listener;
    }

    public void setScaleUnit(WeightUnitEnum unit, VaScaleDevice device) {
        setUnit(unit, device);
    }

    public boolean registerOrVisitUser(VaScaleUser user, VaScaleDevice device) {
        return registerOrVisit(user, device);
    }

    public boolean deleteUserList(List<Integer> indexes, VaScaleDevice device) {
        return deleteUsers(indexes, device);
    }

    public void measuringFatData(VaScaleData data, VaScaleDevice device) {
        event(l -> l.onGetMeasuringFatData(data, device));
    }

    public void measureEndData(VaScaleData data, VaScaleDevice device) {
        event(l -> l.onGetMeasureEndData(data, device));
    }
}
