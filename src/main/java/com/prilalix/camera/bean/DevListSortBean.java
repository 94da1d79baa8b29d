/*
 * Holds the user's ordered device list and keeps it between runs: writeSerializableObject stores
 * it as JSON in shared preferences, and readSerializableObject turns it back into a bean. Both
 * build the file name from Constants.USER_ID at call time, so each user has a separate store and
 * the same USER_ID must be set when reading as when writing.
 */
package com.prilalix.camera.bean;

import com.alibaba.fastjson.JSON;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;

import java.util.List;

/**
 * Answer of the user's devices in their order.
 */
public class DevListSortBean extends BaseBean {
    private static final String CACHE_FILE = DevListSortBean.class.getSimpleName();
    private List<DevicesBean> devices;

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    /**
     * Keeps the list per user in shared preferences as one JSON string, under the given key.
     */
    public static void writeSerializableObject(DevListSortBean devListSortBean, String key) {
        // E.g. with USER_ID "42" the file is "DevListSortBean42", so after a user switch reads
        // find another file.
        String file = CACHE_FILE + Constants.USER_ID;
        String devListJs = JSON.toJSONString(devListSortBean);
        SharedPreferUtils.write(file, key, devListJs);
    }

    /**
     * Returns null when nothing is kept under the key for this user.
     */
    public static synchronized DevListSortBean readSerializableObject(String key) {
        String file = CACHE_FILE + Constants.USER_ID;
        String devListStr = (String) SharedPreferUtils.read(file, key, "");
        // read returns the given default when nothing is stored, and this check turns that into
        // null.
        if (devListStr.equals("")) {
            return null;
        }
        // Parsed to a generic JSON value first, then converted to the bean, so keys without a
        // matching setter are dropped.
        JSON devListJs = (JSON) JSON.parse(devListStr);
        return JSON.toJavaObject(devListJs, DevListSortBean.class);
    }
}
