package com.prilalix.camera.bean;

/**
 * Answer of the devices the user shares.
 */
public class MeToFriendBean extends BaseBean {
}
