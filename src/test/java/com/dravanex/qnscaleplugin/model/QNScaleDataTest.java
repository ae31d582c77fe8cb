/*
 * Checks how QNScaleData is built and completed from scale readings: a normal-protocol weighing
 * sent through the manager to the plugin's result event, WSP readings converted with and without a
 * user, a body-fat rate held near an earlier result, and a stored record that becomes a full
 * result once given a user. The tests share one initialised plugin, a 30-year-old man of 175 cm
 * and one WSP device, so each computed figure follows from 70 kg or 80 kg at that age and height.
 */
package com.dravanex.qnscaleplugin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravanex.normalscale.NormalScaleManager;
import com.dravanex.normalscale.model.NormalScaleData;
import com.dravanex.normalscale.model.NormalScaleDevice;
import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.constant.ResponseCode;
import com.dravanex.qnplugin.model.QNGender;
import com.dravanex.qnplugin.model.QNWeightUnit;
import com.dravanex.qnscaleplugin.QNScalePlugin;
import com.dravanex.qnscaleplugin.ScaleEvents;
import com.dravanex.qnscaleplugin.utils.ConvertUtils;
import com.dravanex.wspscale.model.WspScaleData;
import com.dravanex.wspscale.model.WspScaleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Results through the body-composition algorithm. A man of 30 at 175 cm and 70 kg has a BMI of 22.9 and, by
 * Deurenberg's formula, a body-fat rate of 18.1 %.
 */
@RunWith(RobolectricTestRunner.class)
public class QNScaleDataTest {

    private final QNPlugin plugin = ScaleEvents.initialisedPlugin();
    private final QNUser man = QNUser.build("m", QNGender.MALE, 30, 175, false);
    private final WspScaleDevice wsp = new WspScaleDevice("D0:00:00:00:00:01", -50, "Scale", "wsp01");

    /**
     * Builds a WSP reading with only a weight and a fixed measure time; the last test expects that
     * time back as the result's timestamp string.
     */
    private static WspScaleData reading(double weight) {
        WspScaleData data = new WspScaleData();
        data.setWeight(weight);
        data.setMeasureTime(1700000100L);
        return data;
    }

    @Test
    public void aMeasurementWithAMeasureUserArrivesComplete() throws InterruptedException {
        // Manager calls are answered later, so the test waits on each named event before it takes
        // the next step.
        ScaleEvents events = ScaleEvents.start();
        NormalScaleDevice scale = new NormalScaleDevice("D0:00:00:00:00:02", -50, "Scale", "normal01");
        NormalScaleManager.getInstance(null).deviceAppear(scale);
        QNScaleDevice device = events.await("discover").device;
        QNScaleOperate operate = new QNScaleOperate();
        operate.setUnit(QNWeightUnit.UNIT_KG);
        QNScalePlugin.connectDevice(device, operate);
        events.await("ready");
        // The result carries back the measure user set after the ready event, which is checked by
        // reference below.
        QNScalePlugin.setMeasureUser(device, man);
        NormalScaleData data = new NormalScaleData();
        data.setWeight(70);
        data.setMeasureTime(1700000200L);

        NormalScaleManager.getInstance(null).measureFatEndData(data, scale);
        QNScaleData result = (QNScaleData) events.await("result").payload;
        assertTrue(result.isDataComplete());
        assertSame(man, result.getUser());
        assertEquals("22.9", result.getBmi());
        assertEquals("18.1", result.getBodyFatRate());
        assertEquals("70.0", result.getWeight());
        assertEquals("1700000200", result.getTimeStamp());
    }

    @Test
    public void aMeasurementWithoutAUserIsIncompleteUntilMadeComplete() {
        WspScaleData scaleFigures = reading(70);
        scaleFigures.setBodyFat(25.0);
        // With no user, only the scale's own figures go in, so the body-fat rate is the reading's
        // 25.0 and the data stay incomplete.
        QNScaleData data = ConvertUtils.buildQNScaleData(plugin, null, wsp, scaleFigures);
        assertFalse(data.isDataComplete());
        assertEquals("25.0", data.getBodyFatRate());

        // makeDataComplete changes this object in place and returns it, and the user's height and
        // age replace the scale's body-fat figure with the computed 18.1.
        assertSame(data, data.makeDataComplete(man));
        assertTrue(data.isDataComplete());
        assertEquals("22.9", data.getBmi());
        assertEquals("18.1", data.getBodyFatRate());
        assertEquals("175", data.getHeight());
        assertEquals("70.0", data.getWeight());
    }

    @Test
    public void controlFatThresholdKeepsTheBodyFatRateNearTheLastResult() {
        QNScaleData last = ConvertUtils.buildQNScaleData(plugin, man, wsp, reading(70)).makeDataComplete(man);
        QNScaleData heavier = ConvertUtils.buildQNScaleData(plugin, null, wsp, reading(80)).makeDataComplete(man);
        // At 80 kg the same man computes to 22.0 %.
        assertEquals("22.0", heavier.getBodyFatRate());

        // Against the last result's HMAC with a 1.0 threshold, 22.0 is pulled to 19.1, which is
        // the earlier 18.1 plus 1.0, while the weight stays at 80.0.
        heavier.controlFatThreshold(1.0, last.getHmac(), null);
        assertEquals("19.1", heavier.getBodyFatRate());
        assertEquals("80.0", heavier.getWeight());
    }

    @Test
    public void aStoredRecordGivenAUserYieldsACompleteResult() {
        QNScaleStoredData stored = ConvertUtils.convertToQNScaleStoredData(plugin, reading(70), wsp);
        // A null user is refused with the illegal-device code and builds no scale data.
        assertEquals(ResponseCode.ILLEGAL_DEVICE.getCode(), stored.setUser(null));
        assertNull(stored.getScaleData());
        assertFalse(stored.isDataComplete());

        assertEquals(ResponseCode.SUCCESS.getCode(), stored.setUser(man));
        assertTrue(stored.isDataComplete());
        assertTrue(stored.getScaleData().isDataComplete());
        assertEquals("18.1", stored.getScaleData().getBodyFatRate());
        assertEquals("1700000100", stored.getScaleData().getTimeStamp());
    }
}
