/*
 * Groups local album files by day: a list of day keys that fixes the display order, and a map from
 * each day to its file entries.
 */
package com.prilalix.camera.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Local album files grouped by day: the days, newest first, and the files of each day.
 */
public class AlbumBean implements Serializable {
    private List<String> dataTimes;
    /**
     * Each key is a day from dataTimes; iterate dataTimes and look each day up here, since the
     * map's own order is not the display order.
     */
    private Map<String, List<String>> albumInfoMap;

    public List<String> getDataTimes() {
        return dataTimes;
    }

    public void setDataTimes(List<String> dataTimes) {
        this.dataTimes = dataTimes;
    }

    public Map<String, List<String>> getAlbumInfoMap() {
        return albumInfoMap;
    }

    public void setAlbumInfoMap(Map<String, List<String>> albumInfoMap) {
        this.albumInfoMap = albumInfoMap;
    }
}
