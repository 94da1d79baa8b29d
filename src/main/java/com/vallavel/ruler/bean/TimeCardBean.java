/*
 * Plain Serializable beans that fastjson fills from a device search reply through their setters,
 * so property names must match the reply's keys.
 */
package com.vallavel.ruler.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A device's reply to a search of card records.
 */
public class TimeCardBean implements Serializable {
    private int found;
    /**
     * TFCacheBean treats a null or empty list as nothing to cache and keys the day on element 0.
     */
    private List<InfoBean> info;

    public int getFound() {
        return found;
    }

    public void setFound(int found) {
        this.found = found;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean implements Serializable {
        private int index;
        private int number;
        /**
         * Text in "yyyy-MM-dd HH:mm:ss" form, which TFCacheBean parses; it is kept as text, not as
         * a time value.
         */
        private String starttime;
        /**
         * Kept as text like starttime; nothing shown here parses it.
         */
        private String endtime;
        private int videotype;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public int getVideotype() {
            return videotype;
        }

        public void setVideotype(int videotype) {
            this.videotype = videotype;
        }
    }
}
