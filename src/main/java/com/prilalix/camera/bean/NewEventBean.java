/*
 * Groups one event heading (title, devname, titleid) with two separate lists of AlarmsBean. The
 * fields are public and also have getters and setters, so both routes read and write the same
 * values; nothing is computed here.
 */
package com.prilalix.camera.bean;

import java.util.List;

public class NewEventBean {



    public String title;
    public String devname;
    public long titleid;
    public NewEventBean(){};

    public NewEventBean(int dayDis){
    }

    public long getTitleid() {
        return titleid;
    }

    public void setTitleid(long titleid) {
        this.titleid = titleid;
    }

    public String getDevname() {
        return devname;
    }

    public void setDevname(String time) {
        this.devname = time;
    }
    /**
     * The two lists are kept apart rather than merged, and both stay null until something sets
     * them.
     */
    public List<AlarmsBean> alarmsFamily;
    public List<AlarmsBean> alarmsStronger;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AlarmsBean> getAlarmsFamily() {return alarmsFamily; }

    public void setAlarmsFamily(List<AlarmsBean> alarmsFamily) { this.alarmsFamily = alarmsFamily; }

    public List<AlarmsBean> getAlarmsStronger() {
        return alarmsStronger;
    }

    public void setAlarmsStronger(List<AlarmsBean> alarmsStronger) {
        this.alarmsStronger = alarmsStronger;
    }
}
