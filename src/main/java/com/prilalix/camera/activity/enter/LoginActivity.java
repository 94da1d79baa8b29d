/*
 * Runs the login screen. It restores the last saved account, picks a server region on first
 * launch, and logs in through two helper stages. On first launch the SIM country, or else the
 * locale country, is matched against a bundled JSON area list, and the match is written to shared
 * preferences. A login first asks DomainAreaHelper for the account's last domain unless a country
 * was picked explicitly. A matching domain, a failed query or an empty answer goes straight to
 * LoginHelper; a different domain first asks the user through a dialog. Code 2000 starts the
 * native login on a background thread, saves the credentials and the cached-accounts list, and
 * opens the next screen. Static flags in Constants (ISCLICK, isCountryClick, system_language) are
 * shared with other screens and gate what happens here.
 */
package com.prilalix.camera.activity.enter;

import RENVERA.MNJni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.CountryCodeBean;
import com.prilalix.camera.bean.DomainAreaBean;
import com.prilalix.camera.bean.LoginBeanInfo;
import com.prilalix.camera.dialog.CoutryTipDialog;
import com.prilalix.camera.modules.login.adapter.MyListAdapter;
import com.prilalix.camera.modules.login.adapter.OnItemClickListener;
import com.prilalix.camera.modules.login.models.UserDatas;
import com.prilalix.camera.modules.ring.RingPlayTaskActivity;
import com.prilalix.camera.presenter.DomainAreaHelper;
import com.prilalix.camera.presenter.LoginHelper;
import com.prilalix.camera.presenter.viewinface.DomainAreaView;
import com.prilalix.camera.presenter.viewinface.LoginView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DensityUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.PrivacyPolicyDlg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the callback target for both helpers (LoginView, DomainAreaView), for the
 * cached-accounts popup list and its dismissal, and as focus listener and text watcher of the
 * user-name field.
 */
public class LoginActivity extends Activity implements LoginView, OnItemClickListener, PopupWindow.OnDismissListener, View.OnFocusChangeListener, TextWatcher, DomainAreaView {
    /**
     * Preferences file holding the last login under user0/pwd0 plus one key per user name.
     */
    public static final String SAVEFILE = "Info_Login";

    private final String TAG = "LoginActivity";
    @Bind(R.id.login_user)
    LinearLayout loginUserLay;
    @Bind(R.id.login_pwd)
    LinearLayout loginPwdLay;
    @Bind(R.id.login_lines)
    TextView loginLines;
    @Bind(R.id.login_go)
    Button loginGo;

    @Bind(R.id.rl_forget_lay)
    RelativeLayout rlForgetLay;

    @Bind(R.id.login_users)
    EditText loginUsers;

    @Bind(R.id.login_phone_hint)
    ImageView loginPhoneHint;

    @Bind(R.id.login_pwds)
    EditText loginPwds;
    @Bind(R.id.login_pwd_hint)
    ImageView loginPwdHint;
    @Bind(R.id.login_register)
    TextView loginRegister;
    @Bind(R.id.login_fogot)
    TextView loginFogot;
    @Bind(R.id.activity_login)
    RelativeLayout activityLogin;
    public Context context = null;
    private LoginHelper loginHelper;
    /**
     * True while the password is shown as plain text; only the login_pwd_hint tap flips it.
     */
    private boolean isEye = false;
    private LoadingDialog loadingDialog;
    private boolean loginPwdsHasFous;//密码编辑框是否点击获取焦点
    /**
     * True exactly when setPwdEyesVisible(false) last ran. Together with focus, it arms the
     * clear-on-delete rule in the password watcher.
     */
    private boolean mLoginPwdHint;//隐藏密码
    private ListView listView;
    private PopupWindow popupWindow;
    /**
     * Edited in place (clear, addAll, add, remove) and never reassigned, so the reference handed
     * to MyListAdapter in showMoreUserId stays the one changed here.
     */
    private List<UserDatas.UserData> msgList = new ArrayList<>();
    private MyListAdapter userIdAdapter;
    /**
     * Container written to storage whenever msgList changes.
     */
    private UserDatas allUser = new UserDatas();
    /**
     * Status extra "netispoor" from the launching intent. initData reads it before readUserInfo,
     * which reacts to it.
     */
    private String stringNet;
    private boolean isFromRingActivity = false;
    /**
     * Also overwritten with the field's previous text before every edit, and with a cached
     * account's password when that account is picked from the popup.
     */
    private String _mPswd;//用于存储从本地读取出来的密码

    @Bind(R.id.login_see_more)
    ImageView seeMoreImage;//查看更多图片

    @Bind(R.id.login_county)
    TextView loginCounty;
    DomainAreaHelper domainAreaHelper;
    int beforChangeLength = 0;

    @Bind(R.id.iv_lo)
    ImageView ivLo;

    /**
     * Counts taps on iv_lo made while the user field holds one fixed name. Certain counts switch
     * the server region to one of two fixed areas, and the count returns to 0 at 36 or when login
     * or the region label is tapped.
     */
    int tipCount = 0;
    CoutryTipDialog coutryTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists only from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        context = this;
        setContentView(R.layout.activity_login);
        // Must follow setContentView, since ButterKnife looks the ids up in the just-inflated
        // layout; everything below uses the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, activityLogin);

        // Created before initData, because readUserInfo may call onClick(loginGo) and goHomeData
        // checks this helper.
        domainAreaHelper = new DomainAreaHelper(this);

        initData();
        initPrivacyPolicy();
    }

    String country;
    /**
     * Upper-cased SIM country code. When non-empty it takes precedence over the locale country
     * held in country.
     */
    String countryID = "";

    /**
     * Sets up the server region. With a stored logincounty, it only re-applies the host and shows
     * the stored region name in the current language. Otherwise it matches the area list's nc
     * against the SIM country, or the locale country when the SIM gives none, and saves the first
     * match. For example, a SIM code "us" becomes "US" and selects the area whose nc is "US".
     * Without a match nothing is saved and the label keeps its layout text. Any exception is
     * printed and swallowed.
     */
    private void initSever() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // An empty SIM code (for example with no SIM) falls through to the locale branch
                // below.
                countryID = tm.getSimCountryIso().toUpperCase();
            }
            country = Locale.getDefault().getCountry();
            LogUtil.i(Constants.LOGINFILENAME, "CountryID--->>>" + countryID + ",countryLan--->>>" + country + "..");
            if (!"".equals(SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", ""))) {
                ServerApi.setHost();
                if ("zh_CN".equals(Constants.system_language)) {
                    initCountryTip("logincnname");
                } else {
                    initCountryTip("loginenname");
                }
                LogUtil.i(Constants.LOGINFILENAME, "取缓存:" + ServerApi.HOST);
            } else {
                LogUtil.i(Constants.LOGINFILENAME, "第一次");
                CountryCodeBean codeBean = readJsonData();
                if (countryID != null && !"".equals(countryID)) {
                    if (codeBean != null){
                        LogUtil.i(Constants.LOGINFILENAME, "codeBean.getCode :" + codeBean.getCode() + "codeBean.getMsg :" + codeBean.getMsg() + "countryID" + countryID);
                        List<CountryCodeBean.AreasBean> areas = codeBean.getAreas();
                        // Stops at the first matching area, so a duplicate nc later in the file is
                        // ignored.
                        for (int i = 0; i < areas.size(); i++) {
                            CountryCodeBean.AreasBean areasBean = areas.get(i);
                            String nc = areasBean.getNc();
                            if (nc != null && nc.equals(countryID)) {
                                initLoginSeverDada(areasBean.getDomain(), areasBean.getNc(), areasBean.getCn_name(), areasBean.getEn_name(), areasBean.getAc());
                                break;
                            }
                        }
                    }
                } else {
                    if (country != null && !"".equals(country)) {
                        if (codeBean != null) {
                            LogUtil.i(Constants.LOGINFILENAME, "codeBean.getCode :" + codeBean.getCode() + "codeBean.getMsg :" + codeBean.getMsg() + "country" + country);
                            List<CountryCodeBean.AreasBean> areas = codeBean.getAreas();
                            for (int i = 0; i < areas.size(); i++) {
                                CountryCodeBean.AreasBean areasBean = areas.get(i);
                                String nc = areasBean.getNc();
                                if (nc != null && nc.equals(country)) {
                                    initLoginSeverDada(areasBean.getDomain(), areasBean.getNc(), areasBean.getCn_name(), areasBean.getEn_name(), areasBean.getAc());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter is the preference key, either logincnname or loginenname. An empty stored
     * value leaves the label unchanged.
     */
    private void initCountryTip(String logincnname) {
        String read1 = SharedPreferUtils.read(Constants.LOGINFILENAME, logincnname, "");
        if (!"".equals(read1)) {
            loginCounty.setText(read1);
        }
    }

    /**
     * Order matters here. The region is set first so the label is filled. The intent extras are
     * read before readUserInfo uses stringNet. The user-field watcher is attached before the saved
     * name is filled in. The password watcher is attached only after the saved password is filled
     * in, so restoring it cannot trigger the clear-on-delete rule.
     */
    private void initData() {
        initSever();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stringNet = bundle.getString("netispoor");
            if (stringNet != null && "poor".equals(stringNet)) {
                ToastUtils.MyToast(getString(R.string.net_ispoor));
            }
        }
        String fromRingActivity = getIntent().getStringExtra("FromRingActivity");
        if ("yes".equals(fromRingActivity)) {
            isFromRingActivity = true;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        loginHelper = new LoginHelper(this);
        loginUsers.setOnFocusChangeListener(this);
        loginUsers.addTextChangedListener(this);

        readUserInfo();
        // Needed because the password watcher that normally keeps the button state is not attached
        // yet when the saved values are filled in.
        if (loginUsers.getText().toString().length() > 0 && loginPwds.getText().toString().length() > 0) {
            loginGo.setEnabled(true);
            loginGo.setBackgroundResource(R.mipmap.btn_normal);
        }
        initPwdTextChange();
        moreUserIsShow(false);
    }

    private void initPwdTextChange() {
        // Keeps the login button enabled only while both fields are non-empty. It also handles a
        // restored password that the user is not shown: deleting from it clears it entirely. For
        // example, with "abc123" stored, deleting the 3 leaves "abc12", which the old text
        // contains and which is shorter, so the field is emptied.
        loginPwds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforChangeLength = s.length();
                // Runs before every change, so in onTextChanged _mPswd holds the text as it was
                // just before the edit.
                _mPswd = s.toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (loginUsers.getText().toString().length() > 0 && loginPwds.getText().toString().length() > 0) {
                    loginGo.setEnabled(true);
                    loginGo.setBackgroundResource(R.mipmap.btn_normal);
                    // Any non-empty password shows the eye icon, which also sets mLoginPwdHint to
                    // false and disarms the rule below.
                    setPwdEyesVisible(true);
                } else {
                    loginGo.setEnabled(false);
                    loginGo.setBackgroundResource(R.mipmap.btn_no);
                }
                if (mLoginPwdHint && loginPwdsHasFous) {
                    // The s.length() > 0 check stops the setText("") below from re-entering this
                    // branch when it fires the watcher again with empty text.
                    if (_mPswd.contains(s.toString().trim()) && beforChangeLength > s.length() && _mPswd.length() > s.length() && s.length() > 0 && _mPswd.length() > 0) {
                        loginPwds.setText("");
                        LogUtil.i("HJZ", "onTextChanged");
                        _mPswd = "";
                        setPwdEyesVisible(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loginPwds.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only edits made while the field has focus count for the clear-on-delete rule.
                loginPwdsHasFous = hasFocus;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserDatas userDatas = UserDatas.readSerializableObject();
        if (userDatas != null) {
            onReadSuccess(userDatas);
        }
    }

    /**
     * @param bool true:显示密码眼睛图标 false:隐藏
     */
    public void setPwdEyesVisible(boolean bool) {
        if (bool) {
            mLoginPwdHint = false;
            loginPwdHint.setVisibility(View.VISIBLE);
        } else {
            mLoginPwdHint = true;
            loginPwdHint.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the last successful login from SAVEFILE. The eye icon is hidden whenever a saved
     * user exists, which arms the clear-on-delete rule. The user name is set before the password
     * because emptying the user field also clears the password in afterTextChanged. A "poor"
     * stringNet retries the login at once, "netok" shows a connectivity message, and "errorpwd"
     * shows the account error.
     */
    public void readUserInfo() {
        String strUser = SharedPreferUtils.read(SAVEFILE, "user0", "");
        String strPwd = SharedPreferUtils.read(SAVEFILE, "pwd0", "");
        LogUtil.i("HJZ", "readUserInfo");
        Constants.userName = strUser;
        _mPswd = strPwd;
        if ("".equals(strUser)) {
            setPwdEyesVisible(true);
        } else {
            setPwdEyesVisible(false);
        }
        loginUsers.setText(strUser);
        loginUsers.setSelection(loginUsers.getText().length());
        loginPwds.setText(strPwd);
        if (stringNet != null) {
            if ("poor".equals(stringNet)) {
                // A direct call that skips the click debouncing; it logs in with the values just
                // restored.
                onClick(loginGo);
            } else if ("netok".equals(stringNet)) {
                if (!isNetworkAvailable()) {
                    ToastUtils.MyToast(getResources().getString(R.string.Err_NetConnect));
                } else {
                    ToastUtils.MyToast(getString(R.string.net_err));
                }
            } else if ("errorpwd".equals(stringNet)) {
                ToastUtils.MyToast(getString(R.string.account_error));
            }
        }
    }

    /**
     * Single handler for all bound clicks, told apart by view id.
     */
    @OnClick({R.id.login_go, R.id.login_county, R.id.login_phone_hint, R.id.login_pwd_hint, R.id.login_register, R.id.login_fogot, R.id.login_see_more, R.id.iv_lo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_lo:
                String userName = loginUsers.getText().toString().trim();
                if ("prilalix".equals(userName)) {
                    tipCount++;
                }
                // Example: the 6th tap applies the area with nc "TE" and the 12th the one with nc
                // "DV"; the cycle repeats at 18/24 and 30/36. The loops have no break, so the last
                // matching area is the one that stays saved.
                if (tipCount == 6 || tipCount == 18 || tipCount == 30) {
                    CountryCodeBean codeBean = readJsonData();
                    if (codeBean != null) {
                        List<CountryCodeBean.AreasBean> areas = codeBean.getAreas();
                        for (int i = 0; i < areas.size(); i++) {
                            CountryCodeBean.AreasBean areasBean = areas.get(i);
                            String nc = areasBean.getNc();
                            if (nc != null && nc.equals("TE")) {
                                initLoginSeverDada(areasBean.getDomain(), areasBean.getNc(), areasBean.getCn_name(), areasBean.getEn_name(), areasBean.getAc());
                            }
                        }
                    }
                }
                if (tipCount == 12 || tipCount == 24 || tipCount == 36) {
                    CountryCodeBean codeBean = readJsonData();
                    if (codeBean != null) {
                        List<CountryCodeBean.AreasBean> areas = codeBean.getAreas();
                        for (int i = 0; i < areas.size(); i++) {
                            CountryCodeBean.AreasBean areasBean = areas.get(i);
                            String nc = areasBean.getNc();
                            if (nc != null && nc.equals("DV")) {
                                initLoginSeverDada(areasBean.getDomain(), areasBean.getNc(), areasBean.getCn_name(), areasBean.getEn_name(), areasBean.getAc());
                            }
                        }
                    }
                }
                if (tipCount == 36) {
                    tipCount = 0;
                }
                break;

            case R.id.login_county:
                // Constants.ISCLICK is a shared gate. It is cleared when a child screen is
                // launched and set again in onStop, so further taps launch nothing until this
                // activity stops.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    tipCount = 0;
                    Intent intent = new Intent(this, CountryCodeActivity.class);
                    intent.putExtra("intype", 1);
                    startActivityForResult(intent, 1);
                }
                break;

            case R.id.login_go:
                tipCount = 0;
                goHomeData();
                break;

            case R.id.login_phone_hint:
                // Clearing the user name also clears the password through afterTextChanged.
                loginUsers.setText("");
                loginPwdHint.setVisibility(View.VISIBLE);
                break;

            case R.id.login_pwd_hint:
                if (isEye) {
                    isEye = false;
                    loginPwdHint.setBackgroundResource(R.mipmap.login_icon_close);
                    //施加密文规则

                    loginPwds.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye = true;
                    loginPwdHint.setBackgroundResource(R.mipmap.login_icon_open);
                    loginPwds.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end after the display mode changes.
                loginPwds.setSelection(loginPwds.getText().toString().length());
                break;
            case R.id.login_register:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    goNextActivity(RegisterActivity.class);
                }
                break;
            case R.id.login_fogot:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    goNextActivity(ForgotActivity.class);
                }
                break;
            case R.id.login_see_more:
                // The popup only opens when cached accounts exist. The arrow set up here is turned
                // back down in onDismiss.
                if (msgList.size() != 0) {
                    seeMoreImage.setImageResource(R.mipmap.login_btn_up);
                    showMoreUserId();
                }
                break;

        }
    }

    @Override
    protected void onStop() {
        // Reopens the ISCLICK gate once a launched screen covers this one.
        Constants.ISCLICK = true;
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String cns_name = data.getStringExtra("cns_name");
            String ens_name = data.getStringExtra("ens_name");
            if ("zh_CN".equals(Constants.system_language)) {
                loginCounty.setText(cns_name);
            } else {
                loginCounty.setText(ens_name);
            }
        }
    }

    /**
     * Joins the asset's lines with no separator. On an IOException it returns whatever was read so
     * far, which may be empty.
     */
    public String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        return stringBuilder.toString();
    }

    /**
     * Returns null when the asset is missing or empty; every caller checks for null before use.
     */
    private CountryCodeBean readJsonData() {
        String json = getJson("json/code_json.json", this);
        CountryCodeBean codeBean = null;
        if (json != null && !"".equals(json)) {
            codeBean = new Gson().fromJson(json, CountryCodeBean.class);
        }
        return codeBean;
    }

    /**
     * Saves the chosen area. The domain goes under logincounty and the nc code under logincode
     * before ServerApi.setHost runs. Both language names are saved so a later launch can show
     * either one. initSever, onSucc and onSuccDomainAreaData read these keys back.
     */
    private void initLoginSeverDada(String value, String cn, String cnName, String enName, String ac) {
        SharedPreferUtils.write(Constants.LOGINFILENAME, "logincounty", value);
        SharedPreferUtils.write(Constants.LOGINFILENAME, "logincode", cn);
        ServerApi.setHost();
        if ("zh_CN".equals(Constants.system_language)) {
            loginCounty.setText(cnName);
        } else {
            loginCounty.setText(enName);
        }
        SharedPreferUtils.write(Constants.LOGINFILENAME, "logincnname", cnName);
        SharedPreferUtils.write(Constants.LOGINFILENAME, "loginenname", enName);
        SharedPreferUtils.write(Constants.LOGINFILENAME, "loginac", ac);
        LogUtil.i(Constants.LOGINFILENAME, "  第一次ServerApi.setHost():" + ServerApi.HOST);
    }

    /**
     * 隐藏用户名和密码等控件
     *
     * @param isShow
     */
    public void moreUserIsShow(boolean isShow) {
        if (isShow) {
            loginPwdLay.setVisibility(View.GONE);
            loginLines.setVisibility(View.GONE);
            loginGo.setVisibility(View.GONE);
            rlForgetLay.setVisibility(View.GONE);
        } else {
            loginPwdLay.setVisibility(View.VISIBLE);
            loginLines.setVisibility(View.VISIBLE);
            loginGo.setVisibility(View.VISIBLE);
            rlForgetLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the list view and popup only once and then reuses them. The height is 52dp per row,
     * capped at three rows: 2 accounts give 104dp and 5 give 156dp. Size and width are fixed when
     * the popup is first built, so later list changes do not resize it.
     */
    private void showMoreUserId() {

        if (listView == null) {
            listView = new ListView(this);
            listView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            listView.setVerticalScrollBarEnabled(false); //隐藏滚动条
            userIdAdapter = new MyListAdapter(this, this, msgList);
            listView.setAdapter(userIdAdapter);
        }

        // 创建一个PopuWidow对象
        if (popupWindow == null) {

            popupWindow = new PopupWindow(this);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            int heightPx = DensityUtil.dip2px(this, 52);
            if (msgList.size() <= 3) {
                heightPx = heightPx * msgList.size();
            } else {
                heightPx *= 3;
            }
            //分别用于设置窗口的宽度和高度
            popupWindow.setHeight(heightPx);//52*3
            popupWindow.setWidth(loginUserLay.getWidth());
            //设置显示的视图
            popupWindow.setContentView(listView);
            popupWindow.setOnDismissListener(this);
        }


        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(loginUserLay, 0, 0);
            moreUserIsShow(true);
        }
    }

    /**
     * Checks input and connectivity, then shows the loading dialog. Unless a country was picked
     * explicitly, the domain check runs first with the user name. Its answer arrives in
     * onSuccDomainAreaData or onErrorDomainArea, and both end in initGoLogin. The LoginHelper
     * result arrives in onSucc or onErrorLogin, which close the dialog.
     */
    private void goHomeData() {
        String user = loginUsers.getText().toString().trim();
        String pwd = loginPwds.getText().toString().trim();
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            ToastUtils.MyToast(getResources().getString(R.string.Err_USER_NULL));
        } else {
            if (!isNetworkAvailable()) {
                ToastUtils.MyToast(getResources().getString(R.string.Err_NetConnect));
            } else {
                loadingDialog.show();
                if (!Constants.isCountryClick) {
                    if (domainAreaHelper != null) {
                        domainAreaHelper.getUserDomainData(loginUsers.getText().toString().trim());
                    } else {
                        loginHelper.getLogin(user, pwd);
                    }
                } else {
                    loginHelper.getLogin(user, pwd);
                }
            }
        }
    }

    /**
     * Only Wi-Fi or mobile connections count; any other connected type returns false. As a side
     * effect it records Constants.netWakeType as 1 for Wi-Fi and 0 for mobile, and any exception
     * yields false.
     */
    private boolean isNetworkAvailable() {
        boolean networkAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo network = cm.getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                        Constants.netWakeType = 1;
                        networkAvailable = true;
                    } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Constants.netWakeType = 0;
                        networkAvailable = true;
                    }
                }
            }
        } catch (Exception e) {
            networkAvailable = false;
        }
        return networkAvailable;
    }

    /**
     * When opened from the ring screen, the requested class c is ignored and that screen is
     * reopened with the device_info it passed in. A successful login there also returns to
     * RingPlayTaskActivity instead of HomeActivity.
     */
    private void goNextActivity(Class c) {
        if (isFromRingActivity) {
            Intent intent = new Intent(this, RingPlayTaskActivity.class);
            intent.putExtra("device_info", (DevicesBean) getIntent().getSerializableExtra("device_info"));
            intent.putExtra("FromRingActivity", "yes");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, c);
            startActivity(intent);
        }
    }

    @Override
    public void onErrorLogin(String msg) {
        closePro();
        ToastUtils.MyToast(getResources().getString(R.string.net_err));
    }

    @Override
    public void onSucc(LoginBeanInfo result) {
        switch (result.getCode()) {
            case 2000:
                // Runs the native login off the main thread with the stored domain and code; "US"
                // and Constants.SEVERDOMAIN are the fallbacks when none was saved.
                new Thread(() ->
                        MNJni.Login(Constants.USER_ID, Constants.access_token, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"))).start();

                Constants.userName = loginUsers.getText().toString().trim();
                SharedPreferUtils.write(SAVEFILE, "user0", Constants.userName);
                SharedPreferUtils.write(SAVEFILE, "pwd0", loginPwds.getText().toString().trim());
                SharedPreferUtils.write(SAVEFILE, loginUsers.getText().toString().trim(), Constants.userName);
                cacheNewUser(Constants.userName, loginPwds.getText().toString().trim());
                SharedPreferUtils.write("Info_Set", "zddlExit", "");
                closePro();
                goNextActivity(HomeActivity.class);
                finish();
                break;
            case 5000:
                closePro();
                ToastUtils.MyToast(getString(R.string.account_error));
                break;
            case 3001:
                closePro();
                break;
            default:
                closePro();
                ToastUtils.MyToast(getResources().getString(R.string.net_err));
                break;
        }
    }


    /**
     * Appends the account and writes the whole list back to storage.
     */
    private void addNewUserToCache(String userName, String pwd) {
        UserDatas.UserData userData = new UserDatas.UserData();
        userData.userName = userName;
        userData.password = pwd;
        msgList.add(userData);
        allUser.setUserDatas(msgList);
        UserDatas.writeSerializableObject(allUser);
    }

    /**
     * Keeps one entry per user name. A known name with the same password changes nothing, while a
     * changed password removes the old entry and appends a new one at the end. For example, [a, b]
     * after logging in b with a new password stays [a, b], and logging in c gives [a, b, c]. The
     * return right after the removal keeps the loop index valid.
     */
    private void cacheNewUser(String userName, String pwd) {
        if (msgList.size() != 0) {
            for (int i = 0; i < msgList.size(); i++) {
                UserDatas.UserData user = msgList.get(i);
                if (userName.equals(user.userName)) {
                    if (!pwd.equals(user.password)) {
                        msgList.remove(i);
                        addNewUserToCache(userName, pwd);
                    }
                    return;
                }
            }
            addNewUserToCache(userName, pwd);
        } else {
            addNewUserToCache(userName, pwd);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginHelper != null) {
            loginHelper.onDestory();
        }

        if (domainAreaHelper != null) {
            domainAreaHelper.onDestory();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onItemClick(UserDatas.UserData user) {
        loginUsers.setText(user.userName);
        loginPwds.setText("");
        LogUtil.i("HJZ", "onItemClick");
        _mPswd = user.password;

        setPwdEyesVisible(false);

        popupWindow.dismiss();
        loginPwdHint.setVisibility(View.GONE);
        loginUsers.setSelection(loginUsers.getText().toString().length());

    }

    @Override
    public void onDeleteClick(int position) {
        msgList.remove(position);
        allUser.setUserDatas(msgList);
        UserDatas.writeSerializableObject(allUser);
    }

    /**
     * Replaces the list contents instead of the list, then refreshes the region label from
     * preferences.
     */
    public void onReadSuccess(UserDatas userDatas) {
        msgList.clear();
        if (userDatas.getUserDatas().size() != 0) {
            msgList.addAll(userDatas.getUserDatas());
        }
        if ("zh_CN".equals(Constants.system_language)) {
            initCountryTip("logincnname");
        } else {
            initCountryTip("loginenname");
        }
    }

    @Override
    public void onDismiss() {
        seeMoreImage.setImageResource(R.mipmap.login_btn_down);
        moreUserIsShow(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (loginUsers.getText().toString().equals("")) {
                loginPhoneHint.setVisibility(View.GONE);
            } else {
                loginPhoneHint.setVisibility(View.VISIBLE);
            }
        } else {
            if (!loginUsers.getText().toString().equals("")) {
                loginPhoneHint.setVisibility(View.VISIBLE);
            } else {
                loginPhoneHint.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (loginUsers.getText().toString().equals("")) {
            loginPhoneHint.setVisibility(View.GONE);
        } else {
            loginPhoneHint.setVisibility(View.VISIBLE);
        }
        if (loginUsers.getText().toString().length() > 0 && loginPwds.getText().toString().length() > 0) {
            loginGo.setEnabled(true);
            loginGo.setBackgroundResource(R.mipmap.btn_normal);
        } else {
            loginGo.setEnabled(false);
            loginGo.setBackgroundResource(R.mipmap.btn_no);
        }

        for (UserDatas.UserData uer : msgList) {
            if (uer.userName.equals(s.toString()) && !"".equals(s.toString())) {
                SharedPreferUtils.read(SAVEFILE, uer.userName + "head_image", "");
                break;
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying the user name also empties the password, which in turn disables the login
        // button through the password watcher.
        if (s.toString().equals("")) {
            loginPhoneHint.setVisibility(View.GONE);
            loginPwds.setText("");
            LogUtil.i("HJZ", "afterTextChanged");
        }
    }

    /**
     * Shows the dialog only until the policy has been accepted. Cancelling exits the whole app
     * through the activity stack, and accepting needs nothing further here.
     */
    public void initPrivacyPolicy() {
        if (!PrivacyPolicyDlg.privacyPolicyIsOK()) {
            new PrivacyPolicyDlg(this).setOnPrivacyPolicyLinstener(new PrivacyPolicyDlg.OnPrivacyPolicyLinstener() {
                @Override
                public void onPrivacyPolicyOk() {
                }

                @Override
                public void onPrivacyPolicyCancel() {
                    BaseApplication.getInstance().mCropActivityStack.AppExit();
                }

                @Override
                public void onGotoPrivacyPolicy() {
                    startActivity(new Intent(LoginActivity.this, TermsPrivacyActivity.class));
                }
            }).show();
        }
    }

    @Override
    public void onSuccDomainAreaData(DomainAreaBean domainAreaBean) {
        if (domainAreaBean != null) {
            if (domainAreaBean.getCode() == 2000) {
                String last_domain_name = domainAreaBean.getLast_domain_name();
                if (last_domain_name != null && !"".equals(last_domain_name)) {
                    String readLocalDomain = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
                    LogUtil.i(Constants.LOGINFILENAME, "当前域名:" + readLocalDomain + "上次域名：" + last_domain_name);
                    if (last_domain_name.equals(readLocalDomain)) {//域名一致时
                        initGoLogin();
                    } else {//域名不一致时
                        closePro();
                        // Built once and reused, so its callback always refers to this same
                        // dialog.
                        if (coutryTipDialog == null) {
                            coutryTipDialog = new CoutryTipDialog(this, 2, new CoutryTipDialog.OnSuccCallback() {
                                @Override
                                public void onSucc(CountryCodeBean.AreasBean area) {
                                }

                                @Override
                                public void onLoginDomainSucc() {
                                    coutryTipDialog.dismiss();
                                    if (loadingDialog != null) {
                                        loadingDialog.show();
                                    }
                                    initGoLogin();
                                }
                            });
                        }
                        coutryTipDialog.show();
                        if (domainAreaBean.getArea() != null) {
                            if ("zh_CN".equals(Constants.system_language)) {
                                coutryTipDialog.setSeverDataLogin(domainAreaBean.getArea().getCn_name(), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", getString(R.string.coun_china)));
                            } else {
                                coutryTipDialog.setSeverDataLogin(domainAreaBean.getArea().getEn_name(), SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", getString(R.string.coun_china)));
                            }
                        }
                    }
                } else {
                    LogUtil.i(Constants.LOGINFILENAME, "上次域名：null");
                    initGoLogin();
                }
            } else {
                initGoLogin();
            }
        } else {
            initGoLogin();
        }
    }

    private void closePro() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Rereads both fields at call time, so edits made while the domain dialog was open are the
     * ones sent.
     */
    private void initGoLogin() {
        String user = loginUsers.getText().toString().trim();
        String pwd = loginPwds.getText().toString().trim();
        if (loginHelper != null) {
            loginHelper.getLogin(user, pwd);
        }
    }

    @Override
    public void onErrorDomainArea(String ms) {
        initGoLogin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes every activity in the app's stack before the default handling finishes
        // this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//当返回键被点击时
            if (BaseApplication.getInstance().mCropActivityStack != null) {
                BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
