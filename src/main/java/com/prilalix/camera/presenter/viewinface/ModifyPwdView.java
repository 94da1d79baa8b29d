/*
 * Callbacks of a password change: the BaseBean answer or an error message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;

/**
 * The whole answer goes to OnSucc; the view reads its code.
 */
public interface ModifyPwdView {
    void OnSucc(BaseBean result);

    void OnError(String msg);
}
