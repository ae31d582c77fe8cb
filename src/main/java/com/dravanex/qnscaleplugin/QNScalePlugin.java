/*
 * Bridges four scale managers (Wsp, Normal, Va and Broadcast) to a single set of app-facing
 * listeners. setScalePlugin must run first. It stores an initialized QNPlugin, gets and inits each
 * manager, and installs adapter listeners on them. Those adapters turn each manager's raw device
 * and data objects into QNScaleDevice, measure results and stored data, then pass them to
 * whichever public listener is set at that moment. connectDevice caches the QNScaleDevice by MAC,
 * setMeasureUser caches the user by MAC, and cancelConnectDevice drops both entries; every adapter
 * callback resolves its device and user from these two maps. All state is static, so the whole
 * class loader shares one configuration.
 */
package com.dravanex.qnscaleplugin;

import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.blecenter.feature.TaskResponseCode;
import com.dravanex.blecenter.utils.QNLogger;
import com.dravanex.broadcastscale.BroadcastScaleManager;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleDataListener;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleScanListener;
import com.dravanex.broadcastscale.abstraction.listener.BroadcastScaleStatusListener;
import com.dravanex.broadcastscale.model.BroadcastScaleData;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.normalscale.NormalScaleManager;
import com.dravanex.normalscale.abstraction.listener.NormalScaleDataListener;
import com.dravanex.normalscale.abstraction.listener.NormalScaleEventListener;
import com.dravanex.normalscale.abstraction.listener.NormalScaleScanListener;
import com.dravanex.normalscale.abstraction.listener.NormalScaleStatusListener;
import com.dravanex.normalscale.model.NormalScaleData;
import com.dravanex.normalscale.model.NormalScaleDevice;
import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.constant.ResponseCode;
import com.dravanex.qnscaleplugin.listener.QNScaleDataListener;
import com.dravanex.qnscaleplugin.listener.QNScaleDeviceListener;
import com.dravanex.qnscaleplugin.listener.QNScaleStatusListener;
import com.dravanex.qnscaleplugin.listener.QNScaleUserEventListener;
import com.dravanex.qnscaleplugin.listener.QNScaleWiFiListener;
import com.dravanex.qnscaleplugin.model.QNScaleDevice;
import com.dravanex.qnscaleplugin.model.QNScaleOperate;
import com.dravanex.qnscaleplugin.model.QNScaleStoredData;
import com.dravanex.qnscaleplugin.model.QNScaleUser;
import com.dravanex.qnscaleplugin.model.QNUser;
import com.dravanex.qnscaleplugin.utils.ConvertUtils;
import com.dravanex.vascale.VaScaleManager;
import com.dravanex.vascale.abstraction.listener.VaScaleDataListener;
import com.dravanex.vascale.abstraction.listener.VaScaleEventListener;
import com.dravanex.vascale.abstraction.listener.VaScaleScanListener;
import com.dravanex.vascale.abstraction.listener.VaScaleStatusListener;
import com.dravanex.vascale.model.VaScaleData;
import com.dravanex.vascale.model.VaScaleDevice;
import com.dravanex.vascale.model.VaScaleUser;
import com.dravanex.wspscale.WspScaleManager;
import com.dravanex.wspscale.abstraction.listener.WspScaleDataListener;
import com.dravanex.wspscale.abstraction.listener.WspScaleEventListener;
import com.dravanex.wspscale.abstraction.listener.WspScaleScanListener;
import com.dravanex.wspscale.abstraction.listener.WspScaleStatusListener;
import com.dravanex.wspscale.model.WspScaleData;
import com.dravanex.wspscale.model.WspScaleDevice;
import com.dravanex.wspscale.model.WspScaleUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import static com.dravanex.qnscaleplugin.constant.QnScalePluginConstant.QN_SCALE_SDK_TAG;

/**
 * Every member is static, so callers never create an instance; a second call to setScalePlugin
 * reconfigures the same shared state instead of creating a separate plugin.
 */
public class QNScalePlugin {

    /**
     * Stays null until setScalePlugin receives a plugin whose isInit() is true. After that it is
     * passed to ConvertUtils for every measure result and stored record, so those conversions see
     * whatever plugin was set last.
     */
    private static QNPlugin mPlugin;// 蓝牙基础信息
    /**
     * Each manager field comes from its manager's getInstance using the plugin context and stays
     * null before setScalePlugin succeeds; connect, disconnect and unit calls check the relevant
     * field and fall back to an error code or log when it is null.
     */
    private static WspScaleManager mWspManager;// 各类秤的蓝牙功能管理实例
    private static NormalScaleManager mNormalScaleManager;
    private static VaScaleManager mVaScaleManager;
    private static BroadcastScaleManager mBroadcastScaleManager;

    /**
     * The five listener fields are read at the moment a manager callback fires, not captured when
     * the adapters are built, so replacing a listener affects the next event and a null field
     * makes the adapters drop that kind of event.
     */
    private static QNScaleUserEventListener mEventListener;// 用户相关结果回调
    private static QNScaleDataListener mDataListener;// 测量相关结果回调
    /**
     * Only setWifiListener assigns this, and it refuses to do so before the Wsp manager exists,
     * yet both the Wsp and the Normal event adapters report pairing progress through it.
     */
    private static QNScaleWiFiListener mWifiListener;// WiFi相关结果回调
    private static QNScaleStatusListener mStatusListener;// 连接状态相关结果回调
    private static QNScaleDeviceListener mDeviceListener;// 设备信息搜索相关结果回调

    /**
     * Keyed by the MAC string of the QNScaleDevice given to connectDevice and cleared per MAC by
     * cancelConnectDevice. Adapters look up the reporting device's getMac() here, so any callback
     * for a device never connected through this class carries a null device. ConcurrentHashMap
     * rejects null keys, so a null MAC makes put, get or remove throw NullPointerException.
     */
    protected static ConcurrentHashMap<String, QNScaleDevice> mDeviceMap = new ConcurrentHashMap<>();// 设备的map映射，方便回调中使用
    /**
     * Filled only by setMeasureUser and read when register, visit and measure-end callbacks
     * arrive. When a MAC has no entry, user events report a null scale user and measure results
     * are built with a null user.
     */
    protected static ConcurrentHashMap<String, QNUser> mUserMap = new ConcurrentHashMap<>();// 用户的map映射，方便回调中使用

    /**
     * Package-private accessors let other classes in this package reach the shared plugin and
     * managers; each returns null until setScalePlugin has succeeded.
     */
    static QNPlugin getPlugin() {
        return mPlugin;
    }
    static WspScaleManager getWspManager() {
        return mWspManager;
    }
    static NormalScaleManager getNormalScaleManager() {
        return mNormalScaleManager;
    }
    static VaScaleManager getVaScaleManager() {
        return mVaScaleManager;
    }

    // 为各类秤管理器初始化所有listener
    private static void initListeners() {
        // Each manager's adapters are installed only when that manager is non-null. initListeners
        // therefore runs only after setScalePlugin has assigned all four fields.
        if (mWspManager != null) {
            // Discovery converts each advertised device into a new QNScaleDevice for the device
            // listener and leaves mDeviceMap alone, so a scanned device reaches the map only once
            // the app passes it to connectDevice.
            mWspManager.setWspScaleScanListener(new WspScaleScanListener() {
                @Override
                public void onDeviceAppear(WspScaleDevice wspScaleDevice) {
                    if (mDeviceListener != null) {
                        mDeviceListener.onDiscoverScaleDevice(ConvertUtils.buildQNScaleDevice(wspScaleDevice));
                    }
                }
            });

            // Maps the Wsp scale's user, Wi-Fi pairing and unit events to the app's event, Wi-Fi
            // and device listeners. Each callback resolves the app's QNScaleDevice by MAC just
            // before forwarding.
            mWspManager.setWspScaleEventListener(new WspScaleEventListener() {
                @Override
                public void onDeleteUserSuccess(WspScaleDevice wspScaleDevice) {
                    // Success here uses ResponseCode while the failure branch below uses
                    // TaskResponseCode, so the two results come from different enums and the
                    // listener receives whatever integer each getCode() returns.
                    if (mEventListener != null) {
                        mEventListener.onDeleteUsersResult(ResponseCode.SUCCESS.getCode(),
                                mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onDeleteUserFail(WspScaleDevice wspScaleDevice) {
                    if (mEventListener != null) {
                        mEventListener.onDeleteUsersResult(TaskResponseCode.DELETE_USER_FAIL.getCode(),
                                mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onRegisterUserSuccess(WspScaleDevice wspScaleDevice, WspScaleUser wspScaleUser) {
                    if (mEventListener != null) {
                        // The cached user is the one last given to setMeasureUser for this MAC.
                        // Only a QNScaleUser gets the index, key and visitor flag the scale
                        // reported; a plain QNUser or a missing entry leaves scaleUser null, but
                        // the result is still delivered.
                        QNUser user = mUserMap.get(wspScaleDevice.getMac());
                        QNScaleUser scaleUser = null;
                        if (user instanceof QNScaleUser) {
                            scaleUser = QNScaleUser.update((QNScaleUser) user,
                                    wspScaleUser.getIndex(), wspScaleUser.getKey(), wspScaleUser.isVisitor());
                        }
                        mEventListener.onRegisterUserResult(ResponseCode.SUCCESS.getCode(),
                                scaleUser, mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onRegisterUserFail(WspScaleDevice wspScaleDevice, WspScaleUser wspScaleUser) {
                    if (mEventListener != null) {
                        // The failure path applies the same update from the scale-reported user
                        // before sending REGISTER_USER_FAIL, so the listener sees the values the
                        // scale sent back even though registration failed.
                        QNUser user = mUserMap.get(wspScaleDevice.getMac());
                        QNScaleUser scaleUser = null;
                        if (user instanceof QNScaleUser) {
                            scaleUser = QNScaleUser.update((QNScaleUser) user,
                                    wspScaleUser.getIndex(), wspScaleUser.getKey(), wspScaleUser.isVisitor());
                        }
                        mEventListener.onRegisterUserResult(TaskResponseCode.REGISTER_USER_FAIL.getCode(),
                                scaleUser, mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onVisitUserSuccess(WspScaleDevice wspScaleDevice, WspScaleUser wspScaleUser) {
                    // A successful visit is reported as a sync-user-info result, not as a
                    // registration, with the same user-merging steps as registration.
                    if (mEventListener != null) {
                        QNUser user = mUserMap.get(wspScaleDevice.getMac());
                        QNScaleUser scaleUser = null;
                        if (user instanceof QNScaleUser) {
                            scaleUser = QNScaleUser.update((QNScaleUser) user,
                                    wspScaleUser.getIndex(), wspScaleUser.getKey(), wspScaleUser.isVisitor());
                        }
                        mEventListener.onSyncUserInfoResult(ResponseCode.SUCCESS.getCode(),
                                scaleUser, mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onVisitUserFail(WspScaleDevice wspScaleDevice, WspScaleUser wspScaleUser) {
                    if (mEventListener != null) {
                        // A failed visit goes through the same merge and is reported with
                        // VISIT_USER_FAIL through onSyncUserInfoResult.
                        QNUser user = mUserMap.get(wspScaleDevice.getMac());
                        QNScaleUser scaleUser = null;
                        if (user instanceof QNScaleUser) {
                            scaleUser = QNScaleUser.update((QNScaleUser) user,
                                    wspScaleUser.getIndex(), wspScaleUser.getKey(), wspScaleUser.isVisitor());
                        }
                        mEventListener.onSyncUserInfoResult(TaskResponseCode.VISIT_USER_FAIL.getCode(),
                                scaleUser, mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onPairNetSuccess(WspScaleDevice wspScaleDevice) {
                    // Wi-Fi results reach the app only if setWifiListener succeeded earlier;
                    // without it, pairing success and failure are silently dropped.
                    if (mWifiListener != null) {
                        mWifiListener.onConnectWiFiStatus(ResponseCode.SUCCESS.getCode(),
                                mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onPairNetFail(WspScaleDevice wspScaleDevice) {
                    if (mWifiListener != null) {
                        // Every pairing failure from this adapter becomes
                        // PAIR_NET_FAIL_CONNECT_ERROR, whatever the scale's own cause was.
                        mWifiListener.onConnectWiFiStatus(TaskResponseCode.PAIR_NET_FAIL_CONNECT_ERROR.getCode(),
                                mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onStartPairNet(WspScaleDevice wspScaleDevice) {
                    if (mWifiListener != null) {
                        // Start of pairing is forwarded before any success or failure, so the app
                        // can show progress between the two calls.
                        mWifiListener.onStartWiFiConnect(mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void identifyWeightSuccess(WspScaleDevice wspScaleDevice) {
                }

                @Override
                public void identifyWeightFail(WspScaleDevice wspScaleDevice) {
                }

                @Override
                public void overwriteEightResistanceSuccess(WspScaleDevice wspScaleDevice) {
                }

                @Override
                public void overwriteEightResistanceFail(WspScaleDevice wspScaleDevice) {
                }

                @Override
                public void onSetUnitResult(TaskResponseCode taskResponseCode, WspScaleDevice wspScaleDevice) {
                    // The manager's TaskResponseCode is passed through as its integer code without
                    // translation, so unit failures keep the manager's own meaning.
                    if (mDeviceListener != null) {
                        mDeviceListener.onSetUnitResult(taskResponseCode.getCode(), mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }
            });

            // Connection lifecycle events are forwarded to the status listener with the cached
            // QNScaleDevice for the reporting MAC.
            mWspManager.setWspScaleStatusListener(new WspScaleStatusListener() {
                @Override
                public void onConnected(WspScaleDevice wspScaleDevice) {
                    if (mStatusListener != null) {
                        mStatusListener.onConnectedSuccess(mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onDisconnected(WspScaleDevice wspScaleDevice) {
                    if (mStatusListener != null) {
                        mStatusListener.onDisconnected(mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onConnectFail(WspScaleDevice wspScaleDevice) {
                    if (mStatusListener != null) {
                        // Every connect failure from this adapter reaches the app as the fixed
                        // code 1003, so the status listener cannot tell causes apart from this
                        // value.
                        mStatusListener.onConnectFail(1003,
                                mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onDeviceAllowInteract(TaskResponseCode taskResponseCode, WspScaleDevice wspScaleDevice) {
                    // This runs on each allow-interact event, whatever taskResponseCode holds, and
                    // before the app is told the scale is ready. It is the only adapter of the
                    // four that sends a display setting.
                    mWspManager.setWeightShow(true, wspScaleDevice);// 默认开启秤亮屏模式
                    if (mStatusListener != null) {
                        mStatusListener.onReadyInteractResult(mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }
            });

            mWspManager.setWspScaleDataListener(new WspScaleDataListener() {
                @Override
                public void onGetRealTimeData(WspScaleData wspScaleData, WspScaleDevice wspScaleDevice) {
                    // Both the data and the device must be non-null before anything is sent. The
                    // weight is turned into a String by concatenation with an empty string, so the
                    // app receives Java's default text form of whatever getWeight returns.
                    if (mDataListener != null && wspScaleData != null && wspScaleDevice != null) {
                        mDataListener.onRealTimeWeight(wspScaleData.getWeight() + "",
                                mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onGetMeasuringFatData(WspScaleData wspScaleData, WspScaleDevice wspScaleDevice) {
                    // During the fat-measuring phase, only the current weight is passed on,
                    // through the same real-time weight callback as plain weighing.
                    if (mDataListener != null && wspScaleData != null && wspScaleDevice != null) {
                        mDataListener.onRealTimeWeight(wspScaleData.getWeight() + "",
                                mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onGetMeasuringHeartData(WspScaleData wspScaleData, WspScaleDevice wspScaleDevice) {
                    // The heart-rate phase is flattened the same way, so the app sees a steady
                    // stream of real-time weights across all three phases.
                    if (mDataListener != null && wspScaleData != null && wspScaleDevice != null) {
                        mDataListener.onRealTimeWeight(wspScaleData.getWeight() + "",
                                mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onGetMeasureEndData(WspScaleData wspScaleData, WspScaleDevice wspScaleDevice) {
                    // The final result is built from the shared plugin, the user cached for this
                    // MAC (possibly null) and the raw Wsp device and data. The app's cached
                    // QNScaleDevice travels only as the second argument.
                    if (mDataListener != null && wspScaleData != null && wspScaleDevice != null) {
                        mDataListener.onReceiveMeasureResult(ConvertUtils.buildQNScaleData(mPlugin,
                                        mUserMap.get(wspScaleDevice.getMac()),
                                        wspScaleDevice,
                                        wspScaleData),
                                mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }

                @Override
                public void onGetStorageData(List<WspScaleData> list, WspScaleDevice wspScaleDevice) {
                    // A fresh list is always built and delivered, so a null or empty batch from
                    // the scale reaches the app as an empty list rather than null.
                    List<QNScaleStoredData> storedDataList = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (WspScaleData data : list) {
                            // Each record is converted on its own with the raw device attached.
                            // The order of the stored list matches the order the manager supplied.
                            storedDataList.add(ConvertUtils.convertToQNScaleStoredData(mPlugin, data, wspScaleDevice));
                        }
                    }
                    // The conversions above run even when no data listener is set; in that case
                    // their results are simply discarded.
                    if (mDataListener != null) {
                        mDataListener.onReceiveStoredData(storedDataList,
                                mDeviceMap.get(wspScaleDevice.getMac()));
                    }
                }
            });
        }

        // The Va and Broadcast setup blocks sit inside this block. Their adapters are therefore
        // installed only when mNormalScaleManager is non-null, and Broadcast ones only when
        // mVaScaleManager is non-null as well.
        if (mNormalScaleManager != null) {
            // Discovered Normal scales are reported through the same onDiscoverScaleDevice as
            // other types; ConvertUtils picks the overload by the argument's type.
            mNormalScaleManager.setNormalScaleScanListener(new NormalScaleScanListener() {
                @Override
                public void onDeviceAppear(NormalScaleDevice normalScaleDevice) {
                    if (mDeviceListener != null) {
                        mDeviceListener.onDiscoverScaleDevice(ConvertUtils.buildQNScaleDevice(normalScaleDevice));
                    }
                }
            });

            // The Normal event adapter handles only Wi-Fi pairing and unit results; no user
            // registration, visit or deletion events come from this manager.
            mNormalScaleManager.setNormalScaleEventListener(new NormalScaleEventListener() {
                @Override
                public void onPairNetSuccess(NormalScaleDevice normalScaleDevice) {
                    if (mWifiListener != null) {
                        // Pairing success here sends the code from TaskResponseCode.SUCCESS to the
                        // Wi-Fi listener, resolved by MAC like every other event.
                        mWifiListener.onConnectWiFiStatus(TaskResponseCode.SUCCESS.getCode(),
                                mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }

                @Override
                public void onPairNetFail(NormalScaleDevice normalScaleDevice) {
                    if (mWifiListener != null) {
                        mWifiListener.onConnectWiFiStatus(TaskResponseCode.PAIR_NET_FAIL_CONNECT_ERROR.getCode(),
                                mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }

                @Override
                public void onStartPairNet(NormalScaleDevice normalScaleDevice) {
                    if (mWifiListener != null) {
                        mWifiListener.onStartWiFiConnect(mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }

                @Override
                public void onSetUnitResult(TaskResponseCode taskResponseCode, NormalScaleDevice normalScaleDevice) {
                    if (mDeviceListener != null) {
                        mDeviceListener.onSetUnitResult(taskResponseCode.getCode(), mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }

            });

            // Status handling mirrors the Wsp adapter, including the fixed 1003 on connect
            // failure, but sends no display setting when interaction becomes allowed.
            mNormalScaleManager.setNormalScaleStatusListener(new NormalScaleStatusListener() {
                @Override
                public void onConnected(NormalScaleDevice normalScaleDevice) {
                    if (mStatusListener != null) {
                        mStatusListener.onConnectedSuccess(mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }

                @Override
                public void onDisconnected(NormalScaleDevice normalScaleDevice) {
                    if (mStatusListener != null) {
                        mStatusListener.onDisconnected(mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }

                @Override
                public void onConnectFail(NormalScaleDevice normalScaleDevice) {
                    if (mStatusListener != null) {
                        mStatusListener.onConnectFail(1003,
                                mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }

                @Override
                public void onDeviceAllowInteract(TaskResponseCode taskResponseCode, NormalScaleDevice normalScaleDevice) {
                    // The taskResponseCode argument is ignored, so the app is told the scale is
                    // ready whatever code the manager attached.
                    if (mStatusListener != null) {
                        mStatusListener.onReadyInteractResult(mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }
            });

            mNormalScaleManager.setNormalScaleDataListener(new NormalScaleDataListener() {
                @Override
                public void onGetRealTimeData(NormalScaleData normalScaleData, NormalScaleDevice normalScaleDevice) {
                    if (mDataListener != null && normalScaleData != null && normalScaleDevice != null) {
                        // A Normal scale's real-time weight is turned into text by the same string
                        // concatenation as the Wsp path.
                        mDataListener.onRealTimeWeight(normalScaleData == null ? "" : normalScaleData.getWeight() + "",
                                mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }

                @Override
                public void onGetMeasuringFatData(NormalScaleData normalScaleData, NormalScaleDevice normalScaleDevice) {
                    if (mDataListener != null && normalScaleData != null && normalScaleDevice != null) {
                        mDataListener.onRealTimeWeight(normalScaleData == null ? "" : normalScaleData.getWeight() + "",
                                mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }

                @Override
                public void onGetMeasuringHeartData(NormalScaleData normalScaleData, NormalScaleDevice normalScaleDevice) {
                    if (mDataListener != null && normalScaleData != null && normalScaleDevice != null) {
                        mDataListener.onRealTimeWeight(normalScaleData == null ? "" : normalScaleData.getWeight() + "",
                                mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }

                @Override
                public void onGetMeasureFatEndData(NormalScaleData normalScaleData, NormalScaleDevice normalScaleDevice) {
                    // The end of a fat measurement produces a full measure result using the cached
                    // user for this MAC.
                    if (mDataListener != null && normalScaleData != null && normalScaleDevice != null) {
                        mDataListener.onReceiveMeasureResult(ConvertUtils.buildQNScaleData(mPlugin,
                                        mUserMap.get(normalScaleDevice.getMac()),
                                        normalScaleDevice,
                                        normalScaleData),
                                mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }

                @Override
                public void onGetMeasureHeartEndData(NormalScaleData normalScaleData, NormalScaleDevice normalScaleDevice) {
                    if (mDataListener != null && normalScaleData != null && normalScaleDevice != null) {
                        // The end of a heart measurement builds a result through the same
                        // converter, so a session that finishes both phases reaches
                        // onReceiveMeasureResult twice.
                        mDataListener.onReceiveMeasureResult(ConvertUtils.buildQNScaleData(mPlugin,
                                        mUserMap.get(normalScaleDevice.getMac()),
                                        normalScaleDevice,
                                        normalScaleData),
                                mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }

                @Override
                public void onGetStorageData(List<NormalScaleData> list, NormalScaleDevice normalScaleDevice) {
                    // Stored Normal records follow the same rule: always a non-null list, empty
                    // when the manager sends null or nothing.
                    List<QNScaleStoredData> storedDataList = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (NormalScaleData data : list) {
                            storedDataList.add(ConvertUtils.convertToQNScaleStoredData(mPlugin, data, normalScaleDevice));
                        }
                    }
                    if (mDataListener != null) {
                        mDataListener.onReceiveStoredData(storedDataList,
                                mDeviceMap.get(normalScaleDevice.getMac()));
                    }
                }
            });

            // This block runs only inside the Normal block, so a null Normal manager also leaves
            // the Va manager without adapters.
            if (mVaScaleManager != null) {
                mVaScaleManager.setVaScaleScanListener(new VaScaleScanListener() {
                    @Override
                    public void onDeviceAppear(VaScaleDevice vaScaleDevice) {
                        if (mDeviceListener != null) {
                            mDeviceListener.onDiscoverScaleDevice(ConvertUtils.buildQNScaleDevice(vaScaleDevice));
                        }
                    }
                });

                // The Va event adapter forwards user deletion, registration and visit results
                // exactly as the Wsp adapter does, plus unit results; it has no Wi-Fi pairing
                // callbacks.
                mVaScaleManager.setVaScaleEventListener(new VaScaleEventListener() {
                    @Override
                    public void onDeleteUserSuccess(VaScaleDevice vaScaleDevice) {
                        if (mEventListener != null) {
                            mEventListener.onDeleteUsersResult(ResponseCode.SUCCESS.getCode(),
                                    mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }

                    @Override
                    public void onDeleteUserFail(VaScaleDevice vaScaleDevice) {
                        if (mEventListener != null) {
                            mEventListener.onDeleteUsersResult(TaskResponseCode.DELETE_USER_FAIL.getCode(),
                                    mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }

                    @Override
                    public void onRegisterUserSuccess(VaScaleDevice vaScaleDevice, VaScaleUser vaScaleUser) {
                        if (mEventListener != null) {
                            // As with Wsp, only a cached QNScaleUser is merged with the scale's
                            // index, key and visitor flag; otherwise null is reported as the user.
                            QNUser user = mUserMap.get(vaScaleDevice.getMac());
                            QNScaleUser scaleUser = null;
                            if (user instanceof QNScaleUser) {
                                scaleUser = QNScaleUser.update((QNScaleUser) user,
                                        vaScaleUser.getIndex(), vaScaleUser.getKey(), vaScaleUser.isVisitor());
                            }
                            mEventListener.onRegisterUserResult(ResponseCode.SUCCESS.getCode(),
                                    scaleUser,
                                    mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }

                    @Override
                    public void onRegisterUserFail(VaScaleDevice vaScaleDevice, VaScaleUser vaScaleUser) {
                        if (mEventListener != null) {
                            // A failed registration still merges the scale's returned values into
                            // the cached user before reporting REGISTER_USER_FAIL.
                            QNUser user = mUserMap.get(vaScaleDevice.getMac());
                            QNScaleUser scaleUser = null;
                            if (user instanceof QNScaleUser) {
                                scaleUser = QNScaleUser.update((QNScaleUser) user,
                                        vaScaleUser.getIndex(), vaScaleUser.getKey(), vaScaleUser.isVisitor());
                            }
                            mEventListener.onRegisterUserResult(TaskResponseCode.REGISTER_USER_FAIL.getCode(),
                                    scaleUser,
                                    mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }

                    @Override
                    public void onVisitUserSuccess(VaScaleDevice vaScaleDevice, VaScaleUser vaScaleUser) {
                        if (mEventListener != null) {
                            // Visit success becomes a sync-user-info result with the merged user.
                            QNUser user = mUserMap.get(vaScaleDevice.getMac());
                            QNScaleUser scaleUser = null;
                            if (user instanceof QNScaleUser) {
                                scaleUser = QNScaleUser.update((QNScaleUser) user,
                                        vaScaleUser.getIndex(), vaScaleUser.getKey(), vaScaleUser.isVisitor());
                            }
                            mEventListener.onSyncUserInfoResult(ResponseCode.SUCCESS.getCode(),
                                    scaleUser,
                                    mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }

                    @Override
                    public void onVisitUserFail(VaScaleDevice vaScaleDevice, VaScaleUser vaScaleUser) {
                        if (mEventListener != null) {
                            // Visit failure is reported through the same sync-user-info callback
                            // with VISIT_USER_FAIL.
                            QNUser user = mUserMap.get(vaScaleDevice.getMac());
                            QNScaleUser scaleUser = null;
                            if (user instanceof QNScaleUser) {
                                scaleUser = QNScaleUser.update((QNScaleUser) user,
                                        vaScaleUser.getIndex(), vaScaleUser.getKey(), vaScaleUser.isVisitor());
                            }
                            mEventListener.onSyncUserInfoResult(TaskResponseCode.VISIT_USER_FAIL.getCode(),
                                    scaleUser,
                                    mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }

                    @Override
                    public void updateUserInfoWithoutVisitSuccess(VaScaleDevice vaScaleDevice, VaScaleUser vaScaleUser) {

                    }

                    @Override
                    public void updateUserInfoWithoutVisitFail(VaScaleDevice vaScaleDevice, VaScaleUser vaScaleUser) {

                    }

                    @Override
                    public void identifyWeightSuccess(VaScaleDevice vaScaleDevice) {

                    }

                    @Override
                    public void identifyWeightFail(VaScaleDevice vaScaleDevice) {

                    }

                    @Override
                    public void overwriteEightResistanceSuccess(VaScaleDevice vaScaleDevice) {

                    }

                    @Override
                    public void overwriteEightResistanceFail(VaScaleDevice vaScaleDevice) {

                    }

                    @Override
                    public void onSetUnitResult(TaskResponseCode taskResponseCode, VaScaleDevice vaScaleDevice) {
                        // The manager's unit-setting code goes straight to the device listener,
                        // mirroring the Wsp and Normal adapters.
                        if (mDeviceListener != null) {
                            mDeviceListener.onSetUnitResult(taskResponseCode.getCode(), mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }
                });

                // Connection events for Va scales reach the same status listener as the other
                // types; failures again carry 1003.
                mVaScaleManager.setVaScaleStatusListener(new VaScaleStatusListener() {
                    @Override
                    public void onConnected(VaScaleDevice vaScaleDevice) {
                        if (mStatusListener != null) {
                            mStatusListener.onConnectedSuccess(mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }

                    @Override
                    public void onDisconnected(VaScaleDevice vaScaleDevice) {
                        if (mStatusListener != null) {
                            mStatusListener.onDisconnected(mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }

                    @Override
                    public void onConnectFail(VaScaleDevice vaScaleDevice) {
                        if (mStatusListener != null) {
                            mStatusListener.onConnectFail(1003,
                                    mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }

                    @Override
                    public void onDeviceAllowInteract(TaskResponseCode taskResponseCode, VaScaleDevice vaScaleDevice) {
                        if (mStatusListener != null) {
                            mStatusListener.onReadyInteractResult(mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }
                });

                // The Va data adapter has no heart-phase callback, so real-time weights come only
                // from plain weighing and the fat phase.
                mVaScaleManager.setVaScaleDataListener(new VaScaleDataListener() {
                    @Override
                    public void onGetRealTimeData(VaScaleData vaScaleData, VaScaleDevice vaScaleDevice) {
                        if (mDataListener != null && vaScaleData != null && vaScaleDevice != null) {
                            mDataListener.onRealTimeWeight(vaScaleData.getWeight() + "",
                                    mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }

                    @Override
                    public void onGetMeasuringFatData(VaScaleData vaScaleData, VaScaleDevice vaScaleDevice) {
                        if (mDataListener != null && vaScaleData != null && vaScaleDevice != null) {
                            mDataListener.onRealTimeWeight(vaScaleData.getWeight() + "",
                                    mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }

                    @Override
                    public void onGetMeasureEndData(VaScaleData vaScaleData, VaScaleDevice vaScaleDevice) {
                        if (mDataListener != null && vaScaleData != null && vaScaleDevice != null) {
                            // The final Va result is assembled the same way, from plugin, cached
                            // user, raw device and data.
                            mDataListener.onReceiveMeasureResult(ConvertUtils.buildQNScaleData(mPlugin,
                                            mUserMap.get(vaScaleDevice.getMac()),
                                            vaScaleDevice,
                                            vaScaleData),
                                    mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }

                    @Override
                    public void onGetStorageData(List<VaScaleData> list, VaScaleDevice vaScaleDevice) {
                        // Stored Va records are converted one by one into a list that is never
                        // null.
                        List<QNScaleStoredData> storedDataList = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            for (VaScaleData data : list) {
                                storedDataList.add(ConvertUtils.convertToQNScaleStoredData(mPlugin, data, vaScaleDevice));
                            }
                        }
                        if (mDataListener != null) {
                            mDataListener.onReceiveStoredData(storedDataList,
                                    mDeviceMap.get(vaScaleDevice.getMac()));
                        }
                    }
                });

                // Nested inside both the Normal and Va blocks, so Broadcast adapters exist only
                // when all three of those managers are non-null.
                if (mBroadcastScaleManager != null) {
                    mBroadcastScaleManager.setBroadcastScaleScanListener(new BroadcastScaleScanListener() {
                        @Override
                        public void onDeviceAppear(BroadcastScaleDevice broadcastScaleDevice) {
                            if (mDeviceListener != null) {
                                mDeviceListener.onDiscoverScaleDevice(ConvertUtils.buildQNScaleDevice(broadcastScaleDevice));
                            }
                        }
                    });

                    // The Broadcast status listener also carries unit-setting results. Broadcast
                    // has no event adapter, so no user or Wi-Fi results come from these scales.
                    mBroadcastScaleManager.setBroadcastScaleStatusListener(new BroadcastScaleStatusListener() {
                        @Override
                        public void onConnected(BroadcastScaleDevice broadcastScaleDevice) {
                            if (mStatusListener != null) {
                                mStatusListener.onConnectedSuccess(mDeviceMap.get(broadcastScaleDevice.getMac()));
                            }
                        }

                        @Override
                        public void onDisconnected(BroadcastScaleDevice broadcastScaleDevice) {
                            if (mStatusListener != null) {
                                mStatusListener.onDisconnected(mDeviceMap.get(broadcastScaleDevice.getMac()));
                            }
                        }

                        @Override
                        public void onConnectFail(BroadcastScaleDevice broadcastScaleDevice) {
                            if (mStatusListener != null) {
                                mStatusListener.onConnectFail(1003,
                                        mDeviceMap.get(broadcastScaleDevice.getMac()));
                            }
                        }

                        @Override
                        public void onDeviceAllowInteract(TaskResponseCode taskResponseCode, BroadcastScaleDevice broadcastScaleDevice) {
                            if (mStatusListener != null) {
                                mStatusListener.onReadyInteractResult(mDeviceMap.get(broadcastScaleDevice.getMac()));
                            }
                        }

                        @Override
                        public void onGetDeviceUnit(WeightUnitEnum weightUnitEnum) {
                        }

                        @Override
                        public void onSetUnitResult(TaskResponseCode taskResponseCode, BroadcastScaleDevice broadcastScaleDevice) {
                            // Unit results for dual-mode Broadcast scales arrive here and go to
                            // the device listener under the cached device.
                            if (mDeviceListener != null) {
                                mDeviceListener.onSetUnitResult(taskResponseCode.getCode(), mDeviceMap.get(broadcastScaleDevice.getMac()));
                            }
                        }
                    });

                    mBroadcastScaleManager.setBroadcastScaleDataListener(new BroadcastScaleDataListener() {
                        @Override
                        public void onGetRealTimeData(BroadcastScaleData broadcastScaleData, BroadcastScaleDevice broadcastScaleDevice) {
                            if (mDataListener != null && broadcastScaleData != null && broadcastScaleDevice != null) {
                                // Real-time Broadcast weights are forwarded with the same null
                                // checks and the same text conversion as the other types.
                                mDataListener.onRealTimeWeight(broadcastScaleData.getWeight() + "",
                                        mDeviceMap.get(broadcastScaleDevice.getMac()));
                            }
                        }

                        @Override
                        public void onGetMeasureEndData(BroadcastScaleData broadcastScaleData, BroadcastScaleDevice broadcastScaleDevice) {
                            if (mDataListener != null && broadcastScaleData != null && broadcastScaleDevice != null) {
                                // A finished Broadcast reading becomes a measure result with
                                // whatever user is cached for the scale's MAC.
                                mDataListener.onReceiveMeasureResult(ConvertUtils.buildQNScaleData(mPlugin,
                                                mUserMap.get(broadcastScaleDevice.getMac()),
                                                broadcastScaleDevice,
                                                broadcastScaleData),
                                        mDeviceMap.get(broadcastScaleDevice.getMac()));
                            }
                        }

                        @Override
                        public void onGetStorageData(List<BroadcastScaleData> list, BroadcastScaleDevice broadcastScaleDevice) {
                            // Stored Broadcast records give a non-null, possibly empty list, as in
                            // every other adapter.
                            List<QNScaleStoredData> storedDataList = new ArrayList<>();
                            if (list != null && list.size() > 0) {
                                for (BroadcastScaleData data : list) {
                                    storedDataList.add(ConvertUtils.convertToQNScaleStoredData(mPlugin, data, broadcastScaleDevice));
                                }
                            }
                            if (mDataListener != null) {
                                mDataListener.onReceiveStoredData(storedDataList,
                                        mDeviceMap.get(broadcastScaleDevice.getMac()));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置WiFi配网监听器，监听配网进行及结果
     * 需在setScalePlugin成功后调用，此listener才能被设置进去
     *
     * @param listener 监听器
     */
    protected static void setWifiListener(QNScaleWiFiListener listener) {
        // Both checks must pass or the previous listener stays in place, so passing null cannot
        // clear it. The Wsp manager is the only one checked, yet the listener set here also
        // receives Normal pairing events.
        if (listener == null || mWspManager == null) {
            QNLogger.logE(QN_SCALE_SDK_TAG, "Error setting wifiListener, wifiListener or mWspManager cannot be null!");
            return;
        }
        // Assigned only after the checks, so a rejected call changes nothing and logs an error
        // instead.
        mWifiListener = listener;
    }

    /**
     * 设置用户事件相关监听器
     * 需在setScalePlugin成功后调用，此listener才能被设置进去
     *
     * @param listener 监听器
     */
    protected static void setEventListener(QNScaleUserEventListener listener) {
        // The same precondition as for Wi-Fi applies. The listener stored here receives user
        // results from both the Wsp and the Va adapters, and it cannot be cleared by passing null.
        if (listener == null || mWspManager == null) {
            QNLogger.logE(QN_SCALE_SDK_TAG, "Error setting eventListener, userEventListener or mWspManager cannot be null!");
            return;
        }
        mEventListener = listener;
    }

    /**
     * 初始化QNScalePlugin
     *
     * 传入已初始化的QNPlugin，创建并初始化各类秤的管理器，并设置所有listener
     *
     * @param plugin 已初始化成功的QNPlugin
     * @return ResponseCode
     * ResponseCode.SUCCESS                     初始化成功
     * ResponseCode.NOT_INITIALIZED_PLUGIN     plugin为null或未初始化
     */
    public static int setScalePlugin(QNPlugin plugin) {
        // The result is logged before returning, so both the success and failure paths leave a
        // debug trace of the code.
        int res;
        // Anything but a non-null, initialized plugin leaves every static field as it was, so an
        // earlier successful setup keeps working.
        if (plugin != null && plugin.isInit()) {
            // mPlugin is assigned before the managers because the adapters built below pass it to
            // ConvertUtils for every result.
            mPlugin = plugin;
            // Instances are fetched first and the static init calls follow, all with the plugin's
            // context. A repeat call re-inits the managers and installs fresh adapters but keeps
            // the cached maps and public listeners.
            mWspManager = WspScaleManager.getInstance(mPlugin.getContext());
            mNormalScaleManager = NormalScaleManager.getInstance(mPlugin.getContext());
            mVaScaleManager = VaScaleManager.getInstance(mPlugin.getContext());
            mBroadcastScaleManager = BroadcastScaleManager.getInstance(mPlugin.getContext());
            WspScaleManager.init(mPlugin.getContext());
            NormalScaleManager.init(mPlugin.getContext());
            VaScaleManager.init(mPlugin.getContext());
            BroadcastScaleManager.init(mPlugin.getContext());
            // Must come after all four manager fields are set, since initListeners skips any
            // manager that is still null and nests the Va and Broadcast setup under Normal.
            initListeners();
            res = ResponseCode.SUCCESS.getCode();
        } else {
            res = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
        }
        QNLogger.logD(QN_SCALE_SDK_TAG, "setScalePlugin return: " + res);
        return res;
    }

    /**
     * 设置设备相关监听器
     *
     * 扫描到的设备及设置单位的结果将通过此listener返回
     *
     * @param listener 监听器
     */
    public static void setDeviceListener(QNScaleDeviceListener listener) {
        // Unlike the Wi-Fi and event setters, this one has no precondition and accepts null, which
        // turns off discovery and unit-result delivery until a new listener is set.
        mDeviceListener = listener;
    }

    /**
     * 设置设备连接相关状态监听器
     *
     * 连接成功、断开、连接失败及可交互状态将通过此listener返回
     *
     * @param listener 监听器
     */
    public static void setStatusListener(QNScaleStatusListener listener) {
        // Null is accepted and silences connect, disconnect, failure and ready events from all
        // four adapters.
        mStatusListener = listener;
    }

    /**
     * 设置数据相关监听器
     *
     * 实时重量、测量结果及存储数据将通过此listener返回
     *
     * @param listener 监听器
     */
    public static void setDataListener(QNScaleDataListener listener) {
        // Null is accepted; real-time weights, measure results and stored data are then dropped,
        // although stored data is still converted before being discarded.
        mDataListener = listener;
    }

    /**
     * 连接设备
     *
     * 根据设备类型交给对应的秤管理器连接，并将设备加入设备map中
     *
     * @param device QNScaleDevice
     * @param operate QNScaleOperate
     *
     * @return ResponseCode
     * ResponseCode.SUCCESS                     开始连接
     * ResponseCode.NOT_INITIALIZED_PLUGIN     对应的秤管理器未初始化
     * ResponseCode.ILLEGAL_DEVICE              device或operate为null，或设备类型未知
     */
    public static int connectDevice(QNScaleDevice device, QNScaleOperate operate) {
        // Returns the integer code of a ResponseCode; SUCCESS only means the connect request went
        // to a manager, and the actual outcome comes later through the status listener.
        int res;
        // A null device and a null operate both map to ILLEGAL_DEVICE, not a parameter error.
        if (device == null) {
            res = ResponseCode.ILLEGAL_DEVICE.getCode();
        } else if (operate == null) {
            res = ResponseCode.ILLEGAL_DEVICE.getCode();
        } else {
            res = ResponseCode.SUCCESS.getCode();
            // The first non-null inner device decides the manager, checked in the order Wsp,
            // Normal, Va, Broadcast. For example, a device whose Wsp device is null but whose
            // Normal device is set, with mNormalScaleManager non-null, goes to the Normal branch
            // and returns SUCCESS.
            if (device.getWspScaleDevice() != null) {
                if (mWspManager == null) {
                    // When the matching manager is null, nothing is connected and the device is
                    // not cached.
                    res = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
                } else {
                    // The app-level operate is converted by ConvertUtils into the manager's own
                    // operation type. The device is cached right after the request, so callbacks
                    // that resolve by MAC find it from then on.
                    mWspManager.connect(device.getWspScaleDevice(), ConvertUtils.convertOperation(operate));
                    // Connecting again with the same MAC replaces the cached entry, so later
                    // callbacks carry the newest QNScaleDevice object.
                    mDeviceMap.put(device.getMac(), device);// 加入设备map中
                }
            } else if (device.getNormalScaleDevice() != null) {
                if (mNormalScaleManager == null) {
                    res = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
                } else {
                    mNormalScaleManager.connect(device.getNormalScaleDevice(), ConvertUtils.convertOperation(operate));
                    mDeviceMap.put(device.getMac(), device);// 加入设备map中
                }
            } else if (device.getVaScaleDevice() != null) {
                if (mVaScaleManager == null) {
                    res = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
                } else {
                    mVaScaleManager.connect(device.getVaScaleDevice(), ConvertUtils.convertOperation(operate));
                    mDeviceMap.put(device.getMac(), device);// 加入设备map中
                }
            } else if (device.getBroadcastScaleDevice() != null) {
                if (mBroadcastScaleManager == null) {
                    res = ResponseCode.NOT_INITIALIZED_PLUGIN.getCode();
                } else {
                    mBroadcastScaleManager.connect(device.getBroadcastScaleDevice(), ConvertUtils.convertOperation(operate));
                    mDeviceMap.put(device.getMac(), device);// 加入设备map中
                }
            } else {
                // A QNScaleDevice holding none of the four inner devices cannot be routed and is
                // rejected without touching the map.
                res = ResponseCode.ILLEGAL_DEVICE.getCode();
            }
        }
        QNLogger.logD(QN_SCALE_SDK_TAG, "connectDevice return: " + res);
        return res;
    }

    /**
     * 断开指定设备的连接，并移除该设备及其用户的缓存
     *
     * @param device 目标设备(已连接的)
     */
    public static void cancelConnectDevice(QNScaleDevice device) {
        // A null device only logs an error; both maps stay untouched.
        if (device == null) {
            QNLogger.logE(QN_SCALE_SDK_TAG, "Disconnection failed, device cannot be null!");
            return;
        }
        // Routing uses the same priority as connectDevice, but a missing manager falls through to
        // the next type instead of returning an error, and disconnection is requested by MAC
        // string, not by device object.
        if (device.getWspScaleDevice() != null && mWspManager != null) {
            mWspManager.disconnect(device.getMac());
        } else if (device.getNormalScaleDevice() != null && mNormalScaleManager != null) {
            mNormalScaleManager.disconnect(device.getMac());
        } else if (device.getVaScaleDevice() != null && mVaScaleManager != null) {
            mVaScaleManager.disconnect(device.getMac());
        } else if (device.getBroadcastScaleDevice() != null && mBroadcastScaleManager != null) {
            mBroadcastScaleManager.disconnect(device.getMac());
        } else {
            // Reached when no inner device matches a non-null manager; only an error is logged,
            // and the cache removal below still runs.
            QNLogger.logE(QN_SCALE_SDK_TAG, "Disconnection failed, wrong device type or scale manager cannot be null!");
        }

        // Both cache entries are removed whether or not a disconnect was sent. Any later callback
        // for this MAC then carries a null device, and measure results are built with a null user.
        mDeviceMap.remove(device.getMac());// 从设备map中移除
        mUserMap.remove(device.getMac());// 从用户map中移除
    }

    /**
     * 根据operate设置设备的重量单位，结果通过onSetUnitResult回调
     *
     * @param device 目标
     * @param operate 操作
     *
     * @return ResponseCode
     * ResponseCode.SUCCESS                             已发送设置
     * ResponseCode.ILLEGAL_DEVICE                      设备类型不支持或对应管理器未初始化
     * ResponseCode.ILLEGAL_PARAMETER                   device或operate为null
     */
    public static int setDeviceUnit(QNScaleDevice device, QNScaleOperate operate) {
        // Unlike connectDevice, a null device or operate is reported here as ILLEGAL_PARAMETER,
        // and a missing manager as ILLEGAL_DEVICE rather than NOT_INITIALIZED_PLUGIN.
        ResponseCode res;
        if (device == null || operate == null) {
            QNLogger.logE(QN_SCALE_SDK_TAG, "setDeviceUnit device或operate 为null!");
            res = ResponseCode.ILLEGAL_PARAMETER;
        } else if (device.getWspScaleDevice() != null && mWspManager != null) {
            // Only the weight unit of the converted operation is used. SUCCESS means the command
            // was sent, and the scale's answer arrives via onSetUnitResult on the device listener.
            mWspManager.setScaleUnit(ConvertUtils.convertOperation(operate).getWeightUnit(),
                    device.getWspScaleDevice());
            res = ResponseCode.SUCCESS;
        } else if (device.getNormalScaleDevice() != null && mNormalScaleManager != null) {
            // Normal scales take the unit through setScaleConfig; the rest of the flow matches the
            // other types.
            mNormalScaleManager.setScaleConfig(ConvertUtils.convertOperation(operate).getWeightUnit(),
                    device.getNormalScaleDevice());
            res = ResponseCode.SUCCESS;
        } else if (device.getVaScaleDevice() != null && mVaScaleManager != null) {
            mVaScaleManager.setScaleUnit(ConvertUtils.convertOperation(operate).getWeightUnit(),
                    device.getVaScaleDevice());
            res = ResponseCode.SUCCESS;
        } else if (device.getBroadcastScaleDevice() != null && mBroadcastScaleManager != null) {
            // 广播秤仅双模秤支持设置单位
            BroadcastScaleDevice broadcastDevice = device.getBroadcastScaleDevice();
            // The unit is sent only when one of the two dual-mode flags is true; any other
            // Broadcast scale gets ILLEGAL_DEVICE and no command.
            if (broadcastDevice.isDoubleScale() || broadcastDevice.isQs1DoubleScale()) {
                mBroadcastScaleManager.setScaleUnit(ConvertUtils.convertOperation(operate).getWeightUnit(),
                        device.getBroadcastScaleDevice());
                res = ResponseCode.SUCCESS;
            } else {
                res = ResponseCode.ILLEGAL_DEVICE;
            }
        } else {
            // Covers devices with no inner device and types whose manager is null.
            res = ResponseCode.ILLEGAL_DEVICE;
        }
        return res.getCode();
    }

    /**
     * 为指定设备设置测量用户，并缓存在用户map中
     *
     * @param device 目标
     * @param user 设定用户
     * @return ResponseCode.SUCCESS 设置成功；user为null时返回ResponseCode.ILLEGAL_DEVICE
     */
    public static int setMeasureUser(QNScaleDevice device, QNUser user) {
        // The user is cached by MAC whether or not the device is connected, and it replaces any
        // earlier user for that MAC. It should be set before the measurement ends, since the
        // end-of-measure callbacks read the cache at that moment.
        int res;
        if (user != null) {
            mUserMap.put(device.getMac(), user);// 加入用户map中
            res = ResponseCode.SUCCESS.getCode();
        } else {
            res = ResponseCode.ILLEGAL_DEVICE.getCode();
        }
        QNLogger.logD(QN_SCALE_SDK_TAG, "setMeasureUser return: " + res);
        return res;
    }

}
