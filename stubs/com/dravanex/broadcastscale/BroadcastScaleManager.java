// Stand-in for the vendor's broadcast scale library (not served by any registry): its manager, on the shared Bluetooth
// core that plays the scales.
package com.dravanex.broadcastscale;

import android.content.Context;

import com.dravanex.blecenter.BleScaleManager;
import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.blecenter.model.ScaleUser;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleDataListener;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleScanListener;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleStatusListener;
import com.dravanex.broadcastscale.model.BroadcastScaleData;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;

/**
 * Keeps one lazily made instance whatever the context; the status listener also gets unit results,
 * and measureEndData queues one event for the data listener.
 */
public class BroadcastScaleManager extends BleScaleManager<BroadcastScaleDevice, BroadcastScaleData, BroadcastScaleDataListener, ScaleUser> {
    private static BroadcastScaleManager instance;

    public static synchronized BroadcastScaleManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastScaleManager();
        }
        return instance;
    }

    public void setBroadcastScaleScanListener(BroadcastScaleScanListener listener) {
        scanListener = listener;
    }

    public void setBroadcastScaleStatusListener(BroadcastScaleStatusListener listener) {
        statusListener = listener;
        unitListener = listener;
    }

    public void setBroadcastScaleDataListener(BroadcastScaleDataListener listener) {
        dataListener = listener;
    }

    public void setScaleUnit(WeightUnitEnum unit, BroadcastScaleDevice device) {
        setUnit(unit, device);
    }

    public void measureEndData(BroadcastScaleData data, BroadcastScaleDevice device) {
        event(l -> l.onGetMeasureEndData(data, device));
    }
}
