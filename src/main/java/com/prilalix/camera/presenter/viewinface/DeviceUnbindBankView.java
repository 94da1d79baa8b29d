/*
 * Callbacks of unbinding a bank: success carries no data, while failure and the unbound-device
 * case each carry a message.
 */
package com.prilalix.camera.presenter.viewinface;

public interface DeviceUnbindBankView {
    void onUnbindBankSuc();

    void onUnbindBankFailed(String msg);

    void onDeviceUnbindBank(String msg);
}
