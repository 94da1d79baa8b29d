/*
 * Shows a device's cloud alarm messages from the last 31 days in a pull-to-refresh list with
 * scroll-triggered paging, and shows a placeholder or no-permission panel instead when there is
 * nothing to list. setDeviceInfo must run first: it decides permission and fills devSns, and
 * getCloudAlarm sends nothing while devSns is empty. Requests go through EventAlarmHelper in pages
 * of 20 indexed by indexPage, and the helper answers through the EventAlarmView callbacks
 * onGetAlarmsSuc or onGetAlarmsFailed. load_data_type records whether the pending request was a
 * refresh (0) or a load-more (1), which decides whether results replace the adapter's list or are
 * passed to loadMoreData.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.activity.alarm.SeeMoreAlarmActivity;
import com.prilalix.camera.adapter.AlarmsFrgAdapter;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmListAllBean;
import com.prilalix.camera.bean.AlarmTypeBean;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.bean.DynamicTypeBean;
import com.prilalix.camera.presenter.EventAlarmHelper;
import com.prilalix.camera.presenter.viewinface.EventAlarmView;
import com.prilalix.camera.tools.AuthorityManager;
import com.prilalix.camera.utils.AlarmsComparator;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LocalVariable;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Tab_AlarmControlView extends RelativeLayout implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EventAlarmView {
    private RelativeLayout rlTitleLay;
    private TextView tvSeeDate;
    private TextView tvSeeMore;
    private SwipeRefreshLayout refreshLay;
    private RecyclerView recyclerAlarm;
    private AVLoadingIndicatorView avLoadView;
    private RelativeLayout rlAlarmLay;
    private ImageView ivNoAlarm;
    private TextView tvNoAlarmOrNeterr;
    private RelativeLayout tlNoAlarmsLay;
    private RelativeLayout tlNoPermissionLay;
    private LinearLayout loadTip;

    private EventAlarmHelper eventAlarmHelper;

    /**
     * ##消息列表
     */
    private AlarmsFrgAdapter mAlarmAdapter;
    private DevicesBean mDevice;
    private String TAG = Tab_AlarmControlView.class.getSimpleName();
    /**
     * Zero-based page number sent with each request; onRefresh resets it to 0, onLoadMore advances
     * it, and a failed load-more steps it back.
     */
    private int indexPage = 0;
    private int load_data_type = 0;
    /**
     * Set when a load-more returns an empty page; it stops the scroll listener from requesting
     * more pages until onRefresh clears it.
     */
    private boolean noMoreLoad = false;

    public Tab_AlarmControlView(Context context) {
        super(context);
        initView(context);
    }

    public Tab_AlarmControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_alarm_control, this);
        rlTitleLay = (RelativeLayout) findViewById(R.id.rl_title_lay);
        tlNoPermissionLay = (RelativeLayout) findViewById(R.id.tl_no_permission_lay);
        tvSeeDate = (TextView) findViewById(R.id.tv_see_date);
        tvSeeMore = (TextView) findViewById(R.id.tv_see_more);
        refreshLay = (SwipeRefreshLayout) findViewById(R.id.swipRefresh);
        recyclerAlarm = (RecyclerView) findViewById(R.id.recycler_Alarm);
        avLoadView = (AVLoadingIndicatorView) findViewById(R.id.av_load_view);
        avLoadView.setIndicator("BallBeatIndicator");
        avLoadView.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.title_start));
        rlAlarmLay = (RelativeLayout) findViewById(R.id.rl_alarm_lay);
        tlNoAlarmsLay = (RelativeLayout) findViewById(R.id.tl_no_alarms_lay);
        ivNoAlarm = (ImageView) findViewById(R.id.iv_no_alarm);
        tvNoAlarmOrNeterr = (TextView) findViewById(R.id.tv_no_alarm_or_neterr);
        loadTip = (LinearLayout) findViewById(R.id.load_tip);
        tvSeeDate.setText(context.getString(R.string.today));
        tvSeeMore.setOnClickListener(this);

        recyclerAlarm.setLayoutManager(new LinearLayoutManager(getContext()));
        // loclaAllAlarms has a field initializer, so it already exists when the constructor calls
        // initView, and the adapter receives that same list instance.
        mAlarmAdapter = new AlarmsFrgAdapter(getContext(), loclaAllAlarms, R.layout.item_alarm_main);
        recyclerAlarm.setAdapter(mAlarmAdapter);
        mAlarmAdapter.openLoadAnimation(false);
        refreshLay.setOnRefreshListener(this);
        refreshLay.setColorSchemeResources(R.color.title_end, R.color.title_start);

        eventAlarmHelper = new EventAlarmHelper(Tab_AlarmControlView.this);
        recyclerAlarm.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the direction of the latest scroll step, so a load fires only when the user
            // was dragging toward the end and not when the list comes to rest at the bottom some
            // other way.
            boolean isSlidingToLast = false;
            private int l_currentIndex = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 当屏幕停止滚动且滑到最后一项时，加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totlaItemCount = manager.getItemCount();
                    // Example: with 20 items loaded, a load fires when scrolling stops with
                    // position 19 fully visible and the last scroll step had dy greater than 0.
                    if (lastVisibleItem == (totlaItemCount - 1) && isSlidingToLast) {
                        if (!noMoreLoad) {
                            loadTip.setVisibility(View.VISIBLE);
                            onLoadMore();
                        } else {
                            ToastUtils.MyToast(getContext().getString(R.string.dy_no_data));
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 大于0表示下滑,小于0表示上滑
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }

                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) manager;
                    //获取第一个可见view的位置
                    int lastItemPosition = llm.findFirstVisibleItemPosition();
                    if (lastItemPosition >= 0 && lastItemPosition < mAlarmAdapter.getItemCount()) {
                        // 顶部显示第一个可见消息的日期
                        AlarmsBean alarms = mAlarmAdapter.getItem(lastItemPosition);
                        if (alarms != null) {
                            // The header shows the topmost visible alarm's date as month-day,
                            // taken from its alarm time.
                            String MMdd = DateUtil.getStringDateByLong(alarms.getAlarmTime(), "MM-dd");
                            LogUtil.i(TAG, "MMdd = " + alarms.getVStartTime() + " | = " + MMdd);
                            if (tvSeeDate.getVisibility() != VISIBLE) {
                                tvSeeDate.setVisibility(VISIBLE);
                            }
                            tvSeeDate.setText(MMdd);
                        }
                    }
                }
            }
        });
    }

    /*
    设置 设备信息
     */
    public void setDeviceInfo(DevicesBean device) {
        this.mDevice = device;
        // devSns is rebuilt on each call, so it holds at most the current device's serial.
        if (devSns.size() != 0) {
            devSns.clear();
        }
        /*
        检查是否有 访问云告警 权限
         */
        if (mDevice.getAuthority() != 0) {
            if (!AuthorityManager.hadCloudAlarmAuthority(mDevice.getAuthority())) {
                /*
                没有权限 ------隐藏下拉刷新控件
               */
                LogUtil.i(TAG, "== 没有权限 ==");
                refreshLay.setVisibility(GONE);
                tlNoPermissionLay.setVisibility(VISIBLE);
            } else {
                /*
                有权限
                */
                refreshLay.setVisibility(VISIBLE);
                tlNoPermissionLay.setVisibility(GONE);
                devSns.add(mDevice.getSn());
            }
        } else {
            refreshLay.setVisibility(VISIBLE);
            tlNoPermissionLay.setVisibility(GONE);
            devSns.add(mDevice.getSn());
        }
    }

    private long startSearchTime;
    private long endSearchTime;
    ArrayList<String> devSns = new ArrayList<>();

    /*
 * 获取云告警
 * */
    public void getCloudAlarm() {
        if (devSns.size() != 0) {
            avLoadView.show();

            // The search window starts 31 days before now and ends at the time
            // LocalVariable.getDateBeforeNight gives for today; both bounds are epoch
            // milliseconds.
            startSearchTime = LocalVariable.getDateBefore(new Date(), 31).getTime();
            endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();

            // getAlarms() rebuilds the alarm type filter from the current device on every request;
            // the two null arguments and the page size of 20 are passed as they are.
            eventAlarmHelper.getNewAlarmData(devSns, startSearchTime, endSearchTime,
                    getAlarms(), null, null, indexPage, 20);
        }
    }

    /**
     * 读取设备的动态类型，并且保存为 AlarmTypeBean
     */
    ArrayList<AlarmTypeBean> localTypes = new ArrayList<>();

    /**
     * Returns the shared localTypes list, cleared and refilled on each call, so a reference
     * returned earlier changes as well; a null device gives an empty list, and dynamic types with
     * id 0 are left out.
     */
    public ArrayList<AlarmTypeBean> getAlarms() {

        localTypes.clear();
        if (mDevice == null) {
            return localTypes;
        }

        List<DynamicTypeBean.DynamicType> dynamicTypes = DynamicTypeBean.getDynamicList(mDevice.getType());
        for (DynamicTypeBean.DynamicType alarm :
                dynamicTypes) {
            if (alarm.getId() != 0) {
                AlarmTypeBean typeBean = new AlarmTypeBean();
                typeBean.setAlarmType(alarm.getAlarmType());
                typeBean.setSubAlarmType(alarm.getSubAlarmType());
                localTypes.add(typeBean);
            }
        }
        return localTypes;
    }

    @Override
    public void onRefresh() {
        LogUtil.i(TAG, "-- 下拉刷新 --");
        // A refresh starts over at page 0 and unblocks load-more, and onGetAlarmsSuc then replaces
        // the adapter's list with the results.
        loclaAllAlarms.clear();
        load_data_type = 0;
        this.indexPage = 0;
        noMoreLoad = false;
        getCloudAlarm();
    }

    public void onLoadMore() {
        LogUtil.i(TAG, "-- 上拉加载 --");
        load_data_type = 1;
        // The page number is advanced before the request so the helper fetches the next page;
        // onGetAlarmsFailed undoes this increment.
        this.indexPage += 1;
        loclaAllAlarms.clear();
        getCloudAlarm();
    }

    @Override
    public void onClick(View view) {
        /*
        查看更多 跳转
         */
        Intent intent = new Intent(getContext(), SeeMoreAlarmActivity.class);
        intent.putExtra("device_info", mDevice);
        getContext().startActivity(intent);
    }

    /*
    获取消息失败
     */
    @Override
    public void onGetAlarmsFailed(String strMsg) {
        dissProgress();
        // Example: a load-more that moved indexPage from 2 to 3 and then fails restores it to 2,
        // so the next scroll to the end asks for page 3 again.
        if (load_data_type == 1) {
            this.indexPage -= 1;
        }
        // With nothing listed yet, the placeholder panel is shown; otherwise the existing rows
        // stay and only a toast reports the failure.
        if (mAlarmAdapter.getData().size() == 0) {
            rlAlarmLay.setVisibility(View.GONE);
            tlNoAlarmsLay.setVisibility(View.VISIBLE);
            ivNoAlarm.setImageResource(R.mipmap.blank_img_new);
            tvNoAlarmOrNeterr.setText(R.string.no_recent_news_records);
        } else {
            ToastUtils.MyToastCenter(getContext().getString(R.string.net_noperfect));
        }
    }

    List<AlarmsBean> loclaAllAlarms = new ArrayList<>();

    /*
    获取消息成功
     */
    @Override
    public void onGetAlarmsSuc(AlarmListAllBean alarmDates) {
        // hadDates first replaces loclaAllAlarms with only this response's alarms, sorted by
        // AlarmsComparator, so the size checks below count only the current page.
        hadDates(alarmDates);
        if (load_data_type == 0) {//##下拉刷新
            dissProgress();
            if (loclaAllAlarms.size() != 0) {
                LogUtil.i(TAG, "onGetAlarmsSuc Alarms().size = " + alarmDates.getAlarms().size());
                tlNoAlarmsLay.setVisibility(View.GONE);
                rlAlarmLay.setVisibility(View.VISIBLE);
            } else {
                LogUtil.i(TAG, "onGetAlarmsSuc 没有数据 = ");
                rlAlarmLay.setVisibility(View.GONE);
                tlNoAlarmsLay.setVisibility(View.VISIBLE);
                ivNoAlarm.setImageResource(R.mipmap.blank_img_new);
                tvNoAlarmOrNeterr.setText(R.string.no_recent_news_records);
            }
            mAlarmAdapter.refreshData(loclaAllAlarms);
        } else if (load_data_type == 1) {//##上拉加载
            dissProgress();
            if (loclaAllAlarms.size() != 0) {
                tlNoAlarmsLay.setVisibility(View.GONE);
                recyclerAlarm.setVisibility(View.VISIBLE);
                mAlarmAdapter.loadMoreData(loclaAllAlarms);
            } else {
                // An empty page ends paging: from now on the scroll listener shows a toast instead
                // of loading.
                noMoreLoad = true;
                ToastUtils.MyToastBottom(getContext().getString(R.string.dy_no_data));
            }
        }
    }

    /*
    返回 消息内容
     */
    public void hadDates(AlarmListAllBean alarmDatesBean) {
        loclaAllAlarms.clear();
        if (alarmDatesBean.getAlarms() != null) {
            loclaAllAlarms.addAll(alarmDatesBean.getAlarms());
            Collections.sort(loclaAllAlarms, new AlarmsComparator());
        }
    }

    /**
     * Reports whether the most recent response held any alarms, because loclaAllAlarms holds only
     * that response and is cleared whenever a new request starts.
     */
    public boolean hadAlarms() {
        return loclaAllAlarms.size() != 0;
    }

    /**
     * Stops all three loading indicators: the swipe spinner, the bottom load tip and the centre
     * animation.
     */
    private void dissProgress() {
        if (refreshLay.isRefreshing()) {
            refreshLay.setRefreshing(false);
        }
        if (loadTip.getVisibility() != GONE) {
            loadTip.setVisibility(GONE);
        }
        avLoadView.hide();
    }

    /**
     * Forwards to the adapter created in initView, so it works on any constructed instance.
     */
    public void setOnClickAlarmItemListener(AlarmsFrgAdapter.OnClickAlarmItemListener onClickAlarmItemListener) {
        mAlarmAdapter.setOnClickAlarmItemListener(onClickAlarmItemListener);
    }
}
