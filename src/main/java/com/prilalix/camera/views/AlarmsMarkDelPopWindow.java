/*
 * Shows a 56dp full-width bar with two actions inside a BaseNoDisappearPop and forwards taps on
 * them, plus the bar's dismissal, to one OnMarkDelItemLinstener. The bar is made non-touch-modal
 * through reflection, and showAtLocation, dismiss and isShowing delegate to the wrapped popup.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prilalix.camera.R;
import com.prilalix.camera.utils.DensityUtil;

import java.lang.reflect.Method;

public class AlarmsMarkDelPopWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private BaseNoDisappearPop mPopWindow;
    private LinearLayout llMarkReadLay, llDelLay;
    Context mContext;
    private LayoutInflater mInflater;

    private OnMarkDelItemLinstener itemLinstener;

    public AlarmsMarkDelPopWindow(Context context) {
        mContext = context;
        mInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View contentView = mInflater.inflate(R.layout.dlg_alarms_mark_del_pop, null, false);
        int height = DensityUtil.dip2px(context, 56);
        mPopWindow = new BaseNoDisappearPop(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setAnimationStyle(R.style.anim_pop_bottombar);
        // Non-touch-modal lets touches outside the bar go to the windows behind it instead of
        // being absorbed, so the screen below stays usable while the bar is shown.
        setPopupWindowTouchModal(mPopWindow, false);
        llMarkReadLay = (LinearLayout) contentView.findViewById(R.id.ll_mark_read_lay);
        llDelLay = (LinearLayout) contentView.findViewById(R.id.ll_del_lay);
        llMarkReadLay.setOnClickListener(this);
        llDelLay.setOnClickListener(this);
        mPopWindow.setOnDismissListener(this);
    }

    /**
     * setTouchModal is not public on PopupWindow, so it is looked up and invoked by reflection;
     * any failure is printed and the popup keeps its default touch mode.
     */
    private void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (null == popupWindow) {
            return;
        }
        Method method;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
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
        // Closes through the wrapper's dismiss2 rather than PopupWindow.dismiss.
        mPopWindow.dismiss2();
    }

    public boolean isShowing() {
        return mPopWindow == null ? false : mPopWindow.isShowing();
    }

    @Override
    public void onClick(View view) {
        // Without a listener taps do nothing; otherwise the tapped view's id picks the callback,
        // and this method never dismisses the bar itself.
        if (itemLinstener == null) {
            return;
        }
        if (view.getId() == R.id.ll_mark_read_lay) { // 标记已读
            itemLinstener.onModifyState();
        } else if (view.getId() == R.id.ll_del_lay) { // 删除动态
            itemLinstener.onDelAlarms();
        }
    }

    @Override
    public void onDismiss() {
        // Forwarded on every dismissal of the wrapped popup.
        if (itemLinstener != null) itemLinstener.onMarkPopDismiss();
    }

    public void setMarkDelItemLinstener(OnMarkDelItemLinstener linstener) {
        itemLinstener = linstener;
    }

    public interface OnMarkDelItemLinstener {
        void onModifyState();

        void onDelAlarms();

        void onMarkPopDismiss();
    }
}
