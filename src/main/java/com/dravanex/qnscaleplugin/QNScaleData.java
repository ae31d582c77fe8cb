/*
 * Turns one measurement from any of four scale families (WSP, VA, normal, broadcast) into a single
 * record whose metrics are all held as strings, and can turn a record back into WSP or VA library
 * data. Each convertFromLib overload copies the readings the device gives and builds a JSON object
 * of device and resistance values. It hands that object to generateHmac, which adds user and
 * authorization fields and packs it into the hmac string. When a user is known, calcByAlgorithmSdk
 * sends that packed string to QNAlgorithmPlugin, copies the derived metrics back and marks the
 * record complete. A record made without a user stays incomplete until makeDataComplete adds the
 * user fields to the stored packed JSON and reruns the algorithm. The Parcelable members write and
 * read every field in one fixed order, so a record can cross process or component boundaries.
 */
package com.dravanex.qnscaleplugin;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravanex.blecenter.model.EightResistanceData;
import com.dravanex.blecenter.utils.QNLogger;
import com.dravanex.broadcastscale.model.BroadcastScaleData;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.normalscale.model.NormalScaleData;
import com.dravanex.normalscale.model.NormalScaleDevice;
import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnalgorithmplugin.QNAlgorithmData;
import com.dravanex.qnalgorithmplugin.QNAlgorithmPlugin;
import com.dravanex.vascale.model.VaScaleData;
import com.dravanex.vascale.model.VaScaleDevice;
import com.dravanex.wspscale.model.WspScaleData;
import com.dravanex.wspscale.model.WspScaleDevice;
import com.yl.pack.YLPacker;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Every metric is kept as text, and a null field means the value was never set. calcByAlgorithmSdk
 * relies on this: it uses TextUtils.isEmpty to decide which device values to keep and which to
 * take from the algorithm.
 */
public final class QNScaleData implements Parcelable {

    /**
     * 是否为完整数据
     */
    private boolean isDataComplete;

    /**
     * 测量时间戳
     */
    private String timeStamp;

    /**
     * HMAC
     */
    private String hmac;

    /**
     * USER
     */
    private QNUser user;

    /**
     * 体重
     */
    private String weight;
    /**
     * 身高
     */
    private String height;
    /**
     * BMI，身体质量指数
     */
    private String BMI;
    /**
     * 体脂率
     */
    private String bodyFatRate;
    /**
     * 皮下脂肪率
     */
    private String subcutaneousFatRate;
    /**
     * 内脏脂肪等级
     */
    private String visceralFatLevel;
    /**
     * 水分率
     */
    private String bodyWaterRate;
    /**
     * 骨骼肌率
     */
    private String skeletalMuscleRate;
    /**
     * 骨量
     */
    private String boneMass;
    /**
     * 基础代谢率
     */
    private String BMR;
    /**
     * 体型
     */
    private String bodyType;
    /**
     * 蛋白质率
     */
    private String proteinRate;
    /**
     * 去脂体重
     */
    private String leanBodyMass;
    /**
     * 肌肉量
     */
    private String muscleMass;
    /**
     * 身体年龄
     */
    private String bodyAge;
    /**
     * 健康评分
     */
    private String healthScore;
    /**
     * 心率
     */
    private String heartRate;
    /**
     * 心脏指数
     */
    private String heartIndex;
    /**
     * 脂肪肝风险等级
     */
    private String fattyLiverRiskLevel;
    /**
     * 50kHZ阻抗
     */
    private String res50KHZ;
    /**
     * 500kHZ阻抗
     */
    private String res500KHZ;
    /**
     * 脂肪量
     */
    private String bodyFatMass;
    /**
     * 肥胖度
     */
    private String obesity;
    /**
     * 身体水分量
     */
    private String bodyWaterMass;
    /**
     * 蛋白量
     */
    private String proteinMass;
    /**
     * 矿物质等级
     */
    private String mineralLevel;
    /**
     * 梦想体重
     */
    private String dreamWeight;
    /**
     * 标准体重
     */
    private String standWeight;
    /**
     * 体重控制
     */
    private String weightControl;
    /**
     * 脂肪控制
     */
    private String bodyFatControl;
    /**
     * 肌肉控制
     */
    private String muscleMassControl;
    /**
     * 肌肉率
     */
    private String muscleRate;

    /**
     * 左臂体脂率
     */
    private String leftArmBodyfatRate;
    /**
     * 左腿体脂率
     */
    private String leftLegBodyfatRate;
    /**
     * 右臂体脂率
     */
    private String rightArmBodyfatRate;
    /**
     * 右腿体脂率
     */
    private String rightLegBodyfatRate;
    /**
     * 躯干体脂率
     */
    private String trunkBodyfatRate;
    /**
     * 左臂脂肪量
     */
    private String leftArmFatMass;
    /**
     * 左腿脂肪量
     */
    private String leftLegFatMass;
    /**
     * 右臂脂肪量
     */
    private String rightArmFatMass;
    /**
     * 右腿脂肪量
     */
    private String rightLegFatMass;
    /**
     * 躯干脂肪量
     */
    private String trunkFatMass;
    /**
     * 左臂肌肉量
     */
    private String leftArmMuscleMass;
    /**
     * 左腿肌肉量
     */
    private String leftLegMuscleMass;
    /**
     * 右臂肌肉量
     */
    private String rightArmMuscleMass;
    /**
     * 右腿肌肉量
     */
    private String rightLegMuscleMass;
    /**
     * 躯干肌肉量
     */
    private String trunkMuscleMass;
    /**
     * 骨骼肌量
     */
    private String skeletalMuscleMass;
    /**
     * 无机盐率
     */
    private String mineralSaltRate;

    // 从Lib的测量数据转换为QNScaleData
    static QNScaleData convertFromLib(QNPlugin plugin, QNUser user, String hmac, WspScaleDevice wspScaleDevice, WspScaleData wspScaleData) {
        // WSP path: the device's own metrics are copied first, so the algorithm step can keep
        // them. String.valueOf of a numeric reading gives non-empty text such as "0.0" or "22.5",
        // so these fields survive the fill-if-empty checks in calcByAlgorithmSdk.
        QNScaleData qnScaleData = new QNScaleData();
        qnScaleData.timeStamp = String.valueOf(wspScaleData.getMeasureTime());
        qnScaleData.weight = String.valueOf(wspScaleData.getWeight());
        // With no user, user and height stay null and the algorithm step below is skipped, so
        // isDataComplete stays false and the record can later be finished through
        // makeDataComplete.
        if (null != user) {
            qnScaleData.user = user;
            qnScaleData.height = String.valueOf(user.getHeight());
        }
        qnScaleData.BMI = String.valueOf(wspScaleData.getBmi());
        qnScaleData.BMR = String.valueOf(wspScaleData.getBmr());
        qnScaleData.proteinRate = String.valueOf(wspScaleData.getProtein());
        qnScaleData.bodyFatRate = String.valueOf(wspScaleData.getBodyFat());
        qnScaleData.muscleRate = String.valueOf(wspScaleData.getMuscle());
        qnScaleData.muscleMass = String.valueOf(wspScaleData.getMuscleMass());
        qnScaleData.leanBodyMass = String.valueOf(wspScaleData.getLbm());
        qnScaleData.boneMass = String.valueOf(wspScaleData.getBone());
        qnScaleData.visceralFatLevel = String.valueOf(wspScaleData.getVisFat());
        qnScaleData.subcutaneousFatRate = String.valueOf(wspScaleData.getSubFat());
        qnScaleData.bodyAge = String.valueOf(wspScaleData.getBodyAge());
        qnScaleData.heartRate = String.valueOf(wspScaleData.getHeartRate());
        qnScaleData.heartIndex = String.valueOf(wspScaleData.getHeartIndex());

        // Stays null unless the device reports eight-electrode support. generateHmac treats null
        // as "no per-segment resistances" and adds none of the res20_/res100_ keys or
        // origin_resistances.
        EightResistanceData eightResistanceData = null;
        // Holds the device and reading fields for generateHmac. threshold and body_fat_rate are
        // always 0 here; category is 0 only on this WSP path and 1 on the other three;
        // user_scale_flag is 1 for WSP and VA and 0 for normal and broadcast.
        JSONObject resistanceDataJson = new JSONObject();
        try {
            resistanceDataJson.put("mac", wspScaleDevice.getMac());
            resistanceDataJson.put("threshold", 0);
            resistanceDataJson.put("eight_flag", wspScaleDevice.isSupportEight() ? 1 : 0);
            resistanceDataJson.put("category", 0);
            resistanceDataJson.put("user_scale_flag", 1);
            resistanceDataJson.put("weight", wspScaleData.getWeight());
            resistanceDataJson.put("heart_rate", wspScaleData.getHeartRate());
            resistanceDataJson.put("measure_time", wspScaleData.getMeasureTime());
            resistanceDataJson.put("body_fat_rate", 0);
            resistanceDataJson.put("resistance_50", wspScaleData.getResistance50());
            resistanceDataJson.put("resistance_500", wspScaleData.getResistance500());

            // The same support check that set eight_flag decides whether the ten segment
            // resistances (left/right hand, left/right foot and trunk at 20 and at 100) and the
            // weight are collected.
            if (wspScaleDevice.isSupportEight()) {
                eightResistanceData = new EightResistanceData();
                eightResistanceData.setWeight(wspScaleData.getWeight());
                eightResistanceData.setResistanceLH20(wspScaleData.getLeftHand20());
                eightResistanceData.setResistanceRH20(wspScaleData.getRightHand20());
                eightResistanceData.setResistanceLF20(wspScaleData.getLeftFoot20());
                eightResistanceData.setResistanceRF20(wspScaleData.getRightFoot20());
                eightResistanceData.setResistanceT20(wspScaleData.getTrunk20());
                eightResistanceData.setResistanceLH100(wspScaleData.getLeftHand100());
                eightResistanceData.setResistanceRH100(wspScaleData.getRightHand100());
                eightResistanceData.setResistanceLF100(wspScaleData.getLeftFoot100());
                eightResistanceData.setResistanceRF100(wspScaleData.getRightFoot100());
                eightResistanceData.setResistanceT100(wspScaleData.getTrunk100());
            }
        } catch (Exception e) {
            // JSONObject.put throws JSONException for a NaN or infinite double. The keys after the
            // failing one are then missing, but execution still continues to generateHmac with the
            // partly filled object.
            QNLogger.logE(QnScalePluginConstant.QN_SCALE_SDK_TAG, "convertFromLibWsp error: " + e);
        }

        // generateHmac adds keys to resistanceDataJson in place and returns a packed string. It
        // becomes the record's hmac even if some puts above failed.
        qnScaleData.hmac = generateHmac(plugin, user, wspScaleDevice.getInternalModel(), resistanceDataJson, eightResistanceData);

        if (null != user) {
            // The method parameter named hmac, not the field just built, is passed on as the
            // second argument to the algorithm. The field qnScaleData.hmac is read inside
            // calcByAlgorithmSdk as the first argument.
            calcByAlgorithmSdk(qnScaleData, hmac);
        }
        return qnScaleData;
    }

    static QNScaleData convertFromLib(QNPlugin plugin, QNUser user, String hmac, VaScaleDevice vaScaleDevice, VaScaleData vaScaleData) {
        // VA path, with the same flow as the WSP overload. The differences: skeletalMuscleRate is
        // set here, muscleMass is left null for the algorithm to fill, the reading's getMuscle
        // goes into muscleRate, and category is 1.
        QNScaleData qnScaleData = new QNScaleData();
        qnScaleData.timeStamp = String.valueOf(vaScaleData.getMeasureTime());
        qnScaleData.weight = String.valueOf(vaScaleData.getWeight());
        if (null != user) {
            qnScaleData.user = user;
            qnScaleData.height = String.valueOf(user.getHeight());
        }
        qnScaleData.BMI = String.valueOf(vaScaleData.getBmi());
        qnScaleData.BMR = String.valueOf(vaScaleData.getBmr());
        qnScaleData.proteinRate = String.valueOf(vaScaleData.getProteinRate());
        qnScaleData.bodyFatRate = String.valueOf(vaScaleData.getBodyFatRate());
        qnScaleData.muscleRate = String.valueOf(vaScaleData.getMuscle());
        qnScaleData.leanBodyMass = String.valueOf(vaScaleData.getLbm());
        qnScaleData.boneMass = String.valueOf(vaScaleData.getBone());
        qnScaleData.visceralFatLevel = String.valueOf(vaScaleData.getVisFatLevel());
        qnScaleData.subcutaneousFatRate = String.valueOf(vaScaleData.getSubFatRate());
        qnScaleData.bodyAge = String.valueOf(vaScaleData.getBodyAge());
        qnScaleData.skeletalMuscleRate = String.valueOf(vaScaleData.getSkeletalMuscleRate());
        qnScaleData.heartRate = String.valueOf(vaScaleData.getHeartRate());
        qnScaleData.heartIndex = String.valueOf(vaScaleData.getHeartIndex());

        EightResistanceData eightResistanceData = null;
        JSONObject resistanceDataJson = new JSONObject();
        try {
            resistanceDataJson.put("mac", vaScaleDevice.getMac());
            resistanceDataJson.put("threshold", 0);
            // isVaEightScale plays the role that isSupportEight plays on the WSP path: it sets
            // eight_flag and gates the segment resistances below.
            resistanceDataJson.put("eight_flag", vaScaleDevice.isVaEightScale() ? 1 : 0);
            resistanceDataJson.put("category", 1);
            resistanceDataJson.put("user_scale_flag", 1);
            resistanceDataJson.put("weight", vaScaleData.getWeight());
            resistanceDataJson.put("heart_rate", vaScaleData.getHeartRate());
            resistanceDataJson.put("measure_time", vaScaleData.getMeasureTime());
            resistanceDataJson.put("body_fat_rate", 0);
            resistanceDataJson.put("resistance_50", vaScaleData.getResistance50());
            resistanceDataJson.put("resistance_500", vaScaleData.getResistance500());

            if (vaScaleDevice.isVaEightScale()) {
                eightResistanceData = new EightResistanceData();
                eightResistanceData.setWeight(vaScaleData.getWeight());
                eightResistanceData.setResistanceLH20(vaScaleData.getLeftHand20());
                eightResistanceData.setResistanceRH20(vaScaleData.getRightHand20());
                eightResistanceData.setResistanceLF20(vaScaleData.getLeftFoot20());
                eightResistanceData.setResistanceRF20(vaScaleData.getRightFoot20());
                eightResistanceData.setResistanceT20(vaScaleData.getTrunk20());
                eightResistanceData.setResistanceLH100(vaScaleData.getLeftHand100());
                eightResistanceData.setResistanceRH100(vaScaleData.getRightHand100());
                eightResistanceData.setResistanceLF100(vaScaleData.getLeftFoot100());
                eightResistanceData.setResistanceRF100(vaScaleData.getRightFoot100());
                eightResistanceData.setResistanceT100(vaScaleData.getTrunk100());
            }
        } catch (Exception e) {
            // Same failure rule as the WSP overload: the error is logged and the partly filled
            // JSON still goes to generateHmac.
            QNLogger.logE(QnScalePluginConstant.QN_SCALE_SDK_TAG, "convertFromLibVa error: " + e);
        }

        qnScaleData.hmac = generateHmac(plugin, user, vaScaleDevice.getInternalModel(), resistanceDataJson, eightResistanceData);

        if (null != user) {
            // Like the WSP path, this forwards the caller-supplied hmac as the algorithm's second
            // argument.
            calcByAlgorithmSdk(qnScaleData, hmac);
        }
        return qnScaleData;
    }

    static QNScaleData convertFromLib(QNPlugin plugin, QNUser user, NormalScaleDevice normalScaleDevice, NormalScaleData normalScaleData) {
        // Normal-scale path: only time, weight and, with a user, height are copied. Every body
        // metric stays null, so when a user is present all of them come from the algorithm step.
        QNScaleData qnScaleData = new QNScaleData();
        qnScaleData.timeStamp = String.valueOf(normalScaleData.getMeasureTime());
        qnScaleData.weight = String.valueOf(normalScaleData.getWeight());
        if (null != user) {
            qnScaleData.user = user;
            qnScaleData.height = String.valueOf(user.getHeight());
        }

        EightResistanceData eightResistanceData = null;
        JSONObject resistanceDataJson = new JSONObject();
        try {
            resistanceDataJson.put("mac", normalScaleDevice.getMac());
            resistanceDataJson.put("threshold", 0);
            // isNormalEightScale sets eight_flag and also decides whether the segment resistances
            // are gathered below.
            resistanceDataJson.put("eight_flag", normalScaleDevice.isNormalEightScale() ? 1 : 0);
            resistanceDataJson.put("category", 1);
            // user_scale_flag is 0 here, unlike the WSP and VA paths, which send 1.
            resistanceDataJson.put("user_scale_flag", 0);
            resistanceDataJson.put("weight", normalScaleData.getWeight());
            resistanceDataJson.put("heart_rate", normalScaleData.getHeartRate());
            resistanceDataJson.put("measure_time", normalScaleData.getMeasureTime());
            resistanceDataJson.put("body_fat_rate", 0);
            resistanceDataJson.put("resistance_50", normalScaleData.getResistance50());
            resistanceDataJson.put("resistance_500", normalScaleData.getResistance500());

            if (normalScaleDevice.isNormalEightScale()) {
                eightResistanceData = new EightResistanceData();
                eightResistanceData.setWeight(normalScaleData.getWeight());
                eightResistanceData.setResistanceLH20(normalScaleData.getLeftHand20());
                eightResistanceData.setResistanceRH20(normalScaleData.getRightHand20());
                eightResistanceData.setResistanceLF20(normalScaleData.getLeftFoot20());
                eightResistanceData.setResistanceRF20(normalScaleData.getRightFoot20());
                eightResistanceData.setResistanceT20(normalScaleData.getTrunk20());
                eightResistanceData.setResistanceLH100(normalScaleData.getLeftHand100());
                eightResistanceData.setResistanceRH100(normalScaleData.getRightHand100());
                eightResistanceData.setResistanceLF100(normalScaleData.getLeftFoot100());
                eightResistanceData.setResistanceRF100(normalScaleData.getRightFoot100());
                eightResistanceData.setResistanceT100(normalScaleData.getTrunk100());
            }
        } catch (Exception e) {
            QNLogger.logE(QnScalePluginConstant.QN_SCALE_SDK_TAG, "convertFromLibNormal error: " + e);
        }

        qnScaleData.hmac = generateHmac(plugin, user, normalScaleDevice.getInternalModel(), resistanceDataJson, eightResistanceData);

        if (null != user) {
            // Unlike the WSP and VA overloads, which have an hmac parameter to forward, this path
            // passes null as the algorithm's second argument.
            calcByAlgorithmSdk(qnScaleData, null);
        }
        return qnScaleData;
    }

    static QNScaleData convertFromLib(QNPlugin plugin, QNUser user, BroadcastScaleDevice broadcastScaleDevice, BroadcastScaleData broadcastScaleData) {
        // Broadcast path: the same minimal copy as the normal-scale path, but without
        // eight-electrode handling.
        QNScaleData qnScaleData = new QNScaleData();
        qnScaleData.timeStamp = String.valueOf(broadcastScaleData.getMeasureTime());
        qnScaleData.weight = String.valueOf(broadcastScaleData.getWeight());

        if (null != user) {
            qnScaleData.user = user;
            qnScaleData.height = String.valueOf(user.getHeight());
        }

        JSONObject resistanceDataJson = new JSONObject();
        try {
            resistanceDataJson.put("mac", broadcastScaleDevice.getMac());
            resistanceDataJson.put("threshold", 0);
            // eight_flag and heart_rate are fixed at 0 here because no eight-electrode or
            // heart-rate value is read from the broadcast data.
            resistanceDataJson.put("eight_flag", 0);
            resistanceDataJson.put("category", 1);
            resistanceDataJson.put("user_scale_flag", 0);
            resistanceDataJson.put("weight", broadcastScaleData.getWeight());
            resistanceDataJson.put("heart_rate", 0);
            resistanceDataJson.put("measure_time", broadcastScaleData.getMeasureTime());
            resistanceDataJson.put("body_fat_rate", 0);
            resistanceDataJson.put("resistance_50", broadcastScaleData.getResistance50());
            resistanceDataJson.put("resistance_500", broadcastScaleData.getResistance500());
        } catch (Exception e) {
            // A put failure is logged, and the keys written so far still go to generateHmac.
            QNLogger.logE(QnScalePluginConstant.QN_SCALE_SDK_TAG, "convertFromLibBroadcast error: " + e);
        }
        // Passing null for the eight-electrode data means no segment keys and no
        // origin_resistances are added.
        qnScaleData.hmac = generateHmac(plugin, user, broadcastScaleDevice.getInternalModel(), resistanceDataJson, null);

        if (null != user) {
            // Like the normal-scale path, the algorithm's second argument is null.
            calcByAlgorithmSdk(qnScaleData, null);
        }
        return qnScaleData;
    }

    private static String generateHmac(QNPlugin plugin, QNUser user, String internalModel, JSONObject resistanceDataJson, EightResistanceData eightResistanceData) {
        // The user fields go in first, so they survive even if the authorization lookup below
        // throws. The gender text is lowercased with Locale.US so the result does not depend on
        // the device locale, which avoids cases like the Turkish dotless i.
        try {
            if (null != user) {
                resistanceDataJson.put("gender", user.getGender().toString().toLowerCase(Locale.US));
                resistanceDataJson.put("age", user.getAge());
                resistanceDataJson.put("height", user.getHeight());
                resistanceDataJson.put("sport_mode", user.isSportMode() ? 1 : 0);
            }
            // Reads the authorization record stored for this internal model.
            // plugin.getAuthDevice(...).getHmac() is unpacked with YLPacker and parsed as JSON.
            // Any exception from here on, for example getInt throwing JSONException on a missing
            // key, skips every later put.
            JSONObject authJson = new JSONObject(YLPacker.unpack(plugin.getAuthDevice(internalModel).getHmac()));
            // method and body_index_flag keep their names, but added_index_flag is sent as
            // other_target_flag. body_index_flag is read with getLong, while the other two use
            // getInt.
            resistanceDataJson.put("method", authJson.getInt("method"));
            resistanceDataJson.put("app_id", plugin.getAppId());
            resistanceDataJson.put("model_id", internalModel);
            resistanceDataJson.put("body_index_flag", authJson.getLong("body_index_flag"));
            resistanceDataJson.put("other_target_flag", authJson.getInt("added_index_flag"));
            // physique_flag is always 0 on this path.
            resistanceDataJson.put("physique_flag", 0);

            // Only the eight-electrode overloads pass non-null data here, and only when the device
            // flag was set. The ten resistances then go in both as separate keys and as one
            // comma-joined string.
            if (null != eightResistanceData) {
                resistanceDataJson.put("res20_left_arm", eightResistanceData.getResistanceLH20());
                resistanceDataJson.put("res20_right_arm", eightResistanceData.getResistanceRH20());
                resistanceDataJson.put("res20_left_leg", eightResistanceData.getResistanceLF20());
                resistanceDataJson.put("res20_right_leg", eightResistanceData.getResistanceRF20());
                resistanceDataJson.put("res20_trunk", eightResistanceData.getResistanceT20());
                resistanceDataJson.put("res100_left_arm", eightResistanceData.getResistanceLH100());
                resistanceDataJson.put("res100_right_arm", eightResistanceData.getResistanceRH100());
                resistanceDataJson.put("res100_left_leg", eightResistanceData.getResistanceLF100());
                resistanceDataJson.put("res100_right_leg", eightResistanceData.getResistanceRF100());
                resistanceDataJson.put("res100_trunk", eightResistanceData.getResistanceT100());

                // 生成原始阻抗字符串
                StringBuilder originResistances = new StringBuilder();
                // Resistances go in a fixed order: left hand, right hand, left foot, right foot,
                // trunk at 20, then the same five at 100, and the weight last.
                originResistances.append(eightResistanceData.getResistanceLH20()).append(",")
                        .append(eightResistanceData.getResistanceRH20()).append(",")
                        .append(eightResistanceData.getResistanceLF20()).append(",")
                        .append(eightResistanceData.getResistanceRF20()).append(",")
                        .append(eightResistanceData.getResistanceT20()).append(",")
                        .append(eightResistanceData.getResistanceLH100()).append(",")
                        .append(eightResistanceData.getResistanceRH100()).append(",")
                        .append(eightResistanceData.getResistanceLF100()).append(",")
                        .append(eightResistanceData.getResistanceRF100()).append(",")
                        .append(eightResistanceData.getResistanceT100()).append(",")
                        .append(eightResistanceData.getWeight());
                // origin_resistances has eleven comma-separated fields and no trailing comma, for
                // example "400,410,300,305,20,380,390,280,285,18,65.2", where the last field is
                // the weight.
                resistanceDataJson.put("origin_resistances", originResistances);
            }
        } catch (Exception e) {
            // A logged failure here does not stop the method, because the pack step below always
            // runs.
            QNLogger.logE(QnScalePluginConstant.QN_SCALE_SDK_TAG, "generateHmac error: " + e);
        }

        // Packs whatever the JSON holds at this point, even after a caught failure.
        // makeDataComplete depends on YLPacker.unpack turning this result back into the same JSON
        // text.
        return YLPacker.pack(resistanceDataJson.toString());
    }

    private static void calcByAlgorithmSdk(QNScaleData qnScaleData, String hmac) {
        // The first argument is the packed request from generateHmac. The second is the caller's
        // hmac on the WSP and VA paths and null everywhere else. A null result leaves the record
        // as it was: incomplete, and still holding the packed request.
        QNAlgorithmData algorithmData = QNAlgorithmPlugin.algorithm(qnScaleData.hmac, hmac);
        if (algorithmData != null) {
            // 仅在为空时用算法结果填充的指标
            if (TextUtils.isEmpty(qnScaleData.BMI)) qnScaleData.BMI = algorithmData.getBmi();
            // These eleven metrics are filled only if still empty, so device-reported values win.
            // For example, a WSP BMI of "22.5" is kept, while a normal-scale record's null BMI
            // takes the algorithm's value.
            if (TextUtils.isEmpty(qnScaleData.bodyFatRate)) qnScaleData.bodyFatRate = algorithmData.getBodyFatRate();
            if (TextUtils.isEmpty(qnScaleData.subcutaneousFatRate)) qnScaleData.subcutaneousFatRate = algorithmData.getSubcutaneousFatRate();
            if (TextUtils.isEmpty(qnScaleData.visceralFatLevel)) qnScaleData.visceralFatLevel = algorithmData.getVisceralFatLevel();
            // skeletalMuscleMass is also assigned unconditionally further down, so after this
            // method it always holds the algorithm's value.
            if (TextUtils.isEmpty(qnScaleData.skeletalMuscleMass)) qnScaleData.skeletalMuscleMass = algorithmData.getSkeletalMuscleMass();
            if (TextUtils.isEmpty(qnScaleData.boneMass)) qnScaleData.boneMass = algorithmData.getBoneMass();
            if (TextUtils.isEmpty(qnScaleData.BMR)) qnScaleData.BMR = algorithmData.getBmr();
            if (TextUtils.isEmpty(qnScaleData.proteinRate)) qnScaleData.proteinRate = algorithmData.getProteinRate();
            if (TextUtils.isEmpty(qnScaleData.leanBodyMass)) qnScaleData.leanBodyMass = algorithmData.getLeanBodyMass();
            if (TextUtils.isEmpty(qnScaleData.bodyAge)) qnScaleData.bodyAge = algorithmData.getBodyAge();
            if (TextUtils.isEmpty(qnScaleData.muscleRate)) qnScaleData.muscleRate = algorithmData.getMuscleRate();

            // 直接使用算法结果的指标
            qnScaleData.res50KHZ = algorithmData.getRes50KHZ();
            // This group is always overwritten. A muscleMass copied from a WSP reading, for
            // instance, is replaced by the algorithm's figure.
            qnScaleData.res500KHZ = algorithmData.getRes500KHZ();
            qnScaleData.bodyType = algorithmData.getBodyType();
            qnScaleData.muscleMass = algorithmData.getMuscleMass();
            qnScaleData.bodyWaterRate = algorithmData.getBodyWaterRate();
            qnScaleData.healthScore = algorithmData.getHealthScore();
            qnScaleData.fattyLiverRiskLevel = algorithmData.getFattyLiverRiskLevel();

            // 其他指标
            qnScaleData.bodyFatMass = algorithmData.getBodyFatMass();
            qnScaleData.obesity = algorithmData.getObesity();
            qnScaleData.bodyWaterMass = algorithmData.getBodyWaterMass();
            qnScaleData.proteinMass = algorithmData.getProteinMass();
            qnScaleData.mineralLevel = algorithmData.getMineralLevel();
            qnScaleData.dreamWeight = algorithmData.getDreamWeight();
            qnScaleData.standWeight = algorithmData.getStandWeight();
            qnScaleData.weightControl = algorithmData.getWeightControl();
            qnScaleData.bodyFatControl = algorithmData.getBodyFatControl();

            // The per-segment fat rates, fat masses and muscle masses come only from the
            // algorithm, even for records built without eight-electrode data.
            qnScaleData.leftArmBodyfatRate = algorithmData.getLeftArmBodyfatRate();
            qnScaleData.leftLegBodyfatRate = algorithmData.getLeftLegBodyfatRate();
            qnScaleData.rightArmBodyfatRate = algorithmData.getRightArmBodyfatRate();
            qnScaleData.rightLegBodyfatRate = algorithmData.getRightLegBodyfatRate();
            qnScaleData.trunkBodyfatRate = algorithmData.getTrunkBodyfatRate();
            qnScaleData.leftArmFatMass = algorithmData.getLeftArmFatMass();
            qnScaleData.leftLegFatMass = algorithmData.getLeftLegFatMass();
            qnScaleData.rightArmFatMass = algorithmData.getRightArmFatMass();
            qnScaleData.rightLegFatMass = algorithmData.getRightLegFatMass();
            qnScaleData.trunkFatMass = algorithmData.getTrunkFatMass();
            qnScaleData.leftArmMuscleMass = algorithmData.getLeftArmMuscleMass();
            qnScaleData.leftLegMuscleMass = algorithmData.getLeftLegMuscleMass();
            qnScaleData.rightArmMuscleMass = algorithmData.getRightArmMuscleMass();
            qnScaleData.rightLegMuscleMass = algorithmData.getRightLegMuscleMass();
            qnScaleData.trunkMuscleMass = algorithmData.getTrunkMuscleMass();

            qnScaleData.skeletalMuscleMass = algorithmData.getSkeletalMuscleMass();
            qnScaleData.mineralSaltRate = algorithmData.getMineralSaltRate();

            // Replaces the packed request with the algorithm's hmac. After this, getHmac returns
            // the algorithm's value, and makeDataComplete will not try to unpack it because the
            // record is already marked complete.
            qnScaleData.hmac = algorithmData.getHmac();
            // The flag is set last, and only on this success path, so an incomplete record always
            // still holds the packed request that makeDataComplete can reopen.
            qnScaleData.setDataComplete(true);
        }
    }

    VaScaleData convertToLibVa() {
        // Empty or null fields are skipped, so the matching setters are never called and
        // VaScaleData keeps its own defaults for them. Non-numeric text such as "null" makes
        // parseDouble throw NumberFormatException, which this method does not catch.
        VaScaleData data = new VaScaleData();
        if (!TextUtils.isEmpty(weight)) {
            data.setWeight(Double.parseDouble(weight));
        }
        if (!TextUtils.isEmpty(bodyFatRate)) {
            data.setBodyFatRate(Double.parseDouble(bodyFatRate));
        }
        if (!TextUtils.isEmpty(BMI)) {
            data.setBmi(Double.parseDouble(BMI));
        }
        if (!TextUtils.isEmpty(skeletalMuscleRate)) {
            data.setSkeletalMuscleRate(Double.parseDouble(skeletalMuscleRate));
        }

        if (!TextUtils.isEmpty(bodyWaterRate)) {
            data.setWaterRate(Double.parseDouble(bodyWaterRate));
        }

        // muscleMass, not muscleRate, is what feeds setMuscle on the VA side.
        if (!TextUtils.isEmpty(muscleMass)) {
            data.setMuscle(Double.parseDouble(muscleMass));
        }

        if (!TextUtils.isEmpty(boneMass)) {
            data.setBone(Double.parseDouble(boneMass));
        }

        if (!TextUtils.isEmpty(visceralFatLevel)) {
            // visceralFatLevel must hold integer text such as "9". Text like "9.0" makes
            // Integer.parseInt throw NumberFormatException, which is not caught here.
            data.setVisFatLevel(Integer.parseInt(visceralFatLevel));
        }
        return data;
    }

    WspScaleData convertToLibWsp() {
        // Carries over only weight, body fat, BMI and a muscle value. Empty fields leave
        // WspScaleData's defaults in place.
        WspScaleData data = new WspScaleData();
        if (!TextUtils.isEmpty(weight)) {
            data.setWeight(Double.parseDouble(weight));
        }
        if (!TextUtils.isEmpty(bodyFatRate)) {
            data.setBodyFat(Double.parseDouble(bodyFatRate));
        }
        if (!TextUtils.isEmpty(BMI)) {
            data.setBmi(Double.parseDouble(BMI));
        }

        if (!TextUtils.isEmpty(muscleRate)) {
            data.setMuscle(Double.parseDouble(muscleRate));
        }
        // Both muscle fields go to setMuscle, and this one is applied second. With muscleRate
        // "40.1" and skeletalMuscleRate "35.2", the data ends up holding 35.2. A WSP-built record
        // never sets skeletalMuscleRate, so for such a record muscleRate is used.
        if (!TextUtils.isEmpty(skeletalMuscleRate)) {
            data.setMuscle(Double.parseDouble(skeletalMuscleRate));
        }
        return data;
    }

    /**
     * 用用户信息补全 QNScaleData，已是完整数据或用户为空时原样返回
     *
     * @param user 用户
     * @return 当前对象
     */
    public QNScaleData makeDataComplete(QNUser user) {
        // Runs only for an incomplete record and a non-null user; otherwise nothing changes. User
        // and height are assigned before the unpack, so they stay set even if the steps below
        // throw.
        if (!isDataComplete && null != user) {
            try {
                this.user = user;
                height = String.valueOf(user.getHeight());
                // 更新hmac
                JSONObject resistanceDataJson = new JSONObject(YLPacker.unpack(this.hmac));
                resistanceDataJson.put("gender", user.getGender().toString().toLowerCase(Locale.US));
                resistanceDataJson.put("age", user.getAge());
                resistanceDataJson.put("height", user.getHeight());
                resistanceDataJson.put("sport_mode", user.isSportMode() ? 1 : 0);
                // The repacked request is stored before the algorithm runs, so a null algorithm
                // result still leaves a request that now carries the user fields.
                this.hmac = YLPacker.pack(resistanceDataJson.toString());
                // The second argument is always null on this path, even for records first built by
                // the WSP or VA overloads, which passed the caller's hmac.
                calcByAlgorithmSdk(this, null);
            } catch (Exception e) {
                // A failure from unpacking, parsing or put is logged and swallowed. The record is
                // returned still incomplete but with user and height already set.
                QNLogger.logE(QnScalePluginConstant.QN_SCALE_SDK_TAG, "makeDataComplete error: " + e);
            }
        }
        // Returns the same instance, not a copy, so callers may chain calls or ignore the result.
        return this;
    }

    @Override
    public String toString() {
        // Builds JSON-like text. Null fields appear as the quoted word "null", while user is
        // inserted unquoted through QNUser's toString, or as bare null.
        return "{" +
                "\"QNScaleData\": {" +
                "\"isDataComplete\":" + isDataComplete +
                ", \"timeStamp\": \"" + timeStamp + '\"' +
                ", \"hmac\": \"" + hmac + '\"' +
                ", \"user\":" + user +
                ", \"weight\": \"" + weight + '\"' +
                ", \"height\": \"" + height + '\"' +
                ", \"BMI\": \"" + BMI + '\"' +
                ", \"bodyFatRate\": \"" + bodyFatRate + '\"' +
                ", \"subcutaneousFatRate\": \"" + subcutaneousFatRate + '\"' +
                ", \"visceralFatLevel\": \"" + visceralFatLevel + '\"' +
                ", \"bodyWaterRate\": \"" + bodyWaterRate + '\"' +
                ", \"skeletalMuscleRate\": \"" + skeletalMuscleRate + '\"' +
                ", \"boneMass\": \"" + boneMass + '\"' +
                ", \"BMR\": \"" + BMR + '\"' +
                ", \"bodyType\": \"" + bodyType + '\"' +
                ", \"proteinRate\": \"" + proteinRate + '\"' +
                ", \"leanBodyMass\": \"" + leanBodyMass + '\"' +
                ", \"muscleMass\": \"" + muscleMass + '\"' +
                ", \"bodyAge\": \"" + bodyAge + '\"' +
                ", \"healthScore\": \"" + healthScore + '\"' +
                ", \"heartRate\": \"" + heartRate + '\"' +
                ", \"heartIndex\": \"" + heartIndex + '\"' +
                ", \"fattyLiverRiskLevel\": \"" + fattyLiverRiskLevel + '\"' +
                ", \"res50KHZ\": \"" + res50KHZ + '\"' +
                ", \"res500KHZ\": \"" + res500KHZ + '\"' +
                ", \"bodyFatMass\": \"" + bodyFatMass + '\"' +
                ", \"obesity\": \"" + obesity + '\"' +
                ", \"bodyWaterMass\": \"" + bodyWaterMass + '\"' +
                ", \"proteinMass\": \"" + proteinMass + '\"' +
                ", \"mineralLevel\": \"" + mineralLevel + '\"' +
                ", \"dreamWeight\": \"" + dreamWeight + '\"' +
                ", \"standWeight\": \"" + standWeight + '\"' +
                ", \"weightControl\": \"" + weightControl + '\"' +
                ", \"bodyFatControl\": \"" + bodyFatControl + '\"' +
                ", \"muscleMassControl\": \"" + muscleMassControl + '\"' +
                ", \"muscleRate\": \"" + muscleRate + '\"' +
                ", \"leftArmBodyfatRate\": \"" + leftArmBodyfatRate + '\"' +
                ", \"leftLegBodyfatRate\": \"" + leftLegBodyfatRate + '\"' +
                ", \"rightArmBodyfatRate\": \"" + rightArmBodyfatRate + '\"' +
                ", \"rightLegBodyfatRate\": \"" + rightLegBodyfatRate + '\"' +
                ", \"trunkBodyfatRate\": \"" + trunkBodyfatRate + '\"' +
                ", \"leftArmFatMass\": \"" + leftArmFatMass + '\"' +
                ", \"leftLegFatMass\": \"" + leftLegFatMass + '\"' +
                ", \"rightArmFatMass\": \"" + rightArmFatMass + '\"' +
                ", \"rightLegFatMass\": \"" + rightLegFatMass + '\"' +
                ", \"trunkFatMass\": \"" + trunkFatMass + '\"' +
                ", \"leftArmMuscleMass\": \"" + leftArmMuscleMass + '\"' +
                ", \"leftLegMuscleMass\": \"" + leftLegMuscleMass + '\"' +
                ", \"rightArmMuscleMass\": \"" + rightArmMuscleMass + '\"' +
                ", \"rightLegMuscleMass\": \"" + rightLegMuscleMass + '\"' +
                ", \"trunkMuscleMass\": \"" + trunkMuscleMass + '\"' +
                ", \"skeletalMuscleMass\": \"" + skeletalMuscleMass + '\"' +
                ", \"mineralSaltRate\": \"" + mineralSaltRate + '\"' +
                '}' +
                '}';
    }

    /**
     * 获取是否为完整数据
     *
     * @return true为完整数据， false为不完整数据
     */
    public boolean isDataComplete() {
        return isDataComplete;
    }

    /**
     * 获取测量时间戳
     *
     * @return 时间戳
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * 获取hmac
     *
     * @return hmac
     */
    public String getHmac() {
        // Before completion this is the packed request from generateHmac; after a successful
        // algorithm run it is the algorithm's hmac.
        return hmac;
    }

    public QNUser getUser() {
        // Null unless a user was supplied to convertFromLib or makeDataComplete.
        return user;
    }

    /**
     * 获取体重
     *
     * @return 体重
     */
    public String getWeight() {
        return weight;
    }

    /**
     * 获取身高
     *
     * @return 身高
     */
    public String getHeight() {
        return height;
    }

    /**
     * 获取BMI
     *
     * @return BMI
     */
    public String getBMI() {
        return BMI;
    }

    /**
     * 获取体脂率
     *
     * @return 体脂率
     */
    public String getBodyFatRate() {
        return bodyFatRate;
    }

    /**
     * 获取皮下脂肪率
     *
     * @return 皮下脂肪率
     */
    public String getSubcutaneousFatRate() {
        return subcutaneousFatRate;
    }

    /**
     * 获取内脏脂肪等级
     *
     * @return 内脏脂肪等级
     */
    public String getVisceralFatLevel() {
        return visceralFatLevel;
    }

    /**
     * 获取水分率
     *
     * @return 水分率
     */
    public String getBodyWaterRate() {
        return bodyWaterRate;
    }

    /**
     * 获取骨骼肌率
     *
     * @return 骨骼肌率
     */
    public String getSkeletalMuscleRate() {
        return skeletalMuscleRate;
    }

    /**
     * 获取骨量
     *
     * @return 骨量
     */
    public String getBoneMass() {
        return boneMass;
    }

    /**
     * 获取基础代谢
     *
     * @return 基础代谢
     */
    public String getBMR() {
        return BMR;
    }

    /**
     * 获取体型
     *
     * @return 体型
     */
    public String getBodyType() {
        return bodyType;
    }

    /**
     * 获取蛋白质率
     *
     * @return 蛋白质率
     */
    public String getProteinRate() {
        return proteinRate;
    }

    /**
     * 获取去脂体重
     *
     * @return 去脂体重
     */
    public String getLeanBodyMass() {
        return leanBodyMass;
    }

    /**
     * 获取肌肉量
     *
     * @return 肌肉量
     */
    public String getMuscleMass() {
        return muscleMass;
    }

    /**
     * 获取身体年龄
     *
     * @return 身体年龄
     */
    public String getBodyAge() {
        return bodyAge;
    }

    /**
     * 获取健康评分
     *
     * @return 健康评分
     */
    public String getHealthScore() {
        return healthScore;
    }

    /**
     * 获取心率
     *
     * @return 心率
     */
    public String getHeartRate() {
        return heartRate;
    }

    /**
     * 获取心脏指数
     *
     * @return 心脏指数
     */
    public String getHeartIndex() {
        return heartIndex;
    }

    /**
     * 获取脂肪肝风险等级
     *
     * @return 脂肪肝风险等级
     */
    public String getFattyLiverRiskLevel() {
        return fattyLiverRiskLevel;
    }

    /**
     * 获取50kHZ 阻抗
     *
     * @return 50kHZ 阻抗
     */
    public String getRes50KHZ() {
        return res50KHZ;
    }

    /**
     * 获取500kHZ 阻抗
     *
     * @return 500kHZ 阻抗
     */
    public String getRes500KHZ() {
        return res500KHZ;
    }

    /**
     * 获取脂肪量
     *
     * @return 脂肪量
     */
    public String getBodyFatMass() {
        return bodyFatMass;
    }

    /**
     * 获取肥胖度
     *
     * @return 肥胖度
     */
    public String getObesity() {
        return obesity;
    }

    /**
     * 获取身体水分量
     *
     * @return 身体水分量
     */
    public String getBodyWaterMass() {
        return bodyWaterMass;
    }

    /**
     * 获取蛋白量
     *
     * @return 蛋白量
     */
    public String getProteinMass() {
        return proteinMass;
    }

    /**
     * 获取矿物质等级
     *
     * @return 矿物质等级
     */
    public String getMineralLevel() {
        return mineralLevel;
    }

    /**
     * 获取梦想体重
     *
     * @return 梦想体重
     */
    public String getDreamWeight() {
        return dreamWeight;
    }

    /**
     * 获取标准体重
     *
     * @return 标准体重
     */
    public String getStandWeight() {
        return standWeight;
    }

    /**
     * 获取体重控制
     *
     * @return 体重控制
     */
    public String getWeightControl() {
        return weightControl;
    }

    /**
     * 获取脂肪控制
     *
     * @return 脂肪控制
     */
    public String getBodyFatControl() {
        return bodyFatControl;
    }

    /**
     * 获取肌肉控制
     *
     * @return 肌肉控制
     */
    public String getMuscleMassControl() {
        return muscleMassControl;
    }

    /**
     * 获取肌肉率
     *
     * @return 肌肉率
     */
    public String getMuscleRate() {
        return muscleRate;
    }

    /**
     * 获取左臂体脂率
     *
     * @return 左臂体脂率
     */
    public String getLeftArmBodyfatRate() {
        return leftArmBodyfatRate;
    }

    /**
     * 获取左腿体脂率
     *
     * @return 左腿体脂率
     */
    public String getLeftLegBodyfatRate() {
        return leftLegBodyfatRate;
    }

    /**
     * 获取右臂体脂率
     *
     * @return 右臂体脂率
     */
    public String getRightArmBodyfatRate() {
        return rightArmBodyfatRate;
    }

    /**
     * 获取右腿体脂率
     *
     * @return 右腿体脂率
     */
    public String getRightLegBodyfatRate() {
        return rightLegBodyfatRate;
    }

    /**
     * 获取躯干体脂率
     *
     * @return 躯干体脂率
     */
    public String getTrunkBodyfatRate() {
        return trunkBodyfatRate;
    }

    /**
     * 获取左臂脂肪量
     *
     * @return 左臂脂肪量
     */
    public String getLeftArmFatMass() {
        return leftArmFatMass;
    }

    /**
     * 获取左腿脂肪量
     *
     * @return 左腿脂肪量
     */
    public String getLeftLegFatMass() {
        return leftLegFatMass;
    }

    /**
     * 获取右臂脂肪量
     *
     * @return 右臂脂肪量
     */
    public String getRightArmFatMass() {
        return rightArmFatMass;
    }

    /**
     * 获取右腿脂肪量
     *
     * @return 右腿脂肪量
     */
    public String getRightLegFatMass() {
        return rightLegFatMass;
    }

    /**
     * 获取躯干脂肪量
     *
     * @return 躯干脂肪量
     */
    public String getTrunkFatMass() {
        return trunkFatMass;
    }

    /**
     * 获取左臂肌肉量
     *
     * @return 左臂肌肉量
     */
    public String getLeftArmMuscleMass() {
        return leftArmMuscleMass;
    }

    /**
     * 获取左腿肌肉量
     *
     * @return 左腿肌肉量
     */
    public String getLeftLegMuscleMass() {
        return leftLegMuscleMass;
    }

    /**
     * 获取右臂肌肉量
     *
     * @return 右臂肌肉量
     */
    public String getRightArmMuscleMass() {
        return rightArmMuscleMass;
    }

    /**
     * 获取右腿肌肉量
     *
     * @return 右腿肌肉量
     */
    public String getRightLegMuscleMass() {
        return rightLegMuscleMass;
    }

    /**
     * 获取躯干肌肉量
     *
     * @return 躯干肌肉量
     */
    public String getTrunkMuscleMass() {
        return trunkMuscleMass;
    }

    /**
     * 获取骨骼肌量
     *
     * @return 骨骼肌量
     */
    public String getSkeletalMuscleMass() {
        return skeletalMuscleMass;
    }

    /**
     * 获取无机盐率
     *
     * @return 无机盐率
     */
    public String getMineralSaltRate() {
        return mineralSaltRate;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings, a byte and a nested Parcelable, and no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match readFromParcel and the Parcel constructor field for
        // field. Adding or moving a field in only one place shifts every later read. The boolean
        // travels as byte 1 or 0.
        dest.writeByte(this.isDataComplete ? (byte) 1 : (byte) 0);
        dest.writeString(this.timeStamp);
        dest.writeString(this.hmac);
        // writeParcelable records the class along with the object and accepts null, so a record
        // without a user can still be written.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.weight);
        dest.writeString(this.height);
        dest.writeString(this.BMI);
        dest.writeString(this.bodyFatRate);
        dest.writeString(this.subcutaneousFatRate);
        dest.writeString(this.visceralFatLevel);
        dest.writeString(this.bodyWaterRate);
        dest.writeString(this.skeletalMuscleRate);
        dest.writeString(this.boneMass);
        dest.writeString(this.BMR);
        dest.writeString(this.bodyType);
        dest.writeString(this.proteinRate);
        dest.writeString(this.leanBodyMass);
        dest.writeString(this.muscleMass);
        dest.writeString(this.bodyAge);
        dest.writeString(this.healthScore);
        dest.writeString(this.heartRate);
        dest.writeString(this.heartIndex);
        dest.writeString(this.fattyLiverRiskLevel);
        dest.writeString(this.res50KHZ);
        dest.writeString(this.res500KHZ);
        dest.writeString(this.bodyFatMass);
        dest.writeString(this.obesity);
        dest.writeString(this.bodyWaterMass);
        dest.writeString(this.proteinMass);
        dest.writeString(this.mineralLevel);
        dest.writeString(this.dreamWeight);
        dest.writeString(this.standWeight);
        dest.writeString(this.weightControl);
        dest.writeString(this.bodyFatControl);
        dest.writeString(this.muscleMassControl);
        dest.writeString(this.muscleRate);
        dest.writeString(this.leftArmBodyfatRate);
        dest.writeString(this.leftLegBodyfatRate);
        dest.writeString(this.rightArmBodyfatRate);
        dest.writeString(this.rightLegBodyfatRate);
        dest.writeString(this.trunkBodyfatRate);
        dest.writeString(this.leftArmFatMass);
        dest.writeString(this.leftLegFatMass);
        dest.writeString(this.rightArmFatMass);
        dest.writeString(this.rightLegFatMass);
        dest.writeString(this.trunkFatMass);
        dest.writeString(this.leftArmMuscleMass);
        dest.writeString(this.leftLegMuscleMass);
        dest.writeString(this.rightArmMuscleMass);
        dest.writeString(this.rightLegMuscleMass);
        dest.writeString(this.trunkMuscleMass);
        dest.writeString(this.skeletalMuscleMass);
        dest.writeString(this.mineralSaltRate);
    }

    public void readFromParcel(Parcel source) {
        // Fills an existing instance in the same order as writeToParcel. Any byte other than 0
        // reads as true.
        this.isDataComplete = source.readByte() != 0;
        this.timeStamp = source.readString();
        this.hmac = source.readString();
        // QNUser's class loader is used to find the nested class, which may not be on the
        // framework's default loader.
        this.user = source.readParcelable(QNUser.class.getClassLoader());
        this.weight = source.readString();
        this.height = source.readString();
        this.BMI = source.readString();
        this.bodyFatRate = source.readString();
        this.subcutaneousFatRate = source.readString();
        this.visceralFatLevel = source.readString();
        this.bodyWaterRate = source.readString();
        this.skeletalMuscleRate = source.readString();
        this.boneMass = source.readString();
        this.BMR = source.readString();
        this.bodyType = source.readString();
        this.proteinRate = source.readString();
        this.leanBodyMass = source.readString();
        this.muscleMass = source.readString();
        this.bodyAge = source.readString();
        this.healthScore = source.readString();
        this.heartRate = source.readString();
        this.heartIndex = source.readString();
        this.fattyLiverRiskLevel = source.readString();
        this.res50KHZ = source.readString();
        this.res500KHZ = source.readString();
        this.bodyFatMass = source.readString();
        this.obesity = source.readString();
        this.bodyWaterMass = source.readString();
        this.proteinMass = source.readString();
        this.mineralLevel = source.readString();
        this.dreamWeight = source.readString();
        this.standWeight = source.readString();
        this.weightControl = source.readString();
        this.bodyFatControl = source.readString();
        this.muscleMassControl = source.readString();
        this.muscleRate = source.readString();
        this.leftArmBodyfatRate = source.readString();
        this.leftLegBodyfatRate = source.readString();
        this.rightArmBodyfatRate = source.readString();
        this.rightLegBodyfatRate = source.readString();
        this.trunkBodyfatRate = source.readString();
        this.leftArmFatMass = source.readString();
        this.leftLegFatMass = source.readString();
        this.rightArmFatMass = source.readString();
        this.rightLegFatMass = source.readString();
        this.trunkFatMass = source.readString();
        this.leftArmMuscleMass = source.readString();
        this.leftLegMuscleMass = source.readString();
        this.rightArmMuscleMass = source.readString();
        this.rightLegMuscleMass = source.readString();
        this.trunkMuscleMass = source.readString();
        this.skeletalMuscleMass = source.readString();
        this.mineralSaltRate = source.readString();
    }

    /**
     * Gives a record with every field null and isDataComplete false. makeDataComplete on such a
     * record fails to unpack and only sets user and height.
     */
    public QNScaleData() {
    }

    private QNScaleData(Parcel in) {
        // Used by CREATOR and mirrors readFromParcel step for step, so a change to the field order
        // has to be made in both places as well as in writeToParcel.
        this.isDataComplete = in.readByte() != 0;
        this.timeStamp = in.readString();
        this.hmac = in.readString();
        this.user = in.readParcelable(QNUser.class.getClassLoader());
        this.weight = in.readString();
        this.height = in.readString();
        this.BMI = in.readString();
        this.bodyFatRate = in.readString();
        this.subcutaneousFatRate = in.readString();
        this.visceralFatLevel = in.readString();
        this.bodyWaterRate = in.readString();
        this.skeletalMuscleRate = in.readString();
        this.boneMass = in.readString();
        this.BMR = in.readString();
        this.bodyType = in.readString();
        this.proteinRate = in.readString();
        this.leanBodyMass = in.readString();
        this.muscleMass = in.readString();
        this.bodyAge = in.readString();
        this.healthScore = in.readString();
        this.heartRate = in.readString();
        this.heartIndex = in.readString();
        this.fattyLiverRiskLevel = in.readString();
        this.res50KHZ = in.readString();
        this.res500KHZ = in.readString();
        this.bodyFatMass = in.readString();
        this.obesity = in.readString();
        this.bodyWaterMass = in.readString();
        this.proteinMass = in.readString();
        this.mineralLevel = in.readString();
        this.dreamWeight = in.readString();
        this.standWeight = in.readString();
        this.weightControl = in.readString();
        this.bodyFatControl = in.readString();
        this.muscleMassControl = in.readString();
        this.muscleRate = in.readString();
        this.leftArmBodyfatRate = in.readString();
        this.leftLegBodyfatRate = in.readString();
        this.rightArmBodyfatRate = in.readString();
        this.rightLegBodyfatRate = in.readString();
        this.trunkBodyfatRate = in.readString();
        this.leftArmFatMass = in.readString();
        this.leftLegFatMass = in.readString();
        this.rightArmFatMass = in.readString();
        this.rightLegFatMass = in.readString();
        this.trunkFatMass = in.readString();
        this.leftArmMuscleMass = in.readString();
        this.leftLegMuscleMass = in.readString();
        this.rightArmMuscleMass = in.readString();
        this.rightLegMuscleMass = in.readString();
        this.trunkMuscleMass = in.readString();
        this.skeletalMuscleMass = in.readString();
        this.mineralSaltRate = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild records from a
     * Parcel, so it must keep this name and signature.
     */
    public static final Parcelable.Creator<QNScaleData> CREATOR = new Parcelable.Creator<QNScaleData>() {
        @Override
        public QNScaleData createFromParcel(Parcel source) {
            return new QNScaleData(source);
        }

        @Override
        public QNScaleData[] newArray(int size) {
            return new QNScaleData[size];
        }
    };

    public void setDataComplete(boolean dataComplete) {
        // Setting true here makes makeDataComplete skip all of its work. Setting false on a
        // completed record lets it try to unpack the algorithm's hmac instead of the packed
        // request.
        this.isDataComplete = dataComplete;
    }
}
