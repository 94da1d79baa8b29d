/*
 * Parses the cover info answer: per device serial, the cloud storage state and its days, the last
 * sign-out time and whether it has unread alarms. The device list matches each DataBean to a
 * device through sn.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the cover info of the devices: cloud service, last sign out, unread alarms.
 */
public class CoverStoreBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry per device, found by sn, not by its position in the list.
     */
    public static class DataBean implements Serializable {
        private String sn;
        private int storageServiceState;
        private int cloudStoreDays;
        /**
         * A long, so it holds an epoch time in milliseconds without overflow.
         */
        private long signOutTime;
        /**
         * The parser reaches this through isHaveUnreadAlarm and setHaveUnreadAlarm, so those names
         * must stay as they are.
         */
        private boolean haveUnreadAlarm;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getStorageServiceState() {
            return storageServiceState;
        }

        public void setStorageServiceState(int storageServiceState) {
            this.storageServiceState = storageServiceState;
        }

        public int getCloudStoreDays() {
            return cloudStoreDays;
        }

        public void setCloudStoreDays(int cloudStoreDays) {
            this.cloudStoreDays = cloudStoreDays;
        }

        public long getSignOutTime() {
            return signOutTime;
        }

        public void setSignOutTime(long signOutTime) {
            this.signOutTime = signOutTime;
        }

        public boolean isHaveUnreadAlarm() {
            return haveUnreadAlarm;
        }

        public void setHaveUnreadAlarm(boolean haveUnreadAlarm) {
            this.haveUnreadAlarm = haveUnreadAlarm;
        }
    }
}
