/*
 * Declares a success callback taking a BaseBean and a String error callback.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;

public interface SetPwdView {

    void onSetPwdSucc(BaseBean mBaseBean);

    void onSetPwdError(String error);
}
