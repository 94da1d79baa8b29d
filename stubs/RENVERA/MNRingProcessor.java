package RENVERA;

import RENVERA.inface.IMNRingFace;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the device SDK's doorbell dispatcher: a doorbell's ring (made by ring) reaches every
// registered listener as the SDK's call report.
public class MNRingProcessor {
    private static final MNRingProcessor instance = new MNRingProcessor();
    private final List<IMNRingFace> faces = new CopyOnWriteArrayList<>();

    public static MNRingProcessor getInstance() {
        return instance;
    }

    public void register(IMNRingFace face) {
        if (face != null && !faces.contains(face)) {
            faces.add(face);
        }
    }

    /** The doorbell with this serial rings: a call (type 1) with its alarm id and time. */
    public void ring(String sn) {
        long time = System.currentTimeMillis();
        JsonObject call = new JsonObject();
        call.addProperty("type", 1);
        call.addProperty("deviceSn", sn);
        call.addProperty("alarmId", sn + "-" + time);
        call.addProperty("alarmTime", time);
        String json = call.toString();
        for (IMNRingFace face : faces) {
            face.OnRingCall(json, json.length());
        }
    }
}
