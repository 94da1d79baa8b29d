/*
 * Callbacks for the cloud device list: the parsed CloudDeviceBean or a message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.CloudDeviceBean;

public interface CloudDevicesView {
    void onSuccCloud(CloudDeviceBean deviceBean);

    void onErrorCloudDevices(String msg);
}
