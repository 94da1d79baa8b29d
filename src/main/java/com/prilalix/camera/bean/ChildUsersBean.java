/*
 * Holds the shared users of a device under the key "data", as SubUserBean entries.
 */
package com.prilalix.camera.bean;

import java.util.List;

/**
 * Answer of the users a device is shared with.
 */
public class ChildUsersBean extends BaseBean {
    private List<SubUserBean> data;

    public List<SubUserBean> getData() {
        return data;
    }

    public void setData(List<SubUserBean> data) {
        this.data = data;
    }
}
