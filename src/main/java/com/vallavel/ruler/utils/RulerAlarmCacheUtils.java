/*
 * Turns cloud alarm clips and continuous 24-hour recording segments into a sorted list of TimeSlot
 * entries for a time ruler, caches those lists per day, and chooses which slot to play.
 * setAlarmDates filters and converts the input, stores a JSON snapshot of the slots and a copy of
 * the records, and pushes the slots to the listener. setYesterdayTime, setAfterdayTime and
 * setCurrentTime set timeState, and the first two also reload localDataSlot from the cache; all
 * three then call cardPlayOrSearch, which either asks the listener to search the day or plays a
 * slot. next, continuePlay and playLast then walk localDataSlot through currentSelectIndex, and
 * every playback request reaches the listener's onPlayCloudAlarm through playCloudAlarm.
 */
package com.vallavel.ruler.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.vallavel.ruler.bean.CloudCacheBean;
import com.vallavel.ruler.bean.TimeSectionBean;
import com.vallavel.ruler.bean.TimeSlot;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.bean.Record24Bean;
import com.prilalix.camera.utils.AlarmsRecordlComparator;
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

/**
 * 警报回放数据
 */
public class RulerAlarmCacheUtils {

    private String TAG = RulerAlarmCacheUtils.class.getSimpleName();

    /**
     * Maps a day key from getTimeSlotStoragePszKey to the Gson JSON of a CloudCacheBean; holding
     * text rather than the list means later clears of localDataSlot cannot empty a cached day, and
     * each getStorage call gets freshly parsed objects.
     */
    private Map<String, String> storageMap = new HashMap<>();

    /**
     * Maps the date part of a record start string, chosen by get24RecordStoragePszKey, to a sorted
     * copy of the 24-hour records accepted in one setAlarmDates call.
     */
    private Map<String, List<Record24Bean>> storage24RecordMap = new HashMap<>();

    /**
     * 24-hour records accepted by the last setAlarmDates call, kept unclipped; reset at the start
     * of each call.
     */
    List<Record24Bean> m24RecordList = new ArrayList<>();

    /**
     * Every AlarmsBean accepted by the last setAlarmDates call, in insertion order and never
     * sorted: beans built from 24-hour records first, then input alarms that passed the filters.
     */
    private List<AlarmsBean> mAllAlarmList = new ArrayList<>();

    private int timeState = 0;//0:当前时间: -1: 昨天时间    1：第二天时间

    /**
     * Slots currently shown on the ruler and used by every play method; setAlarmDates rebuilds it,
     * setYesterdayTime and setAfterdayTime replace it from the cache, and currentSelectIndex
     * points into it.
     */
    List<TimeSlot> localDataSlot = new ArrayList<>();

    /**
     * Index in localDataSlot of the slot last sent for playback; next moves it down by one, so
     * index 0 is the final slot it reaches.
     */
    private int currentSelectIndex = 0;

    private OnRulerCacheUtilsLinstener mLinstener;


    /**
     * Empties both caches and the record list and drops the listener, after which the play methods
     * that check mLinstener do nothing; localDataSlot, mAllAlarmList, timeState and
     * currentSelectIndex are kept.
     */
    public void clear() {
        storageMap.clear();
        storage24RecordMap.clear();
        m24RecordList.clear();
        mLinstener = null;
    }

    public interface OnRulerCacheUtilsLinstener {
        /**
         * Called by cardPlayOrSearch when localDataSlot is empty, with the start and end instants
         * produced by getSearchTime for the requested time.
         */
        void onAlarmsSarch(long startKeyTime, long endKeyTime);

        /**
         * Receives the bean built by playCloudAlarm: record URL and local time strings for 24-hour
         * slots, or video URL, millisecond bounds and types for plain clips.
         */
        void onPlayCloudAlarm(AlarmsBean alarm);

        /**
         * Receives the live localDataSlot list itself, not a copy, so later clears and reloads
         * change what the listener holds.
         */
        void setRulerData(List<TimeSlot> localTimeSlots);

        /**
         * 是否云存储最后一段播放结束
         */
        void isLastCloudPlayFinished();
    }

    public RulerAlarmCacheUtils(OnRulerCacheUtilsLinstener linstener) {
        this.mLinstener = linstener;
    }

    /**
     * Rebuilds localDataSlot and mAllAlarmList from both inputs. Records and alarms spanning more
     * than two days (172,800,000 ms) are dropped, as are alarms with a record URL but a missing
     * local time string, or with neither URL. When both inputs are null or empty, the listener
     * still gets setRulerData with the just-cleared empty list, so the ruler is reset.
     */
    public void setAlarmDates(List<AlarmsBean> mAlarmList, List<Record24Bean> mAlarm24RecordList, String mSn) {
        //清理数据
        localDataSlot.clear();
        mAllAlarmList.clear();
        m24RecordList.clear();

        //请求或者点击看到云存储  首先数据不能为空
        if ((mAlarmList != null && mAlarmList.size() != 0) || (mAlarm24RecordList != null && mAlarm24RecordList.size() != 0)) {

            //数据24小时视频段数据优先显示
            if (mAlarm24RecordList == null) {
                mAlarm24RecordList = new ArrayList<Record24Bean>();
            } else {
                for (int i = 0; i < mAlarm24RecordList.size(); i++) {

                    Record24Bean record24Bean = mAlarm24RecordList.get(i);
                    // Only the text before the first space is compared, so a record counts as
                    // crossing midnight when its start and end date parts differ.
                    String startTimeDay = record24Bean.getStartTime().split(" ")[0];
                    String endTimeDay = record24Bean.getEndTime().split(" ")[0];
                    String startLocalTime = record24Bean.getStartTime();
                    String endLoaclTime = record24Bean.getEndTime();
                    // Millisecond bounds parsed from the same strings with
                    // DateUtil.DEFAULT_FORMAT; these may be clipped below while the record bean
                    // itself stays whole.
                    long startTime = DateUtil.convertString2Time(record24Bean.getStartTime(), DateUtil.DEFAULT_FORMAT);
                    long endTime = DateUtil.convertString2Time(record24Bean.getEndTime(), DateUtil.DEFAULT_FORMAT);

                    // 时长不超过 2 天
                    if ((endTime - startTime) <= (24 * 60 * 60 * 1000) * 2) {

                        // The record is cached unclipped, before the slot's bounds are adjusted.
                        m24RecordList.add(record24Bean);

                        long dayStartTimeMillis = DateUtils.getTodayStart(startTime);
                        // Only the first and last records of the input list are clipped when they
                        // cross midnight; a crossing record in the middle keeps both bounds, and
                        // with a single record the i == 0 branch wins. Example: a first record
                        // from 23:00 to 01:00 ends at DateUtils.getTodayEnd of its start and its
                        // day-start marker becomes 23:00 itself; a last record from 23:00 to 01:00
                        // starts at getTodayStart of its end and its marker becomes 01:00.
                        if (!startTimeDay.equals(endTimeDay)) {

                            // 如果包了一天的情况
                            if (i == 0) {
                                dayStartTimeMillis = startTime;
                                endTime = DateUtils.getTodayEnd(startTime);
                                endLoaclTime = DateUtils.getTodayEnd(record24Bean.getStartTime(), DateUtil.DEFAULT_FORMAT);
                            } else if (i == mAlarm24RecordList.size() - 1) {
                                dayStartTimeMillis = endTime;
                                startTime = DateUtils.getTodayStart(endTime);
                                startLocalTime = DateUtils.getTodayStart(record24Bean.getEndTime(), DateUtil.DEFAULT_FORMAT);
                            }
                        }

                        // Wraps the record as an AlarmsBean with the possibly clipped millisecond
                        // bounds, so mAllAlarmList holds both kinds of entry.
                        AlarmsBean alarmBean = new AlarmsBean();
                        alarmBean.setDeviceSn(mSn);
                        alarmBean.setChannelNo(record24Bean.getChannelNo());
                        alarmBean.setRecordUrl(record24Bean.getVideoUrl());
                        alarmBean.setVStartTime(startTime);
                        alarmBean.setVEndTime(endTime);
                        alarmBean.setvStartLocalTime(startLocalTime);
                        // The end local time is the unclipped end string, except for a clipped
                        // first record, whose end local time is the close of its start day.
                        alarmBean.setvEndLocalTime(endLoaclTime);
                        mAllAlarmList.add(alarmBean);

                        TimeSlot slot = new TimeSlot();
                        // Type -1 with is24Record true marks a slot built from a 24-hour record.
                        slot.setType(-1);
                        slot.setSn(mSn);
                        slot.setIs24Record(true);
                        slot.setVideoUrl(record24Bean.getVideoUrl());
                        slot.setStartTime(startTime);

                        slot.setEndTime(endTime);
                        slot.setCurrentDayStartTimeMillis(dayStartTimeMillis);

                        localDataSlot.add(slot);
                    }

                }

            }

            //请求或者点击看到云存储  首先数据不能为空
            if (mAlarmList != null) {

                for (AlarmsBean infoBean : mAlarmList) {

                    // Alarms carrying a record URL are timed from their local time strings;
                    // otherwise an alarm needs a video URL and is timed from its millisecond
                    // VStartTime and VEndTime.
                    if (!TextUtils.isEmpty(infoBean.getRecordUrl())) {

                        if (TextUtils.isEmpty(infoBean.getvStartLocalTime()) || TextUtils.isEmpty(infoBean.getvEndLocalTime())) {
                            LogUtil.i(TAG, "StartLocalTime or EndLocalTime is null." + new Gson().toJson(infoBean));
                            continue;
                        }

                        long startTime = DateUtil.convertString2Time(infoBean.getvStartLocalTime(), DateUtil.DEFAULT_FORMAT);
                        long endTime = DateUtil.convertString2Time(infoBean.getvEndLocalTime(), DateUtil.DEFAULT_FORMAT);
                        // 时长不超过 2 天
                        if ((endTime - startTime) <= (24 * 60 * 60 * 1000) * 2) {

                            mAllAlarmList.add(infoBean);
                            TimeSlot slot = new TimeSlot();
                            slot.setId(infoBean.getAlarmId());
                            slot.setSn(infoBean.getDeviceSn());
                            // Type 666 keeps the alarm's own type in subType, and is24Record true
                            // makes playCloudAlarm send it with the record URL and local time
                            // strings.
                            slot.setType(666);
                            slot.setSubType(infoBean.getAlarmType());
                            slot.setIs24Record(true);
                            slot.setVideoUrl(infoBean.getRecordUrl());
                            slot.setStartTime(startTime);
                            slot.setEndTime(endTime);
                            slot.setCurrentDayStartTimeMillis(DateUtils.getTodayStart(startTime));
                            localDataSlot.add(slot);
                        }
                    } else if (!TextUtils.isEmpty(infoBean.getVideoUrl())) {
                        // 时长不超过 2 天
                        if ((infoBean.getVEndTime() - infoBean.getVStartTime()) <= (24 * 60 * 60 * 1000) * 2) {

                            mAllAlarmList.add(infoBean);
                            TimeSlot slot = new TimeSlot();
                            slot.setId(infoBean.getAlarmId());
                            slot.setSn(infoBean.getDeviceSn());
                            // Plain clips carry the alarm type in both type and subType with
                            // is24Record false, so playCloudAlarm sends the video URL and ignores
                            // the requested start.
                            slot.setType(infoBean.getAlarmType());
                            slot.setSubType(infoBean.getAlarmType());
                            slot.setIs24Record(false);
                            slot.setVideoUrl(infoBean.getVideoUrl());
                            slot.setStartTime(infoBean.getVStartTime());
                            slot.setEndTime(infoBean.getVEndTime());
                            slot.setCurrentDayStartTimeMillis(DateUtils.getTodayStart(infoBean.getVStartTime()));
                            localDataSlot.add(slot);
                        }
                    }
                }

            }

            if (m24RecordList.size() > 0) {
                // 给数据按 - 开始时间排序
                Collections.sort(m24RecordList, new AlarmsRecordlComparator());
                String pszTimekey = get24RecordStoragePszKey(m24RecordList);
                // The map holds a copy of the list, so a later clear of m24RecordList leaves the
                // cached entry intact.
                storage24RecordMap.put(pszTimekey, new ArrayList<>(m24RecordList));
            }

            // 给数据按 - 开始时间排序
            Collections.sort(localDataSlot, new AlarmsRulerSmallComparator());
            // After sorting, each slot's number is its list index, which the logs print and which
            // matches currentSelectIndex positions.
            for (int i = 0; i < localDataSlot.size(); i++) {
                TimeSlot slot = localDataSlot.get(i);
                slot.setNumber(i);
            }

            for (TimeSlot slot : localDataSlot) {
                String startStr = DateUtil.getStringDateByLong(slot.getStartTime(), DateUtil.DEFAULT_FORMAT);
                String endStr = DateUtil.getStringDateByLong(slot.getEndTime(), DateUtil.DEFAULT_FORMAT);
                LogUtil.i(TAG, "localDataSlots Is24Record ： " + slot.isIs24Record() + " , number : " + slot.getNumber() + " |  " + startStr + " -- " + endStr);
            }

            // An empty slot list is not cached, so a later getStorage for that day still returns
            // null or the earlier snapshot.
            if (localDataSlot.size() != 0) {
                addStorage(localDataSlot);
            }

            if (mLinstener != null) {
                mLinstener.setRulerData(localDataSlot);
            }

        } else if (mLinstener != null) {
            mLinstener.setRulerData(localDataSlot);
        }
    }

    /**
     * Picks a cache key from the date parts of the records. The first record's date is key1; each
     * later record adds to key1's count or to key2's count, with key2 set to the latest differing
     * date. Counting stops after eleven records, and ties go to key1. Example: dates A, A, B, B, B
     * give counts 2 and 3, so B is returned; A, B, C give 1 and 2, so C is returned.
     */
    private String get24RecordStoragePszKey(List<Record24Bean> mAlarm24RecordList) {
        int key1Count = 0;
        String key1 = "";
        String ptzKey = "";
        int key2Count = 0;
        String key2 = "";

        //找出list中消息条数等于或者小于 10条的
        for (Record24Bean record24Bean : mAlarm24RecordList) {

            if (TextUtils.isEmpty(key1)) {
                key1Count++;
                key1 = record24Bean.getStartTime().split(" ")[0];
            } else {
                ptzKey = record24Bean.getStartTime().split(" ")[0];
                if (ptzKey.equals(key1)) {
                    key1Count++;
                } else {
                    key2Count++;
                    key2 = ptzKey;
                }
            }
            if (key1Count + key2Count > 10) {
                break;
            }
        }

        if (key2Count <= key1Count) {
            key2 = key1;
        }

        return key2;
    }


    public List<AlarmsBean> getmAllAlarmList() {
        return mAllAlarmList;
    }

    /**
     * 取第一个值做为索引，比较相同值的数量，按相同值的最多数量进行索引
     */
    private String getTimeSlotStoragePszKey(List<TimeSlot> localDataSlot) {
        // Works like get24RecordStoragePszKey, but each slot's date comes from
        // DateUtils.getDateByCurrentTiem applied to getTodayStart of its start time, the same
        // derivation setYesterdayTime and setAfterdayTime use for lookup, so both sides build
        // matching key strings.
        int key1Count = 0;
        String key1 = "";
        String ptzKey = "";
        int key2Count = 0;
        String key2 = "";

        for (TimeSlot timeSlot : localDataSlot) {
            if (TextUtils.isEmpty(key1)) {
                key1Count++;
                key1 = DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(timeSlot.getStartTime()));
            } else {
                ptzKey = DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(timeSlot.getStartTime()));
                if (ptzKey.equals(key1)) {
                    key1Count++;
                } else {
                    key2Count++;
                    key2 = ptzKey;
                }
            }
            if (key1Count + key2Count > 10) {
                break;
            }
        }
        if (key2Count <= key1Count) {
            key2 = key1;
        }
        return key2;
    }


    /**
     * Snapshots the slots as JSON under the dominant day key, replacing any earlier snapshot for
     * that day; the size field lets getStorage treat an empty snapshot as absent.
     */
    public void addStorage(List<TimeSlot> localDataSlot) {
        CloudCacheBean cardBean = new CloudCacheBean();
        cardBean.setSize(localDataSlot.size());
        cardBean.setTimeSlots(localDataSlot);
        String gsonStr = new Gson().toJson(cardBean);
        String pszTimekey = getTimeSlotStoragePszKey(localDataSlot);
        storageMap.put(pszTimekey, gsonStr);
    }

    /**
     * Returns the map's stored record copy for the key, or null when none was stored.
     */
    public List<Record24Bean> get24RecordStorage(String pszTimekey) {
        if (!storage24RecordMap.containsKey(pszTimekey)) {
            return null;
        }
        return storage24RecordMap.get(pszTimekey);
    }


    /**
     * Returns null when the key is absent, the JSON cannot be parsed, or the stored size is 0;
     * otherwise a newly parsed list, so callers may change it without touching the cache.
     */
    public List<TimeSlot> getStorage(String pszTimekey) {
        List<TimeSlot> list = null;

        if (storageMap.containsKey(pszTimekey)) {
            String gsonStr = storageMap.get(pszTimekey);
            CloudCacheBean cloudCache = stringToCloudCacheBean(gsonStr);
            if (cloudCache == null || cloudCache.getSize() == 0) {
                list = null;
            } else {
                list = cloudCache.getTimeSlots();
            }
        }
        return list;
    }

    /**
     * Parses with fastjson, the reverse of addStorage's Gson output; null or empty input returns
     * null, and any exception during parsing or the cast to JSON is caught and also yields null.
     */
    public CloudCacheBean stringToCloudCacheBean(String timeCardInfo) {
        CloudCacheBean userCopy = null;

        if (timeCardInfo != null && !"".equals(timeCardInfo)) {
            try {
                //字符串转JSON
                JSON usersJs = (JSON) JSON.parse(timeCardInfo);
                //JSON转对象
                userCopy = JSON.toJavaObject(usersJs, CloudCacheBean.class);
            } catch (Exception e) {
                userCopy = null;
                e.printStackTrace();
            }
        }
        return userCopy;
    }

    /**
     * 昨天 、循环 、第二天 执行状态
     */
    public void setYesterdayTime(long currentTime) {

        //更新数据状态为昨天
        timeState = -1;

        // Looks up the cached day containing currentTime; on a miss localDataSlot ends up empty
        // and cardPlayOrSearch asks the listener to search instead. setRulerData is sent here only
        // when slots were found, unlike setAfterdayTime.
        String pszTimekey = DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(currentTime));
        LogUtil.i(TAG, "====setYesterdayTime ====" + pszTimekey);

        List<TimeSlot> slots = getStorage(pszTimekey);
        // Clearing before addAll replaces the previous day's slots; the added slots come from a
        // fresh parse, so this clear leaves the cache untouched.
        localDataSlot.clear();

        LogUtil.i(TAG, "setYesterdayTime slots : " + (slots != null));
        if (slots != null) {
            localDataSlot.addAll(slots);
        }

        Collections.sort(localDataSlot, new AlarmsRulerSmallComparator());

        if (mLinstener != null && localDataSlot.size() != 0) {
            mLinstener.setRulerData(localDataSlot);
        }

        cardPlayOrSearch(currentTime);
    }

    /**
     * Same flow as setYesterdayTime with timeState 1, except setRulerData is called even when no
     * slots were found, which empties the ruler.
     */
    public void setAfterdayTime(long currentTime) {

        timeState = 1;

        String pszTimekey = DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(currentTime));
        LogUtil.i(TAG, "====setAfterdayTime ====" + pszTimekey);

        List<TimeSlot> slots = getStorage(pszTimekey);
        localDataSlot.clear();
        LogUtil.i(TAG, "setAfterdayTime slots : " + (slots != null));

        if (slots != null) {
            localDataSlot.addAll(slots);
        }

        Collections.sort(localDataSlot, new AlarmsRulerSmallComparator());

        if (mLinstener != null) {
            mLinstener.setRulerData(localDataSlot);
        }

        cardPlayOrSearch(currentTime);
    }

    /**
     * Keeps localDataSlot as it is and only switches cardPlayOrSearch to the current-day rule,
     * which plays from the ruler position.
     */
    public void setCurrentTime(long currentTime) {

        timeState = 0;
        LogUtil.i(TAG, "====setCurrentTime ====");

        cardPlayOrSearch(currentTime);
    }


    /**
     * With no slots, requests a search for currentTime's day. Otherwise timeState picks the slot:
     * -1 plays index 0 from its start, 1 plays the last index from its start, and 0 plays the slot
     * containing currentTime from currentTime or a later-starting slot from its start.
     */
    public void cardPlayOrSearch(long currentTime) {

        LogUtil.i(TAG, "==== cardPlayOrSearch startKeyTime ====");

        //如果当前时间里面没有缓存
        if (localDataSlot.size() == 0) {

            localDataSlot.clear();
            TimeSectionBean searchBean = getSearchTime(currentTime);
            mLinstener.onAlarmsSarch(searchBean.getStartTime(), searchBean.getEndTime());

        } else {

            // 有缓存 ，缓存里不确定有没有同一天的并根据状态进行时间计算
            for (TimeSlot dirInfo : localDataSlot) {

                String startTime = DateUtil.getStringDateByLong(dirInfo.getStartTime(), DateUtil.DEFAULT_FORMAT);
                String endTime = DateUtil.getStringDateByLong(dirInfo.getEndTime(), DateUtil.DEFAULT_FORMAT);

                // This loop only logs; slots containing currentTime are logged with their number.
                if (currentTime >= dirInfo.getStartTime() && currentTime < dirInfo.getEndTime()) {
                    LogUtil.i(TAG, "cardPlayOrSearch dirInfo :" + dirInfo.getNumber() + " | " + startTime + " -- " + endTime);
                } else {
                    LogUtil.i(TAG, "cardPlayOrSearch dirInfo :" + startTime + " -- " + endTime);
                }
            }

            TimeSlot selectDirInfo;
            if (timeState == -1) {

                LogUtil.i(TAG, "cardPlayOrSearch timeState == -1");
                //从第一条开始播放
                selectDirInfo = localDataSlot.get(0);
                if (mLinstener != null) {
                    this.currentSelectIndex = 0;
                    playCloudAlarm(selectDirInfo.getStartTime(), selectDirInfo);
                }

            } else if (timeState == 0) {

                LogUtil.i(TAG, "cardPlayOrSearch timeState == 0");

                // Scans from the highest index down and stops at the first slot that contains
                // currentTime or starts after it; if none does, nothing plays and
                // currentSelectIndex is unchanged. Example: with currentTime 09:05, a slot
                // 09:00–09:10 met first is played from 09:05, while a slot 09:30–09:40 met first
                // is played from 09:30.
                for (int i = localDataSlot.size() - 1; i >= 0; i--) {

                    TimeSlot dirInfo = localDataSlot.get(i);
                    long start = dirInfo.getStartTime();
                    long end = dirInfo.getEndTime();

                    // 1、 刻度条在播放视频段  2、当前刻度比视频段前面
                    if (currentTime >= start && currentTime < end) {

                        LogUtil.i(TAG, "cardPlayOrSearch == 刻线在视频段中间 ==");
                        selectDirInfo = dirInfo;
                        if (mLinstener != null) {
                            this.currentSelectIndex = i;
                            playCloudAlarm(currentTime, selectDirInfo);
                        }
                        break;

                    } else if (start > currentTime) {

                        LogUtil.i(TAG, "cardPlayOrSearch ==  当前刻度在视频段的前边 ==");
                        selectDirInfo = dirInfo;
                        if (mLinstener != null) {
                            this.currentSelectIndex = i;
                            playCloudAlarm(start, selectDirInfo);
                        }
                        break;

                    }

                }

            } else {

                LogUtil.i(TAG, "cardPlayOrSearch timeState == 1");
                selectDirInfo = localDataSlot.get(localDataSlot.size() - 1);
                if (mLinstener != null && selectDirInfo != null) {
                    this.currentSelectIndex = localDataSlot.size() - 1;
                    playCloudAlarm(selectDirInfo.getStartTime(), selectDirInfo);
                }
            }
        }

    }

    /**
     * Builds the search window from LocalVariable.getDateBefore and getDateBeforeNight with an
     * offset of 0 on the given instant; both bounds are logged as DEFAULT_FORMAT strings.
     */
    public TimeSectionBean getSearchTime(long currentTimeMillis) {

        Date mDate = new Date(currentTimeMillis);
        //获取时间
        long startKeyTime = LocalVariable.getDateBefore(mDate, 0).getTime();
        long endKeyTime = LocalVariable.getDateBeforeNight(mDate, 0).getTime();

        String startTime = DateUtil.getStringDateByLong(startKeyTime, DateUtil.DEFAULT_FORMAT);
        String endTime = DateUtil.getStringDateByLong(endKeyTime, DateUtil.DEFAULT_FORMAT);
        LogUtil.i(TAG, startTime + " | " + endTime);

        TimeSectionBean sectionBean = new TimeSectionBean();
        sectionBean.setStartTime(startKeyTime);
        sectionBean.setEndTime(endKeyTime);
        return sectionBean;
    }

    /**
     * Steps currentSelectIndex down by one and plays that slot from its start; once the index
     * leaves the list, isLastCloudPlayFinished is sent instead. Example: from index 1, the first
     * call plays index 0, the second drops to -1 and signals the end, and further calls keep
     * signalling.
     */
    public void next() {

        if (mLinstener != null) {

            this.currentSelectIndex--;
            if (localDataSlot.size() > currentSelectIndex && currentSelectIndex >= 0) {
                TimeSlot ms = localDataSlot.get(currentSelectIndex);
                if (ms != null) {
                    playCloudAlarm(ms.getStartTime(), ms);
                }
            } else {
                mLinstener.isLastCloudPlayFinished();
            }

        }
    }

    /**
     * Replays the current slot from its own start, not from where playback stopped; an
     * out-of-range index does nothing.
     */
    public void continuePlay() {

        if (mLinstener != null) {

            if (localDataSlot.size() > currentSelectIndex && currentSelectIndex >= 0) {
                TimeSlot ms = localDataSlot.get(currentSelectIndex);
                if (ms != null) {
                    playCloudAlarm(ms.getStartTime(), ms);
                }
            }
        }
    }

    /**
     * Resets to index 0, the slot next reaches last, and plays it from its start; an empty list
     * plays nothing.
     */
    public void playLast() {
        if (mLinstener != null) {

            this.currentSelectIndex = 0;
            if (localDataSlot.size() > currentSelectIndex && currentSelectIndex >= 0) {
                TimeSlot ms = localDataSlot.get(currentSelectIndex);
                if (ms != null) {
                    playCloudAlarm(ms.getStartTime(), ms);
                }
            }
        }
    }

    /**
     * 24-hour slots are sent with the record URL and local time strings starting at currentTime,
     * which lets playback begin inside a segment; plain clips always send the slot's own start and
     * end. Every caller checks mLinstener first, since it is used here without a check.
     */
    private void playCloudAlarm(long currentTime, TimeSlot ms) {
        AlarmsBean alarms = new AlarmsBean();
        if (ms.isIs24Record()) {
            alarms.setRecordUrl(ms.getVideoUrl());
            alarms.setvStartLocalTime(DateUtil.getStringDateByLong(currentTime, DateUtil.DEFAULT_FORMAT));
            alarms.setvEndLocalTime(DateUtil.getStringDateByLong(ms.getEndTime(), DateUtil.DEFAULT_FORMAT));
        } else {
            alarms.setVideoUrl(ms.getVideoUrl());
            alarms.setVStartTime(ms.getStartTime());
            alarms.setVEndTime(ms.getEndTime());
            alarms.setAlarmType(ms.getType());
            alarms.setSubAlarmType(ms.getSubType());
        }
        alarms.setDeviceSn(ms.getSn());
        mLinstener.onPlayCloudAlarm(alarms);
    }
}
