/*
 * One help-log entry with its text and time; truename and head_img describe the member it belongs
 * to. Being Serializable lets instances travel in an Intent or Bundle.
 */
package com.nortezo.www.partysystemmasses.entity;

import java.io.Serializable;

/**
 * 帮扶日志：truename 和 head_img 是该成员的
 */
public class BandFuDairyData implements Serializable {

    private String id;
    private String content;
    /**
     * Kept as a plain string; no date parsing happens in this class.
     */
    private String add_time;
    private String truename;
    private String head_img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
