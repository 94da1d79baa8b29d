/*
 * Declares a success callback receiving a BaseBean plus a second String, and a String error
 * callback.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;

public interface UnbindDevView {

    void onDelDevSucc(BaseBean mBaseBean, String devSn);

    void onDelDevError(String error);
}
