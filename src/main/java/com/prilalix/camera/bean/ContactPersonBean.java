/*
 * Holds one quick call contact (id, contact name, phone number and description) as the contact
 * answers list it and as screens pass it around.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * One quick call contact.
 */
public class ContactPersonBean implements Serializable {
    private String id;
    private String linkman;
    private String phone;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
