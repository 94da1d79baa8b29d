package com.kongqw.rockerlibrary.view;

// Stand-in for the unserved joystick library's RockerView: a plain round pad with a knob. Touching it
// reports onStart, dragging the knob reports the direction (in CALL_BACK_MODE_STATE_CHANGE only when
// it changes), and releasing reports onFinish.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RockerView extends View {

    public enum Direction {
        /**
         * The library's enum also has diagonals such as DIRECTION_UP_LEFT for its other direction
         * modes.
         */
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_CENTER
    }

    /** DIRECTION_4_ROTATE_45: four directions, each a 90 degree sector centred on an axis. */
    public enum DirectionMode {
        DIRECTION_4_ROTATE_45
    }

    /** CALL_BACK_MODE_STATE_CHANGE: report a direction only when it changes (unset: on every move). */
    public enum CallBackMode {
        CALL_BACK_MODE_STATE_CHANGE
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    /**
     * Null reports every move, as the library's default CALL_BACK_MODE_MOVE does; that value is
     * absent here.
     */
    private CallBackMode mCallBackMode;
    private DirectionMode mDirectionMode;
    private OnShakeListener mListener;
    private Direction mLastDirection = Direction.DIRECTION_CENTER;
    private float mKnobX = -1;
    private float mKnobY = -1;
    private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RockerView(Context context) {
        super(context);
        init();
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Fixed colours here; the library takes the pad and knob look from its XML attributes.
        mAreaPaint.setColor(Color.argb(60, 255, 255, 255));
        mKnobPaint.setColor(Color.argb(200, 255, 255, 255));
    }

    public void setCallBackMode(CallBackMode mode) {
        mCallBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        mDirectionMode = directionMode;
        mListener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        canvas.drawCircle(cx, cy, r, mAreaPaint);
        float kx = mKnobX < 0 ? cx : mKnobX;
        float ky = mKnobY < 0 ? cy : mKnobY;
        canvas.drawCircle(kx, ky, r / 3f, mKnobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastDirection = Direction.DIRECTION_CENTER;
                if (mListener != null) mListener.onStart();
                moveKnob(event.getX() - cx, event.getY() - cy);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveKnob(event.getX() - cx, event.getY() - cy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mKnobX = -1;
                mKnobY = -1;
                mLastDirection = Direction.DIRECTION_CENTER;
                invalidate();
                if (mListener != null) mListener.onFinish();
                return true;
            default:
                return true;
        }
    }

    /** dx, dy: the touch relative to the centre. The knob stays inside the pad. */
    private void moveKnob(float dx, float dy) {
        float r = radius();
        float maxKnob = r * 2f / 3f;
        double dist = Math.hypot(dx, dy);
        float kx = dx;
        float ky = dy;
        if (dist > maxKnob && dist > 0) {
            kx = (float) (dx * maxKnob / dist);
            ky = (float) (dy * maxKnob / dist);
        }
        mKnobX = getWidth() / 2f + kx;
        mKnobY = getHeight() / 2f + ky;
        invalidate();

        // A touch near the centre points nowhere yet.
        if (dist < r / 6f) return;
        Direction direction;
        if (Math.abs(dx) >= Math.abs(dy)) {
            direction = dx > 0 ? Direction.DIRECTION_RIGHT : Direction.DIRECTION_LEFT;
        } else {
            direction = dy > 0 ? Direction.DIRECTION_DOWN : Direction.DIRECTION_UP;
        }
        if (mCallBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && direction == mLastDirection) return;
        mLastDirection = direction;
        if (mListener != null) mListener.direction(direction);
    }
}
