/*
 * Holds only static state. getInstance creates the player lazily. isPause records that pause()
 * stopped the player, so resume() restarts only a player this class paused.
 */
package com.prilalix.camera.widget.media;

import android.media.MediaPlayer;

/**
 * The one MediaPlayer of the local video screen, so that the activity can pause, resume and free
 * it with its own life cycle.
 */
public class MediaHelp {
    private static MediaPlayer mPlayer;
    private static boolean isPause = false;

    public static MediaPlayer getInstance() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        return mPlayer;
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Reset together with the player, so a new player is never resumed because of a pause of
        // the old one.
        isPause = false;
    }

    public static void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mPlayer != null && isPause) {
            mPlayer.start();
            isPause = false;
        }
    }
}
