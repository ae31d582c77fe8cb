/*
 * Tests the root package models outside any scale session. It covers build's range checks reported
 * through a callback, and Parcel round trips for device, user, scale user and data. It also covers
 * the resistance list recorded in an eight-electrode wsp reading's hmac, and completing user-less
 * data that was read back from a parcel. Most parcel tests write with written, read from the
 * rewound parcel and compare fields.
 */
package com.dravanex.qnscaleplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.blecenter.exception.LibCommonResponse;
import com.dravanex.normalscale.model.NormalScaleData;
import com.dravanex.normalscale.model.NormalScaleDevice;
import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.model.QNGender;
import com.dravanex.wspscale.model.WspScaleData;
import com.dravanex.wspscale.model.WspScaleDevice;
import com.yl.pack.YLPacker;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The root package's classes, kept public from another version of the plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class RootModelTest {

    /**
     * Messages the build callbacks add, in call order.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void buildReportsAnAgeOrHeightOutOfRangeThroughTheCallback() {
        // Age 2 lies below the accepted range, so build returns null and reports through the
        // callback; height 241 does the same for the scale user.
        assertNull(QNUser.build("u1", QNGender.MALE, 2, 170, false, (code, msg) -> results.add(code + " " + msg)));
        assertNull(QNScaleUser.build("u2", QNGender.FEMALE, 30, 241, false, 1, 10, false,
                (code, msg) -> results.add(code + " " + msg)));
        assertEquals(LibCommonResponse.PARAMETER_INVALID.getCode() + " age must in 3~80", results.get(0));
        assertEquals(LibCommonResponse.PARAMETER_INVALID.getCode() + " height must in 40~240 cm", results.get(1));

        // Age 80 and height 40 are the inclusive bounds, so u3 is built and its callback adds
        // nothing, leaving two messages.
        assertNotNull(QNUser.build("u3", QNGender.MALE, 80, 40, false, (code, msg) -> results.add(msg)));
        assertEquals(2, results.size());
    }

    /**
     * Writes the value, then rewinds to position 0 so that a reader starts at the first field
     * rather than past the end.
     */
    private static Parcel written(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void deviceUserAndDataComeBackFromAParcel() {
        QNPlugin plugin = ScaleEvents.initialisedPlugin();
        WspScaleDevice libDevice = new WspScaleDevice("AA:00:00:00:00:01", -50, "Scale", "wsp01");
        libDevice.setFirmwareVer(7);
        libDevice.setNowScaleUserCount(8);
        // Firmware 7 and eight scale users on the library device come back as firmware 7 and a
        // full user list; the mode reads W1, the name the helper's auth list pairs with wsp01.
        QNScaleDevice device = QNScaleDevice.CREATOR.createFromParcel(
                written(QNScaleDevice.convertFromLibWsp(plugin, libDevice)));
        assertEquals("AA:00:00:00:00:01", device.getMac());
        assertEquals("W1", device.getMode());
        assertEquals(7, device.getFirmwareVer());
        assertTrue(device.getSupportWiFi());
        assertTrue(device.getScaleUserFull());

        // A null callback is passed, since the values are in range.
        QNUser user = QNUser.build("u4", QNGender.FEMALE, 40, 165, true, null);
        QNUser readUser = QNUser.CREATOR.createFromParcel(written(user));
        assertEquals(QNGender.FEMALE, readUser.getGender());
        assertEquals(165, readUser.getHeight());
        assertTrue(readUser.isSportMode());

        WspScaleData libData = new WspScaleData();
        libData.setWeight(60.5);
        libData.setMeasureTime(1700000000L);
        libData.setBodyFat(22.5);
        // The data carries the user into the parcel, so age 40 comes back through read.getUser.
        QNScaleData data = QNScaleData.convertFromLib(plugin, user, null, libDevice, libData);
        QNScaleData read = new QNScaleData();
        read.readFromParcel(written(data));
        assertTrue(read.isDataComplete());
        assertEquals("60.5", read.getWeight());
        assertEquals("22.5", read.getBodyFatRate());
        // The hmac string survives the round trip unchanged.
        assertEquals(data.getHmac(), read.getHmac());
        assertEquals(40, read.getUser().getAge());
    }

    @Test
    public void aScaleUserKeepsItsSlotThroughUpdateAndAParcel() {
        // update on null yields a user with the given index, key and visitor flag.
        QNScaleUser updated = QNScaleUser.update(null, 3, 77, true);
        assertEquals(3, updated.getIndex());
        assertEquals(77, updated.getKey());
        assertTrue(updated.isVisitorMode());

        QNScaleUser user = QNScaleUser.build("u6", QNGender.MALE, 30, 180, false, 3, 77, true, null);
        Parcel parcel = Parcel.obtain();
        // writeParcelable and readParcelable go through the class's creator with its class loader
        // instead of through written.
        parcel.writeParcelable(user, 0);
        parcel.setDataPosition(0);
        QNScaleUser read = parcel.readParcelable(QNScaleUser.class.getClassLoader());
        assertEquals(180, read.getHeight());
        assertEquals(3, read.getIndex());
        assertEquals(77, read.getKey());
        assertTrue(read.isVisitorMode());

        // readFromParcel over an existing user replaces its id and index with those written from
        // u6.
        QNScaleUser into = QNScaleUser.build("u7", QNGender.FEMALE, 50, 160, false, 0, 0, false, null);
        into.readFromParcel(written(user));
        assertEquals("u6", into.getUserId());
        assertEquals(3, into.getIndex());
    }

    @Test
    public void anEightElectrodeWspReadingKeepsItsWeightAndMuscleRateApart() throws JSONException {
        WspScaleDevice libDevice = new WspScaleDevice("AA:00:00:00:00:03", -50, "Scale", "wsp01");
        libDevice.setSupportEight(true);
        WspScaleData libData = new WspScaleData();
        libData.setWeight(60.5);
        // Ten segment resistances; the hmac's origin_resistances lists them in order and appends
        // the weight as an eleventh value, 60.5.
        libData.setSegmentResistances(401, 402, 403, 404, 405, 301, 302, 303, 304, 305);
        libData.setBodyFat(22.5);
        libData.setMuscle(41.5);
        QNScaleData data = QNScaleData.convertFromLib(ScaleEvents.initialisedPlugin(), null, null, libDevice, libData);
        assertEquals("401.0,402.0,403.0,404.0,405.0,301.0,302.0,303.0,304.0,305.0,60.5",
                new JSONObject(YLPacker.unpack(data.getHmac())).getString("origin_resistances"));
        // Converting back keeps muscle at 41.5 rather than mixing it up with the weight.
        assertEquals(41.5, data.convertToLibWsp().getMuscle(), 0);
    }

    @Test
    public void dataReadFromAParcelIsMadeCompleteForAUser() {
        NormalScaleDevice libDevice = new NormalScaleDevice("AA:00:00:00:00:02", -50, "Scale", "normal01");
        NormalScaleData libData = new NormalScaleData();
        libData.setWeight(70);
        // No user here, so the data is incomplete before and after the parcel.
        QNScaleData data = QNScaleData.convertFromLib(ScaleEvents.initialisedPlugin(), null, libDevice, libData);
        QNScaleData read = QNScaleData.CREATOR.createFromParcel(written(data));
        assertFalse(read.isDataComplete());

        // For a 30-year-old male of 175 cm at 70 kg this gives body fat 18.1 and water 59.9, and
        // it also sets the height.
        read.makeDataComplete(QNUser.build("u5", QNGender.MALE, 30, 175, false, null));
        assertTrue(read.isDataComplete());
        assertEquals("175", read.getHeight());
        assertEquals("18.1", read.getBodyFatRate());
        assertEquals("59.9", read.getBodyWaterRate());
    }
}
