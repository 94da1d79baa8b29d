/*
 * Plays raw audio bytes through one streaming AudioTrack on the music stream; the holder-class
 * singleton builds the track on first getInstance, then callers Start, write chunks and Stop.
 */
package com.prilalix.camera.opengl;

import android.media.AudioManager;
import android.media.AudioTrack;

import com.prilalix.camera.utils.Constants;

public class AudioTrackManager {

	public static AudioTrack _talkAudio = null;

	private AudioTrackManager() {
		// The shared rate is forced to 8000 Hz so the track matches the buffer-size query below.
		Constants.frequency = 8000;
		int bufSize = AudioTrack.getMinBufferSize(8000,
				Constants.channelConfiguration, Constants.audionEncoding);
		// A track that already exists is reused.
		if (_talkAudio == null) {
			_talkAudio = new AudioTrack(AudioManager.STREAM_MUSIC,
					Constants.frequency, Constants.channelConfiguration,
					Constants.audionEncoding, bufSize,
					AudioTrack.MODE_STREAM);
		}
	}

	private static class SingletonFactory {
		private static AudioTrackManager instance = new AudioTrackManager();
	}

	public static AudioTrackManager getInstance() {
		return SingletonFactory.instance;
	}

	public void Start() {
		_talkAudio.play();
	}

	public void Stop() {
		_talkAudio.stop();
	}

	/**
	 * Closing only stops playback, so a later Start can resume.
	 */
	public void closeAudio() {
		this.Stop();
	}

	/**
	 * In stream mode this write blocks until the bytes are queued.
	 */
	public void writeData(byte[] audioData, int offsetInBytes, int sizeInBytes) {
		_talkAudio.write(audioData, offsetInBytes, sizeInBytes);
	}

}
