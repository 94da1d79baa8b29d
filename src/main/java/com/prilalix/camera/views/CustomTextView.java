/*
 * Adds no behaviour of its own: the three constructors pass straight to TextView, so it can be
 * made in code or inflated from XML, with or without a style attribute.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tip text on the add-device screens.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
