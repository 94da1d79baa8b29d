/*
 * Callbacks for an alarm-existence query by time: the parsed bean or a failure message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.AlarmExistBean;

public interface AlarmExistByTimeView {
    void onAlarmExistSuc(AlarmExistBean response);

    void onAlarmExistFailed(String msg);
}
