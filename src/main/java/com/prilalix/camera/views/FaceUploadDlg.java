/*
 * Builds a small dialog with a welcome message and a single confirm button. Tapping the button
 * writes a flag to shared preferences through SharedPreferUtils and then closes the dialog. The
 * constructor does all the work, so the caller only creates and shows it.
 */
package com.prilalix.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.dialog.CustomDialog;
import com.prilalix.camera.utils.SharedPreferUtils;

/**
 * First-visit tip of the family page. Confirming stores the flag that IntelligentFragment reads,
 * so the tip is not shown again.
 */
public class FaceUploadDlg extends Dialog {

    public FaceUploadDlg(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = CustomDialog.newLayout(context, pad, pad);
        TextView tvMsg = new TextView(context);
        tvMsg.setText(R.string.welcome_use_face_recognition_library);
        tvMsg.setTextColor(0xFF333333);
        tvMsg.setGravity(Gravity.CENTER);
        // The bottom padding, which is the same 16 dp as the layout, keeps the message apart from
        // the button.
        tvMsg.setPadding(0, 0, 0, pad);
        layout.addView(tvMsg);
        TextView btnOk = new TextView(context);
        btnOk.setText(R.string.buy_person_face_i_know);
        btnOk.setTextColor(0xFF49A6F6);
        btnOk.setGravity(Gravity.CENTER);
        layout.addView(btnOk);
        setContentView(layout);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the value "OK" under key "face_upload_tiped" in store "face_upload_file".
                // Only this tap writes the flag; closing the dialog any other way leaves it
                // unwritten.
                SharedPreferUtils.write("face_upload_file", "face_upload_tiped", "OK");
                dismiss();
            }
        });
    }
}
