/*
 * RulerView calls these from its touch handling: onBarMoving once per move, then exactly one of
 * the other four per release.
 */
package com.vallavel.ruler.bean;

/**
 * Told by the time ruler while its bar is dragged, when the drag ends, when it goes past the start
 * or the end of the day shown, and when it is let go past the present time.
 */
public interface OnBarMoveListener {

    void onBarMoving(boolean isLeftDrag, long currentTime);

    void onBarMoveFinish(long currentTime);

    void onMoveExceedStartTime();

    void onMoveExceedEndTime();

    void isMaxTime(long currentTimeMillis);
}
