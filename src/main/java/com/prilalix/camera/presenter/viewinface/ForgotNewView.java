/*
 * Callbacks of the forgot-password step: the BaseBean answer or an error message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;

/**
 * The whole answer goes to onSuccNew; the view reads its code.
 */
public interface ForgotNewView {
    void onSuccNew(BaseBean reult);

    void onErrorNew(String msg);
}
