/*
 * Builds a new fastjson object with fixed app_key and app_secret strings and the access_token that
 * Constants holds at call time.
 */
package com.prilalix.camera.utils;

import com.alibaba.fastjson.JSONObject;

public class JsonObjUtils {
    public static JSONObject getBasejsonObj() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        return jsonObject;
    }
}
