/*
 * Start stops any earlier recording and launches a worker thread that owns one AudioRecord for its
 * whole life. The worker reads 640-byte blocks, sends each to the talk task given by taskContext,
 * reports its loudness, and paces itself to real time. It ends when Stop clears mThread, an
 * interrupt arrives, or read returns an error, and its finally block stops and releases the
 * recorder.
 */
package com.prilalix.player.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import RENVERA.MNJni;

/**
 * Records the microphone for talk (8000 Hz mono 16-bit PCM, as the device plays it) and hands each
 * block to the talk task of the SDK, telling the volume listener how loud it was.
 * Mode 1 is hold-to-talk, mode 2 phone talk, where the phone also plays the device's sound and so
 * records with the echo-cancelled voice source.
 */
public class AudioRecorder {
    private static final int SAMPLE_RATE = 8000;
    /**
     * 16000 bytes per second: 8000 samples of 2 bytes each.
     */
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    /** 40 ms of sound a block */
    private static final int BLOCK_SIZE = 640;

    private OnVolumeListener mVolumeListener;
    private volatile Thread mThread;

    public void setOnVolumeListener(OnVolumeListener listener) {
        this.mVolumeListener = listener;
    }

    /**
     * Calling Stop first leaves only the new thread marked current. An older thread may finish its
     * pending read before it sees the change.
     */
    public synchronized void Start(final long taskContext, final int mode) {
        Stop();
        mThread = new Thread(() -> record(taskContext, mode), "AudioRecorder");
        mThread.start();
    }

    public synchronized void Stop() {
        Thread thread = mThread;
        mThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void record(long taskContext, int mode) {
        Thread self = Thread.currentThread();
        AudioRecord recorder = null;
        try {
            int bufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer is at least four blocks, or 2560 bytes, even when the reported minimum is
            // smaller.
            recorder = new AudioRecord(mode == 2 ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufSize, BLOCK_SIZE * 4));
            // A recorder that failed to initialize ends the thread at once; finally still releases
            // it.
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                return;
            }
            recorder.startRecording();
            byte[] block = new byte[BLOCK_SIZE];
            long started = System.nanoTime();
            long total = 0;
            while (mThread == self) {
                int n = recorder.read(block, 0, block.length);
                if (n < 0) {
                    break;
                }
                if (n > 0) {
                    // Only the n bytes read are sent, and the volume listener runs on this worker
                    // thread.
                    MNJni.SendVoiceTalkData(taskContext, block, n);
                    if (mVolumeListener != null) {
                        mVolumeListener.onVolumeBack(volume(block, n));
                    }
                    total += n;
                }
                // read blocks until the sound is there; where it returns at once, keep to real time
                long ahead = total * 1000 / BYTES_PER_SECOND - (System.nanoTime() - started) / 1000000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                } else if (n == 0) {
                    Thread.sleep(10);
                }
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (recorder != null) {
                try {
                    if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        recorder.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recorder.release();
            }
        }
    }

    /**
     * Loudness of a block of 16-bit little-endian samples in dB (0 for silence).
     */
    private static int volume(byte[] pcm, int len) {
        long sum = 0;
        int samples = len / 2;
        for (int i = 0; i < samples; i++) {
            // The two bytes are combined little-endian and cast to short to restore the sign; an
            // odd trailing byte is ignored.
            int s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (long) s * s;
        }
        if (samples == 0 || sum == 0) {
            return 0;
        }
        // 10 times log10 of the mean square: every sample at 100 gives 10000 and so 40, and full
        // scale 32767 gives about 90.
        return (int) (10 * Math.log10((double) sum / samples));
    }
}
