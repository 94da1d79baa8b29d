/*
 * A three-tab location panel (collection points, panoramic scan, cruise) that shows saved points
 * as a three-column grid. It also holds a multi-select delete mode and a motion-track switch.
 * setData fills the grid and always leaves delete mode. Taps either open a point through
 * OnLocationListener or toggle it in selectPosMap, which the adapter reads to draw selections and
 * getSelectPoint returns. setDeviceInfo must run before the switch works: it stores devicesBean,
 * picks the permission layout and, for type 10 devices, creates the dialog and manager and queries
 * the switch state. The manager's callbacks then set the switch tag that onClick reads.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.config.DevSetInterface;
import com.dev.config.LocationMobileConfigManager;
import com.dev.config.bean.LocationMobileBean;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.prilalix.camera.R;
import com.prilalix.camera.adapter.CollectionAdapter;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.PrePositionBean;
import com.prilalix.camera.tools.AuthorityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class Tab_LocationView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnRecyclerItemClickListener, DevSetInterface.LocationMobileCallBack {

    private TextView tvCollectionLocation, tvPanoramic, tvCruise;
    private LinearLayout llMainLay, prePositionLay;
    private RecyclerView collectionRecycler;
    private CollectionAdapter collectionAdapter;
    private ImageView nullPerPointImage, ivMobile;
    private SwipeRefreshLayout swipeRefresh;
    private OnLocationListener mListener;
    private List<PrePositionBean> collectionList = new ArrayList<>();
    /**
     * Selected points keyed by bean id, so selecting the same id twice keeps one entry; shared by
     * onItemClick, selectAll, getSelectPoint and the adapter via setSelectItem, and cleared
     * whenever delete mode ends.
     */
    private ConcurrentMap<String, PrePositionBean> selectPosMap = new ConcurrentHashMap<>();
    private RelativeLayout nullPerPointLay, tlNoPermissionLay, ptzLoaclLay, rlPanoramicLay, rlCruiseLay;
    private ImageView ivDelCollection;
    private TextView nullPerPointErrTv;
    private TextView tvDelComplete;
    private TextView tvDelSelectAll;
    private View line1, line2;
    private LinearLayout llTabTip;
    private LoadingDialog loadingDialog;
    /**
     * The switch state last requested in onClick; onLocationMobileSet copies it to the icon and
     * tag once the device confirms, so the icon changes only after a successful set.
     */
    boolean isMobile;

    public Tab_LocationView(Context context) {
        super(context);
        initView(context);
    }

    public Tab_LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Wires every clickable child to this view's own onClick, which dispatches on view id. The
     * delete/complete button starts disabled until the delete icon enables it.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_localtion_control, this);

        tlNoPermissionLay = (RelativeLayout) view.findViewById(R.id.tl_no_permission_lay);
        ptzLoaclLay = (RelativeLayout) view.findViewById(R.id.ptz_local_lay);

        swipeRefresh = (SwipeRefreshLayout)view. findViewById(R.id.swipeRefresh);
        prePositionLay = (LinearLayout) view.findViewById(R.id.prePosition_lay);
        nullPerPointLay = (RelativeLayout) view.findViewById(R.id.null_per_point_or_net_err_lay);
        tvDelComplete= (TextView) view.findViewById(R.id.tv_del_complete);
        ivDelCollection = (ImageView) view.findViewById(R.id.iv_del_collection);
        collectionRecycler = (RecyclerView) view.findViewById(R.id. collection_recycler);
        nullPerPointImage = (ImageView) view.findViewById(R.id.null_per_point_or_net_err_image);
        nullPerPointErrTv = (TextView) view.findViewById(R.id.null_per_point_or_net_err);
        tvDelSelectAll = (TextView) view.findViewById(R.id.tv_del_select_all);

        tvCollectionLocation = (TextView) view.findViewById(R.id.tv_collection_location);
        tvPanoramic = (TextView) view.findViewById(R.id.tv_panoramic);
        tvCruise = (TextView) view.findViewById(R.id.tv_cruise);

        llMainLay = (LinearLayout) view.findViewById(R.id.ll_main_lay);
        rlPanoramicLay = (RelativeLayout) view.findViewById(R.id.rl_panoramic_lay);
        rlCruiseLay = (RelativeLayout) view. findViewById(R.id.rl_cruise_lay);
        line1 = view.findViewById(R.id.line1);
        line2 = (View) view.findViewById(R.id.line2);
        llTabTip = (LinearLayout) view.findViewById(R.id.ll_title_lay);
        ivMobile = (ImageView) view.findViewById(R.id.iv_mobile_switch);

        // Three columns per row, e.g. seven points fill rows of 3, 3 and 1.
        RecyclerView.LayoutManager mLayoutManage = new GridLayoutManager(context, 3);
        collectionRecycler.setLayoutManager(mLayoutManage);
        collectionAdapter = new CollectionAdapter(context, collectionList, R.layout.collection_item);
        collectionRecycler.setAdapter(collectionAdapter);
        collectionAdapter.openLoadAnimation(false);

        swipeRefresh.setColorSchemeResources(R.color.title_end, R.color.title_start);
        swipeRefresh.setOnRefreshListener(this);
        nullPerPointImage.setOnClickListener(this);
        tvCollectionLocation.setOnClickListener(this);
        tvPanoramic.setOnClickListener(this);
        tvCruise.setOnClickListener(this);
        tvDelComplete.setOnClickListener(this);
        ivDelCollection.setOnClickListener(this);
        tvDelSelectAll.setOnClickListener(this);
        tvDelComplete.setEnabled(false);
        collectionAdapter.setOnRecyclerItemClickListener(this);
        line1.setVisibility(View.GONE);
        ivMobile.setOnClickListener(this);
    }

    //配置收藏点显示
    public void setData(List<PrePositionBean> list) {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        //取消选择状态
        cancelSeletState();
        if (list != null) {
            // The adapter is built on collectionList, so the list is refilled in place rather than
            // replaced.
            collectionList.clear();
            collectionList.addAll(list);
            collectionAdapter.setData(collectionList);
            if (collectionList.size() == 0) {
                if (prePositionLay.getVisibility() != View.GONE)
                    prePositionLay.setVisibility(View.GONE);
                if (nullPerPointLay.getVisibility() != View.VISIBLE)
                    nullPerPointLay.setVisibility(View.VISIBLE);
            } else {
                if (prePositionLay.getVisibility() != View.VISIBLE)
                    prePositionLay.setVisibility(View.VISIBLE);
                if (nullPerPointLay.getVisibility() != View.GONE)
                    nullPerPointLay.setVisibility(View.GONE);
            }
        }
    }

    public interface OnLocationListener {
        void onLocalRefresh();

        void onLocalModify();//本地预制点修改

        void onLocalModifyCancel();//取消本地修改按钮

        void onLocalMobile(boolean mobile);//智能移动侦测

        void onGotoCollection(PrePositionBean prePositionBean);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        if (mListener == null) {
            swipeRefresh.setRefreshing(false);
        } else
            mListener.onLocalRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mListener != null) {
            PrePositionBean bean = collectionAdapter.getItem(position);
            if (collectionAdapter.getDelState()) {
                if (selectPosMap.containsKey(bean.getId())) {
                    PrePositionBean lBean = selectPosMap.get(bean.getId());
                    // The stored bean is looked up by the same id, so this match holds unless the
                    // stored bean's id has since changed; then the new bean replaces it.
                    if (lBean.getId().equals(bean.getId())) {//如果本地存储的对应的位置ID与当前选择的位置ID相等，则删除该key对应的数据
                        selectPosMap.remove(bean.getId());
                    } else {
                        selectPosMap.put(bean.getId(), bean);
                    }
                } else {
                    selectPosMap.put(bean.getId(), bean);
                }
                collectionAdapter.setSelectItem(selectPosMap);
            } else {
                mListener.onGotoCollection(bean);
            }
        }
    }

    //取消选择
    public void complete() {
        selectPosMap.clear();
        collectionAdapter.setSelectState(false);
    }

    //全选
    public void selectAll() {
        for (PrePositionBean bean : collectionList) {
            selectPosMap.put(bean.getId(), bean);
        }
    }

    //取消选择状态
    public void cancelSeletState() {
        tvDelComplete.setText(getContext().getString(R.string.collection_angle_all));
        tvDelComplete.setEnabled(false);
        tvDelSelectAll.setVisibility(GONE);
        ivDelCollection.setVisibility(VISIBLE);
        collectionAdapter.setSelectState(false);
        selectPosMap.clear();
        if (mListener != null)
            mListener.onLocalModifyCancel();
    }

    @Override
    public void onClick(View v) {
        // All click targets share this handler; ids not listed fall through to default and are
        // ignored.
        switch (v.getId()) {
            case R.id.iv_del_collection:
                ivDelCollection.setVisibility(GONE);
                tvDelComplete.setText(getContext().getString(R.string.cancel_text));
                tvDelComplete.setEnabled(true);
                tvDelSelectAll.setVisibility(VISIBLE);
                collectionAdapter.setSelectState(true);
                if (mListener != null)
                    mListener.onLocalModify();
                break;
            case R.id.iv_mobile_switch:
                // The tag is only set by the manager callbacks, so before the first reply it is
                // null and a tap does nothing.
                String tag = (String) ivMobile.getTag();
                if ("on".equals(tag)) {//打开
                    // Turning off sends the request without showing the loading dialog; the
                    // request is skipped when setDeviceInfo has not stored a device.
                    isMobile = false;
                    if (locationMobileConfigManager == null) {
                        locationMobileConfigManager = new LocationMobileConfigManager(this);
                    }
                    if (devicesBean != null)
                        locationMobileConfigManager.setLocationMobileConfig(devicesBean.getSn(), false);
                } else if ("off".equals(tag)) {//关闭
                    // Turning on needs both a device and the loading dialog, and the dialog only
                    // exists after setDeviceInfo saw a type 10 device; otherwise isMobile changes
                    // but no request is sent.
                    isMobile = true;
                    if (locationMobileConfigManager == null) {
                        locationMobileConfigManager = new LocationMobileConfigManager(this);
                    }
                    if (devicesBean != null && loadingDialog != null) {
                        loadingDialog.show();
                        locationMobileConfigManager.setLocationMobileConfig(devicesBean.getSn(), true);
                    }
                }

                break;
            case R.id.null_per_point_or_net_err_image:
                if (mListener != null)
                    mListener.onLocalRefresh();
                break;
            // Shows the grid and hides the other two panes; unlike the other two tabs it does not
            // send onLocalModifyCancel, and delete mode is not reset here.
            case R.id.tv_collection_location://收藏点切换
                tvCollectionLocation.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_49a6f6));
                tvPanoramic.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));
                tvCruise.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));

                tvCollectionLocation.setBackgroundResource(R.drawable.bg_white_topleft_topright_normal);
                tvPanoramic.setBackgroundResource(R.color.transparent);
                tvCruise.setBackgroundResource(R.color.transparent);

                llMainLay.setBackgroundResource(R.drawable.bg_white_topright_bl_br_normal);

                swipeRefresh.setVisibility(View.VISIBLE);
                rlPanoramicLay.setVisibility(View.GONE);
                rlCruiseLay.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                break;
            // Switching away from the grid notifies onLocalModifyCancel, but the adapter's select
            // state and selectPosMap are left as they are.
            case R.id.tv_panoramic://全景扫描
                tvCollectionLocation.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));
                tvPanoramic.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_49a6f6));
                tvCruise.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));

                tvCollectionLocation.setBackgroundResource(R.color.transparent);
                tvPanoramic.setBackgroundResource(R.drawable.bg_white_topleft_topright_normal);
                tvCruise.setBackgroundResource(R.color.transparent);

                llMainLay.setBackgroundResource(R.drawable.bg_white_all_normal);

                swipeRefresh.setVisibility(View.GONE);
                rlPanoramicLay.setVisibility(View.VISIBLE);
                rlCruiseLay.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                if (mListener != null)
                    mListener.onLocalModifyCancel();
                break;
            case R.id.tv_cruise:// 定点巡航
                tvCollectionLocation.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));
                tvPanoramic.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_666666));
                tvCruise.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_49a6f6));

                tvCollectionLocation.setBackgroundResource(R.color.transparent);
                tvPanoramic.setBackgroundResource(R.color.transparent);
                tvCruise.setBackgroundResource(R.drawable.bg_white_topleft_topright_normal);

                llMainLay.setBackgroundResource(R.drawable.bg_white_topleft_bl_br_normal);

                swipeRefresh.setVisibility(View.GONE);
                rlPanoramicLay.setVisibility(View.GONE);
                rlCruiseLay.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                if (mListener != null)
                    mListener.onLocalModifyCancel();
                break;
            // Same steps as cancelSeletState; the button reads as cancel while delete mode is on
            // and is disabled otherwise.
            case R.id.tv_del_complete:
                tvDelComplete.setText(getContext().getString(R.string.collection_angle_all));
                tvDelComplete.setEnabled(false);
                tvDelSelectAll.setVisibility(GONE);
                ivDelCollection.setVisibility(VISIBLE);
                collectionAdapter.setSelectState(false);
                selectPosMap.clear();
                if (mListener != null)
                    mListener.onLocalModifyCancel();
                break;
            case R.id.tv_del_select_all:
                selectAll();
                collectionAdapter.setSelectItem(selectPosMap);
                break;
            default:
                break;
        }
    }

    //获取选中的收藏点
    public ArrayList<PrePositionBean> getSelectPoint() {
        Set<String> keySet = selectPosMap.keySet();
        ArrayList<PrePositionBean> result = new ArrayList<>();
        for (String key : keySet) {
            PrePositionBean bean = selectPosMap.get(key);
            result.add(bean);
        }
        return result;
    }

    /**
     * Authority 0 or one that passes the PTZ check shows the location controls; any other value
     * shows the no-permission layout instead. Only type 10 devices get the switch bar, a loading
     * dialog and a fresh manager whose query answers through onLocationMobileBack.
     */
    public void setDeviceInfo(DevicesBean deviceInfo) {
        devicesBean = deviceInfo;
        if (deviceInfo.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(deviceInfo.getAuthority())) {
            ptzLoaclLay.setVisibility(VISIBLE);
            tlNoPermissionLay.setVisibility(GONE);
        } else {
            ptzLoaclLay.setVisibility(GONE);
            tlNoPermissionLay.setVisibility(VISIBLE);
        }

        if (deviceInfo.getType() == 10) {
            llTabTip.setVisibility(View.VISIBLE);
            loadingDialog = new LoadingDialog(getContext());
            locationMobileConfigManager = new LocationMobileConfigManager(this);
            locationMobileConfigManager.getLocationMobileConfig(deviceInfo.getSn());
        }
    }

    /**
     * Stays null until setDeviceInfo; the switch click checks it before sending any request.
     */
    DevicesBean devicesBean = null;
    /**
     * Created here for type 10 devices, or lazily on the first switch tap otherwise; this view is
     * its callback target.
     */
    LocationMobileConfigManager locationMobileConfigManager;

    @Override
    public void onLocationMobileBack(LocationMobileBean locationMobileBean) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (locationMobileBean.getParams().isMotionTrack()) {
            ivMobile.setTag("on");
            ivMobile.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivMobile.setTag("off");
            ivMobile.setImageResource(R.mipmap.st_switch_off);
        }
    }

    @Override
    public void onLocationMobileErr() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLocationMobileSet() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (isMobile) {
            ivMobile.setTag("on");
            ivMobile.setImageResource(R.mipmap.st_switch_on);
        } else {
            ivMobile.setTag("off");
            ivMobile.setImageResource(R.mipmap.st_switch_off);
        }
    }

    /**
     * The listener also gates item taps, refresh and the empty-state retry, so it should be set
     * before the view is used.
     */
    public void setOnLocationListener(OnLocationListener listener) {
        this.mListener = listener;
    }
}
