/*
 * Holds a list of UrlsBean, each a presigned url with its file size; the list is null until set
 * and is kept by reference.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the presigned urls of cloud files.
 */
public class PresignedVedioBean extends BaseBean {
    private List<UrlsBean> urls;

    public List<UrlsBean> getUrls() {
        return urls;
    }

    public void setUrls(List<UrlsBean> urls) {
        this.urls = urls;
    }

    public static class UrlsBean implements Serializable {
        private String presignedurl;
        /**
         * Held as an int, so values above 2147483647 can't be represented, and a fresh UrlsBean
         * reports 0 here.
         */
        private int file_size;

        public String getPresignedurl() {
            return presignedurl;
        }

        public void setPresignedurl(String presignedurl) {
            this.presignedurl = presignedurl;
        }

        public int getFile_size() {
            return file_size;
        }

        public void setFile_size(int file_size) {
            this.file_size = file_size;
        }
    }
}
