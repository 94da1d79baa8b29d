/*
 * Keeps recorded-video segments from a TF card as timeline slots and drives their playback through
 * a listener. Each query result is stored day by day in mTFStorage; analysisTimeCardFiles turns a
 * day's entries into slots in mDirSlot, and filterAlarm copies them into mCurrentDirSlot, the list
 * that playback and the side-arrow icons work on. Publishing to the ruler is posted to the main
 * thread, but the copy into mCurrentDirSlot happens at once, so a playLocalVideo call right after
 * sees the new slots. When no slots exist for a day, the listener is asked to search that day with
 * onTFCardSerach; currentSelectIndex links playLocalVideo and playFrist/playLast/next.
 */
package com.vallavel.ruler.utils;

import android.os.Handler;
import android.os.Looper;

import com.vallavel.ruler.bean.TFCacheBean;
import com.vallavel.ruler.bean.TimeCardBean;
import com.vallavel.ruler.bean.TimeSlot;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RulerCardCacheUtils {
    private String TAG = RulerCardCacheUtils.class.getSimpleName();
    /**
     * Slots parsed for the most recently loaded day, before being copied into mCurrentDirSlot.
     */
    private List<TimeSlot> mDirSlot = new ArrayList<>();
    /**
     * The list handed to the ruler and used for choosing and stepping through segments.
     */
    private List<TimeSlot> mCurrentDirSlot = new ArrayList<>();
    private TFCacheBean mTFStorage = new TFCacheBean();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRulerCacheUtilsLinstener mListener;
    private int currentSelectIndex = 0;


    public interface OnRulerCacheUtilsLinstener{
        /**
         * 刻度尺服务器TF卡数据查询
         */
        void onTFCardSerach(String startTime, String endTime);

        /**
         * 读卡视频 重置刻度尺数据
         */
        void setRulerData(List<TimeSlot> listTimeSlot);

        /**
         * 刻度尺 tfcard 视频播放所需数据信息
         * @param startTime 视频开始时间
         * @param endTime   视频结束时间
         * @param playerIndex   视频播放 下标
         * @param cardSlot 对应的视频段
         */
        void onPlayTFCard(String startTime, String endTime, int playerIndex, TimeSlot cardSlot);

        /**
         * 刻度尺插卡有视频时 是否显示 左右两个显示按钮
         */
        void setRulerDataMoreIcon(int way,boolean isZxfshow);

        void isLastCardPlayFinished();
    }

    public RulerCardCacheUtils(OnRulerCacheUtilsLinstener listener) {
        this.mListener = listener;
    }

    /**
     * After this the listener is null, so filterAlarm no longer copies slots and most methods do
     * nothing.
     */
    public void clear(){
        mDirSlot.clear();
        mCurrentDirSlot.clear();
        mListener = null;
    }

    /**
     * The raw result is stored through mTFStorage.addStorage first, so getDayLocalVideo can later
     * rebuild that day from the store without a new query.
     */
    public void setTfCardAlarms(String tfCardAlarms){
        //设备端 TF卡 获取数据json
        TimeCardBean timeCardBean = mTFStorage.addStorage(tfCardAlarms);
        mDirSlot.clear();
        mCurrentDirSlot.clear();
        // In this branch the empty list reaches the listener at once, not through the main-thread
        // post used by setRulerDataBack.
        if (timeCardBean == null || timeCardBean.getFound()==0) {
            LogUtil.i(TAG, "== 没有卡录像数据 ==");
            if(mListener!=null){
                mListener.setRulerData(mDirSlot);
            }
            return;
        }
        mDirSlot.addAll(analysisTimeCardFiles(timeCardBean));
        filterAlarm();
    }
    /**
     * The copy is made only while a listener is set; with none, mCurrentDirSlot stays empty even
     * though mDirSlot has data.
     */
    public void filterAlarm(){
        if(mListener != null){
            mCurrentDirSlot.clear();
            mCurrentDirSlot.addAll(mDirSlot);
            setRulerDataBack();
        }
    }

    private void setRulerDataBack(){
        // The runnable passes the live mCurrentDirSlot, so the ruler gets its contents as they are
        // when the post runs, not when it was queued.
        mainHandler.post(() -> {
            if (mListener != null) {
                mListener.setRulerData(mCurrentDirSlot);
            }
        });
    }

    /**
     * Returns null when no result for that day is stored; callers treat null and an empty list
     * alike and start a search.
     */
    public List<TimeSlot> getDayLocalVideo(long currentTime){
        String pszStartTime = DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(currentTime));
        LogUtil.i(TAG, "pszStartTime : " + pszStartTime);
        TimeCardBean timeCardBean = mTFStorage.getStorage(pszStartTime);
        if(timeCardBean == null){
            return null;
        }
        return analysisTimeCardFiles(timeCardBean);
    }

    private List<TimeSlot> analysisTimeCardFiles(TimeCardBean userCopy){
        List<TimeSlot> localDataSlot = new ArrayList<>();
        for (TimeCardBean.InfoBean infoBean : userCopy.getInfo()) {
            String startT = infoBean.getStarttime();
            String endT = infoBean.getEndtime();
            int type = infoBean.getVideotype();
            if (startT == null || endT == null) {
                continue;
            }
            // With the fixed-width "yyyy-MM-dd HH:mm:ss" form, string order matches time order, so
            // this drops entries whose end is not after their start.
            if (startT.equals(endT) || endT.compareTo(startT) <= 0) {
                continue;
            }
            Date startDate = DateUtil.convertString2Date(startT, "yyyy-MM-dd HH:mm:ss");
            Date endDate = DateUtil.convertString2Date(endT, "yyyy-MM-dd HH:mm:ss");
            // Drops segments longer than 2 * 24 * 3600 * 1000 = 172,800,000 ms (two days); the
            // product still fits in an int.
            if (endDate.getTime() - startDate.getTime() > 2 * 24 * 3600 * 1000) {
                continue;
            }
            TimeSlot slot = new TimeSlot();
            slot.setType(type);
            slot.setNumber(infoBean.getNumber());
            slot.setIndex(infoBean.getIndex());
            slot.setEndTime(endDate.getTime());
            slot.setStartTime(startDate.getTime());
            slot.setCurrentDayStartTimeMillis(DateUtils.getTodayStart(startDate.getTime()));
            localDataSlot.add(slot);
        }
        return localDataSlot;
    }
    /**
     * Takes the first slot as the left edge and the last as the right edge, so the result depends
     * on the list's order. For example, slots from 08:00 to 20:00 with the cursor at 12:00 show
     * both icons (way 1 and way 3); an empty list hides them with way 2.
     */
    public void setMoreIvVisible(long currentTime){
        if(mListener != null){
            if(mCurrentDirSlot != null && mCurrentDirSlot.size() > 0){
                TimeSlot infoBeanLeft = mCurrentDirSlot.get(0);
                TimeSlot infoBeanRight = mCurrentDirSlot.get(mCurrentDirSlot.size() - 1);
                long leftDateTime = infoBeanLeft.getStartTime();
                long rightDateTime = infoBeanRight.getEndTime();
                if (leftDateTime < currentTime) {
                    mListener.setRulerDataMoreIcon(1,true);
                } else {
                    mListener.setRulerDataMoreIcon(1,false);
                }
                if (rightDateTime > currentTime) {
                    mListener.setRulerDataMoreIcon(3,true);
                } else {
                    mListener.setRulerDataMoreIcon(3,false);
                }
            }else{
                mListener.setRulerDataMoreIcon(2,false);
            }
        }
    }
    public void playLocalVideo(long currentTime){
        setMoreIvVisible(currentTime);
        // With nothing loaded, a search for the whole day around currentTime is requested instead
        // of playing.
        if (mCurrentDirSlot == null || mCurrentDirSlot.size() == 0) {
            if (mListener != null) {
                LogUtil.i(TAG, "== playOrRequestLocalVideo tfCardBean = null ==");
                String pszStartTime = DateUtils.getDateTime(DateUtils.getTodayStart(currentTime));
                String pszEndTime = DateUtils.getDateTime(DateUtils.getTodayEnd(currentTime));
                mCurrentDirSlot.clear();
                mListener.onTFCardSerach(pszStartTime, pszEndTime);
            }
            return;
        }

        // The scan goes forward and stops at the first slot that covers currentTime or starts
        // after it. currentSelectIndex is written on every pass, so it ends on the chosen slot, or
        // on the last slot when none matches and nothing plays.
        for (int i = 0; i < mCurrentDirSlot.size(); i++) {
            currentSelectIndex = i;
            TimeSlot dirInfo = mCurrentDirSlot.get(i);
            // 刻线在视频段中间直接播放
            long start = dirInfo.getStartTime();
            long end = dirInfo.getEndTime();
            // Inside a segment, playback starts at the cursor time itself and runs to the segment
            // end.
            if (currentTime >= start && currentTime < end) {
                String alarmTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT).format(currentTime);
                String endTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT)
                        .format(mCurrentDirSlot.get(currentSelectIndex).getEndTime());
                if (mListener != null) {
                    mListener.onPlayTFCard(alarmTime, endTime,dirInfo.getIndex(),dirInfo);
                }
                break;
            }
            else if (start > currentTime) {
                String alarmTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT).format(start);
                String endTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT).format(mCurrentDirSlot.get(currentSelectIndex).getEndTime());
                if (mListener != null) {
                    mListener.onPlayTFCard(alarmTime, endTime,dirInfo.getIndex(),dirInfo);
                }
                break;
            }
        }
        if(mListener != null && mCurrentDirSlot.size() == 0){
            String pszStartTime = DateUtils.getDateTime(DateUtils.getTodayStart(currentTime));
            String pszEndTime = DateUtils.getDateTime(DateUtils.getTodayEnd(currentTime));
            mCurrentDirSlot.clear();
            mDirSlot.clear();
            mListener.onTFCardSerach(pszStartTime, pszEndTime);
        }
    }

    public int localVideoSize(){
        return mCurrentDirSlot.size();
    }

    /**
     * 第一段视频
     */
    public void playFrist(){
        // Always restarts from position 0, so a later next() continues from the second segment.
        LogUtil.i(TAG,"TF Card next utils ...");
        if (mListener != null) {
            currentSelectIndex = 0;
            if (mCurrentDirSlot.size() > currentSelectIndex) {
                TimeSlot ms = mCurrentDirSlot.get(currentSelectIndex);
                if (ms != null) {
                    String startTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT).format(ms.getStartTime());
                    String endTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT).format(ms.getEndTime());
                    LogUtil.i(TAG,startTime + " | " + endTime);
                    mListener.onPlayTFCard(startTime,endTime, ms.getIndex(), ms);
                }
            }
        }
    }
    /**
     * 最后一段视频
     */
    public void playLast(){
        LogUtil.i(TAG,"TF Card next utils ...");
        if (mListener != null) {
            if( mCurrentDirSlot.size() ==0){
                return;
            }
            // After this, next() finds no further segment and reports the end.
            currentSelectIndex = mCurrentDirSlot.size() - 1;
            if (mCurrentDirSlot.size() > currentSelectIndex) {
                TimeSlot ms = mCurrentDirSlot.get(currentSelectIndex);
                if (ms != null) {
                    String startTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT).format(ms.getStartTime());
                    String endTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT).format(ms.getEndTime());
                    LogUtil.i(TAG,startTime + " | " + endTime);
                    mListener.onPlayTFCard(startTime,endTime, ms.getIndex(), ms);
                }
            }
        }
    }
    /**
     * 下一段视频
     */
    public void next() {
        LogUtil.i(TAG,"TF Card next utils ...");
        if (mListener != null) {
            // The index moves up even past the end, so every later call also reports
            // isLastCardPlayFinished until the index is reset.
            currentSelectIndex++;
            if (mCurrentDirSlot.size() > currentSelectIndex) {
                TimeSlot ms = mCurrentDirSlot.get(currentSelectIndex);
                if (ms != null) {
                    String startTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT).format(ms.getStartTime());
                    String endTime = DateUtil.getDateFormat(DateUtil.DEFAULT_FORMAT).format(ms.getEndTime());
                    LogUtil.i(TAG,startTime + " | " + endTime);
                    mListener.onPlayTFCard(startTime,endTime, ms.getIndex(), ms);
                }
            } else {
                // 已播放到最后一段
                mListener.isLastCardPlayFinished();
            }
        }
    }


    /**
     * Loads the day from the store and publishes it without starting playback; a day missing from
     * the store clears both lists and requests a search.
     */
    public void requestLocalVideo(long currentTime){
        LogUtil.i(TAG, "playOrRequestLocalVideo currentTime : " + DateUtil.getStringDateByLong(currentTime, DateUtil.DEFAULT_FORMAT));
        List<TimeSlot> tfCardBean = getDayLocalVideo(currentTime);
        if (tfCardBean == null || tfCardBean.size() == 0) {
            if (mListener != null) {
                LogUtil.i(TAG, "== playOrRequestLocalVideo tfCardBean = null ==");
                String pszStartTime = DateUtils.getDateTime(DateUtils.getTodayStart(currentTime));
                String pszEndTime = DateUtils.getDateTime(DateUtils.getTodayEnd(currentTime));
                mCurrentDirSlot.clear();
                mDirSlot.clear();
                mListener.onTFCardSerach(pszStartTime, pszEndTime);
            }
            return;
        }
        mDirSlot.clear();
        mDirSlot.addAll(tfCardBean);
        filterAlarm();
    }

    /**
     * Same load as requestLocalVideo, then starts playback at currentTime; this works because
     * filterAlarm fills mCurrentDirSlot synchronously, before playLocalVideo reads it.
     */
    public void requestyesterdayVideo(long currentTime){
        List<TimeSlot> tfCardBean = getDayLocalVideo(currentTime);
        if (tfCardBean == null || tfCardBean.size() == 0) {
            if (mListener != null) {
                LogUtil.i(TAG, "== playOrRequestLocalVideo tfCardBean = null ==");
                String pszStartTime = DateUtils.getDateTime(DateUtils.getTodayStart(currentTime));
                String pszEndTime = DateUtils.getDateTime(DateUtils.getTodayEnd(currentTime));
                mCurrentDirSlot.clear();
                mDirSlot.clear();
                mListener.onTFCardSerach(pszStartTime, pszEndTime);
            }
            return;
        }
        mDirSlot.clear();
        mDirSlot.addAll(tfCardBean);
        filterAlarm();
        playLocalVideo(currentTime);
    }

    /**
     * Same steps as requestyesterdayVideo; the day used comes only from currentTime, so the caller
     * chooses which day is loaded.
     */
    public void requestAfterVideo(long currentTime){
        List<TimeSlot> tfCardBean = getDayLocalVideo(currentTime);
        if (tfCardBean == null || tfCardBean.size() == 0) {
            if (mListener != null) {
                LogUtil.i(TAG, "== playOrRequestLocalVideo tfCardBean = null ==");
                String pszStartTime = DateUtils.getDateTime(DateUtils.getTodayStart(currentTime));
                String pszEndTime = DateUtils.getDateTime(DateUtils.getTodayEnd(currentTime));
                mCurrentDirSlot.clear();
                mDirSlot.clear();
                mListener.onTFCardSerach(pszStartTime, pszEndTime);
            }
            return;
        }
        mDirSlot.clear();
        mDirSlot.addAll(tfCardBean);
        filterAlarm();
        playLocalVideo(currentTime);
    }
}
