// Stand-in for the vendor's va scale library (not served by any registry): a user on a va scale.
package com.dravanex.vascale.model;

import com.dravanex.blecenter.constant.Gender;
import com.dravanex.blecenter.model.ScaleUser;
import com.dravanex.vascale.constant.VaAlgorithm;

public class VaScaleUser extends ScaleUser {

    private VaScaleUser(int index, int key, boolean needRegister, boolean visitor) {
        super(index, key, needRegister, visitor);
    }

    /**
     * The profile, the algorithm and the last flag are what a real scale measures with; the stand-in's scale keeps
     * only the slot.
     */
    public static VaScaleUser buildVaScaleUser(Gender gender, int age, int height, VaAlgorithm algorithm, int index,
                                               int key, boolean sportMode, boolean needRegister, boolean visitor,
                                               int flag) {
        return new VaScaleUser(index, key, needRegister, visitor);
    }
}
