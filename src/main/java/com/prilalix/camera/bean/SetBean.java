package com.prilalix.camera.bean;

/**
 * Answer of resetting the password by phone.
 */
public class SetBean extends BaseBean {
}
