/*
 * Binds each alarm record into a row: the thumbnail is loaded through GlideUtil, the alarm time is
 * shown as hours and minutes, and a video marker appears when the alarm has a video or record URL.
 * A channel number is shown only when the adapter was built with device type 4. Thumbnail taps
 * reach the registered listener, gated by ClickEventFrequency.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.utils.ClickEventFrequency;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.GlideUtil;

import java.util.List;

public class CameraFrgAlarmAdapter extends BaseRecyclerAdapter<AlarmsBean> {
    private Context mContext;
    private OnAlarmClickLinstener mLinstener;
    private String mSelectSn = null;
    //4多路，显示通道号
    private int mDevType=-1;

    public CameraFrgAlarmAdapter(Context context, List<AlarmsBean> data, int layoutId,int devType) {
        super(context, data, layoutId);
        mContext = context;
        mDevType = devType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AlarmsBean data) {
        ImageView msgIv = (ImageView)baseViewHolder.getView(R.id.msg_img);
        GlideUtil.getInstance().load(mContext, msgIv, data.getImageUrl());

        String currentTime = DateUtil.getStringDateByLong(data.getAlarmTime(),"HH:mm");
        baseViewHolder.setText(R.id.tv_time, currentTime);

        // The marker is hidden only when both URLs are empty; TextUtils.isEmpty treats null and ""
        // alike.
        if (TextUtils.isEmpty(data.getVideoUrl())&&TextUtils.isEmpty(data.getRecordUrl())) {
            baseViewHolder.setVisible(R.id.iv_video_type,false);
        } else {
            baseViewHolder.setVisible(R.id.iv_video_type,true);
        }

        // Both branches set visibility because rows are recycled; without the else branch, a
        // reused row could keep a channel number from an earlier item.
        if (mDevType==4){
            baseViewHolder.setVisible(R.id.iv_channel_num,true);
            baseViewHolder.setText(R.id.iv_channel_num,""+data.getChannelNo());
        }else {
            baseViewHolder.setVisible(R.id.iv_channel_num,false);
        }

        baseViewHolder.setOnClickListener(R.id.msg_img, v -> {
            // With no listener set, taps do nothing; each tap that gets this far must also pass
            // ClickEventFrequency.enableClick(100).
            if (mLinstener != null && ClickEventFrequency.enableClick(100)) {
                mLinstener.onAlarmClick(data);
            }
        });
    }

    public void setOnAlarmClickLinstener(OnAlarmClickLinstener linstener) {
        this.mLinstener = linstener;
    }

    public interface OnAlarmClickLinstener {
        void onAlarmClick(AlarmsBean alarmsBea);
    }
}
