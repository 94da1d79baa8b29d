/*
 * Shows a progress dialog that cannot be cancelled, with a title, a horizontal bar and a
 * percentage label. The caller shows it, feeds values through setProgress and must dismiss it
 * itself, because back presses and outside touches are ignored. Views are bound in the constructor
 * through init, so setTitle and setProgress can be called before show.
 */
package com.prilalix.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.widget.CustomHorizontalProgresWithNum;

public class UpFirmDialog extends Dialog {

    private Context context;
    private Display display;
    TextView dialogTitle;
    CustomHorizontalProgresWithNum toolSeekBar;
    TextView tvProgress;

    public UpFirmDialog(Context context) {
        super(context, R.style.Theme_dialog);
        this.context= context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        init();
    }

    public void init(){
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_up_firm,null);
        setContentView(view);
        dialogTitle= (TextView) view.findViewById(R.id.dialog_title);
        tvProgress= (TextView) view.findViewById(R.id.tv_progress);
        toolSeekBar= (CustomHorizontalProgresWithNum) view.findViewById(R.id.tool_SeekBar);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the display width and the height is a fixed 80 dp converted to
        // pixels for the device density.
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
        lp.height= DensityUtil.dip2px(getContext(),80);
    }

    public void setTitle(String title) {
        dialogTitle.setText(title);
    }

    /**
     * A single value drives both the bar and the label, so 45 shows "45%"; nothing here clamps the
     * value to 0..100.
     */
    public void setProgress(int progress){
        toolSeekBar.setProgress(progress);
        tvProgress.setText(progress+"%");
    }

}
