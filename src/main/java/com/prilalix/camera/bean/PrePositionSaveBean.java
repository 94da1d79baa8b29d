/*
 * Adds a single PrePositionBean, data, to the fields inherited from BaseBean.
 */
package com.prilalix.camera.bean;

public class PrePositionSaveBean extends BaseBean {
    private PrePositionBean data;

    public PrePositionBean getData() {
        return data;
    }

    public void setData(PrePositionBean data) {
        this.data = data;
    }
}
