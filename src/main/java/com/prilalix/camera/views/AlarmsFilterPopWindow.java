/*
 * Shows a full-width dropdown list of filter entries, each with an id, a name and an alarm type
 * and sub type, in which the id 0 entry stands for all the others. setData refills the shared list
 * and keeps the previous pick if an entry with the same id is still there; otherwise it falls back
 * to the id 0 entry when one exists. It then reports the pick with isClickItem false and sizes the
 * popup to the row count. A tap stores the row, reports it with isClickItem true, rebinds and
 * dismisses, which fires onAlarmFilterDismiss. getAlarms and getAllAlarms turn the pick or the
 * whole list into AlarmTypeBean lists.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.AlarmTypeBean;
import com.prilalix.camera.bean.DynamicTypeBean;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmsFilterPopWindow extends PopupWindow implements OnRecyclerItemClickListener, PopupWindow.OnDismissListener {
    private RecyclerView mRecycler;
    private MyAdapter myAdapter;
    Context mContext;
    private View mContentView;
    private LayoutInflater mInflater;
    /**
     * Current pick, compared only by id; stays null until setData or the first bound id 0 row sets
     * it.
     */
    private DynamicTypeBean.DynamicType mData = null;
    private int mDevType = -1;
    private List<DynamicTypeBean.DynamicType> mFilterList = new ArrayList<>();
    /**
     * Shared by getAlarms and getAllAlarms; each clears it, so a list returned earlier changes on
     * the next call to either.
     */
    ArrayList<AlarmTypeBean> localTypes = new ArrayList<>();
    private OnAlarmFilterClickListener filterClickListener = null;

    public AlarmsFilterPopWindow(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(R.layout.dlg_alarms_filter_pop, null);
        mRecycler = (RecyclerView) mContentView.findViewById(R.id.m_recycler);
        initRecycler();
        setContentView(mContentView);
        int hight = DensityUtil.dip2px(context, 240);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(hight);
        setAnimationStyle(R.style.anim_pop_top_to_bottombar);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.i("AlarmsFilterPopWindow", "setTouchInterceptor : " + (event.getAction() == MotionEvent.ACTION_OUTSIDE));
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        setOnDismissListener(this);
    }

    // 设置数据
    public void setData(List<DynamicTypeBean.DynamicType> data) {
        LogUtil.i("AlarmsFragment", "-- setData AlarmsFilterPopWindow --");
        // An empty list is accepted: the loop does nothing, mData is left as it was and the height
        // is computed from zero rows.
        mFilterList.clear();
        mFilterList.addAll(data);
        // The fallback starts as the old pick, so when nothing matches and there is no id 0 entry
        // the old pick is kept even though it is absent from the list.
        DynamicTypeBean.DynamicType defDynamic = mData;
        // isSame stays true only when no entry matched the old pick's id; a match flips it and
        // ends the loop.
        boolean isSame = true;
        // Example: old pick id 3, new ids [0, 1, 2]: nothing matches, id 0 becomes the fallback
        // and is picked. Old pick null, ids [0, 1]: the match check is skipped and id 0 is picked.
        // Old pick null, ids [1, 2]: mData stays null and getAlarms returns both.
        for (DynamicTypeBean.DynamicType dynamic : data) {
            if (mData != null) {
                // 列表中没有原先选中的，则重置为默认
                if (mData.getId() == dynamic.getId()) {
                    isSame = false;
                    setMData(dynamic);
                    break;
                }
            }
            if (dynamic.getId() == 0) {
                defDynamic = dynamic;
            }
        }
        if (isSame) {
            mData = defDynamic;
        }
        // 回调过滤结果
        if (filterClickListener != null) filterClickListener.onAlarmFilterClick(mData, false);

        int len = mFilterList.size();
        // Below five rows each gets 45dp (two rows: 90dp); five or more are capped at 225dp.
        if (len < 5) {
            int hight = DensityUtil.dip2px(mContext, len * 45);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(hight);
        } else {
            int hight = DensityUtil.dip2px(mContext, 225);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(hight);
        }
        myAdapter.setData(mFilterList);
    }

    /**
     * Runs from the constructor; the adapter starts on the still-empty mFilterList and routes row
     * taps to onItemClick.
     */
    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        myAdapter = new MyAdapter(mContext, mFilterList, R.layout.item_dlg_alarms_filter_pop);
        mRecycler.setAdapter(myAdapter);
        myAdapter.openLoadAnimation(false);
        myAdapter.setOnRecyclerItemClickListener(this);
    }

    private class MyAdapter extends BaseRecyclerAdapter<DynamicTypeBean.DynamicType> {
        public MyAdapter(Context context, List<DynamicTypeBean.DynamicType> data, int layoutResId) {
            super(context, data, layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DynamicTypeBean.DynamicType item) {
            LogUtil.i("AlarmsFilterPopWindow", "convert : name = " + item.getName() + " , id = "
                    + item.getId());
            boolean isSelect = false;
            // With no pick, the first bound id 0 row becomes the pick during binding; otherwise
            // rows are highlighted by id equality.
            if (getMData() == null) {
                if (item.getId() == 0) { // 全部
                    setMData(item);
                    isSelect = true;
                }
            } else {
                if (getMData().getId() == item.getId()) {
                    isSelect = true;
                }
            }
            ImageView stateIv = (ImageView) baseViewHolder.getView(R.id.iv_state_image);
            // Selected rows get the visible check image and blue text; the others get gray text
            // and an INVISIBLE check that still takes its space.
            if (isSelect) {
                stateIv.setVisibility(View.VISIBLE);
                baseViewHolder.setTextColor(R.id.tv_text_view,
                        ContextCompat.getColor(mContext, R.color.blue_49a6f6));
            } else {
                baseViewHolder.setTextColor(R.id.tv_text_view,
                        ContextCompat.getColor(mContext, R.color.gray_666666));
                stateIv.setVisibility(View.INVISIBLE);
            }
            baseViewHolder.setText(R.id.tv_text_view, item.getName());
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        LogUtil.i("AlarmsFilterPopWindow", "onItemClick : i = " + i);
        // Stores the tapped row and reports it before rebinding and dismissing, so
        // onAlarmFilterClick reaches the listener ahead of onAlarmFilterDismiss.
        mData = myAdapter.getItem(i);
        if (filterClickListener != null) filterClickListener.onAlarmFilterClick(mData, true);
        myAdapter.notifyDataSetChanged();
        dismiss();
    }

    /**
     * Private, so apart from onItemClick and setData writing the field, the pick changes only
     * through the adapter's binding.
     */
    private void setMData(DynamicTypeBean.DynamicType mData) {
        this.mData = mData;
    }

    public DynamicTypeBean.DynamicType getMData() {
        return mData;
    }

    public ArrayList<AlarmTypeBean> getAlarms() {
        localTypes.clear();
        // No pick or the id 0 pick means every entry except id 0, each copied into a new
        // AlarmTypeBean with its alarm type and sub type; any other pick yields a single bean.
        // Example: rows with ids [0, 4, 7] and id 0 picked give two beans.
        if (mData == null || mData.getId() == 0) {
            // 默认全部
            for (DynamicTypeBean.DynamicType alarm : myAdapter.getData()) {
                if (alarm.getId() != 0) { // 去掉全部
                    AlarmTypeBean typeBean = new AlarmTypeBean();
                    typeBean.setAlarmType(alarm.getAlarmType());
                    typeBean.setSubAlarmType(alarm.getSubAlarmType());
                    localTypes.add(typeBean);
                }
            }
        } else {
            AlarmTypeBean typeBean = new AlarmTypeBean();
            typeBean.setAlarmType(mData.getAlarmType());
            typeBean.setSubAlarmType(mData.getSubAlarmType());
            localTypes.add(typeBean);
        }
        return localTypes;
    }

    public ArrayList<AlarmTypeBean> getAllAlarms() {
        // Ignores the pick and returns a bean for each entry other than id 0.
        localTypes.clear();
        // 全部
        for (DynamicTypeBean.DynamicType alarm : myAdapter.getData()) {
            if (alarm.getId() != 0) { // 去掉全部
                AlarmTypeBean typeBean = new AlarmTypeBean();
                typeBean.setAlarmType(alarm.getAlarmType());
                typeBean.setSubAlarmType(alarm.getSubAlarmType());
                localTypes.add(typeBean);
            }
        }
        return localTypes;
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, including the one onItemClick triggers.
        if (filterClickListener != null) filterClickListener.onAlarmFilterDismiss();
    }

    /**
     * isClickItem is false when setData re-resolves the pick and true for a tap.
     */
    public interface OnAlarmFilterClickListener {
        void onAlarmFilterClick(DynamicTypeBean.DynamicType dynamicType, boolean isClickItem);

        void onAlarmFilterDismiss();
    }

    public void setDevFilterClickListener(OnAlarmFilterClickListener listener) {
        filterClickListener = listener;
    }
}
