// Stand-in for the vendor's Bluetooth core library (not served by any registry): the protocol a scale speaks.
package com.dravanex.blecenter.constant;

public enum LibDeviceType {
    WSP, NORMAL, VA, BROADCAST
}
