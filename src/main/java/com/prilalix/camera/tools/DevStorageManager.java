/*
 * Sends fixed storage and device requests as JSON strings to the device named by devSn through
 * MNJni.RequestWithMsgTunnel. The requests list storage device names, format a partition, query
 * two product definitions and reboot the device.
 */
package com.prilalix.camera.tools;

import RENVERA.MNJni;

public class DevStorageManager {

    /**
     * Request id of the format call; public, unlike the literal ids written into the other
     * requests.
     */
    public static final int FORMAT_SD_CARD_ID       = 3000;

    public static void getDeviceName(String devSn){
        String getHaveSDCard = "{\"method\":\"storage.getDeviceNames\",\"params\":null,\"id\":190}";
        MNJni.RequestWithMsgTunnel(devSn, getHaveSDCard);
    }

    public static void formatPatition(String devSn, String pointer){
        // pointer is inserted without quotes, so the caller has to pass it already in JSON form.
        String setP = "{\"method\":\"devStorage.formatPatition\",\"params\":{\"pointer\" : "+ pointer +",\"part\" : 0},\"session\":524068813,\"id\":" + FORMAT_SD_CARD_ID + "}";
        MNJni.RequestWithMsgTunnel(devSn, setP);
    }

    public static void tfCardInit(String devSn){
        String tfCardInit = "{\"id\":3010,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SDcardInit\"}}";
        MNJni.RequestWithMsgTunnel(devSn, tfCardInit);
    }

    public static void getRtspSupport(String devSn) {
        String tfCardInit = "{\"id\":3110,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SupportRtsp\"}}";
        MNJni.RequestWithMsgTunnel(devSn, tfCardInit);
    }

    public static void reboot(String devSn) {
        String reboot = "{\"id\":193,\"method\":\"magicBox.reboot\",\"params\":null}";
        MNJni.RequestWithMsgTunnel(devSn, reboot);
    }
}
