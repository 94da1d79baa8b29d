/*
 * Callbacks for a 24-hour alarm record request; failure carries no reason at all.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.Record24AlarmBean;

public interface Alarm24hRecordView {
    void onGet24HRecordSuc(Record24AlarmBean response);

    void onGet24HRecordFailed();
}
