/*
 * Callbacks of a paid-time query: the PayTimeBean answer or an error message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.PayTimeBean;

/**
 * The whole answer goes to onPayTimeSucc; the view reads its code and data.
 */
public interface PayView {
    void onPayTimeSucc(PayTimeBean result);

    void onError(String msg);
}
