/*
 * One help category: an id paired with the display name type_name, both strings.
 */
package com.nortezo.www.partysystemmasses.entity;

/**
 * 求助类型
 */
public class HelpTypeData {

    private String id;
    private String type_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
