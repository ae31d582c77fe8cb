// Stand-in for the vendor's Bluetooth core library (not served by any registry): the units a scale can show.
package com.dravanex.blecenter.constant;

public enum WeightUnitEnum {
    UNIT_KG, UNIT_LB, UNIT_JIN, UNIT_ST, UNIT_ST_LB
}
