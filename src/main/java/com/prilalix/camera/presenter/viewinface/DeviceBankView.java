/*
 * Callbacks of a device-bank lookup: the DeviceBank, a failure message, or a separate
 * unbound-device signal that carries no data.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.face.DeviceBank;

public interface DeviceBankView {
    void onGetDeviceBankSuc(DeviceBank response);

    void onGetDeviceBankFailed(String msg);

    void onDeviceUnBind();
}
