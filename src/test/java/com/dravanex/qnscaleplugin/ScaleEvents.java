/*
 * Records every scale-plugin callback as an Event in a list guarded by this object's monitor, and
 * lets a test wait for the next event of a given name. record appends and calls notifyAll. await
 * scans for the earliest event with that name, removes and returns it, or waits on the monitor
 * until one arrives or five seconds pass. Events of other names stay in the list, so a test may
 * await names in any order, while events of one name come out in arrival order. start installs a
 * fresh recorder as all five listener kinds.
 */
package com.dravanex.qnscaleplugin;

import static org.junit.Assert.fail;

import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.model.QNAuthDevice;
import com.dravanex.qnscaleplugin.listener.QNScaleDataListener;
import com.dravanex.qnscaleplugin.listener.QNScaleDeviceListener;
import com.dravanex.qnscaleplugin.listener.QNScaleStatusListener;
import com.dravanex.qnscaleplugin.listener.QNScaleUserEventListener;
import com.dravanex.qnscaleplugin.listener.QNScaleWiFiListener;
import com.dravanex.qnscaleplugin.model.QNScaleData;
import com.dravanex.qnscaleplugin.model.QNScaleDevice;
import com.dravanex.qnscaleplugin.model.QNScaleStoredData;
import com.dravanex.qnscaleplugin.model.QNScaleUser;
import com.yl.pack.YLPacker;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper: an app's side. It initialises a plugin for the four test models, registers itself as every listener
 * of the scale plugin, and records each event so a test can wait for it, with a timeout.
 */
public class ScaleEvents implements QNScaleDeviceListener, QNScaleStatusListener, QNScaleDataListener,
        QNScaleWiFiListener, QNScaleUserEventListener {

    /** One listener call: its name, its code (0 where it has none), the device and what else it carried. */
    public static class Event {
        public final String name;
        public final int code;
        public final QNScaleDevice device;
        /**
         * The real-time weight string, result, stored list or scale user, depending on the
         * callback; null for callbacks that carry none of these.
         */
        public final Object payload;

        Event(String name, int code, QNScaleDevice device, Object payload) {
            this.name = name;
            this.code = code;
            this.device = device;
            this.payload = payload;
        }
    }

    /**
     * Guarded by this; touched only inside the synchronized record and await.
     */
    private final List<Event> events = new ArrayList<>();

    /**
     * Builds a QNPlugin with the Robolectric application as Context and the four model ids wsp01,
     * normal01, va01 and broadcast01, all sharing one packed settings string.
     */
    public static QNPlugin initialisedPlugin() {
        String settings = YLPacker.pack("{\"method\":4,\"body_index_flag\":0,\"added_index_flag\":0}");
        QNPlugin plugin = new QNPlugin();
        plugin.init(RuntimeEnvironment.getApplication(), "test-app", "", Arrays.asList(
                new QNAuthDevice("W1", "wsp01", settings), new QNAuthDevice("N1", "normal01", settings),
                new QNAuthDevice("V1", "va01", settings), new QNAuthDevice("B1", "broadcast01", settings)));
        return plugin;
    }

    /** Hands the plugin an initialised QNPlugin and registers a new recorder as every listener. */
    public static ScaleEvents start() {
        // A new plugin each time. The listener registrations after it replace those of any earlier
        // test's recorder, so old recorders receive nothing further.
        QNScalePlugin.setScalePlugin(initialisedPlugin());
        ScaleEvents events = new ScaleEvents();
        QNScalePlugin.setDeviceListener(events);
        QNScalePlugin.setStatusListener(events);
        QNScalePlugin.setDataListener(events);
        QNScaleWiFiMp.setWiFiStatusListener(events);
        QNUserScaleMp.setUserScaleEventListener(events);
        return events;
    }

    /** Waits for the next event of that name and takes it out of the record. */
    public synchronized Event await(String name) throws InterruptedException {
        // The deadline is fixed on entry, so wake-ups for other names don't extend the five
        // seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            for (Event event : events) {
                if (event.name.equals(name)) {
                    // The return follows the removal at once, so iteration never continues over
                    // the changed list.
                    events.remove(event);
                    return event;
                }
            }
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                // fail throws an AssertionError, which ends the loop.
                fail("no " + name + " within 5 s");
            }
            // wait releases the monitor so that record can add an event, and returns on notifyAll
            // or when the remaining time runs out.
            wait(left);
        }
    }

    private synchronized void record(String name, int code, QNScaleDevice device, Object payload) {
        events.add(new Event(name, code, device, payload));
        // Wakes every waiting await; each rescans, and only one whose name now matches returns.
        notifyAll();
    }

    @Override
    public void onDiscoverScaleDevice(QNScaleDevice device) {
        record("discover", 0, device, null);
    }

    @Override
    public void onSetUnitResult(int errorCode, QNScaleDevice device) {
        // Codes come straight from the callback; callbacks without a code record 0.
        record("unit", errorCode, device, null);
    }

    @Override
    public void onConnectedSuccess(QNScaleDevice device) {
        record("connected", 0, device, null);
    }

    @Override
    public void onConnectFail(int errorCode, QNScaleDevice device) {
        record("connectFail", errorCode, device, null);
    }

    @Override
    public void onReadyInteractResult(QNScaleDevice device) {
        record("ready", 0, device, null);
    }

    @Override
    public void onDisconnected(QNScaleDevice device) {
        record("disconnected", 0, device, null);
    }

    @Override
    public void onRealTimeWeight(String realTimeWeight, QNScaleDevice device) {
        // The real-time weight string is the payload, such as 65.5.
        record("weight", 0, device, realTimeWeight);
    }

    @Override
    public void onReceiveMeasureResult(QNScaleData data, QNScaleDevice device) {
        record("result", 0, device, data);
    }

    @Override
    public void onReceiveStoredData(List<QNScaleStoredData> scaleDataList, QNScaleDevice device) {
        record("stored", 0, device, scaleDataList);
    }

    @Override
    public void onGetLastDataHmac(QNScaleUser user, QNScaleDevice device) {
        record("lastHmac", 0, device, user);
    }

    @Override
    public void onStartWiFiConnect(QNScaleDevice device) {
        record("wifiStart", 0, device, null);
    }

    @Override
    public void onConnectWiFiStatus(int wifiResultCode, QNScaleDevice device) {
        record("wifi", wifiResultCode, device, null);
    }

    @Override
    public void onRegisterUserResult(int errorCode, QNScaleUser user, QNScaleDevice device) {
        // The scale user passed back is the payload, so a test can check it is the very object it
        // sent.
        record("register", errorCode, device, user);
    }

    @Override
    public void onSyncUserInfoResult(int errorCode, QNScaleUser user, QNScaleDevice device) {
        record("sync", errorCode, device, user);
    }

    @Override
    public void onDeleteUsersResult(int errorCode, QNScaleDevice device) {
        record("delete", errorCode, device, null);
    }
}
