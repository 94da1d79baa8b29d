/*
 * Wraps a device reply as an id, a result flag and params, where params holds a table that holds
 * the Sensitivity int. Reading the sensitivity goes through
 * getParams().getTable().getSensitivity(), and either link may be null, so each needs a check.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * A device's motion detect reply.
 */
public class GetMotionPushLevelBean implements Serializable {
    private int id;
    /**
     * Defaults to false, so an unset reply reads as failed.
     */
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
        private TableBean table;

        public TableBean getTable() {
            return table;
        }

        public void setTable(TableBean table) {
            this.table = table;
        }

        public static class TableBean implements Serializable {
            private int Sensitivity;

            public int getSensitivity() {
                return Sensitivity;
            }

            public void setSensitivity(int Sensitivity) {
                this.Sensitivity = Sensitivity;
            }
        }
    }
}
