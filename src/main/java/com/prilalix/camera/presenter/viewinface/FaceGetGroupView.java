/*
 * Callbacks delivering the FaceGroupsBean of a group lookup, or a failure message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.face.FaceGroupsBean;

public interface FaceGetGroupView {
    void onGetFaceGroupSuc(FaceGroupsBean faceBean);

    void onGetFaceGroupFailed(String msg);
}
