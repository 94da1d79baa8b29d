/*
 * Holds one channel's language reply, with channel and result outside and the language as text
 * inside ParamsBean.
 */
package com.dev.config.bean;

import java.io.Serializable;

/**
 * The device's voice language.
 */
public class LanguageBean implements Serializable {
    private int channel;
    private boolean result;
    /**
     * Null until setParams is called.
     */
    private ParamsBean params;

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

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean implements Serializable {
        /**
         * Free text, null when never set; no list of allowed values is checked here.
         */
        private String Language;

        public String getLanguage() {
            return Language;
        }

        public void setLanguage(String Language) {
            this.Language = Language;
        }
    }
}
