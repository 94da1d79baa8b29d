/*
 * Carries two doubles from a face registration answer, threshold and facequality, each 0.0 until
 * set; the bean itself never compares them.
 */
package com.prilalix.camera.bean;

/**
 * Answer of registering a face.
 */
public class FaceRegisterBean extends BaseBean {
    private double threshold;
    private double facequality;

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public double getFacequality() {
        return facequality;
    }

    public void setFacequality(double facequality) {
        this.facequality = facequality;
    }
}
