/*
 * Declares two callbacks, each of which receives two Strings and an int.
 */
package com.prilalix.camera.presenter.viewinface;

public interface UpdateFirmwareCallBackView {
    void OnTunnel(String what, String msg, int cid);

    void OnEtsTunnel(String what, String msg, int type);
}
