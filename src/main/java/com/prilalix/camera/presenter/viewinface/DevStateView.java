/*
 * Callbacks delivering a device's state answer or an error message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.DevInfoStateBean;

/**
 * The whole answer goes to onSuccState; the view reads its code and message.
 */
public interface DevStateView {
    void onSuccState(DevInfoStateBean devInfoStateBean);

    void onError(String msg);
}
