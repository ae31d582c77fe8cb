/*
 * Holds one body-composition result as strings and refreshes it by passing a packed JSON payload
 * through QNAlgorithmPlugin.algorithm. The payload lives in hmac: makeDataComplete and
 * controlFatThreshold unpack it with YLPacker, add keys, repack it, and hand the algorithm's
 * QNAlgorithmData to the private build. build overwrites timeStamp, hmac and every measurement
 * field in place. Because build replaces hmac with the algorithm's output, each later call starts
 * from the payload the previous successful call left behind. Both public methods and build return
 * this rather than a new object, so every holder of the reference sees the change.
 */
package com.dravanex.qnscaleplugin.model;

import com.dravanex.qnalgorithmplugin.QNAlgorithmData;
import com.dravanex.qnalgorithmplugin.QNAlgorithmPlugin;
import com.dravanex.qnplugin.inter.QNResultCallback;
import com.dravanex.qnplugin.model.QNGender;
import com.yl.pack.YLPacker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are changed in place by every setter and by the two algorithm methods, so code sharing
 * one instance sees each other's updates.
 */
public class QNScaleData {
    /**
     * False by default; build sets it true only when the algorithm returns non-null data. Once it
     * is true, makeDataComplete does nothing, so recomputing for a different user first needs
     * setDataComplete(false).
     */
    private boolean isDataComplete;
    /**
     * Replaced by build with the algorithm's timestamp; apart from its setter, nothing else here
     * writes it.
     */
    private String timeStamp;
    /**
     * Packed payload that is unpacked into a JSON object before keys are added. If the unpacked
     * text is not a JSON object, the JSONObject constructor throws JSONException, which is
     * printed, and the method returns this unchanged. build replaces it with the value the
     * algorithm returns.
     */
    private String hmac;
    /**
     * Written only by setUser and by makeDataComplete; build leaves it as it was.
     */
    private QNUser user;
    /**
     * This and the measurement fields below hold the algorithm's values as the strings it returns,
     * with no parsing. Each successful build overwrites them, with null where the result has none.
     */
    private String weight;
    /**
     * Filled only from the user in makeDataComplete, never from the algorithm result, so
     * controlFatThreshold alone leaves it at its earlier value.
     */
    private String height;
    private String bmi;
    private String bodyFatRate;
    private String subcutaneousFatRate;
    private String visceralFatLevel;
    private String bodyWaterRate;
    private String skeletalMuscleRate;
    private String boneMass;
    private String BMR;
    private String bodyType;
    private String proteinRate;
    private String leanBodyMass;
    private String muscleMass;
    private String bodyAge;
    private String healthScore;
    private String heartRate;
    private String heartIndex;
    private String fattyLiverRiskLevel;
    private String res50KHZ;
    private String res500KHZ;
    private String bodyFatMass;
    private String obesity;
    private String bodyWaterMass;
    private String proteinMass;
    private String mineralLevel;
    private String dreamWeight;
    private String standWeight;
    private String weightControl;
    private String bodyFatControl;
    private String muscleMassControl;
    private String muscleRate;
    /**
     * Per-limb and trunk values, copied in build alongside the whole-body values above.
     */
    private String leftArmBodyfatRate;
    private String leftLegBodyfatRate;
    private String rightArmBodyfatRate;
    private String rightLegBodyfatRate;
    private String trunkBodyfatRate;
    private String leftArmFatMass;
    private String leftLegFatMass;
    private String rightArmFatMass;
    private String rightLegFatMass;
    private String trunkFatMass;
    private String leftArmMuscleMass;
    private String leftLegMuscleMass;
    private String rightArmMuscleMass;
    private String rightLegMuscleMass;
    private String trunkMuscleMass;
    private String skeletalMuscleMass;
    private String mineralSaltRate;

    /**
     * Returns true only after a build with non-null algorithm data, or after
     * setDataComplete(true).
     */
    public boolean isDataComplete() {
        return isDataComplete;
    }

    /**
     * Passing true makes makeDataComplete return without running the algorithm; passing false lets
     * it run again.
     */
    public void setDataComplete(boolean dataComplete) {
        isDataComplete = dataComplete;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getHmac() {
        return hmac;
    }

    /**
     * The value set here is what the next makeDataComplete or controlFatThreshold unpacks, until a
     * successful build replaces it.
     */
    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public QNUser getUser() {
        return user;
    }

    public void setUser(QNUser user) {
        this.user = user;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Comes from the QNUser passed to makeDataComplete, not from the algorithm; it stays null
     * until that runs with a user.
     */
    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getBodyFatRate() {
        return bodyFatRate;
    }

    public void setBodyFatRate(String bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    public String getSubcutaneousFatRate() {
        return subcutaneousFatRate;
    }

    public void setSubcutaneousFatRate(String subcutaneousFatRate) {
        this.subcutaneousFatRate = subcutaneousFatRate;
    }

    public String getVisceralFatLevel() {
        return visceralFatLevel;
    }

    public void setVisceralFatLevel(String visceralFatLevel) {
        this.visceralFatLevel = visceralFatLevel;
    }

    public String getBodyWaterRate() {
        return bodyWaterRate;
    }

    public void setBodyWaterRate(String bodyWaterRate) {
        this.bodyWaterRate = bodyWaterRate;
    }

    public String getSkeletalMuscleRate() {
        return skeletalMuscleRate;
    }

    public void setSkeletalMuscleRate(String skeletalMuscleRate) {
        this.skeletalMuscleRate = skeletalMuscleRate;
    }

    public String getBoneMass() {
        return boneMass;
    }

    public void setBoneMass(String boneMass) {
        this.boneMass = boneMass;
    }

    public String getBMR() {
        return BMR;
    }

    public void setBMR(String BMR) {
        this.BMR = BMR;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getProteinRate() {
        return proteinRate;
    }

    public void setProteinRate(String proteinRate) {
        this.proteinRate = proteinRate;
    }

    public String getLeanBodyMass() {
        return leanBodyMass;
    }

    public void setLeanBodyMass(String leanBodyMass) {
        this.leanBodyMass = leanBodyMass;
    }

    public String getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(String muscleMass) {
        this.muscleMass = muscleMass;
    }

    public String getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(String bodyAge) {
        this.bodyAge = bodyAge;
    }

    public String getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(String healthScore) {
        this.healthScore = healthScore;
    }

    public String getFattyLiverRiskLevel() {
        return fattyLiverRiskLevel;
    }

    public void setFattyLiverRiskLevel(String fattyLiverRiskLevel) {
        this.fattyLiverRiskLevel = fattyLiverRiskLevel;
    }

    public String getBodyFatMass() {
        return bodyFatMass;
    }

    public void setBodyFatMass(String bodyFatMass) {
        this.bodyFatMass = bodyFatMass;
    }

    public String getObesity() {
        return obesity;
    }

    public void setObesity(String obesity) {
        this.obesity = obesity;
    }

    public String getBodyWaterMass() {
        return bodyWaterMass;
    }

    public void setBodyWaterMass(String bodyWaterMass) {
        this.bodyWaterMass = bodyWaterMass;
    }

    public String getProteinMass() {
        return proteinMass;
    }

    public void setProteinMass(String proteinMass) {
        this.proteinMass = proteinMass;
    }

    public String getMineralLevel() {
        return mineralLevel;
    }

    public void setMineralLevel(String mineralLevel) {
        this.mineralLevel = mineralLevel;
    }

    public String getDreamWeight() {
        return dreamWeight;
    }

    public void setDreamWeight(String dreamWeight) {
        this.dreamWeight = dreamWeight;
    }

    public String getStandWeight() {
        return standWeight;
    }

    public void setStandWeight(String standWeight) {
        this.standWeight = standWeight;
    }

    public String getWeightControl() {
        return weightControl;
    }

    public void setWeightControl(String weightControl) {
        this.weightControl = weightControl;
    }

    public String getBodyFatControl() {
        return bodyFatControl;
    }

    public void setBodyFatControl(String bodyFatControl) {
        this.bodyFatControl = bodyFatControl;
    }

    public String getMuscleMassControl() {
        return muscleMassControl;
    }

    public void setMuscleMassControl(String muscleMassControl) {
        this.muscleMassControl = muscleMassControl;
    }

    public String getMuscleRate() {
        return muscleRate;
    }

    public void setMuscleRate(String muscleRate) {
        this.muscleRate = muscleRate;
    }

    public String getLeftArmBodyfatRate() {
        return leftArmBodyfatRate;
    }

    public void setLeftArmBodyfatRate(String leftArmBodyfatRate) {
        this.leftArmBodyfatRate = leftArmBodyfatRate;
    }

    public String getLeftLegBodyfatRate() {
        return leftLegBodyfatRate;
    }

    public void setLeftLegBodyfatRate(String leftLegBodyfatRate) {
        this.leftLegBodyfatRate = leftLegBodyfatRate;
    }

    public String getRightArmBodyfatRate() {
        return rightArmBodyfatRate;
    }

    public void setRightArmBodyfatRate(String rightArmBodyfatRate) {
        this.rightArmBodyfatRate = rightArmBodyfatRate;
    }

    public String getRightLegBodyfatRate() {
        return rightLegBodyfatRate;
    }

    public void setRightLegBodyfatRate(String rightLegBodyfatRate) {
        this.rightLegBodyfatRate = rightLegBodyfatRate;
    }

    public String getTrunkBodyfatRate() {
        return trunkBodyfatRate;
    }

    public void setTrunkBodyfatRate(String trunkBodyfatRate) {
        this.trunkBodyfatRate = trunkBodyfatRate;
    }

    public String getLeftArmFatMass() {
        return leftArmFatMass;
    }

    public void setLeftArmFatMass(String leftArmFatMass) {
        this.leftArmFatMass = leftArmFatMass;
    }

    public String getLeftLegFatMass() {
        return leftLegFatMass;
    }

    public void setLeftLegFatMass(String leftLegFatMass) {
        this.leftLegFatMass = leftLegFatMass;
    }

    public String getRightArmFatMass() {
        return rightArmFatMass;
    }

    public void setRightArmFatMass(String rightArmFatMass) {
        this.rightArmFatMass = rightArmFatMass;
    }

    public String getRightLegFatMass() {
        return rightLegFatMass;
    }

    public void setRightLegFatMass(String rightLegFatMass) {
        this.rightLegFatMass = rightLegFatMass;
    }

    public String getTrunkFatMass() {
        return trunkFatMass;
    }

    public void setTrunkFatMass(String trunkFatMass) {
        this.trunkFatMass = trunkFatMass;
    }

    public String getLeftArmMuscleMass() {
        return leftArmMuscleMass;
    }

    public void setLeftArmMuscleMass(String leftArmMuscleMass) {
        this.leftArmMuscleMass = leftArmMuscleMass;
    }

    public String getLeftLegMuscleMass() {
        return leftLegMuscleMass;
    }

    public void setLeftLegMuscleMass(String leftLegMuscleMass) {
        this.leftLegMuscleMass = leftLegMuscleMass;
    }

    public String getRightArmMuscleMass() {
        return rightArmMuscleMass;
    }

    public void setRightArmMuscleMass(String rightArmMuscleMass) {
        this.rightArmMuscleMass = rightArmMuscleMass;
    }

    public String getRightLegMuscleMass() {
        return rightLegMuscleMass;
    }

    public void setRightLegMuscleMass(String rightLegMuscleMass) {
        this.rightLegMuscleMass = rightLegMuscleMass;
    }

    public String getTrunkMuscleMass() {
        return trunkMuscleMass;
    }

    public void setTrunkMuscleMass(String trunkMuscleMass) {
        this.trunkMuscleMass = trunkMuscleMass;
    }

    public String getSkeletalMuscleMass() {
        return skeletalMuscleMass;
    }

    public void setSkeletalMuscleMass(String skeletalMuscleMass) {
        this.skeletalMuscleMass = skeletalMuscleMass;
    }

    public String getMineralSaltRate() {
        return mineralSaltRate;
    }

    public void setMineralSaltRate(String mineralSaltRate) {
        this.mineralSaltRate = mineralSaltRate;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeartIndex() {
        return heartIndex;
    }

    public void setHeartIndex(String heartIndex) {
        this.heartIndex = heartIndex;
    }

    public String getRes50KHZ() {
        return res50KHZ;
    }

    public void setRes50KHZ(String res50KHZ) {
        this.res50KHZ = res50KHZ;
    }

    public String getRes500KHZ() {
        return res500KHZ;
    }

    public void setRes500KHZ(String res500KHZ) {
        this.res500KHZ = res500KHZ;
    }

    /**
     * Runs only when the data is not yet complete and user is non-null; otherwise it returns this
     * untouched. It adds the user's height, age and gender to the unpacked payload, runs the
     * algorithm with an empty second argument, and lets build overwrite the measurements.
     */
    public QNScaleData makeDataComplete(QNUser user) {
        // Example: a second call after a successful build finds isDataComplete true and returns at
        // once, even when given a different user.
        if (!isDataComplete&&user != null) {
            try {
                JSONObject jsonObject = new JSONObject(YLPacker.unpack(hmac));
                // height and user are stored before the algorithm runs, and build does not touch
                // either one. If a put below throws JSONException, they keep the new values while
                // the measurements stay as before.
                this.height = user.getHeight()+"";
                this.user = user;
                jsonObject.put("height", user.getHeight());
                jsonObject.put("age", user.getAge());
                // Gender is sent as a string: MALE gives "1", and any other value, including null,
                // gives "0".
                jsonObject.put("gender", user.getGender() == QNGender.MALE ? "1" : "0");
                // An empty string is the second argument here, where controlFatThreshold passes
                // lastHmac. If the result is null, build changes nothing, but this still returns
                // with the new height and user.
                QNAlgorithmData qnAlgorithmData = QNAlgorithmPlugin.algorithm(YLPacker.pack(jsonObject.toString()), "");
                return build(qnAlgorithmData);
            } catch (JSONException e) {
                // The exception is printed and swallowed, and control falls through to return
                // this. isDataComplete then stays false, which is the only sign to the caller that
                // nothing was computed.
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Recomputes the result whatever isDataComplete is, always passing lastHmac as the algorithm's
     * second argument. A positive threshold is written into the payload under "threshold"; zero or
     * a negative value sends hmac unchanged.
     */
    public QNScaleData controlFatThreshold(double threshold, String lastHmac, QNResultCallback callback) {
        try {
            QNAlgorithmData qnAlgorithmData = null;
            // Example: a threshold of 0.0 or -1 skips the JSON step, while 25.0 adds "threshold":
            // 25.0 to the unpacked object before it is repacked.
            if (threshold>0){
                JSONObject jsonObject = new JSONObject(YLPacker.unpack(hmac));
                jsonObject.put("threshold", threshold);
                qnAlgorithmData = QNAlgorithmPlugin.algorithm(YLPacker.pack(jsonObject.toString()), lastHmac);
            }else {
                // Without a positive threshold, the stored hmac goes to the algorithm as is, with
                // no unpack and repack.
                qnAlgorithmData = QNAlgorithmPlugin.algorithm(hmac, lastHmac);
            }

            // 抛弃之前的数据,使用新的数据
            return build(qnAlgorithmData);
        } catch (JSONException e) {
            // On JSONException, the fields are left as they were and this is returned.
            e.printStackTrace();
        }
        return this;
    }


    /**
     * Copies every measurement from data into this object and marks it complete; a null data
     * leaves every field and the flag as they were. height and user are never touched here.
     */
    private QNScaleData build(QNAlgorithmData data) {
        if (data != null) {
            // Set before copying, so any non-null result marks completion and stops later
            // makeDataComplete calls.
            isDataComplete = true;
            this.timeStamp = data.getTimeStamp();
            // From here on, makeDataComplete and controlFatThreshold unpack this returned hmac,
            // not the one set earlier.
            this.hmac = data.getHmac();

            this.weight = data.getWeight();
            this.bmi = data.getBmi();
            this.bodyFatRate = data.getBodyFatRate();
            this.subcutaneousFatRate = data.getSubcutaneousFatRate();
            this.visceralFatLevel = data.getVisceralFatLevel();
            this.bodyWaterRate = data.getBodyWaterRate();
            this.skeletalMuscleRate = data.getSkeletalMuscleRate();
            this.boneMass = data.getBoneMass();
            // The source getter is getBmr, while the field and its accessors use the upper-case
            // name BMR.
            this.BMR = data.getBmr();
            this.bodyType = data.getBodyType();
            this.proteinRate = data.getProteinRate();
            this.leanBodyMass = data.getLeanBodyMass();
            this.muscleMass = data.getMuscleMass();
            this.bodyAge = data.getBodyAge();
            this.healthScore = data.getHealthScore();
            this.heartRate = data.getHeartRate();
            this.heartIndex = data.getHeartIndex();
            this.fattyLiverRiskLevel = data.getFattyLiverRiskLevel();
            // Copied as returned, like every other value, with no checks on content or range.
            this.res50KHZ = data.getRes50KHZ();
            this.res500KHZ = data.getRes500KHZ();
            this.bodyFatMass = data.getBodyFatMass();
            this.obesity = data.getObesity();
            this.bodyWaterMass = data.getBodyWaterMass();
            this.proteinMass = data.getProteinMass();
            this.mineralLevel = data.getMineralLevel();
            this.dreamWeight = data.getDreamWeight();
            this.standWeight = data.getStandWeight();
            this.weightControl = data.getWeightControl();
            this.bodyFatControl = data.getBodyFatControl();
            this.muscleMassControl = data.getMuscleMassControl();
            this.muscleRate = data.getMuscleRate();
            this.leftArmBodyfatRate = data.getLeftArmBodyfatRate();
            this.leftLegBodyfatRate = data.getLeftLegBodyfatRate();
            this.rightArmBodyfatRate = data.getRightArmBodyfatRate();
            this.rightLegBodyfatRate = data.getRightLegBodyfatRate();
            this.trunkBodyfatRate = data.getTrunkBodyfatRate();
            this.leftArmFatMass = data.getLeftArmFatMass();
            this.leftLegFatMass = data.getLeftLegFatMass();
            this.rightArmFatMass = data.getRightArmFatMass();
            this.rightLegFatMass = data.getRightLegFatMass();
            this.trunkFatMass = data.getTrunkFatMass();
            this.leftArmMuscleMass = data.getLeftArmMuscleMass();
            this.leftLegMuscleMass = data.getLeftLegMuscleMass();
            this.rightArmMuscleMass = data.getRightArmMuscleMass();
            this.rightLegMuscleMass = data.getRightLegMuscleMass();
            this.trunkMuscleMass = data.getTrunkMuscleMass();
            this.skeletalMuscleMass = data.getSkeletalMuscleMass();
            this.mineralSaltRate = data.getMineralSaltRate();
        }
        // Returns this in both cases, so callers keep using the same instance whether or not
        // anything changed.
        return this;
    }

    @Override
    public String toString() {
        // Lists every field, including hmac and user. String fields are wrapped in single quotes,
        // so a null field shows as 'null', just like the text "null" would.
        return "QNScaleData{" +
                "isDataComplete=" + isDataComplete +
                ", timeStamp='" + timeStamp + '\'' +
                ", hmac='" + hmac + '\'' +
                ", user=" + user +
                ", weight='" + weight + '\'' +
                ", height='" + height + '\'' +
                ", bmi='" + bmi + '\'' +
                ", bodyFatRate='" + bodyFatRate + '\'' +
                ", subcutaneousFatRate='" + subcutaneousFatRate + '\'' +
                ", visceralFatLevel='" + visceralFatLevel + '\'' +
                ", bodyWaterRate='" + bodyWaterRate + '\'' +
                ", skeletalMuscleRate='" + skeletalMuscleRate + '\'' +
                ", boneMass='" + boneMass + '\'' +
                ", BMR='" + BMR + '\'' +
                ", bodyType='" + bodyType + '\'' +
                ", proteinRate='" + proteinRate + '\'' +
                ", leanBodyMass='" + leanBodyMass + '\'' +
                ", muscleMass='" + muscleMass + '\'' +
                ", bodyAge='" + bodyAge + '\'' +
                ", healthScore='" + healthScore + '\'' +
                ", heartRate='" + heartRate + '\'' +
                ", heartIndex='" + heartIndex + '\'' +
                ", fattyLiverRiskLevel='" + fattyLiverRiskLevel + '\'' +
                ", res50KHZ='" + res50KHZ + '\'' +
                ", res500KHZ='" + res500KHZ + '\'' +
                ", bodyFatMass='" + bodyFatMass + '\'' +
                ", obesity='" + obesity + '\'' +
                ", bodyWaterMass='" + bodyWaterMass + '\'' +
                ", proteinMass='" + proteinMass + '\'' +
                ", mineralLevel='" + mineralLevel + '\'' +
                ", dreamWeight='" + dreamWeight + '\'' +
                ", standWeight='" + standWeight + '\'' +
                ", weightControl='" + weightControl + '\'' +
                ", bodyFatControl='" + bodyFatControl + '\'' +
                ", muscleMassControl='" + muscleMassControl + '\'' +
                ", muscleRate='" + muscleRate + '\'' +
                ", leftArmBodyfatRate='" + leftArmBodyfatRate + '\'' +
                ", leftLegBodyfatRate='" + leftLegBodyfatRate + '\'' +
                ", rightArmBodyfatRate='" + rightArmBodyfatRate + '\'' +
                ", rightLegBodyfatRate='" + rightLegBodyfatRate + '\'' +
                ", trunkBodyfatRate='" + trunkBodyfatRate + '\'' +
                ", leftArmFatMass='" + leftArmFatMass + '\'' +
                ", leftLegFatMass='" + leftLegFatMass + '\'' +
                ", rightArmFatMass='" + rightArmFatMass + '\'' +
                ", rightLegFatMass='" + rightLegFatMass + '\'' +
                ", trunkFatMass='" + trunkFatMass + '\'' +
                ", leftArmMuscleMass='" + leftArmMuscleMass + '\'' +
                ", leftLegMuscleMass='" + leftLegMuscleMass + '\'' +
                ", rightArmMuscleMass='" + rightArmMuscleMass + '\'' +
                ", rightLegMuscleMass='" + rightLegMuscleMass + '\'' +
                ", trunkMuscleMass='" + trunkMuscleMass + '\'' +
                ", skeletalMuscleMass='" + skeletalMuscleMass + '\'' +
                ", mineralSaltRate='" + mineralSaltRate + '\'' +
                '}';
    }
}
