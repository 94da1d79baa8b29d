/*
 * Declares success and failure callbacks; the failure callback takes an Object, not a String.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.PrePositionDelBean;

public interface ShakingPrePositionDelView {
    void delPrePositionSuc(PrePositionDelBean mPrePositionDelBean);

    void delPrePositionFailed(Object errorMsg);
}
