/*
 * Shows the channels of a multi-channel device with a name and preview, highlighting the channel
 * whose number equals selectChannelId. A channel counts as added when isResult is true and params
 * are present. Only such channels show their name and image and react to taps, which notify the
 * listener and move the highlight. setMData attaches the device that image lookup depends on. With
 * a listener and data, it auto-selects the first online added channel; otherwise it marks every
 * current row as not added.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dev.config.bean.NVRIPCInfoBean;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class NvrChannelsAdapter extends BaseRecyclerAdapter<NVRIPCInfoBean.ChannelBean> {

    private DevicesBean mDevice;
    private Context mContext;
    private OnClickItemListener mListener;
    /**
     * Holds a channel number, not a list position. It starts at 0, so channel 0 is highlighted
     * until another is chosen.
     */
    private int selectChannelId = 0;


    public NvrChannelsAdapter(Context context, List<NVRIPCInfoBean.ChannelBean> data) {
        super(context, data, R.layout.item_nvr_channels);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NVRIPCInfoBean.ChannelBean channelBean) {

        RelativeLayout selectBgLay = (RelativeLayout) baseViewHolder.getView(R.id.rl_action_lay);
        if (selectChannelId == channelBean.getChannel()) {
            selectBgLay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.title_start));
            baseViewHolder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.title_start));
        } else {
            selectBgLay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            baseViewHolder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.login_int));
        }

        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_image);
        // Null until setMData has supplied a device.
        String imageUrl = getImageUrl(mDevice, channelBean.getChannel());
        LogUtil.i("NvrChannelsAdapter","imageUrl : "+imageUrl);
        if (channelBean.isResult() && channelBean.getParams() != null) {
            baseViewHolder.setText(R.id.tv_name, channelBean.getParams().getName());
            if (TextUtils.isEmpty(imageUrl)) {
                GlideUtil.getInstance().load(mContext, imageView, R.mipmap.dynamic_play_placeholder_default);
            } else {
                GlideUtil.getInstance().load(mContext, imageView, imageUrl, R.mipmap.dynamic_play_placeholder_default);
            }
        } else {
            // A message of "..." marks a channel still loading. It shows "..." as its name, and
            // taps on it are ignored.
            if ("...".equals(channelBean.getMsg())) {
                baseViewHolder.setText(R.id.tv_name, "...");
            } else {
                baseViewHolder.setText(R.id.tv_name, mContext.getString(R.string.add_nodev));
            }
            GlideUtil.getInstance().load(mContext, imageView, R.mipmap.dynamic_play_placeholder_default);
            // For a channel that is not added, a saved local path is blanked in preferences, while
            // remote URLs are left alone. mDevice is non-null here, because a non-empty imageUrl
            // can only come from a non-null device.
            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
                String channelPname = mDevice.getSn() + channelBean.getChannel();
                SharedPreferUtils.write("local", channelPname, "");
            }
        }
        baseViewHolder.setOnClickListener(R.id.rl_action_lay, v -> {
            // Taps do nothing without a listener or while the channel is loading. Taps on channels
            // that are not added only show a toast.
            if (mListener != null && !"...".equals(channelBean.getMsg())) {
                boolean isAdded = channelBean.isResult() && channelBean.getParams() != null;
                if (isAdded) {
                    mListener.onItemClick(channelBean);
                    // The listener fires on every tap, even for the current channel, but a redraw
                    // happens only when the selection moves.
                    if (selectChannelId != channelBean.getChannel()) {
                        selectChannelId = channelBean.getChannel();
                        notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.MyToastBottom(mContext.getString(R.string.tv_no_device));
                }
            }
        });
    }

    /**
     * With a listener and a non-null list, the loop stops at the first added, online channel. If
     * that channel differs from the selection, it notifies the listener and selects it; then the
     * data is replaced. E.g. with channel 0 offline, channel 1 online and selection 0, the
     * listener gets channel 1 and selectChannelId becomes 1. Otherwise the existing rows are kept
     * but marked not added and redrawn.
     */
    public void setMData(List<NVRIPCInfoBean.ChannelBean> MData, DevicesBean dev) {
        mDevice = dev;
        if (null != mListener && MData != null) {
            for (NVRIPCInfoBean.ChannelBean channelBean : MData) {
                if (channelBean.isResult() && channelBean.getParams() != null && channelBean.getParams().isOnLine()) {
                    if (selectChannelId != channelBean.getChannel()) {
                        mListener.onItemClick(channelBean);
                        selectChannelId = channelBean.getChannel();
                    }
                    break;
                }
            }
            setData(MData);
        } else {
            for (NVRIPCInfoBean.ChannelBean infoBean : getData()) {
                infoBean.setResult(false);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Same lookup order as in MultiDevAdapter: an existing saved local file, clearing a missing
     * one, then the matching channel_images URL, and otherwise null.
     */
    public String getImageUrl(DevicesBean mNvrDev, int channelId) {
        if (mNvrDev == null) return null;
        String channelPname = mNvrDev.getSn() + channelId;
        String local = SharedPreferUtils.read("local", channelPname, "");
        if (!"".equals(local)) {
            File file = new File(local);
            if (file.exists()) return local;
            SharedPreferUtils.write("local", channelPname, "");
        }
        if (mNvrDev.getChannel_images() != null) {
            for (DevicesBean.ChannelImagesBean imagesBean : mNvrDev.getChannel_images()) {
                if (imagesBean.getChannel_no() == channelId) {
                    return imagesBean.getImage_url();
                }
            }
        }
        return null;
    }


    public interface OnClickItemListener {
        void onItemClick(NVRIPCInfoBean.ChannelBean bean);

        void onRefreshNvrChannels();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.mListener = listener;
    }
}
