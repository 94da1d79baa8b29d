/*
 * Wraps one DataBean of five int fields about a device's cloud service: type, storage_received,
 * is_lifetime, remain_day and alarm_storage_days. The wrapper's data is null until set, and every
 * int starts at 0, so an unset bean reads as zero days remaining rather than as missing.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * Answer of a device's cloud service.
 */
public class PayTimeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int type;
        private int storage_received;
        /**
         * Held as an int, not a boolean, and nothing here limits it to 0 or 1.
         */
        private int is_lifetime;
        /**
         * Holds whole days only, and nothing stops a negative value.
         */
        private int remain_day;
        private int alarm_storage_days;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStorage_received() {
            return storage_received;
        }

        public void setStorage_received(int storage_received) {
            this.storage_received = storage_received;
        }

        public int getIs_lifetime() {
            return is_lifetime;
        }

        public void setIs_lifetime(int is_lifetime) {
            this.is_lifetime = is_lifetime;
        }

        public int getRemain_day() {
            return remain_day;
        }

        public void setRemain_day(int remain_day) {
            this.remain_day = remain_day;
        }

        public int getAlarm_storage_days() {
            return alarm_storage_days;
        }

        public void setAlarm_storage_days(int alarm_storage_days) {
            this.alarm_storage_days = alarm_storage_days;
        }
    }
}
