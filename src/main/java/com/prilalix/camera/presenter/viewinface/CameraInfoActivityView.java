/*
 * Callbacks for a device-info request; any parsing of the text is left to the view.
 */
package com.prilalix.camera.presenter.viewinface;

/**
 * Success hands on the raw answer text.
 */
public interface CameraInfoActivityView {
    void onReqGetDevInfoSuccess(String response);

    void onReqGetDevInfoError(String msg);
}
