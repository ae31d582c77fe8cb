// Stand-in for the vendor's va scale library (not served by any registry).
package com.dravanex.vascale.abstraction.listener;

import com.dravanex.blecenter.BleScaleManager;
import com.dravanex.vascale.model.VaScaleDevice;
import com.dravanex.vascale.model.VaScaleUser;

public interface VaScaleEventListener extends BleScaleManager.UnitListener<VaScaleDevice>,
        BleScaleManager.UserListener<VaScaleDevice, VaScaleUser> {
    void updateUserInfoWithoutVisitSuccess(VaScaleDevice device, VaScaleUser user);

    void updateUserInfoWithoutVisitFail(VaScaleDevice device, VaScaleUser user);

    void identifyWeightSuccess(VaScaleDevice device);

    void identifyWeightFail(VaScaleDevice device);

    void overwriteEightResistanceSuccess(VaScaleDevice device);

    void overwriteEightResistanceFail(VaScaleDevice device);
}
