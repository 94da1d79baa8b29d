/*
 * Declares a success callback receiving a ShareUserListBean and a String failure callback.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.ShareUserListBean;

public interface ShareInviteUserListView {
    void onGetInviteUserListSuc(ShareUserListBean mShareUserListBean);

    void onGetInviteUserListFailed(String error);
}
