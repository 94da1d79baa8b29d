/*
 * Shows a dialog that lets the user choose between an at-home mode and an away mode for push
 * alerts. The constructor sizes the window from the default display and wires the two mode rows
 * and the close icon to one click handler. showDlg highlights the currently active mode before
 * showing. onClick reports a row choice to the listener as a boolean and then dismisses, so every
 * tap on a row or on the close icon closes the dialog.
 */
package com.prilalix.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.utils.DensityUtil;

public class UserPushEnableDlg extends Dialog implements View.OnClickListener{

    private RelativeLayout rlLeaveHomeMode;
    private RelativeLayout rlAtHomeMode;
    private ImageView ivClose;
    private TextView tvAtHomeMode;
    private TextView tvLeaveHomeMode;

    private Context mContext;
    /**
     * May stay null; clicks then still dismiss the dialog but report nothing.
     */
    private OnUserPushLinstener mLinstener;
    /**
     * Captured in the constructor and read by initView to compute the window width.
     */
    private Display display;
    public void setOnUserPushLinstener(OnUserPushLinstener linstener){
        mLinstener = linstener;
    }
    public UserPushEnableDlg(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // display must be assigned before initView runs, because initView reads its width.
        display = windowManager.getDefaultDisplay();
        initView(context);
    }

    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_user_push_enable, null);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 90% of the display width, so a 1080 px wide screen gives 972 px. The height
        // is a fixed 355 dp, converted to pixels by DensityUtil.
        lp.width = (int) (display.getWidth() * 0.90); // 宽度
        lp.height = DensityUtil.dip2px(context, 355);

        setCanceledOnTouchOutside(true);

        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        rlAtHomeMode = (RelativeLayout) view.findViewById(R.id.rl_at_home_mode);
        rlLeaveHomeMode = (RelativeLayout) view.findViewById(R.id.rl_leave_home_mode);
        tvAtHomeMode = (TextView) view.findViewById(R.id.tv_at_home_mode);
        tvLeaveHomeMode = (TextView) view.findViewById(R.id.tv_leave_home_mode);

        rlAtHomeMode.setOnClickListener(this);
        rlLeaveHomeMode.setOnClickListener(this);
        ivClose.setOnClickListener(this);

    }

    /**
     * A value of 1 marks away mode as active; any other value, including 0 or a negative number,
     * highlights at-home mode. The highlighted row gets the blue background, the darker text color
     * and the "_pre" icon variant, and the other row gets the gray look.
     */
    public void showDlg(int push_enable){
        if(push_enable==1){
            //在外模式选中
            rlLeaveHomeMode.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bd_blue_10_normal));
            tvLeaveHomeMode.setTextColor(ContextCompat.getColor(mContext,R.color.color_33));
            tvLeaveHomeMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.me_set_icon_outside_pre,0,0);

            rlAtHomeMode.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bd_gray_10_normal));
            tvAtHomeMode.setTextColor(ContextCompat.getColor(mContext,R.color.login_int));
            tvAtHomeMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.me_set_icon_home,0,0);

        }else{
            //在家模式选中
            rlLeaveHomeMode.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bd_gray_10_normal));
            tvLeaveHomeMode.setTextColor(ContextCompat.getColor(mContext,R.color.login_int));
            tvLeaveHomeMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.me_set_icon_outside,0,0);

            rlAtHomeMode.setBackground(ContextCompat.getDrawable(mContext,R.drawable.bd_blue_10_normal));
            tvAtHomeMode.setTextColor(ContextCompat.getColor(mContext,R.color.color_33));
            tvAtHomeMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.me_set_icon_home_pre,0,0);;

        }
        show();
    }

    @Override
    public void onClick(View v) {
        // The at-home row reports false and the away row reports true, matching showDlg, where 1
        // marks away mode.
        switch (v.getId()){
            case R.id.rl_at_home_mode://在家模式
                if (mLinstener != null) {
                    mLinstener.onUserPushEnable(false);
                }
                break;
            case R.id.rl_leave_home_mode://在外模式
                if (mLinstener != null) {
                    mLinstener.onUserPushEnable(true);
                }
                break;
            // Reached by the close icon, which reports nothing.
            default:
                break;
        }
        // Runs for every click, whether or not a listener was set.
        dismiss();
    }

    /**
     * Receives true when away mode is chosen and false for at-home mode.
     */
    public interface OnUserPushLinstener{
        void onUserPushEnable(boolean pushEnable);
    }

}
