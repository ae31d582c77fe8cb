// Stand-in for the vendor's wsp scale library (not served by any registry): one wsp weighing, with the figures the
// scale computes itself.
package com.dravanex.wspscale.model;

import com.dravanex.blecenter.model.BleScaleData;

public class WspScaleData extends BleScaleData {
    private double bodyFat;
    private double bmi;
    private int bmr;
    private double protein;
    private double muscle;
    private double muscleMass;
    private double lbm;
    private double bone;
    private int visFat;
    private double subFat;
    private int bodyAge;
    private double heartIndex;
    private boolean hasOriginEightRes;

    public double getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(double bodyFat) {
        this.bodyFat = bodyFat;
    }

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

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getMuscle() {
        return muscle;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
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

    public int getVisFat() {
        return visFat;
    }

    public void setVisFat(int visFat) {
        this.visFat = visFat;
    }

    public double getSubFat() {
        return subFat;
    }

    public void setSubFat(double subFat) {
        this.subFat = subFat;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public double getHeartIndex() {
        return heartIndex;
    }

    public void setHeartIndex(double heartIndex) {
        this.heartIndex = heartIndex;
    }

    public boolean isHasOriginEightRes() {
        return hasOriginEightRes;
    }

    public void setHasOriginEightRes(boolean hasOriginEightRes) {
        this.hasOriginEightRes = hasOriginEightRes;
    }
}
