/*
 * Fetches a device's details by sid with a GET request to the device-info path under
 * Constants.hostUrl and passes the result to a CameraInfoActivityView. The result is read as a
 * String, so the view gets the body without parsing. Unlike the other helpers, this class has no
 * teardown hook and never checks the view for null.
 */
package com.prilalix.camera.presenter;

import com.prilalix.camera.presenter.viewinface.CameraInfoActivityView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class CameraInfoHelper {

    CameraInfoActivityView cameraInfoActivityView;

    public CameraInfoHelper(CameraInfoActivityView cameraInfoActivityView) {
        this.cameraInfoActivityView = cameraInfoActivityView;
    }

    public void getCameraInfo(String sid){
        String urlPath = Constants.hostUrl + "/device/getDeviceInfo";
        OkHttpUtils
                .get()
                .url(urlPath)
                .addParams("sid",sid)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Calls the view directly. If the view is null when the error arrives,
                        // this throws.
                        cameraInfoActivityView.onReqGetDevInfoError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cameraInfoActivityView.onReqGetDevInfoSuccess(response);
                    }

                });
    }
}
