// Stand-in for the vendor's normal scale library (not served by any registry): one normal weighing; the figures are the
// ones every protocol shares.
package com.dravanex.normalscale.model;

import com.dravanex.blecenter.model.BleScaleData;

public class NormalScaleData extends BleScaleData {
}
