/*
 * Callbacks for reading a device's push configuration, which returns a DevpushConfigBean, and for
 * writing it, which returns no data; each has its own failure message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.DevpushConfigBean;

public interface DevPushconfigView {
    void onGetDevCfgV3Suc(DevpushConfigBean response);

    void onGetDevCfgFailed(String msg);

    void onSetDevCfgSuc();

    void onSetDevCfgFailed(String msg);
}
