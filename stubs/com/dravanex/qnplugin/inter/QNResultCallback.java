// Stand-in for the vendor's base plugin library (not served by any registry): a result with its code and message.
package com.dravanex.qnplugin.inter;

public interface QNResultCallback {
    void onResult(int code, String msg);
}
