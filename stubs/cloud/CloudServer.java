// Stand-in for the vendor's cloud server (everything the app calls through ServerApi, Constants.hostUrl,
// Constants.TempHostUrl, HttpUtil and OkHttpUtils): an in-memory HTTP server on 127.0.0.1.
package cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The cloud: accounts and tokens, devices and their order, shares, alarms, face groups, presets, push
 * configs, sensor history and stored files, all kept in memory and answered as the beans parse them.
 * Answers carry the logical result in "code" (2000 success, 3000 unknown token, 3001 bad app key,
 * 5000/5001/5002 refusals), always with HTTP 200.
 */
public class CloudServer {
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    /** Persons one account may keep in its family groups. */
    private static final int FACE_LIMIT = 20;

    private static CloudServer running;

    private final HttpServer server;
    private final String address;
    private final Random random = new Random();
    private int nextId = 1000;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, JSONObject> alarms = new LinkedHashMap<>();
    private final Map<String, JSONObject> groups = new LinkedHashMap<>();
    private final Map<String, String> faceTokens = new HashMap<>();
    private final Map<String, JSONObject> presets = new LinkedHashMap<>();
    private final Map<String, JSONObject> inviteCodes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JSONObject> records = new ArrayList<>();
    private final List<JSONObject> sensorValues = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private JSONObject appRelease;

    static class Account {
        String id, username, password, nickname, email, phone, avatar;
        JSONObject pushconfig = new JSONObject();
        List<String> order = new ArrayList<>();
        List<String> pushTokens = new ArrayList<>();
        List<JSONObject> contacts = new ArrayList<>();
    }

    static class Device {
        String id, sn, name, owner, vn, iccid;
        int type, channels = 1, online = 1, logoType;
        String logo;
        String version = "1.0.0";
        /** The newest firmware published for the device, or null. */
        JSONObject latestFirmware;
        /** Days of paid cloud storage left; only a test's own call sets it. */
        int paidDays;
        Map<String, Integer> shares = new LinkedHashMap<>();
        Map<String, Long> watchTimes = new HashMap<>();
        Map<String, JSONObject> pushconfigs = new HashMap<>();
        Map<Integer, String> covers = new TreeMap<>();
        List<JSONObject> traffic = new ArrayList<>();
        /** A sensor's measuring points (point_id, type, multiple). */
        List<JSONObject> points = new ArrayList<>();
    }

    private CloudServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        address = "127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Starts the server once per class loader and points the "cloud.address" setting at it; later
     * calls return the running server.
     */
    public static synchronized CloudServer start() {
        if (running == null) {
            try {
                running = new CloudServer();
            } catch (IOException e) {
                throw new IllegalStateException("cloud server did not start", e);
            }
        }
        System.setProperty("cloud.address", running.address);
        return running;
    }

    public String getAddress() {
        return address;
    }

    // ---------------------------------------------------------------- seed and test calls

    public synchronized String addAccount(String user, String password) {
        Account a = new Account();
        a.id = newId();
        a.username = user;
        a.password = password;
        a.nickname = user;
        if (user.contains("@")) {
            a.email = user;
        } else {
            a.phone = user;
        }
        a.pushconfig.put("pushenable", 1);
        a.pushconfig.put("sleepenable", 0);
        accounts.put(a.id, a);
        return a.id;
    }

    /** Adds a device bound to user (or waiting to be bound when user is null); returns its id. */
    public synchronized String addDevice(String user, String sn, String name, int type) {
        Device d = new Device();
        d.id = newId();
        d.sn = sn;
        d.name = name;
        d.type = type;
        Account a = user == null ? null : findAccount(user);
        if (a != null) {
            d.owner = a.id;
            a.order.add(d.id);
        }
        devices.put(d.sn, d);
        return d.id;
    }

    /** Adds an unread alarm of the device, with its clip; returns its id. */
    public synchronized String addAlarm(String sn, int alarmType, int subAlarmType, long alarmTime, String personName) {
        JSONObject alarm = new JSONObject();
        String id = newId();
        alarm.put("alarmId", id);
        alarm.put("deviceSn", sn);
        alarm.put("channelNo", 0);
        alarm.put("alarmTime", alarmTime);
        alarm.put("alarmType", alarmType);
        alarm.put("subAlarmType", subAlarmType);
        alarm.put("status", 0);
        alarm.put("personName", personName);
        alarm.put("imageUrl", fileUrl("alarms/" + id + ".jpg"));
        alarm.put("videoUrl", fileUrl("alarms/" + id + ".mp4"));
        // The clip the device uploaded with the alarm (a few seconds, 256 KB), so the presigned URL
        // names its size.
        files.put("alarms/" + id + ".mp4", java.util.Arrays.copyOf(("clip of alarm " + id).getBytes(StandardCharsets.UTF_8), 256 * 1024));
        alarms.put(id, alarm);
        return id;
    }

    /** Adds a face group owned by user; returns its group_id. */
    public synchronized String addFaceGroup(String user, String groupName) {
        return createGroup(findAccount(user), groupName, null);
    }

    /** Adds a person with faces of the first angle types (1 front .. 5 up) to a face group; returns its person_id. */
    public synchronized String addPerson(String groupId, String name, int faces) {
        JSONObject person = new JSONObject(true);
        person.put("person_name", name);
        person.put("person_id", newId());
        JSONArray list = new JSONArray();
        for (int angle = 1; angle <= faces; angle++) {
            JSONObject face = new JSONObject(true);
            face.put("face_id", newId());
            face.put("image_url", storeFile("faces/" + face.getString("face_id") + ".jpg", new byte[0]));
            face.put("angle_type", angle);
            list.add(face);
        }
        person.put("faces", list);
        groups.get(groupId).getJSONArray("persons").add(person);
        return person.getString("person_id");
    }

    /** Adds one recording of the device's 24-hour cloud storage. */
    public synchronized void addRecord(String sn, int channel, long startTime, long endTime) {
        JSONObject r = new JSONObject();
        r.put("sn", sn);
        r.put("channelNo", channel);
        r.put("start", startTime);
        r.put("end", endTime);
        r.put("videoUrl", fileUrl("records/" + sn + "/" + startTime + ".mp4"));
        records.add(r);
    }

    /** Adds one measurement of a sensor point (sensor_id is the device id). */
    public synchronized void addSensorValue(String sensorId, String pointId, long time, int value) {
        JSONObject v = new JSONObject();
        v.put("sensor_id", sensorId);
        v.put("point_id", pointId);
        v.put("time", time);
        v.put("value", value);
        sensorValues.add(v);
    }

    /** Gives the sensor device a measuring point (type 1 PM2.5, 2 temperature, 3 humidity, 4 other). */
    public synchronized void addSensorPoint(String sn, String pointId, int type, int multiple) {
        JSONObject point = new JSONObject(true);
        point.put("point_id", pointId);
        point.put("type", type);
        point.put("multiple", multiple);
        devices.get(sn).points.add(point);
    }

    /** Gives the device a 4G card and adds one day of its traffic (gprs in KB, date "yyyyMMdd"). */
    public synchronized void addFourGTraffic(String sn, String iccid, String date, long gprs) {
        Device d = devices.get(sn);
        d.iccid = iccid;
        JSONObject day = new JSONObject(true);
        day.put("date", date);
        day.put("gprs", gprs);
        d.traffic.add(day);
    }

    /** Publishes an app release that the upgrade check offers to older versions ("1-2-3" form). */
    public synchronized void setAppRelease(String version, String desc, byte[] apk) {
        appRelease = new JSONObject();
        appRelease.put("force_version", version);
        appRelease.put("desc", desc);
        appRelease.put("url", fileUrl("app/" + version + ".apk"));
        files.put("app/" + version + ".apk", apk);
    }

    /** Publishes a firmware for the device: its current version and the latest one ("yyyyMMdd"). */
    public synchronized void setFirmware(String sn, String current, String latest, String desc, byte[] pkg) {
        Device d = devices.get(sn);
        d.version = current;
        d.latestFirmware = new JSONObject(true);
        d.latestFirmware.put("version", latest);
        d.latestFirmware.put("desc", desc);
        d.latestFirmware.put("url", fileUrl("firmware/" + sn + "-" + latest + ".bin"));
        d.latestFirmware.put("md5", md5(pkg));
        d.latestFirmware.put("size", pkg.length);
        files.put("firmware/" + sn + "-" + latest + ".bin", pkg);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test-only: gives the device paid cloud storage for the given days. Nothing else sets it. */
    public synchronized void setPaid(String sn, int days) {
        devices.get(sn).paidDays = days;
    }

    /** An invite code for the device, as its owner's share screen gets one; returns the code. */
    public synchronized String addInviteCode(String sn, int authority) {
        return inviteCode(devices.get(sn), authority).getString("invite_code");
    }

    /** Shares the device with the user, with the given rights (AuthorityManager's bits). */
    public synchronized void addShare(String sn, String user, int authority) {
        devices.get(sn).shares.put(findAccount(user).id, authority);
    }

    /** Test-only: makes every token of the user unknown, as an expired session is. */
    public synchronized void expireTokens(String user) {
        Account a = findAccount(user);
        tokens.values().removeIf(id -> a != null && id.equals(a.id));
    }

    /** The verification code last sent to an email address or phone number. */
    public synchronized String lastCode(String address) {
        return sentCodes.get(address);
    }

    public synchronized JSONObject getAlarm(String alarmId) {
        return alarms.get(alarmId);
    }

    // ---------------------------------------------------------------- HTTP

    static class Req {
        String method, path;
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        JSONObject body = new JSONObject();
        byte[] raw;
        HttpExchange ex;

        String s(String key) {
            Object v = body.get(key);
            if (v != null) {
                return v instanceof String ? (String) v : JSON.toJSONString(v);
            }
            String p = params.get(key);
            return p != null ? p : ex.getRequestHeaders().getFirst(key);
        }

        int i(String key, int def) {
            String v = s(key);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long l(String key, long def) {
            String v = s(key);
            try {
                return v == null || v.isEmpty() ? def : Long.parseLong(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JSONArray arr(String key) {
            Object v = body.get(key);
            if (v instanceof JSONArray) {
                return (JSONArray) v;
            }
            JSONArray a = new JSONArray();
            String s = v == null ? params.get(key) : String.valueOf(v);
            if (s != null && s.startsWith("[")) {
                return JSON.parseArray(s);
            }
            if (s != null && !s.isEmpty()) {
                for (String p : s.split(",")) {
                    a.add(p.trim());
                }
            }
            return a;
        }
    }

    /** A raw answer (file bytes or text) instead of JSON. */
    static class Raw {
        int status;
        String type;
        byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Object answer;
        try {
            Req r = parse(ex);
            synchronized (this) {
                answer = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = err(4000, "bad request: " + e);
        }
        Raw out = answer instanceof Raw ? (Raw) answer
                : new Raw(200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", out.type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(out.status, -1);
        } else {
            ex.sendResponseHeaders(out.status, out.bytes.length == 0 ? -1 : out.bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.bytes);
            }
        }
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        try (InputStream in = ex.getRequestBody()) {
            r.raw = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(r, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(r.raw, StandardCharsets.UTF_8), r.params);
        } else if (r.raw.length > 0 && !"PUT".equals(r.method)) {
            String text = new String(r.raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                r.body = JSON.parseObject(text);
            }
        }
        return r;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(Req r, String contentType) {
        int b = contentType.indexOf("boundary=");
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(r.raw, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf(delim, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd > 0) {
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
                String name = attr(head, "name");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    r.files.put(name, bytes);
                } else if (name != null) {
                    r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    // ---------------------------------------------------------------- answers

    private static JSONObject ok() {
        return err(2000, "ok");
    }

    private static JSONObject err(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    private static JSONObject ok(String key, Object value) {
        JSONObject o = ok();
        o.put(key, value);
        return o;
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private String newCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    private String fileUrl(String key) {
        return "http://" + address + "/files/" + key;
    }

    private Account findAccount(String user) {
        if (user == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (user.equals(a.username) || user.equals(a.email) || user.equals(a.phone) || user.equals(a.id)) {
                return a;
            }
        }
        return null;
    }

    /** A device by serial number or by id. */
    private Device findDevice(String key) {
        if (key == null) {
            return null;
        }
        Device d = devices.get(key);
        if (d != null) {
            return d;
        }
        for (Device dev : devices.values()) {
            if (key.equals(dev.id)) {
                return dev;
            }
        }
        return null;
    }

    private boolean canSee(Account me, Device d) {
        return d != null && (me.id.equals(d.owner) || d.shares.containsKey(me.id));
    }

    private boolean owns(Account me, Device d) {
        return d != null && me.id.equals(d.owner);
    }

    private String sendCode(String address) {
        String code = newCode();
        sentCodes.put(address, code);
        System.out.println("cloud: verification code for " + address + " is " + code);
        return code;
    }

    private String newSession(HttpExchange ex, String address) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, address);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        return session;
    }

    /** The address a code was sent to in this request's session, else the given one. */
    private String sessionAddress(Req r, String given) {
        String cookie = r.ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && sessions.containsKey(kv[1])) {
                    return given != null && !given.isEmpty() ? given : sessions.get(kv[1]);
                }
            }
        }
        return given;
    }

    private boolean codeMatches(String address, String code) {
        return address != null && code != null && code.equals(sentCodes.get(address));
    }

    // ---------------------------------------------------------------- JSON of the store

    private JSONObject deviceJson(Device d, Account viewer) {
        JSONObject o = new JSONObject(true);
        o.put("id", d.id);
        o.put("sn", d.sn);
        o.put("dev_name", d.name);
        o.put("model", "type" + d.type);
        o.put("type", d.type);
        o.put("channels", d.channels);
        o.put("online", d.online);
        o.put("logo", d.logo);
        o.put("logo_type", d.logoType);
        JSONObject bank = bankOf(d.sn, 0);
        o.put("facelib", bank == null ? null : bank.getString("group_id"));
        o.put("authority", viewer == null || viewer.id.equals(d.owner) ? 0 : d.shares.get(viewer.id));
        o.put("storage_received", d.paidDays > 0 ? 1 : 0);
        o.put("alarm_storage_days", d.paidDays > 0 ? 7 : 0);
        JSONObject ability = new JSONObject();
        ability.put("h24recordAbility", d.paidDays > 0 ? 1 : 0);
        o.put("support_ability", ability);
        JSONArray images = new JSONArray();
        for (Map.Entry<Integer, String> c : d.covers.entrySet()) {
            JSONObject img = new JSONObject();
            img.put("channel_no", c.getKey());
            img.put("image_url", c.getValue());
            images.add(img);
        }
        o.put("channel_images", images);
        if (!d.points.isEmpty()) {
            JSONArray points = new JSONArray();
            for (JSONObject point : d.points) {
                JSONObject p = new JSONObject(true);
                p.putAll(point);
                p.put("value", latestSensorValue(d, point.getString("point_id")));
                points.add(p);
            }
            o.put("iot_points", points);
        }
        if (viewer != null && viewer.id.equals(d.owner)) {
            o.put("users", shareUsers(d));
        }
        return o;
    }

    /** The point's last measured value as text, "" before any. */
    private String latestSensorValue(Device d, String pointId) {
        JSONObject last = null;
        for (JSONObject v : sensorValues) {
            if ((d.id.equals(v.getString("sensor_id")) || d.sn.equals(v.getString("sensor_id")))
                    && pointId.equals(v.getString("point_id"))
                    && (last == null || v.getLongValue("time") >= last.getLongValue("time"))) {
                last = v;
            }
        }
        return last == null ? "" : String.valueOf(last.getIntValue("value"));
    }

    private JSONArray shareUsers(Device d) {
        JSONArray users = new JSONArray();
        for (Map.Entry<String, Integer> s : d.shares.entrySet()) {
            Account u = accounts.get(s.getKey());
            JSONObject o = new JSONObject(true);
            o.put("user_id", u.id);
            o.put("username", u.username);
            o.put("nickname", u.nickname);
            o.put("authority", s.getValue());
            o.put("watch_time", d.watchTimes.get(u.id));
            users.add(o);
        }
        return users;
    }

    /** The user's devices, own and shared, in the user's saved order. */
    private List<Device> devicesOf(Account me) {
        List<Device> list = new ArrayList<>();
        for (String id : me.order) {
            Device d = findDevice(id);
            if (canSee(me, d) && !list.contains(d)) {
                list.add(d);
            }
        }
        for (Device d : devices.values()) {
            if (canSee(me, d) && !list.contains(d)) {
                list.add(d);
            }
        }
        return list;
    }

    private JSONArray devicesJson(List<Device> list, Account me) {
        JSONArray a = new JSONArray();
        for (Device d : list) {
            a.add(deviceJson(d, me));
        }
        return a;
    }

    private JSONObject userJson(Account a) {
        JSONObject u = new JSONObject(true);
        u.put("user_id", a.id);
        u.put("username", a.username);
        u.put("nickname", a.nickname);
        u.put("email", a.email);
        u.put("phone", a.phone);
        u.put("avatar", a.avatar);
        return u;
    }

    /** Alarms of the user's devices that match the list filter of the request. */
    private List<JSONObject> matchAlarms(Account me, Req r) {
        JSONArray sns = r.arr("deviceSns");
        if (sns.isEmpty() && r.s("sn") != null) {
            sns.add(r.s("sn"));
        }
        long start = r.l("startTime", 0);
        long end = r.l("endTime", Long.MAX_VALUE);
        String person = r.s("personName");
        String status = r.s("status");
        JSONArray types = r.arr("alarmTypes");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : alarms.values()) {
            Device d = findDevice(a.getString("deviceSn"));
            if (!canSee(me, d) || (!sns.isEmpty() && !sns.contains(d.sn))) {
                continue;
            }
            long t = a.getLongValue("alarmTime");
            if (t < start || t > end) {
                continue;
            }
            if (person != null && !person.isEmpty() && !person.equals(a.getString("personName"))) {
                continue;
            }
            if (status != null && !status.isEmpty() && !status.equals(a.getString("status"))) {
                continue;
            }
            if (!types.isEmpty() && !typeMatches(types, a)) {
                continue;
            }
            out.add(a);
        }
        out.sort((x, y) -> Long.compare(y.getLongValue("alarmTime"), x.getLongValue("alarmTime")));
        return out;
    }

    private static boolean typeMatches(JSONArray types, JSONObject alarm) {
        for (Object o : types) {
            JSONObject t = o instanceof JSONObject ? (JSONObject) o : JSON.parseObject(String.valueOf(o));
            if (t.getIntValue("alarmType") != alarm.getIntValue("alarmType")) {
                continue;
            }
            String subs = t.getString("subAlarmType");
            if (subs == null || subs.trim().isEmpty()) {
                return true;
            }
            for (String s : subs.split(",")) {
                if (s.trim().equals(alarm.getString("subAlarmType"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JSONObject alarmJson(JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.putAll(a);
        Device d = findDevice(a.getString("deviceSn"));
        o.put("devName", d == null ? null : d.name);
        return o;
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private String createGroup(Account me, String name, String tag) {
        JSONObject g = new JSONObject(true);
        String id = newId();
        g.put("group_id", id);
        g.put("group_name", name);
        g.put("tag", tag);
        g.put("owner", me.id);
        g.put("persons", new JSONArray());
        g.put("devices", new JSONArray());
        groups.put(id, g);
        return id;
    }

    private JSONObject myGroup(Account me, String groupId) {
        JSONObject g = groupId == null ? null : groups.get(groupId);
        return g != null && me.id.equals(g.getString("owner")) ? g : null;
    }

    private JSONObject findPerson(Account me, String personId) {
        for (JSONObject g : groups.values()) {
            if (!me.id.equals(g.getString("owner"))) {
                continue;
            }
            for (Object p : g.getJSONArray("persons")) {
                if (personId != null && personId.equals(((JSONObject) p).getString("person_id"))) {
                    return (JSONObject) p;
                }
            }
        }
        return null;
    }

    private int personCount(Account me) {
        int n = 0;
        for (JSONObject g : groups.values()) {
            if (me.id.equals(g.getString("owner"))) {
                n += g.getJSONArray("persons").size();
            }
        }
        return n;
    }

    /** The group bound to a device channel, or null. */
    private JSONObject bankOf(String sn, int channel) {
        for (JSONObject g : groups.values()) {
            for (Object o : g.getJSONArray("devices")) {
                JSONObject b = (JSONObject) o;
                if (sn.equals(b.getString("device_id")) && b.getIntValue("channel") == channel) {
                    return g;
                }
            }
        }
        return null;
    }

    private static boolean unbindBank(JSONObject g, String sn, int channel) {
        return g.getJSONArray("devices").removeIf(o -> sn.equals(((JSONObject) o).getString("device_id"))
                && ((JSONObject) o).getIntValue("channel") == channel);
    }

    private static void bindBank(JSONObject g, String sn, int channel) {
        unbindBank(g, sn, channel);
        JSONObject b = new JSONObject();
        b.put("device_id", sn);
        b.put("channel", channel);
        g.getJSONArray("devices").add(b);
    }

    private JSONObject groupJson(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("group_id", g.getString("group_id"));
        o.put("group_name", g.getString("group_name"));
        o.put("tag", g.getString("tag"));
        o.put("persons", g.getJSONArray("persons"));
        return o;
    }

    private String storeFile(String key, byte[] bytes) {
        files.put(key, bytes);
        return fileUrl(key);
    }

    private JSONObject inviteCode(Device d, int authority) {
        String code = newCode();
        JSONObject invite = new JSONObject(true);
        invite.put("invite_code", code);
        invite.put("device_id", d.id);
        invite.put("authority", authority);
        invite.put("expire_time", System.currentTimeMillis() + 10 * 60 * 1000);
        inviteCodes.put(code, invite);
        return invite;
    }

    private byte[] codeImage(String text) throws IOException {
        // A plain picture of the invite code: one row of 8 cells per character, black for a set bit.
        int cell = 8;
        BufferedImage img = new BufferedImage(10 * cell, (text.length() + 2) * cell, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int row = y / cell - 1;
                int bit = x / cell - 1;
                boolean black = row >= 0 && row < text.length() && bit >= 0 && bit < 8
                        && ((text.charAt(row) >> (7 - bit)) & 1) == 1;
                img.setRGB(x, y, black ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- router

    private Object route(Req r) throws IOException {
        String p = r.path;
        String[] seg = p.split("/");
        // A device that has joined a network makes itself known, unbound, with its own type.
        if (p.equals("/device/register")) {
            addDevice(null, r.s("sn"), r.s("sn"), r.i("type", 0));
            return ok();
        }
        // A device back up after an upgrade names the package it runs: its version becomes current.
        if (p.equals("/device/firmware")) {
            Device d = findDevice(r.s("sn"));
            if (d == null || d.latestFirmware == null || !d.latestFirmware.getString("url").equals(r.s("url"))) {
                return err(5001, "unknown package");
            }
            d.version = d.latestFirmware.getString("version");
            return ok();
        }
        // Files behind stored and presigned urls: GET serves, PUT stores.
        if (p.startsWith("/files/")) {
            String key = p.substring("/files/".length());
            if ("PUT".equals(r.method) || "POST".equals(r.method)) {
                files.put(key, r.raw);
                return new Raw(200, "text/plain", new byte[0]);
            }
            byte[] bytes = files.get(key);
            return bytes == null ? new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8))
                    : new Raw(200, key.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
        }
        if (p.equals("/shop")) {
            // The shop page only shows the plans: nothing is bought here, so nothing becomes paid.
            return new Raw(200, "text/html; charset=utf-8",
                    "<html><body><h3>Shop</h3><p>Cloud storage plans</p></body></html>".getBytes(StandardCharsets.UTF_8));
        }
        if (p.equals("/") || p.equals("/appv2") || p.equals("/appv2/index.html")) {
            return new Raw(200, "text/html; charset=utf-8",
                    "<html><body><h3>Help</h3><p>Cloud stand-in</p></body></html>".getBytes(StandardCharsets.UTF_8));
        }
        if (!p.startsWith("/api/v1/")) {
            return oldHost(r, p);
        }
        String key = r.s("app_key");
        String secret = r.s("app_secret");
        if ((key != null && !APP_KEY.equals(key)) || (secret != null && !APP_SECRET.equals(secret))) {
            return err(3001, "invalid app_key or app_secret");
        }
        switch (p) {
            case "/api/v1/user/signin": {
                Account a = findAccount(r.s("username"));
                if (a == null || !a.password.equals(r.s("password"))) {
                    return err(5000, "wrong account or password");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, a.id);
                JSONObject o = ok("access_token", token);
                o.put("user_id", a.id);
                return o;
            }
            case "/api/v1/user/domain": {
                Account a = findAccount(r.s("username"));
                return a == null ? err(5001, "not registered") : ok();
            }
            case "/api/v1/user/validate": {
                // Sends a registration code to an address that has no account yet.
                String address = r.s("email") != null ? r.s("email") : r.s("phone");
                if (address == null || address.isEmpty()) {
                    return err(4000, "email or phone missing");
                }
                if (findAccount(address) != null) {
                    return err(5001, "exists already");
                }
                sendCode(address);
                newSession(r.ex, address);
                return ok();
            }
            case "/api/v1/user/password/find": {
                String address = r.s("email") != null ? r.s("email") : r.s("phone");
                if (findAccount(address) == null) {
                    return err(5001, "not registered");
                }
                sendCode(address);
                newSession(r.ex, address);
                return ok();
            }
            case "/api/v1/user/password/reset": {
                String user = sessionAddress(r, r.s("username"));
                Account a = findAccount(user);
                if (a == null || !codeMatches(user, r.s("active_code"))) {
                    return err(5000, "wrong code");
                }
                a.password = r.s("password");
                sentCodes.remove(user);
                return ok();
            }
            case "/api/v1/user/password/set": {
                // Registers the address when it has no account yet, else sets its password.
                String address = sessionAddress(r, r.s("email") != null && !r.s("email").isEmpty() ? r.s("email") : r.s("phone"));
                if (!codeMatches(address, r.s("active_code"))) {
                    return err(5000, "wrong code");
                }
                String password = r.s("password");
                if (password == null || password.length() > 20) {
                    return err(4000, "bad password");
                }
                Account a = findAccount(address);
                if (a == null) {
                    a = accounts.get(addAccount(address, password));
                }
                a.password = password;
                sentCodes.remove(address);
                return ok();
            }
            case "/api/v1/app/upgrade": {
                String version = r.s("version");
                if (appRelease != null && version != null
                        && compareVersions(appRelease.getString("force_version"), version) > 0) {
                    return ok("app", appRelease);
                }
                return ok();
            }
            default:
                break;
        }
        String token = r.s("access_token");
        Account me = token == null ? null : accounts.get(tokens.get(token));
        if (me == null) {
            return err(3000, "access token expired");
        }
        switch (p) {
            // ---------------- account
            case "/api/v1/user/signout":
                tokens.remove(token);
                return ok();
            case "/api/v1/user/info":
                return ok("user", userJson(me));
            case "/api/v1/user/info/modify": {
                String nickname = r.s("nickname");
                if (nickname != null) {
                    if (nickname.length() > 32) {
                        return err(4000, "too long");
                    }
                    me.nickname = nickname;
                }
                String email = r.s("email");
                if (email != null && !email.isEmpty() && !email.equals(me.email)) {
                    Account other = findAccount(email);
                    if (other != null && other != me) {
                        return err(5001, "exists already");
                    }
                    // The email is bound once its code comes back through /user/active.
                    sendCode(email);
                }
                return ok("user", userJson(me));
            }
            case "/api/v1/user/active": {
                String address = r.s("email") != null && !r.s("email").isEmpty() ? r.s("email") : r.s("phone");
                if (!codeMatches(address, r.s("active_code"))) {
                    return err(5000, "wrong code");
                }
                if (address.contains("@")) {
                    me.email = address;
                } else {
                    me.phone = address;
                }
                sentCodes.remove(address);
                return ok();
            }
            case "/api/v1/user/password/modify": {
                if (!me.password.equals(r.s("old_password"))) {
                    return err(5000, "wrong password");
                }
                String np = r.s("new_password");
                if (np == null || np.length() > 20) {
                    return err(4000, "too long");
                }
                me.password = np;
                return ok();
            }
            case "/api/v1/user/avatar/upload": {
                byte[] img = r.files.get("img");
                if (img == null) {
                    return err(4000, "img missing");
                }
                me.avatar = storeFile("avatars/" + me.id + "-" + newId() + ".jpg", img);
                return ok("url", me.avatar);
            }
            case "/api/v1/presignedurl": {
                JSONArray out = new JSONArray();
                for (Object u : r.arr("urls")) {
                    String url = String.valueOf(u);
                    String prefix = "http://" + address + "/files/";
                    JSONObject o = new JSONObject(true);
                    o.put("url", url);
                    o.put("presignedurl", url + (url.contains("?") ? "&" : "?") + "sig=" + Math.abs(url.hashCode()));
                    byte[] bytes = url.startsWith(prefix) ? files.get(url.substring(prefix.length())) : null;
                    o.put("file_size", bytes == null ? 0 : bytes.length);
                    out.add(o);
                }
                return ok("urls", out);
            }
            case "/api/v1/push/register": {
                String pt = r.s("push_token");
                if (pt != null && !me.pushTokens.contains(pt)) {
                    me.pushTokens.add(pt);
                }
                return ok();
            }
            case "/api/v1/push/unregister":
                me.pushTokens.remove(r.s("push_token"));
                return ok();
            case "/api/v1/user/pushconfig":
                return ok("pushconfig", me.pushconfig);
            case "/api/v1/user/pushconfig/set":
                for (String k : new String[]{"pushenable", "sleepenable", "sleep_time_range"}) {
                    if (r.body.containsKey(k)) {
                        me.pushconfig.put(k, r.body.get(k));
                    }
                }
                return ok();
            case "/api/v1/user/feedback": {
                String content = r.s("content");
                if (content == null || content.length() > 500) {
                    return err(4000, "too long");
                }
                feedback.add(me.id + ": " + content);
                return ok();
            }
            // ---------------- contacts
            case "/api/v1/contacts/list":
                return ok("list", me.contacts);
            case "/api/v1/contacts/add": {
                for (JSONObject c : me.contacts) {
                    if (c.getString("phone").equals(r.s("phone"))) {
                        return err(5001, "contact exists");
                    }
                }
                JSONObject c = new JSONObject(true);
                c.put("id", newId());
                c.put("linkman", r.s("linkman"));
                c.put("phone", r.s("phone"));
                c.put("desc", r.s("desc"));
                me.contacts.add(c);
                return ok("id", c.getString("id"));
            }
            case "/api/v1/contacts/update":
                for (JSONObject c : me.contacts) {
                    if (c.getString("id").equals(r.s("id"))) {
                        c.put("linkman", r.s("linkman"));
                        c.put("phone", r.s("phone"));
                        c.put("desc", r.s("desc"));
                        return ok();
                    }
                }
                return err(5001, "invalid id");
            case "/api/v1/contacts/delete": {
                JSONArray ids = r.arr("ids");
                me.contacts.removeIf(c -> ids.contains(c.getString("id")));
                return ok();
            }
            // ---------------- devices
            case "/api/v1/devices/sort/list":
                return ok("devices", devicesJson(devicesOf(me), me));
            case "/api/v1/devices/list": {
                List<Device> list = new ArrayList<>();
                for (Device d : devicesOf(me)) {
                    if (r.i("state", 0) != 1 || (owns(me, d) && !d.shares.isEmpty())) {
                        list.add(d);
                    }
                }
                return ok("devices", devicesJson(list, me));
            }
            case "/api/v1/devices/order/update": {
                List<String> order = new ArrayList<>();
                for (Object id : r.arr("regulation")) {
                    Device d = findDevice(String.valueOf(id));
                    if (!canSee(me, d)) {
                        return err(5001, "invalid id " + id);
                    }
                    order.add(d.id);
                }
                me.order = order;
                return ok();
            }
            case "/api/v1/devices/bind": {
                String sn = r.s("sn");
                if (sn == null || sn.isEmpty()) {
                    return err(4000, "sn missing");
                }
                Device d = devices.get(sn);
                if (d != null && d.owner != null && !d.owner.equals(me.id)) {
                    return err(5001, "bound by another user");
                }
                if (d != null && d.vn != null && !d.vn.equals(r.s("vn"))) {
                    return err(5000, "wrong verification code");
                }
                if (d == null) {
                    addDevice(null, sn, sn, r.i("type", 1));
                    d = devices.get(sn);
                }
                if (d.owner == null) {
                    d.owner = me.id;
                    me.order.add(d.id);
                }
                return ok();
            }
            case "/api/v1/devices/bind/callback":
                return ok();
            case "/api/v1/devices/cloud/paytime": {
                Device d = findDevice(r.s("device_id"));
                if (!canSee(me, d)) {
                    return err(5000, "invalid device id");
                }
                JSONObject data = new JSONObject(true);
                data.put("type", d.paidDays > 0 ? 1 : 2);
                data.put("storage_received", d.paidDays > 0 ? 1 : 0);
                data.put("is_lifetime", 0);
                data.put("remain_day", d.paidDays);
                data.put("alarm_storage_days", d.paidDays > 0 ? 7 : 0);
                return ok("data", data);
            }
            case "/api/v1/devices/cover/info": {
                JSONArray out = new JSONArray();
                for (Object sn : r.arr("sns")) {
                    Device d = findDevice(String.valueOf(sn));
                    if (!canSee(me, d)) {
                        continue;
                    }
                    JSONObject o = new JSONObject(true);
                    o.put("sn", d.sn);
                    o.put("storageServiceState", d.paidDays > 0 ? 1 : 0);
                    o.put("cloudStoreDays", d.paidDays);
                    boolean unread = false;
                    for (JSONObject a : alarms.values()) {
                        unread |= d.sn.equals(a.getString("deviceSn")) && a.getIntValue("status") == 0;
                    }
                    o.put("haveUnreadAlarm", unread);
                    out.add(o);
                }
                return ok("data", out);
            }
            case "/api/v1/devices/4g/info": {
                Device d = findDevice(r.s("device_id"));
                if (!canSee(me, d) || d.iccid == null) {
                    return err(d == null ? 5001 : 5002, "no 4G card");
                }
                long used = 0;
                for (JSONObject t : d.traffic) {
                    used += t.getLongValue("gprs");
                }
                JSONObject data = new JSONObject(true);
                data.put("iccid", d.iccid);
                data.put("state", 1);
                data.put("traffic", 1024);
                data.put("used_traffic", used / 1024.0);
                data.put("remain_traffic", 1024 - used / 1024.0);
                // A monthly 1 GB plan, paid up to the end of this month.
                Calendar end = Calendar.getInstance();
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
                end.set(Calendar.HOUR_OF_DAY, 23);
                end.set(Calendar.MINUTE, 59);
                data.put("end_time", String.valueOf(end.getTimeInMillis()));
                data.put("package_name", "1 GB / month");
                return ok("data", data);
            }
            case "/api/v1/devices/4g/weekused": {
                for (Device d : devicesOf(me)) {
                    if (d.iccid != null && d.iccid.equals(r.s("iccid"))) {
                        // The last seven days, newest first.
                        List<JSONObject> week = new ArrayList<>(d.traffic);
                        week.sort((x, y) -> y.getString("date").compareTo(x.getString("date")));
                        return ok("list", week.subList(0, Math.min(7, week.size())));
                    }
                }
                return err(5001, "invalid iccid");
            }
            case "/api/v1/devices/pushconfig": {
                Device d = findDevice(r.s("sn"));
                if (!canSee(me, d)) {
                    return err(5001, "invalid sn");
                }
                JSONObject cfg = d.pushconfigs.get(String.valueOf(r.i("channel_no", -1)));
                if (cfg == null) {
                    cfg = new JSONObject(true);
                    cfg.put("pushenable", 1);
                    cfg.put("sleepenable", 0);
                    cfg.put("level", 1);
                    cfg.put("push_list", new JSONArray());
                    cfg.put("sleep_time_range", new JSONArray());
                }
                return ok("pushconfig", cfg);
            }
            case "/api/v1/devices/pushconfig/set": {
                Device d = findDevice(r.s("sn"));
                if (!canSee(me, d)) {
                    return err(5001, "invalid sn");
                }
                JSONObject cfg = new JSONObject(true);
                for (String k : new String[]{"pushenable", "sleepenable", "sleep_time_range", "push_list", "level"}) {
                    cfg.put(k, r.body.get(k));
                }
                d.pushconfigs.put(String.valueOf(r.i("channel_no", -1)), cfg);
                return ok();
            }
            case "/api/v1/devices/preposition/list": {
                JSONArray list = new JSONArray();
                Device d = findDevice(r.s("device_id"));
                for (JSONObject pr : presets.values()) {
                    if (d != null && d.id.equals(pr.getString("device_id"))) {
                        list.add(pr);
                    }
                }
                return canSee(me, d) ? ok("list", list) : err(5001, "invalid device id");
            }
            case "/api/v1/devices/preposition/save": {
                Device d = findDevice(r.s("device_id"));
                if (!canSee(me, d)) {
                    return err(5001, "invalid device id");
                }
                JSONObject pr = null;
                for (JSONObject e : presets.values()) {
                    if (d.id.equals(e.getString("device_id")) && e.getString("postion_id").equals(r.s("position_id"))) {
                        pr = e;
                    }
                }
                boolean existed = pr != null;
                if (pr == null) {
                    pr = new JSONObject(true);
                    pr.put("id", newId());
                    pr.put("postion_id", r.s("position_id"));
                    pr.put("device_id", d.id);
                    presets.put(pr.getString("id"), pr);
                }
                pr.put("name", r.s("name"));
                pr.put("desc", r.s("desc"));
                byte[] img = r.files.get("image");
                if (img != null) {
                    pr.put("image_url", storeFile("presets/" + pr.getString("id") + "-" + newId() + ".jpg", img));
                }
                JSONObject o = existed ? err(5002, "saved over the existing preset") : ok();
                o.put("data", pr);
                return o;
            }
            case "/api/v1/devices/preposition/update": {
                JSONObject pr = presets.get(r.s("id"));
                if (pr == null || !canSee(me, findDevice(pr.getString("device_id")))) {
                    return err(5001, "invalid id");
                }
                pr.put("name", r.s("name"));
                pr.put("desc", r.s("desc"));
                return ok("data", pr);
            }
            case "/api/v1/devices/preposition/delete": {
                for (Object id : r.arr("pre_positon_ids")) {
                    JSONObject pr = presets.get(String.valueOf(id));
                    if (pr != null && canSee(me, findDevice(pr.getString("device_id")))) {
                        presets.remove(String.valueOf(id));
                    }
                }
                return ok();
            }
            case "/api/v1/sensors/history": {
                long gran = Math.max(1, r.l("time_gran", 60)) * 60000L;
                long start = r.l("start_time", 0);
                long end = r.l("end_time", Long.MAX_VALUE);
                Device d = findDevice(r.s("sensor_id"));
                if (!canSee(me, d)) {
                    return err(5001, "invalid sensor id");
                }
                JSONArray points = new JSONArray();
                for (Object pid : r.arr("point_ids")) {
                    TreeMap<Long, int[]> buckets = new TreeMap<>();
                    for (JSONObject v : sensorValues) {
                        long t = v.getLongValue("time");
                        if ((d.id.equals(v.getString("sensor_id")) || d.sn.equals(v.getString("sensor_id")))
                                && String.valueOf(pid).equals(v.getString("point_id")) && t >= start && t <= end) {
                            long b = start + (t - start) / gran * gran;
                            int val = v.getIntValue("value");
                            int[] acc = buckets.computeIfAbsent(b, x -> new int[]{0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE});
                            acc[0] += val;
                            acc[1]++;
                            acc[2] = Math.max(acc[2], val);
                            acc[3] = Math.min(acc[3], val);
                        }
                    }
                    JSONArray values = new JSONArray();
                    for (Map.Entry<Long, int[]> b : buckets.entrySet()) {
                        JSONObject v = new JSONObject(true);
                        v.put("time", b.getKey());
                        v.put("value", b.getValue()[0] / b.getValue()[1]);
                        v.put("max", b.getValue()[2]);
                        v.put("min", b.getValue()[3]);
                        values.add(v);
                    }
                    JSONObject point = new JSONObject(true);
                    point.put("point_id", pid);
                    point.put("values", values);
                    points.add(point);
                }
                return ok("points", points);
            }
            // ---------------- sharing
            case "/api/v1/devices/share/devices": {
                Account other = accounts.get(r.s("user_id"));
                List<Device> list = new ArrayList<>();
                for (Device d : devicesOf(me)) {
                    if (other != null && ((owns(me, d) && d.shares.containsKey(other.id))
                            || (other.id.equals(d.owner) && d.shares.containsKey(me.id)))) {
                        list.add(d);
                    }
                }
                return ok("devices", devicesJson(list, me));
            }
            case "/api/v1/devices/share/invite/code": {
                Device d = findDevice(r.s("device_id"));
                if (!owns(me, d)) {
                    return err(5001, "invalid device id");
                }
                JSONObject invite = inviteCode(d, r.i("authority", 0));
                JSONObject o = ok("invite_code", invite.getString("invite_code"));
                o.put("expire_time", invite.getLongValue("expire_time"));
                return o;
            }
            case "/api/v1/devices/share/qrcode": {
                Device d = findDevice(r.s("device_id"));
                if (!owns(me, d)) {
                    return new Raw(400, "text/plain", "invalid device id".getBytes(StandardCharsets.UTF_8));
                }
                return new Raw(200, "image/png", codeImage(inviteCode(d, r.i("authority", 0)).getString("invite_code")));
            }
            case "/api/v1/devices/share/invite/bind": {
                Account user = accounts.get(r.s("user_id") == null ? me.id : r.s("user_id"));
                if (user == null) {
                    return err(5000, "invalid user id");
                }
                JSONObject invite = inviteCodes.get(r.s("invite_code"));
                if (invite == null) {
                    return err(5005, "invalid invite code");
                }
                if (invite.getLongValue("expire_time") < System.currentTimeMillis()) {
                    return err(5002, "invite code expired");
                }
                Device d = findDevice(invite.getString("device_id"));
                if (d == null) {
                    return err(5001, "invalid device id");
                }
                if (user.id.equals(d.owner)) {
                    return err(5004, "own device");
                }
                if (d.shares.containsKey(user.id)) {
                    return err(5003, "shared with the user already");
                }
                d.shares.put(user.id, invite.getIntValue("authority"));
                inviteCodes.remove(r.s("invite_code"));
                return ok();
            }
            case "/api/v1/devices/share/invite/unbind": {
                Device d = findDevice(r.s("device_id"));
                String uid = r.s("user_id") == null ? me.id : r.s("user_id");
                if (d == null || !(owns(me, d) || me.id.equals(uid)) || d.shares.remove(uid) == null) {
                    return err(5001, "invalid device id");
                }
                return ok();
            }
            case "/api/v1/devices/share/invite/users": {
                Device d = findDevice(r.s("device_id"));
                return owns(me, d) ? ok("users", shareUsers(d)) : err(5001, "invalid device id");
            }
            case "/api/v1/devices/share/sms":
            case "/api/v1/devices/share/email": {
                Device d = findDevice(r.s("device_id"));
                if (!owns(me, d)) {
                    return err(5001, "invalid device id");
                }
                String to = p.endsWith("sms") ? r.s("phone") : r.s("email");
                Account user = findAccount(to);
                if (user == null) {
                    return err(5000, "not registered");
                }
                if (!user.id.equals(d.owner)) {
                    d.shares.put(user.id, r.i("authority", 0));
                }
                return ok();
            }
            case "/api/v1/devices/share/authority/update": {
                Device d = findDevice(r.s("device_id"));
                if (!owns(me, d) || !d.shares.containsKey(r.s("user_id"))) {
                    return err(5001, "invalid device id");
                }
                d.shares.put(r.s("user_id"), r.i("authority", 0));
                return ok();
            }
            case "/api/v1/devices/share/watchtime": {
                Device d = findDevice(r.s("device_id"));
                if (!canSee(me, d)) {
                    return err(5001, "invalid device id");
                }
                d.watchTimes.put(me.id, System.currentTimeMillis());
                return ok();
            }
            // ---------------- alarms
            case "/api/v1/alarms/list": {
                List<JSONObject> found = matchAlarms(me, r);
                int size = r.i("pageSize", 20);
                int from = r.i("pageIndex", 0) * size;
                JSONArray page = new JSONArray();
                for (int i = from; i < Math.min(found.size(), from + size); i++) {
                    page.add(alarmJson(found.get(i)));
                }
                return ok("alarms", page);
            }
            case "/api/v1/alarms/exist/time": {
                TreeMap<Long, Integer> days = new TreeMap<>();
                for (JSONObject a : matchAlarms(me, r)) {
                    long day = dayStart(a.getLongValue("alarmTime"));
                    days.put(day, Math.max(days.getOrDefault(day, 0), a.getIntValue("status") == 0 ? 1 : 0));
                }
                JSONArray out = new JSONArray();
                for (Map.Entry<Long, Integer> e : days.entrySet()) {
                    JSONObject o = new JSONObject(true);
                    o.put("date", e.getKey());
                    o.put("unreadAlarmExist", e.getValue());
                    out.add(o);
                }
                return ok("alarmsForDates", out);
            }
            case "/api/v1/alarms/exist/status":
                return ok("unreadAlarmExist", matchAlarms(me, r).isEmpty() ? 0 : 1);
            case "/api/v1/alarms/status/modify":
            case "/api/v1/alarms/delete": {
                List<JSONObject> found = new ArrayList<>();
                for (Object id : r.arr("alarmIds")) {
                    JSONObject a = alarms.get(String.valueOf(id));
                    if (a == null || !canSee(me, findDevice(a.getString("deviceSn")))) {
                        return err(5001, "invalid id " + id);
                    }
                    found.add(a);
                }
                for (JSONObject a : found) {
                    if (p.endsWith("delete")) {
                        alarms.remove(a.getString("alarmId"));
                    } else {
                        a.put("status", r.i("status", 1));
                    }
                }
                return ok();
            }
            case "/api/v1/alarms/status/modify/all":
            case "/api/v1/alarms/delete/all": {
                int status = r.i("status", 1);
                // The new status is the value set, not a filter.
                r.body.remove("status");
                for (JSONObject a : matchAlarms(me, r)) {
                    if (p.endsWith("delete/all")) {
                        alarms.remove(a.getString("alarmId"));
                    } else {
                        a.put("status", status);
                    }
                }
                return ok();
            }
            case "/api/v1/alarms/24hrecord": {
                Device d = findDevice(r.s("sn"));
                if (!canSee(me, d)) {
                    return err(5001, "invalid sn");
                }
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                JSONArray list = new JSONArray();
                for (JSONObject rec : records) {
                    if (d.sn.equals(rec.getString("sn")) && rec.getIntValue("channelNo") == r.i("channel_no", 0)
                            && rec.getLongValue("end") >= r.l("startTime", 0) && rec.getLongValue("start") <= r.l("endTime", Long.MAX_VALUE)) {
                        JSONObject o = new JSONObject(true);
                        o.put("channelNo", rec.getIntValue("channelNo"));
                        o.put("videoUrl", rec.getString("videoUrl"));
                        o.put("startTime", f.format(rec.getLongValue("start")));
                        o.put("endTime", f.format(rec.getLongValue("end")));
                        list.add(o);
                    }
                }
                return ok("list", list);
            }
            // ---------------- faces
            case "/api/v1/face/group/create": {
                String name = r.s("group_name");
                if (name == null || name.isEmpty()) {
                    return err(4000, "group_name missing");
                }
                for (JSONObject g : groups.values()) {
                    if (me.id.equals(g.getString("owner")) && name.equals(g.getString("group_name"))) {
                        return err(5002, "exists already");
                    }
                }
                return ok("group_id", createGroup(me, name, r.s("tag")));
            }
            case "/api/v1/face/group/list": {
                JSONArray out = new JSONArray();
                String gid = r.s("group_id");
                for (JSONObject g : groups.values()) {
                    if (me.id.equals(g.getString("owner")) && (gid == null || gid.isEmpty() || gid.equals(g.getString("group_id")))) {
                        out.add(groupJson(g));
                    }
                }
                return ok("groups", out);
            }
            case "/api/v1/face/group/delete": {
                JSONObject g = myGroup(me, r.s("group_id"));
                if (g == null) {
                    return err(5001, "invalid group id");
                }
                groups.remove(g.getString("group_id"));
                return ok();
            }
            case "/api/v1/face/group/sync":
            case "/api/v1/face/group/bind": {
                JSONObject g = myGroup(me, r.s("group_id"));
                Device d = findDevice(r.s("device_sn") != null ? r.s("device_sn") : r.s("device_id"));
                if (g == null || !canSee(me, d)) {
                    return err(5001, "invalid id");
                }
                bindBank(g, d.sn, r.i("channel_no", 0));
                return ok();
            }
            case "/api/v1/face/device/bank": {
                Device d = findDevice(r.s("device_id"));
                if (!canSee(me, d)) {
                    return err(5001, "no such device");
                }
                JSONObject g = bankOf(d.sn, r.i("channel", 0));
                return g == null ? err(5002, "no group bound") : ok("group_id", g.getString("group_id"));
            }
            case "/api/v1/face/device/unbind": {
                Device d = findDevice(r.s("device_id"));
                JSONObject g = myGroup(me, r.s("group_id"));
                if (!canSee(me, d)) {
                    return err(5001, "no such device");
                }
                return g != null && unbindBank(g, d.sn, r.i("channel", 0)) ? ok() : err(5002, "not bound");
            }
            case "/api/v1/face/quantity":
                return ok("count", FACE_LIMIT);
            case "/api/v1/face/persons/create": {
                JSONObject g = myGroup(me, r.s("group_id"));
                if (g == null) {
                    return err(5001, "invalid group id");
                }
                JSONArray asked = r.arr("persons");
                if (personCount(me) + asked.size() > FACE_LIMIT) {
                    return err(5004, "too many persons");
                }
                JSONArray ids = new JSONArray();
                for (Object o : asked) {
                    JSONObject person = new JSONObject(true);
                    person.putAll(o instanceof JSONObject ? (JSONObject) o : JSON.parseObject(String.valueOf(o)));
                    person.put("person_id", newId());
                    person.put("faces", new JSONArray());
                    g.getJSONArray("persons").add(person);
                    ids.add(person.getString("person_id"));
                }
                return ok("person_ids", ids);
            }
            case "/api/v1/face/persons/list": {
                JSONObject g = myGroup(me, r.s("group_id"));
                return g == null ? err(5001, "invalid group id") : ok("persons", g.getJSONArray("persons"));
            }
            case "/api/v1/face/persons/update": {
                JSONObject person = findPerson(me, r.s("person_id"));
                if (person == null) {
                    return err(5001, "invalid person id");
                }
                for (String k : new String[]{"person_name", "tag", "gender", "birthday", "address", "idCard"}) {
                    if (r.body.containsKey(k)) {
                        person.put(k, r.body.get(k));
                    }
                }
                return ok();
            }
            case "/api/v1/face/persons/delete": {
                JSONObject g = myGroup(me, r.s("group_id"));
                if (g == null) {
                    return err(5001, "invalid group id");
                }
                JSONArray ids = r.arr("person_ids");
                g.getJSONArray("persons").removeIf(o -> ids.contains(((JSONObject) o).getString("person_id")));
                return ok();
            }
            case "/api/v1/face/detect": {
                byte[] img = r.files.get("image");
                if (img == null || img.length == 0) {
                    return err(5001, "no face");
                }
                String faceToken = UUID.randomUUID().toString().replace("-", "");
                String url = storeFile("faces/" + faceToken + ".jpg", img);
                faceTokens.put(faceToken, url);
                JSONObject o = ok("face_token", faceToken);
                o.put("url", url);
                o.put("threshold", 0.5);
                o.put("face_quality", 1.0);
                JSONObject pose = new JSONObject(true);
                pose.put("yaw_angle", 0.0);
                pose.put("pitch_angle", 0.0);
                pose.put("roll_angle", 0.0);
                o.put("headpose", pose);
                return o;
            }
            case "/api/v1/face/faces/add": {
                JSONObject person = findPerson(me, r.s("person_id"));
                if (person == null) {
                    return err(5001, "invalid person id");
                }
                JSONArray out = new JSONArray();
                for (Object o : r.arr("faces")) {
                    JSONObject f = o instanceof JSONObject ? (JSONObject) o : JSON.parseObject(String.valueOf(o));
                    String url = faceTokens.get(f.getString("face_token"));
                    if (url == null) {
                        return err(5001, "invalid face_token");
                    }
                    int angle = f.getIntValue("angle_type");
                    JSONArray faces = person.getJSONArray("faces");
                    boolean repeat = faces.removeIf(x -> ((JSONObject) x).getIntValue("angle_type") == angle);
                    JSONObject face = new JSONObject(true);
                    // the app keeps the face_token as the face's id (RegisterFaceAdapter.uploadSuc)
                    face.put("face_id", f.getString("face_token"));
                    face.put("image_url", url);
                    face.put("angle_type", angle);
                    faces.add(face);
                    JSONObject added = new JSONObject(true);
                    added.put("id", face.getString("face_id"));
                    added.put("url", url);
                    added.put("isRepeat", repeat ? 1 : 0);
                    added.put("face_token", f.getString("face_token"));
                    added.put("angle_type", angle);
                    out.add(added);
                }
                return ok("faces", out);
            }
            case "/api/v1/face/faces/delete": {
                JSONObject person = findPerson(me, r.s("person_id"));
                if (person == null) {
                    return err(5001, "invalid person id");
                }
                JSONArray ids = r.arr("face_ids");
                person.getJSONArray("faces").removeIf(o -> ids.contains(((JSONObject) o).getString("face_id")));
                return ok();
            }
            default:
                break;
        }
        // ---------------- /api/v1/devices/{sn}/... and /api/v1/alarms/{alarmId}/status/modify
        if (seg.length == 7 && "alarms".equals(seg[3]) && p.endsWith("/status/modify")) {
            JSONObject a = alarms.get(seg[4]);
            if (a == null || !canSee(me, findDevice(a.getString("deviceSn")))) {
                return err(5001, "invalid id");
            }
            a.put("status", r.i("status", 1));
            return ok();
        }
        if (seg.length >= 6 && "devices".equals(seg[3])) {
            Device d = findDevice(seg[4]);
            String action = p.substring(("/api/v1/devices/" + seg[4] + "/").length());
            // A device waiting to be bound tells its state to whoever is about to add it.
            if (!canSee(me, d) && !("state".equals(action) && d != null && d.owner == null)) {
                return err(5001, "invalid sn");
            }
            switch (action) {
                case "state":
                    return ok("online", d.online);
                case "info":
                    return ok("device", deviceJson(d, me));
                case "firmware": {
                    JSONObject o = ok("current_version", d.version);
                    if (d.latestFirmware != null) {
                        o.put("latest_firmware", d.latestFirmware);
                    }
                    return o;
                }
                case "unbind":
                    if (owns(me, d)) {
                        devices.remove(d.sn);
                        presets.values().removeIf(x -> d.id.equals(x.getString("device_id")));
                        for (JSONObject g : groups.values()) {
                            g.getJSONArray("devices").removeIf(o -> d.sn.equals(((JSONObject) o).getString("device_id")));
                        }
                    } else {
                        d.shares.remove(me.id);
                    }
                    me.order.remove(d.id);
                    return ok();
                case "modify":
                    if (r.s("dev_name") != null) {
                        d.name = r.s("dev_name");
                    }
                    if (r.s("logo_type") != null) {
                        d.logoType = r.i("logo_type", 0);
                    }
                    return ok();
                case "wakeup":
                    d.online = 1;
                    return ok();
                case "logo/auto":
                    d.covers.put(r.i("channel_no", 0), r.s("url"));
                    d.logo = r.s("url");
                    return ok();
                case "logo/upload": {
                    byte[] img = r.files.get("img");
                    if (img == null) {
                        return err(4000, "img missing");
                    }
                    String url = storeFile("covers/" + d.sn + "-" + newId() + ".jpg", img);
                    d.covers.put(r.i("channel_no", 0), url);
                    d.logo = url;
                    return ok("url", url);
                }
                default:
                    break;
            }
        }
        return new Raw(404, "application/json", err(404, "no such path " + p).toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The older calls through Constants.hostUrl and TempHostUrl (success there is code 200). */
    private Object oldHost(Req r, String p) {
        switch (p) {
            case "/device/getDeviceInfo": {
                Device d = findDevice(r.s("sid"));
                return d == null ? err(5001, "invalid sid") : ok("device", deviceJson(d, null));
            }
            case "/rest/gradUserSonInfo": {
                Device d = findDevice(r.s("did"));
                if (d == null || !String.valueOf(r.s("userId")).equals(d.owner)) {
                    return err(5001, "invalid did");
                }
                JSONArray users = shareUsers(d);
                JSONObject o = err(200, "ok");
                o.put("data", users);
                return o;
            }
            case "/rest/deleteUserSon": {
                Device d = findDevice(r.s("did"));
                if (d == null || !String.valueOf(r.s("userId")).equals(d.owner) || d.shares.remove(r.s("uid")) == null) {
                    return err(5001, "invalid did or uid");
                }
                return err(200, "ok");
            }
            case "/currency/verifyReset":
            case "/currency/verifyEmail": {
                String address = p.endsWith("Reset") ? r.s("resContent") : r.s("email");
                Account a = findAccount(address);
                if (a == null || !codeMatches(address, r.s("code"))) {
                    return err(5000, "wrong code");
                }
                a.password = r.s("password");
                sentCodes.remove(address);
                return err(200, "ok");
            }
            case "/android/updatePwd": {
                Account a = accounts.get(r.s("userId"));
                JSONObject o = new JSONObject();
                if (a == null || !a.password.equals(r.s("password"))) {
                    o.put("result", "pwd_error");
                } else {
                    a.password = r.s("newPwd");
                    o.put("result", "ok");
                }
                return o;
            }
            default:
                return new Raw(404, "text/plain", ("no such path " + p).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Compares "1-2-3" or "1.2.3" versions part by part. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("[-.]");
        String[] y = b.split("[-.]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? parseIntOr(x[i]) : 0;
            int yi = i < y.length ? parseIntOr(y[i]) : 0;
            if (xi != yi) {
                return Integer.compare(xi, yi);
            }
        }
        return 0;
    }

    private static int parseIntOr(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
