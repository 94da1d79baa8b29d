/*
 * Wraps a reply as an id, a result flag and params holding an int progress and a String state;
 * params is null until set.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * A device's firmware upgrade progress reply.
 */
public class UpFirmCallbackBean implements Serializable {
    private int id;
    private boolean result;
    private ParamsBean params;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
        /**
         * No range is enforced here, so callers that treat this as a percentage must clamp it to
         * 0-100 themselves.
         */
        private int progress;
        /**
         * Held as a String, so compare it with equals, not ==.
         */
        private String state;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
