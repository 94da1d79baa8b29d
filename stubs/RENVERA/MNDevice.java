package RENVERA;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Part of the device SDK stand-in (MNJni): what one camera, NVR or sensor keeps in memory, by serial
// number. A serial is known once LinkToDevice was called for it or once it asked to be bound.
final class MNDevice {
    private static final Map<String, MNDevice> devices = new HashMap<>();
    private static final String FAILED = "{\"result\":false}";
    private static final int NVR_CHANNELS = 4;
    /** The TF card every device holds: its name, where its one partition is mounted, its bytes. */
    static final String CARD = "/dev/mmc0";
    private static final String CARD_MOUNT = "/mnt/sd";
    static final long CARD_TOTAL = 32L * 1024 * 1024 * 1024;
    static final long CARD_FREE = 30L * 1024 * 1024 * 1024;

    final String sn;
    int linkStatus = MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_UNEXIST.ordinal();
    /** Settings of the config requests: request kind, channel, params. */
    private final Map<String, Map<Integer, JsonObject>> configs = new HashMap<>();
    /** Settings of the message tunnel, by config name. */
    private final JsonObject tree = JsonParser.parseString(TUNNEL_DEFAULTS).getAsJsonObject();
    private int upgradeStep = -1;
    private String upgradeUrl;
    /** What the tunnel's storage handles point at (the card's name or a folder's path), by handle. */
    private final Map<Integer, String> handles = new HashMap<>();
    private int lastHandle;

    private MNDevice(String sn) {
        this.sn = sn;
    }

    static synchronized MNDevice find(String sn) {
        return sn == null ? null : devices.get(sn);
    }

    static synchronized MNDevice know(String sn) {
        MNDevice device = devices.get(sn);
        if (device == null) {
            device = new MNDevice(sn);
            devices.put(sn, device);
        }
        return device;
    }

    /**
     * A config request: {"method":"getConfig"} answers channel 0, {"method":"getConfig","channel":[..]}
     * answers each channel, {"method":"setConfig","params":{..}} or "params":[{..,"channel":n},..]
     * keeps the params. Anything else answers result false.
     */
    synchronized String request(String kind, String json) {
        JsonObject req;
        try {
            req = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return FAILED;
        }
        JsonElement method = req.get("method");
        String name = method != null && method.isJsonPrimitive() ? method.getAsString() : "";
        JsonObject reply = new JsonObject();
        if ("getConfig".equals(name)) {
            JsonElement channel = req.get("channel");
            if (channel == null) {
                reply.addProperty("result", true);
                reply.add("params", config(kind, 0).deepCopy());
                return reply.toString();
            }
            if (!channel.isJsonArray()) {
                return FAILED;
            }
            JsonArray params = new JsonArray();
            for (JsonElement c : channel.getAsJsonArray()) {
                int ch;
                if (c.isJsonObject()) {
                    // A channel given as an object carries settings for that channel.
                    ch = keep(kind, c.getAsJsonObject());
                } else if (c.isJsonPrimitive() && c.getAsJsonPrimitive().isNumber()) {
                    ch = c.getAsInt();
                } else {
                    return FAILED;
                }
                params.add(channelReply(ch, config(kind, ch).deepCopy()));
            }
            reply.addProperty("result", true);
            reply.add("params", params);
            return reply.toString();
        }
        if ("setConfig".equals(name)) {
            JsonElement params = req.get("params");
            if (params != null && params.isJsonObject()) {
                keep(kind, params.getAsJsonObject());
                reply.addProperty("result", true);
                return reply.toString();
            }
            if (params != null && params.isJsonArray()) {
                JsonArray results = new JsonArray();
                for (JsonElement p : params.getAsJsonArray()) {
                    if (!p.isJsonObject()) {
                        return FAILED;
                    }
                    results.add(channelReply(keep(kind, p.getAsJsonObject()), null));
                }
                reply.addProperty("result", true);
                reply.add("params", results);
                return reply.toString();
            }
        }
        return FAILED;
    }

    /** All channels of an NVR, as a getConfig with every channel would answer them. */
    synchronized String allChannels(String kind) {
        JsonArray params = new JsonArray();
        for (int ch = 0; ch < NVR_CHANNELS; ch++) {
            params.add(channelReply(ch, config(kind, ch).deepCopy()));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.add("params", params);
        return reply.toString();
    }

    /** Channel 0 of a config, as {"result":true,"params":{..}}. */
    synchronized String current(String kind) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.add("params", config(kind, 0).deepCopy());
        return reply.toString();
    }

    private JsonObject config(String kind, int channel) {
        Map<Integer, JsonObject> channels = configs.get(kind);
        if (channels == null) {
            channels = new HashMap<>();
            configs.put(kind, channels);
        }
        JsonObject params = channels.get(channel);
        if (params == null) {
            params = defaults(kind, channel);
            channels.put(channel, params);
        }
        return params;
    }

    /** Merges the given settings into their channel ("channel" key, 0 when absent); returns the channel. */
    private int keep(String kind, JsonObject settings) {
        int channel = 0;
        JsonObject copy = settings.deepCopy();
        for (String key : new String[]{"channel", "Channel"}) {
            JsonElement c = copy.remove(key);
            if (c != null && c.isJsonPrimitive() && c.getAsJsonPrimitive().isNumber()) {
                channel = c.getAsInt();
            }
        }
        JsonObject params = config(kind, channel);
        for (Map.Entry<String, JsonElement> e : copy.entrySet()) {
            params.add(e.getKey(), e.getValue());
        }
        return channel;
    }

    private static JsonObject channelReply(int channel, JsonObject params) {
        JsonObject entry = new JsonObject();
        entry.addProperty("channel", channel);
        entry.addProperty("result", true);
        if (params != null) {
            entry.add("params", params);
        }
        return entry;
    }

    /** What a new device holds before anything was set. */
    private static JsonObject defaults(String kind, int channel) {
        JsonObject p = new JsonObject();
        switch (kind) {
            case "MotionDetect":
                p.addProperty("MotionDetect", false);
                p.addProperty("Sensitivity", 50);
                break;
            case "FaceDetect":
                p.addProperty("FaceDetection", false);
                break;
            case "AudioOutputVolume":
                p.addProperty("AudioOutputVolume", 50);
                break;
            case "MNAlarmCloudRecord":
                p.addProperty("MNAlarmCloudRecord", false);
                p.addProperty("RecordTime", 10);
                break;
            case "AlarmRecord":
                p.addProperty("AllDayRecord", false);
                break;
            case "VideoInOptions":
                p.addProperty("Mirror", false);
                p.addProperty("Flip", false);
                p.addProperty("DayNightColor", 0);
                break;
            case "Language":
                p.addProperty("Language", "English");
                break;
            case "VideoStandard":
                p.addProperty("VideoStandard", "PAL");
                break;
            case "Locales":
                p.addProperty("DSTEnable", false);
                break;
            case "NTP":
                p.addProperty("TimeZone", 0);
                break;
            case "NetLight":
                p.addProperty("NetLight", true);
                break;
            case "Sound":
                p.addProperty("SilentMode", false);
                p.addProperty("VoiceEnable", true);
                break;
            case "MotionTrack":
                p.addProperty("MotionTrack", false);
                break;
            case "NVRIPCInfo":
                p.addProperty("Name", "IPC" + (channel + 1));
                p.addProperty("OnLine", true);
                p.addProperty("LinkQuality", 80);
                break;
            case "PowerState":
                p.addProperty("Battery", 100);
                p.addProperty("Charging", false);
                break;
            default:
                break;
        }
        return p;
    }

    /** Firmware upgrade: each state query after a request moves one step on. */
    synchronized void startUpgrade(String pkgUrl) {
        upgradeStep = 0;
        upgradeUrl = pkgUrl;
    }

    synchronized JsonObject upgradeState() {
        String[] states = {"Preparing", "Downloading", "Downloading", "Upgrading", "Succeeded"};
        int[] progress = {0, 50, 100, 100, 100};
        JsonObject state = new JsonObject();
        if (upgradeStep < 0) {
            state.addProperty("state", "Idle");
            state.addProperty("progress", 0);
        } else {
            int step = Math.min(upgradeStep, states.length - 1);
            state.addProperty("state", states[step]);
            state.addProperty("progress", progress[step]);
            if (upgradeStep == states.length - 1) {
                // Back up on the new firmware, the device tells the cloud which package it runs.
                JsonObject report = new JsonObject();
                report.addProperty("sn", sn);
                report.addProperty("url", upgradeUrl);
                MNJni.toCloud("POST", "/device/firmware", "application/json", report.toString().getBytes(StandardCharsets.UTF_8));
            }
            upgradeStep++;
        }
        return state;
    }

    /**
     * A message-tunnel request ({"id":..,"method":..,"params":..}); the answer carries the same id.
     * Returns null for text that is no JSON object: the device answers nothing.
     */
    synchronized String tunnel(String json) {
        try {
            return tunnelReply(JsonParser.parseString(json).getAsJsonObject()).toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject tunnelReply(JsonObject req) {
        JsonObject reply = new JsonObject();
        JsonElement id = req.get("id");
        reply.add("id", id == null ? new JsonPrimitive(0) : id);
        JsonElement method = req.get("method");
        String name = method != null && method.isJsonPrimitive() ? method.getAsString() : "";
        JsonElement params = req.get("params");
        JsonObject args = params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject();
        JsonElement configName = args.get("name");
        switch (name) {
            case "system.multicall": {
                JsonArray children = new JsonArray();
                if (params != null && params.isJsonArray()) {
                    for (JsonElement child : params.getAsJsonArray()) {
                        if (child.isJsonObject()) {
                            children.add(tunnelReply(child.getAsJsonObject()));
                        }
                    }
                }
                reply.addProperty("result", true);
                reply.add("params", children);
                return reply;
            }
            case "configManager.getConfig": {
                JsonElement value = configName == null ? null : get(path(configName.getAsString()));
                if (value == null) {
                    reply.addProperty("result", false);
                    return reply;
                }
                JsonObject table = new JsonObject();
                table.add("table", value.deepCopy());
                reply.addProperty("result", true);
                reply.add("params", table);
                return reply;
            }
            case "configManager.setConfig": {
                JsonElement table = args.get("table");
                if (configName == null || table == null) {
                    reply.addProperty("result", false);
                    return reply;
                }
                set(path(configName.getAsString()), table.deepCopy());
                reply.addProperty("result", true);
                reply.add("params", JsonNull.INSTANCE);
                return reply;
            }
            case "storage.getDeviceNames": {
                JsonArray names = new JsonArray();
                names.add(CARD);
                reply.addProperty("result", true);
                reply.add("params", names);
                return reply;
            }
            case "storage.getDevice":
            case "storage.getDirectory": {
                // A handle to the card or to a folder on it, 0 for anything else.
                boolean device = "storage.getDevice".equals(name);
                JsonElement target = args.get(device ? "name" : "path");
                String what = target != null && target.isJsonPrimitive() ? target.getAsString() : "";
                int handle = 0;
                if (device ? CARD.equals(what) : what.startsWith(CARD_MOUNT)) {
                    handle = ++lastHandle;
                    handles.put(handle, what);
                }
                reply.addProperty("result", handle);
                return reply;
            }
            case "devStorage.getDeviceInfo": {
                if (!CARD.equals(handles.get(handle(args)))) {
                    reply.addProperty("result", false);
                    return reply;
                }
                JsonObject partition = new JsonObject();
                partition.addProperty("Name", CARD + "p1");
                partition.addProperty("FileSystem", "zlfs");
                partition.addProperty("MountOn", CARD_MOUNT);
                partition.addProperty("Total", CARD_TOTAL);
                JsonObject card = new JsonObject();
                card.addProperty("Name", CARD);
                card.addProperty("State", "Running");
                card.addProperty("Capacity", CARD_TOTAL);
                JsonArray partitions = new JsonArray();
                partitions.add(partition);
                card.add("Partitions", partitions);
                JsonObject info = new JsonObject();
                info.add("device", card);
                reply.addProperty("result", true);
                reply.add("params", info);
                return reply;
            }
            case "workDirectory.getFreeSpace": {
                String path = handles.get(handle(args));
                if (path == null || !path.startsWith(CARD_MOUNT)) {
                    reply.addProperty("result", false);
                    return reply;
                }
                JsonObject space = new JsonObject();
                space.addProperty("freeSpace", CARD_FREE);
                reply.addProperty("result", true);
                reply.add("params", space);
                return reply;
            }
            case "devStorage.releaseDevice":
            case "workDirectory.releaseDirectory":
                reply.addProperty("result", handles.remove(handle(args)) != null);
                return reply;
            case "upgrader.getState":
                reply.addProperty("result", true);
                reply.add("params", upgradeState());
                return reply;
            default:
                reply.addProperty("result", true);
                reply.add("params", JsonNull.INSTANCE);
                return reply;
        }
    }

    /** The "pointer" a storage request names, 0 when it names none. */
    private static int handle(JsonObject args) {
        JsonElement pointer = args.get("pointer");
        return pointer != null && pointer.isJsonPrimitive() && pointer.getAsJsonPrimitive().isNumber() ? pointer.getAsInt() : 0;
    }

    /** "VideoInOptions[0].DayNightColor" becomes VideoInOptions, 0, DayNightColor. */
    private static List<Object> path(String name) {
        List<Object> keys = new ArrayList<>();
        for (String part : name.split("\\.")) {
            int open = part.indexOf('[');
            keys.add(open < 0 ? part : part.substring(0, open));
            while (open >= 0) {
                int close = part.indexOf(']', open);
                keys.add(Integer.parseInt(part.substring(open + 1, close)));
                open = part.indexOf('[', close);
            }
        }
        return keys;
    }

    private JsonElement get(List<Object> keys) {
        JsonElement cur = tree;
        for (Object key : keys) {
            if (key instanceof Integer && cur.isJsonArray() && (Integer) key < cur.getAsJsonArray().size()) {
                cur = cur.getAsJsonArray().get((Integer) key);
            } else if (key instanceof String && cur.isJsonObject() && cur.getAsJsonObject().has((String) key)) {
                cur = cur.getAsJsonObject().get((String) key);
            } else {
                return null;
            }
        }
        return cur;
    }

    private void set(List<Object> keys, JsonElement value) {
        JsonElement cur = tree;
        for (int i = 0; i < keys.size(); i++) {
            Object key = keys.get(i);
            boolean last = i == keys.size() - 1;
            JsonElement next = last ? value : null;
            if (key instanceof Integer) {
                JsonArray array = cur.getAsJsonArray();
                int index = (Integer) key;
                while (array.size() <= index) {
                    array.add(JsonNull.INSTANCE);
                }
                if (!last) {
                    next = array.get(index);
                    if (!(keys.get(i + 1) instanceof Integer ? next.isJsonArray() : next.isJsonObject())) {
                        next = keys.get(i + 1) instanceof Integer ? new JsonArray() : new JsonObject();
                    }
                }
                array.set(index, next);
            } else {
                JsonObject object = cur.getAsJsonObject();
                if (!last) {
                    next = object.get((String) key);
                    if (next == null || !(keys.get(i + 1) instanceof Integer ? next.isJsonArray() : next.isJsonObject())) {
                        next = keys.get(i + 1) instanceof Integer ? new JsonArray() : new JsonObject();
                    }
                }
                object.add((String) key, next);
            }
            cur = next;
        }
    }

    /** The tunnel settings of a new device. */
    private static final String TUNNEL_DEFAULTS = "{"
            + "\"AudioOutputVolume\":[50],"
            + "\"Sound\":{\"SilentMode\":false},"
            + "\"WirelessStatus\":{\"CannotConnectAP\":{\"EventHandler\":{\"VoiceEnable\":true}}},"
            + "\"NetLight\":{\"Enable\":true},"
            + "\"VideoStandard\":\"PAL\","
            + "\"Language\":\"English\","
            + "\"VideoInOptions\":[{\"Mirror\":false,\"Flip\":false,\"DayNightColor\":0}],"
            + "\"Locales\":{\"DSTEnable\":false,\"DSTStart\":{\"Year\":2000,\"Month\":3,\"Day\":1,\"Hour\":2,\"Minute\":0},"
            + "\"DSTEnd\":{\"Year\":2000,\"Month\":11,\"Day\":1,\"Hour\":2,\"Minute\":0}},"
            + "\"NTP\":{\"TimeZone\":0},"
            + "\"Record\":[{\"TimeSection\":[[\"6 00:00:00-23:59:59\"]]}],"
            + "\"AcoustoopticMode\":{\"Mode\":0,\"LatchTime\":30},"
            + "\"MotionDetect\":[{\"Enable\":false}],"
            + "\"MotionPushLevel\":{\"Enable\":true,\"Sensitivity\":50},"
            + "\"MNAlarmCloudRecord\":[{\"Enable\":false}],"
            + "\"VideoAnalyseRuleV2\":[{\"FaceDetection\":[{\"Enable\":false}],\"HumanoidDetection\":[{\"Enable\":false}]}]"
            + "}";
}
