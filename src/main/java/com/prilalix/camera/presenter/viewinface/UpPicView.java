/*
 * Declares success and failure callbacks, each of which carries an int alongside its payload.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.UpPicBean;

public interface UpPicView {
    void onUpDataSuc(UpPicBean mUpPicBean, int index);

    void onUpDataFailed(String error, int flag);
}
