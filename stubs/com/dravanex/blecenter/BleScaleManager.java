// Stand-in for the vendor's Bluetooth core library (not served by any registry) and for the scales on the air. No
// Bluetooth stack or scale can be had here, so this class plays both: it answers what the plugin sends from the state
// it keeps, and it passes on the events of whoever plays the scale (an example, a test). Every answer and event runs
// later than the call, in order, on one radio thread, after a short radio delay.
package com.dravanex.blecenter;

import android.content.Context;

import com.dravanex.blecenter.constant.WeightUnitEnum;
import com.dravanex.blecenter.feature.TaskResponseCode;
import com.dravanex.blecenter.model.BleScaleDevice;
import com.dravanex.blecenter.model.Operation;
import com.dravanex.blecenter.model.ScaleUser;
import com.dravanex.blecenter.model.WifiInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * What the four scale managers share. D is the protocol's device, T its data, L its data listener and U its user.
 */
public abstract class BleScaleManager<D extends BleScaleDevice, T, L extends BleScaleManager.DataListener<T, D>, U extends ScaleUser> {

    public interface ScanListener<D> {
        void onDeviceAppear(D device);
    }

    public interface StatusListener<D> {
        void onConnected(D device);

        void onDisconnected(D device);

        void onConnectFail(D device);

        void onDeviceAllowInteract(TaskResponseCode code, D device);
    }

    public interface UnitListener<D> {
        void onSetUnitResult(TaskResponseCode code, D device);
    }

    public interface DataListener<T, D> {
        void onGetRealTimeData(T data, D device);

        void onGetStorageData(List<T> list, D device);
    }

    public interface UserListener<D, U> {
        void onRegisterUserSuccess(D device, U user);

        void onRegisterUserFail(D device, U user);

        void onVisitUserSuccess(D device, U user);

        void onVisitUserFail(D device, U user);

        void onDeleteUserSuccess(D device);

        void onDeleteUserFail(D device);
    }

    public interface WifiListener<D> {
        void onStartPairNet(D device);

        void onPairNetSuccess(D device);

        void onPairNetFail(D device);
    }

    private static final long RADIO_DELAY_MS = 30;
    private static final int USER_SLOTS = 8;
    private static final ScheduledExecutorService RADIO = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "ble-radio");
        thread.setDaemon(true);
        return thread;
    });

    protected ScanListener<D> scanListener;
    protected StatusListener<D> statusListener;
    protected UnitListener<D> unitListener;
    protected UserListener<D, U> userListener;
    protected WifiListener<D> wifiListener;
    protected L dataListener;

    private final Set<String> appeared = ConcurrentHashMap.newKeySet();
    private final Map<String, D> connected = new ConcurrentHashMap<>();
    private final Map<String, WeightUnitEnum> units = new ConcurrentHashMap<>();
    /**
     * Per MAC, the key held in each user slot 1 to 8; null marks a free slot.
     */
    private final Map<String, Integer[]> userKeys = new ConcurrentHashMap<>();

    /**
     * Each manager's init: the stand-in has no Bluetooth adapter to set up.
     */
    public static void init(Context context) {
    }

    protected static void send(Runnable answer) {
        RADIO.schedule(() -> {
            try {
                answer.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, RADIO_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private static <X> void tell(X listener, Consumer<X> call) {
        if (listener != null) {
            call.accept(listener);
        }
    }

    /**
     * The scale's side: it comes into range and is seen by the scan.
     */
    public void deviceAppear(D device) {
        send(() -> {
            appeared.add(device.getMac());
            tell(scanListener, l -> l.onDeviceAppear(device));
        });
    }

    /**
     * The scale's side: one event for the data listener (a weight, a phase, a result or stored records).
     */
    protected void event(Consumer<L> call) {
        send(() -> tell(dataListener, call));
    }

    public void realTimeData(T data, D device) {
        event(l -> l.onGetRealTimeData(data, device));
    }

    public void storageData(List<T> list, D device) {
        event(l -> l.onGetStorageData(list, device));
    }

    /**
     * The unit the scale shows, or null while it has not been set.
     */
    public WeightUnitEnum getScaleUnit(String mac) {
        return units.get(mac);
    }

    private boolean isConnected(D device) {
        return connected.containsKey(device.getMac());
    }

    public void connect(D device, Operation operation) {
        send(() -> {
            if (appeared.contains(device.getMac())) {
                connected.put(device.getMac(), device);
                if (operation.getWeightUnit() != null) {
                    units.put(device.getMac(), operation.getWeightUnit());
                }
                tell(statusListener, l -> l.onConnected(device));
                tell(statusListener, l -> l.onDeviceAllowInteract(TaskResponseCode.SUCCESS, device));
            } else {
                tell(statusListener, l -> l.onConnectFail(device));
            }
        });
    }

    public void disconnect(String mac) {
        send(() -> {
            D device = connected.remove(mac);
            if (device != null) {
                tell(statusListener, l -> l.onDisconnected(device));
            }
        });
    }

    protected void setUnit(WeightUnitEnum unit, D device) {
        send(() -> {
            boolean done = isConnected(device);
            if (done) {
                units.put(device.getMac(), unit);
            }
            tell(unitListener, l -> l.onSetUnitResult(done ? TaskResponseCode.SUCCESS : TaskResponseCode.SET_UNIT_FAIL, device));
        });
    }

    protected void pairNet(WifiInfo wifiInfo, D device) {
        send(() -> {
            tell(wifiListener, l -> l.onStartPairNet(device));
            String ssid = wifiInfo.getSsid();
            if (isConnected(device) && ssid != null && !ssid.isEmpty()) {
                tell(wifiListener, l -> l.onPairNetSuccess(device));
            } else {
                tell(wifiListener, l -> l.onPairNetFail(device));
            }
        });
    }

    /**
     * A user marked for registering takes the lowest free slot with its key; any other user visits its slot, which
     * succeeds only when the slot holds its key. False when the scale is not connected.
     */
    protected boolean registerOrVisit(U user, D device) {
        if (!isConnected(device)) {
            return false;
        }
        send(() -> {
            Integer[] keys = slots(device);
            if (user.isNeedRegister()) {
                int free = 1;
                while (free <= USER_SLOTS && keys[free] != null) {
                    free++;
                }
                if (free > USER_SLOTS) {
                    tell(userListener, l -> l.onRegisterUserFail(device, user));
                    return;
                }
                keys[free] = user.getKey();
                user.setIndex(free);
                countUsers(device, keys);
                tell(userListener, l -> l.onRegisterUserSuccess(device, user));
            } else if (user.getIndex() >= 1 && user.getIndex() <= USER_SLOTS
                    && Integer.valueOf(user.getKey()).equals(keys[user.getIndex()])) {
                tell(userListener, l -> l.onVisitUserSuccess(device, user));
            } else {
                tell(userListener, l -> l.onVisitUserFail(device, user));
            }
        });
        return true;
    }

    /**
     * Frees the given slots. False when the scale is not connected.
     */
    protected boolean deleteUsers(List<Integer> indexes, D device) {
        if (!isConnected(device)) {
            return false;
        }
        send(() -> {
            Integer[] keys = slots(device);
            for (Integer index : indexes) {
                if (index != null && index >= 1 && index <= USER_SLOTS) {
                    keys[index] = null;
                }
            }
            countUsers(device, keys);
            tell(userListener, l -> l.onDeleteUserSuccess(device));
        });
        return true;
    }

    private Integer[] slots(D device) {
        return userKeys.computeIfAbsent(device.getMac(), mac -> new Integer[USER_SLOTS + 1]);
    }

    private static void countUsers(BleScaleDevice device, Integer[] keys) {
        int count = 0;
        for (Integer key : keys) {
            if (key != null) {
                count++;
            }
        }
        device.setNowScaleUserCount(count);
    }
}
