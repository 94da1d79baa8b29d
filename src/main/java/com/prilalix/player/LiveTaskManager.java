/*
 * Both start methods follow the same order. They destroy the old task when its context is not 0,
 * prepare a task of the matching type, configure it with the serial and channel, start it, and
 * return its context. Callers keep the returned value and pass it back next time, with 0 meaning
 * there is no task.
 */
package com.prilalix.player;

import RENVERA.MNJni;

/**
 * Starts the live tasks of a device channel: the picture and sound task, and the talk task that
 * carries the phone's voice to the device. The task passed in is the previous one, destroyed
 * first; the new one is returned.
 */
public class LiveTaskManager {

    public static long startLiveTask(String sn, int channel, int stream, int devType, long lOldTaskContext) {
        if (lOldTaskContext != 0) {
            MNJni.DestroyTask(lOldTaskContext);
        }
        MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_REALPLAY.ordinal());
        // The real-play task is configured with the MODT_FFMPEG_YUV420 output type and the given
        // stream; the talk task takes no output type.
        MNJni.MNOutputDataType dataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
        long lTaskContext = MNJni.PrepareTask(taskType, 0);
        MNJni.ConfigRealPlayTask(lTaskContext, sn, channel, stream, dataType);
        MNJni.StartTask(lTaskContext);
        return lTaskContext;
    }

    public static long startSpeakerTask(String sn, int channel, long lOldTaskContext) {
        if (lOldTaskContext != 0) {
            MNJni.DestroyTask(lOldTaskContext);
        }
        MNJni.MNTaskType taskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_P2P_VOICE_TALK.ordinal());
        long lTaskContext = MNJni.PrepareTask(taskType, 0);
        MNJni.ConfigVoiceTalkTask(lTaskContext, sn, channel);
        MNJni.StartTask(lTaskContext);
        return lTaskContext;
    }
}
