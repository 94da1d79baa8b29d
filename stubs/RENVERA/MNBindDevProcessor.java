package RENVERA;

import RENVERA.inface.IMNBindDeviceFace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the device SDK's bind dispatcher: hands a device's bind request to the registered faces.
public class MNBindDevProcessor {
    private static final MNBindDevProcessor instance = new MNBindDevProcessor();
    private final List<IMNBindDeviceFace> faces = new CopyOnWriteArrayList<>();

    public static MNBindDevProcessor getInstance() {
        return instance;
    }

    public void register(IMNBindDeviceFace face) {
        if (face != null && !faces.contains(face)) {
            faces.add(face);
        }
    }

    public void unregister(IMNBindDeviceFace face) {
        faces.remove(face);
    }

    void onRequestToBindDevice(String json) {
        for (IMNBindDeviceFace face : faces) {
            face.OnRequestToBindDevice(json, json.length());
        }
    }
}
