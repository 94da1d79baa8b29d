/*
 * Callbacks delivering the PersonsBeans of a person lookup, or a failure message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.face.PersonsBeans;

public interface FaceGetPersonView {
    void onGetPersonsSuc(PersonsBeans person);

    void onGetPersonFailed(String msg);
}
