/*
 * Last guide page. It shows the page-three content with a start button in place of the page dot. A
 * tap either logs in again with the saved credentials or opens the login screen. A saved name and
 * password are handed to LoginHelper with this fragment as its LoginView, and the result comes
 * back through onSucc or onErrorLogin. The shared Constants.ISCLICK flag blocks repeat taps while
 * that request runs. On success the session is stored in Constants and preferences, the native
 * login is started and HomeActivity opens.
 */
package com.prilalix.camera.fragment.guide;

import RENVERA.MNJni;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.enter.LoginActivity;
import com.prilalix.camera.bean.LoginBeanInfo;
import com.prilalix.camera.presenter.LoginHelper;
import com.prilalix.camera.presenter.viewinface.LoginView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;

public class GuideThreeeFragment extends Fragment implements View.OnClickListener, LoginView {
    private View view;

    private LoginHelper loginHelper;

    private ImageView ivTip;
    private ImageView ivPoint;
    private TextView tvTip;
    private TextView tvContent;
    private Button btnGo;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.three_guide, null);
            ivTip = ((ImageView) view.findViewById(R.id.guide_img));
            tvTip = ((TextView) view.findViewById(R.id.guide_tip));
            tvContent = ((TextView) view.findViewById(R.id.guide_content));
            btnGo = ((Button) view.findViewById(R.id.guide_btn_start));
            ivPoint = ((ImageView) view.findViewById(R.id.guide_point));

            ivTip.setImageResource(R.mipmap.guide_3);
            tvTip.setText(getString(R.string.guide_three_tip));
            tvContent.setText(getString(R.string.guide_three_content));
            ivPoint.setVisibility(View.GONE);
            btnGo.setVisibility(View.VISIBLE);

            btnGo.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // ISCLICK is shared through Constants. Clearing it here makes further taps do nothing
        // until a login result arrives or the fragment stops.
        if (getActivity() != null && Constants.ISCLICK) {
            Constants.ISCLICK = false;

            final String name = SharedPreferUtils.read("Info_Login", "user0", "");
            final String pwd = SharedPreferUtils.read("Info_Login", "pwd0", "");
            // An automatic login is tried only when both saved values are non-empty. A missing
            // value reads as the empty-string default and sends the user straight to the login
            // screen.
            if (!"".equals(name) && !"".equals(pwd)) {
                loginHelper = new LoginHelper(this);
                loginHelper.getLogin(name, pwd);
            } else {
                initGoLogin();
            }
        }
    }

    /**
     * Opens LoginActivity with the "netispoor" extra set to the string "null", then finishes the
     * hosting activity so the guide does not stay beneath the login screen.
     */
    private void initGoLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("netispoor", "null");
        startActivity(intent);

        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Resetting the flag here lets taps work again if the user leaves the screen before a
        // login result comes back.
        Constants.ISCLICK = true;
    }

    @Override
    public void onErrorLogin(String message) {
        Constants.ISCLICK = true;
        initGoLogin();
    }

    @Override
    public void onSucc(LoginBeanInfo loginBeanInfo) {
        // The flag is reset before the result is checked. A null result does only this and leaves
        // the user on the guide page.
        Constants.ISCLICK = true;
        if (loginBeanInfo != null) {
            switch (loginBeanInfo.getCode()) {
                // 2000 is the only code handled as a successful login here; any other code leads
                // to the login screen.
                case 2000:
                    String access_token = loginBeanInfo.getAccess_token();
                    if (access_token == null) {
                        access_token = "";
                    }
                    final String userId = loginBeanInfo.getUser_id();

                    Constants.access_token = access_token;
                    Constants.USER_ID = userId;
                    Constants.userid = userId;

                    // The native login runs on its own thread. It gets the user id and token just
                    // stored, plus the saved server domain and country code, which default to
                    // Constants.SEVERDOMAIN and "US".
                    new Thread(() -> {

                        MNJni.Login(Constants.USER_ID,
                                Constants.access_token,
                                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));

                        LogUtil.i("Info_Login", SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN) + ";;" + SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));

                    }).start();
                    SharedPreferUtils.write("Info_Login", "access_token", access_token);
                    SharedPreferUtils.write("Info_Login", "user_id", userId);
                    SharedPreferUtils.write("Info_Login", "USER_ID", userId);
                    Constants.userName = SharedPreferUtils.read("Info_Login", "user0", "");

                    if (getActivity() != null) {
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                        getActivity().finish();
                    }

                    break;
                default:
                    initGoLogin();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginHelper != null) {
            loginHelper.onDestory();
        }
    }
}
