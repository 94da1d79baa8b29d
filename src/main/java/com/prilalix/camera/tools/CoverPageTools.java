/*
 * Singleton registry that remembers a device serial string and a channel number under each integer
 * id until each is read back once. Callers take an id from getId, record both values with add,
 * then call getSn and getChannelId. Each getter removes only its own map's entry, so the two maps
 * empty independently.
 */
package com.prilalix.camera.tools;

import java.util.HashMap;
import java.util.Map;

public class CoverPageTools {

    private static int mId = 0;

    private Map<Integer, String> snMap = new HashMap<>();
    private Map<Integer, Integer> channelMap = new HashMap<>();

    private CoverPageTools(){

    }

    public static CoverPageTools getInstance(){
      return Factory.etsProcessor;
    }

    private static class Factory{
        private static CoverPageTools etsProcessor = new CoverPageTools();
    }

    /**
     * Each map has its own lock, so the two are cleared in separate steps rather than atomically
     * together.
     */
    public void clear(){
        synchronized (snMap){
            snMap.clear();
        }
        synchronized (channelMap){
            channelMap.clear();
        }
    }

    /**
     * The counter starts at 0 and is incremented first, so ids begin at 1.
     */
    public static int getId(){
        mId ++;
        return mId;
    }

    public void add(int id, int channelId, String sn){
        synchronized (snMap){
            snMap.put(id, sn);
        }
        synchronized (channelMap){
            channelMap.put(id, channelId);
        }
    }

    public String getSn(int id){
        synchronized (snMap){
            String sn = null;
            if(snMap.containsKey(id)) {
                sn = snMap.get(id);
                snMap.remove(id);
            }
            return sn;
        }
    }

    /**
     * Returns 0 for an unknown id, which cannot be told apart from a stored channel of 0.
     */
    public int getChannelId(int id){
        synchronized (channelMap){
            int channelId = 0;
            if(channelMap.containsKey(id)) {
                channelId = channelMap.get(id);
                channelMap.remove(id);
            }
            return channelId;
        }
    }
}
