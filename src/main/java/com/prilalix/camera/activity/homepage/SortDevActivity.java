/*
 * Lets the user drag a list of devices into a new order and saves that order to the server. The
 * list arrives as the "cloudDevList" intent extra and is shown through SortDevAdapter. Dragging
 * starts only when the adapter calls startDragItem, and each move swaps entries in the same list,
 * so list order matches what is on screen. Tapping complete sends the device ids in that order
 * through DevOrderUpdateHelper. Its success callback closes the screen and refreshes the home
 * screen, while its error callback shows a toast and stays.
 */
package com.prilalix.camera.activity.homepage;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.adapter.SortDevAdapter;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.DevOrderUpdateHelper;
import com.prilalix.camera.presenter.viewinface.DevOrderUpdateView;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.VibratorUtil;
import com.prilalix.camera.views.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;

public class SortDevActivity extends AppCompatActivity implements SortDevAdapter.StartDragListener, DevOrderUpdateView {

    private String TAG = SortDevActivity.class.getSimpleName();

    /**
     * The adapter and the drag callback share this one list instance. onCreate replaces it with
     * the intent extra before initRecycler, so both work on the received list.
     */
    ArrayList<DevicesBean> cloudDevList = new ArrayList<>();
    ArrayList<DevicesBean> lastDevList = new ArrayList<>();

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.live_title_rl)
    RelativeLayout liveTitleRl;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    private LoadingDialog loadingDialog;

    private ItemTouchHelper itemTouchHelper;
    SortDevAdapter mAdapter;
    private DevOrderUpdateHelper orderUpdateHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_dev);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, liveTitleRl);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        loadingDialog = new LoadingDialog(this).setTimeOut(15000);

        // This must happen before initRecycler, because the adapter is built over whatever list
        // this field holds at that moment.
        cloudDevList = (ArrayList<DevicesBean>) getIntent().getSerializableExtra("cloudDevList");
        initRecycler();

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);

        // Replaces the field's default of 10 with 5 dp converted to pixels; clearView puts this
        // margin back on an item once its drag ends.
        mMargin = DensityUtil.dip2px(this, 5);
    }

    private void initRecycler() {
        // Created with this activity as its view, so results of orderDev come back to
        // onDevOrderUpdateSuc or onDevOrderUpdateErr.
        orderUpdateHelper = new DevOrderUpdateHelper(this);
        mAdapter = new SortDevAdapter(this, cloudDevList);
        mAdapter.setDraglistener(this);
        mAdapter.openLoadAnimation(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        // Because isLongPressDragEnabled returns false, attaching the helper alone starts no
        // drags; startDragItem starts each one.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recycler);
    }

    private int mMargin = 10;

    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags, dragFlags2;

            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;// 设置拖拽方向  上下左右
                dragFlags2 = 0;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;// 设置拖拽方向   上下
                dragFlags2 = 0;
            }
            return makeMovementFlags(dragFlags, dragFlags2);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            if (fromPosition < toPosition) {
                //分别把中间所有的item的位置重新交换
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(cloudDevList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(cloudDevList, i, i - 1);
                }
            }
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // While an item is picked up, its margins are set to zero; clearView restores them
            // when it is released.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
                ViewGroup.MarginLayoutParams margin = null;
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    margin = (ViewGroup.MarginLayoutParams) params;
                } else {
                    margin = new ViewGroup.MarginLayoutParams(params);
                }
                margin.setMargins(0, 0, 0, 0);
                viewHolder.itemView.setLayoutParams(margin);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
            ViewGroup.MarginLayoutParams margin = null;

            if (params instanceof ViewGroup.MarginLayoutParams) {
                margin = (ViewGroup.MarginLayoutParams) params;
            } else {
                margin = new ViewGroup.MarginLayoutParams(params);
            }

            margin.setMargins(mMargin, mMargin, mMargin, mMargin);
            viewHolder.itemView.setLayoutParams(params);

            new Handler().postDelayed(() -> {
                mAdapter.setData(cloudDevList);
            }, 100l);
        }
    };

    @Override
    public void startDragItem(RecyclerView.ViewHolder holder) {
        VibratorUtil.Vibrate(this, 200);//震动200ms
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void OnItemClick(DevicesBean devicesBean) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (orderUpdateHelper != null) {
            orderUpdateHelper.onDestory();
            orderUpdateHelper = null;
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    /**
     * Builds the id list in the current display order and logs each position starting from 1. ids
     * is cleared first so that tapping again after an error does not send duplicates. The loading
     * dialog stays up until one of the two callbacks dismisses it.
     */
    private void sortResult(ArrayList<DevicesBean> cloudDevList) {
        LogUtil.i(TAG, "==================================================");
        LogUtil.i(TAG, " ============== ==start  ===  start == ================= ");
        ids.clear();
        for (int i = 0; i < cloudDevList.size(); i++) {
            lastDevList.add(cloudDevList.get(i));
            LogUtil.i(TAG, i + 1 + " : " + cloudDevList.get(i).getDev_name() + " : " + cloudDevList.get(i).getSn());
            ids.add(cloudDevList.get(i).getId());
        }
        if (loadingDialog != null)
            loadingDialog.show();
        orderUpdateHelper.orderDev(ids);
        LogUtil.i(TAG, " =========== end end end ========= ");
    }

    /**
     * Device ids in on-screen order, reused for every submission.
     */
    private ArrayList<String> ids = new ArrayList<>();

    @Override
    public void onDevOrderUpdateSuc(BaseBean baseBean) {
        if (loadingDialog != null)
            loadingDialog.dismiss();

        if (HomeActivity.getInstance() != null)
            HomeActivity.getInstance().refresh(0);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDevOrderUpdateErr(String tag) {
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            if (HomeActivity.getInstance() != null)
                HomeActivity.getInstance().refresh(0);

            finish();
            overridePendingTransition(0, 0);
        } else if (view.getId() == R.id.tv_complete) {
            sortResult(cloudDevList);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
