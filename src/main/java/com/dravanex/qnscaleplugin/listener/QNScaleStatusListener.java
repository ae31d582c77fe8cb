package com.dravanex.qnscaleplugin.listener;

import com.dravanex.qnscaleplugin.model.QNScaleDevice;

/**
 * Connection lifecycle callbacks. Only a failed connection carries an error code. The other
 * callbacks pass just the device.
 */
public interface QNScaleStatusListener {
    /**
     * 连接成功
     *
     * @param device 设备信息
     */
    void onConnectedSuccess(QNScaleDevice device);

    /**
     * 连接失败
     *
     * @param errorCode 错误码
     * @param device 设备信息
     */
    void onConnectFail(int errorCode, QNScaleDevice device);

    /**
     * 准备就绪
     *
     * @param device 设备信息
     */
    void onReadyInteractResult(QNScaleDevice device);


    /**
     * 断开连接
     *
     * @param device 设备信息
     */
    void onDisconnected(QNScaleDevice device);
}
