// Stand-in for the vendor's normal scale library (not served by any registry).
package com.dravanex.normalscale.abstraction.listener;

import com.dravanex.blecenter.BleScaleManager;
import com.dravanex.normalscale.model.NormalScaleData;
import com.dravanex.normalscale.model.NormalScaleDevice;

/**
 * Adds fat and heart phases, each with a measuring and an end call.
 */
public interface NormalScaleDataListener extends BleScaleManager.DataListener<NormalScaleData, NormalScaleDevice> {
    void onGetMeasuringFatData(NormalScaleData data, NormalScaleDevice device);

    void onGetMeasuringHeartData(NormalScaleData data, NormalScaleDevice device);

    void onGetMeasureFatEndData(NormalScaleData data, NormalScaleDevice device);

    void onGetMeasureHeartEndData(NormalScaleData data, NormalScaleDevice device);
}
