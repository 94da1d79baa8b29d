/*
 * Holds the app's mutable global state as public static fields that any screen reads and writes
 * directly, plus fixed device-type names and audio settings. The static initializer runs setPaths
 * with the application context on first use, so every path field is set before any code reads it.
 * setPaths can run again to re-point the paths. Nothing here creates the folders; BitmapUtils
 * makes them when it writes.
 */
package com.prilalix.camera.utils;

import android.content.Context;
import android.media.AudioFormat;

import com.prilalix.camera.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Process-wide values: the signed-in user, the cloud address, the add-device state and the app's
 * folders. The folders sit under the app's external files dir and end with a separator.
 */
public class Constants {
    /** Cleared when a screen starts another one, set back when it stops, so a second tap waits. */
    public static boolean ISCLICK = true;

    // Signed-in user
    public static String access_token = "";
    public static String USER_ID = "";
    public static String userid = "";
    public static String userName = "";
    public static String userHeadImg = "";
    public static String infoImageUrl = "";
    public static String session = "";
    public static String sessionId = "";
    public static final String LOGINFILENAME = "Info_Login";
    public static final String SEVERDOMAIN = "us.server.example";
    public static final String apikey = "YOUR_APP_KEY";
    public static final String apisecret = "YOUR_APP_SECRET";

    // The cloud, from the one "cloud.address" setting
    public static String hostUrl = "http://" + System.getProperty("cloud.address", "localhost:8080");
    /**
     * Both URLs read the cloud.address system property once, at class load, and fall back to a
     * fixed default when it is unset; setting the property later changes neither, though code may
     * assign these fields directly.
     */
    public static String TempHostUrl = "http://" + System.getProperty("cloud.address", "localhost:8080");

    // Device types offered when adding a device
    public static final String TYPE_P2 = "P2";
    public static final String TYPE_N2 = "N2";
    public static final String TYPE_N2S = "N2S";
    public static final String TYPE_BOX = "BOX";
    public static final String TYPE_CLOUDHEAD = "CLOUDHEAD";
    public static final String TYPE_DOORBELL = "DOORBELL";
    public static final String TYPE_SENSOR = "SENSOR";
    public static String TYPE_P2_SN = "";
    public static String sn = "";
    public static String VN = "";
    /** 0 wired, 1 Wi-Fi. */
    public static int netWakeType = 0;
    public static double Lon = 0;
    public static double Lat = 0;
    public static boolean isSDKETSCallBack = true;
    public static boolean deviceisNoExist = false;

    public static final int P2PType_MN = 0;
    public static final int P2PType_VVNAT = 1;

    // Screen state shared between screens
    public static boolean isAbout = false;
    public static boolean isAboutA = false;
    public static boolean isUpdateApk = false;
    public static boolean isClickScan = false;
    public static boolean isCountryClick = false;
    public static boolean isVideo = false;
    public static boolean openIntercomTalk = false;
    public static int deviceType = 0;
    public static int MaxFamilaySize = 3;
    /**
     * A plain ArrayList shared by everyone; code on several threads must coordinate its own
     * access.
     */
    public static List<String> DEVLIST = new ArrayList<>();

    // Device and phone settings
    public static String system_language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    /**
     * system_language and language are read from the default locale once, when the class loads,
     * for example "en_US" and "en"; a later locale change does not update them.
     */
    public static String language = Locale.getDefault().getLanguage();
    public static String pal = "";

    // Talkback audio
    public static int frequency = 8000;
    /**
     * With frequency at 8000 Hz, mono output and 16-bit PCM, talkback audio runs at 8000 × 1 × 2 =
     * 16000 bytes per second.
     */
    public static final int channelConfiguration = AudioFormat.CHANNEL_OUT_MONO;
    public static final int audionEncoding = AudioFormat.ENCODING_PCM_16BIT;

    // Folders
    public static String SDKLog;
    public static String RecordPath;
    public static String ImagePath;
    public static String preImage;
    public static String CachesPath;
    public static String cutoPicPath;
    public static String quickCloudPath;
    public static String quickCloudMp4Path;
    public static String updateApk;

    static {
        // When the context is null at this point, setPaths falls back to the temp dir, and a later
        // setPaths call with a real context moves every path.
        setPaths(BaseApplication.getContext());
    }

    /**
     * Points every folder at the app's external files dir (the internal files dir when there is
     * none, the temp dir before the application exists).
     */
    public static void setPaths(Context context) {
        File root = null;
        if (context != null) {
            // getExternalFilesDir returns null when shared storage is unavailable; the internal
            // files dir is then used.
            root = context.getExternalFilesDir(null);
            if (root == null) root = context.getFilesDir();
        }
        // Every folder gets a trailing separator so callers append file names directly, as in
        // CachesPath + "a.jpg".
        String base = (root != null ? root.getAbsolutePath() : System.getProperty("java.io.tmpdir")) + File.separator;
        SDKLog = base + "RENVERALog/";
        RecordPath = base + "Record/";
        ImagePath = base + "Image/";
        preImage = base + "PreImage/";
        CachesPath = base + "Caches/";
        cutoPicPath = base + "CutoPic/";
        quickCloudPath = base + "QuickCloud/";
        quickCloudMp4Path = base + "QuickCloudMp4/";
        // updateApk alone has no trailing separator, so it names an entry in the root itself
        // rather than a folder prefix.
        updateApk = base + "UpdateApk";
    }
}
