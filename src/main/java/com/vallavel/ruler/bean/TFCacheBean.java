/*
 * Caches raw JSON search replies per day and hands out freshly parsed beans. addStorage parses
 * once to find the day key and stores the text; getStorage parses again on every read, so callers
 * never share an object.
 */
package com.vallavel.ruler.bean;

import com.alibaba.fastjson.JSON;
import com.vallavel.ruler.utils.DateUtils;
import com.prilalix.camera.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The card record searches of a device, kept per day as the JSON the device answered. The key is
 * the day start of the first record, in the form RulerCardCacheUtils looks it up.
 */
public class TFCacheBean {
    /**
     * Keyed by date text from getDateByCurrentTiem, such as "2024-01-31"; the values are unparsed
     * reply text.
     */
    private Map<String, String> storageMap = new HashMap<>();

    /**
     * Parses a search answer and keeps it under its day; an entry under the same day is replaced.
     * Returns null for an answer that does not parse.
     */
    public TimeCardBean addStorage(String tfCardAlarms) {
        TimeCardBean timeCardBean = stringToTimeCardBean(tfCardAlarms);
        if (timeCardBean == null || timeCardBean.getInfo() == null || timeCardBean.getInfo().size() == 0) {
            return timeCardBean;
        }
        // Only the first record's start, in "yyyy-MM-dd HH:mm:ss" form, decides the day. A reply
        // with a null start is parsed and returned but not stored.
        String startT = timeCardBean.getInfo().get(0).getStarttime();
        if (startT != null) {
            long startTime = DateUtil.convertString2Date(startT, "yyyy-MM-dd HH:mm:ss").getTime();
            storageMap.put(DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(startTime)), tfCardAlarms);
        }
        return timeCardBean;
    }

    /**
     * Returns null when nothing is kept for the day; otherwise a fresh copy parsed from the JSON.
     */
    public TimeCardBean getStorage(String pszTimekey) {
        if (!storageMap.containsKey(pszTimekey)) {
            return null;
        }
        return stringToTimeCardBean(storageMap.get(pszTimekey));
    }

    private TimeCardBean stringToTimeCardBean(String timeCardInfo) {
        TimeCardBean userCopy = null;
        // Null or empty text, or text that fails to parse or convert, yields null.
        if (timeCardInfo != null && !"".equals(timeCardInfo)) {
            try {
                JSON usersJs = (JSON) JSON.parse(timeCardInfo);
                userCopy = JSON.toJavaObject(usersJs, TimeCardBean.class);
            } catch (Exception e) {
                userCopy = null;
                e.printStackTrace();
            }
        }
        return userCopy;
    }
}
