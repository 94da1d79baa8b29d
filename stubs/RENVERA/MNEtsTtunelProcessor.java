/*
 * Sends each tunnel reply, with its length, to every registered face once.
 */
package RENVERA;

import RENVERA.inface.IMNEtsTunnelFace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the device SDK's message-tunnel dispatcher: hands each device reply to the registered faces.
public class MNEtsTtunelProcessor {
    private static final MNEtsTtunelProcessor instance = new MNEtsTtunelProcessor();
    private final List<IMNEtsTunnelFace> faces = new CopyOnWriteArrayList<>();

    public static MNEtsTtunelProcessor getInstance() {
        return instance;
    }

    public void register(IMNEtsTunnelFace face) {
        if (face != null && !faces.contains(face)) {
            faces.add(face);
        }
    }

    public void unregister(IMNEtsTunnelFace face) {
        faces.remove(face);
    }

    void onEtsTunnel(String uuid, String data) {
        for (IMNEtsTunnelFace face : faces) {
            face.OnEtsTunnel(uuid, data, data.length());
        }
    }
}
