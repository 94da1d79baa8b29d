package RENVERA;

import RENVERA.inface.IMNRingFace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the device SDK's doorbell dispatcher. The stand-in devices never ring, so nothing is
// handed on; registration is kept as the app does it.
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
}
