/*
 * Extends the base user with a scale slot index, a key and a visitor flag, and turns the user into
 * a Va or Wsp library user. build checks age and height the same way as the base builder, then
 * sets the slot fields. Both converters take the algorithm code from the auth device's hmac for
 * the scale's model. They mark the user for registration when the index lies outside 1 to 8. The
 * Parcel data is the base fields followed by the index, the key and the visitor flag.
 */
package com.dravanex.qnscaleplugin;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravanex.blecenter.constant.Gender;
import com.dravanex.blecenter.exception.LibCommonResponse;
import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.inter.QNResultCallback;
import com.dravanex.qnplugin.model.QNGender;
import com.dravanex.vascale.constant.VaAlgorithm;
import com.dravanex.vascale.model.VaScaleUser;
import com.dravanex.wspscale.constant.WspAlgorithm;
import com.dravanex.wspscale.model.WspScaleUser;
import com.yl.pack.YLPacker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：用户对象
 */
public final class QNScaleUser extends QNUser {
    
    /**
     * Slot number on the scale. The converters treat 1 to 8 as already registered and request
     * registration for any other value.
     */
    private int index;
    private int key;
    private boolean visitorMode;
    
    private QNScaleUser() {
    }
    
    /**
     * Returns null if age is outside 3 to 80 or height outside 40 to 240, and first reports
     * PARAMETER_INVALID to the callback when one is given. The bounds are inclusive, so age 80
     * passes and 81 fails. userId and gender are set before the checks, but the object is dropped
     * on failure.
     */
    public static QNScaleUser build(@Nullable final String userId, @NonNull final QNGender gender, final int age, final int height, final boolean sportMode, final int index, final int key, final boolean visitorMode, @Nullable final QNResultCallback callback) {
        final QNScaleUser qnScaleUser = new QNScaleUser();
        qnScaleUser.userId = userId;
        qnScaleUser.gender = gender;
        if (age < 3 || age > 80) {
            if (null != callback) callback.onResult(LibCommonResponse.PARAMETER_INVALID.getCode(), "age must in 3~80");
            return null;
        }
        qnScaleUser.age = age;
        if (height < 40 || height > 240) {
            if (null != callback) callback.onResult(LibCommonResponse.PARAMETER_INVALID.getCode(), "height must in 40~240 cm");
            return null;
        }
        qnScaleUser.height = height;
        qnScaleUser.sportMode = sportMode;
        qnScaleUser.setIndex(index);
        qnScaleUser.setKey(key);
        qnScaleUser.setVisitorMode(visitorMode);
        return qnScaleUser;
    }
    
    /**
     * Changes and returns the given instance. With null, a fresh user with default fields and the
     * given index, key and visitorMode is returned.
     */
    public static QNScaleUser update(QNScaleUser qnUser, final int index, final int key, final boolean visitorMode) {
        if(qnUser != null) {
            qnUser.setIndex(index);
            qnUser.setKey(key);
            qnUser.setVisitorMode(visitorMode);
            return qnUser;
        }

        // The new instance is non-null, so the recursive call takes the first branch and ends
        // after one step.
        return update(new QNScaleUser(), index, key, visitorMode);
    }
    
    VaScaleUser convertToLibVa(@NonNull final QNPlugin qnPlugin, @NonNull final QNScaleDevice device) {
        final Gender libGender = gender.convertToLib();
        // The algorithm code comes from applyMethod, which falls back to 4 when the hmac JSON
        // cannot be read.
        final VaAlgorithm algorithm = VaAlgorithm.createByInt(this.applyMethod(qnPlugin, device.getModelId()));
        // For example, index 0 or 9 gives true and index 3 gives false.
        final boolean needRegister = index < 1 || index > 8;
        return VaScaleUser.buildVaScaleUser(libGender, this.age, this.height, algorithm, this.index, this.key, this.sportMode, needRegister, this.visitorMode, 0);
    }
    
    WspScaleUser convertToLibWsp(@NonNull final QNPlugin qnPlugin, @NonNull final QNScaleDevice device) {
        final Gender libGender = gender.convertToLib();
        final WspAlgorithm algorithm = WspAlgorithm.createByInt(this.applyMethod(qnPlugin, device.getModelId()));
        final boolean needRegister = index < 1 || index > 8;
        // Uses the same algorithm and registration derivation as the Va path; only the library
        // builder and its extra arguments differ.
        return WspScaleUser.buildWspScaleUser(libGender, this.age, this.height, algorithm, this.index, this.key, this.sportMode, false, needRegister, visitorMode);
    }
    
    /**
     * Reads the integer "method" field from the JSON that YLPacker.unpack returns for the auth
     * device's hmac of this model. A JSONException, such as one from a missing key or malformed
     * JSON, leaves the default of 4.
     */
    private int applyMethod(final QNPlugin qnPlugin, final String modelId) {
        int applyMethod = 4;
        try {
            final String hmac = qnPlugin.getAuthDevice(modelId).getHmac();
            final String json = YLPacker.unpack(hmac);
            final JSONObject jsonObject = new JSONObject(json);
            applyMethod = jsonObject.getInt("method");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return applyMethod;
    }
    
    @Override
    public String toString() {
    return "{\"QNScaleUser\": {" +
            "\"index\":" + index +
            ", \"key\":" + key +
            ", \"visitorMode\":" + visitorMode +
            ", \"userId\": \"" + userId + '"' +
            ", \"gender\": \"" + gender + '"' +
            ", \"age\":" + age +
            ", \"height\":" + height +
            ", \"sportMode\":" + sportMode +
           "}}";
    }
    
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public boolean isVisitorMode() {
        return visitorMode;
    }

    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The user's fields first, then the scale slot, in the order both readers take them.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.index);
        dest.writeInt(this.key);
        // The boolean is written as one byte, 1 or 0, and readFromParcel maps any non-zero byte
        // back to true.
        dest.writeByte(this.visitorMode ? (byte) 1 : (byte) 0);
    }

    @Override
    public void readFromParcel(final Parcel source) {
        // Base fields are read first, matching the write order.
        super.readFromParcel(source);
        this.index = source.readInt();
        this.key = source.readInt();
        this.visitorMode = source.readByte() != 0;
    }

    /**
     * Reuses readFromParcel so this class keeps its read order in one place; the base no-arg
     * constructor runs first and leaves the fields for it to fill.
     */
    private QNScaleUser(final Parcel in) {
        readFromParcel(in);
    }

    /**
     * Rebuilds a QNScaleUser, slot fields included, through the private Parcel constructor.
     */
    public static final Creator<QNScaleUser> CREATOR = new Creator<QNScaleUser>() {
        @Override
        public QNScaleUser createFromParcel(final Parcel source) {
            return new QNScaleUser(source);
        }

        @Override
        public QNScaleUser[] newArray(final int size) {
            return new QNScaleUser[size];
        }
    };
}
