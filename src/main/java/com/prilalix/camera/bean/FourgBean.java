/*
 * Wraps one DataBean describing a 4G card: its ICCID, state, traffic amounts, end time and package
 * name. The wrapper's data is null until set, so getData() needs a check before its fields are
 * read. The fields are plain values with no checks.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * Answer of a 4G card's traffic.
 */
public class FourgBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as a String: an ICCID can run to 20 digits, more than a long holds, since the long
         * maximum 9223372036854775807 has 19.
         */
        private String iccid;
        private int state;
        /**
         * Whole number here, while used and remaining traffic are doubles; mixing them in
         * arithmetic promotes the int to double.
         */
        private int traffic;
        private double used_traffic;
        private double remain_traffic;
        private String end_time;
        private String package_name;

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getTraffic() {
            return traffic;
        }

        public void setTraffic(int traffic) {
            this.traffic = traffic;
        }

        public double getUsed_traffic() {
            return used_traffic;
        }

        public void setUsed_traffic(double used_traffic) {
            this.used_traffic = used_traffic;
        }

        public double getRemain_traffic() {
            return remain_traffic;
        }

        public void setRemain_traffic(double remain_traffic) {
            this.remain_traffic = remain_traffic;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }
    }
}
