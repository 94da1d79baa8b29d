/*
 * Lists devices in a popup with their name and preview image, and highlights those chosen for
 * multi-screen display. The selection lives in selectDev, keyed by serial number plus channel
 * number. setSelectedDev rebuilds it from a sort list and replaceDevice swaps one key for another,
 * and each is followed by a full redraw. For type 4 devices, convert picks a per-channel image
 * through getImageUrl, gated by the shared channel map in CameraFragment. Other devices use a
 * cached picture path from preferences, and every device falls back to its logo when the picture
 * file is missing.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.MultiScreenSortDevBean;
import com.prilalix.camera.fragment.CameraFragment;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiDevAdapter extends BaseRecyclerAdapter<DevicesBean> {

    private String TAG = MultiDevAdapter.class.getSimpleName();
    private OnItemClickListener itemClickListener;
    /**
     * The key is the serial and channel concatenated as text, e.g. serial "AB12" with channel 3
     * gives "AB123". Only true values are ever stored, and deselection removes the key.
     */
    Map<String, Boolean> selectDev = new HashMap<>();

    public MultiDevAdapter(Context context, List<DevicesBean> data) {
        super(context, data, R.layout.item_multi_dev_pop);
    }

    public void setOnItemClickListener(OnItemClickListener jItemClickListener) {
        this.itemClickListener = jItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final DevicesBean item) {
        baseViewHolder.setText(R.id.tv_dev_name, item.getDev_name());

        LinearLayout perlay = (LinearLayout) baseViewHolder.getView(R.id.per_lay);

        String checkKey = item.getSn() + item.getChannels();
        LogUtil.i(TAG, "convert name:" + item.getDev_name() + " | checkKey = " + checkKey + " | containsKey : " + selectDev.containsKey(checkKey) + " | bool : " + selectDev.get(checkKey));
        // containsKey is checked first because get returns null for an absent key, and unboxing
        // that null in the condition would throw.
        if (selectDev.containsKey(checkKey) && selectDev.get(checkKey)) {
            perlay.setBackgroundColor(ContextCompat.getColor(mContext,R.color.title_start));
            baseViewHolder.setTextColor(R.id.tv_dev_name, ContextCompat.getColor(mContext,R.color.title_start));
        } else {
            perlay.setBackgroundColor(ContextCompat.getColor(mContext,R.color.transparent));
            baseViewHolder.setTextColor(R.id.tv_dev_name, ContextCompat.getColor(mContext,R.color.white));
        }

        String logoUrl;
        ImageView perImageView = (ImageView) baseViewHolder.getView(R.id.iv_perImage);
        // A null or empty logo becomes an empty string, so the image loader always receives a
        // non-null string.
        String devLogo = "";
        if (TextUtils.isEmpty(item.getLogo())) {
            devLogo = "";
        } else {
            devLogo = item.getLogo();
        }
        logoUrl = devLogo;
        // The cached picture path is read from the "cutoPic" preferences under the serial. For
        // type 4 devices it is overwritten just below by the per-channel lookup.
        String localPic = SharedPreferUtils.read("cutoPic", item.getSn(), "");
        if (item.getType() == 4) {
            localPic = getImageUrl(item, item.getChannels());
            // A channel not marked present in CameraFragment's map shows the built-in default
            // picture instead of any image.
            if (nvrChannalExist(item)) {
                if (TextUtils.isEmpty(localPic)) {
                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, perImageView, logoUrl);
                } else {
                    File file = new File(localPic);
                    if (file.exists()) {
                        GlideUtil.getInstance().loadDevC(mContext, perImageView, localPic);
                    } else {
                        GlideUtil.getInstance().loadNewDevNOCrop(mContext, perImageView, logoUrl);
                    }
                }
            } else {
                baseViewHolder.setImageResource(R.id.iv_perImage, R.mipmap.pic_defoult);
            }

        } else {
            if (TextUtils.isEmpty(localPic)) {
                GlideUtil.getInstance().loadNewDevNOCrop(mContext, perImageView, logoUrl);
            } else {
                File file = new File(localPic);
                if (file.exists()) {
                    GlideUtil.getInstance().loadDevC(mContext, perImageView, localPic);
                } else {
                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, perImageView, logoUrl);
                }
            }
        }

        // The click handler is attached only if a listener was set before the row was bound. A
        // listener set later affects only rows bound afterwards.
        if (itemClickListener != null) {
            baseViewHolder.setOnClickListener(R.id.per_lay, v -> itemClickListener.onCickedDevItem(item));
        }
    }

    /**
     * Returns false when the sn+channel key is absent from the shared map; otherwise it returns
     * the stored flag.
     */
    private boolean nvrChannalExist(DevicesBean mNvrDev) {
        String channelPname = mNvrDev.getSn() + mNvrDev.getChannels();
        boolean result = false;
        if (!CameraFragment.mNvrChannelsInfo.containsKey(channelPname)) return result;
        return CameraFragment.mNvrChannelsInfo.get(channelPname);
    }

    /**
     * Lookup order: first a local file path saved under the "local" preferences for sn+channelId,
     * used only if the file still exists. A path to a missing file is blanked so later calls skip
     * it. Next comes image_url of the first channel_images entry with a matching channel number,
     * and otherwise null.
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

    public interface OnItemClickListener {
        void onCickedDevItem(DevicesBean devItem);
    }

    /**
     * Either argument may be null, to only add or only remove a selection. The redraw repaints
     * both affected rows.
     */
    public void replaceDevice(DevicesBean oldDev, DevicesBean newDev) {
        if (oldDev != null) {
            String oldKey = oldDev.getSn() + oldDev.getChannels();
            LogUtil.i(TAG,"remove key : " + oldKey);
            selectDev.remove(oldKey);
        }
        if (newDev != null) {
            String newKey = (newDev.getSn() + newDev.getChannels());
            LogUtil.i(TAG,"put key : " + newKey);
            selectDev.put(newDev.getSn() + newDev.getChannels(), true);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole selection. The list must be non-null, and each bean must carry a device,
     * or the loop throws.
     */
    public void setSelectedDev(List<MultiScreenSortDevBean.SortlistBean> list) {
        selectDev.clear();
        for (MultiScreenSortDevBean.SortlistBean bean : list) {
            DevicesBean di = bean.getDeviceBean();
            selectDev.put(di.getSn() + di.getChannels(), true);
        }
        notifyDataSetChanged();
    }
}
