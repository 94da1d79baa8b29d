/*
 * Callbacks of a password-recovery request: the BaseBean answer or a failure message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;

public interface FindPwdView {
    void onFindPwdSuc(BaseBean regBean);

    void onFindPwdFailed(String msg);
}
