// Stand-in for the vendor's wsp scale library (not served by any registry): its manager, on the shared
// Bluetooth core that plays the scales.
package com.dravanex.wspscale;

import android.content.Context;

import com.dravanex.blecenter.BleScaleManager;
import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.wspscale.abstraction.listener.WspScaleDataListener;
import com.dravanex.wspscale.abstraction.listener.WspScaleEventListener;
import com.dravanex.wspscale.abstraction.listener.WspScaleScanListener;
import com.dravanex.wspscale.abstraction.listener.WspScaleStatusListener;
import com.dravanex.wspscale.model.WspScaleData;
import com.dravanex.wspscale.model.WspScaleDevice;
import com.dravanex.wspscale.model.WspScaleUser;
import com.dravanex.wspscale.model.WspScaleWifiInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WspScaleManager extends BleScaleManager<WspScaleDevice, WspScaleData, WspScaleDataListener, WspScaleUser> {
    private static WspScaleManager instance;
    private final Map<String, Boolean> weightShow = new ConcurrentHashMap<>();

    public static synchronized WspScaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new WspScaleManager();
        }
        return instance;
    }

    public void setWspScaleScanListener(WspScaleScanListener listener) {
        scanListener = listener;
    }

    public void setWspScaleEventListener(WspScaleEventListener listener) {
        unitListener = listener;
        userListener = listener;
        wifiListener = listener;
    }

    public void setWspScaleStatusListener(WspScaleStatusListener listener) {
        statusListener = listener;
    }

    public void setWspScaleDataListener(WspScaleDataListener listener) {
        dataListener = listener;
    }

    public void setScaleUnit(WeightUnitEnum unit, WspScaleDevice device) {
        setUnit(unit, device);
    }

    /**
     * Whether the scale keeps its screen lit while weighing.
     */
    public void setWeightShow(boolean show, WspScaleDevice device) {
        weightShow.put(device.getMac(), show);
    }

    public boolean isWeightShow(String mac) {
        return Boolean.TRUE.equals(weightShow.get(mac));
    }

    public void sendWifiInfo(WspScaleWifiInfo wifiInfo, WspScaleDevice device) {
        pairNet(wifiInfo, device);
    }

    public boolean registerOrVisitUser(WspScaleUser user, WspScaleDevice device) {
        return registerOrVisit(user, device);
    }

    public boolean deleteUserList(List<Integer> indexes, WspScaleDevice device) {
        return deleteUsers(indexes, device);
    }

    public void measuringFatData(WspScaleData data, WspScaleDevice device) {
        event(l -> l.onGetMeasuringFatData(data, device));
    }

    public void measuringHeartData(WspScaleData data, WspScaleDevice device) {
        event(l -> l.onGetMeasuringHeartData(data, device));
    }

    public void measureEndData(WspScaleData data, WspScaleDevice device) {
        event(l -> l.onGetMeasureEndData(data, device));
    }
}
