/*
 * Holds the tag that the plugin's QNLogger debug calls log under.
 */
package com.dravanex.qnscaleplugin.constant;

public class QnScalePluginConstant {
    public final static String QN_SCALE_SDK_TAG = "QnScalePluginConstant";
}
