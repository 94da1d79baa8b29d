/*
 * Shows a list of alarm thumbnails with their times, each row inflated from realplay_cloud_item.
 * The rows come from the public _data list; clear, addItem and addItemY each replace its contents
 * and redraw everything. Thumbnail taps report the position and the alarm to the listener given in
 * the constructor.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EventTopAdapter extends RecyclerView.Adapter<EventTopAdapter.ReViewHoder> {
    /**
     * Public and mutable; a caller that edits it directly must notify the adapter itself.
     */
    public List<AlarmsBean> _data = new ArrayList<>();
    private Context context;
    private EventTopItemClickListener itemClickListener;

	/**
	 * The listener is a precondition; onClick calls it without a null check.
	 */
	public EventTopAdapter(Context context, EventTopItemClickListener eventTopItemClickListener) {
		this.context = context;
		this.itemClickListener=eventTopItemClickListener;
	}

    @Override
    public ReViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReViewHoder hoder = new ReViewHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.realplay_cloud_item, parent, false));
        return hoder;
    }

    @Override
    public void onBindViewHolder(ReViewHoder holder, final int position) {
        final AlarmsBean msg = _data.get(position);
        LogUtil.i("EventTopAdapter","VISIBLE");
        GlideUtil.getInstance().load(context, holder.iv, msg.getImageUrl());

        String currentTime = DateUtil.getStringDateByLong(msg.getAlarmTime(),DateUtil.DEFAULT_TIME_FORMAT);
        holder.tv.setText(currentTime);
        holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Position is captured at bind time; it stays in step with the data because the
				// adapter's own methods change it only through notifyDataSetChanged, which rebinds
				// every row.
				itemClickListener.onItemClick(position,msg);
			}
		});
    }


    /**
     * clear data and notify
     */
    public void clear() {
        _data.clear();
        this.notifyDataSetChanged();
    }

    /**
     * replace data list
     * @param data
     */
    public void addItem(List<AlarmsBean> data) {
        // Replaces rather than appends: a list of 3 items followed by addItem with 2 leaves 2
        // items.
        _data.clear();
        _data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like addItem.
     */
    public void addItemY(List<AlarmsBean> data) {
        _data.clear();
        _data.addAll(data);
        notifyDataSetChanged();
    }

	@Override
    public int getItemCount() {
        return _data.size();
    }

	/**
	 * Looks up the image and time views once per inflation so binds don't search the layout again.
	 */
	public static class ReViewHoder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;
        public ReViewHoder(View itemView) {
            super(itemView);
            iv= (ImageView)itemView.findViewById(R.id.msg_img);
            tv= (TextView)itemView.findViewById(R.id.tv_time);
        }
    }

	public interface EventTopItemClickListener{
		public void  onItemClick(int position,AlarmsBean alarm);
	}
}
