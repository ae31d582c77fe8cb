// Stand-in for the vendor's Bluetooth core library (not served by any registry): its common error codes.
package com.dravanex.blecenter.exception;

public enum LibCommonResponse {
    PARAMETER_INVALID(4001);

    private final int code;

    LibCommonResponse(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
