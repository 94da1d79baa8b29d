/*
 * Shows a device's cloud-storage status and a button that either claims free storage or opens the
 * storage page. onCreate reads the device from the "deviceData" extra. If the device has not
 * claimed its storage yet, onCreate shows the claim prompt. Otherwise it shows a loading dialog
 * and asks PayHelper for the remaining time, which comes back through onPayTimeSucc or onError.
 * The button's current label decides which ShopWebActivity request onClick starts. Returning with
 * request code 100 asks for the time again and refreshes the home screen.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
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
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;

public class DevSetCloudActivity extends BaseActivity implements PayView {
    @Bind(R.id.pay_devname)
    TextView payDevname;
    @Bind(R.id.pay_time)
    TextView payTime;
    @Bind(R.id.pay_btngo)
    Button payBtngo;
    /**
     * The dialog and the helper are created only when the device extra is present, so they can be
     * null, and later code checks them for null.
     */
    private LoadingDialog loadingDialog;
    DevicesBean newdevice;
    private PayHelper payHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_cloud);
        setLineGone();
        setTvTitle(getString(R.string.set_cloud_story));
        // Without the extra, every field set below stays null and the labels keep the layout's
        // texts.
        if (getIntent().getSerializableExtra("deviceData") != null) {
            newdevice = (DevicesBean) getIntent().getSerializableExtra("deviceData");
            newdevice.useCttInterface();
            payDevname.setText(newdevice.getDev_name());
            payHelper = new PayHelper(this);
            loadingDialog = new LoadingDialog(this);
            if (newdevice.getStorage_received() == 0) {//没有领取
                payTime.setText(getString(R.string.pay_free_cloud_to_receive));
                payBtngo.setText(getString(R.string.pay_free_go_to_collect));
            } else {//如果已经领取了，则需要调用一下剩余时间的接口
                // Only a claimed device needs the network call. onPayTimeSucc or onError dismisses
                // this dialog.
                loadingDialog.show();
                payHelper.getPayTimeData(newdevice.getId());
            }
        }
    }

    @OnClick(R.id.pay_btngo)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btngo:
                // The branch depends on comparing the trimmed button text with the claim label. So
                // the label set in onCreate or onPayTimeSucc is the state that picks the page.
                String btnmsg = payBtngo.getText().toString().trim();
                //领取
                if (btnmsg.equals(getString(R.string.pay_free_go_to_collect))) {
                    Intent intent = new Intent(DevSetCloudActivity.this, ShopWebActivity.class);
                    intent.putExtra("device", newdevice);
                    intent.putExtra("deviceId", newdevice.getId());
                    // support24 is added only when the device reports all-day recording ability 1.
                    if (newdevice != null && newdevice.getSupport_ability() != null) {
                        if (newdevice.getSupport_ability().getH24recordAbility() == 1) {//支持全天
                            intent.putExtra("support24", true);
                        }
                    }
                    intent.putExtra("isReceive", true);
                    // Both branches use request code 100, which onActivityResult matches.
                    startActivityForResult(intent, 100);
                } else {
                    //前往
                    Intent goCloud = new Intent(this, ShopWebActivity.class);
                    // The go-to branch sends only the id and serviceType, not the device object.
                    goCloud.putExtra("deviceId", newdevice.getId());
                    goCloud.putExtra("serviceType", 1);
                    startActivityForResult(goCloud, 100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any return from the page therefore asks for the time
        // again, without a loading dialog, and refreshes the home screen with 0.
        if (requestCode == 100) {
            if (payHelper != null && newdevice != null) {
                payHelper.getPayTimeData(newdevice.getId());
            }
            if (HomeActivity.getInstance() != null) {
                HomeActivity.getInstance().refresh(0);
            }
        }
    }

    @Override
    public void onError(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The msg argument is ignored, and the generic network error is shown every time.
        ToastUtils.MyToast(getString(R.string.net_err));
    }

    @Override
    public void onPayTimeSucc(PayTimeBean result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Codes 2000 and 5000 both count as success. Any other code, or a missing result or data,
        // shows the error and leaves the labels unchanged.
        if (result == null || result.getData() == null || (result.getCode() != 2000 && result.getCode() != 5000)) {
            ToastUtils.MyToast(getString(R.string.net_err));
            return;
        }
        PayTimeBean.DataBean data = result.getData();
        if (data.getStorage_received() == 0) {//表示没有领取
            payTime.setText(getString(R.string.pay_free_cloud_to_receive));
            payBtngo.setText(getString(R.string.pay_free_go_to_collect));
            return;
        }
        // From this point the storage is claimed. The go-to label makes the next onClick take the
        // go-to branch.
        payBtngo.setText(getString(R.string.cloud_go));
        // A count of zero or less shows the ended text in red, whatever the type.
        if (data.getRemain_day() <= 0) {
            payTime.setText(getString(R.string.pay_free_end));
            payTime.setTextColor(ContextCompat.getColor(DevSetCloudActivity.this, R.color.red_f25e5e));
        } else {
            if (data.getType() == 2) {//免费
                if (data.getIs_lifetime() == 1) {//传的剩余天数没有意义
                    // The alarm storage day count is printed before the no-month text. For
                    // example, 7 days gives "7" followed by that string.
                    payTime.setText(data.getAlarm_storage_days() + getString(R.string.pay_no_mon));//支持永久存储
                    payTime.setTextColor(ContextCompat.getColor(DevSetCloudActivity.this, R.color.color_green));
                } else {
                    // A free plan with 5 days left gets the countdown text in yellow. With 20 days
                    // it gets the same text in green. With 45 days it gets the free-experience
                    // text in green.
                    if (data.getRemain_day() <= 7) {
                        payTime.setText(String.format(getString(R.string.tv_days_left_cloud_service_free), data.getRemain_day()));
                        payTime.setTextColor(ContextCompat.getColor(DevSetCloudActivity.this, R.color.yellow_fabb64));
                    } else if (data.getRemain_day() <= 30) {
                        payTime.setText(String.format(getString(R.string.tv_days_left_cloud_service_free), data.getRemain_day()));
                        payTime.setTextColor(ContextCompat.getColor(DevSetCloudActivity.this, R.color.color_green));
                    } else {
                        payTime.setText(String.format(getString(R.string.tv_tianyun_service_free_experience), data.getRemain_day()));
                        payTime.setTextColor(ContextCompat.getColor(DevSetCloudActivity.this, R.color.color_green));
                    }
                }
            } else if (data.getType() == 1) {//付费
                // A paid plan with 1 to 7 days left shows the countdown in yellow. With more days
                // it shows a fixed gray text without the number. Types other than 1 and 2 leave
                // the label unchanged.
                if (data.getRemain_day() <= 7) {
                    payTime.setText(String.format(getString(R.string.tv_days_left_before_expires), data.getRemain_day()));
                    payTime.setTextColor(ContextCompat.getColor(DevSetCloudActivity.this, R.color.yellow_fabb64));
                } else {
                    payTime.setText(getString(R.string.tv_tianyun_service_pay_experience));
                    payTime.setTextColor(ContextCompat.getColor(DevSetCloudActivity.this, R.color.gray_666666));
                }
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls PayHelper's teardown. The dialog is then dismissed and dropped so it is not left
        // showing after the activity is destroyed.
        if (payHelper != null) {
            payHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
