package com.prilalix.camera.bean;

/**
 * Answer of setting the password by email.
 */
public class EmailPwdBean extends BaseBean {
}
