/*
 * Shows the Wi-Fi link quality of four channels. The constructor replaces whatever list is passed
 * in with four placeholder beans numbered 0 to 3. Each row shows a channel label and either "/" or
 * the quality as a percentage.
 */
package com.prilalix.camera.adapter;

import android.content.Context;

import com.dev.config.bean.NVRIPCInfoBean;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;

import java.util.ArrayList;
import java.util.List;

public class NvrWifiAdapter extends BaseRecyclerAdapter<NVRIPCInfoBean.ChannelBean> {

    /**
     * Holds the four placeholder beans that are handed to setData.
     */
    private List<NVRIPCInfoBean.ChannelBean> mData = new ArrayList<>();
    private Context mContext;

    public NvrWifiAdapter(Context context, List<NVRIPCInfoBean.ChannelBean> data) {
        super(context, data, R.layout.item_nvr_wifi_info);
        mContext = context;
        mData.clear();

        for (int i = 0; i < 4; i++) {
            NVRIPCInfoBean.ChannelBean channelBean = new NVRIPCInfoBean.ChannelBean();
            channelBean.setChannel(i);
            mData.add(channelBean);
        }
        setData(mData);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NVRIPCInfoBean.ChannelBean channelBean) {
        String channelName = getChannelName(channelBean.getChannel());
        baseViewHolder.setText(R.id.tv_channel, channelName);

        NVRIPCInfoBean.ChannelBean.DataBean dataBean = channelBean.getParams();
        // Null params means no reading yet, so "/" is shown. Otherwise the link quality gets a
        // percent sign, e.g. 75 becomes "75%".
        if (dataBean == null) {
            baseViewHolder.setText(R.id.wifi_signal, "/");
        } else {
            baseViewHolder.setText(R.id.wifi_signal, dataBean.getLinkQuality() + "%");
        }
    }

    /**
     * Channels 1, 2 and 3 map to their own labels. Channel 0, and any other number, falls back to
     * the first channel's label.
     */
    private String getChannelName(int mChannelId) {
        String channelName = mContext.getString(R.string.set_channel_1_set);
        if (mChannelId == 1) {
            channelName = mContext.getString(R.string.set_channel_2_set);
        } else if (mChannelId == 2) {
            channelName = mContext.getString(R.string.set_channel_3_set);
        } else if (mChannelId == 3) {
            channelName = mContext.getString(R.string.set_channel_4_set);
        }
        return channelName;
    }
}
