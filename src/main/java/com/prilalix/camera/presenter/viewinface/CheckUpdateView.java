/*
 * Callbacks for an app update check: the parsed UpdateAppBean or an error message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.UpdateAppBean;

public interface CheckUpdateView {
    void callbackOnSucc(UpdateAppBean updateAppBean);

    void callbackError(String msg);
}
