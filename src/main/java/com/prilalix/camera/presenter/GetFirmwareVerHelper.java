/*
 * Keeps a reference to the GetFirmwareVerView from construction until onDestory sets it to null;
 * it sends no request of its own.
 */
package com.prilalix.camera.presenter;

import com.prilalix.camera.presenter.viewinface.GetFirmwareVerView;

/**
 * Holds the view of the camera settings screen; the firmware version is read through SETMainHelper.
 */
public class GetFirmwareVerHelper extends BaseHelper {
    private GetFirmwareVerView mView;

    public GetFirmwareVerHelper(GetFirmwareVerView mView) {
        this.mView = mView;
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
