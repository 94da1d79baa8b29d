/*
 * Lists alarm events, each with an image, video marker, type label and icon, source device name
 * and time, and highlights one selected event. The field currentAlarm holds the selection.
 * setCurrentAlarm sets it without a redraw. A row tap goes through onItemClick, which stores the
 * item, rebinds every row so the highlight moves, then notifies the listener. Rows are matched to
 * the selection by alarm id, not by object identity.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LogUtil;

import java.util.List;

/**
 * 事件列表
 */
public class CloudPlayAdapter extends BaseRecyclerAdapter<AlarmsBean> {
	private String TAG = CloudPlayAdapter.class.getSimpleName();
	private Context mContext;
	private OnAlarmItemClickListener itemClickListener;
	/**
	 * Null means no row is highlighted; a different object with the same alarm id still counts as
	 * selected.
	 */
	private AlarmsBean currentAlarm;

	public CloudPlayAdapter(Context context, List<AlarmsBean> data, int layoutId) {
		super(context, data, layoutId);
		mContext = context;
	}

	@Override
	protected void convert(BaseViewHolder baseHolder,final AlarmsBean item) {
		LogUtil.i(TAG, "== convert ==");
		ImageView ivAlarm = (ImageView) baseHolder.getView(R.id.iv_alarm_image);
		Glide.with(mContext).load(item.getImageUrl()).into(ivAlarm);
		// Only the video URL decides the marker here; null and "" both hide it.
		if (item.getVideoUrl()!=null&&!"".equals(item.getVideoUrl())) {
			baseHolder.setVisible(R.id.iv_video_type,true);
		} else {
			baseHolder.setVisible(R.id.iv_video_type,false);
		}
		String timehms = DateUtil.getStringDateByLong(item.getAlarmTime(), DateUtil.DEFAULT_TIME_FORMAT);
		// getAlarmTypeName also sets the type icon as a side effect, so the icon is refreshed on
		// every bind.
		baseHolder.setText(R.id.tv_type, getAlarmTypeName(baseHolder,item));
		baseHolder.setText(R.id.tv_from,mContext.getString(R.string.come_from)+item.getDevName());
		baseHolder.setText(R.id.tv_time, timehms);

		LinearLayout view = (LinearLayout) baseHolder.getView(R.id.select_bg_lay);

		// Both branches set a colour so a recycled row never keeps the highlight of the item it
		// showed before.
		if (currentAlarm!=null&&currentAlarm.getAlarmId().equals(item.getAlarmId())){
			baseHolder.setBackgroundColor(R.id.select_bg_lay, ContextCompat.getColor(mContext,R.color.title_start));
		}else {
			baseHolder.setBackgroundColor(R.id.select_bg_lay,ContextCompat.getColor(mContext,R.color.white));
		}
		baseHolder.setOnClickListener(R.id.select_bg_lay, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(item);
			}
		});
	}

	/**
	 * Maps alarm type and subtype to a label and sets the matching icon in the same pass. For
	 * example, type 10 with subtype 2 gives the reject icon and call_rejected text. Any
	 * combination without a branch, such as type 3 with subtype 1 or type 5, returns "" and leaves
	 * the icon view untouched.
	 */
	public String getAlarmTypeName(BaseViewHolder viewHolder, AlarmsBean item) {
		if (item.getAlarmType()==3){
			if (item.getSubAlarmType() == 4) {
				viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_stranger);
				return mContext.getString(R.string.alarm_finstr);
			} else if(item.getSubAlarmType()==3) {
				viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_fam);
				// The label is a prefix string, the person's name and a suffix string joined
				// together.
				return mContext.getString(R.string.alarm_fin) + item.getPersonName() + mContext.getString(R.string.alarm_come);
			}
		}else if(item.getAlarmType()==8) {
			viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_move);
			return mContext.getString(R.string.special_remind);
		}else if(item.getAlarmType()==10){
			if (item.getSubAlarmType() == 1) {
				viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_missed);
				return mContext.getString(R.string.missed_call);
			} else if(item.getSubAlarmType() == 2) {
				viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_reject);
				return mContext.getString(R.string.call_rejected);
			}else if(item.getSubAlarmType() == 3){
				viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_connect);
				return mContext.getString(R.string.incoming_call);
			}
		}else if(item.getAlarmType()==11){
			viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_human);
			return mContext.getString(R.string.human_body_detection_notice_switch);
		}else if(item.getAlarmType()==12){
			if (item.getSubAlarmType() == 1) {
				viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_cry);
				return mContext.getString(R.string.sound_detection_notice_switch);
			}
		}else if(item.getAlarmType()==256){
			if (item.getSubAlarmType() == 1) {
				viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_shake);
				return mContext.getString(R.string.box_vibration_alarm);
			} else if(item.getSubAlarmType() == 2) {
				viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_tear);
				return mContext.getString(R.string.Illegal_out_of_the_box_alarm);
			}else if(item.getSubAlarmType() == 3) {
				viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_open);
				return mContext.getString(R.string.door_back_cover_removal_alarm);
			}else if(item.getSubAlarmType() == 4) {
				viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_low);
				return mContext.getString(R.string.Low_battery_alarm);
			}else if(item.getSubAlarmType() == 5) {
				viewHolder.setImageResource(R.id.iv_alarm_type,R.mipmap.news_icon_status);
				return mContext.getString(R.string.authentication_error);
			}
		}
		return "";
	}

	public void setCurrentAlarm(AlarmsBean currentAlarm) {
		this.currentAlarm = currentAlarm;
	}

	/**
	 * The selection is stored before notifyDataSetChanged so the rebind draws the new highlight,
	 * and the listener is called last, after the highlight is already in place.
	 */
	public void onItemClick(AlarmsBean item) {
		currentAlarm = item;
		notifyDataSetChanged();
		if(itemClickListener != null) {
			itemClickListener.onAlarmItemClick(currentAlarm);
		}
	}

	/**
	 * 设置回调
	 * @param listener
	 */
	public void setOnAlarmItemClickListener(OnAlarmItemClickListener listener) {
		// Passing null is allowed; onItemClick checks for it before calling.
		this.itemClickListener = listener;
	}

	/**
	 * 点击回调接口
	 */
	public interface OnAlarmItemClickListener {
		void onAlarmItemClick(AlarmsBean item);
	}
}
