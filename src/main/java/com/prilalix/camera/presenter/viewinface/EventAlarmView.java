/*
 * Callbacks delivering all alarms as one AlarmListAllBean, or a failure message.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.AlarmListAllBean;

public interface EventAlarmView {
    void onGetAlarmsSuc(AlarmListAllBean alarmDates);

    void onGetAlarmsFailed(String msg);
}
