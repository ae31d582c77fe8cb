package com.dravanex.qnscaleplugin.model;

import com.dravanex.qnplugin.constant.ResponseCode;

/**
 * Holds one stored record with timestamp, hmac and weight kept as strings. isDataComplete stays
 * false until it is set, or until setUser completes the record.
 */
public class QNScaleStoredData {
    private boolean isDataComplete;
    private String timeStamp;
    private String hmac;
    private String weight;
    private QNScaleData scaleData;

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

    /**
     * Completes this record for the user through makeDataComplete; getScaleData then returns the
     * result. A null user is refused and leaves the record as it was.
     */
    public int setUser(QNUser user) {
        if (user == null) {
            return ResponseCode.ILLEGAL_DEVICE.getCode();
        }
        QNScaleData data = new QNScaleData();
        data.setHmac(hmac);
        data.setWeight(weight);
        data.setTimeStamp(timeStamp);
        scaleData = data.makeDataComplete(user);
        isDataComplete = scaleData.isDataComplete();
        return ResponseCode.SUCCESS.getCode();
    }

    public QNScaleData getScaleData() {
        return scaleData;
    }

}
