/*
 * Only a getter exists, so the user list stays null unless set by reflection.
 */
package com.prilalix.camera.bean;

import java.util.List;

/**
 * Answer of the users invited to a device.
 */
public class ShareUserListBean extends BaseBean {
    private List<SubUserBean> users;

    public List<SubUserBean> getUsers() {
        return users;
    }
}
