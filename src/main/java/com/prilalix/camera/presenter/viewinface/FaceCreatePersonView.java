/*
 * Callbacks of adding persons: the AddPersonsBean on success or a failure message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.face.AddPersonsBean;

public interface FaceCreatePersonView {
    void onCreatePersonsSuc(AddPersonsBean bean);

    void onCreatePersonFailed(String msg);
}
