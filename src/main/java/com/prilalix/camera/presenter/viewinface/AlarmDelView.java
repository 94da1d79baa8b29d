/*
 * Callbacks for deleting alarms; success carries nothing, failure a reason.
 */
package com.prilalix.camera.presenter.viewinface;

public interface AlarmDelView {
    void onDelAlarmsSuc();

    void onDelAlarmsFailed(String reason);
}
