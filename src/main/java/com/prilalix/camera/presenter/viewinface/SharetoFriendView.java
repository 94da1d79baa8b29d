/*
 * Declares a list success callback and a String error callback, plus a second pair whose failure
 * callback takes an int.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.SubUserBean;

import java.util.List;

public interface SharetoFriendView {
    void onError(String error);

    void onSucc(List<SubUserBean> list);

    void onDelUserErr(int what);

    void onDelUserSuc();
}
