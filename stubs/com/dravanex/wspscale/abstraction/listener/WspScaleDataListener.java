// Stand-in for the vendor's wsp scale library (not served by any registry).
package com.dravanex.wspscale.abstraction.listener;

import com.dravanex.blecenter.BleScaleManager;
import com.dravanex.wspscale.model.WspScaleData;
import com.dravanex.wspscale.model.WspScaleDevice;

public interface WspScaleDataListener extends BleScaleManager.DataListener<WspScaleData, WspScaleDevice> {
    void onGetMeasuringFatData(WspScaleData data, WspScaleDevice device);

    void onGetMeasuringHeartData(WspScaleData data, WspScaleDevice device);

    void onGetMeasureEndData(WspScaleData data, WspScaleDevice device);
}
