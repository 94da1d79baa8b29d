/*
 * Built from the shareDev extra. onCreate lists one line for each right that AuthorityManager
 * finds in device.getAuthority(). It reports the view through ShareWatchTimeHelper.watchTime,
 * whose callbacks only log. Removal asks for confirmation in a RuleAlertDialog, then unbinds the
 * current USER_ID from the device. On success it posts "refresh" on the default EventBus so
 * subscribers can reload, and closes the screen.
 */
package com.prilalix.camera.activity.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.presenter.ShareInviteUnBindHelper;
import com.prilalix.camera.presenter.ShareWatchTimeHelper;
import com.prilalix.camera.presenter.viewinface.ShareInviteUnBindView;
import com.prilalix.camera.presenter.viewinface.ShareWatchTimeView;
import com.prilalix.camera.tools.AuthorityManager;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.widget.RuleAlertDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * A device another user shares with this one ("shareDev"): shows the rights granted, tells the
 * cloud when the share was looked at, and lets the user give the share up.
 */
public class ShareOtherToMeActivity extends BaseActivity implements ShareInviteUnBindView, ShareWatchTimeView {

    /**
     * Must come in as the shareDev extra; onCreate uses it with no null check.
     */
    private DevicesBean device;
    private ShareInviteUnBindHelper unBindHelper;
    private ShareWatchTimeHelper watchTimeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_share_other_to_me);
        setTvTitle(getString(R.string.share_title));
        device = (DevicesBean) getIntent().getSerializableExtra("shareDev");

        ((TextView) findViewById(R.id.share_other_dev_name)).setText(device.getDev_name());
        // Each right adds its label and a newline, e.g. PTZ and cloud rights give two lines; a
        // device with no rights gives an empty text.
        int authority = device.getAuthority();
        StringBuilder rights = new StringBuilder();
        if (AuthorityManager.hadPTZControlAuthority(authority)) rights.append(getString(R.string.share_auth_ptz)).append('\n');
        if (AuthorityManager.hadCloudAlarmAuthority(authority)) rights.append(getString(R.string.share_auth_cloud)).append('\n');
        if (AuthorityManager.hadLocalVideoAuthority(authority)) rights.append(getString(R.string.share_auth_local)).append('\n');
        if (AuthorityManager.hadDeviceConfigAuthority(authority)) rights.append(getString(R.string.tv_device_settings)).append('\n');
        ((TextView) findViewById(R.id.share_other_rights)).setText(rights.toString());
        findViewById(R.id.share_other_remove).setOnClickListener(v -> new RuleAlertDialog(this)
                .builder()
                .setMsg(getString(R.string.delete_share_dev))
                .setPositiveButton(getString(R.string.label_ok), view -> unBindHelper.shareUnBind(device.getId(), Constants.USER_ID))
                .setNegativeButton(getString(R.string.label_cancel), null)
                .show());

        unBindHelper = new ShareInviteUnBindHelper(this);
        watchTimeHelper = new ShareWatchTimeHelper(this);
        // Sent once for each time the screen is created; success and failure are only logged.
        watchTimeHelper.watchTime(device.getId());
    }

    @Override
    public void onGetShareInviteUnBindSuc() {
        ToastUtils.MyToast(getString(R.string.deleted_successfully));
        // Posted before finish, so subscribers hear of the removal as this screen closes.
        EventBus.getDefault().post("refresh");
        finish();
    }

    @Override
    public void onGetShareInviteUnBindFailed(String error) {
        ToastUtils.MyToast(error != null ? error : getString(R.string.delete_dynamic_failed));
    }

    @Override
    public void onShareWatchTimeSuc() {
        LogUtil.i("ShareOtherToMeActivity", "watch time sent");
    }

    @Override
    public void onShareWatchTimeFailed(String error) {
        LogUtil.i("ShareOtherToMeActivity", "watch time failed");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unBindHelper.onDestory();
        watchTimeHelper.onDestory();
    }
}
