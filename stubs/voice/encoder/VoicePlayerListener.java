package voice.encoder;

// Stand-in for the unserved sound-wave library's listener: told when a VoicePlayer starts and ends
// playing one encoded string (called on the playing thread).
public interface VoicePlayerListener {
    void onPlayStart(VoicePlayer voicePlayer);

    void onPlayEnd(VoicePlayer voicePlayer);
}
