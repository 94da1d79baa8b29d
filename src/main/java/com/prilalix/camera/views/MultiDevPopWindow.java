/*
 * Shows a horizontal, scrolling strip of devices in a popup so the user can pick which device's
 * notifications or alarms to view. setData loads the list, keeps or re-resolves the current
 * selection in mData, reports it to the listener and sizes the window to fit. A tap on an item
 * replaces mData, reports it as a user choice and dismisses the popup. A special entry whose
 * serial is COUNTERFEIT_SN stands for all devices, and getSelectSn expands it into every real
 * serial. Each dismissal is forwarded through onDevFilterDismiss.
 */
package com.prilalix.camera.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
  通知/告警事件 选择设备的弹出窗
 */
@SuppressLint("InflateParams")
public class MultiDevPopWindow extends PopupWindow implements OnRecyclerItemClickListener, PopupWindow.OnDismissListener {
    private RecyclerView mRecycler;
    private MyAdapter myAdapter;
    Context mContext;
    private LayoutInflater mInflater;
    private View mContentView;
    private int screenWidth = 0;

    private List<DevicesBean> mFilterList = new ArrayList<>();

    /**
     * Result list of getSelectSn, reused and cleared on each call, so a list returned earlier
     * changes with the next call.
     */
    ArrayList<String> localSns = new ArrayList<>();
    /**
     * Serial of the pseudo entry that selects all devices; getSelectSn never returns it.
     */
    public static final String COUNTERFEIT_SN = "COUNTERFEIT_SN";

    public MultiDevPopWindow(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(
                R.layout.dlg_ulti_dev_pop, null);
        mRecycler = mContentView.findViewById(R.id.m_recycler);
        initRecycler();
        setContentView(mContentView);
        // Height is fixed at 65 dp; the width is set again in setData from the item count.
        int hight = DensityUtil.dip2px(context, 65);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        setHeight(hight);
        screenWidth = getScreenWidth();
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.anim_pop_rightbar);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(false);  //点击外部，是否关闭弹窗
        setTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.i("AlarmsDevFilterPopWindow", "setTouchInterceptor : " + (event.getAction()
                        == MotionEvent
                        .ACTION_OUTSIDE));
                // Returning true consumes ACTION_OUTSIDE, so the popup's own outside-touch
                // handling does not dismiss it; every other event is passed on.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });
        this.setOnDismissListener(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private int getScreenWidth() {
        // Returns the longer screen side in pixels, so the cap in setData is the same in portrait
        // and landscape. The context must be an Activity or the cast fails.
        WindowManager mWinManager = ((Activity) ((Activity) mContext)).getWindowManager();
        DisplayMetrics dsm = new DisplayMetrics();
        mWinManager.getDefaultDisplay().getMetrics(dsm);

        int width = dsm.widthPixels;
        int height = dsm.heightPixels;
        return width > height ? width : height;
    }

    /**
     * data must hold at least one device, because the first one is read as the fallback selection
     * before anything else.
     */
    public void setData(List<DevicesBean> data) {
        LogUtil.i("AlarmsFragment", "-- setData  AlarmsDevFilterPopWindow --");
        this.mFilterList.clear();
        this.mFilterList.addAll(data);

        DevicesBean defDevice = data.get(0);
        boolean sameAlarmType = false;
        // Keeps the current selection when its serial is still in the new list, swapping in the
        // new object. Otherwise it falls back to the all-devices entry if one is met before a
        // match, or else to the first device. Example: with list [A, all, B] and mData serial X,
        // the all entry is chosen; with mData serial A, the loop stops at A at once. The
        // all-devices entry is only looked for when mData was already set.
        if (mData != null) {
            for (DevicesBean device : mFilterList) {
                if (device.getSn().equals(mData.getSn())) {
                    sameAlarmType = true;
                    mData = device;
                    break;
                }
                if (COUNTERFEIT_SN.equals(device.getSn())) {
                    defDevice = device;
                }
            }
        }
        if (!sameAlarmType) {
            mData = defDevice;
        }
        // Reported with clickFromUser false, so listeners can tell a reload from a tap.
        if (devFilterClickListener != null) {
            devFilterClickListener.onDevFilterClick(mData, false);
        }
        int len = mFilterList.size();
        // Width is 54 dp plus 66 dp per item, so 3 devices give 252 dp. The value is converted to
        // pixels and capped at screenWidth minus 100 pixels.
        int width = DensityUtil.dip2px(mContext, 54 + len * 66);
        LogUtil.i("MultiDevPopWindow", "width : " + width);
        LogUtil.i("MultiDevPopWindow", "screenWidth : " + screenWidth);
        if (width < (screenWidth - 100)) {
            setWidth(width);
        } else {
            setWidth(screenWidth - 100);
        }
        myAdapter.setData(mFilterList);
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        myAdapter = new MyAdapter(mContext, mFilterList, R.layout.item_multi_dev_pop);
        mRecycler.setAdapter(myAdapter);
        myAdapter.openLoadAnimation(false);
        myAdapter.setOnRecyclerItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int i) {
        // The index is the adapter position. notifyDataSetChanged rebinds the items before the
        // window is dismissed, and the dismissal in turn fires onDevFilterDismiss.
        mData = myAdapter.getItem(i);
        if (devFilterClickListener != null) {
            devFilterClickListener.onDevFilterClick(mData, true);
        }
        myAdapter.notifyDataSetChanged();
        dismiss();
    }

    private DevicesBean mData;

    public void setMData(DevicesBean data) {
        this.mData = data;
    }

    public DevicesBean getMData() {
        return mData;
    }

    /**
     * A real selected device yields just its serial. The all-devices entry, or no selection,
     * yields every serial in the adapter except COUNTERFEIT_SN.
     */
    public ArrayList<String> getSelectSn() {
        localSns.clear();
        if (mData != null) {
            if (!COUNTERFEIT_SN.equals(mData.getSn())) {
                localSns.add(mData.getSn());
            } else {
                for (DevicesBean dev : myAdapter.getData()) {
                    if (!COUNTERFEIT_SN.equals(dev.getSn())) {
                        localSns.add(dev.getSn());
                    }
                }
            }
        } else {
            for (DevicesBean dev : myAdapter.getData()) {
                if (!COUNTERFEIT_SN.equals(dev.getSn())) {
                    localSns.add(dev.getSn());
                }
            }
        }
        return localSns;
    }

    private class MyAdapter extends BaseRecyclerAdapter<DevicesBean> {

        public MyAdapter(Context context, List<DevicesBean> data, int layoutResId) {
            super(context, data, layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, DevicesBean item) {
            LogUtil.i("AlarmsDevFilterPopWindow", "convert : name = " + item.getDev_name() + " , " +
                    "sn = " + item.getSn());
            // Binding with no selection yet makes the all-devices entry the selection, so mData
            // can change just by the list being drawn.
            if (getMData() == null) {
                if (COUNTERFEIT_SN.equals(item.getSn())){
                    setMData(item);
                }
            } else {
                if (getMData().getSn().equals(item.getSn())) {

                }
            }
            helper.setText(R.id.tv_dev_name, item.getDev_name());
            ImageView perImageView = helper.getView(R.id.iv_perImage);
            String logoUrl = item.getLogo();
            // A locally stored picture path is looked up by serial under cutoPic, or for type 4
            // under local with serial and channels joined. The logo URL is used when there is no
            // path or the file no longer exists.
            String localPic = SharedPreferUtils.read("cutoPic", item.getSn(), "");
            if(item.getType() == 4){
                //类型为4的设备用sn+channels作为键
                String channelPname = item.getSn()+item.getChannels();
                localPic = SharedPreferUtils.read("local", channelPname, "");;
            }
            if(TextUtils.isEmpty(localPic)){
                // 使用logoUrl
                GlideUtil.getInstance().loadNewDevNOCrop(mContext, perImageView, logoUrl);
            }else{
                File file = new File(localPic);
                if(file.exists()){
                    GlideUtil.getInstance().loadDevC(mContext, perImageView, localPic);
                }else{
                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, perImageView, logoUrl);
                }
            }

        }
    }

    /**
     * Runs on every dismissal, including the one after an item tap.
     */
    @Override
    public void onDismiss() {
        if (devFilterClickListener != null) {
            devFilterClickListener.onDevFilterDismiss();
        }
    }

    private OnDevFilterClickListener devFilterClickListener = null;

    public void setDevFilterClickListener(OnDevFilterClickListener devFilterClickListener) {
        this.devFilterClickListener = devFilterClickListener;
    }

    public interface OnDevFilterClickListener {
        /**
         * clickFromUser is true for taps and false when setData resolves the selection.
         */
        void onDevFilterClick(DevicesBean data, boolean clickFromUser);

        void onDevFilterDismiss();
    }
}
