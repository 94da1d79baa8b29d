/*
 * Callbacks for a modify request: the parsed BaseBean on success, a message on failure.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;

public interface AutoCupPicView {
    void onSuccModify(BaseBean result);

    void onErrorModiffy(String msg);
}
