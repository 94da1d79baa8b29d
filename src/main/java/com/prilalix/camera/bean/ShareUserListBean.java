package com.prilalix.camera.bean;

/**
 * Answer of the users invited to a device.
 */
public class ShareUserListBean extends BaseBean {
}
