/*
 * Mutable data holder for one face's analysis result: a threshold, an image url, a face token, a
 * quality score and a nested HeadposeBean with yaw, pitch and roll angles. Every value is a plain
 * double or string, and each accessor reads or writes its field directly, with no validation or
 * derived values.
 */
package com.prilalix.camera.bean.face;

import com.prilalix.camera.bean.BaseBean;

public class FaceAngleBean extends BaseBean {
    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 7350957974739861013L;
    private double threshold;
    private HeadposeBean headpose;

    private String url;
    private String face_token;
    private double face_quality;

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public HeadposeBean getHeadpose() {
        return headpose;
    }

    public void setHeadpose(HeadposeBean headpose) {
        this.headpose = headpose;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFace_token() {
        return face_token;
    }

    public void setFace_token(String face_token) {
        this.face_token = face_token;
    }

    public double getFace_quality() {
        return face_quality;
    }

    public void setFace_quality(double face_quality) {
        this.face_quality = face_quality;
    }

    /**
     * Static nested and Serializable because headpose is an ordinary field, so Java serialization
     * of a FaceAngleBean writes this object too, and that requires it to be Serializable.
     */
    public static class HeadposeBean implements java.io.Serializable {

        private double yaw_angle;
        private double pitch_angle;
        private double roll_angle;

        public double getYaw_angle() {
            return yaw_angle;
        }

        public void setYaw_angle(double yaw_angle) {
            this.yaw_angle = yaw_angle;
        }

        public double getPitch_angle() {
            return pitch_angle;
        }

        public void setPitch_angle(double pitch_angle) {
            this.pitch_angle = pitch_angle;
        }

        public double getRoll_angle() {
            return roll_angle;
        }

        public void setRoll_angle(double roll_angle) {
            this.roll_angle = roll_angle;
        }
    }
}
