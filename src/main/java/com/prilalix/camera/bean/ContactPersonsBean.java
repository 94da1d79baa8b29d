/*
 * Holds the quick call contacts under the key "list", null when the answer carries none.
 */
package com.prilalix.camera.bean;

import java.util.List;

/**
 * Answer of the quick call contacts.
 */
public class ContactPersonsBean extends BaseBean {
    private List<ContactPersonBean> list;

    public List<ContactPersonBean> getList() {
        return list;
    }

    public void setList(List<ContactPersonBean> list) {
        this.list = list;
    }
}
