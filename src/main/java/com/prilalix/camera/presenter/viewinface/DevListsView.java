/*
 * Callbacks of a device-list request: the list and its sort order arrive through separate success
 * methods, and both share one error callback.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.DevListSortBean;
import com.prilalix.camera.bean.DevListsBean;

/**
 * onErrorDevListsData gets "3000" when the session had expired, else "".
 */
public interface DevListsView {
    void onSuccDevListsData(DevListsBean result);

    void onSuccDevListSortData(DevListSortBean result);

    void onErrorDevListsData(String msg);
}
