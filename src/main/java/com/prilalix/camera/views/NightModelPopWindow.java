/*
 * Small popup with three text options for the night vision mode. A tap dismisses the window and
 * reports auto, on or off to the registered listener, according to which option was hit.
 * setCurrentModel marks the active mode by color. Outside touches are consumed by the interceptor
 * instead of closing the window.
 */
package com.prilalix.camera.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.utils.DensityUtil;

/*
  夜视模式选择弹出窗
 */
@SuppressLint("InflateParams")
public class NightModelPopWindow extends PopupWindow implements View.OnClickListener {
    Context mContext;
    private LayoutInflater mInflater;
    private View mContentView;

    private TextView tvNightAuto, tvNightOn, tvNightOff;

    public NightModelPopWindow(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(
                R.layout.night_window, null);
        tvNightAuto = mContentView.findViewById(R.id.tv_night_auto);
        tvNightOn = mContentView.findViewById(R.id.tv_night_on);
        tvNightOff = mContentView.findViewById(R.id.tv_night_off);

        setContentView(mContentView);

        // Fixed size of 80 by 100 dp, converted to pixels for this device.
        int width = DensityUtil.dip2px(context, 80);
        int hight = DensityUtil.dip2px(context, 100);

        // 设置弹出窗体的宽
        setWidth(width);
        // 设置弹出窗体的高
        setHeight(hight);

        // All three options share this onClick, which tells them apart by view id.
        tvNightAuto.setOnClickListener(this);
        tvNightOn.setOnClickListener(this);
        tvNightOff.setOnClickListener(this);

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);  //点击外部，是否关闭弹窗
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_OUTSIDE consumes it before the popup's own handling,
                // which would otherwise dismiss on that touch; other events go through.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });
    }

    private OnNightModelChangeLinstener mLinstener;

    public void setNightModelChangeLinstener(OnNightModelChangeLinstener linstener) {
        this.mLinstener = linstener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the window closes on any option even with no listener set. The
        // listener then gets the lowercase mode string that matches the tapped view.
        dismiss();
        if (mLinstener != null) {
            switch (v.getId()) {
                case R.id.tv_night_auto:
                    mLinstener.onNightModelChanged("auto");
                    break;
                case R.id.tv_night_on:
                    mLinstener.onNightModelChanged("on");
                    break;
                case R.id.tv_night_off:
                    mLinstener.onNightModelChanged("off");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The active mode gets the title_start color and the other two get login_int. A value other
     * than off, auto or on, including null, leaves the colors as they were.
     */
    public void setCurrentModel(String model) {
        if ("off".equals(model)) {
            tvNightAuto.setTextColor(ContextCompat.getColor(mContext, R.color.login_int));
            tvNightOn.setTextColor(ContextCompat.getColor(mContext, R.color.login_int));
            tvNightOff.setTextColor(ContextCompat.getColor(mContext, R.color.title_start));
        } else if ("auto".equals(model)) {
            tvNightAuto.setTextColor(ContextCompat.getColor(mContext, R.color.title_start));
            tvNightOn.setTextColor(ContextCompat.getColor(mContext, R.color.login_int));
            tvNightOff.setTextColor(ContextCompat.getColor(mContext, R.color.login_int));
        } else if ("on".equals(model)) {
            tvNightAuto.setTextColor(ContextCompat.getColor(mContext, R.color.login_int));
            tvNightOn.setTextColor(ContextCompat.getColor(mContext, R.color.title_start));
            tvNightOff.setTextColor(ContextCompat.getColor(mContext, R.color.login_int));
        }
    }

    public interface OnNightModelChangeLinstener {
        /**
         * type is one of auto, on or off.
         */
        void onNightModelChanged(String type);
    }
}
