/*
 * Declares two pairs of success and error callbacks; the success methods receive beans and the
 * error methods receive String messages.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.FirmVersionBean;

public interface SETMainView {
    void onReqSetNameSuccess(BaseBean successBean);
    void onReqSetMameError(String error);
    void onSuccFirmVersion(FirmVersionBean mFirmVersionBean);
    void onErrorFirmVersion(String error);
}
