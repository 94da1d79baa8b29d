/*
 * Builds a settings row in code with a stretching label, a grey value text and a fixed " >" arrow.
 * The label is read from android:text when the row is inflated, and setLeftText can replace it.
 * The value is written and read back through setRightText and getRightText.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One settings row: a label on the left and a value on the right, followed by an arrow. The label
 * comes from android:text in the layout or from setLeftText.
 */
public class SettingItemView extends LinearLayout {
    private TextView tvLeft;
    private TextView tvRight;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        tvLeft = new TextView(context);
        tvLeft.setTextSize(15);
        tvLeft.setTextColor(0xFF333333);
        // Weight 1 makes the label take all the width left over, so the value and arrow sit at the
        // right edge.
        addView(tvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvRight = new TextView(context);
        // 14 sp, one size smaller than the label.
        tvRight.setTextSize(14);
        tvRight.setTextColor(0xFF999999);
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The arrow is a plain text view, not an image, and is not kept in a field.
        TextView arrow = new TextView(context);
        arrow.setText(" >");
        arrow.setTextColor(0xFF999999);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Only android:text is read. The array is recycled before the text is applied.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            a.recycle();
            if (text != null) {
                tvLeft.setText(text);
            }
        }
        // Lets the whole row be clicked and show press state.
        setClickable(true);
    }

    /**
     * Overrides the label from the layout.
     */
    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    /**
     * Returns the value text as shown, i.e. whatever setRightText last set.
     */
    public String getRightText() {
        return tvRight.getText().toString();
    }
}
