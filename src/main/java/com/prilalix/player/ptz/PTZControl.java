/*
 * Static wrappers that each send one command code to MNJni.PTZCtrl and return its result
 * unchanged. The preset commands first turn the position id into a slot. If that slot is not 0 to
 * 5, they return -1 without calling MNJni.
 */
package com.prilalix.player.ptz;

import RENVERA.MNJni;

/**
 * PTZ and preset commands to the device of a live task. The device answers on the task with an
 * MNSCT_YT session reply whose value is the command (0/2/4/6 when a move reaches the border,
 * 25 the reset, 30 + 2 * slot a preset set, 31 + 2 * slot a preset goto, 70 + slot a preset
 * delete; slots 0 to 5).
 */
public class PTZControl {
    private static final int UP = 0;
    private static final int DOWN = 2;
    private static final int LEFT = 4;
    private static final int RIGHT = 6;
    /**
     * The stop code is not among the border replies listed above.
     */
    private static final int STOP = 8;
    private static final int CENTER = 25;
    private static final int SET_PRESET = 30;
    private static final int GOTO_PRESET = 31;
    private static final int DEL_PRESET = 70;

    public static int PTZUp(long lTaskContext, int nChannelId) {
        return MNJni.PTZCtrl(lTaskContext, nChannelId, UP);
    }

    public static int PTZdown(long lTaskContext, int nChannelId) {
        return MNJni.PTZCtrl(lTaskContext, nChannelId, DOWN);
    }

    public static int PTZleft(long lTaskContext, int nChannelId) {
        return MNJni.PTZCtrl(lTaskContext, nChannelId, LEFT);
    }

    public static int PTZright(long lTaskContext, int nChannelId) {
        return MNJni.PTZCtrl(lTaskContext, nChannelId, RIGHT);
    }

    public static int PTZstop(long lTaskContext, int nChannelId) {
        return MNJni.PTZCtrl(lTaskContext, nChannelId, STOP);
    }

    public static int PTZCenter(long lTaskContext, int nChannelId) {
        return MNJni.PTZCtrl(lTaskContext, nChannelId, CENTER);
    }

    public static int PTZSetPrePosition(long lTaskContext, int nChannelId, String pointIndex) {
        int slot = slot(pointIndex);
        // Set and goto codes step by 2 per slot, in alternation, while delete codes step by 1.
        // Slot 2 gives set 34, goto 35 and delete 72.
        return slot < 0 ? -1 : MNJni.PTZCtrl(lTaskContext, nChannelId, SET_PRESET + 2 * slot);
    }

    public static int PTZGotoPrePosition(long lTaskContext, int nChannelId, String pointIndex) {
        int slot = slot(pointIndex);
        return slot < 0 ? -1 : MNJni.PTZCtrl(lTaskContext, nChannelId, GOTO_PRESET + 2 * slot);
    }

    public static int PTZDelPrePosition(long lTaskContext, int nChannelId, String pointIndex) {
        int slot = slot(pointIndex);
        return slot < 0 ? -1 : MNJni.PTZCtrl(lTaskContext, nChannelId, DEL_PRESET + slot);
    }

    /**
     * The preset slot 0 to 5 of a position id, -1 for anything else.
     */
    private static int slot(String pointIndex) {
        try {
            // Surrounding spaces are trimmed, so " 3 " gives slot 3. A null id makes trim throw,
            // and a non-integer such as "4.0" fails to parse; both are caught and give -1.
            int slot = Integer.parseInt(pointIndex.trim());
            return slot >= 0 && slot <= 5 ? slot : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
