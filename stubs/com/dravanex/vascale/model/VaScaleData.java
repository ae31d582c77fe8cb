// Stand-in for the vendor's va scale library (not served by any registry): one va weighing, with the figures the
// scale computes itself.
package com.dravanex.vascale.model;

import com.dravanex.blecenter.model.BleScaleData;

public class VaScaleData extends BleScaleData {
    private double bmi;
    private int bmr;
    private double proteinRate;
    private double bodyFatRate;
    private double muscle;
    private double lbm;
    private double bone;
    private int visFatLevel;
    private double subFatRate;
    private int bodyAge;
    private double skeletalMuscleRate;
    private double heartIndex;
    private double waterRate;

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public double getProteinRate() {
        return proteinRate;
    }

    public void setProteinRate(double proteinRate) {
        this.proteinRate = proteinRate;
    }

    public double getBodyFatRate() {
        return bodyFatRate;
    }

    public void setBodyFatRate(double bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    public double getMuscle() {
        return muscle;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public double getLbm() {
        return lbm;
    }

    public void setLbm(double lbm) {
        this.lbm = lbm;
    }

    public double getBone() {
        return bone;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public int getVisFatLevel() {
        return visFatLevel;
    }

    public void setVisFatLevel(int visFatLevel) {
        this.visFatLevel = visFatLevel;
    }

    public double getSubFatRate() {
        return subFatRate;
    }

    public void setSubFatRate(double subFatRate) {
        this.subFatRate = subFatRate;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public double getSkeletalMuscleRate() {
        return skeletalMuscleRate;
    }

    public void setSkeletalMuscleRate(double skeletalMuscleRate) {
        this.skeletalMuscleRate = skeletalMuscleRate;
    }

    public double getHeartIndex() {
        return heartIndex;
    }

    public void setHeartIndex(double heartIndex) {
        this.heartIndex = heartIndex;
    }

    public double getWaterRate() {
        return waterRate;
    }

    public void setWaterRate(double waterRate) {
        this.waterRate = waterRate;
    }
}
