/*
 * Profile screen that shows the signed-in user's nickname, email, phone and avatar, reading them
 * from the "Info_Login" preferences under keys prefixed with Constants.USER_ID. A new avatar comes
 * from the picture popup, then the camera or album flow, then takeSuccess, and is sent by a
 * multipart upload. Name and email edits come back through onActivityResult. Logout runs as a
 * chain: the bottom dialog, then the SDK logout, then unregister, then signoutHelper. That chain
 * ends in initGoLogin, as does the loading dialog's timeout. The static Constants.ISCLICK flag
 * blocks a second launch of a child screen until onStop sets it back to true.
 */
package com.prilalix.camera.activity.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.SdkLogin;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.activity.enter.LoginActivity;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.modules.login.models.UserDatas;
import com.prilalix.camera.presenter.SignoutHelper;
import com.prilalix.camera.presenter.viewinface.SignoutView;
import com.prilalix.camera.utils.BitmapUtils;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.IntentWrapper;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.widget.cropphoto.view.SelectPicturePopupWindow;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.org.takephoto.app.TakePhotoActivity;
import com.org.takephoto.model.TResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import okhttp3.Call;

import org.apache.http.Header;

/**
 * Gets picture callbacks from the popup, sign-out results from SignoutHelper and the timeout from
 * LoadingDialog.
 */
public class InfoActivity extends TakePhotoActivity implements SelectPicturePopupWindow.OnSelectedListener, SignoutView, LoadingDialog.OnTimerOutListener {

    private final String TAG = InfoActivity.class.getSimpleName();
    @Bind(R.id.set_name)
    TextView setName;
    @Bind(R.id.info_name)
    RelativeLayout infoName;
    @Bind(R.id.set_email)
    TextView setEmail;
    @Bind(R.id.info_gogo)
    ImageView infoGogo;
    @Bind(R.id.info_email)
    RelativeLayout infoEmail;
    @Bind(R.id.set_phone)
    TextView setPhone;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.edit_pwd)
    LinearLayout editPwd;
    @Bind(R.id.activity_info)
    LinearLayout activityInfo;
    @Bind(R.id.me_name)
    TextView meName;
    @Bind(R.id.me_email)
    TextView meEmail;
    @Bind(R.id.me_number)
    TextView meNumber;
    @Bind(R.id.phone_lay)
    RelativeLayout phoneLay;
    @Bind(R.id.iv_getload)
    CircleImageView ivGetload;
    @Bind(R.id.myhead_photo_upload)
    RelativeLayout myheadPhotoUpload;
    @Bind(R.id.auto_active_lay)
    RelativeLayout autoActiveLay;
    @Bind(R.id.auto_active)
    TextView autoActive;
    @Bind(R.id.auto_active_set)
    TextView autoActiveSet;
    @Bind(R.id.info_quit)
    android.widget.Button infoQuit;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.ll_title_lay)
    RelativeLayout llTitleLay;
    /**
     * Shared by the avatar upload and the logout flow. It is set to null in onDestroy, which is
     * why every later use checks for null first.
     */
    LoadingDialog loadingDialog;

    /**
     * Cached by getEditInfoData; an empty value hides the phone row and blocks the email-binding
     * screen in onClick.
     */
    String phone;
    String tag;
    /**
     * Created on the first tap of the quit button; its constructor already shows it, so only later
     * taps call show().
     */
    private LogoutDilog logoutdilog;
    private SignoutHelper signoutHelper;
    /**
     * Points at the live activity from onCreate until onDestroy resets it.
     */
    public static InfoActivity instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Must follow setContentView, since the generated binder looks the views up in the layout
        // that was just set.
        ButterKnife.bind(this);
        instance = this;
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, llTitleLay);
        // Registered so that finishAllActivity in initGoLogin also closes this screen; onDestroy
        // removes it again.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);

        mSelectPicturePopupWindow = new SelectPicturePopupWindow(this);
        mSelectPicturePopupWindow.setOnSelectedListener(this);
        // Runs after binding because it writes straight into the bound TextViews and rows.
        getEditInfoData();
        signoutHelper = new SignoutHelper(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        // Gives the dialog this activity as its timeout listener, so a request that takes too long
        // ends in OnReqTimerOut.
        loadingDialog.setReqTimeOutLintener(this);
    }

    private SelectPicturePopupWindow mSelectPicturePopupWindow;

    @Override
    public void OnSelected(View v, int position) {
        if (position == 0) {
            configCompress(true, 102400, 800, 800, true, true, true);
            takePhoto(true, true, true, false, 800, 800);
        } else if (position == 1) {
            configCompress(true, 102400, 800, 800, true, true, true);
            selectPhotoFormAlbum(0, true, true, true, true, false, 800, 800);
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        Log.i("DemoActivity", "== takeCancel ==");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        Log.i("DemoActivity", "== takeFail ==");
    }

    @Override
    public void takeSuccess(final TResult result) {
        // Shows the compressed image in the avatar view before the upload result is known, then
        // uploads that same compressed file.
        super.takeSuccess(result);
        Log.i("DemoActivity", "== takeSuccess ==" + result.getImage());
        GlideUtil.getInstance().loadHeadView(this, ivGetload, result.getImage().getCompressPath());
        uploadPhoto(result.getImage().getCompressPath());

    }

    private void uploadPhoto(final String filepath) {
        // Sends the image as a multipart POST with the credentials and access token. On success it
        // stores the path and sets result 2000 for the caller; on failure it shows a network toast
        // and passes the path to BitmapUtils.clearCache. Any exception thrown while building or
        // starting the request is only printed.
        try {
            final File photofile = new File(filepath);
            if (photofile == null) {
                ToastUtils.MyToast(getString(R.string.task_gotfailed));
                return;
            }
            RequestParams params = new RequestParams();
            params.put("app_key", "YOUR_APP_KEY");
            params.put("app_secret", "YOUR_APP_SECRET");
            params.put("access_token", Constants.access_token);
            try {
                // When the file cannot be opened, the exception is printed and the request is
                // still sent without the "img" part.
                params.put("img", photofile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            AsyncHttpClient client = new AsyncHttpClient();
            // 15 * 1000 gives a 15000 ms timeout.
            client.setTimeout(15 * 1000);
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            client.post(ServerApi.AVATAR_UPLODA_URL, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    upDateUserInfo(filepath);
                    setResult(2000);
                    ToastUtils.MyToast(InfoActivity.this.getResources().getString(R.string.SUCCESS_UPLOAD));
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.MyToast(getResources().getString(R.string.net_err));
                    BitmapUtils.clearCache(filepath);
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void upDateUserInfo(String filepath) {
        // The same path is stored under two keys, one built from the user id and one from the user
        // name. For example, an id of "42" gives the key "42head_image". Constants.userHeadImg is
        // updated as well, so the path is also held in memory.
        SharedPreferUtils.write("Info_Login", Constants.USER_ID + "head_image", filepath);
        SharedPreferUtils.write("Info_Login", Constants.userName + "head_image", filepath);
        Constants.userHeadImg = filepath;
    }

    /**
     * Makes readUserInfo run only on the first onResume. Without it, coming back from the edit
     * screen would put the intent's nickname back over the name that onActivityResult had just
     * set.
     */
    private boolean isFristLoad = true;


    @Override
    protected void onResume() {
        super.onResume();
        if (isFristLoad) {
            isFristLoad = false;
            readUserInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void setSwitch(View v) {
        // The off image is used only when the tag is non-empty and not "on". A tag of "off" gives
        // the off image, while "on" or "" gives the on image.
        String switchS = v.getTag().toString();
        if (!"on".equals(switchS) && switchS != null && !"".equals(switchS)) {
            v.setBackgroundResource(R.mipmap.my_switch_off);
        } else {
            v.setBackgroundResource(R.mipmap.my_switch_on);
        }
    }

    private void readUserInfo() {
        // Runs after getEditInfoData, and where the launching intent carries values they replace
        // the stored ones. A stored phone is shown again, and the "nickname" and "imageurl" extras
        // override the name and avatar.
        String phone = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "phone", "");
        if (!"".equals(phone)) {
            meNumber.setText(phone);
        }
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String nickName = bundle.getString("nickname");
            if (!"".equals(nickName)) {
                meName.setText(nickName);
            }

            if (bundle.getString("imageurl") != null) {
                String filepath = this.getIntent().getExtras().getString("imageurl");
                GlideUtil.getInstance().loadHeadView(this, ivGetload, filepath);
            }
        }
    }

    private void getEditInfoData() {
        // Falls back to placeholder strings when no email or nickname is stored. An empty phone
        // hides both the phone row and the infoGogo icon.
        String email = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "email", "");
        if (email.equals("")) {
            meEmail.setText(getString(R.string.no_binding_email));
        } else {
            meEmail.setText(email);
        }
        String usernamenew = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "nickname", "");
        if (usernamenew.equals("")) {
            meName.setText(getString(R.string.no_nickname_set));
        } else {
            meName.setText(usernamenew);
        }

        phone = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "phone", "");

        if (phone.equals("")) {
            phoneLay.setVisibility(View.GONE);
            infoGogo.setVisibility(View.GONE);
        } else {
            phoneLay.setVisibility(View.VISIBLE);
            meNumber.setText(phone);
        }
    }

    /**
     * Sent as the "userId" extra by goEdit.
     */
    String _UserId = "";
    public static final String SETINFO = "Info_Set";

    @OnClick({R.id.iv_back, R.id.myhead_photo_upload, R.id.info_quit, R.id.auto_active_lay, R.id.info_email, R.id.edit_pwd, R.id.info_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_pwd:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, ModifyPwdActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.info_name:
                //进入编辑用户名
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    goEdit(getResources().getString(R.string.name_na), getResources().getString(R.string.name_tip), meName.getText().toString().trim());
                }
                break;
            case R.id.info_email:
                //进入绑定邮箱
                if (Constants.ISCLICK) {
                    // Email binding opens only when a phone number is stored, and only then is the
                    // gate cleared.
                    if (!"".equals(phone)) {
                        Constants.ISCLICK = false;
                        startActivityForResult(new Intent(this, BindEmailActivity.class), 2000);
                    }
                }
                break;
            case R.id.iv_back: // 返回
                finish();
                break;
            case R.id.myhead_photo_upload: // 修改头像
                //拍照或者相册
                mSelectPicturePopupWindow.showPopupWindow();
                break;
            case R.id.auto_active_lay:
                IntentWrapper.whiteListMatters(this, getString(R.string.living_service), true);
                break;
            case R.id.info_quit:
                //退出登录提示
                if (logoutdilog == null) {
                    logoutdilog = new LogoutDilog(this, R.style.ActionSheet);
                } else {
                    logoutdilog.show();
                }
                break;
        }
    }


    /**
     * Bottom-anchored confirmation sheet whose confirm button starts the SDK logout. The SDK
     * reports back through onSdklogoutSuc.
     */
    class LogoutDilog extends Dialog implements View.OnClickListener, SdkLogin.OnSdkLogoutListener {
        public LogoutDilog(Context context, int theme) {
            super(context, theme);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.new_logout_items, null);
            TextView title = (TextView) layout.findViewById(R.id.title);
            title.setText(getResources().getString(R.string.dialog_quit));
            layout.setMinimumWidth(10000);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = -1000;
            params.gravity = Gravity.BOTTOM;
            this.onWindowAttributesChanged(params);
            this.setCanceledOnTouchOutside(true);
            this.setContentView(layout);
            // Shown inside the constructor, after setContentView, so the two buttons can be found
            // and wired straight away.
            this.show();

            this.findViewById(R.id.logout_confirm).setOnClickListener(this);
            this.findViewById(R.id.logout_cancel).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.logout_confirm:
                    dismiss();
                    // Gives the logout 10000 ms. If it has not finished by then, the dialog's
                    // timeout calls OnReqTimerOut, which still sends the user to the login screen.
                    loadingDialog.setTimeOut(10000);
                    loadingDialog.show();
                    SdkLogin sdkLogin = new SdkLogin();
                    sdkLogin.SdkLogout(this);
                    break;
                case R.id.logout_cancel:
                    dismiss();
                    break;
            }
        }

        @Override
        public void onSdklogoutSuc() {
            // Moves the rest of the logout onto the UI thread before unregister starts its
            // request.
            InfoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    unregister();
                }
            });
        }
    }

    private void goEdit(String name, String hintname, String username) {
        // Uses request code 1. onActivityResult takes the new name only when EditInfoActivity
        // returns result code 20.
        Intent intents = new Intent(this, EditInfoActivity.class);
        intents.putExtra("name", name);
        intents.putExtra("hintname", hintname);
        intents.putExtra("userId", _UserId);
        intents.putExtra("username", username);
        startActivityForResult(intents, 1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the click gate from onClick back to true once a child screen covers this one, so
        // rows can be tapped again on return.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A name change is shown here and passed on to this screen's caller as result 20 with
        // "updateName". An email comes back under request 2000 with result 200, and is shown only
        // when a data intent is present.
        if (requestCode == 1 && resultCode == 20) {
            String updatename = intent.getStringExtra("name");
            meName.setText(updatename);

            Intent putintent = new Intent();
            putintent.putExtra("updateName", updatename);
            setResult(20, putintent);

        } else if (requestCode == 2000 && resultCode == 200) {
            if (intent == null) {
                return;
            }
            String e = intent.getStringExtra("email");
            meEmail.setText(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and releases the dialog and sets it to null, so callbacks arriving after
        // destruction skip it through their null checks.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.onDestory();
            loadingDialog = null;
        }
        if (signoutHelper != null) {
            signoutHelper.onDestory();
        }
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        instance = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSignSucc(BaseBean bean) {
        // Any non-null result goes to the login screen; a code other than 2000 is also logged. A
        // null bean does nothing here, so the loading dialog stays up.
        if (bean != null && bean.getCode() == 2000) {
            initGoLogin();
        } else if (bean != null) {
            initGoLogin();
            LogUtil.i("SignoutHelper", "error code:" + bean.getCode());
        }
    }

    private void initGoLogin() {
        // Clears the saved password before closing every registered screen. It then opens
        // LoginActivity with "netispoor" set to "relogin", sets BaseApplication.isDown, finishes
        // HomeActivity if one exists and finally finishes itself.
        delPassword();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("netispoor", "relogin");
        startActivity(intent);
        BaseApplication.isDown = true;
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().finish();
        }
        finish();
    }

    @Override
    public void onSignError(String msg) {
        // Only logs the message; it does not dismiss the loading dialog or call initGoLogin.
        LogUtil.i("SignoutHelper", "error msg:" + msg);
    }

    @Override
    public void OnReqTimerOut() {
        initGoLogin();
    }

    public void unregister() {
        // Posts the stored push token as JSON to the unregister endpoint. Both the error and the
        // response callback go on to signoutHelper.sinout, so a failed unregister does not stop
        // the sign-out.
        String push_token = SharedPreferUtils.read("push_token_file", "token", "");
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("app_key", "YOUR_APP_KEY");
        jsonParams.put("app_secret", "YOUR_APP_SECRET");
        jsonParams.put("access_token", Constants.access_token);
        jsonParams.put("push_token", push_token);


        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.HOST + "/api/v1/push/unregister").content(jsonParams.toJSONString()).build().
                execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (signoutHelper != null) {
                            signoutHelper.sinout();
                        }
                    }

                    @Override
                    public void onResponse(final BaseBean response, int id) {
                        if (signoutHelper != null) {
                            signoutHelper.sinout();
                        }
                    }
                });
    }

    public void delPassword() {
        // Does nothing when no serialized user list exists. Otherwise it sets Constants.userName
        // from "user0" and empties "pwd0". It then replaces the first entry with that name by a
        // copy whose password is "", moved to the end of the list. For example, with [a, b] and
        // the name a, the list becomes [b, a with an empty password]. It returns right after
        // removing the entry, so the loop never continues over the changed list. With no matching
        // name the file is left as it was.
        UserDatas userData = null;
        userData = UserDatas.readSerializableObject();
        if (userData != null) {
            LogUtil.i(TAG, "USER_ID : " + Constants.USER_ID + " , userid = " + Constants.userid);
            Constants.userName = SharedPreferUtils.read("Info_Login", "user" + 0, "");
            SharedPreferUtils.write("Info_Login", "pwd" + 0, "");
            List<UserDatas.UserData> userList = userData.getUserDatas();
            for (int i = 0; i < userList.size(); i++) {
                UserDatas.UserData user = userList.get(i);
                LogUtil.i(TAG, "user.userName : " + user.userName);
                if (Constants.userName.equals(user.userName)) {
                    userList.remove(i);
                    UserDatas.UserData userdata = new UserDatas.UserData();
                    userdata.userName = Constants.userName;
                    userdata.password = "";

                    userList.add(userdata);
                    userData.setUserDatas(userList);
                    UserDatas.writeSerializableObject(userData);
                    return;
                }
            }
        }
    }
}
