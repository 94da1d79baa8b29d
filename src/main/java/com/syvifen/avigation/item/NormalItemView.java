/*
 * Builds its views in code: a vertical icon-and-title column centered in the frame, with the
 * bubble layered above at the top center. setChecked is the one place that applies the default or
 * checked look. initialize and the color setters call it again with the current state, so a change
 * shows at once. setMessageNumber and setHasMessage share one bubble view.
 */
package com.syvifen.avigation.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvifen.avigation.dragbubble.DragListener;

/**
 * One bottom tab: icon and title, each with a default and a checked look, and a message bubble
 * (a number or a dot) at the top right. With a DragListener set, tapping the bubble removes it
 * and tells the listener.
 */
public class NormalItemView extends FrameLayout {
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvMessage;
    private int defaultDrawable;
    private int checkedDrawable;
    private int textDefaultColor = 0xFF999999;
    private int textCheckedColor = 0xFF49A6F6;
    private boolean checked = false;
    private DragListener dragListener;

    public NormalItemView(Context context) {
        this(context, null);
    }

    public NormalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 4 dp is converted to pixels using screen density, so a density of 2 gives 8 px.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        content.setPadding(0, pad, 0, pad);
        ivIcon = new ImageView(context);
        content.addView(ivIcon);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(12);
        content.addView(tvTitle);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvMessage = new TextView(context);
        tvMessage.setTextSize(10);
        tvMessage.setTextColor(0xFFFFFFFF);
        tvMessage.setBackgroundColor(0xFFE84040);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(pad, 0, pad, 0);
        tvMessage.setVisibility(View.GONE);
        // The bubble is added after the content, so it draws above the icon and title.
        addView(tvMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, tapping the bubble does nothing and the bubble stays. With
                // one, the bubble is hidden before the listener is called.
                if (dragListener != null) {
                    tvMessage.setVisibility(View.GONE);
                    dragListener.onDragFinished();
                }
            }
        });
    }

    public void initialize(int drawable, int checkedDrawable, String title) {
        this.defaultDrawable = drawable;
        this.checkedDrawable = checkedDrawable;
        tvTitle.setText(title);
        // Calling setChecked again applies the new drawables to the state the tab already has.
        setChecked(checked);
    }

    public void setTextDefaultColor(int color) {
        textDefaultColor = color;
        setChecked(checked);
    }

    public void setTextCheckedColor(int color) {
        textCheckedColor = color;
        setChecked(checked);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        ivIcon.setImageResource(checked ? checkedDrawable : defaultDrawable);
        tvTitle.setTextColor(checked ? textCheckedColor : textDefaultColor);
    }

    /**
     * 0 or less hides the bubble; above 99 shows "99+".
     */
    public void setMessageNumber(int number) {
        // 150 shows as "99+", and 0 hides the bubble while still setting its text to "0".
        tvMessage.setText(number > 99 ? "99+" : String.valueOf(number));
        tvMessage.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A dot without a number.
     */
    public void setHasMessage(boolean hasMessage) {
        // A single space replaces any number, so the bubble keeps its padding and one character of
        // size. Passing false hides a number bubble as well.
        tvMessage.setText(" ");
        tvMessage.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Puts the bubble back in its place on the tab.
     */
    public void restoreLocation() {
        // Clears any x and y translation set on the bubble.
        tvMessage.setTranslationX(0);
        tvMessage.setTranslationY(0);
    }
}
