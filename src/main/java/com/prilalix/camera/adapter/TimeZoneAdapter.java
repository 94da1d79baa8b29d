/*
 * Lists time-zone strings with a check mark on one selected row and a location label looked up
 * from a string array resource. upDataList replaces the data and sets which position is selected.
 * Tapping a row moves that selection, reports the position and string to the registered listener,
 * then redraws so only the new row shows the selected icon. The location label is found by
 * matching each zone string as a prefix against entries of the form key|location, loaded once in
 * the constructor.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneAdapter extends BaseAdapter {
    private String TAG = TimeZoneAdapter.class.getSimpleName();
    private List<String> list = new ArrayList<String>();
    private Context mContext;
    /**
     * Position of the checked row; a value outside 0..count-1 leaves every row unchecked.
     */
    private int index = 0;
    private int channel = 1;
    String[] city;

    public TimeZoneAdapter(Context mContext) {

        this.mContext = mContext;
        // Read through the application context, so the array is loaded once per adapter and does
        // not depend on mContext.
        city = BaseApplication.getContext().getResources().getStringArray(R.array.timezones_array);

    }

    /**
     * Replaces the contents and the selected index, then refreshes; returns the new size.
     */
    public int upDataList(List<String> list, int type, int index) {
        this.index = index;
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
        return list.size();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TimeZoneHolder holder;
        View item;
        if (convertView == null) {
            item = LayoutInflater.from(mContext).inflate(R.layout.time_zone_item, null);
            holder = new TimeZoneHolder(item);
            item.setTag(holder);
            convertView = item;
        } else {
            holder = (TimeZoneHolder) convertView.getTag();
        }

        String zoneTime = list.get(position);
        holder.tvLocaltion.setText(getZoneLocation(zoneTime));
        holder.zoneText.setText(zoneTime);
        // Each bind sets the icon either way, because a recycled row may still carry the checked
        // image from another position.
        if (position == index) {
            holder.zoneImg.setImageResource(R.drawable.login_checkbox_selected);
        } else {
            holder.zoneImg.setImageResource(R.mipmap.st_unchoose);
        }
        // The listener is called before the redraw, so it sees the new index already stored.
        holder.zone.setOnClickListener(v -> {
            index = position;
            if (null != itemClickLinstener) {
                itemClickLinstener.onItemClick(index, getItem(position));
            }
            notifyDataSetChanged();

        });
        return convertView;
    }

    /**
     * Scans the array in order and returns the text after the first '|' of the first entry that
     * starts with zoneKey; for an entry "K|Place" and key "K" the result is "Place". Since this is
     * a prefix test, a key matches the earliest entry that merely begins with it. Returns an empty
     * string when the array is empty or nothing matches.
     */
    public String getZoneLocation(String zoneKey) {
        if (!(city == null || city.length == 0)) {
            for (String zoneLocation : city) {
                String[] zl = zoneLocation.split("\\|");
                if (zoneLocation.startsWith(zoneKey)) {
                    return zl[1];
                }
            }
        } else {
            LogUtil.i(TAG, "city == null || city.length == 0");
            return "";
        }

        return "";

    }

    private OnItemClickLinstener itemClickLinstener;

    /**
     * Only one listener is held: a later call replaces the earlier one, and null turns click
     * reporting off.
     */
    public void SetItemClickLinstener(OnItemClickLinstener linstener) {
        this.itemClickLinstener = linstener;
    }

    public interface OnItemClickLinstener {
        void onItemClick(int postion, String item);
    }

    public class TimeZoneHolder {
        TextView tvLocaltion;
        TextView zoneText;
        ImageView zoneImg;
        RelativeLayout zone;

        public TimeZoneHolder(View account) {
            tvLocaltion = (TextView) account.findViewById(R.id.tv_localtion);
            zoneText = (TextView) account.findViewById(R.id.tv_zoneText);
            zoneImg = (ImageView) account.findViewById(R.id.iv_zoneImg);
            zone = (RelativeLayout) account.findViewById(R.id.zone);
        }

    }
}
