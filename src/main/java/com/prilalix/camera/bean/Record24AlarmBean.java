/*
 * Adds a list of Record24Bean entries to BaseBean's fields and declares its own serialVersionUID.
 */
package com.prilalix.camera.bean;

import java.util.List;

public class Record24AlarmBean extends BaseBean {

    private static final long serialVersionUID = -8197821675739648942L;
    private List<Record24Bean> list;

    public List<Record24Bean> getList() {
        return list;
    }

    public void setList(List<Record24Bean> list) {
        this.list = list;
    }
}
