package RENVERA;

import RENVERA.inface.IMNVideoFace;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the device SDK's video dispatcher: MNJni hands every task event to the registered faces.
public class MNVideoProcessor {
    private static final MNVideoProcessor instance = new MNVideoProcessor();
    private final List<IMNVideoFace> faces = new CopyOnWriteArrayList<>();

    public static MNVideoProcessor getInstance() {
        return instance;
    }

    public void register(IMNVideoFace face) {
        if (face != null && !faces.contains(face)) {
            faces.add(face);
        }
    }

    public void unregister(IMNVideoFace face) {
        faces.remove(face);
    }

    void onTaskStatus(long lTaskContext, long userdata, int nTaskStatus, float fProgress) {
        for (IMNVideoFace face : faces) {
            face.OnTaskStatus(lTaskContext, userdata, nTaskStatus, fProgress);
        }
    }

    void onVideoFrame(long lTaskContext, int nChannelId, long userdata, int width, int height) {
        byte[] y = new byte[width * height];
        byte[] u = new byte[width * height / 4];
        byte[] v = new byte[width * height / 4];
        java.util.Arrays.fill(y, (byte) 100);
        java.util.Arrays.fill(u, (byte) 128);
        java.util.Arrays.fill(v, (byte) 128);
        java.util.Calendar c = java.util.Calendar.getInstance();
        for (IMNVideoFace face : faces) {
            face.OnVideoDataByte(lTaskContext, nChannelId, userdata, 0, null, 0, y, u, v, width, height, width,
                    width / 2, width / 2, 15, 0, c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH), c.get(java.util.Calendar.HOUR_OF_DAY),
                    c.get(java.util.Calendar.MINUTE), c.get(java.util.Calendar.SECOND), 0, 0);
        }
    }

    /** One block of 8 kHz mono 16-bit sound: a quiet 400 Hz tone, a tenth of a second. */
    void onAudioBlock(long lTaskContext, int nChannelId, long userdata) {
        byte[] pcm = new byte[1600];
        for (int i = 0; i < pcm.length / 2; i++) {
            short sample = (short) (2000 * Math.sin(2 * Math.PI * 400 * i / 8000.0));
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        for (IMNVideoFace face : faces) {
            face.OnAudioDataByte(lTaskContext, nChannelId, userdata, pcm, pcm.length, 0);
        }
    }

    void onSessionCtrl(long lTaskContext, int nChannelId, int eSessionCtrlType, String data) {
        for (IMNVideoFace face : faces) {
            face.OnSessionCtrl(lTaskContext, nChannelId, eSessionCtrlType, data, data == null ? 0 : data.length());
        }
    }
}
