/*
 * Sends WiFi credentials to a scale, choosing the back end from the device. A WSP scale device
 * goes through QNScalePlugin's WSP manager and a normal scale device through its normal scale
 * manager, each after ConvertUtils converts the QNWiFiInfo. The managers and the WiFi status
 * listener are held in QNScalePlugin's static state, so the plugin must be set up before a call
 * here can return SUCCESS.
 */
package com.dravanex.qnscaleplugin;

import com.dravanex.blecenter.utils.QNLogger;
import com.dravanex.qnplugin.constant.ResponseCode;
import com.dravanex.qnscaleplugin.listener.QNScaleWiFiListener;
import com.dravanex.qnscaleplugin.model.QNScaleDevice;
import com.dravanex.qnscaleplugin.model.QNWiFiInfo;
import com.dravanex.qnscaleplugin.utils.ConvertUtils;

import static com.dravanex.qnscaleplugin.constant.QnScalePluginConstant.QN_SCALE_SDK_TAG;

@SuppressWarnings("unused")
public class QNScaleWiFiMp {

    /**
     * 设置WiFi配网状态监听。
     */
    public static void setWiFiStatusListener(QNScaleWiFiListener wiFiListener) {
        // The listener is handed to QNScalePlugin rather than kept in this class.
        QNScalePlugin.setWifiListener(wiFiListener);
    }

    /**
     * 配置WiFi信息
     *
     * @param device      设备信息
     * @param wiFiInfo    WiFi信息
     * @return 请求参数发送结果（ResponseCode.SUCCESS：发送成功，其他：请参考错误码）
     */
    public static int startConnectWiFi(QNScaleDevice device, QNWiFiInfo wiFiInfo) {
        int errorCode;
        // The WSP branch is tested first, so a device that holds both a WSP and a normal scale
        // device is configured as WSP.
        if (device != null && device.getWspScaleDevice() != null) {
            if (QNScalePlugin.getWspManager() == null) {
                errorCode = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                // Only the WSP converter is given the plugin instance; the normal converter works
                // from the WiFi info alone.
                QNScalePlugin.getWspManager().sendWifiInfo(
                        ConvertUtils.buildWspWifiInfo(QNScalePlugin.getPlugin(), wiFiInfo), device.getWspScaleDevice());
                // SUCCESS only means sendWifiInfo was invoked, because no result from it is
                // checked here.
                errorCode = ResponseCode.SUCCESS.getCode();
            }
        } else if (device != null && device.getNormalScaleDevice() != null) {
            if (QNScalePlugin.getNormalScaleManager() == null) {
                errorCode = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                QNScalePlugin.getNormalScaleManager().sendWifiInfo(
                        ConvertUtils.buildNormalWifiInfo(wiFiInfo), device.getNormalScaleDevice());
                errorCode = ResponseCode.SUCCESS.getCode();
            }
        } else {
            errorCode = ResponseCode.ILLEGAL_DEVICE.getCode();
        }
        QNLogger.logD(QN_SCALE_SDK_TAG, "startConnectWiFi return: " + errorCode);
        return errorCode;
    }

}
