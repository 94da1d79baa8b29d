/*
 * Callbacks of creating a face group: the CreateFaceBean on success or a failure message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.face.CreateFaceBean;

public interface FaceCreateGroupView {
    void onnCreateFaceSuc(CreateFaceBean tokenbean);

    void onCreateFaceGroupFailed(String message);
}
