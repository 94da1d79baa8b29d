/*
 * Shows a spinner and a loading text on a dark box. The setters return the dialog, so
 * configuration can be chained before show. show starts a main-thread timer when timeOut is
 * positive. The timer closes the dialog and calls the listener, and dismiss and onDestory cancel
 * it. The owner should call onDestory when it goes away, so that no timer or listener outlives it.
 */
package com.prilalix.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilalix.camera.R;

/**
 * Loading indicator shown while a request runs. After the time out it closes itself and tells the
 * OnTimerOutListener, if one is set.
 */
public class LoadingDialog extends Dialog {
    private ProgressBar progressBar;
    /**
     * Zero or negative means no timer is posted in show.
     */
    private long timeOut = 0;
    private OnTimerOutListener timerOutListener;
    /**
     * Bound to the main looper, so timeOutTask runs on the UI thread where dismissing is allowed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable timeOutTask = new Runnable() {
        @Override
        public void run() {
            // If the dialog was closed in the meantime, the task does nothing and the listener is
            // not called.
            if (isShowing()) {
                // The dialog is closed before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();
                if (timerOutListener != null) {
                    timerOutListener.OnReqTimerOut();
                }
            }
        }
    };

    public interface OnTimerOutListener {
        void OnReqTimerOut();
    }

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC333333);
        progressBar = new ProgressBar(context);
        layout.addView(progressBar);
        TextView tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setText(R.string.loadding);
        layout.addView(tvMsg);
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * Controls the back key; outside touches are already disabled in the constructor.
     */
    public LoadingDialog setCancelEnable(boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    /**
     * Milliseconds from show until the dialog closes itself; 0 keeps it open.
     */
    public LoadingDialog setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public LoadingDialog setLoadingAVColor(int colorRes) {
        // Tints the spinner with a colour resource, e.g. R.color.x, not a raw colour value.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
        return this;
    }

    /**
     * A null listener just turns off the time-out callback; the dialog still closes itself.
     */
    public void setReqTimeOutLintener(OnTimerOutListener listener) {
        this.timerOutListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Removing any earlier post first makes a second show restart the timer instead of adding
        // one. With timeOut 10000, shows at 0 s and 4 s close the dialog at 14 s.
        mHandler.removeCallbacks(timeOutTask);
        if (timeOut > 0) {
            mHandler.postDelayed(timeOutTask, timeOut);
        }
    }

    @Override
    public void dismiss() {
        // Cancelling before super.dismiss means a dialog closed early never gets a late time-out
        // callback.
        mHandler.removeCallbacks(timeOutTask);
        super.dismiss();
    }

    /**
     * Clears the listener as well, so the owner is not called back after it is gone.
     */
    public void onDestory() {
        mHandler.removeCallbacks(timeOutTask);
        timerOutListener = null;
        if (isShowing()) {
            dismiss();
        }
    }
}
