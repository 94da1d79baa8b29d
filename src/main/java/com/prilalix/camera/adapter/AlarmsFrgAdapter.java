/*
 * Renders alarm events as rows showing a time, a type label and icon, the source device name, a
 * thumbnail and a video marker, and switches between two modes. In read mode the alarm whose id is
 * in readAlarmId is tinted blue. Otherwise, alarms with status 0 get a yellow time and dot, and
 * all others get gray. In select mode a checkbox appears and selectAlarmMap holds the chosen alarm
 * ids. The select-all methods set selectAllState, which refreshData, loadMoreData and onItemClick
 * consult, and getSelectData turns the map into the list of selected ids. Taps reach
 * OnClickAlarmItemListener through onItemClick, which then redraws every row.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.bean.DevListSortBean;
import com.prilalix.camera.utils.ClickEventFrequency;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AlarmsFrgAdapter extends BaseRecyclerAdapter<AlarmsBean> {
	/**
	 * Also returned by getAlarmTypeName as the label when no type and subtype pair matches.
	 */
	private final String TAG = AlarmsFrgAdapter.class.getSimpleName();

	private Context mContext;
	/**
	 * 是否为选择删除模式
	 */
	private boolean isSelectModel = false, isReadModel = false;

	private OnClickAlarmItemListener itemListener;

	public static final int SELECT_NO = 0x000;
	//选择全部当前页
	public static final int SELECT_PAGE = 0x001;
	//选择全部
	public static final int SELECT_ALL = 0x002;
	//取消选择
	public static final int SELECT_C = 0x003;
	/**
	 * Only SELECT_ALL changes behaviour here. It marks newly arriving alarms as selected and
	 * refuses single-row toggles. SELECT_PAGE and SELECT_C are stored but never compared.
	 */
	private int selectAllState = SELECT_NO;
	private AlarmsBean currentAlarm;
	/**
	 * Id of the alarm tinted blue while isReadModel is true. It is set by a tap in read mode or by
	 * setReadSn, and cleared by a tap outside read mode.
	 */
	private String readAlarmId;

	//记录被选中的告警信息
	private ConcurrentMap<String, Boolean> selectAlarmMap = new ConcurrentHashMap<>();
	//删除告警的界面显示id集合
	private ArrayList<String> selectAlarmsId = new ArrayList<>();

	public AlarmsFrgAdapter(Context mContext, List<AlarmsBean> data, int layoutResId) {
		super(mContext, data, layoutResId);
		this.mContext = mContext;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, final AlarmsBean data) {

		baseViewHolder.setText(R.id.tv_alarm_time, DateUtil.getStringDateByLong(data.getAlarmTime(), DateUtil.DEFAULT_M_D_FORMAT));

		String alarmTypeName = getAlarmTypeName(baseViewHolder, data);

		baseViewHolder.setText(R.id.tv_alarm_type, alarmTypeName);

		// Devices whose stored type is 4 also get a channel label. channelNo is zero-based, so
		// channel 0 is shown as 1.
		if (getDevType(data.getDeviceSn()) == 4) {
			String channel = String.format(mContext.getString(R.string.tv_channel_num),
					data.getChannelNo() + 1);
			baseViewHolder.setText(R.id.tv_dev_name, mContext.getString(R.string.come_from) + channel + data.getDevName());
		} else {
			baseViewHolder.setText(R.id.tv_dev_name, mContext.getString(R.string.come_from) + data.getDevName());
		}
		ImageView iv = (ImageView) baseViewHolder.getView(R.id.iv_alarm_image);
		GlideUtil.getInstance().loadAram(mContext, iv, data.getImageUrl());

		RelativeLayout view = (RelativeLayout) baseViewHolder.getView(R.id.rl_alarm_image_lay);
		View viewById = baseViewHolder.getView(R.id.circle_point_view);

		//设置阅读效果
		if (isReadModel && readAlarmId != null && readAlarmId.equals(data.getAlarmId())) {
			// Only the row whose id equals readAlarmId, and only in read mode, gets the blue
			// background, blue texts and blue dot.
			view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blue_64afef));
			baseViewHolder.setTextColor(R.id.tv_alarm_time, ContextCompat.getColor(mContext, R.color.blue_64afef));
			baseViewHolder.setTextColor(R.id.tv_alarm_type, ContextCompat.getColor(mContext, R.color.blue_64afef));
			baseViewHolder.setTextColor(R.id.tv_dev_name, ContextCompat.getColor(mContext, R.color.blue_64afef));
			viewById.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_blue_10));
		} else {
			view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));

			baseViewHolder.setTextColor(R.id.tv_alarm_type, ContextCompat.getColor(mContext, R.color.cloud_black));
			baseViewHolder.setTextColor(R.id.tv_dev_name, ContextCompat.getColor(mContext, R.color.cloud_black));
			// Status 0 gives a yellow time and dot, and any other status gives gray. Calls to
			// setStatus(1) elsewhere in this class turn a row gray on the next redraw.
			if (data.getStatus() == 0) {
				baseViewHolder.setTextColor(R.id.tv_alarm_time, ContextCompat.getColor(mContext, R.color.yellow_ffba57));
				viewById.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_point));
			} else {
				baseViewHolder.setTextColor(R.id.tv_alarm_time, ContextCompat.getColor(mContext, R.color.gray_666666));
				viewById.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_point_gray));
			}
		}

		if (isSelectModel) {
			baseViewHolder.setVisible(R.id.iv_del_select, true);
		} else {
			baseViewHolder.setVisible(R.id.iv_del_select, false);
		}

		// A key present with the value true means selected. Deselecting removes the key rather
		// than storing false.
		if (selectAlarmMap.containsKey(data.getAlarmId()) && selectAlarmMap.get(data.getAlarmId())) {
			baseViewHolder.setImageResource(R.id.iv_del_select, R.mipmap.news_edit_choice_pre);
		} else {
			baseViewHolder.setImageResource(R.id.iv_del_select, R.mipmap.news_edit_choice);
		}

		//事件详情里面的视频标识的显示和隐藏
		//是否包含视频
		if (TextUtils.isEmpty(data.getRecordUrl()) && TextUtils.isEmpty(data.getVideoUrl())) {
			// The video marker is hidden only when both the record URL and the video URL are null
			// or empty.
			baseViewHolder.setVisible(R.id.iv_video_type, false);
		} else {
			baseViewHolder.setVisible(R.id.iv_video_type, true);
		}

		baseViewHolder.setOnClickListener(R.id.rl_alarm_main_lay, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tap proceeds only when ClickEventFrequency.enableClick(100) allows it. The
				// position is read from the holder at click time, not at bind time.
				if (ClickEventFrequency.enableClick(100)) {
					onItemClick(data, baseViewHolder.getPosition());
				}
			}
		});

	}

	/**
	 * Maps alarmType and subAlarmType to a label, and sets the matching icon on the holder as a
	 * side effect. For example, type 256 with subtype 4 sets news_icon_low and returns
	 * Low_battery_alarm. Types 8 and 11 ignore the subtype. For any unmatched pair no icon is set
	 * and TAG is returned.
	 */
	public String getAlarmTypeName(BaseViewHolder baseViewHolder, AlarmsBean item) {

		if (item.getAlarmType() == 3) {
			if (item.getSubAlarmType() == 4) {
				baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_stranger);
				return mContext.getString(R.string.alarm_finstr);
			} else if (item.getSubAlarmType() == 3) {
				baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_fam);
				return mContext.getString(R.string.alarm_fin)
						+ item.getPersonName()
						+ mContext.getString(R.string.alarm_come);
			}
		} else if (item.getAlarmType() == 8) {
			baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_move);
			return mContext.getString(R.string.special_remind);
		} else if (item.getAlarmType() == 10) {
			if (item.getSubAlarmType() == 1) {
				baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_missed);
				return mContext.getString(R.string.missed_call);
			} else if (item.getSubAlarmType() == 2) {
				baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_reject);
				return mContext.getString(R.string.call_rejected);
			} else if (item.getSubAlarmType() == 3) {
				baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_connect);
				return mContext.getString(R.string.incoming_call);
			}
		} else if (item.getAlarmType() == 11) {
			baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_human);
			return mContext.getString(R.string.human_body_detection_notice_switch);
		} else if (item.getAlarmType() == 12) {
			if (item.getSubAlarmType() == 1) {
				baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_cry);
				return mContext.getString(R.string.sound_detection_notice_switch);
			}
		} else if (item.getAlarmType() == 256) {
			if (item.getSubAlarmType() == 1) {
				baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_shake);
				return mContext.getString(R.string.box_vibration_alarm);
			} else if (item.getSubAlarmType() == 2) {
				baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_tear);
				return mContext.getString(R.string.Illegal_out_of_the_box_alarm);
			} else if (item.getSubAlarmType() == 3) {
				baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_open);
				return mContext.getString(R.string.door_back_cover_removal_alarm);
			} else if (item.getSubAlarmType() == 4) {
				baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_low);
				return mContext.getString(R.string.Low_battery_alarm);
			} else if (item.getSubAlarmType() == 5) {
				baseViewHolder.setImageResource(R.id.iv_alarm_type, R.mipmap.news_icon_status);
				return mContext.getString(R.string.authentication_error);
			}
		}
		return TAG;

	}

	/**
	 * 刷新告警事件列表数据
	 *
	 * @param mAlarms
	 */
	public void refreshData(List<AlarmsBean> mAlarms) {
		// The selection is rebuilt from scratch on a refresh. Only under SELECT_ALL are the new
		// alarms added back, and their isSelect field is set too.
		selectAlarmMap.clear();

		//当为全选 状态时， 所有设备都选中
		if (selectAllState == SELECT_ALL) {
			for (AlarmsBean alarms : mAlarms) {
				alarms.isSelect = true;
				selectAlarmMap.put(alarms.getAlarmId(), true);
			}
		}
		setData(mAlarms);
	}

	/**
	 * 加载更多告警事件列表数据
	 *
	 * @param mAlarms
	 */
	public void loadMoreData(List<AlarmsBean> mAlarms) {

		// Unlike refreshData, the map is kept, so selections on pages loaded earlier remain. The
		// beans' isSelect field is not touched.
		for (AlarmsBean alarms : mAlarms) {
			//当为全选 状态时， 所有设备都选中
			if (selectAllState == SELECT_ALL) {
				selectAlarmMap.put(alarms.getAlarmId(), true);
			}
		}
		addData(mAlarms);
	}

	public void setReadModel(boolean readModel) {
		isReadModel = readModel;
	}

	/**
	 * 设置已经读过的告警事件
	 *
	 * @param Ids
	 */
	public void refreshState(List<String> Ids) {
		// A null list does nothing, not even a redraw. Each loaded alarm whose id appears in Ids
		// gets status 1, so the cost is loaded rows times ids.
		if (Ids != null) {
			for (AlarmsBean alarmsBean : getData()) {
				String id = alarmsBean.getAlarmId();
				for (String mId : Ids) {
					if (mId.equals(id)) {
						alarmsBean.setStatus(1);
					}
				}
			}
			notifyDataSetChanged();
		}
	}


	/**
	 * Only the flag changes. The checkbox visibility updates on the next redraw.
	 */
	public void setSelectModel(boolean selectModel) {
		isSelectModel = selectModel;
	}

	/**
	 * Marks every loaded alarm and sets SELECT_ALL. Pages loaded later then join the selection,
	 * and single taps are refused.
	 */
	public void setSelectAll() {
		selectAllState = SELECT_ALL;
		isSelectModel = true;
		for (AlarmsBean alarms : getData()) {
			selectAlarmMap.put(alarms.getAlarmId(), true);
		}
		notifyDataSetChanged();
	}

	/**
	 * 选择全部当前页
	 */
	public void setSelectCurrentPageAll() {
		// Marks alarms the same way as setSelectAll, but with SELECT_PAGE. Later pages are not
		// selected automatically, and rows can still be toggled.
		selectAllState = SELECT_PAGE;
		isSelectModel = true;
		for (AlarmsBean alarms : getData()) {
			selectAlarmMap.put(alarms.getAlarmId(), true);
		}
		notifyDataSetChanged();
	}

	/**
	 * 全部不选择
	 */
	public void deselectAll() {
		// isSelectModel is left unchanged, so the checkboxes stay visible but empty.
		selectAllState = SELECT_C;
		selectAlarmMap.clear();
		notifyDataSetChanged();
	}

	/**
	 * 获取选择的告警信息
	 */
	public ArrayList<String> getSelectData() {
		// Outside select mode the map is emptied and null is returned, so callers must handle
		// null.
		if (!isSelectModel) {
			if (selectAlarmMap.size() != 0) {
				selectAlarmMap.clear();
			}
			return null;
		}

		// The same list instance is reused across calls. It follows adapter order and holds only
		// ids of alarms that are still loaded.
		selectAlarmsId.clear();
		for (AlarmsBean alarms : getData()) {
			if (selectAlarmMap.containsKey(alarms.getAlarmId()) && selectAlarmMap.get(alarms.getAlarmId())) {
				selectAlarmsId.add(alarms.getAlarmId());
			}
		}

		return selectAlarmsId;

	}

	/**
	 * In read mode the tapped alarm becomes the highlighted one; otherwise the highlight is
	 * cleared.
	 */
	private void onItemClick(AlarmsBean data, int position) {

		if (isReadModel) {
			readAlarmId = data.getAlarmId();
		} else {
			readAlarmId = null;
		}

		if (isSelectModel) {
			String alarmKey = data.getAlarmId();
			// Under SELECT_ALL a single row cannot be toggled. The listener is told, and the
			// method returns before the redraw.
			if (selectAllState == SELECT_ALL) {
				if (itemListener != null) {
					itemListener.OnNotAllowedClick();
				}
				return;
			}
			if (selectAlarmMap.containsKey(alarmKey) && selectAlarmMap.get(alarmKey)) {
				selectAlarmMap.remove(data.getAlarmId());
			} else {
				selectAlarmMap.put(data.getAlarmId(), true);
			}

			itemListener.OnAlarmItemSelectClick(data, position);
		} else {
			if (itemListener != null) {
				// The status is set to 1 only when a listener exists, which turns the row gray on
				// the redraw below.
				data.setStatus(1);
				itemListener.OnAlarmItemClick(data, position);
			}
		}

		// One full redraw covers the read highlight, checkbox and status changes made above.
		notifyDataSetChanged();
	}

	/**
	 * Marks the given alarm as status 1 and redraws. The row changes only if this bean is one held
	 * in the adapter's data.
	 */
	public void setRefresh(AlarmsBean data){
		data.setStatus(1);
		LogUtil.i("yuyu", data.getStatus());
		notifyDataSetChanged();


	}

	/**
	 * Reads the device list stored under key "-1" on every call and returns the type of the first
	 * device with this serial. Returns -1 when the list is null or empty or has no match. convert
	 * calls it once for each bound row.
	 */
	private int getDevType(String sn) {
		int type = -1;
		DevListSortBean devListSortBean = DevListSortBean.readSerializableObject("-1");
		if (devListSortBean == null
				|| devListSortBean.getDevices() == null
				|| devListSortBean.getDevices().size() == 0) {
			return type;
		}
		for (DevicesBean bean : devListSortBean.getDevices()) {
			if (sn.equals(bean.getSn())) {
				type = bean.getType();
				break;
			}
		}
		return type;
	}


	public void setCurrentAlarm(AlarmsBean currentAlarm) {
		this.currentAlarm = currentAlarm;
	}

	/**
	 * 设置阅读模式
	 *
	 * @param alarmId
	 */
	public void setReadSn(String alarmId) {
		// Also turns read mode on, so a later tap moves the highlight.
		isReadModel = true;
		this.readAlarmId = alarmId;
		notifyDataSetChanged();
	}

	public void setOnClickAlarmItemListener(OnClickAlarmItemListener listener) {
		this.itemListener = listener;
	}

	/**
	 * OnAlarmItemClick fires for taps outside select mode, OnAlarmItemSelectClick after a toggle
	 * in select mode, and OnNotAllowedClick when a toggle is refused under SELECT_ALL.
	 */
	public interface OnClickAlarmItemListener {
		void OnAlarmItemClick(AlarmsBean alarmsBean, int position);

		void OnAlarmItemSelectClick(AlarmsBean alarmsBean, int position);

		void OnNotAllowedClick();
	}


}
