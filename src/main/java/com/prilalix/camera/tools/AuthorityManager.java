/*
 * Tests single permission bits in a device's authority mask, with one static check per right.
 */
package com.prilalix.camera.tools;

/**
 * Rights of a shared device. Authority 0 is the owner; a shared device carries the sum of the
 * rights its owner granted.
 */
public class AuthorityManager {
    /**
     * Each right is its own bit, so sums of distinct rights never collide: 1 + 4 = 5 grants PTZ
     * control and local video only.
     */
    public static final int AUTHORITY_PTZ_CONTROL = 1;
    public static final int AUTHORITY_CLOUD_ALARM = 1 << 1;
    public static final int AUTHORITY_LOCAL_VIDEO = 1 << 2;
    public static final int AUTHORITY_DEVICE_CONFIG = 1 << 3;

    /**
     * All four checks return false for 0, so an owner must be recognised by testing for 0 before
     * using them.
     */
    public static boolean hadPTZControlAuthority(int authority) {
        return (authority & AUTHORITY_PTZ_CONTROL) != 0;
    }

    public static boolean hadCloudAlarmAuthority(int authority) {
        return (authority & AUTHORITY_CLOUD_ALARM) != 0;
    }

    public static boolean hadLocalVideoAuthority(int authority) {
        return (authority & AUTHORITY_LOCAL_VIDEO) != 0;
    }

    public static boolean hadDeviceConfigAuthority(int authority) {
        return (authority & AUTHORITY_DEVICE_CONFIG) != 0;
    }
}
