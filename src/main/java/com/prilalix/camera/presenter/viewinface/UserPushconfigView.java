/*
 * Declares success and failure callbacks for two operations; only the first success callback
 * carries a bean, a UserPushconfigBean.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.UserPushconfigBean;

public interface UserPushconfigView {
    void onGetPushConfigSuc(UserPushconfigBean mUserPushconfigBean);

    void onGetPushConfigFailed(String error);

    void onSetPushConfigSuc();

    void onSetPushConfigFailed(String error);
}
