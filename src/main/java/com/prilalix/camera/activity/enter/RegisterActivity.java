/*
 * Checks the form, then asks ValidateHelper to send a code to the account. The account text
 * decides the channel: any "@" makes it an email, otherwise it must be numeric and is sent as a
 * phone number with the country code. A 2000 reply opens RegisterCodeDlg, whose confirm button
 * sends the typed code and the password through SetPwdHelper. A 2000 reply to that stores the
 * account and password under Info_Login and opens UserSuccActivity with isRegister. The country
 * code starts from the saved login area and can be changed through CountryCodeActivity.
 */
package com.prilalix.camera.activity.enter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.dialog.RegisterCodeDlg;
import com.prilalix.camera.presenter.SetPwdHelper;
import com.prilalix.camera.presenter.ValidateHelper;
import com.prilalix.camera.presenter.viewinface.SetPwdView;
import com.prilalix.camera.presenter.viewinface.ValidateView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.PatternVerify;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;

import java.util.Locale;

/**
 * Registers an account by email or phone: the cloud sends a code (ValidateHelper), the code typed
 * in RegisterCodeDlg and the password create the account (SetPwdHelper), then UserSuccActivity.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, ValidateView, SetPwdView {

    private EditText registerAccount;
    private EditText registerPwd;
    private EditText registerPwd2;
    private TextView registerCountryCode;
    private LoadingDialog progressHUD;
    private ValidateHelper validateHelper;
    private SetPwdHelper setPwdHelper;
    private RegisterCodeDlg codeDlg;

    /**
     * The calling code without "+", for example "86", which is the default when no login area was
     * saved.
     */
    private String _mCountryCode;
    /**
     * register() sets exactly one of email and phone and sets the other to null. Both go to the
     * code request and to the password request.
     */
    private String email;
    private String phone;
    /**
     * Kept from register() so that the dialog's confirm button sends the same password that was
     * checked.
     */
    private String password;
    private String locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_register);
        setTvTitle(getString(R.string.register_title));
        registerAccount = (EditText) findViewById(R.id.register_account);
        registerPwd = (EditText) findViewById(R.id.register_pwd);
        registerPwd2 = (EditText) findViewById(R.id.register_pwd2);
        registerCountryCode = (TextView) findViewById(R.id.register_country_code);
        registerCountryCode.setOnClickListener(this);
        findViewById(R.id.register_terms).setOnClickListener(this);
        findViewById(R.id.register_go).setOnClickListener(this);

        _mCountryCode = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginac", "86");
        registerCountryCode.setText("+" + _mCountryCode);
        // Only the language is checked: any zh locale gives zh_CN, and every other language gives
        // en_US.
        locale = "zh".equals(Locale.getDefault().getLanguage()) ? "zh_CN" : "en_US";

        progressHUD = new LoadingDialog(this);
        progressHUD.setLoadingAVColor(R.color.title_start);
        validateHelper = new ValidateHelper(this);
        setPwdHelper = new SetPwdHelper(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_country_code:
                // The shared flag blocks a second open of the picker while it is false; this class
                // only ever clears it.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, CountryCodeActivity.class);
                    // Any intype other than 1 leaves the saved login area alone, and the picker
                    // only returns the code.
                    intent.putExtra("intype", 2);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.register_terms:
                startActivity(new Intent(this, TermsPrivacyActivity.class));
                break;
            case R.id.register_go:
                register();
                break;
        }
    }

    private void register() {
        String account = registerAccount.getText().toString().trim();
        password = registerPwd.getText().toString().trim();
        String password2 = registerPwd2.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one toast shows per tap.
        if (account.isEmpty()) {
            ToastUtils.MyToast(getString(R.string.register_enpty));
            return;
        }
        if (account.contains("@")) {
            if (!PatternVerify.verifyEmial(account)) {
                ToastUtils.MyToast(getString(R.string.register_email_invalid));
                return;
            }
            email = account;
            phone = null;
        } else {
            if (!PatternVerify.isNumeric(account)) {
                ToastUtils.MyToast(getString(R.string.register_phone_invalid));
                return;
            }
            email = null;
            phone = account;
        }
        // Length is counted after trimming, so 6 to 16 characters pass, both ends included; for
        // example, "abc12" (5 characters) is rejected.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.MyToast(getString(R.string.pwd_limit));
            return;
        }
        if (password2.isEmpty()) {
            ToastUtils.MyToast(getString(R.string.pwd_confrimEmpty));
            return;
        }
        if (!password.equals(password2)) {
            ToastUtils.MyToast(getString(R.string.pwd_confrimNoMatch));
            return;
        }
        progressHUD.show();
        // Only the code is requested here; the account is created later from the dialog.
        validateHelper.getValidateCode(email, _mCountryCode, phone, locale);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null && data.getStringExtra("ac") != null) {
            registerCountryCode.setText(data.getStringExtra("ac"));
            // Drops the leading "+" that CountryCodeActivity adds, so "+44" becomes "44".
            _mCountryCode = data.getStringExtra("ac").substring(1);
        }
    }

    @Override
    public void onValidateSuc(BaseBean mBaseBean) {
        progressHUD.dismiss();
        // A null reply is treated the same as a network error.
        if (mBaseBean == null) {
            ToastUtils.MyToast(getString(R.string.net_err));
        } else if (mBaseBean.getCode() == 2000) {
            ToastUtils.MyToast(getString(R.string.code_send));
            showCodeDlg();
        } else if (mBaseBean.getCode() == 5001) {
            ToastUtils.MyToast(getString(R.string.register_account_exists));
        } else {
            ToastUtils.MyToast(getString(R.string.get_verification_code_failed));
        }
    }

    @Override
    public void onValidateFailed(String error) {
        progressHUD.dismiss();
        ToastUtils.MyToast(getString(R.string.net_err));
    }

    private void showCodeDlg() {
        // The dialog is built once and reused. Its listeners read email, phone, password and
        // _mCountryCode when clicked, not when the dialog was built.
        if (codeDlg == null) {
            codeDlg = new RegisterCodeDlg(this);
            codeDlg.setTitle(getString(R.string.register_vcode));
            codeDlg.setContent(getString(R.string.rister_getcall));
            // This listener sends the code request again for the same account and country code.
            codeDlg.setOnChangeImageListener(v -> {
                progressHUD.show();
                validateHelper.getValidateCode(email, _mCountryCode, phone, locale);
            });
            codeDlg.setOnNegativeListener(v -> codeDlg.dismiss());
            codeDlg.setOnPositiveListener(v -> {
                String code = codeDlg.getEditContext().trim();
                if (code.isEmpty()) {
                    ToastUtils.MyToast(getString(R.string.registe_nona));
                    return;
                }
                progressHUD.show();
                setPwdHelper.setPwd(email, phone, password, _mCountryCode, code);
            });
        }
        // The code box is cleared only when the dialog opens fresh; a resend while it is showing
        // keeps what was typed.
        if (!codeDlg.isShowing()) {
            codeDlg.setEditContext("");
            codeDlg.show();
        }
    }

    @Override
    public void onSetPwdSucc(BaseBean mBaseBean) {
        progressHUD.dismiss();
        // Only 2000 finishes registration. 5000, 4000 and any other code show their own texts and
        // leave the dialog open for another try.
        switch (mBaseBean.getCode()) {
            case 2000:
                codeDlg.dismiss();
                // Saves whichever of email or phone was used, with the password, under user0 and
                // pwd0.
                SharedPreferUtils.write("Info_Login", "user0", email != null ? email : phone);
                SharedPreferUtils.write("Info_Login", "pwd0", password);
                Intent intent = new Intent(this, UserSuccActivity.class);
                intent.putExtra("isRegister", true);
                startActivity(intent);
                finish();
                break;
            case 5000:
                ToastUtils.MyToast(getString(R.string.add_errorcode));
                break;
            case 4000:
                ToastUtils.MyToast(getString(R.string.pwd_so_long));
                break;
            default:
                ToastUtils.MyToast(getString(R.string.net_err));
                break;
        }
    }

    @Override
    public void onSetPwdError(String error) {
        progressHUD.dismiss();
        ToastUtils.MyToast(getString(R.string.net_err));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        validateHelper.onDestory();
        setPwdHelper.onDestory();
        // The dialog is created only after the first 2000 reply to the code request, so it may
        // still be null.
        if (codeDlg != null) {
            codeDlg.dismiss();
        }
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }
}
