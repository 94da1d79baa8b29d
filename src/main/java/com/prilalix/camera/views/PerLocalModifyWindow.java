/*
 * Wraps a BaseNoDisappearPop bottom bar holding one delete action. A click on it is passed to
 * onDelPerPoint without closing the window. Closing goes through dismiss, and a dismissal of the
 * inner popup is reported via onPerPointPopDismiss.
 */
package com.prilalix.camera.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.utils.DensityUtil;

import java.lang.reflect.Method;

/*
  底部删除操作弹出窗
 */
@SuppressLint("InflateParams")
@SuppressWarnings("all")
public class PerLocalModifyWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    Context mContext;
    private LayoutInflater mInflater;
    private TextView tvDelMark;
    private BaseNoDisappearPop mPopWindow;

    public PerLocalModifyWindow(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.pop_per_local_modify, null, false);
        int hight = DensityUtil.dip2px(context, 56);
        // Full width, 56 dp high and focusable, built from the inflated bar.
        mPopWindow = new BaseNoDisappearPop(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, hight, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setAnimationStyle(R.style.anim_pop_bottombar);
        // Turned off so touches outside the bar reach the window beneath instead of being held by
        // the popup.
        setPopupWindowTouchModal(mPopWindow, false);

        tvDelMark = contentView.findViewById(R.id.tv_del);
        tvDelMark.setOnClickListener(this);
        mPopWindow.setOnDismissListener(this);
    }

    // 通过反射调用隐藏的setTouchModal
    private void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (null == popupWindow) {
            return;
        }
        Method method = null;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean
                    .class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        // Closes through dismiss2 of the wrapped popup, not the plain dismiss.
        mPopWindow.dismiss2();
    }

    @Override
    public void onClick(View v) {
        // Only the delete view is wired to this listener; the bar stays open after the callback.
        if (itemLinstener != null) {
            switch (v.getId()) {
                case R.id.tv_del:
                    itemLinstener.onDelPerPoint();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDismiss() {
        if (itemLinstener != null) {
            itemLinstener.onPerPointPopDismiss();
        }
    }

    private OnPerPointDelLinstener itemLinstener;

    public void setOnPerPointDelLinstener(OnPerPointDelLinstener linstener) {
        this.itemLinstener = linstener;
    }

    public interface OnPerPointDelLinstener {
        void onDelPerPoint();

        void onPerPointPopDismiss();
    }
}
