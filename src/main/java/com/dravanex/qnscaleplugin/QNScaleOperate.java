/*
 * Carries the weight unit a caller picks and turns it into the library Operation object.
 */
package com.dravanex.qnscaleplugin;

import com.dravanex.blecenter.model.Operation;
import com.dravanex.qnplugin.model.QNWeightUnit;

/**
 * 描述：操作对象
 */
public final class QNScaleOperate {
    
    private QNWeightUnit unit;
    
    public QNWeightUnit getUnit() {
        return unit;
    }
    
    public void setUnit(final QNWeightUnit unit) {
        this.unit = unit;
    }
    
    Operation convertToLib() {
        final Operation result = new Operation();
        // A unit left unset falls back to kilograms.
        result.setWeightUnit(null == unit? QNWeightUnit.UNIT_KG.convertToLib() : unit.convertToLib());
        return result;
    }
}
