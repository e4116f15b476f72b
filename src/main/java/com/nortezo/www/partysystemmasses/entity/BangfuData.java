/*
 * One help-group member: id, real name, phone and avatar, all kept as strings.
 */
package com.nortezo.www.partysystemmasses.entity;

/**
 * 帮扶小组成员
 */
public class BangfuData {

    /**
     * Kept as a string, so compare ids with equals rather than ==.
     */
    private String uid;
    private String truename;
    private String phone;
    private String head_img;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
