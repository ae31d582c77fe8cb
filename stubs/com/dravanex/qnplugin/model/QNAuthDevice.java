// Stand-in for the vendor's base plugin library (not served by any registry): a scale model the app is authorised for.
// The hmac is the packed JSON of the model's algorithm settings (method, body_index_flag, added_index_flag).
package com.dravanex.qnplugin.model;

public class QNAuthDevice {
    private final String model;
    private final String modelId;
    private final String hmac;

    /**
     * @param model   the model's name
     * @param modelId the scale's internal model, as the scale reports it
     * @param hmac    the packed algorithm settings of the model
     */
    public QNAuthDevice(String model, String modelId, String hmac) {
        this.model = model;
        this.modelId = modelId;
        this.hmac = hmac;
    }

    public String getModel() {
        return model;
    }

    public String getModelId() {
        return modelId;
    }

    public String getHmac() {
        return hmac;
    }
}
