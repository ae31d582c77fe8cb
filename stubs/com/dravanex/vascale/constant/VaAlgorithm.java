// Stand-in for the vendor's va scale library (not served by any registry): the body-composition methods a va scale can run.
package com.dravanex.vascale.constant;

public enum VaAlgorithm {
    WEIGHT_ALGORITHM, SINGLE_FREQUENCY_V1, DOUBLE_FREQUENCY_V1, DOUBLE_FREQUENCY_V2, SINGLE_FREQUENCY_V2,
    SINGLE_FREQUENCY_V3, EIGHT_ELECTRODES;

    /**
     * Method codes 1 to 7 in declaration order; any other code is WEIGHT_ALGORITHM.
     */
    public static VaAlgorithm createByInt(int method) {
        return method >= 1 && method <= values().length ? values()[method - 1] : WEIGHT_ALGORITHM;
    }
}
