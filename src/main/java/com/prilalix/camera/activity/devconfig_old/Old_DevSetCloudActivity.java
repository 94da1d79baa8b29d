/*
 * Shows a device's cloud-storage status and sends the user to a shop web page to claim a free plan
 * or to buy one. onCreate reads the device from the "deviceData" extra and either shows the claim
 * prompt at once or asks PayHelper for remaining-time data. That data comes back through the
 * PayView callbacks onPayTimeSucc or onError. The text on the action button, set along those
 * paths, later decides which page onClick opens. Returning from that page with request code 100
 * fetches the data again and refreshes the home screen.
 */
package com.prilalix.camera.activity.devconfig_old;

import RENVERA.MNJni;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.personal.ShopWebActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.PayTimeBean;
import com.prilalix.camera.presenter.PayHelper;
import com.prilalix.camera.presenter.viewinface.PayView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *   设置云故事
 */

public class Old_DevSetCloudActivity extends BaseActivity implements PayView {

    @Bind(R.id.pay_devname)
    TextView payDevname;
    /**
     * Device from the "deviceData" extra; if the extra is missing it stays null, and no helper or
     * dialog is created either.
     */
    DevicesBean newdevice;
    @Bind(R.id.pay_time)
    TextView payTime;
    private PayHelper payHelper;
    private LoadingDialog loadingDialog;
    @Bind(R.id.cloud_ig)
    ImageView cloudIg;
    @Bind(R.id.pay_btngo)
    Button payBtngo;
    /**
     * Runs the blocking native tunnel request off the main thread; a cached pool creates threads
     * on demand.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_cloud);
        setLineGone();
        setTvTitle(getString(R.string.set_cloud_story));
        if (getIntent().getSerializableExtra("deviceData") != null) {
            newdevice = (DevicesBean) getIntent().getSerializableExtra("deviceData");
            payDevname.setText(newdevice.getDev_name());
            payHelper = new PayHelper(this);
            loadingDialog = new LoadingDialog(this);
            // A value of 0 means the free plan has not been claimed, so the claim text is shown
            // without a network call. Any other value triggers a fetch whose result sets both
            // texts in onPayTimeSucc.
            if (newdevice.getStorage_received()==0) {
                payTime.setText(getString(R.string.pay_free_cloud_to_receive));
                payBtngo.setText(getString(R.string.pay_free_go_to_collect));
            } else {
                // The dialog is dismissed in onPayTimeSucc or onError, whichever one PayHelper
                // calls.
                loadingDialog.show();
                payHelper.getPayTimeData(newdevice.getId());
            }
        }

    }

    @OnClick({R.id.cloud_ig, R.id.pay_btngo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cloud_ig:
                clickCloud();
                break;
            case R.id.pay_btngo:
                // The branch is chosen by comparing the visible button label with the claim
                // string, so the label set in onCreate or onPayTimeSucc acts as the screen's mode.
                String btnText = payBtngo.getText().toString().trim();

                if (btnText.equals(getString(R.string.pay_free_go_to_collect))) {
                    // 跳转到领取相关
                    Intent goodIntent = new Intent(this, ShopWebActivity.class);
                    goodIntent.putExtra("device",newdevice);
                    goodIntent.putExtra("deviceId", newdevice.getId());
                    // The "support24" extra is added only when the device reports an H24 record
                    // ability of 1; otherwise it is absent.
                    if (newdevice != null && newdevice.getSupport_ability() != null && newdevice.getSupport_ability().getH24recordAbility() == 1) {
                        goodIntent.putExtra("support24", true);
                    }
                    // 设置为领取的数据
                    goodIntent.putExtra("isReceive", true);
                    // Both branches use request code 100, so onActivityResult re-queries whatever
                    // the shop page may have changed.
                    startActivityForResult(goodIntent, 100);
                } else {
                    // 跳转到商品界面
                    Intent intentWeb = new Intent(Old_DevSetCloudActivity.this, ShopWebActivity.class);
                    intentWeb.putExtra("deviceId", newdevice.getId());
                    // This branch sends serviceType 1 and no isReceive flag, unlike the claim
                    // branch above.
                    intentWeb.putExtra("serviceType", 1);
                    startActivityForResult(intentWeb, 100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for code 100 re-query the remaining time and ask HomeActivity, when an
        // instance exists, to refresh with argument 0.
        if (requestCode == 100) {
            // 刷新
            if (payHelper != null && newdevice != null) {
                payHelper.getPayTimeData(newdevice.getId());
            }
            if (HomeActivity.getInstance() != null) {
                HomeActivity.getInstance().refresh(0);
            }
        }
        // This configManager.setConfig message for MNAlarmCloudRecord[0].Enable is sent after
        // every activity result, not only code 100, whenever a device is loaded.
        String send = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":true,\"options\":\"\"},\"id\":152}";
        LogUtil.i("SEVer", "云存储send : " + send);
        if (newdevice != null && threadPool != null) {
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread; the request is addressed by the device's serial
                    // number.
                    MNJni.RequestWithMsgTunnel(newdevice.getSn(), send);
                }
            });

        }
    }

    public void clickCloud() {

    }

    @Override
    public void onError(String msg) {
        if (loadingDialog != null) loadingDialog.dismiss();
        ToastUtils.MyToast(this.getString(R.string.net_err));
    }

    @Override
    public void onPayTimeSucc(PayTimeBean result) {
        if (loadingDialog != null) loadingDialog.dismiss();
        // Codes 2000 and 5000 are both treated as success. Any other code, or a missing data
        // block, shows the network error toast instead.
        if (result != null && result.getData() != null&& (result.getCode() == 2000||result.getCode() == 5000)) {
            PayTimeBean.DataBean data = result.getData();
            if (data.getStorage_received() == 0) {
                payTime.setText(getString(R.string.pay_free_cloud_to_receive));
                payBtngo.setText(getString(R.string.pay_free_go_to_collect));
            } else {
                payBtngo.setText(getString(R.string.cloud_go));
                // Zero or negative remaining days shows the expired text in red whatever the plan
                // type, while the button still reads cloud_go.
                if (data.getRemain_day() <= 0) {
                    // 服务剩余时间为0的时候，显示红字显示已经过期，请去购买
                    payTime.setText(getString(R.string.pay_free_end));
                    payTime.setTextColor(ContextCompat.getColor(Old_DevSetCloudActivity.this, R.color.red_f25e5e));
                } else {
                    // 产品类型（1购买,2领取）
                    if (data.getType() == 2) {//领取的服务
                        if (data.getIs_lifetime() == 1) {//终身服务
                            // 显示存储天数，绿色
                            payTime.setText(data.getAlarm_storage_days() + getString(R.string.pay_no_mon));
                            payTime.setTextColor(ContextCompat.getColor(this, R.color.color_green));
                        } else if (data.getRemain_day() <= 7) {
                            // 小于7天提示 您的免费服务剩余x天 黄色
                            payTime.setText(String.format(getString(R.string.tv_days_left_cloud_service_free), data.getRemain_day()));
                            payTime.setTextColor(ContextCompat.getColor(this, R.color.yellow_fabb64));
                        } else if (data.getRemain_day() <= 30) {
                            // 不超过30天，显示免费服务剩余x天，绿色
                            payTime.setText(String.format(getString(R.string.tv_days_left_cloud_service_free), data.getRemain_day()));
                            payTime.setTextColor(ContextCompat.getColor(this, R.color.color_green));
                        } else {
                            // 剩余时间大于一个月，显示免费体验剩余x天，绿色
                            payTime.setText(String.format(getString(R.string.tv_tianyun_service_free_experience), data.getRemain_day()));
                            payTime.setTextColor(ContextCompat.getColor(this, R.color.color_green));
                        }
                    } else if (data.getType() == 1) {
                        if (data.getRemain_day() <= 7) {
                            // 小于7天黄色
                            payTime.setText(String.format(getString(R.string.tv_days_left_before_expires), data.getRemain_day()));
                            payTime.setTextColor(ContextCompat.getColor(this, R.color.yellow_fabb64));
                        } else {
                            // 显示付费体验，灰色
                            payTime.setText(getString(R.string.tv_tianyun_service_pay_experience));
                            payTime.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
                        }
                    }
                }
            }
        } else {
            ToastUtils.MyToast(this.getString(R.string.net_err));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the shared Constants.ISCLICK flag each time this screen leaves the foreground.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells PayHelper the screen is going away; the dialog is dismissed and dropped so it
        // cannot outlive its window.
        if (payHelper != null) payHelper.onDestory();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
