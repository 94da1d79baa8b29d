/*
 * Nests a device's push settings in three layers: the answer holds one PushconfigBean, which holds
 * flags, a level, a list of PushListBean alarm entries and a list of SleepTimeRangeBean quiet
 * ranges. Every field is a plain value with a getter and setter and no checks, so ints start at 0
 * and lists at null until set. The nested classes are Serializable, and the lists are stored by
 * reference, so a caller editing a returned list edits the config itself.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of a device's push config.
 */
public class DevpushConfigBean extends BaseBean {
    private PushconfigBean pushconfig;

    public PushconfigBean getPushconfig() {
        return pushconfig;
    }

    public void setPushconfig(PushconfigBean pushconfig) {
        this.pushconfig = pushconfig;
    }

    public static class PushconfigBean implements Serializable {
        /**
         * Held as an int, not a boolean, and no range is checked here, so any number fits.
         */
        private int pushenable;
        private int level;
        private int sleepenable;
        private List<PushListBean> push_list;
        private List<SleepTimeRangeBean> sleep_time_range;

        public int getPushenable() {
            return pushenable;
        }

        public void setPushenable(int pushenable) {
            this.pushenable = pushenable;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getSleepenable() {
            return sleepenable;
        }

        public void setSleepenable(int sleepenable) {
            this.sleepenable = sleepenable;
        }

        public List<PushListBean> getPush_list() {
            return push_list;
        }

        public void setPush_list(List<PushListBean> push_list) {
            this.push_list = push_list;
        }

        public List<SleepTimeRangeBean> getSleep_time_range() {
            return sleep_time_range;
        }

        public void setSleep_time_range(List<SleepTimeRangeBean> sleep_time_range) {
            this.sleep_time_range = sleep_time_range;
        }

        public static class PushListBean implements Serializable {
            private int alarmType;
            /**
             * These are boxed Integers, so an element may be null, and unboxing a null into an int
             * throws NullPointerException.
             */
            private List<Integer> subAlarmType;

            public int getAlarmType() {
                return alarmType;
            }

            public void setAlarmType(int alarmType) {
                this.alarmType = alarmType;
            }

            public List<Integer> getSubAlarmType() {
                return subAlarmType;
            }

            public void setSubAlarmType(List<Integer> subAlarmType) {
                this.subAlarmType = subAlarmType;
            }
        }

        /**
         * One time range without pushes; the times are "HH:mm:ss" in UTC.
         */
        public static class SleepTimeRangeBean implements Serializable {
            /**
             * Converting to local time can cross midnight: in UTC+2, "23:30:00" UTC becomes
             * "01:30:00" the next day, so a range may wrap once shifted.
             */
            private String bsleeptime;
            /**
             * Zero-padded, fixed-width strings like these sort with String.compareTo in the same
             * order as the clock.
             */
            private String esleeptime;

            public String getBsleeptime() {
                return bsleeptime;
            }

            public void setBsleeptime(String bsleeptime) {
                this.bsleeptime = bsleeptime;
            }

            public String getEsleeptime() {
                return esleeptime;
            }

            public void setEsleeptime(String esleeptime) {
                this.esleeptime = esleeptime;
            }
        }
    }
}
