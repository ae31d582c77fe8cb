// Stand-in for the vendor's base plugin library (not served by any registry): the gender an app gives a user.
package com.dravanex.qnplugin.model;

import com.dravanex.blecenter.constant.Gender;

public enum QNGender {
    MALE, FEMALE;

    public Gender convertToLib() {
        return Gender.valueOf(name());
    }
}
