/*
 * Base user profile holding an id, gender, age, height and sport flag. It is built through a
 * validating factory and passed between Android components as a Parcelable. build rejects an
 * out-of-range age or height by returning null and informing the callback. The Parcel writer, the
 * reader and the constructor share one field order, which the scale user subclass extends with its
 * own fields.
 */
package com.dravanex.qnscaleplugin;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravanex.blecenter.exception.LibCommonResponse;
import com.dravanex.qnplugin.inter.QNResultCallback;
import com.dravanex.qnplugin.model.QNGender;

/**
 * 描述：用户对象
 */
public class QNUser implements Parcelable {
    
    /**
     * These fields are protected so that the subclass's build can fill them directly.
     */
    protected String userId;
    protected QNGender gender;
    protected int age;
    protected int height;
    protected boolean sportMode;
    
    protected QNUser() {
    }
    
    /**
     * Age must be 3 to 80 and height 40 to 240, both inclusive. Failing either check returns null
     * and passes PARAMETER_INVALID with a message to the callback if one is given. Age is checked
     * first, so input that is wrong in both reports only the age.
     */
    public static QNUser build(@Nullable final String userId, @NonNull final QNGender gender, final int age, final int height, final boolean sportMode, @Nullable final QNResultCallback callback) {
        final QNUser qnUser = new QNUser();
        qnUser.userId = userId;
        qnUser.gender = gender;
        if (age < 3 || age > 80) {
            if (null != callback) callback.onResult(LibCommonResponse.PARAMETER_INVALID.getCode(), "age must in 3~80");
            return null;
        }
        qnUser.age = age;
        if (height < 40 || height > 240) {
            if (null != callback) callback.onResult(LibCommonResponse.PARAMETER_INVALID.getCode(), "height must in 40~240 cm");
            return null;
        }
        qnUser.height = height;
        qnUser.sportMode = sportMode;
        return qnUser;
    }
    
    @Override
    public String toString() {
        return "{\"QNUser\": {" +
               "\"userId\": \"" + userId + '"' +
               ", \"gender\": \"" + gender + '"' +
               ", \"age\":" + age +
               ", \"height\":" + height +
               ", \"sportMode\":" + sportMode +
               "}}";
    }
    
    public String getUserId() {
        return userId;
    }
    
    public QNGender getGender() {
        return gender;
    }
    
    public int getAge() {
        return age;
    }
    
    public int getHeight() {
        return height;
    }
    
    public boolean isSportMode() {
        return sportMode;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.userId);
        // Gender is written as its enum ordinal, with -1 for null, so the writer and reader must
        // share the same QNGender constant order.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeInt(this.age);
        dest.writeInt(this.height);
        dest.writeByte(this.sportMode ? (byte) 1 : (byte) 0);
    }
    
    /**
     * Uses the same reads as the Parcel constructor, and both must follow the order in
     * writeToParcel. The subclass calls this first and then reads its own fields.
     */
    public void readFromParcel(final Parcel source) {
        this.userId = source.readString();
        final int tmpGender = source.readInt();
        this.gender = tmpGender == -1 ? null : QNGender.values()[tmpGender];
        this.age = source.readInt();
        this.height = source.readInt();
        this.sportMode = source.readByte() != 0;
    }
    
    protected QNUser(final Parcel in) {
        this.userId = in.readString();
        final int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : QNGender.values()[tmpGender];
        this.age = in.readInt();
        this.height = in.readInt();
        this.sportMode = in.readByte() != 0;
    }
    
    public static final Creator<QNUser> CREATOR = new Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(final Parcel source) {
            return new QNUser(source);
        }
        
        @Override
        public QNUser[] newArray(final int size) {
            return new QNUser[size];
        }
    };
}
