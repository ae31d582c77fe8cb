package com.dravanex.qnscaleplugin.listener;

import com.dravanex.qnscaleplugin.model.QNScaleData;
import com.dravanex.qnscaleplugin.model.QNScaleDevice;
import com.dravanex.qnscaleplugin.model.QNScaleStoredData;
import com.dravanex.qnscaleplugin.model.QNScaleUser;

import java.util.List;

/**
 * Weight data from a scale: live readings, final results, stored records and the HMAC of a user's
 * last data. The real-time weight arrives as text, so any numeric parsing is left to the receiver.
 */
public interface QNScaleDataListener {
    /**
     * 实时体重数据回调
     *
     * @param realTimeWeight 实时体重数据
     * @param device         设备信息
     */
    void onRealTimeWeight(String realTimeWeight, QNScaleDevice device);

    /**
     * 测量结果数据回调
     *
     * @param data   测量结果信息
     * @param device 设备信息
     */
    void onReceiveMeasureResult(QNScaleData data, QNScaleDevice device);

    /**
     * 历史测量数据
     *
     * @param scaleDataList 历史测量数据列表
     * @param device        设备信息
     */
    void onReceiveStoredData(List<QNScaleStoredData> scaleDataList, QNScaleDevice device);

    /**
     * 用户最后一次数据的HMAC回调
     *
     * @param user   用户信息
     * @param device 设备信息
     */
    void onGetLastDataHmac(QNScaleUser user, QNScaleDevice device);
}
