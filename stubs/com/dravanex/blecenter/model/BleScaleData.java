// Stand-in for the vendor's Bluetooth core library (not served by any registry): what a scale reports for one
// weighing, shared by the four protocols. Segment resistances are hands, feet and trunk at 20 kHz, then at 100 kHz.
package com.dravanex.blecenter.model;

public abstract class BleScaleData {
    private double weight;
    private long measureTime;
    private int heartRate;
    private double resistance50;
    private double resistance500;
    private double[] segments = new double[10];
    private double[] originSegments = new double[10];

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public double getResistance50() {
        return resistance50;
    }

    public void setResistance50(double resistance50) {
        this.resistance50 = resistance50;
    }

    public double getResistance500() {
        return resistance500;
    }

    public void setResistance500(double resistance500) {
        this.resistance500 = resistance500;
    }

    /**
     * Left hand, right hand, left foot, right foot and trunk at 20 kHz, then the same five at 100 kHz.
     */
    public void setSegmentResistances(double... resistances) {
        segments = resistances.clone();
    }

    /**
     * The raw readings behind the segment resistances, in the same order.
     */
    public void setOriginResistances(double... resistances) {
        originSegments = resistances.clone();
    }

    public double getLeftHand20() {
        return segments[0];
    }

    public double getRightHand20() {
        return segments[1];
    }

    public double getLeftFoot20() {
        return segments[2];
    }

    public double getRightFoot20() {
        return segments[3];
    }

    public double getTrunk20() {
        return segments[4];
    }

    public double getLeftHand100() {
        return segments[5];
    }

    public double getRightHand100() {
        return segments[6];
    }

    public double getLeftFoot100() {
        return segments[7];
    }

    public double getRightFoot100() {
        return segments[8];
    }

    public double getTrunk100() {
        return segments[9];
    }

    public double getOriginLeftHand20() {
        return originSegments[0];
    }

    public double getOriginRightHand20() {
        return originSegments[1];
    }

    public double getOriginLeftFoot20() {
        return originSegments[2];
    }

    public double getOriginRightFoot20() {
        return originSegments[3];
    }

    public double getOriginTrunk20() {
        return originSegments[4];
    }

    public double getOriginLeftHand100() {
        return originSegments[5];
    }

    public double getOriginRightHand100() {
        return originSegments[6];
    }

    public double getOriginLeftFoot100() {
        return originSegments[7];
    }

    public double getOriginRightFoot100() {
        return originSegments[8];
    }

    public double getOriginTrunk100() {
        return originSegments[9];
    }
}
