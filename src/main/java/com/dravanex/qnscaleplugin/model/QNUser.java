/*
 * Holds a user profile of id, gender, age, height and sport mode. Outside code only reads it,
 * since the setters and the constructor are protected and only build creates instances publicly.
 * Subclasses such as QNScaleUser use those protected members to fill the same fields.
 */
package com.dravanex.qnscaleplugin.model;

import com.dravanex.qnplugin.model.QNGender;

public class QNUser {
    private String userId;
    private QNGender gender;
    private int age;
    private int height;
    private boolean sportMode;


    protected QNUser() {
    }

    /**
     * @param age         3-80
     * @param height      40-240
     * @param isSportsman 是否是运动员模式
     * @return QNUser 实体
     */
    public static QNUser build(String userid, QNGender gender, int age, int height, boolean isSportsman) {
        QNUser user = new QNUser();
        // An empty or null id is not stored, so getUserid then returns null.
        if (userid != null && userid.length() > 0) {
            user.userId = userid;
        }
        if (gender != null) {
            user.gender = gender;
        }
        // An age outside 3 to 80, for example 2, is ignored and age stays 0. Height likewise stays
        // 0 outside 40 to 240.
        if (age >= 3 && age <= 80) {
            user.age = age;
        }
        if (height >= 40 && height <= 240) {
            user.height = height;
        }
        user.sportMode = isSportsman;
        return user;
    }

    public String getUserid() {
        return userId;
    }

    /**
     * Being protected, these setters can be called only by subclasses and by code in this package,
     * and they skip the range checks that build applies.
     */
    protected void setUserid(String userid) {
        this.userId = userid;
    }

    public QNGender getGender() {
        return gender;
    }

    protected void setGender(QNGender gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    protected void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    protected void setHeight(int height) {
        this.height = height;
    }

    public boolean isSportMode() {
        return sportMode;
    }

    protected void setSportMode(boolean sportMode) {
        this.sportMode = sportMode;
    }

    @Override
    public String toString() {
        // userid and gender are wrapped in quotes, so an unset id prints as 'null'.
        return "QNUser{" +
                "userid='" + userId + '\'' +
                ", gender='" + gender + '\'' +
                ", age=" + age +
                ", height=" + height +
                ", sportMode=" + sportMode +
                '}';
    }
}
