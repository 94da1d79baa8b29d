/*
 * Declares a success callback taking an EmailPwdBean and a String error callback.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.EmailPwdBean;

public interface SetPwdByEmailView {
    void onSuccEmail(EmailPwdBean mEmailPwdBean);

    void onErrorEmail(String error);
}
