// Stand-in for the vendor's Bluetooth core library (not served by any registry): what a connection sets on the scale.
package com.dravanex.blecenter.model;

import com.dravanex.blecenter.constant.WeightUnitEnum;

public class Operation {
    private WeightUnitEnum weightUnit;

    public WeightUnitEnum getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(WeightUnitEnum weightUnit) {
        this.weightUnit = weightUnit;
    }
}
