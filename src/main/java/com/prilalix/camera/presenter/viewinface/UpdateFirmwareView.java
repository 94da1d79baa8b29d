/*
 * Declares success and failure callbacks, both of which receive only a String.
 */
package com.prilalix.camera.presenter.viewinface;

public interface UpdateFirmwareView {
    void onReqSuccess(String datavalue);

    void onReqFailed(String error);
}
