/*
 * Describes the cameras behind an NVR on three levels. The outer object holds a numeric code, an
 * overall result and a list of ChannelBean. Each ChannelBean holds its channel number, its own
 * result, a message and a DataBean. The DataBean holds the name, the online flag and the link
 * quality. A reader walks the list and checks each channel's result before trusting its DataBean,
 * because every nested reference may be null.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Names and online state of the IPCs behind an NVR, one entry per channel.
 */
public class NVRIPCInfoBean implements Serializable {
    private int code;
    private boolean result;
    /**
     * Null until set; the list may also be shorter than the NVR's channel count, since it holds
     * only what was set.
     */
    private List<ChannelBean> params;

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

    public List<ChannelBean> getParams() {
        return params;
    }

    public void setParams(List<ChannelBean> params) {
        this.params = params;
    }

    /**
     * One channel's entry. Its result is separate from the outer result, so a channel can fail
     * while the overall reply succeeds.
     */
    public static class ChannelBean implements Serializable {
        private int channel;
        private boolean result;
        /**
         * Text stored as given, null when never set.
         */
        private String msg;
        /**
         * Null until setParams is called; check before reading the name or the online state.
         */
        private DataBean params;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataBean getParams() {
            return params;
        }

        public void setParams(DataBean params) {
            this.params = params;
        }

        public static class DataBean implements Serializable {
            private String Name;
            private boolean OnLine;
            /**
             * A plain int with no range enforced here, kept even when OnLine is false.
             */
            private int LinkQuality;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public boolean isOnLine() {
                return OnLine;
            }

            public void setOnLine(boolean OnLine) {
                this.OnLine = OnLine;
            }

            public int getLinkQuality() {
                return LinkQuality;
            }

            public void setLinkQuality(int LinkQuality) {
                this.LinkQuality = LinkQuality;
            }
        }
    }
}
