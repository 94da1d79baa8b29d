/*
 * Wraps one AppBean holding a forced version, a description and a url, all Strings; app is null
 * until set.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * Answer of the app upgrade check.
 */
public class UpdateAppBean extends BaseBean {
    private AppBean app;

    public AppBean getApp() {
        return app;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    public static class AppBean implements Serializable {
        /**
         * Held as a String, and compareTo orders versions character by character, so "1.10" sorts
         * before "1.9"; compare the numeric parts instead.
         */
        private String force_version;
        private String desc;
        private String url;

        public String getForce_version() {
            return force_version;
        }

        public void setForce_version(String force_version) {
            this.force_version = force_version;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
