/*
 * Declares a success callback receiving a CloudDeviceBean and a String failure callback.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.CloudDeviceBean;

public interface ShareDevicesListView {
    void onGetShareDevListSuc(CloudDeviceBean mUserDevListBean);
    
    void onGetShareDevListFailed(String error);
}
