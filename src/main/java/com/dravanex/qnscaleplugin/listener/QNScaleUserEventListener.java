package com.dravanex.qnscaleplugin.listener;

import com.dravanex.qnscaleplugin.model.QNScaleDevice;
import com.dravanex.qnscaleplugin.model.QNScaleUser;

/**
 * The request methods in QNUserScaleMp only report whether a request was accepted. Results on the
 * scale are reported here with an error code.
 */
public interface QNScaleUserEventListener {
    /**
     * 注册或访问用户结果
     *
     * @param errorCode 错误码
     * @param user      用户信息
     * @param device    设备信息
     */
    void onRegisterUserResult(int errorCode, QNScaleUser user, QNScaleDevice device);

    /**
     * 数据同步结果
     *
     * @param errorCode 错误码
     * @param user      用户信息
     * @param device    设备信息
     */
    void onSyncUserInfoResult(int errorCode, QNScaleUser user, QNScaleDevice device);

    /**
     * 删除用户列表返回结果
     *
     * @param errorCode 错误码
     * @param device    设备信息
     */
    void onDeleteUsersResult(int errorCode, QNScaleDevice device);
}
