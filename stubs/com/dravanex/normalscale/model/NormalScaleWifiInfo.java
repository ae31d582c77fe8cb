// Stand-in for the vendor's normal scale library (not served by any registry): the network a normal scale is told to
// join.
package com.dravanex.normalscale.model;

import com.dravanex.blecenter.model.WifiInfo;

public class NormalScaleWifiInfo extends WifiInfo {
}
