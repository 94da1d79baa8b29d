/*
 * Callbacks that deliver a device's DevInfomationBean on success, or an error string on failure.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.DevInfomationBean;

/**
 * onError gets "3000" when the session had expired, so the view can ask again.
 */
public interface DevInfomationView {
    void onSuccInfo(DevInfomationBean devInfoBean);

    void onError(String msg);
}
