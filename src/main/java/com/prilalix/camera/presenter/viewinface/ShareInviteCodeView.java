/*
 * Declares a success callback receiving an InviteCodeBean and a String failure callback.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.InviteCodeBean;

public interface ShareInviteCodeView {
    void onGetShareInviteCodeSuc(InviteCodeBean inviteCodeBean);

    void onGetShareInviteCodeFailed(String error);
}
