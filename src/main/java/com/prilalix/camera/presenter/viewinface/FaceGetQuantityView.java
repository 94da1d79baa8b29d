/*
 * Callbacks delivering the face count as an int, or a failure message.
 */
package com.prilalix.camera.presenter.viewinface;

public interface FaceGetQuantityView {
    void onGetFaceQuantitySuc(int count);

    void onGetFaceQuantityFailed(String msg);
}
