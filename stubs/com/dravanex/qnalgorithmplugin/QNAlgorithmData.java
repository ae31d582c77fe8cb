// Stand-in for the vendor's body-composition algorithm library (not served by any registry): one computed result,
// every index as text, null where the stand-in computes none. QNAlgorithmPlugin fills it.
package com.dravanex.qnalgorithmplugin;

public class QNAlgorithmData {
    String timeStamp;
    String hmac;
    String weight;
    String bmi;
    String bodyFatRate;
    String subcutaneousFatRate;
    String visceralFatLevel;
    String bodyWaterRate;
    String skeletalMuscleRate;
    String boneMass;
    String bmr;
    String bodyType;
    String proteinRate;
    String leanBodyMass;
    String muscleMass;
    String bodyAge;
    String healthScore;
    String heartRate;
    String heartIndex;
    String fattyLiverRiskLevel;
    String res50KHZ;
    String res500KHZ;
    String bodyFatMass;
    String obesity;
    String bodyWaterMass;
    String proteinMass;
    String mineralLevel;
    String dreamWeight;
    String standWeight;
    String weightControl;
    String bodyFatControl;
    String muscleMassControl;
    String muscleRate;
    String leftArmBodyfatRate;
    String leftLegBodyfatRate;
    String rightArmBodyfatRate;
    String rightLegBodyfatRate;
    String trunkBodyfatRate;
    String leftArmFatMass;
    String leftLegFatMass;
    String rightArmFatMass;
    String rightLegFatMass;
    String trunkFatMass;
    String leftArmMuscleMass;
    String leftLegMuscleMass;
    String rightArmMuscleMass;
    String rightLegMuscleMass;
    String trunkMuscleMass;
    String skeletalMuscleMass;
    String mineralSaltRate;

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getHmac() {
        return hmac;
    }

    public String getWeight() {
        return weight;
    }

    public String getBmi() {
        return bmi;
    }

    public String getBodyFatRate() {
        return bodyFatRate;
    }

    public String getSubcutaneousFatRate() {
        return subcutaneousFatRate;
    }

    public String getVisceralFatLevel() {
        return visceralFatLevel;
    }

    public String getBodyWaterRate() {
        return bodyWaterRate;
    }

    public String getSkeletalMuscleRate() {
        return skeletalMuscleRate;
    }

    public String getBoneMass() {
        return boneMass;
    }

    public String getBmr() {
        return bmr;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getProteinRate() {
        return proteinRate;
    }

    public String getLeanBodyMass() {
        return leanBodyMass;
    }

    public String getMuscleMass() {
        return muscleMass;
    }

    public String getBodyAge() {
        return bodyAge;
    }

    public String getHealthScore() {
        return healthScore;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getHeartIndex() {
        return heartIndex;
    }

    public String getFattyLiverRiskLevel() {
        return fattyLiverRiskLevel;
    }

    public String getRes50KHZ() {
        return res50KHZ;
    }

    public String getRes500KHZ() {
        return res500KHZ;
    }

    public String getBodyFatMass() {
        return bodyFatMass;
    }

    public String getObesity() {
        return obesity;
    }

    public String getBodyWaterMass() {
        return bodyWaterMass;
    }

    public String getProteinMass() {
        return proteinMass;
    }

    public String getMineralLevel() {
        return mineralLevel;
    }

    public String getDreamWeight() {
        return dreamWeight;
    }

    public String getStandWeight() {
        return standWeight;
    }

    public String getWeightControl() {
        return weightControl;
    }

    public String getBodyFatControl() {
        return bodyFatControl;
    }

    public String getMuscleMassControl() {
        return muscleMassControl;
    }

    public String getMuscleRate() {
        return muscleRate;
    }

    public String getLeftArmBodyfatRate() {
        return leftArmBodyfatRate;
    }

    public String getLeftLegBodyfatRate() {
        return leftLegBodyfatRate;
    }

    public String getRightArmBodyfatRate() {
        return rightArmBodyfatRate;
    }

    public String getRightLegBodyfatRate() {
        return rightLegBodyfatRate;
    }

    public String getTrunkBodyfatRate() {
        return trunkBodyfatRate;
    }

    public String getLeftArmFatMass() {
        return leftArmFatMass;
    }

    public String getLeftLegFatMass() {
        return leftLegFatMass;
    }

    public String getRightArmFatMass() {
        return rightArmFatMass;
    }

    public String getRightLegFatMass() {
        return rightLegFatMass;
    }

    public String getTrunkFatMass() {
        return trunkFatMass;
    }

    public String getLeftArmMuscleMass() {
        return leftArmMuscleMass;
    }

    public String getLeftLegMuscleMass() {
        return leftLegMuscleMass;
    }

    public String getRightArmMuscleMass() {
        return rightArmMuscleMass;
    }

    public String getRightLegMuscleMass() {
        return rightLegMuscleMass;
    }

    public String getTrunkMuscleMass() {
        return trunkMuscleMass;
    }

    public String getSkeletalMuscleMass() {
        return skeletalMuscleMass;
    }

    public String getMineralSaltRate() {
        return mineralSaltRate;
    }
}
