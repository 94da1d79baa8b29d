/*
 * Adds a cancel button below the progress views that the parent dialog builds. A tap hands the
 * stop to the owner through OnDownCancelListener. Without a listener, the tap closes the dialog.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prilalix.camera.R;

/**
 * The download dialog of the card playback, with a cancel button that hands the stop to the owner.
 */
public class DownTFVideoDialog extends DownCloudDialog {

    public interface OnDownCancelListener {
        void onDownCancel();
    }

    public DownTFVideoDialog(Context context, final OnDownCancelListener listener) {
        super(context);
        TextView btnCancel = new TextView(context);
        btnCancel.setText(R.string.label_cancel);
        btnCancel.setGravity(Gravity.CENTER);
        btnCancel.setTextColor(0xFF49A6F6);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        btnCancel.setPadding(0, pad, 0, 0);
        // Added last, so it sits under the percent line that the parent constructor has already
        // placed.
        layout.addView(btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is present, the dialog is not dismissed here; closing it is left
                // to the listener.
                if (listener != null) {
                    listener.onDownCancel();
                } else {
                    dismiss();
                }
            }
        });
    }
}
