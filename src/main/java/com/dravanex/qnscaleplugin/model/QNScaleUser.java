/*
 * Extends the basic user profile with an index, a key and a visitor flag, and is created only
 * through build or update because the constructor is private. build filters the profile fields
 * with the same checks as QNUser.build, so a bad value is dropped silently instead of being
 * rejected. It then stores the index, key and visitor flag unchecked. update overwrites those
 * three values on a given user or on a new blank one.
 */
package com.dravanex.qnscaleplugin.model;

import com.dravanex.qnplugin.model.QNGender;

public class QNScaleUser extends QNUser {

    private int index;
    private int key;
    private boolean visitorMode;

    private QNScaleUser() {
    }

    /**
     * 构建用户实体
     *
     * @param age         3-80
     * @param height      40-240
     * @param isSportsman 是否是运动员模式
     * @return QNScaleUser 实体
     */
    public static QNScaleUser build(String userid, QNGender gender, int age, int height, boolean isSportsman, int index, int key, boolean visitorMode) {
        QNScaleUser user = new QNScaleUser();
        // A null or empty userid is skipped, which leaves userId null.
        if (userid != null && userid.length() > 0) {
            user.setUserid(userid);
        }
        if (gender != null) {
            user.setGender(gender);
        }
        // Values outside the documented ranges are dropped without an error, so build(…, 90, 300,
        // …) leaves both age and height at 0.
        if (age >= 3 && age <= 80) {
            user.setAge(age);
        }
        if (height >= 40 && height <= 240) {
            user.setHeight(height);
        }
        user.setSportMode(isSportsman);
        // Unlike age and height, index and key have no range check, so negative values are stored
        // as given.
        user.setIndex(index);
        user.setKey(key);
        user.setVisitorMode(visitorMode);
        return user;
    }

    /**
     * 更新用户实体
     *
     * @param user 用户实体, 如果传null将构建新的QNScaleUser
     * @return QNScaleUser 实体
     */
    public static QNScaleUser update(QNScaleUser user, int index, int key, boolean visitorMode) {
        // The passed user is changed in place and the same instance is returned, so every holder
        // of it sees the new values. In the null case the result has no profile fields set: userId
        // null, age 0, height 0.
        if (user != null) {
            user.setIndex(index);
            user.setKey(key);
            user.setVisitorMode(visitorMode);
            return user;
        }
        // For null, a new user takes the arguments.
        return update(new QNScaleUser(), index, key, visitorMode);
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
    public String toString() {
        // The text includes the key value, so it is printed wherever this string is logged.
        return "QNScaleUser{" +
                "userId=" + getUserid() +
                ", age=" + getAge() +
                ", gender=" + getGender() +
                ", height=" + getHeight() +
                ", index=" + index +
                ", key=" + key +
                ", visitorMode=" + visitorMode +
                '}';
    }
}
