/*
 * Callbacks reporting a cover-store request: the CoverStoreBean on success, a message on failure.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.CoverStoreBean;

public interface CoverInfoView {
    void onGetCoverInfoSuc(CoverStoreBean cstoreBean);

    void onGetCoverInfoFailed(String msg);
}
