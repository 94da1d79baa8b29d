/*
 * Declares a success callback receiving a PrePositionGetBean and a String failure callback.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.PrePositionGetBean;

public interface ShakingPrePositionListView {
    void getPrePositionSuc(PrePositionGetBean mList);
    void getPrePositionFailed(String error);
}
