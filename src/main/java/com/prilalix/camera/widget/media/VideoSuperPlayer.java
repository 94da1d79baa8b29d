/*
 * Stacks a full-size SurfaceView with the control bar pinned to its bottom, and drives a
 * MediaPlayer that the caller owns and passes to loadAndPlay. loadAndPlay resets the player and
 * prepares it asynchronously. Once it is prepared, a main-thread task refreshes the bar every
 * second, while the bar's listeners pause, resume and seek the same player. The expansion state
 * lives in pageType, which only setPageType changes, so the caller reports the new state back
 * after handling an expand or shrink callback. release stops the updates and drops the player
 * reference, after which the listeners return without effect.
 */
package com.prilalix.camera.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * Plays a local video file on a surface with a VideoMediaController below it. Play/pause and
 * seeking work on the given MediaPlayer; the full-screen switch and the end of the video are
 * reported to the VideoPlayCallbackImpl.
 */
public class VideoSuperPlayer extends RelativeLayout {
    private static final String TAG = "VideoSuperPlayer";
    private SurfaceView surfaceView;
    private VideoMediaController controller;
    private MediaPlayer mPlayer;
    private VideoPlayCallbackImpl videoPlayCallback;
    /**
     * Read by the expand button to choose which callback to send; the click itself never changes
     * it.
     */
    private VideoMediaController.PageType pageType = VideoMediaController.PageType.SHRINK;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms while a player is set. It stops once release clears mPlayer, or
     * once the player throws IllegalStateException.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                try {
                    controller.setProgress(mPlayer.getCurrentPosition(), mPlayer.getDuration());
                } catch (IllegalStateException e) {
                    return;
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSceenExpand();

        void onSceenShrink();

        void onPlayFinish();
    }

    public VideoSuperPlayer(Context context) {
        this(context, null);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new VideoMediaController(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(controller, params);
        controller.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                // The label is read back from isPlaying after the call, so it follows the player's
                // actual state.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                controller.setPlayState(mPlayer.isPlaying());
            }
        });
        controller.btnExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayCallback == null) {
                    return;
                }
                // Only reports the request; the next click sends the other callback only after the
                // caller has called setPageType.
                if (pageType == VideoMediaController.PageType.EXPAND) {
                    videoPlayCallback.onSceenShrink();
                } else {
                    videoPlayCallback.onSceenExpand();
                }
            }
        });
        controller.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the changes made by progressTask's setProgress, which would
                // otherwise seek the player to its own position every second.
                if (fromUser && mPlayer != null) {
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Plays path on player from seekTime (ms); with isAutoPlay false it stops at that frame.
     */
    public void loadAndPlay(MediaPlayer player, String path, final int seekTime, final boolean isAutoPlay) {
        // reset returns a used player to idle so that setDataSource is accepted again. The
        // listeners are set before prepareAsync so that onPrepared cannot be missed.
        mPlayer = player;
        try {
            mPlayer.reset();
            mPlayer.setDataSource(path);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The seek comes before start, so with isAutoPlay false the player stays
                    // paused on the seekTime frame and the label shows paused. A seekTime of 0 or
                    // less plays from the beginning.
                    if (seekTime > 0) {
                        mp.seekTo(seekTime);
                    }
                    if (isAutoPlay) {
                        mp.start();
                    }
                    controller.setPlayState(mp.isPlaying());
                    handler.post(progressTask);
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    controller.setPlayState(false);
                    if (videoPlayCallback != null) {
                        videoPlayCallback.onPlayFinish();
                    }
                }
            });
            // The display is attached either at once, when the surface already exists, or later,
            // when surfaceCreated fires.
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (mPlayer != null) {
                        mPlayer.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            if (surfaceView.getHolder().getSurface().isValid()) {
                mPlayer.setDisplay(surfaceView.getHolder());
            }
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad path or a player in the wrong state ends here with only a log line, and no
            // prepared or completion callback follows.
            Log.e(TAG, "loadAndPlay: " + path, e);
        }
    }

    public void setPageType(VideoMediaController.PageType pageType) {
        this.pageType = pageType;
        controller.setPageType(pageType);
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.videoPlayCallback = callback;
    }

    /**
     * Stops the updates; the MediaPlayer itself is freed by MediaHelp.release.
     */
    public void release() {
        // Cancels any pending refresh before the player is stopped.
        handler.removeCallbacks(progressTask);
        if (mPlayer != null) {
            try {
                // stop can throw IllegalStateException depending on the player's state. It is only
                // logged, so the reference is still cleared below.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "release", e);
            }
        }
        mPlayer = null;
    }
}
