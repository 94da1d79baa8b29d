/*
 * Groups the callback interfaces that device-setting managers report into, one per feature. Many
 * follow one shape: a get result carrying the parsed bean, a set result carrying a DevSetBaseBean,
 * and NVR counterparts, each paired with an error method. Every error method takes no arguments,
 * so an empty reply, a parse failure and a false result flag all look the same to the implementer.
 * CapturePictureManager, DevPowerManager, DevUpgradeManager, DeviceBaseInfoManager and
 * FaceDetectManager call these methods from tasks posted to the main handler, so their
 * implementations run on the main thread.
 */
package com.dev.config;

import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrBean;
import com.dev.config.bean.AlarmTimeRecordBean;
import com.dev.config.bean.AlarmTimeRecordNvrBean;
import com.dev.config.bean.AudioOutputBean;
import com.dev.config.bean.AudioOutputNvrBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.DevSoundBean;
import com.dev.config.bean.DoorBatteryBean;
import com.dev.config.bean.FaceDetectBean;
import com.dev.config.bean.FaceDetectNvrBean;
import com.dev.config.bean.LanguageBean;
import com.dev.config.bean.LocalesConfigBean;
import com.dev.config.bean.LocationMobileBean;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.dev.config.bean.NVRIPCInfoBean;
import com.dev.config.bean.NVRIPCResultBean;
import com.dev.config.bean.NetLightCallBean;
import com.dev.config.bean.SensorPointBean;
import com.dev.config.bean.TFStateConfigBean;
import com.dev.config.bean.TimeZoneBean;
import com.dev.config.bean.UpgradeStateBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.dev.config.bean.DevStandardBean;
import com.prilalix.camera.bean.CoverBean;
import com.prilalix.camera.bean.WifiSignBean;

public class DevSetInterface {

    /**
     * A lone argument-less error hook. None of the other interfaces here extends it; each declares
     * its own error methods.
     */
    public interface BaseCallBack {
        void onErrCallBack();
    }

    /**
     * 设备声音
     */
    public interface DevSoundCallBack {
        /**
         * Reads and writes report through separate success and error pairs, so an implementer can
         * tell which request failed.
         */
        void onDevSoundBack(DevSoundBean devSoundBean);

        void onDevSoundBackErr();

        void onSetDevSoundBackErr();

        void onSetDevSoundBack(DevSetBaseBean bean);
    }

    public interface AudioOutputCallBack {
        void onAudioOutputBack(AudioOutputBean audioOutputBean);

        void onAudioOutputBackErr();

        void onNvrAudioOutputBack(AudioOutputNvrBean audioOutputNvrBean);

        void onNvrAudioOutputBackErr();

        void onSetAudioOutputBackErr();

        /**
         * NVR writes report a DevSetMoreBaseBean, while single-device writes report a
         * DevSetBaseBean.
         */
        void onSetNvrAudioOutputBack(DevSetMoreBaseBean DevSetBaseBean);

        void onSetonAudioOutputBack(DevSetBaseBean DevSetBaseBean);
    }

    public interface AlarmCloudRecordCallBack {
        void onAlarmCloudRecordBack(AlarmCloudRecordBean alarmCloudRecordBean);

        void onAlarmCloudRecordBackErr();

        void onNvrAlarmCloudRecordBack(AlarmCloudRecordNvrBean alarmCloudRecordNvrBean);

        void onNvrAlarmCloudRecordBackErr();

        void onSetAlarmCloudRecordBack(DevSetBaseBean DevSetBaseBean);

        void onSetAlarmCloudRecordBackErr();

        void onSetNvrAlarmCloudRecordBack(DevSetMoreBaseBean DevSetBaseBean);

        void onSetNvrAlarmCloudRecordBackErr();
    }


    /**
     * FaceDetectManager drives all four pairs: getFaceDetectConfig, setFaceDetectConfig,
     * getNvrFaceDetectConfig and setNvrFaceDetectConfig each end in at most one call from their
     * own pair.
     */
    public interface FaceDetectCallBack {
        void onFaceDetectBack(FaceDetectBean faceDetectBean);

        void onFaceDetectBackErr();

        void onSetFaceDetectBackErr();

        void onSetFaceDetectBack(DevSetBaseBean DevSetBaseBean);

        void onNvrFaceDetectBack(FaceDetectNvrBean faceDetectIpcBean);

        void onNvrFaceDetectBackErr();

        void onSetNvrFaceDetectBackErr();

        void onSetNvrFaceDetectBack(DevSetMoreBaseBean DevSetBaseBean);
    }

    public interface MotionDetectCallBack {
        void onMotionDetectBack(MotionDetectBean motionDetectBean);

        void onMotionDetectBackErr();

        void onSetMotionDetectBackErr();

        void onSetMotionDetectBack(DevSetBaseBean DevSetBaseBean);

        void onNvrMotionDetectBack(MotionDetectNvrBean motionDetectNvrBean);

        void onNvrMotionDetectBackErr();

        void onSetNvrMotionDetectBackErr();

        void onSetNvrMotionDetectBack(DevSetMoreBaseBean DevSetBaseBean);
    }

    /**
     * 本地布防时段
     */
    public interface AlarmTimeRecordCallBack {
        /**
         * Local arming schedule callbacks follow the same get, set and NVR split as the detection
         * interfaces above.
         */
        void onAlarmTimeRecordCallBack(AlarmTimeRecordBean alarmTimeRecordBean);

        void onAlarmTimeRecordCallBackErr();

        void onSetAlarmTimeRecordCallBack(DevSetBaseBean DevSetBaseBean);

        void onSetAlarmTimeRecordCallBackErr();

        void onNvrAlarmTimeRecordCallBack(AlarmTimeRecordNvrBean alarmTimeRecordNvrBean);

        void onNvrAlarmTimeRecordCallBackErr();

        void onSetNvrAlarmTimeRecordCallBack(DevSetMoreBaseBean DevSetBaseBean);

        void onSetNvrAlarmTimeRecordCallBackErr();

    }

    public interface VideoInOptionsCallBack {
        void onVideoOptionsBack(VideoOptionsBean videoOptionsBean);

        void onVideoOptionsBackErr();

        void onSetVideoOptionsBackErr();

        void onSetVideoOptionsBack(DevSetBaseBean DevSetBaseBean);

        void onNvrVideoOptionsBack(VideoOptionsNvrBean videoOptionsNvrBean);

        void onNvrVideoOptionsBackErr();

        void onSetNvrVideoOptionsBackErr();

        void onSetNvrVideoOptionsBack(DevSetMoreBaseBean DevSetBaseBean);
    }


    public interface LanguageConfigCallBack {
        void onLanguageConfigCallBack(LanguageBean languageBean);

        void onLanguageConfigBackErr();

        void onSetLanguageConfigCallBackErr();

        void onSetLanguageConfigCallBack(DevSetBaseBean DevSetBaseBean);

        /**
         * Standard lookups share the language callback but have their own success and error pair.
         */
        void onStandardConfigCallBack(DevStandardBean devStandardBean);

        void onStandardConfigBackErr();

    }

    public interface LocalesConfigCallBack {
        void onLocalesConfigCallBack(LocalesConfigBean localesConfigBean);

        void onLocalesConfigBackErr();

        void onSetLocalesConfigCallBackErr();

        void onSetLocalesConfigCallBack(DevSetBaseBean DevSetBaseBean);
    }


    public interface TimeZoneConfigCallBack {
        void onTimeZoneConfigCallBack(TimeZoneBean timeZoneBean);

        void onTimeZoneConfigBackErr();

        void onSetTimeZoneConfigBackErr();

        void onSetTimeZoneConfigCallBack(DevSetBaseBean DevSetBaseBean);
    }

    public interface NetLightCallBack {
        void onNetLightCallBack(NetLightCallBean netLightCallBean);

        void onNetLightCallBackErr();

        void onSetNetLightCallBackErr();

        void onSetNetLightCallBack(DevSetBaseBean DevSetBaseBean);
    }

    /**
     * Formatting reports only a write result; reading the storage state uses the separate
     * interface below.
     */
    public interface TFStorageFormatCallBack {
        void onTFStorageFormatCallBack(DevSetBaseBean DevSetBaseBean);

        void onTFStorageFormatBackErr();
    }

    public interface TFStorageCallBack {
        void onGetTFStateConfigCallBack(TFStateConfigBean tfStateConfigBean);

        void onGetTFStateConfigBackErr();
    }


    public interface DeviceBaseInfoCallBack {
        /**
         * DeviceBaseInfoManager calls this only when the reply parses and its isResult is true;
         * otherwise it calls the error method.
         */
        void onGetDeviceBaseInfoCallBack(WifiSignBean wifiSignBean);

        void onGetDeviceBaseInfoCallBackErr();
    }

    public interface GetUpgradeStateBeanCallBack {
        /**
         * DevUpgradeManager calls this only with a non-null bean whose isResult is true; anything
         * else goes to the error method.
         */
        void onGetUpgradeStateBeanBack(UpgradeStateBean upgradeStateBean);

        void onGetUpgradeStateBeanBackErr();
    }

    public interface SetKeepAliveCallBack {
        void onSetKeepAliveCallBack(DevSetBaseBean DevSetBaseBean);

        void onSetKeepAliveCallBackErr();
    }

    public interface GetPowerStateCallBack {
        /**
         * DevPowerManager calls this for any bean Gson produced, without checking a result flag.
         */
        void onGetPowerStateCallBack(DoorBatteryBean doorBatteryBean);

        void onGetPowerStateCallBackErr();
    }


    public interface NVRIPCInfoCallBack {
        void onNVRIPCInfoCallBack(NVRIPCInfoBean nvrIPCInfoBean);

        void onNVRIPCInfoCallBackErr();

        void onSetNVRIPCInfoCallBackErr();

        /**
         * The NVR IPC write reports an NVRIPCResultBean rather than the DevSetBaseBean used by the
         * other writes.
         */
        void onSetNVRIPCInfoCallBack(NVRIPCResultBean DevSetBaseBean);
    }

    public interface GetSensorPointsCallBack {
        void onGetSensorPointsBack(SensorPointBean sensorPointBean);

        void onGetSensorPointsBackErr();
    }

    public interface CapturePictureCallBack {
        /**
         * CapturePictureManager calls this with any non-null parsed CoverBean; empty or "null"
         * replies go to onGetCapturePictureErr instead.
         */
        void onGetCapturePictureBack(CoverBean sensorPointBean);

        void onGetCapturePictureErr();
    }

    /**
     * 获取和设置 固定位置和可移动的配置
     */
    public interface LocationMobileCallBack {
        void onLocationMobileBack(LocationMobileBean locationMobileBean);

        void onLocationMobileErr();

        /**
         * Write success here carries no bean, unlike the other set callbacks, and the interface
         * declares no separate write error method.
         */
        void onLocationMobileSet();
    }

}
