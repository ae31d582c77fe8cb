package com.dravanex.qnscaleplugin.listener;

import com.dravanex.qnscaleplugin.model.QNScaleDevice;

/**
 * Discovery callbacks. The result of setting the unit arrives here as an error code.
 */
public interface QNScaleDeviceListener {
    /**
     * 发现体脂秤
     *
     * @param device 设备信息
     */
    void onDiscoverScaleDevice(QNScaleDevice device);

    /**
     * 设置秤端单位结果
     *
     * @param errorCode 错误码
     * @param device    设备信息
     */
    void onSetUnitResult(int errorCode, QNScaleDevice device);
}
