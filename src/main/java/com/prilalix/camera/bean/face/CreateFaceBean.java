package com.prilalix.camera.bean.face;

import com.prilalix.camera.bean.BaseBean;

/**
 * Answer of creating a face group.
 */
public class CreateFaceBean extends BaseBean {
    private String group_id;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
