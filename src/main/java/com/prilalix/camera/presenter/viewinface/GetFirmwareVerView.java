/*
 * Callbacks delivering a FirmwareVerBean from a firmware-version request, or a failure message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.FirmwareVerBean;

public interface GetFirmwareVerView {
    void GetFirmwareVerSuc(FirmwareVerBean verBean);

    void GetFirmwareVerFailed(String msg);
}
