/*
 * Result callbacks of an add-device request; failure carries just a message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;

/**
 * The whole answer goes to onSucc; the view reads its code.
 */
public interface AddDevView {
    void onSucc(BaseBean result);

    void onError(String msg);
}
