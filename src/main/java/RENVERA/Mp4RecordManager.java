/*
 * Records a device's video through native calls, then registers the resulting MP4 with the Android
 * media store. One eagerly created instance holds the H.264, AAC and MP4 paths and a recording
 * flag. startRecord builds those paths and starts native recording, and stopRecord must come after
 * it, since it reads the same paths to finish the MP4. After finishing, stopRecord deletes the raw
 * H.264 file, discards MP4s under 100 KB, and inserts a surviving file into MediaStore.
 */
package RENVERA;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.provider.MediaStore;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.FileUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;

import java.io.File;

public class Mp4RecordManager {
    private static final String TAG = Mp4RecordManager.class.getSimpleName();

    /**
     * Set together by startRecord from one base name and read by stopRecord; they stay null until
     * startRecord has run with a nonzero timerecord.
     */
    private String mH264FilePath = null;
    private String mAacFilePath = null;
    private String mMp4FilePath = null;

    /**
     * True only after the native start returned 0; stopRecord clears it first, whatever the
     * outcome.
     */
    private boolean mIsRecording = false;

    private Mp4RecordManager(){
    }

    private static Mp4RecordManager instance = new Mp4RecordManager();

    public static Mp4RecordManager getInstance(){
        return instance;
    }

    /**
     * A timerecord of 0 starts nothing and returns false. The base name is Constants.RecordPath
     * followed by devName, or by the current date-time when devName is null, so the same devName
     * yields the same three paths on every call.
     */
    public boolean startRecord(String devName, long timerecord){
        String strDate;
        if(0 != timerecord){
            String  strFile = Constants.RecordPath;
            if(devName != null){
                strFile += devName;
            }else{
                strDate = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
                strFile += strDate;
            }

            mH264FilePath = strFile + ".h264";
            mAacFilePath = strFile + ".aac";
            mMp4FilePath = strFile + ".mp4";

            // The directory is the base name with its final character removed, and it is created
            // when absent, before the native call is made.
            dir = new File(strFile.substring(0, strFile.length() - 1));
            if (!dir.exists()){
                dir.mkdirs();  //创建项目目录
            }

            int nRet = MNJni.StartRecordVideo(mH264FilePath, mAacFilePath, timerecord);
            // Native code signals success with 0; any other value leaves the manager not
            // recording.
            mIsRecording = (0 == nRet);
            return mIsRecording;
        }
        return false;
    }

    File dir;
    String fileName;

    /**
     * Returns the MP4 path, or null when timerecord is 0, the native finish returns nonzero, or
     * the file is gone after the size filter.
     */
    public String stopRecord(long timerecord){
        mIsRecording = false;

        if(0 != timerecord){
            int nRet = MNJni.FinishRecordVideo(mMp4FilePath, timerecord);
            if(0 == nRet){
                FileUtil.deleteSeletect(mH264FilePath);
                filterVedio(mMp4FilePath);
                // filterVedio may have just deleted the file; in that case null is returned and
                // nothing is inserted.
                if(!checkFile(mMp4FilePath)){
                    return null;
                }
                LogUtil.i("hjz", mMp4FilePath);
                // createTime 0 makes the current time be used, and the duration is a fixed 5000.
                insertVideoToMediaStore(BaseApplication.getContext(), mMp4FilePath, 0, 5000L);
            }else{
                return null;
            }
            return mMp4FilePath;
        }
        return null;
    }

    public boolean isRecording(){
        return mIsRecording;
    }

    /**
     * 过滤掉小文件
     * @param videoPath
     */
    private void filterVedio(String videoPath){
        File file = new File(videoPath);
        if(file.exists()){
            long length = file.length();
            // The limit is 1024*100 = 102400 bytes: a 90000-byte file is deleted after the toast,
            // while a 200000-byte file is kept.
            if(length < 1024*100){
                ToastUtils.MyToast(BaseApplication.getInstance().getString(R.string.local_smalfile_tip));
                FileUtil.deleteSeletect(videoPath);
            }
        }
    }


    public void insertVideoToMediaStore(Context context, String filePath,  long addedTime,long duration){
        insertVideoToMediaStore(context, filePath, addedTime, 0, 0, duration);
    }

    /**
     * Width, height and duration of 0 or below are left out of the row, and a createTime of 0 or
     * below becomes the current time.
     */
    public void insertVideoToMediaStore(Context context, String filePath, long createTime, int width, int height, long duration) {
        if (!checkFile(filePath)) {
            return;
        }
        long current = getTimeWrap(createTime);
        ContentValues common = initCommonContentValues(filePath, current);
        common.put(MediaStore.Video.Media.DATE_TAKEN, current);
        if (duration > 0) {
            common.put(MediaStore.Video.Media.DURATION, duration);
        }
        // WIDTH and HEIGHT are put only on API level 17 and later.
        if (Build.VERSION.SDK_INT > 16) {
            if (width > 0) {
                common.put(MediaStore.Video.Media.WIDTH, width);
            }
            if (height > 0) {
                common.put(MediaStore.Video.Media.HEIGHT, height);
            }
        }
        String mMimeType = getVideoMimeType(filePath);
        common.put(MediaStore.Video.Media.MIME_TYPE, mMimeType);
        try {
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, common);
        } catch (IllegalArgumentException e) {
            // Android 11 and later refuse a file path (_data) from the app; the recording stays saved.
            LogUtil.i(TAG, "insertVideoToMediaStore: " + e.getMessage());
        }
    }


    private String getVideoMimeType(String path) {
        String lowerPath = path.toLowerCase();
        // Matching is done on the lower-cased ending: "A.MP4" and "x.mpeg4" give video/mp4,
        // "clip.3gp" gives video/3gp, and anything else falls back to video/mp4.
        if (lowerPath.endsWith("mp4") || lowerPath.endsWith("mpeg4")){
            return "video/mp4";
        } else if (lowerPath.endsWith("3gp")){
            return "video/3gp";
        } else {
            return "video/mp4";
        }
    }

    private long getTimeWrap(long mInsertTime) {
        if (mInsertTime <= 0) {
            mInsertTime = System.currentTimeMillis();
        }
        return mInsertTime;
    }

    private boolean checkFile(String mMediaPath) {
        boolean isCanScan = false;
        File mFile = new File(mMediaPath);
        if (mFile.exists()) {
            isCanScan = true;
        }
        return isCanScan;
    }

    private ContentValues initCommonContentValues(String path, long mInsertTime) {
        ContentValues common = new ContentValues();
        File saveFile = new File(path);
        // insertVideoToMediaStore passes a time that is already positive, so it comes through
        // unchanged, and the same value fills both the modified and the added date.
        long current = getTimeWrap(mInsertTime);
        common.put(MediaStore.MediaColumns.TITLE, saveFile.getName());
        common.put(MediaStore.MediaColumns.DISPLAY_NAME, saveFile.getName());
        common.put(MediaStore.MediaColumns.DATE_MODIFIED, current);
        common.put(MediaStore.MediaColumns.DATE_ADDED, current);
        common.put(MediaStore.MediaColumns.DATA, saveFile.getAbsolutePath());
        // The size is read from the file on disk at the moment the row is built.
        common.put(MediaStore.MediaColumns.SIZE, saveFile.length());
        return common;
    }
}
