/*
 * Because the overridden dismiss does nothing, callers must close the popup with dismiss2, also
 * when the host screen goes away.
 */
package com.prilalix.camera.views;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup that stays open when the system asks it to close (outside touch, back key); only
 * dismiss2 closes it.
 */
public class BaseNoDisappearPop extends PopupWindow {

    public BaseNoDisappearPop(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void dismiss() {
    }

    public void dismiss2() {
        super.dismiss();
    }
}
