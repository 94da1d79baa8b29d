/*
 * Checks in order: a missing or failed answer, an empty card list, then the first entry's state.
 * Only the first card counts, and a null state also reads as "NULL".
 */
package com.prilalix.camera.utils;

import com.dev.config.bean.TFStateConfigBean;

/**
 * Turns the device's storage answer into one state word: "TimeOut" (no or failed answer), "NULL"
 * (no card), or the first card's State ("Normal", "AutoFormat", "NeedFormat", "Reinsert", ...).
 */
public class TFCardUtils {

    public static String getTFCardState(TFStateConfigBean bean) {
        if (bean == null || !bean.isResult()) {
            return "TimeOut";
        }
        if (bean.getParams() == null || bean.getParams().size() == 0) {
            return "NULL";
        }
        String status = bean.getParams().get(0).getState();
        return status == null ? "NULL" : status;
    }
}
