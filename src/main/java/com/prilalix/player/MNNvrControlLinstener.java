/*
 * Callbacks for clicks, long presses and raw touches, each naming a view position.
 */
package com.prilalix.player;

import android.view.MotionEvent;

public interface MNNvrControlLinstener {
    void onDoubleClick(int pos);

    void onSingleClick(int pos);

    void onLongClick(int pos);

    void onViewTouchEvent(int position, MotionEvent event);
}
