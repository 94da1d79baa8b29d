package com.prilalix.camera.bean;

/**
 * Answer of the device types of the user.
 */
public class UserDevTypesBean extends BaseBean {
}
