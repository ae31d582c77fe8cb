// Stand-in for the vendor's base plugin library (not served by any registry): the unit an app asks a scale to show.
package com.dravanex.qnplugin.model;

import com.dravanex.blecenter.constant.WeightUnitEnum;

public enum QNWeightUnit {
    UNIT_KG, UNIT_LB, UNIT_JIN, UNIT_ST, UNIT_ST_LB;

    public WeightUnitEnum convertToLib() {
        return WeightUnitEnum.valueOf(name());
    }
}
