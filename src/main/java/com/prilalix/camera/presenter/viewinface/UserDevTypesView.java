/*
 * Declares a success callback receiving a UserDevTypesBean and a String error callback.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.UserDevTypesBean;

public interface UserDevTypesView {
    void onSuccDevType(UserDevTypesBean mUserDevTypesBean);

    void onError(String error);
}
