/*
 * Process-wide registry that parks AlarmsBean objects under integer ids until each is fetched
 * once. getInstance returns a lazily created singleton through the holder class. Callers obtain an
 * id from getId and store a bean with add, and getAlarm removes the entry as it returns it.
 */
package com.prilalix.camera.tools;

import com.prilalix.camera.bean.AlarmsBean;

import java.util.HashMap;
import java.util.Map;

public class Alarm24UrlTools {

    private static int mId = 1;

    private Map<Integer, AlarmsBean> mMap = new HashMap<>();

    private Alarm24UrlTools(){

    }

    public static Alarm24UrlTools getInstance(){
      return Factory.etsProcessor;
    }

    private static class Factory{
        private static Alarm24UrlTools etsProcessor = new Alarm24UrlTools();
    }

    public void clear(){
        synchronized (mMap){
            mMap.clear();
        }
    }

    /**
     * The counter starts at 1 and is incremented before returning, so the first id handed out is
     * 2.
     */
    public static int getId(){
        mId ++;
        return mId;
    }

    public void add(int id, AlarmsBean alarm){
        synchronized (mMap){
            mMap.put(id, alarm );
        }
    }

    public AlarmsBean getAlarm(int id){
        synchronized (mMap){
            AlarmsBean alarm = null;
            if(mMap.containsKey(id)) {
                alarm = mMap.get(id);
                mMap.remove(id);
            }
            return alarm;
        }
    }
}
