/*
 * Shows a three-page swipeable guide. Its start button either logs in automatically with the
 * credentials saved in the "Info_Login" preferences or opens LoginActivity. LoginHelper reports
 * the result back through the LoginView callbacks onSucc and onErrorLogin. The isClick flag blocks
 * a second start while a request is pending. A successful login stores the token and user id in
 * Constants and in the preferences, starts a native login on a background thread and opens
 * HomeActivity.
 */
package com.prilalix.camera.activity.enter;

import RENVERA.MNJni;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.adapter.FragmentPageAdapter;
import com.prilalix.camera.bean.LoginBeanInfo;
import com.prilalix.camera.fragment.guide.GuideOneFragment;
import com.prilalix.camera.fragment.guide.GuideThreeeFragment;
import com.prilalix.camera.fragment.guide.GuideTwoFragment;
import com.prilalix.camera.presenter.LoginHelper;
import com.prilalix.camera.presenter.viewinface.LoginView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends FragmentActivity implements LoginView {

    @Bind(R.id.guide_viewPager)
    ViewPager pager;
    @Bind(R.id.activity_guide_lay)
    FrameLayout activityGuideLay;
    private GuideOneFragment guideOneFragment;
    private GuideTwoFragment guideTwoFragment;
    private GuideThreeeFragment guideThreeeFragment;
    private List<Fragment> mFrameList = new ArrayList<>();
    FragmentPageAdapter fragmentPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KitKat), so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_guide);
        // Must follow setContentView; until this call, pager and activityGuideLay are null, and
        // the next two lines and initDatas() depend on them.
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this,activityGuideLay);
        initDatas();
    }

    private void initDatas() {
        guideOneFragment = new GuideOneFragment();
        guideTwoFragment = new GuideTwoFragment();
        guideThreeeFragment = new GuideThreeeFragment();
        // The order of the adds sets the page order: one, then two, then three.
        mFrameList.add(guideOneFragment);
        mFrameList.add(guideTwoFragment);
        mFrameList.add(guideThreeeFragment);
        fragmentPageAdapter = new FragmentPageAdapter(getSupportFragmentManager(), mFrameList);
        pager.setAdapter(fragmentPageAdapter);
    }

    @OnClick(R.id.guide_btn_start)
    public void onClick() {
        // The first tap sets isClick to false. Only initGoLogin() or onSucc() set it back, so taps
        // made while the login request is in flight do nothing.
        if(isClick){
            isClick =false;
            // Log in automatically with saved credentials, otherwise open the login screen
            String user = SharedPreferUtils.read("Info_Login", "user0", "");
            String pwd = SharedPreferUtils.read("Info_Login", "pwd0", "");
            // Both values must be non-empty. If a user name is saved but the password is "", the
            // code goes straight to the login screen.
            if (!"".equals(user) && !"".equals(pwd)) {
                loginHelper = new LoginHelper(this);
                loginHelper.getLogin(user, pwd);
            } else {
                initGoLogin();
            }
        }

    }

    @Override
    public void onErrorLogin(String msg) {
      initGoLogin();
    }
    /**
     * Resets isClick before leaving. finish() removes the guide, so pressing Back from the login
     * screen does not return here.
     */
    private void initGoLogin() {
        isClick =true;
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("netispoor", "null");
        startActivity(intent);
        finish();
    }
    private boolean isClick =true;
    private LoginHelper loginHelper;
    /**
     * Only response code 2000 counts as success, and any other code goes to the login screen. A
     * null response re-enables the button and does nothing else.
     */
    @Override
    public void onSucc(LoginBeanInfo response) {
        isClick =true;
        if (response != null) {
            switch (response.getCode()) {
                case 2000:
                    String access_token = response.getAccess_token();
                    // A missing token is stored as "" rather than null in both Constants and the
                    // preferences.
                    if(access_token==null){
                        access_token = "";
                    }

                    String user_id = response.getUser_id();
                    Constants.access_token = access_token;
                    Constants.USER_ID = user_id;
                    Constants.userid = user_id;

                    // The native login is started but not awaited, and HomeActivity opens at once.
                    // The server domain and country code fall back to Constants.SEVERDOMAIN and
                    // "US" when nothing is saved.
                    new Thread(() -> {
                        MNJni.Login(Constants.USER_ID, Constants.access_token, SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN), SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));

                        LogUtil.i("Info_Login",  SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN)
                        +";;"+ SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
                    }).start();

                    SharedPreferUtils.write("Info_Login", "access_token", access_token);
                    SharedPreferUtils.write("Info_Login", "user_id", user_id);
                    SharedPreferUtils.write("Info_Login", "USER_ID", user_id);
                    // The displayed user name comes from the "user0" key read in onClick(), not
                    // from the response.
                    Constants.userName = SharedPreferUtils.read("Info_Login", "user0", "");
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                    break;
                default:
                    initGoLogin();
                    break;


            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first finishes every activity in the application's mCropActivityStack when that
        // stack exists. It still falls through to the default handling, which closes this activity
        // too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BaseApplication.getInstance().mCropActivityStack != null) {
                BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
