/*
 * Builds a settings row in code: a label that takes the free width and an image pushed to the
 * right. The label comes from android:text in the layout attributes. The image stays empty until
 * the owner calls setRightImg.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row with a label (android:text) and a switch image on the right. The owner keeps the
 * on/off state in the tag and sets the matching image.
 */
public class SettingItemSwitch extends LinearLayout {
    private TextView tvLeft;
    private ImageView ivRight;

    public SettingItemSwitch(Context context) {
        this(context, null);
    }

    public SettingItemSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14 dp of padding on every side, converted for the current screen.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        tvLeft = new TextView(context);
        // The size is in sp.
        tvLeft.setTextSize(15);
        tvLeft.setTextColor(0xFF333333);
        // Weight 1 with zero width lets the label fill the row, so the image ends up on the right
        // edge.
        addView(tvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivRight = new ImageView(context);
        addView(ivRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Reads only android:text. The TypedArray is recycled right after use, as the
            // framework requires.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                tvLeft.setText(text);
            }
        }
        // Makes the whole row respond to clicks and show press state.
        setClickable(true);
    }

    /**
     * Takes a drawable resource ID. The row does not change it on click; the owner picks the on or
     * off image.
     */
    public void setRightImg(int resId) {
        ivRight.setImageResource(resId);
    }
}
