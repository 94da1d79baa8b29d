/*
 * One-method callback type that reports an integer loudness value.
 */
package com.prilalix.player.audio;

/**
 * Told the loudness (dB) of each block the AudioRecorder takes from the microphone.
 */
public interface OnVolumeListener {
    void onVolumeBack(int volume);
}
