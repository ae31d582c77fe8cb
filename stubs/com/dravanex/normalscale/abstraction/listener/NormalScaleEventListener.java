// Stand-in for the vendor's normal scale library (not served by any registry).
package com.dravanex.normalscale.abstraction.listener;

import com.dravanex.blecenter.BleScaleManager;
import com.dravanex.normalscale.model.NormalScaleDevice;

public interface NormalScaleEventListener extends BleScaleManager.UnitListener<NormalScaleDevice>,
        BleScaleManager.WifiListener<NormalScaleDevice> {
}
