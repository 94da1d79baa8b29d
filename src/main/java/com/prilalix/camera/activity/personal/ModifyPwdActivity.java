/*
 * Changes the signed-in user's password and then forces a fresh login. The right title button runs
 * checkPwd and, if it passes, hands the old and new passwords to ModifyPwdHelper, which receives
 * this activity as its ModifyPwdView. On result code 2000, OnSucc unregisters the push token and
 * calls SdkLogin.SdkLogout with this activity as listener. onSdklogoutSuc then signs out, finishes
 * every stacked activity and opens LoginActivity. modifyPwd is a separate GET-based path that
 * reports and finishes on its own.
 */
package com.prilalix.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.SdkLogin;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.activity.enter.LoginActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.ModifyPwdHelper;
import com.prilalix.camera.presenter.SignoutHelper;
import com.prilalix.camera.presenter.viewinface.ModifyPwdView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.HttpUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.utils.Validate;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity implements ModifyPwdView,
        SdkLogin.OnSdkLogoutListener,
        BaseActivity.OnRightTitleItemClickListener {
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_new_pwd_repeat)
    EditText etNewPwdRepeat;
    /**
     * The "sid" value saved in the "Info_Login" preferences, or an empty string if none was saved.
     * It is sent as userId by modifyPwd.
     */
    String userId;
    private ModifyPwdHelper modifyPwdHelper;
    private SignoutHelper signoutHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setView(R.layout.activity_modify_pwd);
        setTvTitle(getString(R.string.modify_pwd));
        setRight(getString(R.string.modify_confirm));
        setRightClickListener(this);
        // Read once at creation, so a login that happens later while this screen is open is not
        // reflected.
        userId = getSharedPreferences("Info_Login",
                MODE_PRIVATE).getString("sid", "");

        modifyPwdHelper = new ModifyPwdHelper(this);
        signoutHelper = new SignoutHelper();
    }

    @Override
    public void onRightTitleItemClock() {
        // Nothing is sent unless every check passes. Both values are trimmed the same way checkPwd
        // trimmed them.
        if (checkPwd()) {
            String etOldPwds = etOldPwd.getText().toString().trim();
            String etNewPwds = etNewPwd.getText().toString().trim();
            modifyPwdHelper.setPwdData(etOldPwds, etNewPwds);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released here so it does not outlive the activity.
        if (modifyPwdHelper != null) {
            modifyPwdHelper.onDestory();
        }
    }

    public boolean checkPwd() {
        // The checks run in a fixed order, and the first one that fails shows its toast and
        // returns false. For example, old "abc123" with new and repeat both "abc123" passes the
        // empty, length, format and match checks, then stops at pwd_newidentical.
        String _oldPwd = etOldPwd.getText().toString().trim();
        if (_oldPwd.isEmpty()) { // 不允许为空
            ToastUtils.MyToast(getResources().getString(R.string.pwd_oldEmpty));
            return false;
        } else if (_oldPwd.length() <6 ) {
            ToastUtils.MyToast(getResources().getString(R.string.set_request));
            return false;
        } else {
            String _newPwd = etNewPwd.getText().toString().trim();
            if (_newPwd.isEmpty()) { // 不允许为空
                ToastUtils.MyToast(getResources().getString(R.string.pwd_newEmpty));
                return false;
            } else if (!Validate.isNumAndChar(_newPwd)) {
                ToastUtils.MyToast(getResources().getString(R.string.set_request));
                return false;
            }
            else {
                String _newPwdRepeat =  etNewPwdRepeat.getText().toString().trim();
                // The repeat field is compared after trimming. "abc123 " and "abc123" therefore
                // count as a match.
                if (!_newPwd.equals(_newPwdRepeat)) {
                    ToastUtils.MyToast(getResources().getString(R.string.pwd_confrimNoMatch));
                    return false;
                }
                else if (_oldPwd.equals(_newPwd)) {
                    ToastUtils.MyToast(getResources().getString(R.string.pwd_newidentical));
                    return false;
                }
                else if (_newPwdRepeat.isEmpty()) {
                    ToastUtils.MyToast(getResources().getString(R.string.pwd_confrimEmpty));
                    return false;
                }
                else if (!Validate.isNumAndChar(_newPwdRepeat)) {
                    ToastUtils.MyToast(getResources().getString(R.string.set_request));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 接口掉用
     */
    public void modifyPwd() {
        // Sends the repeat field as newPwd. After checkPwd passes it equals the new password
        // field.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("password", etOldPwd.getText().toString().trim());
        params.put("newPwd", etNewPwdRepeat.getText().toString().trim());
        params.put("sessionId", Constants.sessionId);

        HttpUtil.get(Constants.TempHostUrl + "/android/updatePwd", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                // The toasts only appear for status 200. A body without a "result" key throws
                // JSONException, which is printed, and no toast is shown.
                if (statusCode == 200) {
                    try {
                        // Any result other than "pwd_error" is treated as success and closes the
                        // screen.
                        if (response.getString("result").equals("pwd_error")) {
                            ToastUtils.MyToast(getResources().getString(R.string.pwd_modiFail));
                        } else {
                            ToastUtils.MyToast(getResources().getString(R.string.pwd_mofiSucc));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                ToastUtils.MyToast(getString(R.string.pwd_veriFail));
            }
        });
    }

    @Override
    public void OnSucc(BaseBean result) {
        switch (result.getCode()) {
            // Only code 2000 goes on to the logout sequence. The 3000, 3001, 4000 and 5000 codes
            // just show a toast, and any other code is ignored silently.
            case 2000:
                ToastUtils.MyToast(getString(R.string.pwd_mofiSucc));
                // The push token is unregistered while the current access_token is still in
                // Constants, before SdkLogout runs.
                unregister();
                new SdkLogin().SdkLogout(this);
                break;
            case 3000:
                ToastUtils.MyToast(getString(R.string.Invalid_app_key_and_app_secret));
                break;
            case 3001:
                ToastUtils.MyToast(getString(R.string.Invalid_app_key_and_app_secret));
                break;
            case 4000:
                ToastUtils.MyToast(getString(R.string.pwd_so_long));
                break;

            case 5000:
                ToastUtils.MyToast(getString(R.string.old_pwd_err));
                break;

        }
    }

    @Override
    public void OnError(String msg) {
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    /**
     * 解绑
     */
    public void unregister() {

        // An empty string is sent as push_token if no token was ever stored.
        String token = SharedPreferUtils.read("push_token_file", "token", "");
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();

        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("push_token", token);

        // Runs asynchronously and is not awaited. A failure is only logged, and the response is
        // ignored, so logout goes ahead either way.
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v1/push/unregister")
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("unregister", "error");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {

                    }


                });
    }

    @Override
    public void onSdklogoutSuc() {
        // The logout callback can arrive off the main thread, so starting and finishing activities
        // is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /**
                 * 此接口已修改成功
                 */
                if (ModifyPwdActivity.this.signoutHelper != null) {
                    ModifyPwdActivity.this.signoutHelper.sinout();
                }

                // All stacked activities are finished before LoginActivity starts, so the new
                // login screen is the only one left. HomeActivity is finished separately through
                // its static instance, if one exists.
                BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
                Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                // Tells LoginActivity that this is a relogin after the session was ended.
                intent.putExtra("netispoor", "relogin");
                startActivity(intent);
                BaseApplication.isDown = true;
                if (HomeActivity.getInstance() != null) {
                    HomeActivity.getInstance().finish();
                }
            }
        });


    }

}
