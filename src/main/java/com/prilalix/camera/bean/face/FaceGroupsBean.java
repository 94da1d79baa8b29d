/*
 * Caches a list of groups per user as JSON in shared preferences. writeSerializableObject turns
 * the whole bean into a fastjson string, and readSerializableObject parses it back. Both build the
 * store name from the class name plus Constants.USER_ID and use the class name as the key, so a
 * read finds data only while USER_ID matches the value used when writing.
 */
package com.prilalix.camera.bean.face;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;

import java.util.List;

public class FaceGroupsBean extends BaseBean {
    private static final String CACHE_FILE = FaceGroupsBean.class.getSimpleName();
    private static final long serialVersionUID = 1861591698164657728L;
    private List<GroupsBean> groups;

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public static void writeSerializableObject(FaceGroupsBean cloudDatas) {
        String file = CACHE_FILE + Constants.USER_ID;
        String cloudJs = JSON.toJSONString(cloudDatas);
        SharedPreferUtils.write(file, CACHE_FILE, cloudJs);
    }

    public static synchronized FaceGroupsBean readSerializableObject() {
        FaceGroupsBean cloudData = null;

        String file = CACHE_FILE + Constants.USER_ID;
        String cloudDataStr = (String) SharedPreferUtils.read(file, CACHE_FILE, "");
        // An empty stored value yields null rather than an empty bean, and that includes the empty
        // default returned when no entry exists.
        if (cloudDataStr.equals("")) {
            cloudData = null;
        } else {
            com.alibaba.fastjson.JSON usersJs = (JSON) com.alibaba.fastjson.JSON.parse(cloudDataStr);
            Log.i(CACHE_FILE, "FaceGroupsBean read  = " + cloudDataStr);
            cloudData = com.alibaba.fastjson.JSON.toJavaObject(usersJs, FaceGroupsBean.class);
        }
        return cloudData;
    }
}
