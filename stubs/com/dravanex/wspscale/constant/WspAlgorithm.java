// Stand-in for the vendor's wsp scale library (not served by any registry): the body-composition methods a wsp scale can run.
package com.dravanex.wspscale.constant;

public enum WspAlgorithm {
    WEIGHT_ALGORITHM, SINGLE_FREQUENCY_V1, DOUBLE_FREQUENCY_V1, DOUBLE_FREQUENCY_V2, SINGLE_FREQUENCY_V2,
    SINGLE_FREQUENCY_V3, EIGHT_ELECTRODES;

    /**
     * Method codes 1 to 7 in declaration order; any other code is WEIGHT_ALGORITHM.
     */
    public static WspAlgorithm createByInt(int method) {
        return method >= 1 && method <= values().length ? values()[method - 1] : WEIGHT_ALGORITHM;
    }
}
