/*
 * Wraps a Dialog that previews a quick clip and offers pause/resume, download and share actions
 * with a circular progress overlay. The play button keeps its state in its view tag: show resets
 * it to "pause", a tap cycles pause to restart and back, playFinished sets "finished", and a tap
 * from there starts playback again. Download and share each reveal the overlay at 0, and callers
 * feed setProgress until a value of 100 hides it. Dismissal notifies the listener and resets the
 * overlay. All taps are ignored until an OnQucikListener is set.
 */
package com.prilalix.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.utils.ClickEventFrequency;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.CircleProgress;

public class QuickBrowseDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private Context context;
    private Dialog dialog;
    private ImageView ivQuickPer;
    private ImageView ivPause;
    private TextView tvDownloadIt;
    private TextView tvShareIt;
    private LinearLayout llProgressLay;
    private CircleProgress circleProgress;
    private OnQucikListener mListener;
    private TextView tvTipMsg;
    private TextView tvPlayState;

    public QuickBrowseDialog(Context context){
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_quick_browse, null);

        ivQuickPer = (ImageView) view.findViewById(R.id.iv_quick_per);
        ivPause = (ImageView) view.findViewById(R.id.iv_pause);
        tvDownloadIt = (TextView) view.findViewById(R.id.tv_download_it);
        tvShareIt = (TextView) view.findViewById(R.id.tv_share_it);
        llProgressLay = (LinearLayout) view.findViewById(R.id.ll_Progress_lay);
        circleProgress = (CircleProgress) view.findViewById(R.id.circleProgress);
        tvTipMsg = (TextView) view.findViewById(R.id.tv_tip_msg);
        tvPlayState = (TextView) view.findViewById(R.id.tv_play_state);

        // Created once; show and dismiss reuse this same dialog.
        dialog = new Dialog(context, R.style.RuleAlertDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        WindowManager windowManager = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the display width.
        lp.width = (int) (display.getWidth() * 0.9); // 宽度

        tvDownloadIt.setOnClickListener(this);
        tvShareIt.setOnClickListener(this);
        ivPause.setOnClickListener(this);
        // Outside touches, the back key and dismiss() all lead to onDismiss.
        dialog.setOnDismissListener(this);

    }

    /**
     * Every show resets the play control to its pause icon and hides the play-state label.
     */
    public void show(){
        tvPlayState.setVisibility(View.GONE);
        ivPause.setTag("pause");
        ivPause.setImageResource(R.mipmap.live_list_btn_suspend);
        // The check keeps show from running on a dialog that is already visible.
        if (!dialog.isShowing())
            dialog.show();
    }

    public void dismiss(){
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Taps for which ClickEventFrequency.enableClick(100) returns false are dropped before any
        // state changes.
        if(!ClickEventFrequency.enableClick(100)){
            return;
        }
        if (mListener == null)
            return;

        if (v.getId() == R.id.iv_pause){
            // A tap while playing pauses and shows the play icon; another tap resumes and restores
            // the suspend icon.
            if ("pause".equals(ivPause.getTag())){
                ivPause.setTag("restart");
                ivPause.setImageResource(R.mipmap.live_list_btn_play);
                mListener.onQuickPause();
            } else if ("restart".equals(ivPause.getTag())){
                ivPause.setTag("pause");
                ivPause.setImageResource(R.mipmap.live_list_btn_suspend);
                mListener.onQuickResume();
            } else if ("finished".equals(ivPause.getTag())){
                ivPause.setTag("pause");
                ivPause.setImageResource(R.mipmap.live_list_btn_suspend);
                mListener.onQuickStart();
            }
        }else if (v.getId() == R.id.tv_download_it){
            // The overlay's visibility acts as a busy flag: while it is shown, another download or
            // share only shows the has_downloading toast.
            if (mListener != null && llProgressLay.getVisibility() != View.VISIBLE){
                mListener.onQuickDownload();
                llProgressLay.setVisibility(View.VISIBLE);
                circleProgress.setProgress(0);
            } else if(llProgressLay.getVisibility() == View.VISIBLE){
                ToastUtils.MyToastBottom(context.getString(R.string.has_downloading));
            }
        }else if (v.getId() == R.id.tv_share_it){
            if (mListener != null && llProgressLay.getVisibility() != View.VISIBLE){
                mListener.onQuickShare();
                llProgressLay.setVisibility(View.VISIBLE);
                circleProgress.setProgress(0);
            } else if(llProgressLay.getVisibility() == View.VISIBLE){
                ToastUtils.MyToastBottom(context.getString(R.string.has_downloading));
            }
        }
    }

    /**
     * Only exactly 100 hides the overlay; 99, or a value above 100, leaves it visible.
     */
    public void setProgress(int progress){
        LogUtil.i("QuickBrowseDialog","setProgress : "+progress);
        circleProgress.setProgress(progress);
        if (progress == 100)
            llProgressLay.setVisibility(View.GONE);
    }

    /**
     * The listener is told first, then the overlay is reset so the next show starts without stale
     * progress.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mListener != null)
            mListener.onQuickDismiss();
        circleProgress.setProgress(0);
        llProgressLay.setVisibility(View.GONE);
    }

    /**
     * A new frame hides the play-state label that playFinished shows.
     */
    public void setIvQuickPer(Bitmap bitmap){
        ivQuickPer.setImageBitmap(bitmap);
        tvPlayState.setVisibility(View.GONE);
    }

    /**
     * The "finished" tag makes the next tap on the button call onQuickStart.
     */
    public void playFinished(){
        ivPause.setTag("finished");
        ivPause.setImageResource(R.mipmap.live_list_btn_play);
        tvPlayState.setVisibility(View.VISIBLE);
    }

    public void setOnQucikListener(OnQucikListener listener){
        mListener = listener;
    }

    public interface OnQucikListener{
        void onQuickPause();
        void onQuickResume();
        void onQuickDismiss();
        void onQuickDownload();
        void onQuickShare();
        void onQuickStart();
    }
}
