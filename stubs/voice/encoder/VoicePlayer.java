package voice.encoder;

// Stand-in for the unserved sound-wave library's player: plays a DataEncoder string as a run of
// sine tones (one per symbol, frequency = freqs[symbol]) through android.media.AudioTrack on the
// music stream. play() blocks until done, so callers run it off the UI thread.

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class VoicePlayer {

    private static final int SAMPLE_RATE = 44100;
    /** Length of one tone, in ms. */
    private static final int TONE_MS = 50;

    private VoicePlayerListener mListener;
    private int[] mFreqs;
    private int mPlayerType;
    private volatile boolean mStopped;
    private AudioTrack mTrack;

    public void setListener(VoicePlayerListener listener) {
        mListener = listener;
    }

    /** Tone for each symbol value; needs at least DataEncoder.SYMBOL_COUNT entries. */
    public void setFreqs(int[] freqs) {
        mFreqs = freqs;
    }

    /** Kept as given; every type plays sine tones on the music stream. */
    public void setPlayerType(int type) {
        mPlayerType = type;
    }

    /**
     * Plays the encoded string playCount times, with muteInterval ms of silence after each time.
     * Reports start and end to the listener; stop() from another thread cuts it short.
     */
    public void play(String encoded, int playCount, int muteInterval) {
        mStopped = false;
        if (mListener != null) mListener.onPlayStart(this);
        try {
            byte[] pcm = toBytes(render(encoded, muteInterval));
            int minBuf = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuf, 4096), AudioTrack.MODE_STREAM);
            synchronized (this) {
                mTrack = track;
            }
            track.play();
            for (int n = 0; n < playCount && !mStopped; n++) {
                int off = 0;
                while (off < pcm.length && !mStopped) {
                    int len = Math.min(4096, pcm.length - off);
                    int written = track.write(pcm, off, len);
                    if (written <= 0) break;
                    off += written;
                }
            }
            synchronized (this) {
                mTrack = null;
                try {
                    track.stop();
                } catch (IllegalStateException ignored) {
                }
                track.release();
            }
        } finally {
            if (mListener != null) mListener.onPlayEnd(this);
        }
    }

    /** Ends the current play, if any. */
    public void stop() {
        mStopped = true;
        synchronized (this) {
            if (mTrack != null) {
                try {
                    mTrack.pause();
                    mTrack.flush();
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }

    /** 16-bit little-endian PCM bytes of the samples. */
    private static byte[] toBytes(short[] samples) {
        byte[] out = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            out[2 * i] = (byte) samples[i];
            out[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return out;
    }

    /** 16-bit samples of the tones for the string, followed by muteInterval ms of silence. */
    short[] render(String encoded, int muteInterval) {
        int toneLen = SAMPLE_RATE * TONE_MS / 1000;
        int fade = toneLen / 10;
        int symbols = encoded == null ? 0 : encoded.length();
        int silence = SAMPLE_RATE * Math.max(0, muteInterval) / 1000;
        short[] out = new short[symbols * toneLen + silence];
        for (int s = 0; s < symbols; s++) {
            int symbol = DataEncoder.symbolOf(encoded.charAt(s));
            if (symbol < 0 || mFreqs == null || symbol >= mFreqs.length) continue;
            double step = 2 * Math.PI * mFreqs[symbol] / SAMPLE_RATE;
            for (int i = 0; i < toneLen; i++) {
                double amp = 0.8;
                if (i < fade) amp *= (double) i / fade;
                else if (i > toneLen - fade) amp *= (double) (toneLen - i) / fade;
                out[s * toneLen + i] = (short) (Math.sin(step * i) * amp * Short.MAX_VALUE);
            }
        }
        return out;
    }
}
