// Stand-in for the vendor's Bluetooth core library (not served by any registry): its logger, printing to stdout and
// stderr instead of android.util.Log so that code using it also runs outside Android.
package com.dravanex.blecenter.utils;

public final class QNLogger {
    private QNLogger() {
    }

    public static void logD(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }

    public static void logE(String tag, String msg) {
        System.err.println(tag + ": " + msg);
    }
}
