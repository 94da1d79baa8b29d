/*
 * Callbacks for two face steps, an angle check and an upload; every success and failure carries
 * the id, so each answer can be matched to its face.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.face.FaceAngleBean;
import com.prilalix.camera.bean.face.UploadDetectFaceBean;

/**
 * id is the one the upload was sent with.
 */
public interface FaceAngletView {
    void onFaceAngletSuc(FaceAngleBean repbean, int id);

    void onFaceAngletFailed(String msg, int id);

    void onUploadFaceSuc(UploadDetectFaceBean bean, int id);

    void onUploadFaceFailed(String msg, int id);
}
