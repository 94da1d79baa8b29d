/*
 * Callbacks for deleting one face, whose success reports its list position, and for deleting
 * persons; each failure carries a message.
 */
package com.prilalix.camera.presenter.viewinface;

public interface FaceDelFaceView {
    void onDelFaceSuc(int position);

    void onDelFaceFailde(String msg);

    void onDelPersonsSuc();

    void onDelPersonsFailde(String msg);
}
