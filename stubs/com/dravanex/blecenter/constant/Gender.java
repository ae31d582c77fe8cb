// Stand-in for the vendor's Bluetooth core library (not served by any registry): the gender a scale user is measured as.
package com.dravanex.blecenter.constant;

public enum Gender {
    MALE, FEMALE
}
