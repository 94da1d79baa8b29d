/*
 * Groups history samples by point: the answer holds a list of PointsBean, each naming a point id
 * and holding its own list of ValuesBean samples. The lists are null until set and are stored by
 * reference.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of a sensor's history, one point list per measure.
 */
public class SensorHistoryBean extends BaseBean {
    private List<PointsBean> points;

    public List<PointsBean> getPoints() {
        return points;
    }

    public void setPoints(List<PointsBean> points) {
        this.points = points;
    }

    public static class PointsBean implements Serializable {
        private String point_id;
        private List<ValuesBean> values;

        public String getPoint_id() {
            return point_id;
        }

        public void setPoint_id(String point_id) {
            this.point_id = point_id;
        }

        public List<ValuesBean> getValues() {
            return values;
        }

        public void setValues(List<ValuesBean> values) {
            this.values = values;
        }

        /**
         * One sample: its time (epoch milliseconds) and its value, or the highest and lowest value of the
         * stretch, as whole numbers scaled by a power of ten; -10000 is a missing value.
         */
        public static class ValuesBean implements Serializable {
            /**
             * Needs a long, because epoch milliseconds already exceed the int maximum of
             * 2147483647.
             */
            private long time;
            /**
             * Reading a value back means dividing by the scale: with a scale of ten, 235 reads as
             * 23.5, and -10000 must be tested for before dividing.
             */
            private int value;
            private int max;
            /**
             * A new ValuesBean holds 0 in value, max and min, not -10000, so an unset sample looks
             * like a real zero.
             */
            private int min;

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public int getMax() {
                return max;
            }

            public void setMax(int max) {
                this.max = max;
            }

            public int getMin() {
                return min;
            }

            public void setMin(int min) {
                this.min = min;
            }
        }
    }
}
