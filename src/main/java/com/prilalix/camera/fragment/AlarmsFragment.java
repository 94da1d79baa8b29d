/*
 * Shows the cloud alarm list for the user's devices, with dropdown filters for device, alarm type
 * and day, an optional row of family members, paging, pull-to-refresh and an edit mode that marks
 * alarms read or deletes them. Loading starts in initLoadDate, which first logs in from stored
 * credentials when no user id is set. It then reads a cached or fetched device list, which
 * setDevList filters and feeds to the device and type pop-ups before requesting the first page.
 * Every alarm query is built from the same shared fields: the selected serials, startSearchTime
 * and endSearchTime, the selected types, the selected person name and indexPage. Results come back
 * through onGetAlarmsSuc or onGetAlarmsFailed, where load_data_type decides whether the list is
 * replaced or extended. btReloadTag records which query the reload button and later refreshes
 * should repeat.
 */
package com.prilalix.camera.fragment;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.alarm.CloudPlayActivity;
import com.prilalix.camera.adapter.AlarmFamilayAdapter;
import com.prilalix.camera.adapter.AlarmsFrgAdapter;
import com.prilalix.camera.adapter.CloudDateHolder;
import com.prilalix.camera.base.BaseFragment;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmExistBean;
import com.prilalix.camera.bean.AlarmExistStatusBean;
import com.prilalix.camera.bean.AlarmListAllBean;
import com.prilalix.camera.bean.AlarmTypeBean;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.bean.DevListSortBean;
import com.prilalix.camera.bean.DevListsBean;
import com.prilalix.camera.bean.DynamicTypeBean;
import com.prilalix.camera.bean.LoginBeanInfo;
import com.prilalix.camera.bean.face.FaceGroupsBean;
import com.prilalix.camera.bean.face.PersonsBean;
import com.prilalix.camera.event.FaceUploadEvent;
import com.prilalix.camera.presenter.AlarmDelHelper;
import com.prilalix.camera.presenter.AlarmExistByTimeHelper;
import com.prilalix.camera.presenter.AlarmModifyStateHelper;
import com.prilalix.camera.presenter.DevListsHelper;
import com.prilalix.camera.presenter.EventAlarmHelper;
import com.prilalix.camera.presenter.FaceGetGroupHelper;
import com.prilalix.camera.presenter.LoginHelper;
import com.prilalix.camera.presenter.viewinface.AlarmDelView;
import com.prilalix.camera.presenter.viewinface.AlarmExistByTimeView;
import com.prilalix.camera.presenter.viewinface.AlarmModifyStateView;
import com.prilalix.camera.presenter.viewinface.DevListsView;
import com.prilalix.camera.presenter.viewinface.EventAlarmView;
import com.prilalix.camera.presenter.viewinface.FaceGetGroupView;
import com.prilalix.camera.presenter.viewinface.LoginView;
import com.prilalix.camera.slideadapter.ItemBind;
import com.prilalix.camera.tools.AuthorityManager;
import com.prilalix.camera.utils.AlarmsComparator;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.LocalVariable;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.TranslateUtil;
import com.prilalix.camera.views.AlarmsDevFilterPopWindow;
import com.prilalix.camera.views.AlarmsFilterPopWindow;
import com.prilalix.camera.views.AlarmsMarkDelPopWindow;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.TimeFilterPopWindow;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.prilalix.camera.widget.calendar.CalendarUtil;
import com.prilalix.camera.widget.calendar.OnDayClickLinstener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter view callbacks and the pop-up listeners itself, so every helper and
 * pop-up reports back into this one object. All query state lives in its fields, so each callback
 * reads the same current filters.
 */
public class AlarmsFragment extends BaseFragment implements DevListsView, FaceGetGroupView, View.OnClickListener, EventAlarmView,
        AlarmsDevFilterPopWindow.OnDevFilterClickListener, AlarmsFilterPopWindow.OnAlarmFilterClickListener, OnDayClickLinstener,
        AlarmFamilayAdapter.OnPersonSelectLinstener, AlarmModifyStateView, AlarmDelView, AlarmsMarkDelPopWindow.OnMarkDelItemLinstener
        , SwipeRefreshLayout.OnRefreshListener, AlarmsFrgAdapter.OnClickAlarmItemListener, AlarmExistByTimeView {

    private static final String TAG = AlarmsFragment.class.getSimpleName();
    /**
     * Single shared instance returned by newInstance. onDestroy sets it back to null, so the next
     * call builds a new fragment.
     */
    private static AlarmsFragment Mfragment = null;

    /**
     * Footer shown while the next page is loading. dissProgress hides it again once any request
     * finishes.
     */
    private LinearLayout loadTip;

    private RecyclerView alarmXRecycer;

    private LinearLayout filterLay;

    private LinearLayout llSelectLay;

    private RelativeLayout llFamilayLay;

    private AlarmsDevFilterPopWindow filterDevPopWindow;
    private AlarmsFilterPopWindow alarmsFilterPop;
    private TimeFilterPopWindow timeFilterPop;
    private AlarmsMarkDelPopWindow markDelPop;

    //选中提示
    private TextView tvSelectCurrent;
    private TextView tvSelectAll;
    private TextView tvEditView;
    private ImageView ivEditView;
    private TextView tvTitleAlarm;
    private TextView tvDevs;
    private TextView tvMsgTyps;
    private TextView tvTimes;

    //无告警消息
    private RelativeLayout rlAlarmLay;
    private RelativeLayout nullAlarmsLay;
    private ImageView ivNullAlarm;
    private TextView tvErrMsg;
    private Button btReload;
    /**
     * Names the last kind of query: "devList" after a device list failure, "cloudAlarm" for the
     * full list and "unreadcloudAlarm" for unread alarms only. onClick, onRefresh and onLoadMore
     * branch on it. Its starting empty value takes the full-list path in both onClick and
     * onRefresh.
     */
    private String btReloadTag = "";

    private LoadingDialog progressHUD;

    /**
     * Zero-based page of the current query. onRefresh resets it, onLoadMore increments it, and a
     * failed load-more steps it back by one so the same page is asked for again.
     */
    private int indexPage = 0;

    /**
     * 0 means the next result replaces the list and 1 means it is appended. It is set before each
     * request and read in both result callbacks.
     */
    private int load_data_type = 0;

    /**
     * Stays true until setDevList finds at least one device besides the all-devices entry. While
     * it is true, the three filter buttons only show a toast.
     */
    private boolean noDevice = true;

    private AlarmsFrgAdapter mAlarmAdapter;
    private AlarmFamilayAdapter mFamilyAdapter;
    private ItemBind mItemBind;

    private RecyclerView recyclerFamilay;

    /**
     * Status area in the family row that shows loading, no members or a network error in place of
     * the person list.
     */
    private LinearLayout progressLay;

    private TextView tvTaskState;
    private ProgressBar progressImage;

    private FrameLayout mainFrame;
    private CardView dynamicCardview;

    /**
     * Layout params of the list container. They are reused to push the container down by 95dp
     * while the family row shows and back to a top margin of 0 when it hides.
     */
    private FrameLayout.LayoutParams rlAlarmLayParams;
    private RelativeLayout titleAlarmLay;

    private Calendar todayCalendar;

    /**
     * -1 means nothing is selected, 0 means items or the current page were picked by hand, and 1
     * means select-all across the whole query. With 1, mark-read and delete go to the server by
     * filters instead of by listed ids.
     */
    private int selectState = -1;

    private SwipeRefreshLayout refreshLay;
    /**
     * Set when an appended page comes back empty. Further scrolls to the bottom then only show a
     * toast, until onRefresh or onRefresUnreadMessage clears the flag.
     */
    private boolean noMoreLoad = false;

    private ArrayList<AlarmTypeBean> allTypeBean = new ArrayList<>();

    /**
     * Holds only the most recently received page after sorting. The adapter keeps the data it has
     * already been given.
     */
    List<AlarmsBean> loclaAllAlarms = new ArrayList<>();

    /**
     * Built on the first delete and then reused. Its positive button reads selectState and the
     * filters at click time, not at build time.
     */
    RuleAlertDialog delDialog = null;

    //存储设备
    private ArrayList<DevicesBean> deviceList = new ArrayList<>();
    /**
     * Alarm types offered by the type pop-up. They are rebuilt whenever the device list or the
     * chosen device changes.
     */
    private List<DynamicTypeBean.DynamicType> dynamicTypes = new ArrayList<>();
    /**
     * Persons of the first face group. An all-family entry is inserted at index 0 whenever at
     * least one person exists.
     */
    private List<PersonsBean> mFamilyData = new ArrayList<>();

    private DevListsHelper devListsHelper;
    private FaceGetGroupHelper faceHelper;
    private EventAlarmHelper eventAlarmHelper;
    private LoginHelper loginHelper;
    private AlarmModifyStateHelper modifyStateHelper;
    private AlarmDelHelper delHelper;
    private AlarmExistByTimeHelper alarmExistHelper;

    /**
     * Returns the cached instance when one exists, so repeated calls share all state until
     * onDestroy clears it.
     */
    public static AlarmsFragment newInstance() {
        if (Mfragment == null) {
            Mfragment = new AlarmsFragment();
        }
        return Mfragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_alarms_main;
    }

    @Override
    protected void initView() {
        LogUtil.i(TAG, "== initView AlarmsFragment ==");
        tvTitleAlarm = thisView.findViewById(R.id.tv_title_alarm);
        tvEditView = thisView.findViewById(R.id.tv_edit_view);
        ivEditView = thisView.findViewById(R.id.iv_edit_view);
        filterLay = thisView.findViewById(R.id.filter_lay);
        titleAlarmLay = thisView.findViewById(R.id.title_alarm_lay);
        dynamicCardview = thisView.findViewById(R.id.dynamic_cardview);
        tvDevs = thisView.findViewById(R.id.tv_devs);
        tvMsgTyps = thisView.findViewById(R.id.tv_msgTyps);
        tvTimes = thisView.findViewById(R.id.tv_times);
        nullAlarmsLay = thisView.findViewById(R.id.null_alarms_lay);
        ivNullAlarm = thisView.findViewById(R.id.iv_null_alarm);
        tvErrMsg = thisView.findViewById(R.id.tv_err_msg);
        btReload = thisView.findViewById(R.id.bt_reload);
        tvSelectCurrent = thisView.findViewById(R.id.tv_select_current);
        tvSelectAll = thisView.findViewById(R.id.tv_select_all);

        StatusBarUtil.darkMode(getActivity());
        StatusBarUtil.setPaddingSmart(getContext(), titleAlarmLay);

        progressLay = thisView.findViewById(R.id.progress_lay);
        tvTaskState = thisView.findViewById(R.id.tv_taskState);
        progressImage = thisView.findViewById(R.id.progress_image);
        llSelectLay = thisView.findViewById(R.id.ll_select_lay);
        mainFrame = thisView.findViewById(R.id.main_frame);
        llFamilayLay = thisView.findViewById(R.id.ll_familay_lay);
        recyclerFamilay = thisView.findViewById(R.id.recycler_familay);

        // Family members scroll horizontally in a single row above the alarm list.
        LinearLayoutManager familyLayManager = new LinearLayoutManager(getContext());
        familyLayManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerFamilay.setLayoutManager(familyLayManager);
        mFamilyAdapter = new AlarmFamilayAdapter(getActivity(), mFamilyData, R.layout.pop_familay_search_item);
        mFamilyAdapter.openLoadAnimation(false);
        mFamilyAdapter.setOnPersonSelectLinstener(this);
        recyclerFamilay.setAdapter(mFamilyAdapter);

        loadTip = thisView.findViewById(R.id.load_tip);
        rlAlarmLay = thisView.findViewById(R.id.rl_alarm_lay);
        refreshLay = thisView.findViewById(R.id.refreshLay);
        refreshLay.setColorSchemeResources(R.color.title_end, R.color.title_start);

        //RecyclerView
        alarmXRecycer = thisView.findViewById(R.id.alarm_XRecycer);
        alarmXRecycer.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty. Data arrives later through refreshData or loadMoreData in onGetAlarmsSuc.
        mAlarmAdapter = new AlarmsFrgAdapter(getContext(), new ArrayList<>(), R.layout.item_alarm_main);
        alarmXRecycer.setAdapter(mAlarmAdapter);
        mAlarmAdapter.openLoadAnimation(false);
        mAlarmAdapter.setOnClickAlarmItemListener(this);

        //刷新帧布局
        refreshLay.setOnRefreshListener(this);

        //创建过滤对话框
        filterDevPopWindow = new AlarmsDevFilterPopWindow(getContext());
        alarmsFilterPop = new AlarmsFilterPopWindow(getContext());
        timeFilterPop = new TimeFilterPopWindow(getContext());
        markDelPop = new AlarmsMarkDelPopWindow(getContext());

        btReload.setVisibility(View.GONE);
        rlAlarmLay.setVisibility(View.GONE);

        // Captured once so the family row handling can change only the top margin and keep the
        // other params.
        rlAlarmLayParams = (FrameLayout.LayoutParams) rlAlarmLay.getLayoutParams();

        nullAlarmsLay.setVisibility(View.VISIBLE);
        tvErrMsg.setText(R.string.loadding);
    }

    @Override
    protected void initListeners() {
        LogUtil.i(TAG, "== initListeners ==");
        //数据回调
        devListsHelper = new DevListsHelper(this);
        faceHelper = new FaceGetGroupHelper(this);
        eventAlarmHelper = new EventAlarmHelper(this);
        modifyStateHelper = new AlarmModifyStateHelper(this);
        delHelper = new AlarmDelHelper(this);
        alarmExistHelper = new AlarmExistByTimeHelper(this);

        tvDevs.setOnClickListener(this);
        tvMsgTyps.setOnClickListener(this);
        tvTimes.setOnClickListener(this);
        btReload.setOnClickListener(this);

        tvEditView.setOnClickListener(this);
        ivEditView.setOnClickListener(this);
        tvSelectCurrent.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);

        //注册事件
        EventBus.getDefault().register(this);

        filterDevPopWindow.setDevFilterClickListener(this);
        alarmsFilterPop.setDevFilterClickListener(this);
        timeFilterPop.setTimeFilterChangedLinstener(this);
        markDelPop.setMarkDelItemLinstener(this);

        // One-element array, so the anonymous listener can update the flag. It records whether the
        // last scroll moved toward the end of the list.
        final boolean[] isSlidingToLast = {false};
        alarmXRecycer.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totlaItemCount = manager.getItemCount();
                    // 判断是否滚动到底部，并且是向底部滑动
                    if (lastVisibleItem == (totlaItemCount - 1) && isSlidingToLast[0]) {
                        if (!noMoreLoad) {
                            loadTip.setVisibility(View.VISIBLE);
                            onLoadMore();
                        } else {
                            ToastUtils.MyToast(getString(R.string.dy_no_data));
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                if (dy > 0) {
                    //大于0表示正在向上滑动
                    isSlidingToLast[0] = true;
                } else {
                    //小于等于0表示停止或向下滑动
                    isSlidingToLast[0] = false;
                }
            }
        });
    }

    public void setRefreshEnable(boolean state) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_reload:
                progressHUD.show();
                // Repeats whichever query the tag names: the device list, the unread alarms, or
                // otherwise the full alarm list through onRefresh.
                if ("devList".equals(btReloadTag)) {
                    devListsHelper.getSortDevLists();
                } else if ("unreadcloudAlarm".equals(btReloadTag)) {
                    onRefresUnreadMessage();
                } else {
                    onRefresh();
                }

                break;
            case R.id.iv_edit_view:
            case R.id.tv_edit_view:
                // The tag flips between "edit" and "cancel". A click while tagged "edit" enters
                // edit mode; any other tag leaves it.
                setEditStatus("edit".equals(tvEditView.getTag()));
                break;
            case R.id.tv_devs:
                // Without any usable device there is nothing to filter, so only a toast is shown
                // and no pop-up opens.
                if (noDevice) {
                    ToastUtils.MyToastCenter(getString(R.string._you_has_no_dev));
                    return;
                }

                filterDevPopWindow.showAsDropDown(filterLay);

                tvDevs.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.news_label_icon_down, 0);
                break;
            case R.id.tv_msgTyps:
                if (noDevice) {
                    ToastUtils.MyToastCenter(getString(R.string._you_has_no_dev));
                    return;
                }

                alarmsFilterPop.showAsDropDown(filterLay);

                tvMsgTyps.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.news_label_icon_down, 0);

                break;
            case R.id.tv_select_all:
                // The tag holds the next action. "ALL" selects every alarm that matches the
                // filters and sets selectState to 1; "NULL" clears the selection and sets it back
                // to -1.
                if ("ALL".equals(tvSelectAll.getTag())) {
                    mAlarmAdapter.setSelectAll();
                    //修改全选效果
                    tvSelectCurrent.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_333333));
                    tvSelectAll.setTextColor(ContextCompat.getColor(getContext(), R.color.title_start));

                    tvSelectAll.setText(R.string.tv_unselect_all);
                    selectState = 1;
                    tvSelectAll.setTag("NULL");
                } else {
                    tvSelectAll.setTag("ALL");
                    selectState = -1;
                    mAlarmAdapter.deselectAll();
                    //修改全选效果
                    tvSelectCurrent.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_333333));
                    tvSelectAll.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_333333));

                    tvSelectAll.setText(R.string.local_select_all);
                }
                break;
            case R.id.tv_select_current:
                // Selects only the loaded items, so later actions send their ids instead of acting
                // on the whole query.
                mAlarmAdapter.setSelectCurrentPageAll();
                //修改当页效果
                tvSelectCurrent.setTextColor(ContextCompat.getColor(getContext(), R.color.title_start));
                tvSelectAll.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_333333));
                selectState = 0;
                break;
            case R.id.tv_times:
                if (noDevice) {
                    ToastUtils.MyToastCenter(getString(R.string._you_has_no_dev));
                    return;
                }

                // Set when the day picker opens.
                showTimeMark = true;

                timeFilterPop.showAsDropDown(filterLay);

                tvTimes.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.news_label_icon_down, 0);
                // Asks which days have alarms so the picker can mark them; the answer arrives in
                // onAlarmExistSuc.
                getMathAlarms();
                break;
        }

    }

    /**
     * Edit mode is read from the edit button's tag, where "cancel" means editing. Before initView
     * binds the view, it reports false.
     */
    public boolean getEditStatus() {
        if (tvEditView != null) {
            return "cancel".equals(tvEditView.getTag());
        }

        return false;
    }

    /**
     * 设置编辑状态
     *
     * @param state true:编辑状态,false:非编辑状态
     */
    public void setEditStatus(boolean state) {
        selectState = -1;
        if (mAlarmAdapter != null) {
            mAlarmAdapter.deselectAll();

            if (state) {    //编辑状态
                mAlarmAdapter.setSelectModel(true);
                tvSelectAll.setTag("ALL");
                tvSelectAll.setText(R.string.local_select_all);
                tvEditView.setTag("cancel");
                tvEditView.setText(getString(R.string.label_cancel));
                ivEditView.setVisibility(View.GONE);
                tvEditView.setVisibility(View.VISIBLE);

                tvTitleAlarm.setVisibility(View.GONE);
                llSelectLay.setVisibility(View.VISIBLE);
                filterLay.setVisibility(View.GONE);
                llFamilayLay.setVisibility(View.GONE);
                if (familyIsShow) {
                    rlAlarmLayParams = new FrameLayout.LayoutParams(-1, -1);
                    rlAlarmLayParams.topMargin = 0;
                    rlAlarmLay.setLayoutParams(rlAlarmLayParams);
                }

                setRefreshEnable(false);

                markDelPop.showAtLocation(mainFrame, Gravity.BOTTOM, 0, 0);
            } else if (!"edit".equals(tvEditView.getTag()) || markDelPop.isShowing()) {
                //正常编辑
                mAlarmAdapter.setSelectModel(false);
                tvEditView.setTag("edit");
                tvEditView.setText(getString(R.string.tv_edit));
                tvEditView.setVisibility(View.GONE);
                ivEditView.setVisibility(View.VISIBLE);

                llSelectLay.setVisibility(View.GONE);
                tvTitleAlarm.setVisibility(View.VISIBLE);
                filterLay.setVisibility(View.VISIBLE);

                if (familyIsShow) {
                    llFamilayLay.setVisibility(View.VISIBLE);

                    rlAlarmLayParams.width = -1;
                    rlAlarmLayParams.height = -1;
                    rlAlarmLayParams.topMargin = DensityUtil.dip2px(getContext(), 95);

                    rlAlarmLay.setLayoutParams(rlAlarmLayParams);
                } else {
                    llFamilayLay.setVisibility(View.GONE);
                }

                tvSelectCurrent.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_333333));
                tvSelectAll.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_333333));

                setRefreshEnable(true);

                markDelPop.dismiss();
            }
        }
    }

    /**
     * 只显示指定的设备
     *
     * @param devInfo 设备信息
     */
    public void setDevInfo(DevicesBean devInfo) {
        DevListsBean devLists = new DevListsBean();
        List<DevicesBean> myDevices = new ArrayList<>();
        List<DevicesBean> shareDevices = new ArrayList<>();

        myDevices.add(devInfo);
        devLists.setMyDevices(myDevices);
        devLists.setShareDevices(shareDevices);
        onSuccDevListsData(devLists);
    }

    @Override
    protected void initData() {
        LogUtil.i(TAG, "== initData ==");
        todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(System.currentTimeMillis());

        progressHUD = new LoadingDialog(getContext());

        startSearchTime = LocalVariable.getDateBefore(new Date(), 31).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();
    }

    @Override
    protected void initLoadDate() {
        LogUtil.i(TAG, "== initLoadDate ==");
        if (Constants.USER_ID == null || "".equals(Constants.USER_ID)) {
            loginHelper = new LoginHelper(new LoginView() {
                @Override
                public void onErrorLogin(String mag) {
                    ToastUtils.MyToast(getString(R.string.net_noperfect));
                    dissProgress();
                }

                @Override
                public void onSucc(LoginBeanInfo result) {
                    if (result.getCode() == 2000) {
                        LogUtil.i("DynamicFragment", "=== DynamicFragment 应用登录成功 ===");
                        Constants.userid = result.getUser_id();
                        Constants.USER_ID = result.getUser_id();
                        Constants.access_token = result.getAccess_token();

                        SharedPreferUtils.write("Info_Login", "USER_ID", result.getUser_id());
                        SharedPreferUtils.write("Info_Login", "access_token", result.getAccess_token());
                        SharedPreferUtils.write("Info_Login", "user_id", result.getUser_id());

                        getCloudDevData();
                    } else {
                        dissProgress();
                    }
                }
            });

            String user = SharedPreferUtils.read("Info_Login", "user0", "");
            String pwd = SharedPreferUtils.read("Info_Login", "pwd0", "");
            loginHelper.getLogin(user, pwd);
        } else {
            getCloudDevData();
        }
    }

    @Override
    protected void onViewResume() {
        LogUtil.i(TAG, "== onViewResume ==");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AlarmsEventBusAction(String intent) {
        if ("refreshAlarm".equals(intent)) {
            progressHUD.show();
            onRefresh();
        }
    }

    //修改分组
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceGroupChanged(FaceUploadEvent event) {
        if (faceHelper != null) {
            LogUtil.i(TAG, "== onFaceGroupChanged ==");
            faceHelper.getFaceGroupList(null, 3);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "== onDestroy ==");

        if (loginHelper != null)
            loginHelper.onDestory();

        if (alarmExistHelper != null)
            alarmExistHelper.onDestory();

        if (devListsHelper != null) {
            devListsHelper.onDestory();
        }

        if (eventAlarmHelper != null) {
            eventAlarmHelper.onDestory();
        }

        if (faceHelper != null) {
            faceHelper.onDestory();
        }

        if (modifyStateHelper != null) {
            modifyStateHelper.onDestory();
        }

        if (delHelper != null) {
            delHelper.onDestory();
        }

        Mfragment = null;

        EventBus.getDefault().unregister(this);
    }


    /**
     * Uses the device list cached under the key "-1" when there is one; otherwise it asks the
     * server. Both paths end in setDevList. The helper is created here if initListeners has not
     * run yet.
     */
    public void getCloudDevData() {
        LogUtil.i(TAG, "== getCloudDevData ==");
        if (devListsHelper == null) {
            devListsHelper = new DevListsHelper(this);
        }

        DevListSortBean clooud = DevListSortBean.readSerializableObject("-1");
        if (clooud == null) {
            devListsHelper.getSortDevLists();
        } else {
            onSuccDevListSortData(clooud);
        }
    }

    /**
     * Passes alarm ids to the adapter so it updates their state without a reload.
     */
    public void onRefreshState(List<String> alarmIds) {
        if (mAlarmAdapter != null) {
            mAlarmAdapter.refreshState(alarmIds);
        }
    }

    /**
     * Requests the device list again, whatever the flag says; the answer goes through setDevList,
     * which reloads the alarms.
     */
    public void onRefreshDev(boolean state) {
        if (devListsHelper != null) {
            devListsHelper.getSortDevLists();
        }
    }

    /**
     * Start of the alarm query in epoch milliseconds. Day picks narrow it, and onAllDayClick
     * restores the default.
     */
    private long startSearchTime;

    /**
     * End of the alarm query in epoch milliseconds, paired with startSearchTime in every query,
     * mark-read and delete request.
     */
    private long endSearchTime;

    private boolean showTimeMark = false;

    @Override
    public void onRefresh() {
        LogUtil.i(TAG, "-- 下拉刷新 --");
        load_data_type = 0;
        indexPage = 0;
        noMoreLoad = false;
        if ("unreadcloudAlarm".equals(btReloadTag)) {
            onRefresUnreadMessage();
        } else {
            getCloudData();
        }
        if (HomeActivity.getInstance() != null && (filterDevPopWindow != null && filterDevPopWindow.getSelectSn() != null
                && filterDevPopWindow.getSelectSn().size() > 0)) {
            HomeActivity.getInstance().getMathAlarms(filterDevPopWindow.getSelectSn());
        }
    }

    /**
     * Requests the next page of the active list. If that request fails, onGetAlarmsFailed steps
     * indexPage back.
     */
    public void onLoadMore() {
        LogUtil.i(TAG, "-- 上拉加载 --");
        load_data_type = 1;
        indexPage++;

        if ("unreadcloudAlarm".equals(btReloadTag)) {
            getUnreadMessage();
        } else {
            getCloudData();
        }
    }

    /**
     * Asks which days have alarms for the selected devices. It always uses the default 31-day
     * window, not the current day filter, so the picker can still mark other days.
     */
    private void getMathAlarms() {
        LogUtil.i(TAG, "-- 获取月信息 --");
        if (filterDevPopWindow == null || alarmExistHelper == null) {
            return;
        }

        long startTime = LocalVariable.getDateBefore(new Date(), 31).getTime();
        long endTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();

        alarmExistHelper.getAlarmDayTime(filterDevPopWindow.getSelectSn(), startTime, endTime);
    }

    /**
     * 获取云报警信息
     */
    private void getCloudData() {
        LogUtil.i(TAG, "获取报警数据 indexPage : " + indexPage);
        btReloadTag = "cloudAlarm";
        //获取装载数据转换的报警信息类
        ArrayList<AlarmTypeBean> localTypes = alarmsFilterPop.getAlarms();

        // The person name is sent only when exactly one type is selected and it is the family
        // type, alarm type 3 with subtype "3". The family type together with any other type sends
        // null.
        if (localTypes.size() != 0 && localTypes.size() == 1 && localTypes.get(0).getAlarmType() == 3 && "3".equals(localTypes.get(0).getSubAlarmType())) {
            eventAlarmHelper.getNewAlarmData(filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime, alarmsFilterPop.getAlarms()
                    , mFamilyAdapter.getSelectPersonName(), null, indexPage, 20);
        } else {
            eventAlarmHelper.getNewAlarmData(filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime, alarmsFilterPop.getAlarms(), null, null, indexPage, 20);
        }
    }

    //获取全部消息
    public void onRefreshAllMessage() {
        btReloadTag = "cloudAlarm";

        onRefresh();
    }

    //刷新未读报警消息
    public void onRefresUnreadMessage() {
        load_data_type = 0;
        indexPage = 0;
        noMoreLoad = false;

        getUnreadMessage();
    }

    /**
     * Same query as getCloudData with the extra argument "0", which this unread list sends and the
     * full list leaves null. Nothing is sent while the type pop-up is null.
     */
    private void getUnreadMessage() {
        btReloadTag = "unreadcloudAlarm";

        if (alarmsFilterPop != null) {
            //获取装载数据转换的报警信息类
            ArrayList<AlarmTypeBean> localTypes = alarmsFilterPop.getAlarms();
            if (localTypes.size() != 0 && localTypes.size() == 1 && localTypes.get(0).getAlarmType() == 3 && "3".equals(localTypes.get(0).getSubAlarmType())) {
                eventAlarmHelper.getNewAlarmData(filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime, alarmsFilterPop.getAlarms(),
                        mFamilyAdapter.getSelectPersonName(), "0", indexPage, 20);
            } else {
                eventAlarmHelper.getNewAlarmData(filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime, alarmsFilterPop.getAlarms(), null, "0", indexPage, 20);
            }
        }
    }

    //一键已读
    public void onModifyAllRead() {
        if (deviceList.size() != 0 && modifyStateHelper != null && filterDevPopWindow != null) {
            // Rebuilt on each call, so earlier types never add up.
            allTypeBean.clear();
            List<DynamicTypeBean.DynamicType> alarms = DynamicTypeBean.getDynamicTypeByDev(deviceList);
            for (DynamicTypeBean.DynamicType alarm : alarms) {
                if (alarm.getId() != 0) {
                    AlarmTypeBean typeBean = new AlarmTypeBean();
                    typeBean.setAlarmType(alarm.getAlarmType());
                    typeBean.setSubAlarmType(alarm.getSubAlarmType());
                    allTypeBean.add(typeBean);
                }
            }

            long startSearchTime = LocalVariable.getDateBefore(new Date(), 31).getTime();
            long endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();

            modifyStateHelper.modifyAllStates(filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime, allTypeBean, null, 1);
        }
    }

    @Override
    public void onErrorDevListsData(String mag) {
        if (rlAlarmLay != null) {
            rlAlarmLay.setVisibility(View.GONE);
            nullAlarmsLay.setVisibility(View.VISIBLE);
            btReload.setVisibility(View.VISIBLE);
            btReloadTag = "devList";
            ivNullAlarm.setImageResource(R.mipmap.blank_img_equipment);
            tvErrMsg.setText(R.string.net_err_and_try);
        }

    }

    @Override
    public void onSuccDevListsData(DevListsBean result) {
        List<DevicesBean> myDevices = result.getMyDevices();
        List<DevicesBean> shareDevices = result.getShareDevices();
        myDevices.addAll(shareDevices);

        LogUtil.i("hjz", "onSuccDevListsData");
        setDevList(myDevices);
    }

    @Override
    public void onSuccDevListSortData(DevListSortBean result) {
        LogUtil.i("hjz", "onSuccDevListSortData");
        setDevList(result.getDevices());
    }


    /**
     * Builds the device filter list with an all-devices entry first. Each real device is added
     * only when its type is neither 3 nor 11 and its authority is 0 or grants cloud alarms. A size
     * above 1 therefore means at least one real device, and only then are the pop-ups filled and
     * the first page loaded. An empty input, or no qualifying device, shows the no-alarm layout
     * instead.
     */
    public void setDevList(List<DevicesBean> devices) {
        if (devices.size() == 0) {
            //没有设备
            noDevice = true;
            rlAlarmLay.setVisibility(View.GONE);
            nullAlarmsLay.setVisibility(View.VISIBLE);
            btReload.setVisibility(View.GONE);
            ivNullAlarm.setImageResource(R.mipmap.blank_img_new);
            tvErrMsg.setText(R.string.no_alarm_message);
            return;
        }

        deviceList.clear();
        DevicesBean allDevices = new DevicesBean();
        // If the fragment has no context after the list is cleared, it returns without updating
        // the pop-ups.
        if (getContext() == null) {
            return;
        }

        String allDevName = getContext().getString(R.string.all_device);
        allDevices.setDev_name(allDevName);
        // This serial marks the all-devices entry. onDevFilterClick checks it to offer the types
        // of every device instead of one.
        allDevices.setSn("COUNTERFEIT_SN");
        deviceList.add(allDevices);

        for (DevicesBean device : devices) {
            if (!(device.getType() == 3 || device.getType() == 11) && (device.getAuthority() == 0 || AuthorityManager.hadCloudAlarmAuthority(device.getAuthority()))) {
                deviceList.add(device);
            }
        }

        // Restores the device name on the filter button after a reload, matching by the serial
        // saved in its tag.
        for (DevicesBean dev : deviceList) {
            if (dev.getSn().equals(tvDevs.getTag())) {
                tvDevs.setText(dev.getDev_name());
            }
        }

        if (deviceList.size() > 1) {
            //至少有一个设备
            noDevice = false;

            filterDevPopWindow.setData(deviceList);

            dynamicTypes.clear();
            dynamicTypes.addAll(DynamicTypeBean.getDynamicTypeByDev(deviceList));
            alarmsFilterPop.setData(dynamicTypes);

            load_data_type = 0;
            getCloudData();
        } else {
            //没有设备
            noDevice = true;
            rlAlarmLay.setVisibility(View.GONE);
            nullAlarmsLay.setVisibility(View.VISIBLE);
            btReload.setVisibility(View.GONE);
            ivNullAlarm.setImageResource(R.mipmap.blank_img_new);
            tvErrMsg.setText(R.string.no_alarm_message);
        }
    }

    @Override
    public void onAlarmExistSuc(AlarmExistBean aeBean) {
        if (aeBean.getAlarmsForDates() != null && aeBean.getAlarmsForDates().size() != 0) {
            timeFilterPop.setAlarmsDates(aeBean.getAlarmsForDates());

            //更新报警界面显示
            if (HomeActivity.getInstance() != null) {
                boolean hadUnread = false;

                for (AlarmExistBean.AlarmsForDatesBean bean : aeBean.getAlarmsForDates()) {
                    if (bean.getUnreadAlarmExist() == 1) {
                        hadUnread = true;
                        break;
                    }
                }

                AlarmExistStatusBean statusBean = new AlarmExistStatusBean();
                if (hadUnread) {
                    statusBean.setUnreadAlarmExist(1);
                } else {
                    statusBean.setUnreadAlarmExist(0);
                }

                HomeActivity.getInstance().onAlarmExistByStatusSuc(statusBean);
            }

        } else {
            timeFilterPop.setAlarmsDates(new ArrayList<>());
        }
    }

    @Override
    public void onAlarmExistFailed(String msg) {

    }

    @Override
    public void onGetAlarmsFailed(String msg) {
        LogUtil.i(TAG, "= onGetAlarmsFailed =" + msg + " , load_data_type : " + load_data_type);
        if (load_data_type == 0) {
            dissProgress();

            rlAlarmLay.setVisibility(View.GONE);
            nullAlarmsLay.setVisibility(View.VISIBLE);
            btReload.setVisibility(View.VISIBLE);
            ivNullAlarm.setImageResource(R.mipmap.blank_img_network);
            tvErrMsg.setText(R.string.net_err_and_try);
        } else if (load_data_type == 1) {
            dissProgress();
            indexPage -= 1;
        }
    }

    @Override
    public void onGetAlarmsSuc(AlarmListAllBean alarmDates) {
        if (alarmDates.getCode() == 5005) {
            loclaAllAlarms.clear();

            mAlarmAdapter.refreshData(loclaAllAlarms);


            rlAlarmLay.setVisibility(View.GONE);

            // The family row stays visible while the family filter is active, so another person
            // can still be picked.
            if (!familyIsShow)
                llFamilayLay.setVisibility(View.GONE);
            nullAlarmsLay.setVisibility(View.VISIBLE);
            btReload.setVisibility(View.VISIBLE);
            tvErrMsg.setText(R.string.no_viewing_permission_for_alarm_messages);
            dissProgress();

        } else {
            sortOnTime(alarmDates);

            if (load_data_type == 0) {
                LogUtil.i(TAG, "onGetAlarmsSuc Alarms().size = " + loclaAllAlarms.size() + " , familyIsShow = " + familyIsShow);

                mAlarmAdapter.refreshData(loclaAllAlarms);

                if (loclaAllAlarms.size() > 0) {
                    if (nullAlarmsLay.getVisibility() != View.GONE) {
                        nullAlarmsLay.setVisibility(View.GONE);
                    }

                    if (rlAlarmLay.getVisibility() != View.VISIBLE) {
                        rlAlarmLay.setVisibility(View.VISIBLE);
                    }
                } else {
                    LogUtil.i(TAG, "onGetAlarmsSuc 没有数据 = ");

                    rlAlarmLay.setVisibility(View.GONE);

                    if (!familyIsShow)
                        llFamilayLay.setVisibility(View.GONE);

                    nullAlarmsLay.setVisibility(View.VISIBLE);
                    btReload.setVisibility(View.VISIBLE);

                    if ("unreadcloudAlarm".equals(btReloadTag)) {
                        tvErrMsg.setText(R.string.no_unread_messages_message);
                    } else {
                        tvErrMsg.setText(R.string.no_alarm_message);
                    }
                }
            } else if (load_data_type == 1) {
                if (loclaAllAlarms.size() > 0) {
                    LogUtil.i(TAG, "上拉加载 loclaAllAlarms.size = " + loclaAllAlarms.size());

                    if (nullAlarmsLay.getVisibility() != View.GONE)
                        nullAlarmsLay.setVisibility(View.GONE);
                    if (rlAlarmLay.getVisibility() != View.VISIBLE)
                        rlAlarmLay.setVisibility(View.VISIBLE);

                    LogUtil.i(TAG, "上拉加载 mAlarms.size() = " + loclaAllAlarms.size());

                    mAlarmAdapter.loadMoreData(loclaAllAlarms);
                } else {
                    noMoreLoad = true;
                    ToastUtils.MyToastBottom(getString(R.string.dy_no_data));
                }
            }

            dissProgress();
        }
    }

    @Override
    public void onGetFaceGroupSuc(FaceGroupsBean faceBean) {
        mFamilyData.clear();

        if (faceBean != null && faceBean.getGroups() != null && faceBean.getGroups().size() != 0) {
            mFamilyData.addAll(faceBean.getGroups().get(0).getPersons());
        }

        if (mFamilyData.size() == 0) {
            progressLay.setVisibility(View.VISIBLE);
            progressImage.setVisibility(View.GONE);
            tvTaskState.setText(getString(R.string.no_family_members_added));
        } else {
            progressLay.setVisibility(View.GONE);
            recyclerFamilay.setVisibility(View.VISIBLE);

            PersonsBean lperson = new PersonsBean();
            lperson.setPerson_name(getString(R.string.all_family));
            lperson.setPerson_id("00000000");
            mFamilyData.add(0, lperson);
            mFamilyAdapter.upData(mFamilyData);
        }
    }

    @Override
    public void onGetFaceGroupFailed(String msg) {
        recyclerFamilay.setVisibility(View.GONE);

        progressLay.setVisibility(View.VISIBLE);
        progressImage.setVisibility(View.GONE);
        tvTaskState.setText(getString(R.string.net_noperfect));
    }

    /**
     * Replaces loclaAllAlarms with the page's alarms, sorted by AlarmsComparator. A null or empty
     * page leaves it empty, which onGetAlarmsSuc treats as no data.
     */
    public void sortOnTime(AlarmListAllBean alarmListBean) {
        loclaAllAlarms.clear();
        if (alarmListBean.getAlarms() != null && alarmListBean.getAlarms().size() != 0) {
            loclaAllAlarms.addAll(alarmListBean.getAlarms());

            Collections.sort(loclaAllAlarms, new AlarmsComparator());
        }
    }

    /**
     * True for select-all even before any item is marked, or when the adapter reports at least one
     * selected alarm.
     */
    public boolean hadSelectItem() {
        return selectState == 1 || (mAlarmAdapter.getSelectData() != null && mAlarmAdapter.getSelectData().size() != 0);
    }

    @Override
    public void onModifyState() {
        if (hadSelectItem() && mAlarmAdapter.getItemCount() != 0) {
            //有选中项
            LogUtil.i(TAG, "onModifyState ====  start  ==== ");
            LogUtil.i(TAG, "onModifyState ====  getSelectData  ==== " + mAlarmAdapter.getSelectData());
            if (selectState == 1) {    //全选
                ArrayList<AlarmTypeBean> localTypes = alarmsFilterPop.getAlarms();
                LogUtil.i(TAG, "onModifyState localTypes = " + localTypes.size());
                if (localTypes.size() != 0 && localTypes.size() == 1 && localTypes.get(0).getAlarmType() == 3 && "3".equals(localTypes.get(0).getSubAlarmType())) {
                    //家人
                    LogUtil.i(TAG, "onModifyState 111 = ");
                    modifyStateHelper.modifyAllStates(filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime, alarmsFilterPop.getAlarms(),
                            mFamilyAdapter.getSelectPersonName(), 1);
                } else {
                    LogUtil.i(TAG, "onModifyState 222 = ");
                    //非家人
                    modifyStateHelper.modifyAllStates(filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime, alarmsFilterPop.getAlarms(), null, 1);
                }
            } else if (mAlarmAdapter.getSelectData() != null && mAlarmAdapter.getSelectData().size() != 0) {
                //非全选
                LogUtil.i(TAG, "onModifyState ====  start  ==== ");
                progressHUD.show();
                modifyStateHelper.modifyStates(mAlarmAdapter.getSelectData(), 1);
            }

            markDelPop.dismiss();
        } else {
            ToastUtils.MyToastBottom(getString(R.string.tv_not_choose_message));
        }
    }

    @Override
    public void onDelAlarms() {
        if (hadSelectItem() && mAlarmAdapter.getItemCount() != 0) {
            //有选中项
            if (delDialog == null) {
                delDialog = new RuleAlertDialog(getContext()).builder()
                        .setCancelable(false)
                        .setTitle(getString(R.string.delete_reminder))
                        .setMsg(getString(R.string.confirm_delete_message_record))
                        .setPositiveButton(getString(R.string.delete), v1 -> {
                            if (selectState == 1) {    //全选
                                progressHUD.show();
                                ArrayList<AlarmTypeBean> localTypes = alarmsFilterPop.getAlarms();
                                if (localTypes.size() != 0 && localTypes.size() == 1 &&
                                        localTypes.get(0).getAlarmType() == 3 && "3".equals(localTypes.get(0).getSubAlarmType())) {
                                    //家人
                                    delHelper.delAllAlarm(filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime,
                                            alarmsFilterPop.getAlarms(), mFamilyAdapter.getSelectPersonName());
                                } else {
                                    //非家人
                                    delHelper.delAllAlarm(filterDevPopWindow.getSelectSn(), startSearchTime, endSearchTime, alarmsFilterPop.getAlarms(), null);
                                }
                            } else if (mAlarmAdapter.getSelectData() != null && mAlarmAdapter.getSelectData().size() != 0) {
                                //非全选
                                progressHUD.show();
                                delHelper.delAlarm(mAlarmAdapter.getSelectData());

                            }

                            markDelPop.dismiss();
                        })
                        .setNegativeButton(getString(R.string.dia_cancel), null)
                        .setNegativeBtnColor(ContextCompat.getColor(getContext(), R.color.gray_666666));
            }

            delDialog.show();
        } else {
            ToastUtils.MyToastBottom(getString(R.string.tv_not_choose_message));
        }
    }

    @Override
    public void onMarkPopDismiss() {
        setEditStatus(false);
    }

    @Override
    public void onDevFilterClick(DevicesBean device, boolean refreshTypes) {
        if (device != null && device.getSn() != null) {
            tvDevs.setTag(device.getSn());

            tvDevs.setText(device.getDev_name());
            if (refreshTypes) {
                if ("COUNTERFEIT_SN".equals(device.getSn())) {
                    dynamicTypes.clear();
                    dynamicTypes.addAll(DynamicTypeBean.getDynamicTypeByDev(deviceList));
                    alarmsFilterPop.setData(dynamicTypes);
                } else {
                    dynamicTypes.clear();
                    dynamicTypes.addAll(DynamicTypeBean.getDynamicList(device.getType()));
                    alarmsFilterPop.setData(dynamicTypes);
                }

                mFamilyAdapter.setDefaultData();
                if (familyIsShow) {
                    //更换动态类型
                    familyIsShow = false;
                    llFamilayLay.setVisibility(View.GONE);
                    rlAlarmLayParams = new FrameLayout.LayoutParams(-1, -1);
                    rlAlarmLayParams.topMargin = 0;
                    rlAlarmLay.setLayoutParams(rlAlarmLayParams);
                }

                progressHUD.show();
                onRefresh();
            }
        }
    }


    @Override
    public void onDevFilterDismiss() {
        // Restores the upward arrow once the device pop-up closes; opening it set the downward
        // one.
        tvDevs.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.news_label_icon_up, 0);
    }

    @Override
    public void onPersonClick(PersonsBean person) {
        if (progressHUD != null) {
            progressHUD.show();
        }

        onRefresh();
    }

    /**
     * True while the family filter is active and the list sits 95dp lower to make room for the
     * person row. setEditStatus and onDevFilterClick read it to restore or reset that layout.
     */
    private boolean familyIsShow = false;

    @Override
    public void onAlarmFilterClick(DynamicTypeBean.DynamicType types, boolean refreshTypes) {
        LogUtil.i(TAG, "types: " + types.getName());
        tvMsgTyps.setText(types.getName());

        if (refreshTypes) {
            if (types != null && types.getAlarmType() == 3 && "3".equals(types.getSubAlarmType())) {
                //家人动态
                if (llFamilayLay.getVisibility() != View.VISIBLE) {
                    llFamilayLay.setVisibility(View.VISIBLE);
                }

                if (mFamilyData.size() == 0) {
                    recyclerFamilay.setVisibility(View.GONE);
                    progressImage.setVisibility(View.VISIBLE);
                    tvTaskState.setText(getString(R.string.task_load));
                    progressLay.setVisibility(View.VISIBLE);

                    faceHelper.getFaceGroupList(null, 3);
                }

                if (!familyIsShow) {
                    familyIsShow = true;
                    // TranslateUtil runs the move with shrinkLay as its listener, which applies
                    // the final 95dp margin and reloads when the animation ends.
                    TranslateUtil.setTranslateView(rlAlarmLay, 0, 0, 0, DensityUtil.dip2px(getContext(), 95),
                            500, true, shrinkLay);
                } else {
                    if (progressHUD != null) {
                        progressHUD.show();
                    }

                    onRefresh();
                }
            } else {
                mFamilyAdapter.setDefaultData();
                if (familyIsShow) {
                    //更换动态类型
                    familyIsShow = false;
                    rlAlarmLay.setVisibility(View.VISIBLE);
                    llFamilayLay.setVisibility(View.GONE);

                    rlAlarmLayParams = new FrameLayout.LayoutParams(-1, -1);
                    rlAlarmLayParams.topMargin = 0;
                    rlAlarmLay.setLayoutParams(rlAlarmLayParams);

                    TranslateUtil.setTranslateView(rlAlarmLay, 0, 0, DensityUtil.dip2px(getContext(), 95), 0,
                            500, true, expandkLay);
                }

                if (progressHUD != null) {
                    progressHUD.show();
                }
                onRefresh();
            }
        }

    }


    @Override
    public void onAlarmFilterDismiss() {
        // Restores the upward arrow once the type pop-up closes.
        tvMsgTyps.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.news_label_icon_up, 0);
    }

    @Override
    public void onDayClick(int year, int month, int day) {
        String dateTime = CalendarUtil.getTimeKey(year, month, day);

        tvTimes.setText(dateTime);

        Date todayDate = DateUtil.convertString2Date(dateTime, DateUtil.DEFAULT_DATE_FORMAT);

        startSearchTime = LocalVariable.getDateBefore(todayDate, 0).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(todayDate, 0).getTime();

        if (progressHUD != null) {
            progressHUD.show();
        }

        onRefresh();

        if (timeFilterPop.isShowing()) {
            timeFilterPop.dismiss();
        }
    }

    @Override
    public void onAllDayClick() {
        startSearchTime = LocalVariable.getDateBefore(new Date(), 31).getTime();
        endSearchTime = LocalVariable.getDateBeforeNight(new Date(), 0).getTime();

        tvTimes.setText(getString(R.string.tv_unlimited));

        if (progressHUD != null) {
            progressHUD.show();
        }

        onRefresh();

        if (timeFilterPop.isShowing()) {
            timeFilterPop.dismiss();
        }
    }

    @Override
    public void onDayViewDismiss() {
        tvTimes.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.news_label_icon_up, 0);
    }

    /**
     * 隐藏家人信息
     */
    public ExpandMainLay expandkLay = new ExpandMainLay();

    public class ExpandMainLay implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LogUtil.i(TAG, "=== 隐藏家人信息 onAnimationStart ===");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil.i(TAG, "=== 隐藏家人信息 onAnimationEnd === onRefresh");
            // Removes the finished animation, so the layout params set next decide where the list
            // sits.
            rlAlarmLay.setAnimation(null);
            rlAlarmLay.setVisibility(View.VISIBLE);
            llFamilayLay.setVisibility(View.GONE);

            rlAlarmLayParams = new FrameLayout.LayoutParams(-1, -1);
            rlAlarmLayParams.topMargin = 0;
            rlAlarmLay.setLayoutParams(rlAlarmLayParams);

            onRefresh();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            LogUtil.i(TAG, "=== 隐藏家人信息 onAnimationRepeat ===");
        }
    }

    /**
     * 展示家人信息
     */
    public ShrinkMainLay shrinkLay = new ShrinkMainLay();

    public class ShrinkMainLay implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            LogUtil.i(TAG, "=== 展示家人信息 onAnimationStart ===");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LogUtil.i(TAG, "=== 展示家人信息 onAnimationEnd ===");
            // Removes the finished animation before the margin is applied, as the hiding listener
            // does.
            rlAlarmLay.setAnimation(null);

            rlAlarmLay.setVisibility(View.VISIBLE);

            rlAlarmLayParams.width = -1;
            rlAlarmLayParams.height = -1;
            rlAlarmLayParams.topMargin = DensityUtil.dip2px(getContext(), 95);

            rlAlarmLay.setLayoutParams(rlAlarmLayParams);

            onRefresh();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            LogUtil.i(TAG, "=== 展示家人信息 onAnimationRepeat ===");
        }
    }

    /**
     * Shows the card with an entry animation and a shake that repeats 8 times. That is 9 runs of
     * 1000 ms, about 9 seconds, after which onAnimationEnd hides the card. Nothing happens before
     * initView binds the card.
     */
    public void Tip() {
        if (dynamicCardview != null) {
            dynamicCardview.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_guide_btn_start);
            dynamicCardview.startAnimation(animation);
            ObjectAnimator animator = tada(dynamicCardview);
            animator.setRepeatCount(8);
            animator.start();

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dynamicCardview.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Not used
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // Not used
                }
            });
        }

    }

    public static ObjectAnimator tada(View view) {
        return tada(view, 1f);
    }

    /**
     * Builds a one-second wobble. Scale dips to 0.9 during the first 20%, holds at 1.1 from 30% to
     * 90%, then returns to 1. Rotation alternates between -3 and +3 degrees times shakeFactor from
     * 10% to 90% and ends at 0, so a shakeFactor of 2 swings by 6 degrees.
     */
    public static ObjectAnimator tada(View view, float shakeFactor) {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1F, .9f),
                Keyframe.ofFloat(.2F, .9f), Keyframe.ofFloat(.3f, 1.1f), Keyframe.ofFloat(.4f, 1.1f), Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f), Keyframe.ofFloat(.7f, 1.1f), Keyframe.ofFloat(.8f, 1.1f), Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.1F, .9f),
                Keyframe.ofFloat(.2F, .9f), Keyframe.ofFloat(.3f, 1.1f), Keyframe.ofFloat(.4f, 1.1f), Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f), Keyframe.ofFloat(.7f, 1.1f), Keyframe.ofFloat(.8f, 1.1f), Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.1F, -3f * shakeFactor),
                Keyframe.ofFloat(.2F, -3f * shakeFactor), Keyframe.ofFloat(.3f, 3f * shakeFactor), Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor), Keyframe.ofFloat(.6f, -3f * shakeFactor), Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor), Keyframe.ofFloat(.9f, 3f * shakeFactor), Keyframe.ofFloat(1f, 0f));
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).setDuration(1000);
    }

    /**
     * Closes every loading indicator: the dialog, the pull-to-refresh spinner and the bottom load
     * tip. An indicator that is not showing is left as it is.
     */
    private void dissProgress() {
        if (progressHUD != null)
            progressHUD.dismiss();

        if (refreshLay.isRefreshing())
            refreshLay.setRefreshing(false);

        if (loadTip.getVisibility() != View.GONE) {
            loadTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onModifyStateFailed(String mag) {
        dissProgress();
    }

    @Override
    public void onModifyStateSuc() {
        dissProgress();
        onRefresh();

    }

    @Override
    public void onDelAlarmsSuc() {
        dissProgress();
        if (progressHUD != null) {
            progressHUD.show();
        }
        setEditStatus(false);

        onRefresh();

    }

    @Override
    public void onDelAlarmsFailed(String mag) {
        dissProgress();

        ToastUtils.MyToastBottom(getString(R.string.net_noperfect));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (3000 == requestCode) {
            //刷新未读消息状态
            if (HomeActivity.getInstance() != null && (filterDevPopWindow != null && filterDevPopWindow.getSelectSn() != null
                    && filterDevPopWindow.getSelectSn().size() > 0)) {
                HomeActivity.getInstance().getMathAlarms(filterDevPopWindow.getSelectSn());
            }
        }
    }

    @Override
    public void OnAlarmItemClick(AlarmsBean data, int position) {
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            ArrayList<AlarmTypeBean> alarmsTypes = alarmsFilterPop.getAlarms();

            String personName = null;
            if (alarmsTypes.size() != 0 && alarmsTypes.size() == 1 && alarmsTypes.get(0).getAlarmType() == 3 && "3".equals(alarmsTypes.get(0).getSubAlarmType())) {
                personName = mFamilyAdapter.getSelectPersonName();
            }
            Intent intent = new Intent(getContext(), CloudPlayActivity.class);
            CloudDateHolder.getInstance().setData("alarms", (Serializable) mAlarmAdapter.getData());
            intent.putExtra("position", position);

            intent.putExtra("selectAlarm", data);
            intent.putExtra("startSearchTime", startSearchTime);
            intent.putExtra("endSearchTime", endSearchTime);
            intent.putExtra("personName", personName);
            intent.putExtra("alarmTypes", alarmsTypes);
            intent.putStringArrayListExtra("deviceSns", filterDevPopWindow.getSelectSn());
            startActivityForResult(intent, 3000);
        }
    }

    @Override
    public void OnNotAllowedClick() {
        ToastUtils.MyToastBottom(getString(R.string.tv_currently_selected));
    }

    @Override
    public void OnAlarmItemSelectClick(AlarmsBean data, int position) {
        tvSelectAll.setTag("ALL");
        tvSelectAll.setText(R.string.local_select_all);
        tvSelectAll.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_333333));
        selectState = 0;
    }
}
