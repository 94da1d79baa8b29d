/*
 * Adds a list of PrePositionBean entries to the fields inherited from BaseBean.
 */
package com.prilalix.camera.bean;

import java.util.List;

public class PrePositionGetBean extends BaseBean {
    private List<PrePositionBean> list;

    public List<PrePositionBean> getList() {
        return list;
    }

    public void setList(List<PrePositionBean> list) {
        this.list = list;
    }
}
