/*
 * Callbacks for two 4G queries, the FourgBean data and the weekly usage, each with its own success
 * and failure methods.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.FourGWeekUsedbean;
import com.prilalix.camera.bean.FourgBean;

public interface FourGView {
    void onSuccFourG(FourgBean result);

    void onErrorFourG(String msg);

    void onGetWeekUsedSuc(FourGWeekUsedbean result);

    void onGetWeekUsedFailed(String msg);
}
