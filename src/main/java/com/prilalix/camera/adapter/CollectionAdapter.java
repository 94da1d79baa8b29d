/*
 * Shows saved preset positions with a name and a snapshot. In delete mode each cell shows a mark
 * that is checked when the preset's id is a key in selectPosMap. The host switches modes with
 * setSelectState, which also empties the selection, and passes in selections with setSelectItem,
 * which copies them. Both redraw every row.
 */
package com.prilalix.camera.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.prilalix.camera.GlideApp;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.PrePositionBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.LogUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class CollectionAdapter extends BaseRecyclerAdapter<PrePositionBean> {
	private Context mContext;

	/**
	 * Keyed by preset id; the adapter owns this map, and setSelectItem replaces its contents
	 * rather than keeping the caller's map.
	 */
	private ConcurrentMap<String, PrePositionBean> selectPosMap = new ConcurrentHashMap<String, PrePositionBean>();

	/**
	 * True while in delete mode, when the iv_del mark is shown.
	 */
	private boolean state;

	private int widgetW;
	private int widgetH;
	public CollectionAdapter(Context context, List<PrePositionBean> data, int layoutId) {
		super(context, data, layoutId);
		mContext = context;
		DisplayMetrics metric = DensityUtil.getDisplayMetrics((Activity) context);
		int widthPix = metric.widthPixels;
		// Three cells fill the screen width after 50 px of spacing; for a 1080 px screen,
		// (1080-50)/3 = 343 px wide, and 343*62/110 = 193 px high, using integer division.
		widgetW = (widthPix - 30 - 20) / 3;
		widgetH = widgetW * 62 / 110;
		int w = DensityUtil.sp2dip(context,widgetW);
		int h = DensityUtil.sp2dip(context,widgetH);
		LogUtil.i("CollectionAdapter", "w = "+w);
		LogUtil.i("CollectionAdapter", "h = "+h);
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, final PrePositionBean bean) {
		baseViewHolder.setText(R.id.tv_name, bean.getName());
		if (state) {
			baseViewHolder.setVisible(R.id.iv_del,true);
			if (selectPosMap.containsKey(bean.getId())) {
				PrePositionBean lBean  = selectPosMap.get(bean.getId());
				if (lBean.getId().equals(bean.getId())) {
					baseViewHolder.setBackgroundRes(R.id.iv_del,R.mipmap.news_edit_choice_pre);
				} else {
					baseViewHolder.setBackgroundRes(R.id.iv_del,R.mipmap.news_edit_choice);
				}
			} else {
				baseViewHolder.setBackgroundRes(R.id.iv_del,R.mipmap.news_edit_choice);
			}
		} else {
			baseViewHolder.setVisible(R.id.iv_del,false);

		}

		ImageView ivView = (ImageView) baseViewHolder.getView(R.id.iv_image);
		// The image URL has the app credentials and the current Constants.access_token appended at
		// bind time, so a newer token is used on the next rebind.
		String fileurl = bean.getImage_url() + "?app_key=YOUR_APP_KEY&app_secret=YOUR_APP_SECRET&access_token="
				+ Constants.access_token;
		GlideApp
				.with(mContext)
				.load(fileurl)
				.error(R.mipmap.dynamic_play_placeholder_default)
				.into(ivView);

	}

	public boolean getDelState() {
		return state;
	}

	public void setSelectState(boolean isDelPosition) {
		state = isDelPosition;
		// Switching mode in either direction drops every selection.
		selectPosMap.clear();
		notifyDataSetChanged();
	}
	
	public void setSelectItem(ConcurrentMap<String, PrePositionBean> selectItem) {
		// Clearing first makes the map mirror the given selection instead of merging with the old
		// one.
		this.selectPosMap.clear();
		this.selectPosMap.putAll(selectItem);
		notifyDataSetChanged();
	}
}
