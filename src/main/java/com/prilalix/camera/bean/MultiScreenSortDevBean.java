/*
 * Saves and restores an order of up to four devices for a multi-screen view, stored in shared
 * preferences for each logged-in user. setSortDevList wraps each non-null device in a SortlistBean
 * with its slot number, turns the wrapper into JSON with Gson and writes it. getSortDevBean reads
 * the same key back and parses it with fastjson. Both methods first reload Constants.USER_ID from
 * the login preferences, so the storage key follows whichever user is currently recorded there.
 */
package com.prilalix.camera.bean;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiScreenSortDevBean {

    private List<SortlistBean> sortlist;

    public List<SortlistBean> getSortlist() {
        return sortlist;
    }

    public void setSortlist(List<SortlistBean> sortlist) {
        this.sortlist = sortlist;
    }

    /**
     * Null arguments are skipped rather than stored, so slot ids stay tied to argument position:
     * passing only the first and third devices stores ids 1 and 3.
     */
    public static void setSortDevList(DevicesBean devicesBean1, DevicesBean devicesBean2,DevicesBean devicesBean3,DevicesBean devicesBean4){
        List<SortlistBean> sl = new ArrayList<>();

        if(devicesBean1 != null){
            SortlistBean sortlistBean = new SortlistBean();
            sortlistBean.setId(1);
            sortlistBean.setDeviceBean(devicesBean1);
            sl.add(sortlistBean);
        }
        if(devicesBean2 != null){
            SortlistBean sortlistBean = new SortlistBean();
            sortlistBean.setId(2);
            sortlistBean.setDeviceBean(devicesBean2);
            sl.add(sortlistBean);
        }
        if(devicesBean3 != null){
            SortlistBean sortlistBean = new SortlistBean();
            sortlistBean.setId(3);
            sortlistBean.setDeviceBean(devicesBean3);
            sl.add(sortlistBean);
        }
        if(devicesBean4 != null){
            SortlistBean sortlistBean = new SortlistBean();
            sortlistBean.setId(4);
            sortlistBean.setDeviceBean(devicesBean4);
            sl.add(sortlistBean);
        }
        MultiScreenSortDevBean bean = new MultiScreenSortDevBean();
        bean.setSortlist(sl);
        Gson gson = new Gson();
        String devListStr = gson.toJson(bean);
        Constants.USER_ID = SharedPreferUtils.read("Info_Login", "USER_ID", "");

        SharedPreferUtils.write("MultiScreenSortDevBean",Constants.USER_ID, devListStr);
    }

    public static MultiScreenSortDevBean getSortDevBean(){
        Constants.USER_ID = SharedPreferUtils.read("Info_Login", "USER_ID", "");
        String devListStr = SharedPreferUtils.read("MultiScreenSortDevBean",Constants.USER_ID, "");
        MultiScreenSortDevBean bean = null;
        // Returns null when nothing has been saved for this user key, so callers must handle the
        // case where no order exists.
        if(devListStr.equals("")) return null;
        JSON usersJs = (JSON) JSON.parse(devListStr);
        bean = JSON.toJavaObject(usersJs, MultiScreenSortDevBean.class);
        return bean;
    }
    public static class SortlistBean {
        /**
         * id : 1
         * deviceBean : ...
         */

        private int id;
        /**
         * The whole device object is stored inside the saved JSON along with its slot number from
         * 1 to 4, not just an identifier.
         */
        private DevicesBean deviceBean;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public DevicesBean getDeviceBean() {
            return deviceBean;
        }

        public void setDeviceBean(DevicesBean deviceBean) {
            this.deviceBean = deviceBean;
        }
    }
}
