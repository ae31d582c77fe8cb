package com.dravanex.qnscaleplugin.model;

/**
 * Holds one stored record with timestamp, hmac and weight kept as strings. isDataComplete stays
 * false until it is set.
 */
public class QNScaleStoredData {
    private boolean isDataComplete;
    private String timeStamp;
    private String hmac;
    private String weight;


    public boolean isDataComplete() {
        return isDataComplete;
    }

    public void setDataComplete(boolean dataComplete) {
        isDataComplete = dataComplete;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getHmac() {
        return hmac;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int setUser(QNUser user) {
        return 0;
    }

    public QNScaleData getScaleData() {
        return null;
    }

}
