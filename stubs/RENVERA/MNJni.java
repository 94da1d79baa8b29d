/*
 * Every callback runs on one daemon thread, most of them 50 ms after the call that causes them, so
 * callbacks queued with the same delay arrive in the order they were queued and never on the
 * caller's thread. Tasks live in one shared map, keyed by contexts counted up from 1001. A queued
 * status whose task is destroyed before it runs is dropped, but the destroyed status itself is
 * still sent. Each device's link state lives on its MNDevice and is read and written under that
 * device's lock.
 */
package RENVERA;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

// Stand-in for the device SDK (the native library and the cameras behind it): plain devices kept in
// memory by MNDevice, links that report linked, tasks that report their states to MNVideoProcessor,
// and the cloud address from the "cloud.address" system property. A playing task hands on a grey frame
// and a block of sound five times a second; no video is decoded or sent.
public class MNJni {

    public static class MNTaskType {
        public int value;

        public MNTaskType(int value) {
            this.value = value;
        }

        public enum MNAV_TASK_TYPE_t {
            MTT_P2P_REALPLAY, MTT_P2P_SD_PLAYBACK, MTT_P2P_VOICE_TALK, MTT_CLOUD_ALARM
        }
    }

    public static class MNTaskStatusCode {
        public enum MNTASK_STATUS_CODE_t {
            MNTS_UNINITIALIZED, MNTS_READY, MNTS_CONNECTING, MNTS_RUNNING, MNTS_PAUSED, MNTS_STOPPED,
            MNTS_DESTROYED, MNTS_DEVICE_OFFLINE, MNTS_CONNECT_FAILED
        }
    }

    public static class MNOutputDataType {
        public int value;

        public MNOutputDataType(int value) {
            this.value = value;
        }

        public enum MN_OUTPUT_DATA_TYPE {
            MODT_FFMPEG_YUV420
        }
    }

    public static class MNCloudTaskType {
        public int value;

        public MNCloudTaskType(int value) {
            this.value = value;
        }

        public enum MN_CLOUD_TASK_TYPE {
            MCTT_PLAY, MCTT_DOWNLOAD
        }
    }

    public static class MNPlayRateType {
        public int value;

        public MNPlayRateType(int value) {
            this.value = value;
        }

        public enum MN_PLAY_RATE_TYPE {
            MPRT_NORMAL, MPRT_SLOW, MPRT_FAST
        }
    }

    public static class MNDeviceLinkStatusCode {
        public enum MNDEVICE_LINK_STATUS_CODE_t {
            MNP2P_SESSION_STATUS_UNEXIST, MNP2P_SESSION_STATUS_LINKING, MNP2P_SESSION_STATUS_LINKED,
            MNP2P_SESSION_STATUS_FAILED
        }
    }

    public static class MNSessionCtrlType {
        public enum MNSESSION_CTRL_TYPE_t {
            MNSCT_REAL_PLAY, MNSCT_QUERY_SD_CARD, MNSCT_YT
        }
    }

    public static class MNServerInfo {
        public String EtsIP;
        public String IdmIP;
        public String EtsDomain;
        public String IdmDomain;
        public int P2pType;
    }

    public static class MN24CloudRecordInfo {
        public String url;
        public String startTime;
        public String endTime;

        public MN24CloudRecordInfo(String url, String startTime, String endTime) {
            this.url = url;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /** A task made by PrepareTask (or DownloadPlayBackVideo, or an SD-card query). */
    private static class Task {
        final long context;
        final int type;
        final long userdata;
        String sn;
        int channel;
        boolean download;
        /** The size of the cloud clip a download brings in. */
        long fileSize;
        String mp4Path;
        String h264Path;
        String aacPath;
        /** The frames and sound a playing task hands on, until it is paused or destroyed. */
        java.util.concurrent.ScheduledFuture<?> stream;

        Task(long context, int type, long userdata) {
            this.context = context;
            this.type = type;
            this.userdata = userdata;
        }
    }

    private static final Map<Long, Task> tasks = new HashMap<>();
    private static final AtomicLong nextContext = new AtomicLong(1000);
    /** The "native" thread all callbacks come from, in the order they were made. */
    private static final ScheduledExecutorService callbacks = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "MNJni-callbacks");
        t.setDaemon(true);
        return t;
    });
    private static final int FRAME_WIDTH = 320;
    private static final int FRAME_HEIGHT = 180;
    /** Five frames (and five blocks of sound) a second. */
    private static final int FRAME_PERIOD_MS = 200;
    private static boolean loggedIn;

    private static String cloudAddress() {
        return System.getProperty("cloud.address", "localhost:8080");
    }

    private static String cloudHost() {
        String address = cloudAddress();
        int colon = address.lastIndexOf(':');
        return colon > 0 ? address.substring(0, colon) : address;
    }

    /* ------------------------------ SDK and account ------------------------------ */

    public static int Init() {
        return 0;
    }

    public static void SdkSetLogPath(String path) {
    }

    public static int Login(String userId, String accessToken, String domain, String areaCode) {
        loggedIn = userId != null && !userId.isEmpty() && accessToken != null && !accessToken.isEmpty();
        return loggedIn ? 0 : -1;
    }

    public static int Logout() {
        loggedIn = false;
        return 0;
    }

    public static String GetVersion() {
        return "stand-in 1.0";
    }

    public static int GetEtsConnectionStatus() {
        return loggedIn ? 1 : 0;
    }

    public static int GetP2pConnectionStatus() {
        return loggedIn ? 1 : 0;
    }

    public static String GetServerIP(String serverName) {
        return cloudHost();
    }

    public static MNServerInfo GetAppServerInfo(MNServerInfo info) {
        info.EtsIP = cloudHost();
        info.IdmIP = cloudHost();
        info.EtsDomain = cloudAddress();
        info.IdmDomain = cloudAddress();
        return info;
    }

    public static MNServerInfo GetDeviceServerInfo(String sn, MNServerInfo info) {
        GetAppServerInfo(info);
        MNDevice device = MNDevice.find(sn);
        info.P2pType = device != null && linked(device) ? 1 : 0;
        return info;
    }

    /* ------------------------------ links ------------------------------ */

    public static int LinkToDevice(String sn, boolean isShareDev) {
        if (sn == null || sn.isEmpty()) {
            return -1;
        }
        MNDevice device = MNDevice.know(sn);
        synchronized (device) {
            device.linkStatus = MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal();
        }
        return 0;
    }

    public static int DestroyLink(String sn) {
        MNDevice device = MNDevice.find(sn);
        if (device == null) {
            return -1;
        }
        synchronized (device) {
            device.linkStatus = MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal();
        }
        return 0;
    }

    public static int GetDeviceLinkStatus(String sn) {
        MNDevice device = MNDevice.find(sn);
        if (device == null) {
            return MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal();
        }
        synchronized (device) {
            return device.linkStatus;
        }
    }

    private static boolean linked(MNDevice device) {
        synchronized (device) {
            return device.linkStatus == MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal();
        }
    }

    public static void SetDeviceVersionType(String sn, boolean isNewVersion) {
    }

    /* ------------------------------ config requests ------------------------------ */

    /** A known device answers the request; an unknown serial answers nothing (""). */
    private static String request(String sn, String kind, String json) {
        MNDevice device = MNDevice.find(sn);
        if (device == null || json == null) {
            return "";
        }
        return device.request(kind, json);
    }

    public static String RequestMotionDetect(String sn, String json, int timeout) {
        return request(sn, "MotionDetect", json);
    }

    public static String RequestFaceDetect(String sn, String json, int timeout) {
        return request(sn, "FaceDetect", json);
    }

    public static String RequestAudioOutputVolume(String sn, String json, int timeout) {
        return request(sn, "AudioOutputVolume", json);
    }

    public static String RequestMNAlarmCloudRecord(String sn, String json, int timeout) {
        return request(sn, "MNAlarmCloudRecord", json);
    }

    public static String RequestAlarmRecord(String sn, String json, int timeout) {
        return request(sn, "AlarmRecord", json);
    }

    public static String RequestVideoInOptions(String sn, String json, int timeout) {
        return request(sn, "VideoInOptions", json);
    }

    public static String RequestLanguageConfig(String sn, String json, int timeout) {
        return request(sn, "Language", json);
    }

    public static String RequestLocalesConfig(String sn, String json, int timeout) {
        return request(sn, "Locales", json);
    }

    public static String RequestNTPConfig(String sn, String json, int timeout) {
        return request(sn, "NTP", json);
    }

    public static String RequestNetLight(String sn, String json, int timeout) {
        return request(sn, "NetLight", json);
    }

    public static String RequestSound(String sn, String json, int timeout) {
        return request(sn, "Sound", json);
    }

    public static String RequestMotionTrackConfig(String sn, String json, int timeout) {
        return request(sn, "MotionTrack", json);
    }

    public static String RequestNVRIPCInfo(String sn, String json, int timeout) {
        return request(sn, "NVRIPCInfo", json);
    }

    public static String GetNVRIPCInfo(String sn, int timeout) {
        MNDevice device = MNDevice.find(sn);
        return device == null ? "" : device.allChannels("NVRIPCInfo");
    }

    public static String GetVideoStandard(String sn, int timeout) {
        MNDevice device = MNDevice.find(sn);
        return device == null ? "" : device.current("VideoStandard");
    }

    public static String GetPowerState(String sn, int timeout) {
        MNDevice device = MNDevice.find(sn);
        return device == null ? "" : device.current("PowerState");
    }

    /** A sensor answers each asked point; the stand-in has measured nothing, so every value is "0". */
    public static String RequestSensorDataConfig(String sn, String json, int timeout) {
        MNDevice device = MNDevice.find(sn);
        if (device == null || json == null) {
            return "";
        }
        try {
            JsonObject params = com.google.gson.JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("params");
            // The readings the sensor keeps (what a setConfig gave it); a point without one answers
            // no data, which leaves the value shown as it was.
            String kept = device.request("SensorData", json);
            JsonObject held = com.google.gson.JsonParser.parseString(kept).getAsJsonObject().getAsJsonObject("params");
            if (held == null) {
                return kept;
            }
            JsonArray points = new JsonArray();
            for (com.google.gson.JsonElement id : params.getAsJsonArray("pointIds")) {
                JsonObject point = new JsonObject();
                point.add("pointId", id);
                com.google.gson.JsonElement data = held.get(id.getAsString());
                point.addProperty("data", data == null ? "" : data.getAsString());
                points.add(point);
            }
            // The answer comes back over the sensor's link, a while after the request, as a real
            // sensor's does (the sensor screen asks before its pages are up).
            Thread.sleep(1000);
            JsonObject result = new JsonObject();
            result.addProperty("sensorSn", sn);
            result.add("points", points);
            JsonObject reply = new JsonObject();
            reply.addProperty("result", true);
            reply.add("params", result);
            return reply.toString();
        } catch (RuntimeException | InterruptedException e) {
            return "{\"result\":false}";
        }
    }

    /** The device's base info: its network, as the Wi-Fi info screens read it. */
    public static String GetDeviceBaseInfo(String sn, int timeout) {
        MNDevice device = MNDevice.find(sn);
        if (device == null) {
            return "";
        }
        JsonObject params = new JsonObject();
        params.addProperty("deviceSn", sn);
        params.addProperty("ipAddr", "127.0.0.1");
        params.addProperty("wifiId", "stand-in");
        params.addProperty("wifiSignal", linked(device) ? 80 : 0);
        params.addProperty("linkMode", 0);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.add("params", params);
        return reply.toString();
    }

    /** One TF card, named as the tunnel's storage.getDeviceNames names it. */
    public static String GetTFState(String sn, int timeout) {
        MNDevice device = MNDevice.find(sn);
        if (device == null) {
            return "";
        }
        JsonObject card = new JsonObject();
        card.addProperty("Name", MNDevice.CARD);
        card.addProperty("State", "Normal");
        card.addProperty("TotalSpace", MNDevice.CARD_TOTAL);
        card.addProperty("FreeSpace", MNDevice.CARD_FREE);
        JsonArray params = new JsonArray();
        params.add(card);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.add("params", params);
        return reply.toString();
    }

    public static String SetTFStorageFormatting(String sn, String command, int timeout) {
        MNDevice device = MNDevice.find(sn);
        if (device == null) {
            return "";
        }
        try {
            com.google.gson.JsonParser.parseString(command).getAsJsonObject();
            return "{\"result\":true}";
        } catch (RuntimeException e) {
            return "{\"result\":false}";
        }
    }

    public static int SetDeviceReboot(String sn) {
        MNDevice device = MNDevice.find(sn);
        return device == null ? -1 : 0;
    }

    public static int SetDeviceRestoreWLan(String sn) {
        MNDevice device = MNDevice.find(sn);
        return device == null ? -1 : 0;
    }

    public static int FirmwareUpgradeRequest(String sn, String pkgUrl, long pkgSize, String pkgMD5) {
        MNDevice device = MNDevice.find(sn);
        if (device == null) {
            return -1;
        }
        device.startUpgrade(pkgUrl);
        return 0;
    }

    public static String GetUpgradeState(String sn, int timeout) {
        MNDevice device = MNDevice.find(sn);
        if (device == null) {
            return "";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.add("params", device.upgradeState());
        return reply.toString();
    }

    /** The device takes a cover picture (what it sees: a grey frame), puts it in the cloud and names where. */
    public static String SdkCapturePicture(String sn) {
        MNDevice device = MNDevice.find(sn);
        if (device == null || !linked(device)) {
            return "";
        }
        java.awt.image.BufferedImage frame = new java.awt.image.BufferedImage(FRAME_WIDTH, FRAME_HEIGHT, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = frame.createGraphics();
        g.setColor(java.awt.Color.GRAY);
        g.fillRect(0, 0, FRAME_WIDTH, FRAME_HEIGHT);
        g.dispose();
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        String path = "/files/cover/" + sn + ".jpg";
        try {
            javax.imageio.ImageIO.write(frame, "jpg", jpeg);
        } catch (IOException e) {
            return "";
        }
        if (!toCloud("PUT", path, "image/jpeg", jpeg.toByteArray())) {
            return "";
        }
        JsonObject cover = new JsonObject();
        cover.addProperty("deviceSn", sn);
        cover.addProperty("imgUrl", "http://" + cloudAddress() + path);
        cover.add("imgUrls", new JsonArray());
        return cover.toString();
    }

    /** What a device sends its cloud by itself over HTTP; true when the cloud took it. */
    static boolean toCloud(String method, String path, String type, byte[] body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://" + cloudAddress() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", type);
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /** The old screens' tunnel: the answer comes back through MNEtsTtunelProcessor, with sn as uuid. */
    public static int RequestWithMsgTunnel(String sn, String json) {
        MNDevice device = MNDevice.find(sn);
        if (device == null || json == null) {
            return -1;
        }
        final String reply = device.tunnel(json);
        if (reply == null) {
            return -1;
        }
        callbacks.schedule(() -> MNEtsTtunelProcessor.getInstance().onEtsTunnel(sn, reply), 50, TimeUnit.MILLISECONDS);
        return 0;
    }

    /* ------------------------------ adding a device ------------------------------ */

    /**
     * The sensor that hears the Wi-Fi settings joins, makes itself known to the cloud as a sensor
     * (type 11) and asks to be bound; the stand-in makes up its serial number.
     */
    public static int SendWifiConfig(String ssid, String password, String extra, String userId, String areaCode, String domain) {
        if (ssid == null || ssid.isEmpty()) {
            return -1;
        }
        final String sn = "SW" + Long.toHexString(System.currentTimeMillis()).toUpperCase();
        MNDevice.know(sn);
        JsonObject known = new JsonObject();
        known.addProperty("sn", sn);
        known.addProperty("type", 11);
        toCloud("POST", "/device/register", "application/json", known.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject request = new JsonObject();
        request.addProperty("deviceSn", sn);
        request.addProperty("bindState", 0);
        final String json = request.toString();
        callbacks.schedule(() -> MNBindDevProcessor.getInstance().onRequestToBindDevice(json), 500, TimeUnit.MILLISECONDS);
        return 0;
    }

    public static int ResponseBindDevice(String sn, String json, int timeout) {
        return MNDevice.find(sn) == null ? -1 : 0;
    }

    /* ------------------------------ tasks ------------------------------ */

    public static long PrepareTask(MNTaskType taskType, long userdata) {
        long context = nextContext.incrementAndGet();
        synchronized (tasks) {
            tasks.put(context, new Task(context, taskType.value, userdata));
        }
        report(context, MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY, 0f);
        return context;
    }

    private static Task task(long context) {
        synchronized (tasks) {
            return tasks.get(context);
        }
    }

    public static int ConfigPlayBackTask(long context, String sn, String startTime, String endTime, int alarmIndex,
                                         int channel, int stream, MNOutputDataType dataType) {
        Task task = task(context);
        if (task == null) {
            return -1;
        }
        task.sn = sn;
        task.channel = channel;
        return 0;
    }

    /** Ties a live task to a device channel; StartTask then plays it (frames and a block of sound). */
    public static int ConfigRealPlayTask(long context, String sn, int channel, int stream, MNOutputDataType dataType) {
        return ConfigPlayBackTask(context, sn, null, null, 0, channel, stream, dataType);
    }

    public static int ConfigVoiceTalkTask(long context, String sn, int channel) {
        return ConfigPlayBackTask(context, sn, null, null, 0, channel, 0, null);
    }

    /** The device takes the phone's talk sound while the talk task exists. */
    public static int SendVoiceTalkData(long context, byte[] pcm, int len) {
        return task(context) == null || pcm == null || len < 0 ? -1 : 0;
    }

    /** Moves and stop need no answer; reset (25), presets (30..41) and preset deletes (70..75) are answered. */
    public static int PTZCtrl(long context, int channel, int command) {
        if (task(context) == null) {
            return -1;
        }
        if (command == 25 || (command >= 30 && command <= 41) || (command >= 70 && command <= 75)) {
            callbacks.schedule(() -> MNVideoProcessor.getInstance().onSessionCtrl(context, channel,
                    MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_YT.ordinal(),
                    "{\"value\":" + command + ",\"result\":true}"), 50, TimeUnit.MILLISECONDS);
        }
        return 0;
    }

    public static int ConfigCloudAlarmTask(long context, String url, int offset, long fileSize,
                                           MNOutputDataType dataType, MNCloudTaskType cloudTaskType) {
        Task task = task(context);
        if (task == null || url == null) {
            return -1;
        }
        task.download = cloudTaskType.value == MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal();
        task.fileSize = fileSize;
        return 0;
    }

    public static int Config24HCloudRecordAutoTask(long context, MN24CloudRecordInfo[] records, String startTime,
                                                   String endTime, MNOutputDataType dataType, MNCloudTaskType cloudTaskType) {
        Task task = task(context);
        if (task == null || records == null || records.length == 0) {
            return -1;
        }
        task.download = cloudTaskType.value == MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal();
        return 0;
    }

    public static int Change24CloudRecordAutoPlayTime(long context, String startTime, String endTime) {
        Task task = task(context);
        if (task == null) {
            return -1;
        }
        report(context, MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING, 0f);
        run(task);
        return 0;
    }

    /**
     * A task of a device that is not linked ends offline. A download runs to its end (stopped); a
     * play runs until paused or destroyed and hands on grey frames and sound.
     */
    public static int StartTask(long context) {
        Task task = task(context);
        if (task == null) {
            return -1;
        }
        report(context, MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_CONNECTING, 0f);
        if (task.sn != null) {
            MNDevice device = MNDevice.find(task.sn);
            if (device == null || !linked(device)) {
                report(context, MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE, 0f);
                return 0;
            }
        }
        run(task);
        return 0;
    }

    private static void run(Task task) {
        if (task.download) {
            report(task.context, MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING, 0.5f);
            callbacks.schedule(() -> writeRecording(task), 20, TimeUnit.MILLISECONDS);
            report(task.context, MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING, 1f);
            report(task.context, MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED, 1f);
        } else {
            report(task.context, MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_RUNNING, 0f);
            if (task.type != MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_VOICE_TALK.ordinal()) {
                synchronized (task) {
                    if (task.stream == null) {
                        task.stream = callbacks.scheduleAtFixedRate(() -> {
                            if (task(task.context) != null) {
                                MNVideoProcessor.getInstance().onVideoFrame(task.context, task.channel, task.userdata, FRAME_WIDTH, FRAME_HEIGHT);
                                MNVideoProcessor.getInstance().onAudioBlock(task.context, task.channel, task.userdata);
                                writeRecording(task);
                            }
                        }, 50, FRAME_PERIOD_MS, TimeUnit.MILLISECONDS);
                    }
                }
            }
        }
    }

    private static void stopStream(Task task) {
        synchronized (task) {
            if (task.stream != null) {
                task.stream.cancel(false);
                task.stream = null;
            }
        }
    }

    public static int PauseTask(long context) {
        Task task = task(context);
        if (task == null) {
            return -1;
        }
        stopStream(task);
        report(context, MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED, 0f);
        return 0;
    }

    public static int ResumeTask(long context) {
        Task task = task(context);
        if (task == null) {
            return -1;
        }
        run(task);
        return 0;
    }

    public static int DestroyTask(long context) {
        Task task;
        synchronized (tasks) {
            task = tasks.remove(context);
        }
        if (task == null) {
            return -1;
        }
        stopStream(task);
        final long userdata = task.userdata;
        callbacks.schedule(() -> MNVideoProcessor.getInstance().onTaskStatus(context, userdata,
                MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DESTROYED.ordinal(), 0f), 50, TimeUnit.MILLISECONDS);
        return 0;
    }

    public static int GetTaskType(long context) {
        Task task = task(context);
        return task == null ? -1 : task.type;
    }

    public static String GetTaskDeviceSn(long context) {
        Task task = task(context);
        return task == null || task.sn == null ? "" : task.sn;
    }

    private static void report(long context, MNTaskStatusCode.MNTASK_STATUS_CODE_t status, float progress) {
        Task task = task(context);
        if (task == null) {
            return;
        }
        callbacks.schedule(() -> {
            if (task(context) != null) {
                MNVideoProcessor.getInstance().onTaskStatus(context, task.userdata, status.ordinal(), progress);
            }
        }, 50, TimeUnit.MILLISECONDS);
    }

    public static int SwitchStreamMode(long context, int channel, int stream) {
        return task(context) == null ? -1 : 0;
    }

    public static int SwitchPlayRate(long context, MNPlayRateType rate) {
        return task(context) == null ? -1 : 0;
    }

    public static int StartVoiceTalk(long context) {
        return task(context) == null ? -1 : 0;
    }

    public static int StopVoiceTalk(long context) {
        return task(context) == null ? -1 : 0;
    }

    /** Recordings on each device's TF card: serial to {start, end} ("yyyy-MM-dd HH:mm:ss"). */
    private static final Map<String, java.util.List<String[]>> cardRecords = new HashMap<>();

    /** Test-only: puts a recording on the TF card of the device (times as "yyyy-MM-dd HH:mm:ss"). */
    public static synchronized void addCardRecord(String sn, String startTime, String endTime) {
        cardRecords.computeIfAbsent(sn, k -> new java.util.ArrayList<>()).add(new String[]{startTime, endTime});
    }

    /** The answer names the TF card's recordings that overlap the asked time span. */
    public static int QueryMicroSDCardAlarms(String sn, int channel, int startIndex, int maxCount, int stream,
                                             String startTime, String endTime) {
        MNDevice device = MNDevice.find(sn);
        if (device == null) {
            return -1;
        }
        JsonArray info = new JsonArray();
        synchronized (MNJni.class) {
            for (String[] record : cardRecords.getOrDefault(sn, new java.util.ArrayList<>())) {
                if ((endTime == null || record[0].compareTo(endTime) <= 0) && (startTime == null || record[1].compareTo(startTime) >= 0)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("index", info.size());
                    item.addProperty("number", info.size());
                    item.addProperty("starttime", record[0]);
                    item.addProperty("endtime", record[1]);
                    item.addProperty("videotype", 0);
                    info.add(item);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("found", info.size());
        answer.add("info", info);
        long context = nextContext.incrementAndGet();
        Task query = new Task(context, -1, 0);
        query.sn = sn;
        query.channel = channel;
        synchronized (tasks) {
            tasks.put(context, query);
        }
        callbacks.schedule(() -> {
            MNVideoProcessor.getInstance().onSessionCtrl(context, channel,
                    MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_QUERY_SD_CARD.ordinal(), answer.toString());
            synchronized (tasks) {
                tasks.remove(context);
            }
        }, 50, TimeUnit.MILLISECONDS);
        return 0;
    }

    /** Downloads a TF-card recording into mp4Path; the task starts by itself. */
    public static long DownloadPlayBackVideo(String sn, String startTime, String endTime, int alarmIndex, int channel,
                                             int stream, String mp4Path) {
        long context = nextContext.incrementAndGet();
        Task task = new Task(context, MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_SD_PLAYBACK.ordinal(), 0);
        task.sn = sn;
        task.channel = channel;
        task.download = true;
        task.mp4Path = mp4Path;
        synchronized (tasks) {
            tasks.put(context, task);
        }
        report(context, MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_READY, 0f);
        MNDevice device = MNDevice.find(sn);
        if (device == null || !linked(device)) {
            report(context, MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_DEVICE_OFFLINE, 0f);
        } else {
            run(task);
        }
        return context;
    }

    /* ------------------------------ files ------------------------------ */

    /** Records the task's stream into the two files; FinishRecordVideo makes the mp4. */
    public static int StartRecordVideo(String h264Path, String aacPath, long context) {
        Task task = task(context);
        if (task == null || h264Path == null) {
            return -1;
        }
        task.h264Path = h264Path;
        task.aacPath = aacPath;
        return write(h264Path, new byte[]{0, 0, 0, 1}) && (aacPath == null || write(aacPath, new byte[0])) ? 0 : -1;
    }

    public static int FinishRecordVideo(String mp4Path, long context) {
        Task task = task(context);
        if (task == null || task.h264Path == null || mp4Path == null) {
            return -1;
        }
        String h264Path = task.h264Path;
        task.h264Path = null;
        task.aacPath = null;
        try {
            byte[] stream = java.nio.file.Files.readAllBytes(new File(h264Path).toPath());
            return write(mp4Path, mp4Header()) && write(mp4Path, stream, true) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Whatever the task brought in goes into its recording files: a download its whole clip, a
     * stream a frame at a time.
     */
    private static void writeRecording(Task task) {
        if (task.h264Path != null) {
            write(task.h264Path, new byte[task.download ? (int) task.fileSize : FRAME_WIDTH * FRAME_HEIGHT * 3 / 2], true);
        }
        if (task.mp4Path != null) {
            write(task.mp4Path, mp4Header());
        }
    }

    /** Makes an mp4 of the JPEG pictures in a folder; fails when it holds none. */
    public static int JPEG2MP4(String jpegDir, String mp4Path) {
        File[] pictures = jpegDir == null ? null : new File(jpegDir).listFiles((dir, name) -> name.toLowerCase().endsWith(".jpg"));
        if (pictures == null || pictures.length == 0 || mp4Path == null) {
            return -1;
        }
        return write(mp4Path, mp4Header()) ? 0 : -1;
    }

    /** Converts a YUV420P frame into a 24-bit BMP file image (54-byte header, bottom-up BGR rows). */
    public static int YUV420P2BMP(int width, int height, byte[] yuv, byte[] bmp) {
        int rowSize = width * 3;
        if (width <= 0 || height <= 0 || yuv == null || bmp == null
                || yuv.length < width * height * 3 / 2 || bmp.length < 54 + rowSize * height) {
            return -1;
        }
        int fileSize = 54 + rowSize * height;
        bmp[0] = 'B';
        bmp[1] = 'M';
        putInt(bmp, 2, fileSize);
        putInt(bmp, 10, 54);
        putInt(bmp, 14, 40);
        putInt(bmp, 18, width);
        putInt(bmp, 22, height);
        bmp[26] = 1;
        bmp[28] = 24;
        putInt(bmp, 34, rowSize * height);
        int uStart = width * height;
        int vStart = uStart + (width / 2) * (height / 2);
        for (int row = 0; row < height; row++) {
            int out = 54 + (height - 1 - row) * rowSize;
            for (int col = 0; col < width; col++) {
                int y = (yuv[row * width + col] & 0xff) - 16;
                int chroma = (row / 2) * (width / 2) + col / 2;
                int u = (yuv[uStart + chroma] & 0xff) - 128;
                int v = (yuv[vStart + chroma] & 0xff) - 128;
                int r = clamp((298 * y + 409 * v + 128) >> 8);
                int g = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * y + 516 * u + 128) >> 8);
                bmp[out++] = (byte) b;
                bmp[out++] = (byte) g;
                bmp[out++] = (byte) r;
            }
        }
        return 0;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }

    private static void putInt(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) value;
        bytes[offset + 1] = (byte) (value >> 8);
        bytes[offset + 2] = (byte) (value >> 16);
        bytes[offset + 3] = (byte) (value >> 24);
    }

    /** The smallest mp4 start: an "ftyp" box. */
    private static byte[] mp4Header() {
        return new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
    }

    private static boolean write(String path, byte[] data) {
        return write(path, data, false);
    }

    private static boolean write(String path, byte[] data, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
