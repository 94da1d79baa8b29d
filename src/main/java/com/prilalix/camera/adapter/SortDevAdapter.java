/*
 * Lists devices with a name and a cover image for reordering. A long press on a row asks a
 * StartDragListener to start a drag, and a tap passes the row's device to the same listener.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.SharedPreferUtils;

import java.io.File;
import java.util.List;

public class SortDevAdapter extends BaseRecyclerAdapter<DevicesBean> {


    private StartDragListener mDraglistener;

    public SortDevAdapter(Context context, List<DevicesBean> data) {
        super(context, data, R.layout.item_sort_dev);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DevicesBean devicesBean) {

        baseViewHolder.setText(R.id.tv_name, devicesBean.getDev_name());

        ImageView ivImage = baseViewHolder.getView(R.id.iv_image);

        // Devices of type 11 always get a fixed cover. Others prefer a locally stored picture,
        // then the logo URL, then a placeholder.
        if (devicesBean.getType() == 11) {
            GlideUtil.getInstance().load(mContext, ivImage, R.mipmap.home_adjust_img_cover);
        } else {
            String logoUrl = devicesBean.getLogo();
            // The local picture path is read from SharedPreferUtils under "cutoPic", keyed by
            // serial number. If the stored path's file no longer exists, the same
            // logo-or-placeholder choice applies.
            String localPic = SharedPreferUtils.read("cutoPic", devicesBean.getSn(), "");
            if (TextUtils.isEmpty(localPic)) {
                if (TextUtils.isEmpty(logoUrl)) {
                    GlideUtil.getInstance().load(mContext, ivImage, R.mipmap.dynamic_play_placeholder_default);
                } else {
                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, ivImage, logoUrl);
                }
            } else {
                File file = new File(localPic);
                if (file.exists()) {
                    GlideUtil.getInstance().loadDevC(mContext, ivImage, localPic);
                } else {
                    if (TextUtils.isEmpty(logoUrl)) {
                        GlideUtil.getInstance().load(mContext, ivImage, R.mipmap.dynamic_play_placeholder_default);
                    } else {
                        GlideUtil.getInstance().loadNewDevNOCrop(mContext, ivImage, logoUrl);
                    }
                }
            }
        }

        // Returns false, so the long press is not reported as consumed.
        baseViewHolder.setOnLongClickListener(R.id.rl_longClick, v -> {
            if (null != mDraglistener) {
                mDraglistener.startDragItem(baseViewHolder);
            }

            return false;
        });

        // Uses the same view as the long press; a tap passes the bound DevicesBean.
        baseViewHolder.setOnClickListener(R.id.rl_longClick,v -> {
            if (null != mDraglistener) {
                mDraglistener.OnItemClick(devicesBean);
            }

        });
    }


    /**
     * With no listener set, long presses and taps do nothing.
     */
    public void setDraglistener(StartDragListener draglistener) {
        this.mDraglistener = draglistener;
    }

    public interface StartDragListener {
        /**
         * Called when a view is requesting a start of a drag.
         *
         * @param viewHolder The holder of the view to drag.
         */
        void startDragItem(RecyclerView.ViewHolder viewHolder);

        void OnItemClick(DevicesBean devicesBean);
    }

}
