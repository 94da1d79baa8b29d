package com.prilalix.camera.bean;

/**
 * Answer of uploading a picture.
 */
public class UpPicBean extends BaseBean {
}
