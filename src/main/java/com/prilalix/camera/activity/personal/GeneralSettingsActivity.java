/*
 * Shows the user's push mode, the selected country and a shortcut to the system notification
 * settings. onCreate shows a loading dialog and asks UserPushconfigHelper for the push
 * configuration. The reply comes through onGetPushConfigSuc or onGetPushConfigFailed, which set
 * mPushEnable, the row's tag and its label. Tapping the push row opens UserPushEnableDlg with the
 * current mode; onUserPushEnable stores the answer in setPushEnable and sends it, and
 * onSetPushConfigSuc applies that stored choice once the request succeeds. One loading dialog
 * serves both requests and is dismissed in every callback.
 */
package com.prilalix.camera.activity.personal;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.enter.CountryCodeActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.UserPushconfigBean;
import com.prilalix.camera.presenter.UserPushconfigHelper;
import com.prilalix.camera.presenter.viewinface.UserPushconfigView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DeviceBrandUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.NotificationUtils;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.UserPushEnableDlg;

public class GeneralSettingsActivity extends BaseActivity implements UserPushconfigView, UserPushEnableDlg.OnUserPushLinstener {

    private final String TAG = GeneralSettingsActivity.class.getSimpleName();
    /**
     * 0 pairs with the tv_at_home label and any other value with tv_leave_home; this is the mode
     * the dialog opens with.
     */
    private int mPushEnable = 0;
    /**
     * Holds the choice sent by onUserPushEnable until onSetPushConfigSuc applies it.
     */
    private boolean setPushEnable = false;

    @Bind(R.id.rl_uer_push_enable_lay)
    RelativeLayout rlUerPushEnableLay;
    @Bind(R.id.tv_push_enable)
    TextView tvPushEnable;
    @Bind(R.id.personl_area)
    RelativeLayout personlArea;
    @Bind(R.id.tv_country)
    TextView tvCountry;
    @Bind(R.id.push_manager_lay)
    RelativeLayout pushManagerLay;
    private LoadingDialog loadingDialog;
    private UserPushconfigHelper pushCfgHelper;
    private UserPushEnableDlg pushEnableDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_general_settings);
        setTvTitle(getString(R.string.general_settings));
        pushCfgHelper = new UserPushconfigHelper(this);
        pushEnableDlg = new UserPushEnableDlg(this);
        pushEnableDlg.setOnUserPushLinstener(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        loadingDialog.show();
        pushCfgHelper.getPushConfig();
        // A Chinese system language reads the stored Chinese country name, and any other language
        // reads the English one; both fall back to the coun_china string when nothing is stored.
        if ("zh_CN".equals(Constants.system_language)) {
            tvCountry.setText(SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", getString(R.string.coun_china)));
        } else {
            tvCountry.setText(SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", getString(R.string.coun_china)));
        }
        // The notification-settings row appears only while notifications are enabled for the app.
        if (NotificationUtils.isNotificationEnabled(this)) {
            pushManagerLay.setVisibility(View.VISIBLE);
        } else {
            pushManagerLay.setVisibility(View.GONE);
        }

    }


    /**
     * 判断是否展示 通知工具栏
     */
    private boolean isShowPushToolBar() {
        // Returns true on API 23 and later unless getPushType returns 4 and the push_type resource
        // equals "100"; earlier versions always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (DeviceBrandUtil.getPushType(this) == 4 && "100".equals(getString(R.string.push_type))) {
                return false;
            }
            return true;
        }
        return false;
    }

    @OnClick({R.id.rl_uer_push_enable_lay, R.id.personl_area, R.id.push_manager_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_uer_push_enable_lay:
                // Returns early if the dialog is missing or already open, so repeated taps open
                // one dialog.
                if (pushEnableDlg == null || pushEnableDlg.isShowing())
                    return;
                pushEnableDlg.showDlg(mPushEnable);
                break;
            case R.id.personl_area:

                // The shared flag keeps a second tap from launching the country picker twice. It
                // is set here and cleared in onStop, which runs once the picker covers this
                // screen.
                if (!Constants.isAbout) {
                    Constants.isAbout = true;
                    Intent intent_area = new Intent(this, CountryCodeActivity.class);
                    intent_area.putExtra("intype", 1);
                    intent_area.putExtra("goarea", 2);
                    // Request code 1 is the value onActivityResult checks before refreshing the
                    // country label.
                    startActivityForResult(intent_area, 1);
                }
                break;
            case R.id.push_manager_lay:
                NotificationUtils.gotoNotificationSetting(this, 100);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag on stop lets the region row launch the picker again after the user
        // returns.
        Constants.isAbout = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the stored country name after the picker returns.
        if (requestCode == 1) {
            // resultCode is not checked, so the label is re-read even when the picker is
            // cancelled.
            if ("zh_CN".equals(Constants.system_language)) {
                tvCountry.setText(SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", getString(R.string.coun_china)));
            } else {
                tvCountry.setText(SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", getString(R.string.coun_china)));
            }
        }
    }

    @Override
    public void onSetPushConfigSuc() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Only mPushEnable and the label change here; the row tag and the cached user_push_model
        // preference keep the values from the last load.
        if (setPushEnable) {
            mPushEnable = 1;
            tvPushEnable.setText(getString(R.string.tv_leave_home));
        } else {
            mPushEnable = 0;
            tvPushEnable.setText(getString(R.string.tv_at_home));
        }
        // The home screen refresh is skipped when getInstance returns null.
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshUserPushEnable();
        }
    }

    @Override
    public void onSetPushConfigFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onGetPushConfigSuc(UserPushconfigBean response) {
        LogUtil.i(TAG, "onGetPushConfigSuc : " + response.getMsg());
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Any nonzero pushenable counts as on: 2 sets the tag to push_true and the leave-home
        // label, and mPushEnable keeps the value 2.
        mPushEnable = response.getPushconfig().getPushenable();
        if (mPushEnable == 0) {
            rlUerPushEnableLay.setTag("push_false");
            tvPushEnable.setText(getString(R.string.tv_at_home));
        } else {
            rlUerPushEnableLay.setTag("push_true");
            tvPushEnable.setText(getString(R.string.tv_leave_home));
        }
        // Caches the tag under homepage/user_push_model so that onGetPushConfigFailed can restore
        // the last known mode when a later load fails.
        SharedPreferUtils.write("homepage", "user_push_model", (String) rlUerPushEnableLay.getTag());
    }

    @Override
    public void onGetPushConfigFailed(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // With no cached value the default is push_true, so a first failed load shows the
        // leave-home label with mode 1.
        String pushEnable = SharedPreferUtils.read("homepage", "user_push_model", "push_true");
        if ("push_true".equals(pushEnable)) {
            mPushEnable = 1;
            rlUerPushEnableLay.setTag("push_true");
            tvPushEnable.setText(getString(R.string.tv_leave_home));
        } else {
            mPushEnable = 0;
            rlUerPushEnableLay.setTag("push_false");
            tvPushEnable.setText(getString(R.string.tv_at_home));
        }

    }

    @Override
    public void onUserPushEnable(boolean enable) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        // Stored before the request so that onSetPushConfigSuc knows which mode succeeded; a
        // failure leaves mPushEnable unchanged.
        setPushEnable = enable;
        if (enable) {
            pushCfgHelper.setPushConfig(1, 0, null);
        } else {
            pushCfgHelper.setPushConfig(0, 0, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and drops the dialog, so callbacks that arrive afterwards find it null and
        // skip their dismiss or show.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }
}
