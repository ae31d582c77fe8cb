// Stand-in for the vendor's broadcast scale library (not served by any registry).
package com.dravanex.broadcastscale.abstraction.listener;

import com.dravanex.blecenter.BleScaleManager;
import com.dravanex.broadcastscale.model.BroadcastScaleData;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;

public interface BroadcastScaleDataListener extends BleScaleManager.DataListener<BroadcastScaleData, BroadcastScaleDevice> {
    void onGetMeasureEndData(BroadcastScaleData data, BroadcastScaleDevice device);
}
