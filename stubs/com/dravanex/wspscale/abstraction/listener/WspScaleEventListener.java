// Stand-in for the vendor's wsp scale library (not served by any registry): the answers to unit, user and WiFi commands.
package com.dravanex.wspscale.abstraction.listener;

import com.dravanex.blecenter.BleScaleManager;
import com.dravanex.wspscale.model.WspScaleDevice;
import com.dravanex.wspscale.model.WspScaleUser;

public interface WspScaleEventListener extends BleScaleManager.UnitListener<WspScaleDevice>,
        BleScaleManager.UserListener<WspScaleDevice, WspScaleUser>, BleScaleManager.WifiListener<WspScaleDevice> {
    void identifyWeightSuccess(WspScaleDevice device);

    void identifyWeightFail(WspScaleDevice device);

    void overwriteEightResistanceSuccess(WspScaleDevice device);

    void overwriteEightResistanceFail(WspScaleDevice device);
}
