/*
 * Callbacks of face registration; a failure arrives either as a plain message or as the
 * FaceRegisterBean answer, through two overloads of one name.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.FaceRegisterBean;

public interface FaceRegisterView {
    void onRegisterFaceSuc(FaceRegisterBean registerBean);

    void onRegisterFailed(String msg);

    void onRegisterFailed(FaceRegisterBean faceBean);
}
