/*
 * Callbacks delivering an AlarmsBean list or a failure message, with the tag and refresh flag
 * identifying which request answered.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.AlarmsBean;

import java.util.List;

/**
 * tag and refresh are the ones the helper was made with.
 */
public interface EventAlarmWithTagView {
    void onGetAlarmsSuc(List<AlarmsBean> alarms, String tag, boolean refresh);

    void onGetAlarmsFailed(String msg, String tag, boolean refresh);
}
