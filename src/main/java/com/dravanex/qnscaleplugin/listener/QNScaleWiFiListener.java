package com.dravanex.qnscaleplugin.listener;

import com.dravanex.qnscaleplugin.model.QNScaleDevice;

/**
 * Registered through QNScaleWiFiMp.setWiFiStatusListener. wifiResultCode uses the WiFi result
 * codes, not ResponseCode.
 */
public interface QNScaleWiFiListener {
    /**
     * 开始连接WiFi
     *
     * @param device 设备信息
     */
    void onStartWiFiConnect(QNScaleDevice device);

    /**
     * 返回开始连接WiFi后的回调结果
     *
     * @param wifiResultCode 请参考wifi错误码
     * @param device         设备信息
     */
    void onConnectWiFiStatus(int wifiResultCode, QNScaleDevice device);
}
