/*
 * Callbacks of a login request: the LoginBeanInfo answer or an error message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.LoginBeanInfo;

/**
 * The whole answer goes to onSucc; the view reads its code.
 */
public interface LoginView {
    void onSucc(LoginBeanInfo result);

    void onErrorLogin(String msg);
}
