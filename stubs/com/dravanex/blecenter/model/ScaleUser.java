// Stand-in for the vendor's Bluetooth core library (not served by any registry): a user as a scale holds it in one of
// its user slots, identified there by index and key. The stand-in's scale computes nothing from the profile, so it
// keeps only what the slots need.
package com.dravanex.blecenter.model;

public abstract class ScaleUser {
    private int index;
    private final int key;
    private final boolean needRegister;
    private final boolean visitor;

    protected ScaleUser(int index, int key, boolean needRegister, boolean visitor) {
        this.index = index;
        this.key = key;
        this.needRegister = needRegister;
        this.visitor = visitor;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getKey() {
        return key;
    }

    public boolean isNeedRegister() {
        return needRegister;
    }

    public boolean isVisitor() {
        return visitor;
    }
}
