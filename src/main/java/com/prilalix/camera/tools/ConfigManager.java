/*
 * Builds JSON request strings for device configuration and sends each one to the device identified
 * by devSn through MNJni.RequestWithMsgTunnel. The getter reads the DayNightColor option of
 * VideoInOptions[0]. The setters write that option, the mirror flag, motion detection, a wireless
 * voice prompt and alarm cloud recording. Each request carries its own fixed id field, and none of
 * the methods returns a result.
 */
package com.prilalix.camera.tools;

import RENVERA.MNJni;

public class ConfigManager {

    public static void getDayNightColor(String devSn){
        String getDayNightColor = "{\"id\":300,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\"}}";
        MNJni.RequestWithMsgTunnel(devSn, getDayNightColor);
    }

    public static void setDayNightColor(String devSn, int options){
        // options is spliced in unquoted as the table value, so the request holds it as a JSON
        // number.
        String dayNightColor = "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + options + "}}";
        MNJni.RequestWithMsgTunnel(devSn, dayNightColor);
    }

    /**
     * Writes the Mirror option of VideoInOptions[0], not a setting named after the method.
     */
    public static void setVideoCap(String devSn, boolean enable){
        // A Java boolean concatenates as true or false, which are valid JSON literals.
        String setP = "{\"id\":158,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Mirror\",\"table\":"+ enable + "}}";
        MNJni.RequestWithMsgTunnel(devSn, setP);
    }

    public static void setMotionDetect(String devSn, boolean enable){
        String setDynictrue = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MotionDetect[0].Enable\",\"table\":"+ enable +",\"options\":\"\"},\"session\":1688997190,\"id\":400}";
        MNJni.RequestWithMsgTunnel(devSn, setDynictrue);
    }

    public static void setCamOfflinePrompt(String devSn, boolean enable){
        String setP = "{\"id\":303,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"WirelessStatus.CannotConnectAP.EventHandler.VoiceEnable\",\"table\":"+ enable + "}}";
        MNJni.RequestWithMsgTunnel(devSn, setP);
    }

    public static void setAlarmCloudRecord(String devSn, boolean enable){
        String setMNAlarmCloudRecord = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":"+ enable + ",\"options\":\"\"},\"id\":152}";
        MNJni.RequestWithMsgTunnel(devSn, setMNAlarmCloudRecord);
    }

}
