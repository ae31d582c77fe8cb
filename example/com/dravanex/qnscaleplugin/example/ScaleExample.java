/*
 * Runs an app's full session against four scales, one per protocol. It initialises a QNPlugin for
 * the four model ids, hands it to QNScalePlugin and registers listeners. It then drives discovery,
 * connection, unit change, weighing, stored records, WiFi, on-scale users and disconnection. Each
 * job goes through step, which arms a fresh CountDownLatch for the number of callbacks the job
 * should cause, runs the calls and waits up to five seconds. Every listener callback goes through
 * answer, which prints and counts that latch down; the discovery, result and stored callbacks also
 * fill devices, results and stored, which main reads after the step returns. Steps must run in
 * this order, since later ones use the devices that earlier steps discovered, connected and
 * registered.
 */
package com.dravanex.qnscaleplugin.example;

import com.dravanex.blecenter.model.BleScaleData;
import com.dravanex.broadcastscale.BroadcastScaleManager;
import com.dravanex.broadcastscale.model.BroadcastScaleData;
import com.dravanex.broadcastscale.model.BroadcastScaleDevice;
import com.dravanex.normalscale.NormalScaleManager;
import com.dravanex.normalscale.model.NormalScaleData;
import com.dravanex.normalscale.model.NormalScaleDevice;
import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.model.QNAuthDevice;
import com.dravanex.qnplugin.model.QNGender;
import com.dravanex.qnplugin.model.QNWeightUnit;
import com.dravanex.qnscaleplugin.QNScalePlugin;
import com.dravanex.qnscaleplugin.QNScaleWiFiMp;
import com.dravanex.qnscaleplugin.QNUserScaleMp;
import com.dravanex.qnscaleplugin.listener.QNScaleDataListener;
import com.dravanex.qnscaleplugin.listener.QNScaleDeviceListener;
import com.dravanex.qnscaleplugin.listener.QNScaleStatusListener;
import com.dravanex.qnscaleplugin.listener.QNScaleUserEventListener;
import com.dravanex.qnscaleplugin.listener.QNScaleWiFiListener;
import com.dravanex.qnscaleplugin.model.QNScaleData;
import com.dravanex.qnscaleplugin.model.QNScaleDevice;
import com.dravanex.qnscaleplugin.model.QNScaleOperate;
import com.dravanex.qnscaleplugin.model.QNScaleStoredData;
import com.dravanex.qnscaleplugin.model.QNScaleUser;
import com.dravanex.qnscaleplugin.model.QNUser;
import com.dravanex.qnscaleplugin.model.QNWiFiInfo;
import com.dravanex.vascale.VaScaleManager;
import com.dravanex.vascale.model.VaScaleData;
import com.dravanex.vascale.model.VaScaleDevice;
import com.dravanex.wspscale.WspScaleManager;
import com.dravanex.wspscale.model.WspScaleData;
import com.dravanex.wspscale.model.WspScaleDevice;
import com.yl.pack.YLPacker;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's part, and no more: it initialises a QNPlugin, hands it to the scale plugin, listens, and runs every job
 * on one scale of each protocol, played by the stand-ins in stubs/. The stand-ins never touch the Context, so the
 * example hands the plugin none.
 *
 * <p>Arguments, all optional: weight (kg), a second weight (kg), age, height (cm), gender (MALE or FEMALE), SSID.
 */
public final class ScaleExample {

    /**
     * Discovered devices keyed by MAC, written from the discovery callback and read by main once
     * the discover step is over; a concurrent map because both sides touch it.
     */
    private static final Map<String, QNScaleDevice> devices = new ConcurrentHashMap<>();
    /**
     * The latest measure result per MAC; a new result for the same scale replaces the old one, so
     * main reads an entry right after the step that produced it.
     */
    private static final Map<String, QNScaleData> results = new ConcurrentHashMap<>();
    /**
     * Every stored record from every batch, in arrival order; an empty batch adds nothing.
     */
    private static final List<QNScaleStoredData> stored = new CopyOnWriteArrayList<>();
    /**
     * The latch of the step in progress. It is null until the first step, so answer must not run
     * before then. Each step replaces it, so a callback arriving late counts toward whichever step
     * is waiting at that time.
     */
    private static CountDownLatch answers;

    private ScaleExample() {
    }

    /** Runs the calls, then waits until the scales have given that many answers. */
    private static void step(String title, int expected, Runnable calls) throws InterruptedException {
        System.out.println("\n== " + title);
        // The latch exists before the calls run, so callbacks that arrive while calls is still
        // running are counted too.
        answers = new CountDownLatch(expected);
        calls.run();
        // On timeout the exception names how many answers are still missing; callbacks beyond the
        // expected count leave a zero latch at zero and are only printed.
        if (!answers.await(5, TimeUnit.SECONDS)) {
            throw new IllegalStateException(title + ": " + answers.getCount() + " answers missing");
        }
    }

    private static void answer(String line) {
        System.out.println("  <- " + line);
        answers.countDown();
    }

    private static String mac(QNScaleDevice device) {
        // A null device prints a placeholder rather than throwing.
        return device == null ? "(device no longer held)" : device.getMac();
    }

    private static String figures(QNScaleData data) {
        // One-line summary of a result; the user id prints as null when the data carries no user,
        // as with a weighing before setMeasureUser.
        return "complete=" + data.isDataComplete() + " weight=" + data.getWeight() + " time=" + data.getTimeStamp()
                + " BMI=" + data.getBmi() + " bodyFat=" + data.getBodyFatRate() + " BMR=" + data.getBMR()
                + " water=" + data.getBodyWaterRate() + " standWeight=" + data.getStandWeight()
                + " user=" + (data.getUser() == null ? null : data.getUser().getUserid());
    }

    private static QNScaleOperate operate(QNWeightUnit unit) {
        // An operate with only its unit set, used both for connectDevice and for setDeviceUnit.
        QNScaleOperate operate = new QNScaleOperate();
        operate.setUnit(unit);
        return operate;
    }

    public static void main(String[] args) throws InterruptedException {
        // Positional arguments, each falling back to its default when absent; a malformed number
        // throws NumberFormatException before anything else runs.
        double weight = args.length > 0 ? Double.parseDouble(args[0]) : 72.5;
        // Defaults to four kilos above the first weight, e.g. 76.5 for the default 72.5, so the
        // second weighing differs from the first.
        double secondWeight = args.length > 1 ? Double.parseDouble(args[1]) : weight + 4;
        int age = args.length > 2 ? Integer.parseInt(args[2]) : 34;
        int height = args.length > 3 ? Integer.parseInt(args[3]) : 178;
        // toUpperCase lets female or Male match the enum; any other word makes valueOf throw
        // IllegalArgumentException.
        QNGender gender = args.length > 4 ? QNGender.valueOf(args[4].toUpperCase()) : QNGender.MALE;
        String ssid = args.length > 5 ? args[5] : "home-wifi";

        // Users, with the profile from the command line.
        QNUser user = QNUser.build("example-user", gender, age, height, false);
        // The two scale users share the profile and differ only in key, 2024 for wsp and 2025 for
        // va. Index 0 here is replaced by the slot the scale assigns at registration.
        QNScaleUser wspUser = QNScaleUser.build("example-user", gender, age, height, false, 0, 2024, false);
        QNScaleUser vaUser = QNScaleUser.build("example-user", gender, age, height, false, 0, 2025, false);
        System.out.println("user: " + user);

        // The app initialises its plugin with the models it is authorised for.
        String settings = YLPacker.pack("{\"method\":4,\"body_index_flag\":0,\"added_index_flag\":0}");
        QNPlugin plugin = new QNPlugin();
        plugin.init(null, "example-app", "", Arrays.asList(new QNAuthDevice("Wsp W1", "wsp01", settings),
                new QNAuthDevice("Normal N1", "normal01", settings), new QNAuthDevice("Va V1", "va01", settings),
                new QNAuthDevice("Broadcast B1", "broadcast01", settings)));
        // An uninitialised QNPlugin is refused with the not-initialised code, as the
        // setScalePlugin test checks; the second call installs the initialised one.
        System.out.println("setScalePlugin(uninitialised plugin) = " + QNScalePlugin.setScalePlugin(new QNPlugin()));
        System.out.println("setScalePlugin(plugin) = " + QNScalePlugin.setScalePlugin(plugin));
        // Listeners are registered before the first step, since every step waits on callbacks that
        // they deliver.
        setListeners();

        // The scales, played through the stand-ins.
        WspScaleManager wspScales = WspScaleManager.getInstance(null);
        NormalScaleManager normalScales = NormalScaleManager.getInstance(null);
        VaScaleManager vaScales = VaScaleManager.getInstance(null);
        BroadcastScaleManager broadcastScales = BroadcastScaleManager.getInstance(null);
        // The MACs are the keys of devices and results; the last argument is the model id the
        // plugin was authorised for.
        WspScaleDevice wsp = new WspScaleDevice("A0:00:00:00:00:01", -52, "Wsp scale", "wsp01");
        NormalScaleDevice normal = new NormalScaleDevice("A0:00:00:00:00:02", -61, "Normal scale", "normal01");
        VaScaleDevice va = new VaScaleDevice("A0:00:00:00:00:03", -58, "Va scale", "va01");
        BroadcastScaleDevice broadcast = new BroadcastScaleDevice("A0:00:00:00:00:04", -70, "Broadcast scale", "broadcast01");
        // Double-scale mode on the broadcast scale; the unit step below counts an answer from it
        // as well.
        broadcast.setDoubleScale(true);

        // One discovery answer per scale.
        step("discover", 4, () -> {
            wspScales.deviceAppear(wsp);
            normalScales.deviceAppear(normal);
            vaScales.deviceAppear(va);
            broadcastScales.deviceAppear(broadcast);
        });
        // Later calls take the plugin's own device objects, looked up by MAC, not the manager's
        // devices.
        QNScaleDevice qnWsp = devices.get(wsp.getMac());
        QNScaleDevice qnNormal = devices.get(normal.getMac());
        QNScaleDevice qnVa = devices.get(va.getMac());
        QNScaleDevice qnBroadcast = devices.get(broadcast.getMac());
        // The order of this list is the order of the connect, unit, measure-user and disconnect
        // loops.
        List<QNScaleDevice> all = Arrays.asList(qnWsp, qnNormal, qnVa, qnBroadcast);

        // The null operate is refused by its return code alone, so the eight answers are a
        // connected and a ready-to-interact callback for each of the four scales.
        step("connect (a null operate is refused)", 8, () -> {
            System.out.println("connectDevice(wsp, null) = " + QNScalePlugin.connectDevice(qnWsp, null));
            for (QNScaleDevice device : all) {
                System.out.println("connectDevice(" + device.getMac() + ") = "
                        + QNScalePlugin.connectDevice(device, operate(QNWeightUnit.UNIT_KG)));
            }
        });
        // Read after connection, by which point the wsp scale's screen has been turned on.
        System.out.println("wsp screen on: " + wspScales.isWeightShow(wsp.getMac()));

        // Four answers, one unit result per scale, the double-scale broadcast one included.
        step("set the unit to lb", 4, () -> {
            for (QNScaleDevice device : all) {
                System.out.println("setDeviceUnit(" + device.getMac() + ") = "
                        + QNScalePlugin.setDeviceUnit(device, operate(QNWeightUnit.UNIT_LB)));
            }
        });
        // Reads back the unit the va scale now holds after the change to lb.
        System.out.println("va scale shows " + vaScales.getScaleUnit(va.getMac()));

        // Two answers: the real-time weight and the measure result, which carries no user and is
        // therefore incomplete.
        step("weighing on the broadcast scale before a measure user is set", 2, () -> {
            broadcastScales.realTimeData(reading(new BroadcastScaleData(), weight, 1), broadcast);
            broadcastScales.measureEndData(reading(new BroadcastScaleData(), weight, 1), broadcast);
        });
        // Read right after its step, before any later result for the same MAC can replace it;
        // makeDataComplete then fills it in with the command-line user.
        QNScaleData incomplete = results.get(broadcast.getMac());
        System.out.println("makeDataComplete(user): " + figures(incomplete.makeDataComplete(user)));

        // setMeasureUser only returns a code and fires no callback here, so this part needs no
        // step.
        System.out.println("\n== measure user");
        for (QNScaleDevice device : all) {
            System.out.println("setMeasureUser(" + device.getMac() + ") = " + QNScalePlugin.setMeasureUser(device, user));
        }

        // A wsp or va scale reports indices it computes itself, and those win over the algorithm's; these report BMI.
        double bmi = Math.round(weight / Math.pow(height / 100.0, 2) * 10) / 10.0;
        // The step waits for eight answers from these eight feed calls; the wsp data object passes
        // through all four of its stages.
        step("weighing with the measure user on wsp, normal and va", 8, () -> {
            WspScaleData wspData = reading(new WspScaleData(), weight, 2);
            wspData.setBmi(bmi);
            VaScaleData vaData = reading(new VaScaleData(), weight, 4);
            vaData.setBmi(bmi);
            wspScales.realTimeData(wspData, wsp);
            wspScales.measuringFatData(wspData, wsp);
            wspScales.measuringHeartData(wspData, wsp);
            wspScales.measureEndData(wspData, wsp);
            normalScales.realTimeData(reading(new NormalScaleData(), weight, 3), normal);
            normalScales.measureFatEndData(reading(new NormalScaleData(), weight, 3), normal);
            vaScales.realTimeData(vaData, va);
            vaScales.measureEndData(vaData, va);
        });
        // Kept before the next step, which replaces the normal scale's entry in results.
        QNScaleData last = results.get(normal.getMac());

        // One answer, the new measure result; minute 5 gives it a timestamp of its own.
        step("a second weighing of " + secondWeight + " kg, then a fat threshold of 1 %", 1,
                () -> normalScales.measureFatEndData(reading(new NormalScaleData(), secondWeight, 5), normal));
        QNScaleData second = results.get(normal.getMac());
        // Prints the second result's body fat before and after controlFatThreshold, next to the
        // previous result's. The call receives a threshold of 1.0, the previous result's hmac and
        // null.
        System.out.println("controlFatThreshold(1.0, last hmac): body fat " + second.getBodyFatRate() + " -> "
                + second.controlFatThreshold(1.0, last.getHmac(), null).getBodyFatRate()
                + " (last " + last.getBodyFatRate() + ")");

        // Two answers: one stored-data callback for the wsp batch of two and one for the empty va
        // batch, which still reports.
        step("stored records, and an empty batch", 2, () -> {
            wspScales.storageData(Arrays.asList(reading(new WspScaleData(), weight, 6),
                    reading(new WspScaleData(), secondWeight, 7)), wsp);
            vaScales.storageData(Collections.emptyList(), va);
        });
        // The first wsp record, since the empty va batch added nothing to stored.
        QNScaleStoredData record = stored.get(0);
        // Prints what setUser returns for null and then for the user, followed by the record's
        // scale data once the user is set.
        System.out.println("stored setUser(null) = " + record.setUser(null) + ", setUser(user) = "
                + record.setUser(user) + ": " + figures(record.getScaleData()));

        // Two answers, the WiFi start and WiFi status callbacks for the wsp scale; the broadcast
        // scale's refusal shows only as a return code.
        step("WiFi " + ssid + " on the wsp scale (the broadcast scale is refused)", 2, () -> {
            QNWiFiInfo wifi = new QNWiFiInfo();
            wifi.setSsid(ssid);
            wifi.setPwd("example-password");
            System.out.println("startConnectWiFi(broadcast) = " + QNScaleWiFiMp.startConnectWiFi(qnBroadcast, wifi));
            System.out.println("startConnectWiFi(wsp) = " + QNScaleWiFiMp.startConnectWiFi(qnWsp, wifi));
        });

        // One registration result per scale; registering gives each user the slot index that the
        // delete step uses.
        step("register users on the wsp and va scales", 2, () -> {
            QNUserScaleMp.setMeasureUserToUserDevice(qnWsp, wspUser);
            QNUserScaleMp.setMeasureUserToUserDevice(qnVa, vaUser);
        });
        // The same users again: an already registered user now gets a sync result instead of a
        // registration result.
        step("the same users visit", 2, () -> {
            QNUserScaleMp.setMeasureUserToUserDevice(qnWsp, wspUser);
            QNUserScaleMp.setMeasureUserToUserDevice(qnVa, vaUser);
        });
        // Deletes the slot index assigned at registration, giving one delete result per scale.
        step("delete them", 2, () -> {
            System.out.println("deleteUserList(wsp) = "
                    + QNUserScaleMp.deleteUserList(qnWsp, Collections.singletonList(wspUser.getIndex())));
            System.out.println("deleteUserList(va) = "
                    + QNUserScaleMp.deleteUserList(qnVa, Collections.singletonList(vaUser.getIndex())));
        });

        // One disconnection answer per scale; disconnecting also drops the plugin's cached device
        // and user for that MAC.
        step("disconnect", 4, () -> all.forEach(QNScalePlugin::cancelConnectDevice));
        System.out.println("\ndone");
    }

    /**
     * Fills the fields that every protocol's data shares. The time is a fixed base in seconds plus
     * minute times 60, so minute 2 gives 1765000120 and each reading gets its own timestamp.
     */
    private static <T extends BleScaleData> T reading(T data, double weight, long minute) {
        data.setWeight(weight);
        data.setMeasureTime(1765000000L + minute * 60);
        data.setResistance50(480);
        data.setResistance500(430);
        return data;
    }

    private static void setListeners() {
        QNScalePlugin.setDeviceListener(new QNScaleDeviceListener() {
            @Override
            public void onDiscoverScaleDevice(QNScaleDevice device) {
                // The device is stored before answer counts down, so main finds it as soon as the
                // step returns.
                devices.put(device.getMac(), device);
                answer("onDiscoverScaleDevice " + device.getMac() + " " + device.getModelId() + " " + device.getBleName()
                        + " WiFi=" + device.getSupportWiFi() + " scaleUser=" + device.getSupportScaleUser()
                        + " userFull=" + device.getScaleUserFull());
            }

            @Override
            public void onSetUnitResult(int errorCode, QNScaleDevice device) {
                answer("onSetUnitResult " + errorCode + " " + mac(device));
            }
        });
        QNScalePlugin.setStatusListener(new QNScaleStatusListener() {
            @Override
            public void onConnectedSuccess(QNScaleDevice device) {
                answer("onConnectedSuccess " + mac(device));
            }

            @Override
            public void onConnectFail(int errorCode, QNScaleDevice device) {
                answer("onConnectFail " + errorCode + " " + mac(device));
            }

            @Override
            public void onReadyInteractResult(QNScaleDevice device) {
                answer("onReadyInteractResult " + mac(device));
            }

            @Override
            public void onDisconnected(QNScaleDevice device) {
                answer("onDisconnected " + mac(device));
            }
        });
        QNScalePlugin.setDataListener(new QNScaleDataListener() {
            @Override
            public void onRealTimeWeight(String realTimeWeight, QNScaleDevice device) {
                answer("onRealTimeWeight " + realTimeWeight + " " + mac(device));
            }

            @Override
            public void onReceiveMeasureResult(QNScaleData data, QNScaleDevice device) {
                // Stored before counting down, so the step's caller can read this result; a later
                // result for the same MAC replaces it.
                results.put(device.getMac(), data);
                answer("onReceiveMeasureResult " + mac(device) + " " + figures(data));
            }

            @Override
            public void onReceiveStoredData(List<QNScaleStoredData> scaleDataList, QNScaleDevice device) {
                // Added before counting down; an empty list still answers, so the empty-batch step
                // completes.
                stored.addAll(scaleDataList);
                StringBuilder records = new StringBuilder();
                for (QNScaleStoredData data : scaleDataList) {
                    records.append(" [weight=").append(data.getWeight()).append(" time=").append(data.getTimeStamp())
                            .append(" complete=").append(data.isDataComplete()).append(']');
                }
                answer("onReceiveStoredData " + mac(device) + " " + scaleDataList.size() + " records" + records);
            }

            @Override
            public void onGetLastDataHmac(QNScaleUser user, QNScaleDevice device) {
                answer("onGetLastDataHmac " + mac(device));
            }
        });
        QNScaleWiFiMp.setWiFiStatusListener(new QNScaleWiFiListener() {
            @Override
            public void onStartWiFiConnect(QNScaleDevice device) {
                answer("onStartWiFiConnect " + mac(device));
            }

            @Override
            public void onConnectWiFiStatus(int wifiResultCode, QNScaleDevice device) {
                answer("onConnectWiFiStatus " + wifiResultCode + " " + mac(device));
            }
        });
        QNUserScaleMp.setUserScaleEventListener(new QNScaleUserEventListener() {
            @Override
            public void onRegisterUserResult(int errorCode, QNScaleUser user, QNScaleDevice device) {
                answer("onRegisterUserResult " + errorCode + " " + user + " " + mac(device));
            }

            @Override
            public void onSyncUserInfoResult(int errorCode, QNScaleUser user, QNScaleDevice device) {
                answer("onSyncUserInfoResult " + errorCode + " " + user + " " + mac(device));
            }

            @Override
            public void onDeleteUsersResult(int errorCode, QNScaleDevice device) {
                // Reports whether the scale's user slots are full after the deletion, or ? when no
                // device comes with the result.
                answer("onDeleteUsersResult " + errorCode + " " + mac(device) + ", scale users now "
                        + (device == null ? "?" : device.getScaleUserFull() ? "full" : "not full"));
            }
        });
    }
}
