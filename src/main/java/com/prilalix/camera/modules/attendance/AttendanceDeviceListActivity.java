/*
 * Lists cloud devices of type 3 in a pull-to-refresh list and lets the user unbind them. onCreate
 * creates the two helpers and requests the list. CloudDevicesHelper answers through onSuccCloud or
 * onErrorCloudDevices, and UnbindDevHelper answers through onDelDevSucc or onDelDevError. Each
 * row's more button toggles an unbind button that opens a confirmation dialog. A confirmed unbind
 * that succeeds sends a restore request to the device over the tunnel and reloads the list.
 * Tapping a row opens AttendanceActivity for that device.
 */
package com.prilalix.camera.modules.attendance;

import RENVERA.MNJni;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.github.library.animation.AnimationType;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.CloudDeviceBean;
import com.prilalix.camera.bean.DevManagerBean;
import com.prilalix.camera.presenter.CloudDevicesHelper;
import com.prilalix.camera.presenter.UnbindDevHelper;
import com.prilalix.camera.presenter.viewinface.CloudDevicesView;
import com.prilalix.camera.presenter.viewinface.UnbindDevView;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.widget.RuleAlertDialog;
import com.prilalix.camera.widget.progress.ZProgressHUD;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDeviceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CloudDevicesView, UnbindDevView {
    @Bind(R.id.attendance_recycler)
    RecyclerView attendanceRecycler;
    @Bind(R.id.srl_refresh_lay)
    SwipeRefreshLayout srlRefreshLay;

    private BaseRecyclerAdapter<DevicesBean> mAdapter;
    ZProgressHUD zProgressHUD;
    private DevManagerBean mDevManagerBean;
    private CloudDevicesHelper cloudDevicesHelper;
    /**
     * True only while a pull-down or post-unbind reload is pending, so the list callbacks stop the
     * refresh spinner only then.
     */
    private boolean isRefresh;
    private UnbindDevHelper unbindDevHelper;

    /**
     * Shared by the adapter and the item click handler, so a row position indexes into it.
     * onSuccCloud refills it in place.
     */
    List<DevicesBean> devList=new ArrayList<>();

    /**
     * Multicall request wrapping a configManager.restore of the WLan settings. It is sent to the
     * device through the message tunnel after the cloud unbind succeeds.
     */
    String getDelDevice="{\"method\":\"system.multicall\",\"params\":[{\"id\":152,\"method\":\"configManager.restore\",\"params\":{\"names\":[\"WLan\"],\"options\":null}}],\"id\":65}";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.attendance_devices_list_activity);
        setTvTitle(getString(R.string.face_attendance));
        zProgressHUD = ZProgressHUD.getInstance(this);
        zProgressHUD.setMessage(getResources().getString(R.string.task_load));

        zProgressHUD.setSpinnerType(2);
        cloudDevicesHelper = new CloudDevicesHelper(this);
        //下拉篇
        srlRefreshLay.setOnRefreshListener(this);
        srlRefreshLay.setColorSchemeResources(R.color.title_end, R.color.title_start);

        unbindDevHelper = new UnbindDevHelper(this);
        attendanceRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts the first load. Its result arrives through onSuccCloud or onErrorCloudDevices,
        // which fill devList, the list getData attaches below.
        cloudDevicesHelper.getCloudDeviceList();

        getData();
    }

    /**
     * Builds the row adapter over devList and the click handler that opens AttendanceActivity with
     * the tapped device.
     */
    public void getData() {
        attendanceRecycler.setAdapter(mAdapter = new BaseRecyclerAdapter<DevicesBean>(this, devList, R.layout.attendance_devlist_item) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, DevicesBean devicesBean) {
                        LogUtil.i("AttendanceDeviceListActivity",devicesBean.getDev_name());
                        baseViewHolder.setText(R.id.tv_attendance_dev_name, devicesBean.getDev_name());
                        // Only an online value of 1 counts as online; any other value shows the
                        // offline label and color.
                        if (devicesBean.getOnline() == 1) {
                            baseViewHolder.setText(R.id.tv_attendance_dev_state, getString(R.string.dev_online));
                            TextView state = (TextView) baseViewHolder.getViewById(R.id.tv_attendance_dev_state);
                            state.setTextColor(ContextCompat.getColor(AttendanceDeviceListActivity.this, R.color.title_start));
                        } else {
                            baseViewHolder.setText(R.id.tv_attendance_dev_state, getString(R.string.dev_offline));
                            baseViewHolder.setTextColor(R.id.tv_attendance_dev_state, ContextCompat.getColor(AttendanceDeviceListActivity.this, R.color.biz_audio_progress_second));
                        }
                        // The tag records whether the unbind button is showing. It is reset on
                        // every bind, so a reused row always starts with the button hidden.
                        baseViewHolder.setTag(R.id.tv_unbind, "gone");
                        baseViewHolder.setVisible(R.id.tv_unbind, false);
                        baseViewHolder.setOnClickListener(R.id.iv_set_more, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles between the two states by reading the tag rather than
                                // the view's visibility.
                                if ("gone".equals(baseViewHolder.getViewById(R.id.tv_unbind).getTag())) {
                                    baseViewHolder.setTag(R.id.tv_unbind, "visible");
                                    baseViewHolder.setVisible(R.id.tv_unbind, true);
                                } else {
                                    baseViewHolder.setTag(R.id.tv_unbind, "gone");
                                    baseViewHolder.setVisible(R.id.tv_unbind, false);
                                }


                            }
                        });
                        baseViewHolder.setOnClickListener(R.id.tv_unbind, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hides the button before the dialog opens, whichever choice is
                                // then made.
                                baseViewHolder.setVisible(R.id.tv_unbind, false);
                                new RuleAlertDialog(AttendanceDeviceListActivity.this).builder()
                                        .setCancelable(false)
                                        .setTitle(getString(R.string.delete_dev))
                                        .setMsg(getString(R.string.delete_ask))
                                        .setPositiveButton(getString(R.string.label_ok),  (dialog) -> {
                                            // The HUD is reused, so its message is set here before
                                            // showing. onDelDevSucc or onDelDevError dismisses it.
                                            zProgressHUD.setMessage(getString(R.string.cloud_opendev));
                                            zProgressHUD.show();
                                            unbindDevHelper.unBindDEv(devicesBean.getSn());
                                        }).setNegativeButton(getString(R.string.label_cancel), null).show();
                            }
                        });
                    }
                }

        );
        mAdapter.openLoadAnimation(AnimationType.SLIDE_RIGHT);
        mAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(AttendanceDeviceListActivity.this,AttendanceActivity.class);
                intent.putExtra("device",devList.get(position));
                startActivity(intent);
            }
        });

    }
    @Override
    public void onRefresh() {
        // Also called after a successful unbind. The flag makes the next callback stop the spinner
        // even when the reload was not started by a swipe.
        isRefresh = true;
        cloudDevicesHelper.getCloudDeviceList();
    }

    @Override
    public void onErrorCloudDevices(String msg) {
        if (isRefresh) {
            isRefresh = false;
            srlRefreshLay.setRefreshing(false);
        }
        ToastUtils.MyToast(getString(R.string.net_err));


    }

    @Override
    public void onSuccCloud(CloudDeviceBean deviceBean) {
        if (isRefresh) {
            isRefresh = false;
            srlRefreshLay.setRefreshing(false);
        }
        devList.clear();
        // Only devices of type 3 are kept; for example, types 1, 3 and 3 give a two-row list.
        for (DevicesBean dev:deviceBean.getDevices()) {
            if ( dev.getType() == 3){
                devList.add(dev);
            }
        }
        // With no matching device left, such as after unbinding the last one, the screen closes
        // instead of showing an empty list.
        if (devList.size()==0){
            finish();
        }else {
            mAdapter.setData(devList);
        }
    }
    @Override
    public void onDelDevSucc(BaseBean result, String sn) {
        dissZprosgress();
        // 2000 sends the restore request over the tunnel, confirms and reloads. 3000 and 3001 log
        // and then fall through to 5000, so all three show the failure toast. Any other code only
        // dismisses the HUD.
        switch (result.getCode()) {
            case 2000:
                MNJni.RequestWithMsgTunnel(sn, getDelDevice);
                ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
                onRefresh();
                break;
            case 3000:
                //token无效
                LogUtil.i("CloudFragment","unbindtoken无效");
            case 3001:
                //参数错误
                LogUtil.i("CloudFragment","unbind参数传错了");
            case 5000:
                ToastUtils.MyToast(getString(R.string.cloud_deldevfailed));
                break;

        }
    }

    @Override
    public void onDelDevError(String msg) {
        dissZprosgress();
        ToastUtils.MyToast(msg);
    }

    /**
     * Dismisses only when the HUD is showing, so calling it after a dismiss has no effect.
     */
    private void dissZprosgress() {
        if (zProgressHUD != null && zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
    }
}
