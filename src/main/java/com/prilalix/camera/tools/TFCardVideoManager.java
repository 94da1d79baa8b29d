/*
 * Treats an integer alarm status as a bit set with three flags, valued 1, 2 and 4. Each set method
 * returns a new status with one flag turned on by OR or cleared by AND NOT. Each get method tests
 * whether that flag's bit is present.
 */
package com.prilalix.camera.tools;

public class TFCardVideoManager {

    public static int   Ordinary_video    = 1;
    public static int   Dynamic_monitoring = 2;
    public static int   Face_alarm        = 4;

    public static int setDynamicMonitoringSwitch(int alarmStatus, boolean open) {
        if(open) {
            return alarmStatus | Dynamic_monitoring;
        }else {
            // Example: status 7 with this flag cleared gives 7 & ~2 = 5, leaving the other two
            // bits untouched.
            return alarmStatus &~ Dynamic_monitoring;
        }
    }

    public static int setFaceAlarmSwitch(int alarmStatus, boolean open) {
        if(open) {
            return alarmStatus | Face_alarm;
        }else {
            return alarmStatus &~ Face_alarm;
        }
    }

    public static int setOrdinaryVideoSwitch(int alarmStatus, boolean open) {
        if(open) {
            return alarmStatus | Ordinary_video;
        }else {
            return alarmStatus &~ Ordinary_video;
        }
    }

    public static boolean getDynamicMonitoringSwitch(int alarmStatus) {
        // Masking first means other set bits do not affect the result, e.g. status 6 gives 6 & 2 =
        // 2, so true.
        return (Dynamic_monitoring & alarmStatus) == Dynamic_monitoring;
    }

    public static boolean getFaceAlarmSwitch(int alarmStatus) {
        return (Face_alarm & alarmStatus) == Face_alarm;
    }

    public static boolean getOrdinaryVideoSwitch(int alarmStatus) {
        return (Ordinary_video & alarmStatus) == Ordinary_video;
    }
}
