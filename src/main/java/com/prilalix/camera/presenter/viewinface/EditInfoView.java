/*
 * Callbacks for a user-info edit: the UserInfoBean answer, or an error message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.UserInfoBean;

/**
 * The whole answer goes to onSucc; the view reads its code.
 */
public interface EditInfoView {
    void onSucc(UserInfoBean userInfoBean);

    void onError(String msg);
}
