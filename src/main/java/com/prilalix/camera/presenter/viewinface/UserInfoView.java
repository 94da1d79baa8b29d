/*
 * Declares a success callback receiving a UserInfoBean and a String error callback.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.UserInfoBean;

public interface UserInfoView {
    void onSucc(UserInfoBean userInfoBean);

    void onInfoError(String error);
}
