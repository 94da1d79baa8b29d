/*
 * Shows a bottom-anchored action-sheet dialog with three text buttons (take photo, pick picture,
 * cancel). Each click closes the dialog and then reports a fixed index to the registered listener.
 * The constructor builds and wires the whole dialog, so showPopupWindow can follow directly.
 */
package com.prilalix.camera.widget.cropphoto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;

public class SelectPicturePopupWindow implements View.OnClickListener
{
    /**
     * The three buttons share this object as their click listener, and onClick tells them apart by
     * view id.
     */
    private TextView   takePhotoBtn, pickPictureBtn, cancelBtn;
    private Dialog     mainDlg;
    private OnSelectedListener mOnSelectedListener;

    public SelectPicturePopupWindow(Context context)
    {
        mainDlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.new_uploadphoto_items, null);
        layout.setMinimumWidth(10000);

        takePhotoBtn = (TextView) layout.findViewById(R.id.take_photo);
        pickPictureBtn = (TextView) layout.findViewById(R.id.from_photo);
        cancelBtn = (TextView) layout.findViewById(R.id.cancel_upload);

        // The dialog's own window is moved: gravity BOTTOM pins it to the bottom edge, and
        // onWindowAttributesChanged hands the edited attributes back to the window.
        Window dlgWindow = mainDlg.getWindow();
        WindowManager.LayoutParams lp = dlgWindow.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        mainDlg.onWindowAttributesChanged(lp);

        // Touches outside the sheet leave it open, so a button click is the path that both closes
        // it and notifies the listener.
        mainDlg.setCanceledOnTouchOutside(false);

        takePhotoBtn.setOnClickListener(this);
        pickPictureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        mainDlg.setContentView(layout);
    }

    public void showPopupWindow()
    {
        mainDlg.show();
    }

    public void dismissPopupWindow()
    {
        // The guard makes a call on an already closed dialog, such as a second call, do nothing.
        if (mainDlg != null && mainDlg.isShowing())
        {
            mainDlg.dismiss();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each button first dismisses the dialog and then, only if a listener is set, passes the
        // clicked view with index 0 for take photo, 1 for pick picture or 2 for cancel. With no
        // listener the click still closes the sheet.
        switch (v.getId())
        {
            case R.id.take_photo:
                dismissPopupWindow();
                if (mOnSelectedListener != null)
                {
                    mOnSelectedListener.OnSelected(v, 0);
                }
                break;
            case R.id.from_photo:
                dismissPopupWindow();
                if (mOnSelectedListener != null)
                {
                    mOnSelectedListener.OnSelected(v, 1);
                }
                break;
            case R.id.cancel_upload:
                dismissPopupWindow();
                if (mOnSelectedListener != null)
                {
                    mOnSelectedListener.OnSelected(v, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications, but clicks still dismiss
     * the dialog.
     */
    public void setOnSelectedListener(OnSelectedListener l)
    {
        this.mOnSelectedListener = l;
    }

    /**
     * Callback receiving the clicked button and its index, 0, 1 or 2.
     */
    public interface OnSelectedListener
    {
        public void OnSelected(View view, int position);
    }
}
