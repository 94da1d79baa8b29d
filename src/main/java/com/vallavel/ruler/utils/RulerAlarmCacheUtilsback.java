/*
 * Turns a list of alarm records into timeline slots and tracks which part of a day has already
 * been loaded. The day is cut into three 8-hour windows, and mSarchMap records a window as loaded
 * under the key "start_end" once setAlarmDates receives data for it. hadAlarmData and
 * setCurrentTime read those keys, and when a window is missing they ask the listener to search it
 * with onAlarmsSarch. setCurrentTime picks the slot under or after the timeline position and
 * stores its list position, which next() then steps down from.
 */
package com.vallavel.ruler.utils;

import com.vallavel.ruler.bean.TimeSectionBean;
import com.vallavel.ruler.bean.TimeSlot;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.utils.AlarmsRulerSmallComparator;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LocalVariable;
import com.prilalix.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RulerAlarmCacheUtilsback {
    private String TAG = RulerAlarmCacheUtils.class.getSimpleName();
    /**
     * Rebuilt by setAlarmDates and emptied by setCurrentTime(..., true); both next() and
     * setCurrentTime index into it.
     */
    List<TimeSlot> localDataSlot = new ArrayList<>();
    private OnRulerCacheUtilsLinstener mLinstener;
    /**
     * Only the keys matter here; each true value marks one 8-hour window as loaded.
     */
    private Map<String,Boolean> mSarchMap = new HashMap<>();
    /**
     * Set by setCurrentTime to the chosen slot's position and lowered by next(); it is never reset
     * when the list is rebuilt.
     */
    private int currentSelectIndex = 0;
    public interface OnRulerCacheUtilsLinstener{
        void onPlayCloudAlarm(AlarmsBean alarms);

        void setRulerData(List<TimeSlot> listTimeSlot);

        void onAlarmsSarch(long startTime, long endTime);
    }
    public RulerAlarmCacheUtilsback(OnRulerCacheUtilsLinstener linstener) {
        mLinstener = linstener;
    }
    /**
     * Only the first record's start time decides which window is marked as loaded, so one call
     * marks at most one of the three windows.
     */
    public void setAlarmDates(List<AlarmsBean> mAlarmList){
        localDataSlot.clear();
        mSarchMap.clear();
        // An empty input still pushes the now empty slot list, so the ruler is cleared rather than
        // left stale.
        if(mAlarmList.size() == 0){
            if(mLinstener != null){
                mLinstener.setRulerData(localDataSlot);
            }
            return;
        }
        long vStartTime = mAlarmList.get(0).getVStartTime();
        Date date = new Date(vStartTime);
        long startKeyTime = LocalVariable.getDateBefore(date, 0).getTime();
        // 8 * 3600 * 1000 = 28,800,000 ms, so the three windows are day start to +8 h, +8 h to +16
        // h and +16 h to +24 h.
        long startKeyTime1 = startKeyTime + 8 * 3600 * 1000;
        long startKeyTime2 = startKeyTime + 16 * 3600 * 1000;
        long startKeyTime3 = startKeyTime + 24 * 3600 * 1000;
        // The comparisons are strict, so a start time exactly on the +8 h or +16 h mark matches no
        // branch and leaves no key.
        if(vStartTime < startKeyTime1){
            mSarchMap.put(String.valueOf(startKeyTime) + "_" + String.valueOf(startKeyTime1),true);
        }else if (vStartTime > startKeyTime1 && vStartTime < startKeyTime2){
            mSarchMap.put(String.valueOf(startKeyTime1) + "_" + String.valueOf(startKeyTime2),true);
        }else if (vStartTime > startKeyTime2 && vStartTime < startKeyTime3){
            mSarchMap.put(String.valueOf(startKeyTime2) + "_" + String.valueOf(startKeyTime3),true);
        }
        int index = 0;
        // Holds the last kept URL, so only a record whose URL repeats the one just before it is
        // dropped; a repeat after a different URL is kept.
        String videoUrl = "";
        for (AlarmsBean infoBean : mAlarmList) {
            // A record is kept only if its URL is non-empty, differs from the previous kept URL,
            // and it lasts under 20,000 ms; for example 10:00:00 to 10:00:15 is kept, and 10:00:00
            // to 10:00:25 is not.
            if (infoBean.getVideoUrl() != null && !"".equals(infoBean.getVideoUrl()) && !videoUrl.equals(infoBean.getVideoUrl()) && infoBean.getVEndTime()-infoBean.getVStartTime() < 20 * 1000) {
                videoUrl = infoBean.getVideoUrl();
                Date date1 = new Date(infoBean.getVStartTime());
                Date date2 = new Date(infoBean.getVEndTime());
                TimeSlot slot = new TimeSlot();
                slot.setType(infoBean.getAlarmType());
                slot.setSubType(infoBean.getAlarmType());
                // Number and index follow input order among kept records and are fixed before the
                // sort, so after sorting they may no longer match list positions.
                slot.setNumber(index);
                slot.setIndex(index);
                slot.setVideoUrl(infoBean.getVideoUrl());
                slot.setEndTime(date2.getTime());
                slot.setStartTime(date1.getTime());
                slot.setCurrentDayStartTimeMillis(date1.getTime());
                localDataSlot.add(slot);
                index++;
            }
        }
        Collections.sort(localDataSlot, new AlarmsRulerSmallComparator());
        if(mLinstener != null){
            mLinstener.setRulerData(localDataSlot);
        }
    }

    /**
     * Returns the day bounds that LocalVariable gives for the given time, logged in DateUtil's
     * default format; no state is read or changed.
     */
    public TimeSectionBean getSearchTime(long currentTimeMillis){
        Date mDate = new Date(currentTimeMillis);
        long startKeyTime = LocalVariable.getDateBefore(mDate, 0).getTime();
        long endKeyTime = LocalVariable.getDateBeforeNight(mDate, 0).getTime();
        String startTime = DateUtil.getStringDateByLong(startKeyTime,DateUtil.DEFAULT_FORMAT);
        String endTime = DateUtil.getStringDateByLong(endKeyTime,DateUtil.DEFAULT_FORMAT);
        LogUtil.i(TAG, startTime + " | " + endTime);
        TimeSectionBean sectionBean = new TimeSectionBean();
        sectionBean.setStartTime(startKeyTime);
        sectionBean.setEndTime(endKeyTime);
        return sectionBean;
    }

    /**
     * Asks the listener to search the 8-hour window containing currentTime; the listener is called
     * without a null check here.
     */
    public void mSearchTimer(long currentTime){
        Date mDate = new Date(currentTime);
        long startKeyTime = LocalVariable.getDateBefore(mDate, 0).getTime();
        long startKeyTime1 = startKeyTime + 8 * 3600 * 1000;
        long startKeyTime2 = startKeyTime + 16 * 3600 * 1000;
        long startKeyTime3 = startKeyTime + 24 * 3600 * 1000;
        String startTime = DateUtil.getStringDateByLong(startKeyTime,DateUtil.DEFAULT_FORMAT);
        String startTime1 = DateUtil.getStringDateByLong(startKeyTime1,DateUtil.DEFAULT_FORMAT);
        String startTime2 = DateUtil.getStringDateByLong(startKeyTime2,DateUtil.DEFAULT_FORMAT);
        String startTime3 = DateUtil.getStringDateByLong(startKeyTime3,DateUtil.DEFAULT_FORMAT);
        LogUtil.i(TAG, "startTime = " + startTime);
        LogUtil.i(TAG, "startTime1 = " + startTime1);
        LogUtil.i(TAG, "startTime2 = " + startTime2);
        LogUtil.i(TAG, "startTime3 = " + startTime3);

        if(currentTime < startKeyTime1){
            mLinstener.onAlarmsSarch(startKeyTime,startKeyTime1);
        }else if (currentTime > startKeyTime1 && currentTime < startKeyTime2){
            mLinstener.onAlarmsSarch(startKeyTime1,startKeyTime2);
        }else if (currentTime > startKeyTime2 && currentTime < startKeyTime3){
            mLinstener.onAlarmsSarch(startKeyTime2,startKeyTime3);
        }
    }

    /**
     * Returns true only if the window containing currentTime is already in mSarchMap; otherwise it
     * requests that window and returns false, so a call can trigger a search as a side effect.
     */
    public boolean hadAlarmData(long currentTime){
        boolean flag = false;
        Date mDate = new Date(currentTime);
        long startKeyTime = LocalVariable.getDateBefore(mDate, 0).getTime();
        long startKeyTime1 = startKeyTime + 8 * 3600 * 1000;
        long startKeyTime2 = startKeyTime + 16 * 3600 * 1000;
        long startKeyTime3 = startKeyTime + 24 * 3600 * 1000;
        if(currentTime < startKeyTime1 && mSarchMap.containsKey(String.valueOf(startKeyTime) + "_" + String.valueOf(startKeyTime1))){
            flag = true;
        }else if (currentTime > startKeyTime1 && currentTime < startKeyTime2 && mSarchMap.containsKey(String.valueOf(startKeyTime1) + "_" + String.valueOf(startKeyTime2))){
            flag = true;
        }else if (currentTime > startKeyTime2 && currentTime < startKeyTime3 && mSarchMap.containsKey(String.valueOf(startKeyTime2) + "_" + String.valueOf(startKeyTime3))){
            flag = true;
        }else{
            if(currentTime < startKeyTime1){
                mLinstener.onAlarmsSarch(startKeyTime,startKeyTime1);
            }else if (currentTime > startKeyTime1 && currentTime < startKeyTime2){
                mLinstener.onAlarmsSarch(startKeyTime1,startKeyTime2);
            }else if (currentTime > startKeyTime2 && currentTime < startKeyTime3){
                mLinstener.onAlarmsSarch(startKeyTime2,startKeyTime3);
            }
        }
        return flag;
    }
    /**
     * With search true, all loaded state is dropped and a fresh search for the window is
     * requested, with no slot chosen.
     */
    public void setCurrentTime(long currentTime,boolean search){
        Date mDate = new Date(currentTime);
        long startKeyTime = LocalVariable.getDateBefore(mDate, 0).getTime();
        String startTime = DateUtil.getStringDateByLong(startKeyTime,DateUtil.DEFAULT_FORMAT);
        LogUtil.i(TAG, "startKeyTime = " + startKeyTime);
        if(search){
            mSarchMap.clear();
            localDataSlot.clear();
            mSearchTimer(currentTime);
            return;
        }

        // A false result means hadAlarmData has already requested the window, so returning here
        // avoids a second request.
        if(!hadAlarmData(currentTime)){
            return;
        }
        TimeSlot selectDirInfo = null;
        // The scan runs from the last slot to the first and stops at the first one that either
        // covers currentTime (start inclusive, end exclusive) or starts after it.
        for (int i = localDataSlot.size() - 1; i >= 0; i--) {
            TimeSlot dirInfo = localDataSlot.get(i);
            long start = dirInfo.getStartTime();
            long end = dirInfo.getEndTime();
            if (currentTime >= start && currentTime < end) {
                LogUtil.i(TAG, "== 刻线在视频段中间 ==");
                selectDirInfo = dirInfo;
                if (mLinstener != null) {
                    currentSelectIndex = i;
                    AlarmsBean alarms = new AlarmsBean();
                    alarms.setVideoUrl(selectDirInfo.getVideoUrl());
                    mLinstener.onPlayCloudAlarm(alarms);
                }
                return;
            }
            else if (start > currentTime) {
                LogUtil.i(TAG, "==  当前刻度在视频段的前边,并且刻度线距离视频开始位置小于10分钟 ==");
                selectDirInfo = dirInfo;
                if (mLinstener != null) {
                    currentSelectIndex = i;
                    AlarmsBean alarms = new AlarmsBean();
                    alarms.setVideoUrl(selectDirInfo.getVideoUrl());
                    mLinstener.onPlayCloudAlarm(alarms);
                }
                return;
            }
        }
        // Reached only when no slot covers or follows currentTime, which requests the current
        // window again.
        mSearchTimer(currentTime);
    }

    /**
     * Steps to the slot at the next lower position; below 0 nothing plays, but the index keeps
     * falling with each call.
     */
    public void next() {
        if (mLinstener != null) {
            currentSelectIndex--;
            if (localDataSlot.size() > currentSelectIndex && currentSelectIndex >= 0) {
                TimeSlot ms = localDataSlot.get(currentSelectIndex);
                if (ms != null) {
                    AlarmsBean alarms = new AlarmsBean();
                    alarms.setVideoUrl(ms.getVideoUrl());
                    mLinstener.onPlayCloudAlarm(alarms);
                }
            }
        }
    }
}
