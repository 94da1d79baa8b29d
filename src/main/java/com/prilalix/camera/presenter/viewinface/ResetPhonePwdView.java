/*
 * Callbacks of a phone password reset: the SetBean answer or an error message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.SetBean;

public interface ResetPhonePwdView {
    void onSuccResetPhonepwdView(SetBean setBean);

    void onErrorResetPhonepwdView(String msg);
}
