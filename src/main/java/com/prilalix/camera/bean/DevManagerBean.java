package com.prilalix.camera.bean;

import java.io.Serializable;

/**
 * Device manager record of the attendance screen.
 */
public class DevManagerBean implements Serializable {
}
