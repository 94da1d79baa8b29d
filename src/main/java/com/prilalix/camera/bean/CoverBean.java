/*
 * Carries the cover pictures a device reports, keyed by its serial: a single imgUrl and a
 * per-channel imgUrls list, both straight from the message.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cover pictures a device reports, one per channel.
 */
public class CoverBean implements Serializable {
    private String deviceSn;
    /**
     * A separate key from imgUrls; either may be absent, which leaves it null.
     */
    private String imgUrl;
    private List<ImgUrlsBean> imgUrls;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<ImgUrlsBean> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<ImgUrlsBean> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public static class ImgUrlsBean implements Serializable {
        /**
         * The channel this picture belongs to, so entries are matched by channel rather than by
         * their position in the list.
         */
        private int channel;
        private String url;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
