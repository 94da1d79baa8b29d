/*
 * Lists a device's current version beside a list of FirmwaresBean, one entry per part, each with a
 * version, text, url, MD5 and size. The list is null until set and is stored and returned by
 * reference. FirmwaresBean has the same fields as FirmVersionBean.LatestFirmwareBean but is a
 * separate type, so neither can be assigned to the other.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of a device's firmware versions, one per part.
 */
public class FirmwareVerBean extends BaseBean {
    /**
     * Named in camelCase here, while FirmVersionBean spells the same idea current_version.
     */
    private String currentVersion;
    private List<FirmwaresBean> firmwares;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public List<FirmwaresBean> getFirmwares() {
        return firmwares;
    }

    public void setFirmwares(List<FirmwaresBean> firmwares) {
        this.firmwares = firmwares;
    }

    public static class FirmwaresBean implements Serializable {
        private String version;
        private String desc;
        private String url;
        private String md5;
        /**
         * Has the same int range as the other size fields, at most 2147483647.
         */
        private int size;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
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

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }
}
