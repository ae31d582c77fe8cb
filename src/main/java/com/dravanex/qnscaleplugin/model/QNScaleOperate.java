/*
 * Holds the QNWeightUnit chosen for the scale, through one getter and setter.
 */
package com.dravanex.qnscaleplugin.model;

import com.dravanex.qnplugin.model.QNWeightUnit;

public class QNScaleOperate {
    private QNWeightUnit unit;

    public QNWeightUnit getUnit() {
        return unit;
    }

    public void setUnit(QNWeightUnit unit) {
        this.unit = unit;
    }
}
