/*
 * Makes the stream chooser lay its entries out vertically by passing VERTICAL to the protected
 * parent constructor.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The stream chooser of the full-screen player: the same choices, stacked vertically.
 */
public class StreamCodeSwitchPopH extends StreamCodeSwitchPopWindow {

    public StreamCodeSwitchPopH(Context context) {
        super(context, LinearLayout.VERTICAL);
    }
}
