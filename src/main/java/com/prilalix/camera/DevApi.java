/*
 * Holds ready-made JSON request strings for a device on the local network, each naming an RPC
 * method, its params and a numeric id. Reads go through configManager.getConfig or
 * magicBox.getProductDefinition with a config name, and writes go through configManager.setConfig
 * with name, table and options fields. Every string is fixed text with nothing inserted at run
 * time, so any edit must keep it valid JSON and keep its id.
 */
package com.prilalix.camera;

/**
 * 局域网设备请求消息
 */

public class DevApi {

    /**
     * 查询语言
     */
    public static final String getMyLan = "{\"id\":153,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"Language\"}}";

    /**
     * 获取 消息提示音开关
     */
    public static final String getVoiceSwitch = "{\"id\":601,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"Sound.SilentMode\"}}";

    /**
     * 获取 音频输出音量
     */
    public static final String getVolume = "{\"id\":187,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"AudioOutputVolume\"}}";

    /**
     * 设置-摄像机-PAL  信号制式
     **/
    public static String setPal = "{\"id\":230,\"method\":\"configManager.getConfig\",\"params\": {\"name\":\"VideoStandard\"}}";

    /**
     * Despite the set prefix, this field and the next two only read data: getCollect and
     * getAudioOutputDeviceChannels take null params, and setBreath asks getProductDefinition for
     * MaxExtraStream.
     */
    public static String setBreathInput = "{\"id\":202,\"method\":\"devAudioInput.factory.getCollect\",\"params\":null}";


    public static String setBreathOutput = "{\"id\":203,\"method\":\"media.getAudioOutputDeviceChannels\",\"params\":null}";

    public static String setBreath = "{\"id\":200,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"MaxExtraStream\"}}";

    /**
     * 是否支持SD卡
     */
    public static String getSupportSDCard = "{\"id\":189,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"IsLocalStore\"}}";

    /**
     * 获取呼吸灯的状态
     */
    public static String getBreath = "{\"id\":164,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"NetLight\"}}";

    /**
     * 获取是否存在sd卡
     */
    public static String getHaveSDCard = "{\"method\":\"storage.getDeviceNames\",\"params\":null,\"id\":190}";

    /**
     * Asks devVideoInput.getCaps for channel 0, the only channel any string here addresses.
     */
    public static String getCap = "{\"id\":938,\"method\":\"devVideoInput.getCaps\",\"params\":{\"channel\":0}}";

    /**
     * Reads the whole VideoInOptions config of channel 0, while getAddress reads only its Flip
     * member.
     */
    public static String getP = "{\"id\":157,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions\"}}";

    /**
     * 获取有线或者无线联网属性
     */
    public static String getNetType = "{\"method\":\"netApp.getNetInterfaces\",\"params\":\"\",\"id\":182}";

    /**
     * 获取画面翻转的状态
     */
    public static String getAddress = "{\"id\":410,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\"}}";


    /**
     * Writes VideoInOptions[0].Flip as false; downOne writes it as true with the next id, and
     * getAddress reads the same value back.
     */
    public static String topOne = "{\"id\":411,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\",\"table\":false,\"options\":\"\"}}";

    /**
     * 向下
     */
    public static String downOne = "{\"id\":412,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Flip\",\"table\":true,\"options\":\"\"}}";

    /**
     * 保活消息
     */
    public static String keeplive = "{\"id\":18,\"method\":\"magicBox.keepalive\",\"params\":{}}";

    /**
     * Puts the keys in a different order and adds spaces; JSON parsers ignore both.
     */
    public static String getpowerState = "{\"method\" : \"faceBoard.getPowerState\", \"params\" : null, \"id\" : 1001}";

    public static String getPIRSCfg = "{\"id\":701,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"Pirs\"}}";

    /**
     * Ends with a space after the closing brace, which JSON parsing ignores.
     */
    public static String getMyZone = "{\"id\":155,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"NTP\"}} ";

    public static String getSSID = "{\"id\":161,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"WLan\"}}";

    public static String getIP = "{\"id\":181,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"Network\"}}";

    /**
     * Polls upgrader.getState; getUpdateStatusDone below is a magicBox.reboot request with null
     * params.
     */
    public static String getUpdateStatus = "{\"method\":\"upgrader.getState\",\"params\":\"\",\"id\":192}";

    public static String getUpdateStatusDone = "{\"id\":193,\"method\":\"magicBox.reboot\",\"params\":null}";

    //查询云端报警是否开启
    public static String getMNAlarmCloudRecord = "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord\"},\"id\":188}";


    /**
     * Reads MotionDetect[0].Enable, and the next two strings write it as false or true. All three
     * carry the same fixed session number, and both setters use id 69, so a reply's id alone
     * cannot tell which setter it answers.
     */
    public static String getDynic = "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MotionDetect[0].Enable\"},\"session\":1688997190,\"id\":68}";

    public static String setDynicfalse = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MotionDetect[0].Enable\",\"table\":false,\"options\":\"\"},\"session\":1688997190,\"id\":69}";

    public static String setDynictrue = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MotionDetect[0].Enable\",\"table\":true,\"options\":\"\"},\"session\":1688997190,\"id\":69}";

    /**
     * 获取设备检测灵敏度
     */
    public static String getDynicPushLevel = "{\"id\":501,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MotionPushLevel\"}}";

    /**
     * Has no modifiers, so unlike the other fields it is a package-private instance field,
     * reachable only through a DevApi object. It wraps one configManager.restore of WLan in
     * system.multicall, with outer id 65 and inner id 152.
     */
    String getDelDevice = "{\"method\":\"system.multicall\",\"params\":[{\"id\":152,\"method\":\"configManager.restore\",\"params\":{\"names\":[\"WLan\"],\"options\":null}}],\"id\":65}";


    /**
     * Writes MNAlarmCloudRecord[0].Enable as false; its id 152 equals the inner id used in
     * getDelDevice.
     */
    public static String setMNAlarmCloudRecord = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":false,\"options\":\"\"},\"id\":152}";

}
