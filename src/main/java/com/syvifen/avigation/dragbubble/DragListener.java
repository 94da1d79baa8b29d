/*
 * Callback with no arguments; NormalItemView calls it after hiding its bubble.
 */
package com.syvifen.avigation.dragbubble;

/**
 * Told when the user has pulled a tab's message bubble away.
 */
public interface DragListener {
    void onDragFinished();
}
