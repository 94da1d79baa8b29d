/*
 * Callbacks for an alarm-existence query by status, passing the parsed bean or a message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.AlarmExistStatusBean;

public interface AlarmExistByStatusView {
    void onAlarmExistByStatusSuc(AlarmExistStatusBean response);

    void onAlarmExistByStatusFailed(String msg);
}
