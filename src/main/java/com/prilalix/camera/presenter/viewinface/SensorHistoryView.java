/*
 * Declares history callbacks: two success methods each receive a SensorHistoryBean, and one error
 * method receives a String.
 */
package com.prilalix.camera.presenter.viewinface;

import com.prilalix.camera.bean.SensorHistoryBean;

public interface SensorHistoryView {
    void onSuccHistory(SensorHistoryBean mSensorHistoryBean);

    void onErrorHistory(String error);

    void onSuccDayData(SensorHistoryBean mSensorHistoryBean);
}
