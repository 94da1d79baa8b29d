/*
 * Shows a full-width dropdown list of devices in which the user picks one device or the entry
 * whose serial is COUNTERFEIT_SN, which stands for every device. setData refills the shared list
 * and keeps the previous pick if a device with the same serial is still present. It then reports
 * the pick to the listener with isClickItem false and sizes the popup to the row count. A tapped
 * row is stored and reported with isClickItem true, the rows are rebound so the highlight moves,
 * and the popup is dismissed, which fires onDevFilterDismiss. getSelectSn turns the current pick
 * into a list of serials.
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
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AlarmsDevFilterPopWindow extends PopupWindow implements OnRecyclerItemClickListener, PopupWindow.OnDismissListener {
    private RecyclerView mRecycler;
    private MyAdapter myAdapter;
    Context mContext;
    private View mContentView;
    private LayoutInflater mInflater;
    /**
     * Current pick, null until setData or the first bound COUNTERFEIT_SN row sets it; every
     * comparison against it goes by serial, never by object identity.
     */
    private DevicesBean mData;
    /**
     * Same list instance the adapter was built on; setData clears and refills it rather than
     * replacing it.
     */
    private List<DevicesBean> mFilterList = new ArrayList<>();
    /**
     * Reused by getSelectSn, which clears it first, so a list returned earlier changes on the next
     * call.
     */
    ArrayList<String> localSns = new ArrayList<>();
    private OnDevFilterClickListener devFilterClickListener = null;
    public static final String COUNTERFEIT_SN = "COUNTERFEIT_SN";

    public AlarmsDevFilterPopWindow(Context context) {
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
        // ACTION_OUTSIDE is consumed here so it does not reach the popup's own outside-touch
        // handling; every other event returns false and is dispatched normally.
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.i("AlarmsDevFilterPopWindow", "setTouchInterceptor : " + (event.getAction() == MotionEvent.ACTION_OUTSIDE));
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        setOnDismissListener(this);
    }

    // 设置数据
    public void setData(List<DevicesBean> data) {
        LogUtil.i("AlarmsFragment", "-- setData  AlarmsDevFilterPopWindow --");
        mFilterList.clear();
        mFilterList.addAll(data);
        // The list must be non-empty or get(0) throws. The first element is the fallback, replaced
        // by the COUNTERFEIT_SN entry only if the loop reaches it; with no previous pick the loop
        // is skipped and the first element wins even if an all-devices entry sits elsewhere.
        DevicesBean defDevice = data.get(0);
        boolean isSame = false;
        // Example: previous pick B, new list [ALL, A, C]: ALL does not match but is the
        // COUNTERFEIT_SN entry so it becomes the fallback, A and C do not match, and mData ends as
        // ALL. With [A, ALL, B] the loop breaks at B and mData becomes the new B bean.
        if (mData != null) {
            for (DevicesBean device : mFilterList) {
                // 列表中没有原先选中的，则重置为默认
                if (device.getSn().equals(mData.getSn())) {
                    // Swaps in the bean from the new list so later reads see its fields rather
                    // than the old object's.
                    mData = device;
                    isSame = true;
                    break;
                } else {
                    if (COUNTERFEIT_SN.equals(device.getSn())) {
                        defDevice = device;
                    }
                }
            }
        }
        // From here mData is always an element of the new list, and the listener call that follows
        // receives it flagged as not coming from a tap.
        if (!isSame) mData = defDevice;
        // 回调过滤结果
        if (devFilterClickListener != null) devFilterClickListener.onDevFilterClick(mData, false);

        int len = mFilterList.size();
        // Fewer than five rows get 45dp each (three rows: 135dp); five or more are capped at
        // 225dp, the height of five rows, and the rest scroll inside the RecyclerView.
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

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        myAdapter = new MyAdapter(mContext, mFilterList, R.layout.item_dlg_dev_filter_pop);
        mRecycler.setAdapter(myAdapter);
        myAdapter.openLoadAnimation(false);
        myAdapter.setOnRecyclerItemClickListener(this);
    }

    private class MyAdapter extends BaseRecyclerAdapter<DevicesBean> {
        public MyAdapter(Context context, List<DevicesBean> data, int layoutResId) {
            super(context, data, layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DevicesBean item) {
            boolean isSelect = false;
            LogUtil.i("AlarmsDevFilterPopWindow", "convert : name = " + item.getDev_name() + " , sn = "
                    + item.getSn());
            // With no pick yet, the first bound row whose serial is COUNTERFEIT_SN becomes the
            // pick as a side effect of binding; otherwise a row is selected when its serial equals
            // the pick's.
            if (getMData() == null) {
                if (COUNTERFEIT_SN.equals(item.getSn())) {
                    setMData(item);
                    isSelect = true;
                }
            } else {
                if (getMData().getSn().equals(item.getSn())) {
                    isSelect = true;
                }
            }
            ImageView stateIv = (ImageView) baseViewHolder.getView(R.id.iv_state_image);
            // Selected rows show the check image, blue text and the _pre icon variant. The
            // type-to-icon mapping is identical in both branches: 1 and 6 n2, 2 doorbell, 4 nvr, 7
            // and 8 yuntai, 9 box, and 3, 5 or any other value the other icon.
            if (isSelect) {
                stateIv.setVisibility(View.VISIBLE);
                baseViewHolder.setTextColor(R.id.tv_text_view,
                        ContextCompat.getColor(mContext, R.color.blue_49a6f6));
                if (item.getType() == 1 || item.getType() == 6) {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_n2_pre);
                } else if (item.getType() == 2) {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_doorbell_pre);
                } else if (item.getType() == 3 || item.getType() == 5) {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_other_pre);
                } else if (item.getType() == 4) {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_nvr_pre);
                } else if (item.getType() == 7 || item.getType() == 8) {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_yuntai_pre);
                } else if (item.getType() == 9) {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_box_pre);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_other_pre);
                }
            } else {
                baseViewHolder.setTextColor(R.id.tv_text_view,
                        ContextCompat.getColor(mContext, R.color.gray_666666));
                stateIv.setVisibility(View.INVISIBLE);
                if (item.getType() == 1 || item.getType() == 6) {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_n2);
                } else if (item.getType() == 2) {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_doorbell);
                } else if (item.getType() == 3 || item.getType() == 5) {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_other);
                } else if (item.getType() == 4) {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_nvr);
                } else if (item.getType() == 7 || item.getType() == 8) {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_yuntai);
                } else if (item.getType() == 9) {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_box);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_dev_type, R.mipmap.home_icon_other);
                }
            }
            baseViewHolder.setText(R.id.tv_text_view, item.getDev_name());
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        // Stores the tapped row, reports it with isClickItem true, rebinds every row so convert
        // moves the highlight, then dismisses; the dismissal triggers onDismiss, so the listener
        // sees onDevFilterClick before onDevFilterDismiss.
        mData = myAdapter.getItem(i);
        if (devFilterClickListener != null) devFilterClickListener.onDevFilterClick(mData, true);
        myAdapter.notifyDataSetChanged();
        dismiss();
    }

    public interface OnDevFilterClickListener {
        void onDevFilterClick(DevicesBean devicesBean, boolean isClickItem);
        void onDevFilterDismiss();
    }

    public void setMData(DevicesBean mData) {
        this.mData = mData;
    }

    public DevicesBean getMData() {
        return mData;
    }

    /**
     * With no pick or the all-devices entry picked, returns every listed serial except
     * COUNTERFEIT_SN; otherwise only the picked serial. Example: rows [ALL, A, B] with ALL picked
     * give [A, B], with B picked give [B].
     */
    public ArrayList<String> getSelectSn() {
        localSns.clear();
        if (mData == null || COUNTERFEIT_SN.equals(mData.getSn())) {
            // 默认全部
            for (DevicesBean dev : myAdapter.getData()) {
                if (!COUNTERFEIT_SN.equals(dev.getSn())) {
                    localSns.add(dev.getSn());
                }
            }
        } else {
            localSns.add(mData.getSn());
        }
        return localSns;
    }

    @Override
    public void onDismiss() {
        if(devFilterClickListener != null) devFilterClickListener.onDevFilterDismiss();
    }

    public void setDevFilterClickListener(OnDevFilterClickListener listener) {
        devFilterClickListener = listener;
    }
}
