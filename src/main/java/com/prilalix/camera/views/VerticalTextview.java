/*
 * Scrolls a list of text lines in a TextSwitcher. setTextList shows the first line at once, and
 * startAutoScroll posts nextTask. nextTask advances one line and reposts itself every
 * textStillTime until stopAutoScroll. The style setters restyle the two text children that
 * makeView creates. Each setter installs the factory on first use, so they can be called in any
 * order.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Tip lines that scroll upwards one after the other: each line stays for the still time, then the
 * next one slides in.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * These defaults apply to children made before setText is called. The text size is in sp and
     * the padding in px.
     */
    private float mTextSize = 15;
    private int mPadding = 5;
    private int textColor = 0xFF666666;
    private long textStillTime = 3000;
    /**
     * Holds its own copy of the lines, so later changes to the caller's list are not seen.
     */
    private List<String> textList = new ArrayList<>();
    /**
     * -1 means no line is shown; otherwise it is the index of the line on screen.
     */
    private int currentId = -1;
    /**
     * Bound to the main looper, so nextTask changes the text on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean scrolling = false;
    private Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                // The index wraps around: with three lines it runs 0, 1, 2, 0.
                currentId = (currentId + 1) % textList.size();
                setText(textList.get(currentId));
            }
            // Reposts even when the list is empty, so lines set later start scrolling without a
            // new start call.
            handler.postDelayed(this, textStillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Text size in sp, padding in px and a colour resource for the lines.
     */
    public void setText(float textSize, int padding, int textColorRes) {
        mTextSize = textSize;
        mPadding = padding;
        textColor = ContextCompat.getColor(getContext(), textColorRes);
        // setFactory adds two children via makeView. It is only called when there are none,
        // because a ViewSwitcher refuses more than two.
        if (getChildCount() == 0) {
            setFactory(this);
        }
        // Existing children were styled when they were made, so new settings must be applied to
        // them directly.
        for (int i = 0; i < getChildCount(); i++) {
            TextView t = (TextView) getChildAt(i);
            t.setPadding(mPadding, mPadding, mPadding, mPadding);
            t.setTextColor(textColor);
            t.setTextSize(mTextSize);
        }
    }

    public void setAnimTime(long animDuration) {
        if (getChildCount() == 0) {
            setFactory(this);
        }
        // The new line moves up from one own height below into place, while the old one moves up
        // one own height and out.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * The new time is used from the next repost of nextTask; a step that is already posted keeps
     * its old delay.
     */
    public void setTextStillTime(long time) {
        textStillTime = time;
    }

    public void setTextList(List<String> titles) {
        textList.clear();
        textList.addAll(titles);
        currentId = -1;
        if (getChildCount() == 0) {
            setFactory(this);
        }
        if (textList.size() > 0) {
            currentId = 0;
            // setCurrentText shows the first line without animation. A running scroll goes on and
            // shows index 1 at its next step.
            setCurrentText(textList.get(0));
        }
    }

    public void startAutoScroll() {
        // The flag stops a second post, which would make the lines change twice as often.
        if (scrolling) {
            return;
        }
        scrolling = true;
        // The first change comes one still time after the start, not at once.
        handler.postDelayed(nextTask, textStillTime);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(nextTask);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(mTextSize);
        return t;
    }
}
