// Stand-in for the vendor's normal scale library (not served by any registry): its manager, on the shared Bluetooth
// core that plays the scales.
package com.dravanex.normalscale;

import android.content.Context;

import com.dravanex.blecenter.BleScaleManager;
import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.blecenter.model.ScaleUser;
import com.dravanex.normalscale.abstraction.listener.NormalScaleDataListener;
import com.dravanex.normalscale.abstraction.listener.NormalScaleEventListener;
import com.dravanex.normalscale.abstraction.listener.NormalScaleScanListener;
import com.dravanex.normalscale.abstraction.listener.NormalScaleStatusListener;
import com.dravanex.normalscale.model.NormalScaleData;
import com.dravanex.normalscale.model.NormalScaleDevice;
import com.dravanex.normalscale.model.NormalScaleWifiInfo;

/**
 * Keeps one lazily made instance whatever the context; the event listener takes both unit and
 * Wi-Fi results, setScaleConfig sets only the unit, sendWifiInfo runs the base's pairing, and each
 * of the four measuring methods queues one data-listener event.
 */
public class NormalScaleManager extends BleScaleManager<NormalScaleDevice, NormalScaleData, NormalScaleDataListener, ScaleUser> {
    private static NormalScaleManager instance;

    public static synchronized NormalScaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new NormalScaleManager();
        }
        return instance;
    }

    public void setNormalScaleScanListener(NormalScaleScanListener listener) {
        scanListener = listener;
    }

    public void setNormalScaleEventListener(NormalScaleEventListener listener) {
        unitListener = listener;
        wifiListener = listener;
    }

    public void setNormalScaleStatusListener(NormalScaleStatusListener listener) {
        statusListener = listener;
    }

    public void setNormalScaleDataListener(NormalScaleDataListener listener) {
        dataListener = listener;
    }

    /**
     * Normal scales take their unit with their configuration.
     */
    public void setScaleConfig(WeightUnitEnum unit, NormalScaleDevice device) {
        setUnit(unit, device);
    }

    public void sendWifiInfo(NormalScaleWifiInfo wifiInfo, NormalScaleDevice device) {
        pairNet(wifiInfo, device);
    }

    public void measuringFatData(NormalScaleData data, NormalScaleDevice device) {
        event(l -> l.onGetMeasuringFatData(data, device));
    }

    public void measuringHeartData(NormalScaleData data, NormalScaleDevice device) {
        event(l -> l.onGetMeasuringHeartData(data, device));
    }

    public void measureFatEndData(NormalScaleData data, NormalScaleDevice device) {
        event(l -> l.onGetMeasureFatEndData(data, device));
    }

    public void measureHeartEndData(NormalScaleData data, NormalScaleDevice device) {
        event(l -> l.onGetMeasureHeartEndData(data, device));
    }
}
