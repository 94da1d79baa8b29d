/*
 * Callbacks of a face-info update: the BaseBean answer or a failure message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;

public interface FaceUpdataInfoView {
    void onUpdataInfoSuc(BaseBean response);

    void onUpdataInfoFailed(String msg);
}
