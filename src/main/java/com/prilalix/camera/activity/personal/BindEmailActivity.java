/*
 * Binds an email address to the signed-in account in two steps. Tapping getPictureCode checks the
 * typed address, remembers it in emailAddress and asks EditInfoHelper to send a code; onSucc then
 * locks the button behind a 30-second countdown. The right title button checks the code and that
 * the address still matches the one the code went to, then asks UserActiveHelper to activate. On
 * success the address is saved and returned to the caller with result code 200. A LoadingDialog is
 * shown for each request and dismissed in every callback.
 */
package com.prilalix.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.R;
import com.prilalix.camera.activity.enter.CountryCodeActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.UserInfoBean;
import com.prilalix.camera.presenter.EditInfoHelper;
import com.prilalix.camera.presenter.UserActiveHelper;
import com.prilalix.camera.presenter.viewinface.EditInfoView;
import com.prilalix.camera.presenter.viewinface.UserActiveView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.CountDownTimerUtils;
import com.prilalix.camera.utils.PatternVerify;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;

public class BindEmailActivity extends BaseActivity implements OnRightTitleItemClickListener, UserActiveView, EditInfoView {
    private final String TAG = BindEmailActivity.class.getSimpleName();
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.edit_email)
    EditText editEmail;
    @Bind(R.id.clear_emailEdit)
    ImageView clearEmailEdit;
    @Bind(R.id.auto_code)
    EditText autoCode;
    @Bind(R.id.getPictureCode)
    Button getPictureCode;
    @Bind(R.id.activity_forgot)
    LinearLayout activityForgot;


    /**
     * Holds the chosen country code without its first character; updated from
     * CountryCodeActivity's reply.
     */
    private String _mCountryCode = "86";
    private LoadingDialog progressHUD;
    /**
     * Empty until a code has been requested, so confirming before that always fails the address
     * match check.
     */
    private String emailAddress = "";
    private UserActiveHelper activeHelper;
    private EditInfoHelper autoCodeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bindemail);
        setTvTitle(getString(R.string.bind_email));
        setRight(getString(R.string.modify_confirm));
        setRightClickListener(this);
        activeHelper = new UserActiveHelper(this);
        autoCodeHelper = new EditInfoHelper(this);

        progressHUD = new LoadingDialog(this);
        progressHUD.setLoadingAVColor(R.color.title_start);
    }

    @OnClick({R.id.clear_emailEdit, R.id.country_code, R.id.getPictureCode})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.country_code:
                intent = new Intent(BindEmailActivity.this, CountryCodeActivity.class);
                // Request code 1; the reply is read in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.clear_emailEdit:
                editEmail.setText("");
                break;
            case R.id.getPictureCode:
                // The trimmed text is checked first for emptiness, then for format with
                // PatternVerify, so each case gets its own toast.
                if ("".equals(editEmail.getText().toString().trim())) {
                    ToastUtils.MyToast(getString(R.string.register_emptyemail));
                    return;
                }
                if (!PatternVerify.verifyEmial(editEmail.getText().toString().trim())) {
                    ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                    return;
                }
                emailAddress = editEmail.getText().toString().trim();
                getAutoCode();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Helpers are released and the dialog is dismissed and nulled here; the callbacks test
        // progressHUD for null, so a reply that arrives afterwards skips the dialog.
        if (autoCodeHelper != null) {
            autoCodeHelper.onDestory();
        }
        if (activeHelper != null) {
            activeHelper.onDestory();
        }
        if (progressHUD != null) {
            progressHUD.dismiss();
            progressHUD = null;
        }
    }

    /**
     * 获取国家代码
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code; only result 1 with a non-empty "ac"
        // extra is used. The first character of the shown text is dropped, e.g. "+44" becomes
        // "44".
        switch (resultCode) {
            case 1:
                if (data.getStringExtra("ac") != null && !data.getStringExtra("ac").equals("")) {
                    countryCode.setText(data.getStringExtra("ac"));
                    String allCode = countryCode.getText().toString();
                    _mCountryCode = allCode.substring(1, allCode.length());
                }
                break;
        }
    }

    /**
     * 获取验证码方法
     */
    private void getAutoCode() {
        progressHUD.show();
        // Only the address is sent; the second argument is null.
        autoCodeHelper.EditInfoData(emailAddress, null);
    }

    /**
     * 绑定邮件顶部按钮
     */
    @Override
    public void onRightTitleItemClock() {
        //获取录入激活码
        String code = autoCode.getText().toString().trim();
        if ("".equals(code)) {
            ToastUtils.MyToast(getString(R.string.register_vcode));
            return;
        }
        //邮箱判断
        if ("".equals(editEmail.getText().toString().trim())) {
            ToastUtils.MyToast(getString(R.string.register_emptyemail));
            return;
        }
        if (!PatternVerify.verifyEmial(editEmail.getText().toString().trim())) {
            ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
            return;
        }
        //判断两次输入邮箱是否一致
        if (!emailAddress.equals(editEmail.getText().toString().trim())) {
            ToastUtils.MyToast(getString(R.string.email_inconsistency));
            return;
        }

        progressHUD.show();
        activeHelper.activiteUer(emailAddress, null, code);
    }

    /**
     * 激活失败
     *
     * @param message
     */
    @Override
    public void onActiveUserFailde(String message) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        if (message == null) {
            ToastUtils.MyToast(getResources().getString(R.string.net_noperfect));
        } else {
            ToastUtils.MyToast(message);
        }
    }

    /**
     * 激活成功  返回邮件地址
     */
    @Override
    public void onActiveUserSuc(BaseBean response) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // The key is Constants.USER_ID followed by "email"; the caller also receives the address
        // in the "email" extra under result code 200.
        SharedPreferUtils.write("Info_Login", Constants.USER_ID + "email", emailAddress);
        Intent intent = new Intent();
        intent.putExtra("email", emailAddress);
        setResult(200, intent);
        finish();
    }

    /**
     * Runs 30 seconds in 1-second ticks, and each tick shows the whole seconds left, e.g. 29,400
     * ms shows "29s". Once the activity is finishing, a tick skips the update and cancels the
     * timer.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!BindEmailActivity.this.isFinishing()) {
                getPictureCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }
            if (BindEmailActivity.this.isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label so that a new code can be requested.
            getPictureCode.setEnabled(true);
            getPictureCode.setText(getResources().getString(R.string.rister_getcall));
        }
    };

    /**
     * 获取验证码成功
     *
     * @param userInfoBean
     */
    @Override
    public void onSucc(UserInfoBean userInfoBean) {
        Log.i(TAG, "== onFindPwdSuc == " + userInfoBean.getCode());
        Log.i(TAG, "== onFindPwdSuc == " + userInfoBean.getMsg());
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // The button is disabled before the countdown starts, so it can't be tapped again until
        // onFinish.
        getPictureCode.setEnabled(false);
        countDownTimer.start();
        ToastUtils.MyToast(getString(R.string.code_send));
    }

    /**
     * 获取验证码失败
     *
     * @param msg
     */
    @Override
    public void onError(String msg) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        // On failure the button is left enabled so the user can retry at once; the server message
        // is only logged, and a generic network toast is shown.
        getPictureCode.setEnabled(true);
        Log.i(TAG, "== onFindPwdFailed ==" + msg);
        ToastUtils.MyToast(getResources().getString(R.string.net_noperfect));
    }
}
