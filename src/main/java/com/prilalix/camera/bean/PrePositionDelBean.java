package com.prilalix.camera.bean;

/**
 * Answer of deleting preset points.
 */
public class PrePositionDelBean extends BaseBean {
}
