/*
 * Holds a sensor reply on two levels. The outer object has only a result flag, with no channel.
 * ParamsBean names the sensor by sensorSn and lists PointsBean entries, each pairing a pointId
 * with its data as text. Points are matched by pointId, not by their place in the list.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A sensor's current values, one per asked point.
 */
public class SensorPointBean implements Serializable {
    private boolean result;
    /**
     * Null until setParams is called; check before reading sensorSn or points.
     */
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean implements Serializable {
        private String sensorSn;
        /**
         * Null until set; a null list and an empty list are different states for callers.
         */
        private List<PointsBean> points;

        public String getSensorSn() {
            return sensorSn;
        }

        public void setSensorSn(String sensorSn) {
            this.sensorSn = sensorSn;
        }

        public List<PointsBean> getPoints() {
            return points;
        }

        public void setPoints(List<PointsBean> points) {
            this.points = points;
        }

        public static class PointsBean implements Serializable {
            private String pointId;
            /**
             * Held as a String whatever kind of reading it is, so callers parse it themselves and
             * must handle null or non-numeric text.
             */
            private String data;

            public String getPointId() {
                return pointId;
            }

            public void setPointId(String pointId) {
                this.pointId = pointId;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }
        }
    }
}
