/*
 * Converts between the vendor scale-library models (Wsp, Normal, Va and Broadcast devices and
 * measurement data) and the plugin's QN-prefixed models. For a measurement, the device object
 * supplies model, MAC and eight-electrode support, and the data object supplies weight, time,
 * heart rate and resistances. These are merged with fields from the plugin's per-model auth record
 * into a JSON object, which YLPacker packs into the string stored as the result's hmac.
 * buildQNScaleData passes that string to QNAlgorithmPlugin.algorithm and fills missing indicators
 * from its result, while convertToQNScaleStoredData stops after packing. The other methods map
 * units, users and Wi-Fi settings into the scale-side types, and the user converters choose an
 * algorithm from the auth record's method code.
 */
package com.dravanex.qnscaleplugin.utils;

import android.text.TextUtils;

import com.dravanex.blecenter.constant.Gender;
import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.blecenter.model.Operation;
import com.dravanex.broadcastscale.model.BroadcastScaleData;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.normalscale.model.NormalScaleData;
import com.dravanex.normalscale.model.NormalScaleDevice;
import com.dravanex.normalscale.model.NormalScaleWifiInfo;
import com.dravanex.qnalgorithmplugin.QNAlgorithmData;
import com.dravanex.qnalgorithmplugin.QNAlgorithmPlugin;
import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.model.QNGender;
import com.dravanex.qnscaleplugin.model.QNScaleData;
import com.dravanex.qnscaleplugin.model.QNScaleDevice;
import com.dravanex.qnscaleplugin.model.QNScaleOperate;
import com.dravanex.qnscaleplugin.model.QNScaleStoredData;
import com.dravanex.qnscaleplugin.model.QNScaleUser;
import com.dravanex.qnscaleplugin.model.QNUser;
import com.dravanex.qnscaleplugin.model.QNWiFiInfo;
import com.dravanex.vascale.constant.VaAlgorithm;
import com.dravanex.vascale.model.VaScaleData;
import com.dravanex.vascale.model.VaScaleDevice;
import com.dravanex.vascale.model.VaScaleUser;
import com.dravanex.wspscale.constant.WspAlgorithm;
import com.dravanex.wspscale.model.WspScaleData;
import com.dravanex.wspscale.model.WspScaleDevice;
import com.dravanex.wspscale.model.WspScaleUser;
import com.dravanex.wspscale.model.WspScaleWifiInfo;
import com.yl.pack.YLPacker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share no state beyond the QNPlugin passed in.
 */
public class ConvertUtils {


    /**
     * Builds a computed measurement from one device object and one data object of any of the four
     * families. The two objects are inspected independently, so a device of one family can be
     * paired with data of another. A null or unrecognised object leaves the defaults below (zero
     * numbers, empty model and MAC, null resistances), and the packed payload then carries zero
     * weight and time. For the indicators checked with isEmpty after the algorithm call, values
     * reported by the scale are kept; the remaining indicators are taken from the algorithm result
     * whenever one is returned.
     */
    public static QNScaleData buildQNScaleData(QNPlugin plugin, QNUser user, Object deviceObj, Object dataObj) {
        QNScaleData qNScaleData = new QNScaleData();
        double weightKg = 0;
        long timeStamp = 0;
        int heartRate = 0;
        double res50kHZ = 0;
        double res500kHZ = 0;
        double bodyFatRate = 0;
        String model = "";
        String mac = "";
        // Sent as 1 or 0 under eight_flag. Only a Wsp, Normal or Va device can raise it, because
        // the Broadcast branch leaves it at 0.
        int isEightEl = 0;
        // Set to 0 for Wsp devices and 1 for the other three families, but written to the payload
        // only when isEightEl is 1.
        int category = 0;
        // The per-segment resistances are kept as text. They stay null unless the data is Wsp,
        // Normal or Va, and they are written to the payload only for eight-electrode devices.
        String res20LeftArm = null;
        String res20RightArm = null;
        String res20LeftLeg = null;
        String res20RightLeg = null;
        String res20Trunk = null;

        String res100LeftArm = null;
        String res100RightArm = null;
        String res100LeftLeg = null;
        String res100RightLeg = null;
        String res100Trunk = null;

        if (deviceObj != null && deviceObj instanceof WspScaleDevice) {
            model = ((WspScaleDevice) deviceObj).getInternalModel();
            mac = ((WspScaleDevice) deviceObj).getMac();
            isEightEl = ((WspScaleDevice) deviceObj).isSupportEight() ? 1 : 0;
            category = 0;
        } else if (deviceObj != null && deviceObj instanceof NormalScaleDevice) {
            model = ((NormalScaleDevice) deviceObj).getInternalModel();
            mac = ((NormalScaleDevice) deviceObj).getMac();
            isEightEl = ((NormalScaleDevice) deviceObj).isNormalEightScale() ? 1 : 0;
            category = 1;
        } else if (deviceObj != null && deviceObj instanceof VaScaleDevice) {
            model = ((VaScaleDevice) deviceObj).getInternalModel();
            mac = ((VaScaleDevice) deviceObj).getMac();
            isEightEl = ((VaScaleDevice) deviceObj).isVaEightScale() ? 1 : 0;
            category = 1;
        } else if (deviceObj != null && deviceObj instanceof BroadcastScaleDevice) {
            model = ((BroadcastScaleDevice) deviceObj).getInternalModel();
            mac = ((BroadcastScaleDevice) deviceObj).getMac();
            category = 1;
        }

        // Only this Wsp branch copies a body-fat rate into bodyFatRate, so body_fat_rate can
        // appear in the payload for Wsp data alone.
        if (dataObj != null && dataObj instanceof WspScaleData) {
            WspScaleData data = (WspScaleData) dataObj;
            weightKg = data.getWeight();
            timeStamp = data.getMeasureTime();
            heartRate = data.getHeartRate();
            res50kHZ = data.getResistance50();
            res500kHZ = data.getResistance500();
            bodyFatRate = data.getBodyFat();

            res20LeftArm = (data.getLeftHand20() + "");
            res20LeftLeg = (data.getLeftFoot20() + "");
            res20RightArm = (data.getRightHand20() + "");
            res20RightLeg = (data.getRightFoot20() + "");
            res20Trunk = (data.getTrunk20() + "");

            res100LeftArm = (data.getLeftHand100() + "");
            res100LeftLeg = (data.getLeftFoot100() + "");
            res100RightArm = (data.getRightHand100() + "");
            res100RightLeg = (data.getRightFoot100() + "");
            res100Trunk = (data.getTrunk100() + "");

            // Scale-reported indicators are stored first as text. Concatenation makes even a zero
            // reading non-empty, so the isEmpty checks later keep the scale value over the
            // algorithm value. Muscle mass is the exception: it is overwritten once an algorithm
            // result exists.
            qNScaleData.setBmi(data.getBmi() + "");
            qNScaleData.setBMR(data.getBmr() + "");
            qNScaleData.setProteinRate(data.getProtein() + "");
            qNScaleData.setBodyFatRate(data.getBodyFat() + "");
            qNScaleData.setMuscleRate(data.getMuscle() + "");
            qNScaleData.setMuscleMass(data.getMuscleMass() + "");
            qNScaleData.setLeanBodyMass(data.getLbm() + "");
            qNScaleData.setBoneMass(data.getBone() + "");
            qNScaleData.setVisceralFatLevel(data.getVisFat() + "");
            qNScaleData.setSubcutaneousFatRate(data.getSubFat() + "");
            qNScaleData.setBodyAge(data.getBodyAge() + "");
            qNScaleData.setHeartRate(data.getHeartRate() + "");
            qNScaleData.setHeartIndex(data.getHeartIndex() + "");
        } else if (dataObj != null && dataObj instanceof NormalScaleData) {
            NormalScaleData data = (NormalScaleData) dataObj;
            weightKg = data.getWeight();
            timeStamp = data.getMeasureTime();
            heartRate = data.getHeartRate();
            res50kHZ = data.getResistance50();
            res500kHZ = data.getResistance500();

            res20LeftArm = (data.getLeftHand20() + "");
            res20LeftLeg = (data.getLeftFoot20() + "");
            res20RightArm = (data.getRightHand20() + "");
            res20RightLeg = (data.getRightFoot20() + "");
            res20Trunk = (data.getTrunk20() + "");

            res100LeftArm = (data.getLeftHand100() + "");
            res100LeftLeg = (data.getLeftFoot100() + "");
            res100RightArm = (data.getRightHand100() + "");
            res100RightLeg = (data.getRightFoot100() + "");
            res100Trunk = (data.getTrunk100() + "");

            qNScaleData.setHeartRate(data.getHeartRate() + "");

        } else if (dataObj != null && dataObj instanceof VaScaleData) {
            VaScaleData data = (VaScaleData) dataObj;
            weightKg = data.getWeight();
            timeStamp = data.getMeasureTime();
            heartRate = data.getHeartRate();
            res50kHZ = data.getResistance50();
            res500kHZ = data.getResistance500();

            res20LeftArm = (data.getLeftHand20() + "");
            res20LeftLeg = (data.getLeftFoot20() + "");
            res20RightArm = (data.getRightHand20() + "");
            res20RightLeg = (data.getRightFoot20() + "");
            res20Trunk = (data.getTrunk20() + "");

            res100LeftArm = (data.getLeftHand100() + "");
            res100LeftLeg = (data.getLeftFoot100() + "");
            res100RightArm = (data.getRightHand100() + "");
            res100RightLeg = (data.getRightFoot100() + "");
            res100Trunk = (data.getTrunk100() + "");

            qNScaleData.setBmi(data.getBmi() + "");
            qNScaleData.setBMR(data.getBmr() + "");
            qNScaleData.setProteinRate(data.getProteinRate() + "");
            qNScaleData.setBodyFatRate(data.getBodyFatRate() + "");
            qNScaleData.setMuscleRate(data.getMuscle() + "");
            qNScaleData.setLeanBodyMass(data.getLbm() + "");
            qNScaleData.setBoneMass(data.getBone() + "");
            qNScaleData.setVisceralFatLevel(data.getVisFatLevel() + "");
            qNScaleData.setSubcutaneousFatRate(data.getSubFatRate() + "");
            qNScaleData.setBodyAge(data.getBodyAge() + "");
            qNScaleData.setSkeletalMuscleRate(data.getSkeletalMuscleRate() + "");
            qNScaleData.setHeartRate(data.getHeartRate() + "");
            qNScaleData.setHeartIndex(data.getHeartIndex() + "");
        } else if (dataObj != null && dataObj instanceof BroadcastScaleData) {
            BroadcastScaleData data = (BroadcastScaleData) dataObj;
            weightKg = data.getWeight();
            timeStamp = data.getMeasureTime();
            res50kHZ = data.getResistance50();
            res500kHZ = data.getResistance500();
        }
        // Input for YLPacker.pack and, through it, for QNAlgorithmPlugin.algorithm. The key names
        // are the payload's contract, so renaming one changes what the algorithm receives.
        JSONObject hmacObj = new JSONObject();
        try {
            // Without a user, the gender, age and height keys are left out entirely rather than
            // sent as zero.
            if (user != null) {
                hmacObj.put("gender", user.getGender());
                hmacObj.put("age", user.getAge());
                hmacObj.put("height", user.getHeight());
            }
            // The auth record is read only when the device gave a non-empty model. Its packed hmac
            // is unpacked and parsed as JSON, and optInt/optLong return 0 for any missing key, so
            // a sparse record contributes zeros instead of failing.
            if (!TextUtils.isEmpty(model)) {
                String tempHmac = plugin.getAuthDevice(model).getHmac();
                JSONObject authJson = new JSONObject(YLPacker.unpack(tempHmac));
                hmacObj.put("method", authJson.optInt("method"));
                // sport_mode sits inside the model check, so it is left out whenever no model is
                // known, even if the user is in sport mode.
                hmacObj.put("sport_mode", user != null && user.isSportMode() ? 1 : 0);
                hmacObj.put("body_index_flag", authJson.optLong("body_index_flag"));
                // The auth key added_index_flag is written under a different name,
                // other_target_flag.
                hmacObj.put("other_target_flag", authJson.optInt("added_index_flag"));
                hmacObj.put("model_id", plugin.getAuthDevice(model).getModelId());
            }
            // These four keys are always sent with the fixed value 0, whatever the device or user.
            hmacObj.put("adjust_protein", 0);
            hmacObj.put("is_herbalife", 0);
            hmacObj.put("physique_flag", 0);
            hmacObj.put("threshold", 0);
            hmacObj.put("mac", mac);
            hmacObj.put("eight_flag", isEightEl);
            // Segment data is sent only for eight-electrode devices. Every other payload carries
            // eight_flag 0 and no category or segment keys.
            if (isEightEl == 1) {
                hmacObj.put("category", category);
                // Holds the comma-joined string from buildOriginResistances, which differs from
                // the res20/res100 keys when the data has origin readings.
                hmacObj.put("origin_resistances", buildOriginResistances(dataObj));
                hmacObj.put("res20_left_arm", res20LeftArm);
                hmacObj.put("res20_right_arm", res20RightArm);
                hmacObj.put("res20_left_leg", res20LeftLeg);
                hmacObj.put("res20_right_leg", res20RightLeg);
                hmacObj.put("res20_trunk", res20Trunk);
                hmacObj.put("res100_left_arm", res100LeftArm);
                hmacObj.put("res100_right_arm", res100RightArm);
                hmacObj.put("res100_left_leg", res100LeftLeg);
                hmacObj.put("res100_right_leg", res100RightLeg);
                hmacObj.put("res100_trunk", res100Trunk);
            }

            // A rate of zero or below counts as absent, so the key is omitted rather than sent as
            // 0.
            if (bodyFatRate > 0) {
                hmacObj.put("body_fat_rate", bodyFatRate);
            }
            // The base measurement keys are written last and on every path that reaches them, so
            // even unrecognised input yields weight 0 and measure_time 0.
            hmacObj.put("weight", weightKg);
            hmacObj.put("measure_time", timeStamp);
            hmacObj.put("heart_rate", heartRate);
            hmacObj.put("resistance_50", res50kHZ);
            hmacObj.put("resistance_500", res500kHZ);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The packed payload is both the algorithm's input and the provisional hmac of the result.
        // It is replaced by the algorithm's own hmac when a result comes back.
        String hmac = YLPacker.pack(hmacObj.toString());

        qNScaleData.setTimeStamp(timeStamp + "");
        qNScaleData.setHmac(hmac);
        qNScaleData.setUser(user);
        qNScaleData.setWeight((weightKg) + "");
        // Without a user, height falls back to the text "0.0". Weight is the double gathered
        // above, so 65.3 kg becomes "65.3".
        qNScaleData.setHeight(user != null ? user.getHeight() + "" : "0.0");
        // The second argument is always an empty string. If the result is null, dataComplete is
        // never set to true and only the scale-reported indicators are filled.
        QNAlgorithmData data = QNAlgorithmPlugin.algorithm(hmac, "");

        // For each indicator in this group, a non-empty scale value wins and only gaps are filled
        // from the algorithm.
        if (data != null) {
            if (TextUtils.isEmpty(qNScaleData.getBmi()))
                qNScaleData.setBmi(data.getBmi());
            if (TextUtils.isEmpty(qNScaleData.getBodyFatRate()))
                qNScaleData.setBodyFatRate(data.getBodyFatRate());
            if (TextUtils.isEmpty(qNScaleData.getSubcutaneousFatRate()))
                qNScaleData.setSubcutaneousFatRate(data.getSubcutaneousFatRate());
            if (TextUtils.isEmpty(qNScaleData.getVisceralFatLevel()))
                qNScaleData.setVisceralFatLevel(data.getVisceralFatLevel());
            // Skeletal muscle mass is checked here but then assigned again without a check below,
            // so the algorithm value always ends up in it.
            if (TextUtils.isEmpty(qNScaleData.getSkeletalMuscleMass()))
                qNScaleData.setSkeletalMuscleMass(data.getSkeletalMuscleMass());
            if (TextUtils.isEmpty(qNScaleData.getBoneMass()))
                qNScaleData.setBoneMass(data.getBoneMass());
            if (TextUtils.isEmpty(qNScaleData.getBMR()))
                qNScaleData.setBMR(data.getBmr());
            if (TextUtils.isEmpty(qNScaleData.getProteinRate()))
                qNScaleData.setProteinRate(data.getProteinRate());
            if (TextUtils.isEmpty(qNScaleData.getLeanBodyMass()))
                qNScaleData.setLeanBodyMass(data.getLeanBodyMass());
            if (TextUtils.isEmpty(qNScaleData.getBodyAge()))
                qNScaleData.setBodyAge(data.getBodyAge());
            if (TextUtils.isEmpty(qNScaleData.getMuscleRate()))
                qNScaleData.setMuscleRate(data.getMuscleRate());

            // From here on, the algorithm result overwrites without checks. This includes the
            // resistances read back from it and the muscle mass the Wsp branch had set.
            qNScaleData.setRes50KHZ(data.getRes50KHZ());
            qNScaleData.setRes500KHZ(data.getRes500KHZ());
            qNScaleData.setBodyType(data.getBodyType());
            qNScaleData.setMuscleMass(data.getMuscleMass());
            qNScaleData.setBodyWaterRate(data.getBodyWaterRate());
            qNScaleData.setHealthScore(data.getHealthScore());
            qNScaleData.setFattyLiverRiskLevel(data.getFattyLiverRiskLevel());
            qNScaleData.setBodyFatMass(data.getBodyFatMass());
            qNScaleData.setObesity(data.getObesity());
            qNScaleData.setBodyWaterMass(data.getBodyWaterMass());
            qNScaleData.setProteinMass(data.getProteinMass());
            qNScaleData.setMineralLevel(data.getMineralLevel());
            qNScaleData.setDreamWeight(data.getDreamWeight());
            qNScaleData.setStandWeight(data.getStandWeight());
            qNScaleData.setWeightControl(data.getWeightControl());
            qNScaleData.setBodyFatControl(data.getBodyFatControl());

            // Per-segment fat rates, fat masses and muscle masses are taken only from the
            // algorithm. The payload carried segment resistances only when eight_flag was 1.
            qNScaleData.setLeftArmBodyfatRate(data.getLeftArmBodyfatRate());
            qNScaleData.setLeftLegBodyfatRate(data.getLeftLegBodyfatRate());
            qNScaleData.setRightArmBodyfatRate(data.getRightArmBodyfatRate());
            qNScaleData.setRightLegBodyfatRate(data.getRightLegBodyfatRate());
            qNScaleData.setTrunkBodyfatRate(data.getTrunkBodyfatRate());

            qNScaleData.setLeftArmFatMass(data.getLeftArmFatMass());
            qNScaleData.setLeftLegFatMass(data.getLeftLegFatMass());
            qNScaleData.setRightArmFatMass(data.getRightArmFatMass());
            qNScaleData.setRightLegFatMass(data.getRightLegFatMass());
            qNScaleData.setTrunkFatMass(data.getTrunkFatMass());

            qNScaleData.setLeftArmMuscleMass(data.getLeftArmMuscleMass());
            qNScaleData.setLeftLegMuscleMass(data.getLeftLegMuscleMass());
            qNScaleData.setRightArmMuscleMass(data.getRightArmMuscleMass());
            qNScaleData.setRightLegMuscleMass(data.getRightLegMuscleMass());
            qNScaleData.setTrunkMuscleMass(data.getTrunkMuscleMass());

            qNScaleData.setSkeletalMuscleMass(data.getSkeletalMuscleMass());

            qNScaleData.setMineralSaltRate(data.getMineralSaltRate());

            // Swaps the provisional packed payload for the hmac returned by the algorithm.
            qNScaleData.setHmac(data.getHmac());

            // This is the only path on which the measurement is marked complete.
            qNScaleData.setDataComplete(true);
        }
        return qNScaleData;
    }

    /**
     * Joins eleven values with commas: five 20-series readings, then five 100-series readings,
     * each in the order left hand, right hand, left foot, right foot, trunk, and finally the
     * weight with no trailing comma, as in
     * "lh20,rh20,lf20,rf20,t20,lh100,rh100,lf100,rf100,t100,weight". This differs from the key
     * order used for the res20/res100 keys. Broadcast data, null or any other type yields an empty
     * string.
     */
    private static String buildOriginResistances(Object objData) {
        StringBuilder stringBuilder = new StringBuilder();
        if (objData instanceof WspScaleData) {
            WspScaleData data = (WspScaleData) objData;
            // Wsp data uses the origin readings when the data reports having them, and otherwise
            // falls back to the same segment getters used for the res20/res100 keys.
            if (data.isHasOriginEightRes()) {
                stringBuilder.append(data.getOriginLeftHand20() + ",");
                stringBuilder.append(data.getOriginRightHand20() + ",");
                stringBuilder.append(data.getOriginLeftFoot20() + ",");
                stringBuilder.append(data.getOriginRightFoot20() + ",");
                stringBuilder.append(data.getOriginTrunk20() + ",");
                stringBuilder.append(data.getOriginLeftHand100() + ",");
                stringBuilder.append(data.getOriginRightHand100() + ",");
                stringBuilder.append(data.getOriginLeftFoot100() + ",");
                stringBuilder.append(data.getOriginRightFoot100() + ",");
                stringBuilder.append(data.getOriginTrunk100() + ",");
            } else {
                stringBuilder.append(data.getLeftHand20() + ",");
                stringBuilder.append(data.getRightHand20() + ",");
                stringBuilder.append(data.getLeftFoot20() + ",");
                stringBuilder.append(data.getRightFoot20() + ",");
                stringBuilder.append(data.getTrunk20() + ",");
                stringBuilder.append(data.getLeftHand100() + ",");
                stringBuilder.append(data.getRightHand100() + ",");
                stringBuilder.append(data.getLeftFoot100() + ",");
                stringBuilder.append(data.getRightFoot100() + ",");
                stringBuilder.append(data.getTrunk100() + ",");
            }
            stringBuilder.append(data.getWeight());
        } else if (objData instanceof NormalScaleData) {
            // The Normal branch has no origin check and always joins the regular segment readings.
            NormalScaleData data = (NormalScaleData) objData;
            stringBuilder.append(data.getLeftHand20() + ",");
            stringBuilder.append(data.getRightHand20() + ",");
            stringBuilder.append(data.getLeftFoot20() + ",");
            stringBuilder.append(data.getRightFoot20() + ",");
            stringBuilder.append(data.getTrunk20() + ",");
            stringBuilder.append(data.getLeftHand100() + ",");
            stringBuilder.append(data.getRightHand100() + ",");
            stringBuilder.append(data.getLeftFoot100() + ",");
            stringBuilder.append(data.getRightFoot100() + ",");
            stringBuilder.append(data.getTrunk100() + ",");

            stringBuilder.append(data.getWeight());
        } else if (objData instanceof VaScaleData) {
            // Va data always uses its origin getters, with no availability check.
            VaScaleData data = (VaScaleData) objData;
            stringBuilder.append(data.getOriginLeftHand20() + ",");
            stringBuilder.append(data.getOriginRightHand20() + ",");
            stringBuilder.append(data.getOriginLeftFoot20() + ",");
            stringBuilder.append(data.getOriginRightFoot20() + ",");
            stringBuilder.append(data.getOriginTrunk20() + ",");
            stringBuilder.append(data.getOriginLeftHand100() + ",");
            stringBuilder.append(data.getOriginRightHand100() + ",");
            stringBuilder.append(data.getOriginLeftFoot100() + ",");
            stringBuilder.append(data.getOriginRightFoot100() + ",");
            stringBuilder.append(data.getOriginTrunk100() + ",");
            stringBuilder.append(data.getWeight());
        }
        return stringBuilder.toString();
    }

    /**
     * Wraps any of the four device types in a QNScaleDevice. It copies the common fields and keeps
     * the original object in a type-specific slot, which convertWspUser and convertVaUser later
     * read through getWspScaleDevice and getVaScaleDevice. Null or unknown input returns an empty
     * QNScaleDevice, not null.
     */
    public static QNScaleDevice buildQNScaleDevice(Object dev) {
        QNScaleDevice qnScaleDevice = new QNScaleDevice();
        if (dev != null) {
            if (dev instanceof WspScaleDevice) {
                WspScaleDevice device = (WspScaleDevice) dev;
                qnScaleDevice.setMac(device.getMac());
                qnScaleDevice.setRssi(device.getRssi());
                qnScaleDevice.setBleName(device.getBluetoothName());
                // modelId holds the name of the library device-type enum. mode holds the internal
                // model string, which is the key the other methods use to look up the auth record.
                qnScaleDevice.setModelId(device.getLibDeviceType().name());
                qnScaleDevice.setMode(device.getInternalModel());
                qnScaleDevice.setFirmwareVer(device.getFirmwareVer());
                qnScaleDevice.setWspScaleDevice(device);
            } else if (dev instanceof NormalScaleDevice) {
                NormalScaleDevice device = (NormalScaleDevice) dev;
                qnScaleDevice.setMac(device.getMac());
                qnScaleDevice.setRssi(device.getRssi());
                qnScaleDevice.setBleName(device.getBluetoothName());
                qnScaleDevice.setModelId(device.getLibDeviceType().name());
                qnScaleDevice.setMode(device.getInternalModel());
                // Only the Wsp branch copies a firmware version. Normal, Va and Broadcast devices
                // are set to 0.
                qnScaleDevice.setFirmwareVer(0);
                qnScaleDevice.setNormalScaleDevice(device);
            } else if (dev instanceof VaScaleDevice) {
                VaScaleDevice device = (VaScaleDevice) dev;
                qnScaleDevice.setMac(device.getMac());
                qnScaleDevice.setRssi(device.getRssi());
                qnScaleDevice.setBleName(device.getBluetoothName());
                qnScaleDevice.setModelId(device.getLibDeviceType().name());
                qnScaleDevice.setMode(device.getInternalModel());
                qnScaleDevice.setFirmwareVer(0);
                qnScaleDevice.setVaScaleDevice(device);
            } else if (dev instanceof BroadcastScaleDevice) {
                BroadcastScaleDevice device = (BroadcastScaleDevice) dev;
                qnScaleDevice.setMac(device.getMac());
                qnScaleDevice.setRssi(device.getRssi());
                qnScaleDevice.setBleName(device.getBluetoothName());
                qnScaleDevice.setModelId(device.getLibDeviceType().name());
                qnScaleDevice.setMode(device.getInternalModel());
                qnScaleDevice.setFirmwareVer(0);
                qnScaleDevice.setBroadcastScaleDevice(device);
            }
        }
        return qnScaleDevice;
    }

    /**
     * Maps only the weight unit. A null operate returns an Operation with nothing set, and any
     * unit outside the five listed falls back to kilograms.
     */
    public static Operation convertOperation(QNScaleOperate qnScaleOperate) {
        Operation operation = new Operation();
        if (qnScaleOperate != null) {
            switch (qnScaleOperate.getUnit()) {
                case UNIT_KG:
                    operation.setWeightUnit(WeightUnitEnum.UNIT_KG);
                    break;
                case UNIT_LB:
                    operation.setWeightUnit(WeightUnitEnum.UNIT_LB);
                    break;
                case UNIT_JIN:
                    operation.setWeightUnit(WeightUnitEnum.UNIT_JIN);
                    break;
                case UNIT_ST:
                    operation.setWeightUnit(WeightUnitEnum.UNIT_ST);
                    break;
                case UNIT_ST_LB:
                    operation.setWeightUnit(WeightUnitEnum.UNIT_ST_LB);
                    break;
                default:
                    operation.setWeightUnit(WeightUnitEnum.UNIT_KG);
                    break;
            }
        }
        return operation;
    }

    /**
     * Builds the scale-side user for a Wsp device. The algorithm comes from the method code in the
     * auth record for the wrapped device's internal model, so qnScaleDevice must hold a Wsp device
     * in its Wsp slot. A null user, and any gender other than FEMALE, map to MALE.
     */
    public static WspScaleUser convertWspUser(QNPlugin plugin, QNScaleDevice qnScaleDevice, QNScaleUser user, boolean isPregnant) {
        Gender gender = user != null ? (QNGender.FEMALE == user.getGender() ? Gender.FEMALE : Gender.MALE) : Gender.MALE;
        // Stays 0, and so selects WEIGHT_ALGORITHM, when the auth record lacks a method key or its
        // unpacked text fails to parse.
        int method = 0;
        {
            String tempHmac = plugin.getAuthDevice(qnScaleDevice.getWspScaleDevice().getInternalModel()).getHmac();
            String tempHmacJson = YLPacker.unpack(tempHmac);
            try {
                JSONObject authJson = new JSONObject(tempHmacJson);
                if (authJson.has("method")) {
                    method = authJson.optInt("method");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        WspAlgorithm algorithm = null;
        // Codes 1 to 7 each select a fixed algorithm; for example, 3 gives DOUBLE_FREQUENCY_V1 and
        // 7 gives EIGHT_ELECTRODES. Code 0 and any code outside 1..7 fall back to
        // WEIGHT_ALGORITHM, the same as code 1.
        switch (method) {
            case 1:
                algorithm = WspAlgorithm.WEIGHT_ALGORITHM;
                break;
            case 2:
                algorithm = WspAlgorithm.SINGLE_FREQUENCY_V1;
                break;
            case 3:
                algorithm = WspAlgorithm.DOUBLE_FREQUENCY_V1;
                break;
            case 4:
                algorithm = WspAlgorithm.DOUBLE_FREQUENCY_V2;
                break;
            case 5:
                algorithm = WspAlgorithm.SINGLE_FREQUENCY_V2;
                break;
            case 6:
                algorithm = WspAlgorithm.SINGLE_FREQUENCY_V3;
                break;
            case 7:
                algorithm = WspAlgorithm.EIGHT_ELECTRODES;
                break;
            default:
                algorithm = WspAlgorithm.WEIGHT_ALGORITHM;
                break;
        }
        // A null user gets age and height 0, the fixed fallback index 8, key 1000 and sport mode
        // off, and both trailing flags are true. Otherwise the first trailing flag is true when
        // the index is 0 or below (index 0 gives true, index 3 gives false), and the second
        // follows isVisitorMode.
        return WspScaleUser.buildWspScaleUser(gender, user == null ? 0 : user.getAge(),
                user == null ? 0 : user.getHeight(), algorithm,
                user != null ? user.getIndex() : 8,
                user != null ? user.getKey() : 1000,
                user == null ? false : user.isSportMode(),
                isPregnant,
                user == null || user.getIndex() <= 0,
                user == null || user.isVisitorMode());
    }

    /**
     * Follows the same steps as convertWspUser but reads the Va slot of qnScaleDevice, so that
     * slot must be filled, and returns VaScaleUser built from VaAlgorithm values.
     */
    public static VaScaleUser convertVaUser(QNPlugin plugin, QNScaleDevice qnScaleDevice, QNScaleUser user, boolean isPregnant) {
        Gender gender = user != null ? (QNGender.FEMALE == user.getGender() ? Gender.FEMALE : Gender.MALE) : Gender.MALE;
        int method = 0;
        {
            // A missing method key or unparsable record leaves method at 0, which maps to
            // WEIGHT_ALGORITHM below.
            String tempHmac = plugin.getAuthDevice(qnScaleDevice.getVaScaleDevice().getInternalModel()).getHmac();
            String tempHmacJson = YLPacker.unpack(tempHmac);
            try {
                JSONObject authJson = new JSONObject(tempHmacJson);
                if (authJson.has("method")) {
                    method = authJson.optInt("method");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        VaAlgorithm algorithm = null;
        // Uses the same code table as the Wsp version: 1 to 7 map in the same order, and anything
        // else gives WEIGHT_ALGORITHM.
        switch (method) {
            case 1:
                algorithm = VaAlgorithm.WEIGHT_ALGORITHM;
                break;
            case 2:
                algorithm = VaAlgorithm.SINGLE_FREQUENCY_V1;
                break;
            case 3:
                algorithm = VaAlgorithm.DOUBLE_FREQUENCY_V1;
                break;
            case 4:
                algorithm = VaAlgorithm.DOUBLE_FREQUENCY_V2;
                break;
            case 5:
                algorithm = VaAlgorithm.SINGLE_FREQUENCY_V2;
                break;
            case 6:
                algorithm = VaAlgorithm.SINGLE_FREQUENCY_V3;
                break;
            case 7:
                algorithm = VaAlgorithm.EIGHT_ELECTRODES;
                break;
            default:
                algorithm = VaAlgorithm.WEIGHT_ALGORITHM;
                break;
        }
        // Uses the same null-user fallbacks as the Wsp user, except that the key defaults to
        // 12345. The final argument is always the literal 0.
        return VaScaleUser.buildVaScaleUser(gender, user == null ? 0 : user.getAge(),
                user == null ? 0 : user.getHeight(), algorithm,
                user != null ? user.getIndex() : 8,
                user != null ? user.getKey() : 12345,
                user == null ? false : user.isSportMode(),
                user == null || user.getIndex() <= 0,
                user == null || user.isVisitorMode(),0);
    }

    /**
     * Builds a stored record by packing the same kind of payload as buildQNScaleData, with the
     * arguments in the reverse order (data, then device). The payload has no user keys and no
     * sport_mode. No scale-reported indicators are copied and the algorithm is not called, so the
     * result holds only weight, time and the packed string.
     */
    public static QNScaleStoredData convertToQNScaleStoredData(QNPlugin plugin, Object dataObj, Object deviceObj) {
        QNScaleStoredData qnScaleStoredData = new QNScaleStoredData();
        double weightKg = 0;
        long timeStamp = 0;
        int heartRate = 0;
        double res50kHZ = 0;
        double res500kHZ = 0;
        double bodyFatRate = 0;
        String model = "";
        String mac = "";
        int isEightEl = 0;
        int category = 0;
        String res20LeftArm = null;
        String res20RightArm = null;
        String res20LeftLeg = null;
        String res20RightLeg = null;
        String res20Trunk = null;

        String res100LeftArm = null;
        String res100RightArm = null;
        String res100LeftLeg = null;
        String res100RightLeg = null;
        String res100Trunk = null;

        if (deviceObj != null && deviceObj instanceof WspScaleDevice) {
            model = ((WspScaleDevice) deviceObj).getInternalModel();
            mac = ((WspScaleDevice) deviceObj).getMac();
            isEightEl = ((WspScaleDevice) deviceObj).isSupportEight() ? 1 : 0;
            category = 0;
        } else if (deviceObj != null && deviceObj instanceof NormalScaleDevice) {
            model = ((NormalScaleDevice) deviceObj).getInternalModel();
            mac = ((NormalScaleDevice) deviceObj).getMac();
            isEightEl = ((NormalScaleDevice) deviceObj).isNormalEightScale() ? 1 : 0;
            category = 1;
        } else if (deviceObj != null && deviceObj instanceof VaScaleDevice) {
            model = ((VaScaleDevice) deviceObj).getInternalModel();
            mac = ((VaScaleDevice) deviceObj).getMac();
            isEightEl = ((VaScaleDevice) deviceObj).isVaEightScale() ? 1 : 0;
            category = 1;
        } else if (deviceObj != null && deviceObj instanceof BroadcastScaleDevice) {
            model = ((BroadcastScaleDevice) deviceObj).getInternalModel();
            mac = ((BroadcastScaleDevice) deviceObj).getMac();
            category = 1;
        }

        // As in buildQNScaleData, only Wsp data sets bodyFatRate, so body_fat_rate can appear only
        // for Wsp records.
        if (dataObj != null && dataObj instanceof WspScaleData) {
            WspScaleData data = (WspScaleData) dataObj;
            weightKg = data.getWeight();
            timeStamp = data.getMeasureTime();
            heartRate = data.getHeartRate();
            res50kHZ = data.getResistance50();
            res500kHZ = data.getResistance500();
            bodyFatRate = data.getBodyFat();

            res20LeftArm = (data.getLeftHand20() + "");
            res20LeftLeg = (data.getLeftFoot20() + "");
            res20RightArm = (data.getRightHand20() + "");
            res20RightLeg = (data.getRightFoot20() + "");
            res20Trunk = (data.getTrunk20() + "");

            res100LeftArm = (data.getLeftHand100() + "");
            res100LeftLeg = (data.getLeftFoot100() + "");
            res100RightArm = (data.getRightHand100() + "");
            res100RightLeg = (data.getRightFoot100() + "");
            res100Trunk = (data.getTrunk100() + "");

        } else if (dataObj != null && dataObj instanceof NormalScaleData) {
            NormalScaleData data = (NormalScaleData) dataObj;
            weightKg = data.getWeight();
            timeStamp = data.getMeasureTime();
            heartRate = data.getHeartRate();
            res50kHZ = data.getResistance50();
            res500kHZ = data.getResistance500();

            res20LeftArm = (data.getLeftHand20() + "");
            res20LeftLeg = (data.getLeftFoot20() + "");
            res20RightArm = (data.getRightHand20() + "");
            res20RightLeg = (data.getRightFoot20() + "");
            res20Trunk = (data.getTrunk20() + "");

            res100LeftArm = (data.getLeftHand100() + "");
            res100LeftLeg = (data.getLeftFoot100() + "");
            res100RightArm = (data.getRightHand100() + "");
            res100RightLeg = (data.getRightFoot100() + "");
            res100Trunk = (data.getTrunk100() + "");

        } else if (dataObj != null && dataObj instanceof VaScaleData) {
            VaScaleData data = (VaScaleData) dataObj;
            weightKg = data.getWeight();
            timeStamp = data.getMeasureTime();
            heartRate = data.getHeartRate();
            res50kHZ = data.getResistance50();
            res500kHZ = data.getResistance500();

            res20LeftArm = (data.getLeftHand20() + "");
            res20LeftLeg = (data.getLeftFoot20() + "");
            res20RightArm = (data.getRightHand20() + "");
            res20RightLeg = (data.getRightFoot20() + "");
            res20Trunk = (data.getTrunk20() + "");

            res100LeftArm = (data.getLeftHand100() + "");
            res100LeftLeg = (data.getLeftFoot100() + "");
            res100RightArm = (data.getRightHand100() + "");
            res100RightLeg = (data.getRightFoot100() + "");
            res100Trunk = (data.getTrunk100() + "");
        } else if (dataObj != null && dataObj instanceof BroadcastScaleData) {
            BroadcastScaleData data = (BroadcastScaleData) dataObj;
            weightKg = data.getWeight();
            timeStamp = data.getMeasureTime();
            res50kHZ = data.getResistance50();
            res500kHZ = data.getResistance500();
        }
        JSONObject hmacObj = new JSONObject();
        try {
            // The payload mirrors buildQNScaleData's but has no user to draw on, so gender, age,
            // height and sport_mode are never present.
            if (!TextUtils.isEmpty(model)) {
                String tempHmac = plugin.getAuthDevice(model).getHmac();
                JSONObject authJson = new JSONObject(YLPacker.unpack(tempHmac));
                hmacObj.put("method", authJson.optInt("method"));
                hmacObj.put("body_index_flag", authJson.optLong("body_index_flag"));
                hmacObj.put("other_target_flag", authJson.optInt("added_index_flag"));
                hmacObj.put("model_id", plugin.getAuthDevice(model).getModelId());
            }
            hmacObj.put("adjust_protein", 0);
            hmacObj.put("is_herbalife", 0);
            hmacObj.put("physique_flag", 0);
            hmacObj.put("threshold", 0);
            hmacObj.put("mac", mac);
            hmacObj.put("eight_flag", isEightEl);
            if (isEightEl == 1) {
                hmacObj.put("category", category);
                hmacObj.put("origin_resistances", buildOriginResistances(dataObj));
                hmacObj.put("res20_left_arm", res20LeftArm);
                hmacObj.put("res20_right_arm", res20RightArm);
                hmacObj.put("res20_left_leg", res20LeftLeg);
                hmacObj.put("res20_right_leg", res20RightLeg);
                hmacObj.put("res20_trunk", res20Trunk);
                hmacObj.put("res100_left_arm", res100LeftArm);
                hmacObj.put("res100_right_arm", res100RightArm);
                hmacObj.put("res100_left_leg", res100LeftLeg);
                hmacObj.put("res100_right_leg", res100RightLeg);
                hmacObj.put("res100_trunk", res100Trunk);
            }
            if (bodyFatRate > 0) {
                hmacObj.put("body_fat_rate", bodyFatRate);
            }
            hmacObj.put("weight", weightKg);
            hmacObj.put("measure_time", timeStamp);
            hmacObj.put("heart_rate", heartRate);
            hmacObj.put("resistance_50", res50kHZ);
            hmacObj.put("resistance_500", res500kHZ);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String hmac = YLPacker.pack(hmacObj.toString());

        qnScaleStoredData.setWeight((weightKg) + "");
        // Marked incomplete because no algorithm output is attached, unlike the path in
        // buildQNScaleData that sets true.
        qnScaleStoredData.setDataComplete(false);
        qnScaleStoredData.setTimeStamp(timeStamp + "");
        qnScaleStoredData.setHmac(hmac);

        return qnScaleStoredData;
    }

    /**
     * Copies SSID, password and server URL from the QN settings and sets a fixed OTA address. The
     * encryption value is taken from the plugin only when the plugin is non-null and reports
     * isInit. A null qnWiFiInfo still returns an object, holding at most the encryption value.
     */
    public static WspScaleWifiInfo buildWspWifiInfo(QNPlugin plugin, QNWiFiInfo qnWiFiInfo) {
        WspScaleWifiInfo wifiInfo = new WspScaleWifiInfo();
        if (qnWiFiInfo != null) {
            wifiInfo.setSsid(qnWiFiInfo.getSsid());
            wifiInfo.setPassword(qnWiFiInfo.getPwd());
            wifiInfo.setServerUrl(qnWiFiInfo.getServerUrl());
            wifiInfo.setOtaUrl("https://ota.example");
        }
        if (plugin != null && plugin.isInit()) {
            wifiInfo.setEncryption(plugin.getDockerSecretKey());
        }
        return wifiInfo;
    }

    /**
     * Carries over only SSID and password. Null input returns an empty info object rather than
     * null.
     */
    public static NormalScaleWifiInfo buildNormalWifiInfo(QNWiFiInfo qnWiFiInfo) {
        NormalScaleWifiInfo wifiInfo = new NormalScaleWifiInfo();
        if (qnWiFiInfo != null) {
            wifiInfo.setSsid(qnWiFiInfo.getSsid());
            wifiInfo.setPassword(qnWiFiInfo.getPwd());
        }
        return wifiInfo;
    }


}
