/*
 * Callbacks of a password reset: the BaseBean answer or a failure message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;

public interface ResetPswView {
    void onResetPswSuc(BaseBean bean);

    void onResetPswFailed(String msg);
}
