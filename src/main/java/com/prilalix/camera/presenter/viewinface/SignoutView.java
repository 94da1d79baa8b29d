/*
 * Declares a success callback taking a BaseBean and a String error callback.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;

public interface SignoutView {
    void onSignSucc(BaseBean mBaseBean);
    void onSignError(String error);
}
