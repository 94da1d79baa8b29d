/*
 * Declares success and error callbacks, both of which receive only a String.
 */
package com.prilalix.camera.presenter.viewinface;

public interface UpdateDevNameView {
    void onReqSetNameSuccess(String data);

    void onReqSetNameError(String data);
}
