/*
 * Keeps every cloud endpoint as a public static string built from one base address. The static
 * initializer runs setUrls when the class loads, so the fields are filled before any caller reads
 * them. setHost rebuilds them all from the same system property. Each URL is HOST joined to a
 * fixed path, so HOST must be assigned before the derived fields; the order inside setUrls depends
 * on this. Because the fields are static and not final, a rebuild replaces every value that
 * callers read afterwards.
 */
package com.prilalix.camera;

import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;

import okhttp3.MediaType;

/**
 * Addresses of the cloud. Every area the user may pick is served at the one address of the
 * "cloud.address" setting ("host:port", default localhost:8080); setHost() follows the stored area.
 */
public class ServerApi {
    /**
     * Content type for JSON request bodies, with UTF-8 named as the charset, built once when the
     * class loads.
     */
    public static MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Scheme plus host and port, with no trailing slash; each path below starts with "/".
     */
    public static String HOST;
    /**
     * Built from the same address as HOST, so the two always match after setUrls.
     */
    public static String H5_HOST;

    /**
     * Like every URL field below, this is null only before the class initializer runs and is
     * overwritten by each setUrls call.
     */
    public static String userSignin;
    public static String USER_SIGNOUT_URL;
    public static String saveUserInfo;
    public static String PWD_FIND_URL;
    public static String PWD_RESET_URL;
    public static String AVATAR_UPLODA_URL;
    public static String PRESIGNED_URL;

    public static String GET_DEV_Lists;
    public static String GET_DEV_sort_list;
    public static String DEV_ORDER_UPDATE;
    public static String DEV_PUSH_CONFIG_GET;
    public static String DEV_PUSH_CONFIG_SET;

    public static String GET_ALARM_EXIST_BY_TIME;
    public static String ALARM_STATUS_MODIFY;
    public static String ALARM_STATUS_MODIFY_ALL;

    public static String FACE_CREATE_GROUP;
    public static String FACE_GROUP_LIST;
    public static String FACE_GROUP_DEL;
    public static String FACE_CREATE_PERSONS;
    public static String FACE_PERSON_DEL;
    public static String FACE_P_DEL_FACE;
    public static String SFACE_DETECT;
    public static String SFACE_DETECT_ADD;
    public static String FACE_SYNC_GROUP;
    public static String FACE_DEVICE_BANK;
    public static String FACE_UUBIND_BANK;

    public static String DEVICE_SHARE_DEVICES;
    public static String DEVICE_SHARE_INVITE_CODE;
    public static String DEVICE_SHARE_INVITE_BIND;
    public static String DEVICE_SHARE_INVITE_UNBIND;
    public static String DEVICE_SHARE_INVITE_USERS;
    public static String DEVICE_SHARE_QRCODE;
    public static String DEVICE_SHARE_SMS;
    public static String DEVICE_SHARE_EMAIL;
    public static String DEVICE_SHARE_UPDATE_AUTHORITY;
    public static String DEVICE_SHARE_WATCH_TIME;

    public static String GET_PRE_POSITION;
    public static String SAVE_PRE_POSITION;
    public static String UPDATE_PRE_POSITION;
    public static String DEL_PRE_POSITION;

    public static String SENSOR_HISTORY;

    static {
        // Fills every field at class load, so reading any URL needs no prior call to setHost.
        setUrls();
    }

    /**
     * Points HOST at the server of the area stored at login.
     */
    public static void setHost() {
        // The stored area, defaulting to Constants.SEVERDOMAIN, is used only in the log line
        // below; the host itself comes from setUrls.
        String area = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
        // Rebuilds every URL from the current "cloud.address" property, so a property changed
        // after class load takes effect here.
        setUrls();
        LogUtil.i("ServerApi", "area " + area + " : " + HOST);
    }

    private static void setUrls() {
        // Falls back to localhost:8080 when the property is absent; the value is used as given,
        // with no check on its format.
        String address = System.getProperty("cloud.address", "localhost:8080");
        HOST = "http://" + address;
        H5_HOST = "http://" + address;

        userSignin = HOST + "/api/v1/user/signin";
        USER_SIGNOUT_URL = HOST + "/api/v1/user/signout";
        saveUserInfo = HOST + "/api/v1/user/password/set";
        PWD_FIND_URL = HOST + "/api/v1/user/password/find";
        PWD_RESET_URL = HOST + "/api/v1/user/password/reset";
        AVATAR_UPLODA_URL = HOST + "/api/v1/user/avatar/upload";
        PRESIGNED_URL = HOST + "/api/v1/presignedurl";

        // Device endpoints share the "/api/v1/devices" prefix, and the sharing and preset groups
        // below use it too.
        GET_DEV_Lists = HOST + "/api/v1/devices/list";
        GET_DEV_sort_list = HOST + "/api/v1/devices/sort/list";
        DEV_ORDER_UPDATE = HOST + "/api/v1/devices/order/update";
        DEV_PUSH_CONFIG_GET = HOST + "/api/v1/devices/pushconfig";
        DEV_PUSH_CONFIG_SET = HOST + "/api/v1/devices/pushconfig/set";

        GET_ALARM_EXIST_BY_TIME = HOST + "/api/v1/alarms/exist/time";
        ALARM_STATUS_MODIFY = HOST + "/api/v1/alarms/status/modify";
        ALARM_STATUS_MODIFY_ALL = HOST + "/api/v1/alarms/status/modify/all";

        FACE_CREATE_GROUP = HOST + "/api/v1/face/group/create";
        FACE_GROUP_LIST = HOST + "/api/v1/face/group/list";
        FACE_GROUP_DEL = HOST + "/api/v1/face/group/delete";
        FACE_CREATE_PERSONS = HOST + "/api/v1/face/persons/create";
        FACE_PERSON_DEL = HOST + "/api/v1/face/persons/delete";
        FACE_P_DEL_FACE = HOST + "/api/v1/face/faces/delete";
        SFACE_DETECT = HOST + "/api/v1/face/detect";
        SFACE_DETECT_ADD = HOST + "/api/v1/face/faces/add";
        FACE_SYNC_GROUP = HOST + "/api/v1/face/group/sync";
        FACE_DEVICE_BANK = HOST + "/api/v1/face/device/bank";
        FACE_UUBIND_BANK = HOST + "/api/v1/face/device/unbind";

        DEVICE_SHARE_DEVICES = HOST + "/api/v1/devices/share/devices";
        DEVICE_SHARE_INVITE_CODE = HOST + "/api/v1/devices/share/invite/code";
        DEVICE_SHARE_INVITE_BIND = HOST + "/api/v1/devices/share/invite/bind";
        DEVICE_SHARE_INVITE_UNBIND = HOST + "/api/v1/devices/share/invite/unbind";
        DEVICE_SHARE_INVITE_USERS = HOST + "/api/v1/devices/share/invite/users";
        DEVICE_SHARE_QRCODE = HOST + "/api/v1/devices/share/qrcode";
        DEVICE_SHARE_SMS = HOST + "/api/v1/devices/share/sms";
        DEVICE_SHARE_EMAIL = HOST + "/api/v1/devices/share/email";
        DEVICE_SHARE_UPDATE_AUTHORITY = HOST + "/api/v1/devices/share/authority/update";
        DEVICE_SHARE_WATCH_TIME = HOST + "/api/v1/devices/share/watchtime";

        GET_PRE_POSITION = HOST + "/api/v1/devices/preposition/list";
        SAVE_PRE_POSITION = HOST + "/api/v1/devices/preposition/save";
        UPDATE_PRE_POSITION = HOST + "/api/v1/devices/preposition/update";
        DEL_PRE_POSITION = HOST + "/api/v1/devices/preposition/delete";

        // The last field assigned; any endpoint added later must also be built here, after HOST,
        // to follow both the class load and setHost.
        SENSOR_HISTORY = HOST + "/api/v1/sensors/history";
    }
}
