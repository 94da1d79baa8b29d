/*
 * Callbacks reporting whether a face-group deletion succeeded; only failure carries a message.
 */
package com.prilalix.camera.presenter.viewinface;

public interface FaceDelGroupView {
    void onDelGroupSuc();

    void onDelGroupFailde(String msg);
}
