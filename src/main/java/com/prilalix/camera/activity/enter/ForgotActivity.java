/*
 * Runs the forgot-password screen: the user enters a phone number or email, requests a
 * verification code, then submits that code with a new password typed twice. Every click funnels
 * into onClick, which validates input before calling ForgotNewHelper.getDataCode or
 * ResetPswHelper.resetPsw. Their callbacks dismiss the loading dialog and either start the
 * 60-second resend countdown or save the credentials and open UserSuccActivity. The static
 * Constants.ISCLICK flag blocks a repeated code request or picker launch until a callback, onPause
 * or onStop sets it back to true.
 */
package com.prilalix.camera.activity.enter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.FindPwdHelper;
import com.prilalix.camera.presenter.ForgotNewHelper;
import com.prilalix.camera.presenter.ResetPswHelper;
import com.prilalix.camera.presenter.viewinface.FindPwdView;
import com.prilalix.camera.presenter.viewinface.ForgotNewView;
import com.prilalix.camera.presenter.viewinface.ResetPswView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.CountDownTimerUtils;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.PatternVerify;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.Validate;
import com.prilalix.camera.views.LoadingDialog;

import java.util.Locale;

public class ForgotActivity extends BaseActivity implements FindPwdView, ResetPswView, ForgotNewView {
    private static final String TAG = ForgotActivity.class.getSimpleName();
    @Bind(R.id.country_code)
    TextView countryCodeText;// 国家代码

    @Bind(R.id.forgot_phone)
    EditText forgotPhone;

    @Bind(R.id.forgot_code)
    EditText forgotCode;
    @Bind(R.id.forgot_getCode)
    TextView forgotGetCode;
    @Bind(R.id.rest_pwds_1)
    EditText restPwds1;
    @Bind(R.id.rest_pwds_2)
    EditText restPwds_2;

    @Bind(R.id.show_pwd_hint_1)
    ImageView showPwd1;//密码明文
    @Bind(R.id.show_pwd_hint_2)
    ImageView showPwd2;//验证新密码小眼睛

    @Bind(R.id.iv_back)
    ImageView ivBack;//返回

    @Bind(R.id.setpwd_top)
    RelativeLayout setpwdTop;//状态栏布局
    @Bind(R.id.imageView4)
    ImageView imageView4;
    @Bind(R.id.login_pwd)
    LinearLayout loginPwd;

    @Bind(R.id.forgot_veriafy_ok)
    Button forgotVeriafyOk;// 确定


    /**
     * True while the first password field shows plain text; flipped in onClick together with its
     * icon.
     */
    private boolean isEye1 = false;
    /**
     * Same as isEye1, for the confirmation field.
     */
    private boolean isEye2 = false;
    /**
     * Refreshed from the inputs by codeValid and veriafyResetPwd just before each request reads
     * it.
     */
    private String active_code;
    /**
     * The trimmed phone or email, sent with the code request and the reset, and saved on success.
     */
    private String userName;
    /**
     * Seeded from the saved "loginac" preference in onCreate and replaced in onActivityResult;
     * sent with every code request.
     */
    private String _mCountryCode = "86";// 存储新界面获取的国家代码，用于验证码验证,提示:此处非nullStr
    /**
     * Set only after every check in veriafyResetPwd passes, and written to preferences in
     * onResetPswSuc.
     */
    private String password;
    private FindPwdHelper findPwdHelper;
    private ResetPswHelper resetPswHelper;
    private ForgotNewHelper forgotNewHelper;
    private LoadingDialog progressHUD;
    /**
     * Always "zh_CN" or "en_US" once getLan has run.
     */
    private String locale;
    @Bind(R.id.forgot_countyname)
    TextView forgotCountyname;//国家名字
    @Bind(R.id.forgot_clear)
    ImageView forgotClear;
    @Bind(R.id.activity_forgot)
    LinearLayout activityForgot;

    /**
     * Counts 60 s in 1 s ticks, so with 42000 ms left the button reads "42s"; the success
     * callbacks disable the button before starting it, and onFinish re-enables it.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                forgotGetCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }
            // Stops ticking once the activity is finishing, so the timer does not keep updating a
            // closing screen.
            if (isFinishing()){
                cancel();
            }
        }

        @Override
        public void onFinish() {
            forgotGetCode.setEnabled(true);
            forgotGetCode.setText(getResources().getString(R.string.rister_getcall));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, setpwdTop);
        findPwdHelper = new FindPwdHelper(this);
        resetPswHelper = new ResetPswHelper(this);
        forgotNewHelper = new ForgotNewHelper(this);
        progressHUD = new LoadingDialog(this);
        progressHUD.setLoadingAVColor(R.color.title_start);

        // getLan must run before the locale check below; until then locale is still null.
        getLan();
        // The last used dialing code and country name come from the login preferences, defaulting
        // to 86 and China.
        String lounac = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginac", "86");
        LogUtil.i("logincode", "forgot:::" + lounac);
        _mCountryCode = lounac;
        if (locale.equals("zh_CN")) {
            String louncnname = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", "中国");
            forgotCountyname.setText(louncnname);
        } else {
            String lounenname = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", "China");
            forgotCountyname.setText(lounenname);
        }
        forgotPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the trimmed input is non-empty, so a field
                // holding only spaces keeps it hidden.
                if (forgotPhone.getText().toString().trim().length() > 0) {
                    forgotClear.setVisibility(View.VISIBLE);
                } else {
                    forgotClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        restPwds_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled once the second password has 6 or more characters, counted
                // untrimmed. veriafyResetPwd rechecks trimmed lengths, so "  abcd" enables the
                // button but is then rejected as too short.
                if (restPwds_2.getText().toString().length() > 5) {
                    forgotVeriafyOk.setEnabled(true);
                    forgotVeriafyOk.setBackgroundResource(R.mipmap.btn_normal);
                } else {
                    forgotVeriafyOk.setEnabled(false);
                    forgotVeriafyOk.setBackgroundResource(R.mipmap.btn_no);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Any language other than Chinese falls back to "en_US"; the result goes with the code request
     * and picks Chinese or English country names.
     */
    private void getLan() {
        locale = Locale.getDefault().getLanguage();
        if (locale.equals("zh")) {
            locale = "zh_CN";
        } else {
            locale = "en_US";
        }
    }

    @OnClick({R.id.country_code, R.id.iv_back, R.id.show_pwd_hint_1, R.id.show_pwd_hint_2,
            R.id.forgot_veriafy_ok, R.id.forgot_getCode, R.id.forgot_clear,
            R.id.code_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_ll:
            case R.id.country_code:
                // ISCLICK is a process-wide static gate; clearing it stops a second picker launch
                // until onPause, onStop or a request callback sets it true again.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, CountryCodeActivity.class);
                    // The picker's reply is handled in onActivityResult, which switches on the
                    // result code rather than on request code 1.
                    intent.putExtra("intype", 2);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.forgot_clear:
                forgotPhone.setText("");
                break;
            case R.id.forgot_getCode: {
                if (codeValid()) {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        progressHUD.show();
                        // An '@' picks the channel: the input goes as the email argument with a
                        // null phone, or as the phone with a null email; the dialing code and
                        // locale go either way.
                        if (userName.contains("@")) {
                            forgotNewHelper.getDataCode(userName, _mCountryCode, null, locale);
                        } else {
                            forgotNewHelper.getDataCode(null, _mCountryCode, userName, locale);
                        }
                    }
                }
            }
            break;
            case R.id.forgot_veriafy_ok: {
                if (codeValid()) {
                    // Only the first password field must pass Validate.isNumAndChar, and it must
                    // pass before veriafyResetPwd's own checks run.
                    if (!Validate.isNumAndChar(restPwds1.getText().toString())) {
                        ToastUtils.MyToast(getResources().getString(R.string.set_request));
                    } else {
                        veriafyResetPwd();
                    }
                }
            }

            break;
            case R.id.iv_back: {
                finish();
            }

            break;
            case R.id.show_pwd_hint_1:
                if (isEye1) {
                    isEye1 = false;
                    showPwd1.setBackgroundResource(R.mipmap.login_icon_close);
                    restPwds1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye1 = true;
                    showPwd1.setBackgroundResource(R.mipmap.login_icon_open);
                    restPwds1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                restPwds1.setSelection(restPwds1.getText().toString().length());
                break;
            case R.id.show_pwd_hint_2:

                if (isEye2) {
                    isEye2 = false;
                    showPwd2.setBackgroundResource(R.mipmap.login_icon_close);
                    restPwds_2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye2 = true;
                    showPwd2.setBackgroundResource(R.mipmap.login_icon_open);
                    restPwds_2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                restPwds_2.setSelection(restPwds_2.getText().toString().length());
                break;

            default:
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Reopens the click gate, so returning from the country picker, which pauses this screen,
        // allows another launch.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each helper gets its teardown call. The dialog is dismissed and nulled, and the
        // callbacks' null checks then skip it.
        if (findPwdHelper != null) {
            findPwdHelper.onDestory();
        }
        if (resetPswHelper != null) {
            resetPswHelper.onDestory();
        }
        if (forgotNewHelper != null) {
            forgotNewHelper.onDestory();
        }
        if (progressHUD != null) {
            progressHUD.dismiss();
            progressHUD = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the activity, and the key event is still passed on to super.
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 with a non-empty "ac" extra updates the screen; any other result
        // leaves the code and name as they were.
        switch (resultCode) {
            case 1: {
                if (data.getStringExtra("ac") != null && !data.getStringExtra("ac").equals("")) {
                    countryCodeText.setText(data.getStringExtra("ac"));
                    if (locale.contains("zh")) {
                        forgotCountyname.setText(data.getStringExtra("cns_name"));
                    } else {
                        forgotCountyname.setText(data.getStringExtra("ens_name"));
                    }

                    String allCode = countryCodeText.getText().toString();
                    // The stored code drops the first character of the shown text, so "+44"
                    // becomes "44".
                    _mCountryCode = allCode.substring(1, allCode.length());
                }
            }
            break;

            default:
                break;
        }
    }

    public void veriafyResetPwd() {
        active_code = forgotCode.getText().toString().trim();
        userName = forgotPhone.getText().toString().trim();
        String pwd1 = restPwds1.getText().toString().trim();
        String pwd2 = restPwds_2.getText().toString().trim();

        // Checks run in order, and the first failure shows its message and returns: code present,
        // both passwords present, each 6 to 20 characters after trimming, then equal. For example,
        // "abc123" and "abc124" pass every length check and fail only on the match.
        if (active_code.isEmpty()) {
            ToastUtils.MyToast(getResources().getString(R.string.gister_input));
            return;
        }

        if (pwd1.isEmpty() || pwd1.equals("")) {
            ToastUtils.MyToast(getString(R.string.pwd_newEmpty));
            return;
        }

        if (pwd2.isEmpty() || pwd2.equals("")) {
            ToastUtils.MyToast(getString(R.string.set_noequals));
            return;
        }

        if (pwd1.length() < 6 || pwd1.length() > 20) {
            ToastUtils.MyToast(getString(R.string.pwd_limit));
            return;
        }

        if (pwd2.length() < 6 || pwd2.length() > 20) {
            ToastUtils.MyToast(getString(R.string.pwd_limit));
            return;
        }
        if (!pwd1.equals(pwd2)) {
            ToastUtils.MyToast(getString(R.string.pwd_confrimNoMatch));
            return;
        }

        // Kept for onResetPswSuc, which saves it with userName once the reset succeeds.
        password = pwd1;
        progressHUD.show();
        resetPswHelper.resetPsw(userName, active_code, password);
    }

    /**
     * 校验输入的手机号或邮箱
     */
    private boolean codeValid() {
        // Also refreshes userName and active_code, which the code request reads right after this
        // returns true.
        userName = forgotPhone.getText().toString().trim();
        active_code = forgotCode.getText().toString().trim();

        // Input with '@' is treated as an email and only its format is checked; any other input
        // must be non-empty and match the mobile pattern.
        if (userName.contains("@")) {
            if (!PatternVerify.verifyEmial(userName)) {
                ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                return false;
            }
            return true;
        } else if (isEmpty(userName)) {
            ToastUtils.MyToast(getResources().getString(R.string.register_enpty));
            return false;
        } else if (!PatternVerify.verifyMobile(userName)) {
            ToastUtils.MyToast(getResources().getString(R.string.registe_nona));
            return false;
        }

        return true;
    }

    // 判断用户名是否是空
    private boolean isEmpty(String string) {
        // Callers pass trimmed text, so a field of only spaces counts as empty.
        return "".equals(string) || null == string;
    }


    @Override
    public void onFindPwdSuc(BaseBean regBean) {
        Log.i(TAG, "== onFindPwdSuc == " + regBean.getCode());
        Log.i(TAG, "== onFindPwdSuc == " + regBean.getMsg());
        // The button is disabled before the countdown starts, so only onFinish re-enables it.
        forgotGetCode.setEnabled(false);
        countDownTimer.start();
        ToastUtils.MyToast(getString(R.string.code_send));
    }

    @Override
    public void onFindPwdFailed(String msg) {
        Log.i(TAG, "== onFindPwdFailed ==");
        ToastUtils.MyToast((null != msg) ? msg : getResources().getString(R.string.net_noperfect));
    }

    @Override
    public void onResetPswSuc(BaseBean bean) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }

        ToastUtils.MyToast(getString(R.string.change_password_success));
        // Saves the account and new password as "user0" and "pwd0" under "Info_Login", then opens
        // the success screen with isRegister false and closes this one.
        SharedPreferUtils.write("Info_Login", "user0", userName);
        SharedPreferUtils.write("Info_Login", "pwd0", password);
        Intent intent = new Intent(this, UserSuccActivity.class);
        intent.putExtra("isRegister", false);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResetPswFailed(String msg) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        Log.i(TAG, "== onResetPswFailed ==");

        ToastUtils.MyToast((null != msg) ? msg : getResources().getString(R.string.net_noperfect));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reopens the click gate, as onPause does.
        Constants.ISCLICK = true;
    }

    @Override
    public void onSuccNew(BaseBean reult) {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        if (reult != null) {
            // Code 2000 starts the resend countdown, and 5001 shows the not-registered message;
            // any other code only dismisses the dialog.
            switch (reult.getCode()) {
                case 2000:
                    forgotGetCode.setEnabled(false);
                    countDownTimer.start();
                    ToastUtils.MyToastCenter(getString(R.string.code_send));
                    break;
                case 5001:
                    ToastUtils.MyToast(getString(R.string.not_registered));
                    break;
            }
        }
        // The gate reopens after every reply, so another request is possible even after a 5001.
        Constants.ISCLICK = true;
    }

    @Override
    public void onErrorNew(String msg) {
        // Any failure shows the generic network message, whatever msg holds, and reopens the gate.
        Constants.ISCLICK = true;
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }
}
