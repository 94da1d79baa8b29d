/*
 * Describes the firmware a device runs as a version String, and the newest firmware on offer as
 * one nested LatestFirmwareBean with its version, text, download url, MD5 and size. The nested
 * bean is null until set, so reading latest_firmware's fields needs a null check first.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * Answer of a device's firmware versions.
 */
public class FirmVersionBean extends BaseBean {
    private String current_version;
    private LatestFirmwareBean latest_firmware;

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public LatestFirmwareBean getLatest_firmware() {
        return latest_firmware;
    }

    public void setLatest_firmware(LatestFirmwareBean latest_firmware) {
        this.latest_firmware = latest_firmware;
    }

    public static class LatestFirmwareBean implements Serializable {
        private String version;
        private String desc;
        private String url;
        /**
         * An MD5 digest is 16 bytes, which is 32 characters in hex, and the hex letter case may
         * differ from a digest computed locally.
         */
        private String md5;
        /**
         * An int tops out at 2147483647, so sizes past about 2 GiB can't be held.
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
