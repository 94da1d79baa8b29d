package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.PrePositionSaveBean;

/**
 * Declares a success callback receiving a PrePositionSaveBean and a String failure callback.
 */
public interface ShakingPrePositionSaveView {
    void onSavePositionSuc(PrePositionSaveBean mPositionSaveBean);

    void onSavePositionFailed(String error);
}
