/*
 * Lists a device's storage cards. The outer object carries a code, a result flag and a list of
 * ParamsBean, one per card. Each entry stores the card's name, its state as text, and its total
 * and free space as byte counts.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The storage cards of a device: name, state, total and free bytes.
 */
public class TFStateConfigBean implements Serializable {
    private int code;
    private boolean result;
    /**
     * Null until set; an empty list and a null list are different, and callers must handle both.
     */
    private List<ParamsBean> params;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    public static class ParamsBean implements Serializable {
        private String Name;
        /**
         * Free text; the class checks no allowed values.
         */
        private String State;
        /**
         * A long rather than an int because byte counts pass int's limit of 2,147,483,647 once a
         * card is over 2 GB; a 32 GiB card, for example, is 34,359,738,368 bytes.
         */
        private long TotalSpace;
        /**
         * Also a long. Nothing here keeps it at or below TotalSpace; both are stored as given.
         */
        private long FreeSpace;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public long getTotalSpace() {
            return TotalSpace;
        }

        public void setTotalSpace(long TotalSpace) {
            this.TotalSpace = TotalSpace;
        }

        public long getFreeSpace() {
            return FreeSpace;
        }

        public void setFreeSpace(long FreeSpace) {
            this.FreeSpace = FreeSpace;
        }
    }
}
