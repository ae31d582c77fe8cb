// Stand-in for the vendor's wsp scale library (not served by any registry).
package com.dravanex.wspscale.abstraction.listener;

import com.dravanex.blecenter.BleScaleManager;
import com.dravanex.wspscale.model.WspScaleDevice;

public interface WspScaleStatusListener extends BleScaleManager.StatusListener<WspScaleDevice> {
}
