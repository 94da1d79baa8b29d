/*
 * Keeps one file url as a String, null until set; the setter accepts any value unchecked.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * One picked photo file.
 */
public class PhotoBean implements Serializable {
    private String fileurl;

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }
}
