/*
 * Holds a list of day entries, each a date String with a long gprs count; the list is null until
 * set.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of a 4G card's traffic per day.
 */
public class FourGWeekUsedbean extends BaseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String date;
        /**
         * A long reaches 9223372036854775807, far past the int limit of 2147483647, so large daily
         * counts fit.
         */
        private long gprs;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public long getGprs() {
            return gprs;
        }

        public void setGprs(long gprs) {
            this.gprs = gprs;
        }
    }
}
