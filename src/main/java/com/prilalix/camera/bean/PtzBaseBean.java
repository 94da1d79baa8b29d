/*
 * Holds an int value and a result flag; with no setters called, value is 0 and result is false.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * A device's reply to a PTZ or preset command.
 */
public class PtzBaseBean implements Serializable {
    private int value;
    private boolean result;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
