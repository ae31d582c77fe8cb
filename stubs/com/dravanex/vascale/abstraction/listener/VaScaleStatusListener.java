// Stand-in for the vendor's va scale library (not served by any registry).
package com.dravanex.vascale.abstraction.listener;

import com.dravanex.blecenter.BleScaleManager;
import com.dravanex.vascale.model.VaScaleDevice;

public interface VaScaleStatusListener extends BleScaleManager.StatusListener<VaScaleDevice> {
}
