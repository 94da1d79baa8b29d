/*
 * Decides where the app starts. The first launch marks the guide as shown and opens
 * GuidePageActivity. Later launches try a silent login with the stored user0/pwd0 pair through
 * LoginHelper, which calls back onSucc or onErrorLogin. A failure, or no stored pair, falls back
 * to LoginActivity. A success publishes the token and user id to Constants and the preferences,
 * runs the native login on its own thread, opens HomeActivity and may stack a push target on top
 * of it. withExtras copies the incoming extras onto each next screen.
 */
package com.prilalix.camera.activity.enter;

import RENVERA.MNJni;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.alarm.CloudPlayActivity;
import com.prilalix.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.prilalix.camera.activity.devconfiguration.DevSetTFActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.LoginBeanInfo;
import com.prilalix.camera.presenter.LoginHelper;
import com.prilalix.camera.presenter.viewinface.LoginView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;

/**
 * Launcher. The first start shows the guide pages; later starts log in with the saved credentials
 * into HomeActivity, else open LoginActivity. Push extras (push_state, push_info, device_info,
 * FromRingActivity, feedback) are handed on.
 */
public class SplashActivity extends Activity implements LoginView {

    /**
     * Created only when a stored pair exists, so it stays null on the guide and direct-login
     * paths; onDestroy checks for that.
     */
    private LoginHelper loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The flag is written before the guide opens, so the guide shows once even if the user
        // leaves it early. Any stored value other than "true", including the empty default, counts
        // as not shown.
        if (!"true".equals(SharedPreferUtils.read("Info_Set", "guide_shown", ""))) {
            SharedPreferUtils.write("Info_Set", "guide_shown", "true");
            startActivity(new Intent(this, GuidePageActivity.class));
            // Returning here skips the login attempt entirely; the next launch takes the login
            // path.
            finish();
            return;
        }
        String user = SharedPreferUtils.read("Info_Login", "user0", "");
        String pwd = SharedPreferUtils.read("Info_Login", "pwd0", "");
        // Both fields must be non-empty. A user without a password, or a password without a user,
        // goes straight to the login screen with no network call.
        if (!"".equals(user) && !"".equals(pwd)) {
            loginHelper = new LoginHelper(this);
            loginHelper.getLogin(user, pwd);
        } else {
            goLogin();
        }
    }

    /**
     * Copies every extra this activity received onto the next intent, so the next screen sees the
     * same push_state, push_info or device_info. With no extras the intent is returned unchanged.
     */
    private Intent withExtras(Intent intent) {
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        return intent;
    }

    private void goLogin() {
        Intent intent = withExtras(new Intent(this, LoginActivity.class));
        intent.putExtra("netispoor", "null");
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the login screen does not
        // return here.
        finish();
    }

    @Override
    public void onErrorLogin(String msg) {
        goLogin();
    }

    @Override
    public void onSucc(LoginBeanInfo response) {
        // Only code 2000 counts as success; a null response or any other code is handled like a
        // failed login.
        if (response == null || response.getCode() != 2000) {
            goLogin();
            return;
        }
        String access_token = response.getAccess_token();
        // A missing token becomes the empty string, so Constants and the preferences never hold
        // null for it.
        if (access_token == null) {
            access_token = "";
        }
        String userId = response.getUser_id();
        Constants.access_token = access_token;
        Constants.USER_ID = userId;
        Constants.userid = userId;
        // MNJni.Login runs on its own thread so the UI thread does not wait on it. It reads the
        // server domain and the region code from LOGINFILENAME, defaulting to SEVERDOMAIN and
        // "US".
        new Thread(() -> MNJni.Login(Constants.USER_ID, Constants.access_token,
                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"))).start();
        // The same user id is stored under both user_id and USER_ID, matching the two Constants
        // fields set above.
        SharedPreferUtils.write("Info_Login", "access_token", access_token);
        SharedPreferUtils.write("Info_Login", "user_id", userId);
        SharedPreferUtils.write("Info_Login", "USER_ID", userId);
        Constants.userName = SharedPreferUtils.read("Info_Login", "user0", "");

        startActivity(withExtras(new Intent(this, HomeActivity.class)));
        // A tapped push opens its screen over the home screen, as PushReceiverTools does when
        // HomeActivity is alive.
        String pushState = getIntent().getStringExtra("push_state");
        DevicesBean device = (DevicesBean) getIntent().getSerializableExtra("device_info");
        // An alarm push needs push_info, and only that extra goes to CloudPlayActivity. A
        // TF-format push needs device_info and picks the settings screen by
        // device.useCttInterface(). Any other state, or missing data, opens the home screen alone.
        if ("alarm_push".equals(pushState) && getIntent().getSerializableExtra("push_info") != null) {
            Intent intent = new Intent(this, CloudPlayActivity.class);
            intent.putExtra("push_info", getIntent().getSerializableExtra("push_info"));
            startActivity(intent);
        } else if ("tf_format_push".equals(pushState) && device != null) {
            Intent intent = new Intent(this, device.useCttInterface() ? DevSetTFActivity.class : Old_DevSetTFActivity.class);
            intent.putExtra("device", device);
            startActivity(intent);
        }
        // Finishing after both starts leaves the home screen, and any push target above it, on the
        // stack without the splash.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null on the guide and no-credentials paths, where no helper was created.
        if (loginHelper != null) {
            loginHelper.onDestory();
        }
    }
}
