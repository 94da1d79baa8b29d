/*
 * Draws a two-hour window of time centred on currentTimeMillis and turns horizontal drags into
 * changes of that time. The view's width fixes the scale through millisPerPixel, and timeToX maps
 * any instant to an x, so bars and ticks share one scale. Each move shifts currentTimeMillis and
 * redraws. On release the time is checked against now and against the day captured at touch-down,
 * and exactly one outcome goes to the listener.
 */
package com.vallavel.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallavel.ruler.bean.OnBarMoveListener;
import com.vallavel.ruler.bean.TimeSlot;
import com.vallavel.ruler.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A 24-hour time ruler: the current time sits on the centre line, the recorded slots are drawn as
 * bars and the hours as ticks. Dragging moves the time and reports it to the OnBarMoveListener;
 * a drag that leaves the day reports the day before or after, one past now reports the maximum.
 */
public class RulerView extends View {
    private static final long HOUR = 60 * 60 * 1000L;
    /** Two hours across the width of the view. */
    private static final long VISIBLE_SPAN = 2 * HOUR;

    private long currentTimeMillis = System.currentTimeMillis();
    /**
     * Held as given, not copied, so a caller that changes this list changes what the next draw
     * shows.
     */
    private List<TimeSlot> vedioTimeSlot = new ArrayList<>();
    private OnBarMoveListener onBarMoveListener;
    private Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint slotPaint = new Paint();
    private Paint linePaint = new Paint();
    private float lastX;
    /**
     * Day start of currentTimeMillis at touch-down, so the release bounds stay those of the day
     * where the drag began, even after the time crosses midnight.
     */
    private long dragDayStart;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        tickPaint.setColor(0xFF999999);
        tickPaint.setTextSize(10 * density);
        tickPaint.setTextAlign(Paint.Align.CENTER);
        slotPaint.setColor(0xFF49A6F6);
        linePaint.setColor(0xFFE84040);
        linePaint.setStrokeWidth(2 * density);
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        invalidate();
    }

    public void setVedioTimeSlot(List<TimeSlot> slots) {
        // Null becomes an empty list, so onDraw can iterate without a check.
        vedioTimeSlot = slots == null ? new ArrayList<TimeSlot>() : slots;
        invalidate();
    }

    public List<TimeSlot> getVedioTimeSlot() {
        return vedioTimeSlot;
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        this.onBarMoveListener = listener;
    }

    private float millisPerPixel() {
        // For example, 7,200,000 ms / 1080 px is about 6,667 ms per pixel; the value is zero
        // before layout, when onDraw returns early.
        return getWidth() == 0 ? 0 : VISIBLE_SPAN / (float) getWidth();
    }

    private float timeToX(long time) {
        // Centre x plus the offset from the current time in pixels: an instant 10 minutes later on
        // a 1080 px view lands 90 px right of centre.
        return getWidth() / 2f + (time - currentTimeMillis) / millisPerPixel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0) {
            return;
        }
        int height = getHeight();
        long left = currentTimeMillis - VISIBLE_SPAN / 2;
        long right = currentTimeMillis + VISIBLE_SPAN / 2;
        // Only slots overlapping the visible span are drawn; one crossing an edge gets an x
        // outside the view. Bars fill the middle third of the height.
        for (TimeSlot slot : vedioTimeSlot) {
            if (slot.getEndTime() < left || slot.getStartTime() > right) {
                continue;
            }
            canvas.drawRect(timeToX(slot.getStartTime()), height / 3f, timeToX(slot.getEndTime()), height * 2 / 3f, slotPaint);
        }
        // Ticks start at midnight of the left edge's day and step by 30 minutes, so they fall on
        // whole and half hours; ticks before the left edge are skipped.
        long tick = DateUtils.getTodayStart(left);
        while (tick <= right) {
            if (tick >= left) {
                float x = timeToX(tick);
                canvas.drawLine(x, 0, x, height / 4f, tickPaint);
                // Minutes since that tick's midnight: a 13:30 tick gives 810, printed as 13:30.
                long minute = (tick - DateUtils.getTodayStart(tick)) / (HOUR / 60);
                canvas.drawText(String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60), x, height - tickPaint.descent(), tickPaint);
            }
            tick += HOUR / 2;
        }
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragDayStart = DateUtils.getTodayStart(currentTimeMillis);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the previous event, not from touch-down, so each move shifts time
                // only by its own distance.
                float dx = event.getX() - lastX;
                lastX = event.getX();
                // Moving the finger right lowers the time: 90 px right on a 1080 px view steps
                // back about 10 minutes.
                currentTimeMillis -= (long) (dx * millisPerPixel());
                invalidate();
                if (onBarMoveListener != null) {
                    onBarMoveListener.onBarMoving(dx > 0, currentTimeMillis);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onBarMoveListener == null) {
                    return true;
                }
                long now = System.currentTimeMillis();
                // Checked in this order, so a release past now is clamped and reported as the
                // maximum even if it also left the day; leaving the day on either side is reported
                // without changing the time.
                if (currentTimeMillis > now) {
                    currentTimeMillis = now;
                    invalidate();
                    onBarMoveListener.isMaxTime(currentTimeMillis);
                } else if (currentTimeMillis < dragDayStart) {
                    onBarMoveListener.onMoveExceedStartTime();
                } else if (currentTimeMillis > DateUtils.getTodayEnd(dragDayStart)) {
                    onBarMoveListener.onMoveExceedEndTime();
                } else {
                    onBarMoveListener.onBarMoveFinish(currentTimeMillis);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
