/*
 * Registers a measuring user on a scale, deletes stored users from it and sets the user event
 * listener. Each call is routed by device kind: a WSP scale device goes to QNScalePlugin's WSP
 * manager and a VA scale device to its VA scale manager. A missing manager yields
 * NOT_INITIALIZED_PLUGIN, and a null device or one with neither kind yields ILLEGAL_DEVICE. A
 * successful registration also records the user in QNScalePlugin.mUserMap under the device MAC,
 * which is state shared with the rest of the plugin.
 */
package com.dravanex.qnscaleplugin;

import com.dravanex.blecenter.utils.QNLogger;
import com.dravanex.qnplugin.constant.ResponseCode;
import com.dravanex.qnscaleplugin.listener.QNScaleUserEventListener;
import com.dravanex.qnscaleplugin.model.QNScaleDevice;
import com.dravanex.qnscaleplugin.model.QNScaleUser;
import com.dravanex.qnscaleplugin.utils.ConvertUtils;

import java.util.List;

import static com.dravanex.qnscaleplugin.constant.QnScalePluginConstant.QN_SCALE_SDK_TAG;

@SuppressWarnings("unused")
public class QNUserScaleMp {
    /**
     * 设置秤上用户与用户模型
     *
     * @param device 设备信息
     * @param user   用户信息
     */
    public static void setMeasureUserToUserDevice(QNScaleDevice device, QNScaleUser user) {
        int errorCode;
        // WSP is checked before VA, so a device carrying both kinds is handled as WSP.
        if (device != null && device.getWspScaleDevice() != null) {
            if (QNScalePlugin.getWspManager() == null) {
                errorCode = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                // A false return from registerOrVisitUser leaves mUserMap unchanged and sets the
                // code to 2001.
                boolean isInvokeSuccess = QNScalePlugin.getWspManager().registerOrVisitUser(
                        ConvertUtils.convertWspUser(QNScalePlugin.getPlugin(), device, user, false),
                        device.getWspScaleDevice());
                if (isInvokeSuccess) {
                    // The user is stored only after the manager accepts the request, and the
                    // device MAC is the key.
                    QNScalePlugin.mUserMap.put(device.getMac(), user);
                    errorCode = ResponseCode.SUCCESS.getCode();
                } else {
                    errorCode = 2001;
                }
            }
        } else if (device != null && device.getVaScaleDevice() != null) {
            if (QNScalePlugin.getVaScaleManager() == null) {
                errorCode = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                boolean isInvokeSuccess = QNScalePlugin.getVaScaleManager().registerOrVisitUser(
                        ConvertUtils.convertVaUser(QNScalePlugin.getPlugin(), device, user, false),
                        device.getVaScaleDevice());
                if (isInvokeSuccess) {
                    QNScalePlugin.mUserMap.put(device.getMac(), user);
                    errorCode = ResponseCode.SUCCESS.getCode();
                } else {
                    errorCode = 2001;
                }
            }
        } else {
            errorCode = ResponseCode.ILLEGAL_DEVICE.getCode();
        }
        // The computed code goes only to the debug log, since this method returns nothing.
        QNLogger.logD(QN_SCALE_SDK_TAG, "setMeasureUser return: " + errorCode);
    }

    /**
     * 删除秤上用户列表
     *
     * @param device        设备信息
     * @param userIndexList 要删除的用户序号列表
     * @return 请求参数发送结果（ResponseCode.SUCCESS：发送成功，其他：请参考错误码）
     */
    public static int deleteUserList(QNScaleDevice device, List<Integer> userIndexList) {
        int errorCode;
        if (device != null && device.getWspScaleDevice() != null) {
            if (QNScalePlugin.getWspManager() == null) {
                errorCode = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                // The index list is forwarded unchanged to the manager, and a false result maps to
                // 2004, which differs from the 2001 used for registration.
                boolean result = QNScalePlugin.getWspManager().deleteUserList(userIndexList, device.getWspScaleDevice());
                if (result) {
                    errorCode = ResponseCode.SUCCESS.getCode();
                } else {
                    errorCode = 2004;
                }
            }
        } else if (device != null && device.getVaScaleDevice() != null) {
            if (QNScalePlugin.getVaScaleManager() == null) {
                errorCode = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
            } else {
                boolean result = QNScalePlugin.getVaScaleManager().deleteUserList(userIndexList, device.getVaScaleDevice());
                if (result) {
                    errorCode = ResponseCode.SUCCESS.getCode();
                } else {
                    errorCode = 2004;
                }
            }
        } else {
            errorCode = ResponseCode.ILLEGAL_DEVICE.getCode();
        }
        QNLogger.logD(QN_SCALE_SDK_TAG, "deleteUserList return: " + errorCode);
        // Unlike registration, deleting users leaves mUserMap untouched.
        return errorCode;
    }

    /**
     * 监听秤端用户事件
     */
    public static void setUserScaleEventListener(QNScaleUserEventListener userEventListener) {
        // Delegates to QNScalePlugin, which holds the user event listener.
        QNScalePlugin.setEventListener(userEventListener);
    }

}
