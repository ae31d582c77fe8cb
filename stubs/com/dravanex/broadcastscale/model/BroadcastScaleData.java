// Stand-in for the vendor's broadcast scale library (not served by any registry): one broadcast weighing; the figures are the
// ones every protocol shares.
package com.dravanex.broadcastscale.model;

import com.dravanex.blecenter.model.BleScaleData;

public class BroadcastScaleData extends BleScaleData {
}
