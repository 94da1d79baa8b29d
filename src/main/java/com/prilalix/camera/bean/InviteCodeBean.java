package com.prilalix.camera.bean;

/**
 * Answer of a share invite code.
 */
public class InviteCodeBean extends BaseBean {
}
