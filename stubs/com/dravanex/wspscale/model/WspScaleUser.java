// Stand-in for the vendor's wsp scale library (not served by any registry): a user on a wsp scale.
package com.dravanex.wspscale.model;

import com.dravanex.blecenter.constant.Gender;
import com.dravanex.blecenter.model.ScaleUser;
import com.dravanex.wspscale.constant.WspAlgorithm;

public class WspScaleUser extends ScaleUser {

    private WspScaleUser(int index, int key, boolean needRegister, boolean visitor) {
        super(index, key, needRegister, visitor);
    }

    /**
     * The profile and the algorithm are what a real scale measures with; the stand-in's scale keeps only the slot.
     */
    public static WspScaleUser buildWspScaleUser(Gender gender, int age, int height, WspAlgorithm algorithm, int index,
                                                 int key, boolean sportMode, boolean isPregnant, boolean needRegister,
                                                 boolean visitor) {
        return new WspScaleUser(index, key, needRegister, visitor);
    }
}
