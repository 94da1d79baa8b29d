/*
 * Scans a folder tree for files whose names begin with eight digits and groups their paths by that
 * dashed date key. getAlbumList resets the shared state, collects matching files with
 * traverseFolder and sorts them by key. It then feeds them one at a time to addFile, which closes
 * the current group whenever the key changes. The last open group is flushed after the loop, and
 * the key list is sorted newest first. The instance keeps this state between calls, so one
 * instance should run only one scan at a time.
 */
package com.prilalix.camera.tools;

import android.text.TextUtils;
import android.util.Log;

import com.prilalix.camera.bean.AlbumBean;
import com.prilalix.camera.utils.PatternVerify;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumTools {

    private String TAG = AlbumTools.class.getSimpleName();

    private AlbumBean albumBean;

    /**
     * Date keys in the order their groups were opened; sorted descending before being handed to
     * the bean.
     */
    private List<String> dataTimes = new ArrayList<>();
    /**
     * Paths of the group being filled for mCurrentDataTime; null until the first dated file
     * arrives.
     */
    private List<String> currentFiles;

    /**
     * Completed groups, keyed by the dashed date key from getFileNmaeKey.
     */
    private Map<String, List<String>> albumInfoMap = new HashMap<>();
    private String mCurrentDataTime  = null;

    public AlbumTools(){

    }

    public AlbumBean getAlbumList(String path, String suffixs){
        Log.i(TAG, "path : " + path);
        // Reset everything from an earlier scan so that groups and keys do not carry over between
        // calls.
        dataTimes.clear();
        albumInfoMap.clear();
        if(currentFiles != null) {
            currentFiles.clear();
            currentFiles = null;
        }

        mCurrentDataTime = null;
        albumBean = new AlbumBean();

        try{
            List<File> fileArray = traverseFolder(path, new ArrayList<File>(), suffixs);
            // traverseFolder returns null only when the top-level directory cannot be listed; a
            // missing path yields an empty list instead.
            if(fileArray == null){
                return null;
            }
            // Sorting by date key makes files of the same day adjacent, which addFile needs in
            // order to build each group in one run; order within a day is fixed later by
            // NameComparator.
            Collections.sort(fileArray, new FlieDataComparator());

            for(File file:fileArray){
                Log.i(TAG, "start path ：" + file.getPath());
                if(file.isFile()){
                    // Repeats the suffix filter from traverseFolder, testing the full path, which
                    // ends with the same text as the name.
                    if(suffixs != null && ! "".equals(suffixs)){
                        if(file.getPath().endsWith(suffixs)){
                            addFile(file);
                        }
                    }else {
                        addFile(file);
                    }
                }
            }

            // Flush the final group, because addFile stores a group only when a new date key
            // starts.
            if(currentFiles != null && currentFiles.size() != 0) {
                Collections.sort(currentFiles, new NameComparator());
                albumInfoMap.put(mCurrentDataTime, currentFiles);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        albumBean.setAlbumInfoMap(albumInfoMap);
        // Reverse string order puts the newest date first, since fixed-width dashed digit keys
        // compare the same way as the dates they encode.
        Collections.sort(dataTimes,new DataComparator());
        albumBean.setDataTimes(dataTimes);
        return albumBean;
    }

    /**
     * Orders files by date key; every file reaching here has a non-null key because traverseFolder
     * drops files without one.
     */
    public class FlieDataComparator implements Comparator<File>{
        @Override
        public int compare(File bean1, File bean2) {
            int result = getFileNmaeKey(bean1).compareTo(getFileNmaeKey(bean2));
            return result;
        }
    }

    public class DataComparator implements Comparator<String>{
        @Override
        public int compare(String bean1, String bean2) {
            return bean2.compareTo(bean1);
        }
    }

    /**
     * Sorts by file name only, descending, so within a day names that sort later come first.
     */
    public class NameComparator implements Comparator<String>{
        @Override
        public int compare(String bean1, String bean2) {
            File file1 = new File(bean1);
            File file2 = new File(bean2);
            return file2.getName().compareTo(file1.getName());
        }
    }

    /**
     * Depth-first walk that appends into the shared _files list, which is why the recursive call's
     * return value is ignored. A subdirectory that cannot be listed contributes nothing, while
     * failure at the top level returns null.
     */
    private List<File> traverseFolder(String path, List<File> _files, String suffixs) {
        File file = new File(path);
        if (file.exists()) {
            if(file.isDirectory()){
                File[] mfiles = file.listFiles();
                if(mfiles == null){
                    return null;
                }
                if (mfiles.length == 0) {
                } else {
                    for (File file2 : mfiles) {
                        if (file2.isDirectory()) {
                            traverseFolder(file2.getAbsolutePath(), _files, suffixs);
                        } else {
                            // Files without a date key are skipped, so the comparators never see a
                            // null key.
                            if(getFileNmaeKey(file2) != null) {
                                if (suffixs != null && !"".equals(suffixs)) {
                                    if (file2.getName().endsWith(suffixs)) {
                                        _files.add(file2);
                                    }
                                } else {
                                    _files.add(file2);
                                }
                            }
                        }
                    }
                }
            }
        }
        return _files;
    }

    /**
     * Takes the name before the first dot and, if it has at least eight characters and
     * PatternVerify.isNumeric accepts the first eight, returns them with dashes; returns null for
     * directories or when either check fails.
     */
    public String getFileNmaeKey(File file){
        if(file.isFile()) {
            String name = file.getName().split("\\.")[0];
            if(name.length() >= 8) {
                String ymd = name.substring(0, 8);
                if (PatternVerify.isNumeric(ymd)) {
                    StringBuilder sbName = new StringBuilder(ymd);
                    // The second insert is at index 7 because the first dash shifted the text:
                    // 12345678 becomes 1234-5678 and then 1234-56-78.
                    sbName.insert(4, "-");
                    sbName.insert(7, "-");
                    return sbName.toString();
                }
            }
        }

        return null;
    }

    /**
     * Requires files to arrive grouped by key: a key that appears again after a different one
     * opens a second group, which replaces the first in albumInfoMap and adds the key to dataTimes
     * twice.
     */
    public void addFile(File file){
        String nameKey = getFileNmaeKey(file);
        if(nameKey != null) {
            if (mCurrentDataTime == null) {
                mCurrentDataTime = nameKey;
                currentFiles = new ArrayList<String>();
                dataTimes.add(mCurrentDataTime);
                currentFiles.add(file.getPath());
            } else {
                if (nameKey.equals(mCurrentDataTime)) {
                    currentFiles.add(file.getPath());
                } else if (!nameKey.equals(mCurrentDataTime)) {
                    Collections.sort(currentFiles, new NameComparator());
                    albumInfoMap.put(mCurrentDataTime, currentFiles);
                    mCurrentDataTime = nameKey;
                    currentFiles = new ArrayList<String>();
                    dataTimes.add(mCurrentDataTime);
                    currentFiles.add(file.getPath());
                }
            }
        }
    }

    /**
     * Returns the first file under path, in traversal order, whose name contains nameId; returns
     * null for an empty nameId, an unlistable top directory or no match.
     */
    public File getContainsFile(String path, String suffixs, String nameId){
        if(!TextUtils.isEmpty(nameId)){
            List<File> files = new ArrayList<>();
            files = traverseFolder(path, files, suffixs);
            if(files == null){
                return null;
            }
            for(File file : files){
                if(!TextUtils.isEmpty(file.getName())){
                    if(file.getName().contains(nameId)){
                        return file;
                    }
                }
            }
        }
        return null;
    }
}
