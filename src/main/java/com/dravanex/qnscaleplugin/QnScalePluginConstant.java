/*
 * Defines one package-private string constant, QN_SCALE_SDK_TAG, for this package.
 */
package com.dravanex.qnscaleplugin;

/**
 * 描述：SDK定义的常量
 */
final class QnScalePluginConstant {
    
    static final String QN_SCALE_SDK_TAG = "QNScale_SDK";
}
