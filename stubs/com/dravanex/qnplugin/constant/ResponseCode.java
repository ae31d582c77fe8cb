// Stand-in for the vendor's base plugin library (not served by any registry): the result codes of the plugin's calls.
package com.dravanex.qnplugin.constant;

public enum ResponseCode {
    SUCCESS(0),
    NOT_INITIALIZED_PLUGIN(1001),
    ILLEGAL_DEVICE(1002),
    ILLEGAL_PARAMETER(1004);

    private final int code;

    ResponseCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
