// Stand-in for the vendor's base plugin library (not served by any registry): what the app initialises with its
// Context, its app id, the WiFi secret key and the scale models it is authorised for, then hands to the scale plugin.
package com.dravanex.qnplugin;

import android.content.Context;

import com.dravanex.qnplugin.model.QNAuthDevice;

import java.util.ArrayList;
import java.util.List;

public class QNPlugin {
    private Context context;
    private String appId;
    private String dockerSecretKey;
    private List<QNAuthDevice> authDevices = new ArrayList<>();
    private boolean init;

    /**
     * @param dockerSecretKey the WiFi secret key handed on to the scales; may be empty
     * @param authDevices     the scale models the app is authorised for
     */
    public void init(Context context, String appId, String dockerSecretKey, List<QNAuthDevice> authDevices) {
        this.context = context;
        this.appId = appId;
        this.dockerSecretKey = dockerSecretKey;
        this.authDevices = new ArrayList<>(authDevices);
        init = true;
    }

    public boolean isInit() {
        return init;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getDockerSecretKey() {
        return dockerSecretKey;
    }

    /**
     * The authorised model whose model id is the scale's internal model, or null.
     */
    public QNAuthDevice getAuthDevice(String modelId) {
        for (QNAuthDevice authDevice : authDevices) {
            if (authDevice.getModelId().equals(modelId)) {
                return authDevice;
            }
        }
        return null;
    }
}
