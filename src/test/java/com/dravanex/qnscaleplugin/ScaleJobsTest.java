/*
 * Drives the scale plugin as an app would, feeding scale events into the four protocol managers.
 * Each test checks both the codes the plugin's calls return and the callbacks ScaleEvents records.
 * setUp gives each test a fresh recorder and plugin, and nextMac gives every scale a new MAC,
 * since the managers and the plugin's maps persist across tests. Refusals show up at once as
 * return codes, while accepted requests answer later through callbacks that the tests await by
 * name.
 */
package com.dravanex.qnscaleplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.blecenter.feature.TaskResponseCode;
import com.dravanex.broadcastscale.BroadcastScaleManager;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.normalscale.NormalScaleManager;
import com.dravanex.normalscale.model.NormalScaleDevice;
import com.dravanex.qnplugin.constant.ResponseCode;
import com.dravanex.qnplugin.model.QNGender;
import com.dravanex.qnplugin.model.QNWeightUnit;
import com.dravanex.qnscaleplugin.model.QNScaleData;
import com.dravanex.qnscaleplugin.model.QNScaleDevice;
import com.dravanex.qnscaleplugin.model.QNScaleOperate;
import com.dravanex.qnscaleplugin.model.QNScaleStoredData;
import com.dravanex.qnscaleplugin.model.QNScaleUser;
import com.dravanex.qnscaleplugin.model.QNUser;
import com.dravanex.qnscaleplugin.model.QNWiFiInfo;
import com.dravanex.vascale.VaScaleManager;
import com.dravanex.vascale.model.VaScaleDevice;
import com.dravanex.wspscale.WspScaleManager;
import com.dravanex.wspscale.model.WspScaleData;
import com.dravanex.wspscale.model.WspScaleDevice;
import com.yl.pack.YLPacker;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Discovery, connection, unit, WiFi, users and weighing as an app runs them, with the stand-ins playing the scales.
 * The managers outlive a test, so each test uses scales of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleJobsTest {

    /**
     * Counts scales across every test in the run so that no MAC repeats.
     */
    private static int scales;
    private ScaleEvents events;

    @Before
    public void setUp() {
        events = ScaleEvents.start();
    }

    private static String nextMac() {
        // Pre-increment, so the first MAC ends in 01 and the tenth in 0A; %02X sets only a minimum
        // width, so a count above 255 gives three hex digits.
        return String.format("C0:00:00:00:00:%02X", ++scales);
    }

    private static QNScaleOperate operate(QNWeightUnit unit) {
        QNScaleOperate operate = new QNScaleOperate();
        operate.setUnit(unit);
        return operate;
    }

    private QNScaleDevice discoverWsp() throws InterruptedException {
        // The test waits for the discover event and uses the plugin's device it carries, not the
        // library device.
        WspScaleManager.getInstance(null).deviceAppear(new WspScaleDevice(nextMac(), -55, "Scale", "wsp01"));
        return events.await("discover").device;
    }

    private QNScaleDevice connect(QNScaleDevice device) throws InterruptedException {
        // SUCCESS only means the request was accepted; the connected and ready callbacks must then
        // both arrive, each for the very object passed in.
        assertEquals(ResponseCode.SUCCESS.getCode(), QNScalePlugin.connectDevice(device, operate(QNWeightUnit.UNIT_KG)));
        assertSame(device, events.await("connected").device);
        assertSame(device, events.await("ready").device);
        return device;
    }

    @Test
    public void discoveryReportsScalesOfAllFourProtocolsWithTheirCapabilities() throws InterruptedException {
        QNScaleDevice wsp = discoverWsp();
        NormalScaleManager.getInstance(null).deviceAppear(new NormalScaleDevice(nextMac(), -60, "Scale", "normal01"));
        QNScaleDevice normal = events.await("discover").device;
        VaScaleManager.getInstance(null).deviceAppear(new VaScaleDevice(nextMac(), -65, "Scale", "va01"));
        QNScaleDevice va = events.await("discover").device;
        BroadcastScaleManager.getInstance(null).deviceAppear(new BroadcastScaleDevice(nextMac(), -70, "Scale", "broadcast01"));
        QNScaleDevice broadcast = events.await("discover").device;

        // wsp reports model id WSP and mode wsp01 and supports WiFi and on-scale users. normal and
        // broadcast support neither, while va supports users but not WiFi and starts out not full.
        assertEquals("WSP", wsp.getModelId());
        assertEquals("wsp01", wsp.getMode());
        assertTrue(wsp.getSupportWiFi() && wsp.getSupportScaleUser());
        assertEquals("NORMAL", normal.getModelId());
        assertFalse(normal.getSupportWiFi() || normal.getSupportScaleUser());
        assertEquals(-65, va.getRssi());
        assertTrue(!va.getSupportWiFi() && va.getSupportScaleUser() && !va.getScaleUserFull());
        assertEquals("BROADCAST", broadcast.getModelId());
        assertFalse(broadcast.getSupportWiFi() || broadcast.getSupportScaleUser());
    }

    @Test
    public void connectThenDisconnectClearsTheDeviceAndUserCaches() throws InterruptedException {
        QNScaleDevice device = connect(discoverWsp());
        assertTrue("the scale's screen is turned on", WspScaleManager.getInstance(null).isWeightShow(device.getMac()));
        QNScalePlugin.setMeasureUser(device, QNUser.build("u1", QNGender.MALE, 30, 180, false));

        QNScalePlugin.cancelConnectDevice(device);
        // After the disconnected event both maps have dropped the MAC, including the measure user
        // set above.
        events.await("disconnected");
        assertFalse(QNScalePlugin.mDeviceMap.containsKey(device.getMac()));
        assertFalse(QNScalePlugin.mUserMap.containsKey(device.getMac()));
    }

    @Test
    public void connectingAScaleThatNeverAppearedFails() throws InterruptedException {
        // A hand-built device around a wsp device the manager never saw; the connect call itself
        // still returns SUCCESS.
        QNScaleDevice device = new QNScaleDevice();
        device.setMac(nextMac());
        device.setWspScaleDevice(new WspScaleDevice(device.getMac(), -50, "Scale", "wsp01"));
        assertEquals(ResponseCode.SUCCESS.getCode(), QNScalePlugin.connectDevice(device, operate(QNWeightUnit.UNIT_KG)));

        // The failure arrives later as a callback, with code 1003 and the same device object.
        ScaleEvents.Event fail = events.await("connectFail");
        assertEquals(1003, fail.code);
        assertSame(device, fail.device);
    }

    @Test
    public void connectRefusesANullDeviceOrOperateAndADeviceOfNoKnownType() throws InterruptedException {
        QNScaleDevice device = discoverWsp();
        // A null operate and a null device both give ILLEGAL_DEVICE, as does a device with no
        // protocol device set; none of them leaves an entry in mDeviceMap.
        assertEquals(ResponseCode.ILLEGAL_DEVICE.getCode(), QNScalePlugin.connectDevice(device, null));
        assertEquals(ResponseCode.ILLEGAL_DEVICE.getCode(), QNScalePlugin.connectDevice(null, operate(QNWeightUnit.UNIT_KG)));
        QNScaleDevice unknown = new QNScaleDevice();
        unknown.setMac(nextMac());
        assertEquals(ResponseCode.ILLEGAL_DEVICE.getCode(), QNScalePlugin.connectDevice(unknown, operate(QNWeightUnit.UNIT_KG)));
        assertFalse(QNScalePlugin.mDeviceMap.containsKey(unknown.getMac()));
        assertFalse(QNScalePlugin.mDeviceMap.containsKey(device.getMac()));
    }

    @Test
    public void setUnitReachesTheScale() throws InterruptedException {
        VaScaleManager.getInstance(null).deviceAppear(new VaScaleDevice(nextMac(), -60, "Scale", "va01"));
        QNScaleDevice device = connect(events.await("discover").device);

        // Accepted at once; the unit result then carries the task SUCCESS code, and the va manager
        // holds LB.
        assertEquals(ResponseCode.SUCCESS.getCode(), QNScalePlugin.setDeviceUnit(device, operate(QNWeightUnit.UNIT_LB)));
        ScaleEvents.Event result = events.await("unit");
        assertEquals(TaskResponseCode.SUCCESS.getCode(), result.code);
        assertSame(device, result.device);
        assertEquals(WeightUnitEnum.UNIT_LB, VaScaleManager.getInstance(null).getScaleUnit(device.getMac()));
    }

    @Test
    public void setUnitTakesABroadcastScaleOnlyWhenDualModeAndRefusesNull() throws InterruptedException {
        // The two broadcast scales differ only in the double-scale flag.
        BroadcastScaleDevice single = new BroadcastScaleDevice(nextMac(), -60, "Scale", "broadcast01");
        BroadcastScaleDevice dual = new BroadcastScaleDevice(nextMac(), -60, "Scale", "broadcast01");
        dual.setQs1DoubleScale(true);
        BroadcastScaleManager.getInstance(null).deviceAppear(single);
        QNScaleDevice singleDevice = events.await("discover").device;
        BroadcastScaleManager.getInstance(null).deviceAppear(dual);
        QNScaleDevice dualDevice = connect(events.await("discover").device);

        // The single-mode broadcast scale is refused at once with ILLEGAL_DEVICE; the dual-mode
        // one is accepted and answers.
        assertEquals(ResponseCode.ILLEGAL_DEVICE.getCode(), QNScalePlugin.setDeviceUnit(singleDevice, operate(QNWeightUnit.UNIT_ST)));
        assertEquals(ResponseCode.SUCCESS.getCode(), QNScalePlugin.setDeviceUnit(dualDevice, operate(QNWeightUnit.UNIT_ST)));
        assertEquals(TaskResponseCode.SUCCESS.getCode(), events.await("unit").code);
        // Here a null operate or device gives ILLEGAL_PARAMETER, unlike connectDevice, which
        // answers both with ILLEGAL_DEVICE.
        assertEquals(ResponseCode.ILLEGAL_PARAMETER.getCode(), QNScalePlugin.setDeviceUnit(dualDevice, null));
        assertEquals(ResponseCode.ILLEGAL_PARAMETER.getCode(), QNScalePlugin.setDeviceUnit(null, operate(QNWeightUnit.UNIT_ST)));
    }

    @Test
    public void weighingDeliversTheWeightTheMeasureUsersResultAndStoredRecords() throws InterruptedException, JSONException {
        QNScaleDevice device = connect(discoverWsp());
        WspScaleManager manager = WspScaleManager.getInstance(null);
        WspScaleData data = new WspScaleData();
        data.setWeight(65.5);
        data.setMeasureTime(1700000000L);
        data.setBodyFat(24.5);
        // Weighed before any measure user is set: a result still arrives, and the scale's body fat
        // of 24.5 is in its hmac.
        manager.measureEndData(data, device.getWspScaleDevice());
        assertEquals("the scale's body fat goes into the record", 24.5,
                recordedBodyFat(((QNScaleData) events.await("result").payload).getHmac()), 0);

        QNUser user = QNUser.build("u2", QNGender.FEMALE, 35, 165, false);
        assertEquals(ResponseCode.SUCCESS.getCode(), QNScalePlugin.setMeasureUser(device, user));
        // A null user is refused with ILLEGAL_DEVICE and keeps the user set just before, since the
        // next result still carries it.
        assertEquals(ResponseCode.ILLEGAL_DEVICE.getCode(), QNScalePlugin.setMeasureUser(device, null));

        manager.realTimeData(data, device.getWspScaleDevice());
        // The real-time weight arrives as the string 65.5.
        assertEquals("65.5", events.await("weight").payload);
        manager.measureEndData(data, device.getWspScaleDevice());
        QNScaleData result = (QNScaleData) events.await("result").payload;
        assertSame(user, result.getUser());
        assertEquals("65.5", result.getWeight());
        // The timestamp is the measure time in seconds, as a string.
        assertEquals("1700000000", result.getTimeStamp());

        // The same data object passed twice gives two records, each keeping its body fat in its
        // hmac.
        manager.storageData(Arrays.asList(data, data), device.getWspScaleDevice());
        List<?> stored = (List<?>) events.await("stored").payload;
        assertEquals(2, stored.size());
        assertEquals("65.5", ((QNScaleStoredData) stored.get(0)).getWeight());
        assertEquals(24.5, recordedBodyFat(((QNScaleStoredData) stored.get(0)).getHmac()), 0);
        // An empty batch still produces a stored event, carrying an empty list.
        manager.storageData(Collections.emptyList(), device.getWspScaleDevice());
        assertTrue(((List<?>) events.await("stored").payload).isEmpty());
    }

    private static double recordedBodyFat(String hmac) throws JSONException {
        // optDouble gives NaN when body_fat_rate is absent, so a missing value fails the
        // comparison with 24.5.
        return new JSONObject(YLPacker.unpack(hmac)).optDouble("body_fat_rate");
    }

    @Test
    public void wifiIsSentToAWspScaleAndRefusedForABroadcastScale() throws InterruptedException {
        QNScaleDevice device = connect(discoverWsp());
        QNWiFiInfo wifi = new QNWiFiInfo();
        wifi.setSsid("home");
        wifi.setPwd("secret");
        // On success, the WiFi status callback carries the same code as ResponseCode SUCCESS; the
        // broadcast scale below is refused with ILLEGAL_DEVICE.
        assertEquals(ResponseCode.SUCCESS.getCode(), QNScaleWiFiMp.startConnectWiFi(device, wifi));
        assertSame(device, events.await("wifiStart").device);
        assertEquals(ResponseCode.SUCCESS.getCode(), events.await("wifi").code);

        BroadcastScaleManager.getInstance(null).deviceAppear(new BroadcastScaleDevice(nextMac(), -60, "Scale", "broadcast01"));
        QNScaleDevice broadcast = events.await("discover").device;
        assertEquals(ResponseCode.ILLEGAL_DEVICE.getCode(), QNScaleWiFiMp.startConnectWiFi(broadcast, wifi));
    }

    private static QNScaleUser newScaleUser(int key) {
        // Index 0 and the given key; the user id is k followed by the key.
        return QNScaleUser.build("k" + key, QNGender.MALE, 40, 175, false, 0, key, false);
    }

    @Test
    public void aUserIsRegisteredOnTheScaleThenVisitsAndIsDeleted() throws InterruptedException {
        QNScaleDevice device = connect(discoverWsp());
        QNScaleUser user = newScaleUser(4321);

        // The first call registers the user: a fresh scale assigns slot 1 and keeps the key, and
        // the payload is the same user object.
        QNUserScaleMp.setMeasureUserToUserDevice(device, user);
        ScaleEvents.Event registered = events.await("register");
        assertEquals(ResponseCode.SUCCESS.getCode(), registered.code);
        assertSame(user, registered.payload);
        assertEquals(1, user.getIndex());
        assertEquals(4321, user.getKey());

        // A second call for a registered user counts as a visit and answers with a sync event.
        QNUserScaleMp.setMeasureUserToUserDevice(device, user);
        assertEquals(ResponseCode.SUCCESS.getCode(), events.await("sync").code);

        assertEquals(ResponseCode.SUCCESS.getCode(), QNUserScaleMp.deleteUserList(device, Collections.singletonList(1)));
        assertEquals(ResponseCode.SUCCESS.getCode(), events.await("delete").code);
        // After slot 1 is deleted, the same user's visit fails with VISIT_USER_FAIL.
        QNUserScaleMp.setMeasureUserToUserDevice(device, user);
        assertEquals("a deleted user's visit fails", TaskResponseCode.VISIT_USER_FAIL.getCode(), events.await("sync").code);
    }

    @Test
    public void aNinthUserIsRefusedByAFullScale() throws InterruptedException {
        VaScaleManager.getInstance(null).deviceAppear(new VaScaleDevice(nextMac(), -60, "Scale", "va01"));
        QNScaleDevice device = connect(events.await("discover").device);
        // Keys 1 to 8 fill every slot; the device then reports full, and a ninth registration
        // fails with REGISTER_USER_FAIL.
        for (int key = 1; key <= 8; key++) {
            QNUserScaleMp.setMeasureUserToUserDevice(device, newScaleUser(key));
            assertEquals(ResponseCode.SUCCESS.getCode(), events.await("register").code);
        }
        assertTrue(device.getScaleUserFull());

        QNUserScaleMp.setMeasureUserToUserDevice(device, newScaleUser(9));
        assertEquals(TaskResponseCode.REGISTER_USER_FAIL.getCode(), events.await("register").code);
    }

    @Test
    public void userCommandsNeedAConnectedScale() throws InterruptedException {
        QNScaleDevice device = discoverWsp();
        // On a discovered but unconnected scale, deleteUserList returns 2004 at once.
        assertEquals(2004, QNUserScaleMp.deleteUserList(device, Collections.singletonList(1)));
        QNScaleUser user = newScaleUser(77);
        QNUserScaleMp.setMeasureUserToUserDevice(device, user);
        // The refused request leaves no entry in mUserMap.
        assertNull("a refused request records no user", QNScalePlugin.mUserMap.get(device.getMac()));
    }
}
