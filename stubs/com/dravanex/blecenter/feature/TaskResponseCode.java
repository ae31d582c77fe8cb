// Stand-in for the vendor's Bluetooth core library (not served by any registry): the result codes of scale tasks.
package com.dravanex.blecenter.feature;

public enum TaskResponseCode {
    SUCCESS(0),
    SET_UNIT_FAIL(3001),
    DELETE_USER_FAIL(3002),
    REGISTER_USER_FAIL(3003),
    VISIT_USER_FAIL(3004),
    PAIR_NET_FAIL_CONNECT_ERROR(3006);

    private final int code;

    TaskResponseCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
