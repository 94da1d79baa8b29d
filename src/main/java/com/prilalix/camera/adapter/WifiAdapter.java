/*
 * Shows Wi-Fi scan results in a RecyclerView through the library BaseRecyclerAdapter, one row per
 * ScanResult. refreshDate reorders a new scan so 2.4 GHz networks come before 5 GHz ones and hands
 * the list to setData. convert then draws each row with a strength icon and the SSID, greying out
 * 5 GHz entries and adding a not-supported suffix. Row taps go to the OnItemClickListener.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;

import java.util.ArrayList;
import java.util.List;

public class WifiAdapter extends BaseRecyclerAdapter<ScanResult> {
    private OnItemClickListener mOnClickListener;
    /**
     * Reused buffers for refreshDate, cleared at the start of each call.
     */
    List<ScanResult> m25GWifi = new ArrayList<>();
    List<ScanResult> m5GWifi = new ArrayList<>();

    public WifiAdapter(Context mContext, List<ScanResult> mSRList) {
        super(mContext, mSRList, R.layout.yufan_wifi_item);
    }

    public void setOnItemClickListener(OnItemClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ScanResult scanResult) {
        // The band is judged from the first digit of the frequency in MHz: 5180 gives "5180" and
        // counts as 5 GHz, while 2437 does not.
        final boolean is5GWifi = java.lang.Integer.toString(scanResult.frequency).startsWith("5");
        // Maps RSSI to levels 0..4; levels 4 and 3 get their own icons, and 0 to 2 all share the
        // weakest one.
        int level = WifiManager.calculateSignalLevel(scanResult.level, 5);
        if (level == 4) {
            baseViewHolder.setImageResource(R.id.iv_wifi_level, R.mipmap.add_icon_wifi_strength_4);
        } else if (level == 3) {
            baseViewHolder.setImageResource(R.id.iv_wifi_level, R.mipmap.add_icon_wifi_strength_3);

        } else {
            baseViewHolder.setImageResource(R.id.iv_wifi_level, R.mipmap.add_icon_wifi_strength_2);
        }
        if (is5GWifi) {
            baseViewHolder.setText(R.id.tv_item_wifi, scanResult.SSID + "(" + mContext.getString(R.string.nonsupport_5g) + ")");
            baseViewHolder.setTextColor(R.id.tv_item_wifi, mContext.getResources().getColor(R.color.cloud_gray));
        } else {
            baseViewHolder.setText(R.id.tv_item_wifi, scanResult.SSID);
            baseViewHolder.setTextColor(R.id.tv_item_wifi, mContext.getResources().getColor(R.color.black));
        }

        // The tap is reported for 5 GHz rows as well; only their text and color differ.
        baseViewHolder.setOnClickListener(R.id.item_click_lay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onWifiClick(scanResult);
                }
            }
        });
    }

    /**
     * Keeps the scan order inside each band, so [5G a, 2.4 b, 5G c] becomes [b, a, c].
     */
    public void refreshDate(List<ScanResult> mSRList) {

        m25GWifi.clear();
        m5GWifi.clear();
        for (ScanResult scanResult : mSRList) {

            if (Integer.toString(scanResult.frequency).startsWith("5")) {
                m5GWifi.add(scanResult);
            } else {
                m25GWifi.add(scanResult);
            }

        }
        m25GWifi.addAll(m5GWifi);
        setData(m25GWifi);
    }

    public interface OnItemClickListener {
        void onWifiClick(ScanResult scanResult);
    }

}
