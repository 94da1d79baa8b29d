/*
 * Callbacks reporting whether a device-order update succeeded, with the BaseBean answer or a
 * failure tag.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.BaseBean;

public interface DevOrderUpdateView {
    void onDevOrderUpdateSuc(BaseBean baseBean);

    void onDevOrderUpdateErr(String tag);
}
