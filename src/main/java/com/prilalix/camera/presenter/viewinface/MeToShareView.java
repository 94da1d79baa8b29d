/*
 * Callbacks delivering the MeToFriendBean of a sharing query, or an error message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.MeToFriendBean;

public interface MeToShareView {
    void onSuccMeToShare(MeToFriendBean result);

    void onError(String msg);
}
