/*
 * Declares a success callback taking a BaseBean and a String failure callback.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;

public interface ValidateView {
    void onValidateSuc(BaseBean mBaseBean);

    void onValidateFailed(String error);
}
