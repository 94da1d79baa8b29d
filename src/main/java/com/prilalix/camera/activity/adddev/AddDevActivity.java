/*
 * Lets the user add a camera in one of two modes, chosen by the boolean "invite_code" extra:
 * serial number plus code, or an invite code for a shared device. onCreate shows the matching
 * layout and creates only the helpers that mode needs. onClick shows the progress HUD and starts
 * the request, and every result callback dismisses that HUD before reporting back. A successful
 * serial add then asks SETMainHelper to name the device, while a successful invite bind shows a
 * dialog, broadcasts "refresh" on EventBus and closes the screen.
 */
package com.prilalix.camera.activity.adddev;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.AddDevHelper;
import com.prilalix.camera.presenter.SETMainHelper;
import com.prilalix.camera.presenter.ShareInviteBindHelper;
import com.prilalix.camera.presenter.viewinface.AddDevView;
import com.prilalix.camera.presenter.viewinface.ShareInviteBindView;
import com.prilalix.camera.presenter.viewinface.UpdateDevNameView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.IsOkDialog;
import com.prilalix.camera.widget.progress.ZProgressHUD;

import org.greenrobot.eventbus.EventBus;

public class AddDevActivity extends BaseActivity implements AddDevView, UpdateDevNameView, ShareInviteBindView {

    @Bind(R.id.add_device)
    EditText addDevice;
    @Bind(R.id.add_code)
    EditText addCode;
    @Bind(R.id.add_adddev)
    Button addAdddev;
    @Bind(R.id.activity_add_dev)
    LinearLayout activityAddDev;

    Double mlongitude;
    Double mlatitude;
    private String maddress;

    @Bind(R.id.ed_invite_code)
    EditText edInviteCode;
    @Bind(R.id.bt_invite)
    Button btInvite;
    @Bind(R.id.ll_invite_lay)
    LinearLayout llInviteLay;
    @Bind(R.id.ll_sn_lay)
    LinearLayout llSnLay;

    /**
     * Serial number read from the "sn" extra; in serial mode it must not be null, because onCreate
     * compares it with equals.
     */
    private String _sn;
    /**
     * True selects the invite-code layout and helper; false selects the serial-number layout and
     * helpers.
     */
    private boolean _isInvite;

    
    /**
     * setMainHelper and addDevHelper are created only in serial mode, and shareUserBindHelper only
     * in invite mode; the unused ones stay null.
     */
    private SETMainHelper setMainHelper;
    private AddDevHelper addDevHelper;
    private ZProgressHUD zProgressHUD;
    private ShareInviteBindHelper shareUserBindHelper;
    private IsOkDialog okDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_dev);
        setLineGone();
        setTvTitle(getResources().getString(R.string.smart_three));

        // The "sn" extra is read in both modes, so the intent must carry extras even when only the
        // invite code is used.
        _sn = getIntent().getExtras().getString("sn");
        _isInvite = getIntent().getBooleanExtra("invite_code", false);

        zProgressHUD = ZProgressHUD.getInstance(AddDevActivity.this);
        zProgressHUD.setMessage("");

        okDialog = new IsOkDialog(AddDevActivity.this);

        // Only the layout for the active mode is visible, so onClick can only be reached through
        // the button whose helper exists.
        if (_isInvite) {
            llInviteLay.setVisibility(View.VISIBLE);
            llSnLay.setVisibility(View.GONE);

            shareUserBindHelper = new ShareInviteBindHelper(this);

        } else {
            // An empty serial leaves the field blank for manual entry; any other value pre-fills
            // it.
            if (!_sn.equals("")) {
                addDevice.setText(_sn);
            }

            addDevHelper = new AddDevHelper(this);
            setMainHelper = new SETMainHelper("AddDevActivity",this);

            llSnLay.setVisibility(View.VISIBLE);
            llInviteLay.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.add_adddev, R.id.bt_invite})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_adddev:
                // Both trimmed fields must be non-empty; for example, an input of "  " counts as
                // empty and shows the toast without sending anything.
                if (!TextUtils.isEmpty(addDevice.getText().toString().trim()) && !TextUtils.isEmpty(addCode.getText().toString().trim())) {
                    zProgressHUD.show();
                    // The fixed value 2 and the app-wide Constants.Lon/Lat are sent with every add
                    // request; the mlongitude and mlatitude fields play no part in it.
                    addDevHelper.addDeviceData(addDevice.getText().toString().trim(),
                            addCode.getText().toString().trim(), 2, Constants.Lon, Constants.Lat);
                } else {
                    ToastUtils.MyToast(getString(R.string.add_emptynot));
                }
                break;

            case R.id.bt_invite:
                if (!TextUtils.isEmpty(edInviteCode.getText().toString().trim())) {
                    zProgressHUD.show();
                    shareUserBindHelper.shareInviteBindUser(Constants.USER_ID, edInviteCode.getText().toString().trim());
                } else {
                    ToastUtils.MyToast(getString(R.string.share_invite_code_empty));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks are needed because each helper exists in only one mode.
        if(setMainHelper != null){
            setMainHelper.onDestory();
        }

        if(addDevHelper != null){
            addDevHelper.onDestory();
        }
    }

    @Override
    public void onSucc(BaseBean response) {
        // The guard avoids dismissing a HUD that is not showing.
        if (zProgressHUD.isShowing())
            zProgressHUD.dismiss();
        if (response != null) {
            int code = response.getCode();
            // Code 2000 counts as success and 5001 gets its own message; every other code shows
            // the generic serial failure, and a null response only dismisses the HUD.
            if (code == 2000) {
                ToastUtils.MyToast(getString(R.string.add_addsuccess));
                /**
                 * 此处 要设置主机命名
                 */
                setMainHelper.setNewDevName(addDevice.getText().toString().trim(), getString(R.string.dev_type_name));

                finish();
            } else if (code == 5001) {
                ToastUtils.MyToast(getString(R.string.add_exit_user));
            } else {
                ToastUtils.MyToast(getString(R.string.serialNo_failed));
            }
        }
    }

    @Override
    public void onError(String msg) {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onReqSetNameError(String message) {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
    }

    @Override
    public void onReqSetNameSuccess(String response) {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
    }

    @Override
    public void onGetShareInviteBindSuc() {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
        okDialog.show(0,getString(R.string.add_share_dev_suc));

        // The Handler uses the calling thread's looper; the 1000 ms delay keeps the success dialog
        // on screen before the refresh event is posted and the activity closes.
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> {
            okDialog.dismiss();
            EventBus.getDefault().post("refresh");
            finish();
        }, 1000);
    }

    @Override
    public void onGetShareInviteBindFailed(String msg) {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }

        // With a null message the generic network text is shown; otherwise the helper's message is
        // shown as-is.
        if (msg == null) {
            ToastUtils.MyToast(getString(R.string.net_noperfect));
        } else {
            ToastUtils.MyToast(msg);
        }
    }


}
