/*
 * Shows the user's profile header and a menu that opens other screens, in a fragment kept as a
 * static single instance. The nickname, email and avatar URL come either from stored preferences
 * or from a UserInfoHelper request; onSucc writes the request's result back to preferences, and
 * pull to refresh repeats the request. Menu clicks pass through the shared Constants.ISCLICK flag,
 * which allows one navigation until onStop sets it to true again. Returning from the profile
 * screen lands in onActivityResult, which reloads the avatar or stores a new nickname.
 */
package com.prilalix.camera.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.activity.adddev.DevHelpActivity;
import com.prilalix.camera.activity.personal.AboutActivity;
import com.prilalix.camera.activity.personal.GeneralSettingsActivity;
import com.prilalix.camera.activity.personal.InfoActivity;
import com.prilalix.camera.activity.personal.MyShareActivity;
import com.prilalix.camera.activity.personal.QuickCallActivity;
import com.prilalix.camera.activity.personal.ShopWebActivity;
import com.prilalix.camera.activity.personal.ToolsActivity;
import com.prilalix.camera.base.BaseFragment;
import com.prilalix.camera.bean.UserInfoBean;
import com.prilalix.camera.modules.person.picture.PicActivity;
import com.prilalix.camera.presenter.UserInfoHelper;
import com.prilalix.camera.presenter.viewinface.UserInfoView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.SettingItemView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, UserInfoView {

    private static PersonalFragment Mfragment = null;

    /**
     * Returns the cached instance; onDestroy sets the field back to null, so a later call creates
     * a new one.
     */
    public static PersonalFragment newInstance() {
        if (Mfragment == null) {
            Mfragment = new PersonalFragment();
        }
        return Mfragment;
    }

    private SwipeRefreshLayout swipeRefreshLayout;
    private CircleImageView headImage;
    private TextView infoname;
    private RelativeLayout rlTop;
    private TextView infoPic, infoTime, infoShare, infoHelp;
    private SettingItemView stValue, seTool, seCall, seSeting, seAbout;
    private ImageView ivHelp;
    private UserInfoHelper userInfoHelper;

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("NewInfoFragment", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("NewInfoFragment", "onDestroy");
        // The helper exists only after initData has run, so it is checked before onDestory is
        // called on it.
        if (userInfoHelper != null) {
            userInfoHelper.onDestory();
        }
        Mfragment = null;
    }

    @Override
    protected void initView() {
        LogUtil.i("NewInfoFragment", "== initView PersonalFragment ==");
        swipeRefreshLayout = (SwipeRefreshLayout) thisView.findViewById(R.id.me_swipe);
        headImage = (CircleImageView) thisView.findViewById(R.id.head_image);
        // The avatar is loaded from the static URL as soon as the view is found, before any user
        // data is requested.
        GlideUtil.getInstance().loadHeadView(getContext(), headImage, Constants.infoImageUrl);
        infoname = (TextView) thisView.findViewById(R.id.infoname);

        rlTop = (RelativeLayout) thisView.findViewById(R.id.me_rl);
        infoPic = (TextView) thisView.findViewById(R.id.info_pic);
        infoTime = (TextView) thisView.findViewById(R.id.me_time);
        infoShare = (TextView) thisView.findViewById(R.id.me_share);
        infoHelp = (TextView) thisView.findViewById(R.id.me_help);
        stValue = (SettingItemView) thisView.findViewById(R.id.shop_center);
        seTool = (SettingItemView) thisView.findViewById(R.id.me_tool);
        seCall = (SettingItemView) thisView.findViewById(R.id.me_call);
        seSeting = (SettingItemView) thisView.findViewById(R.id.info_set);
        seAbout = (SettingItemView) thisView.findViewById(R.id.info_about);
        ivHelp = (ImageView) thisView.findViewById(R.id.me_helps);
    }

    @Override
    protected void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        rlTop.setOnClickListener(this);
        infoPic.setOnClickListener(this);
        infoTime.setOnClickListener(this);
        infoShare.setOnClickListener(this);
        infoHelp.setOnClickListener(this);
        stValue.setOnClickListener(this);
        seTool.setOnClickListener(this);
        seCall.setOnClickListener(this);
        seSeting.setOnClickListener(this);
        seAbout.setOnClickListener(this);
        ivHelp.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The helper gets this fragment as its UserInfoView, so its results come back through
        // onSucc and onInfoError.
        userInfoHelper = new UserInfoHelper(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.title_end, R.color.title_start);
    }

    @Override
    protected void initLoadDate() {
        // An empty static avatar URL triggers a server request. Otherwise the nickname and email
        // are read from preferences keyed by the user id.
        if ("".equals(Constants.infoImageUrl)) {
            userInfoHelper.getUserInfo();
        } else {
            nickname = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "nickname", "");
            ImageUrl = Constants.infoImageUrl;
            mEmail = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "email", "");
            infoname.setText(nickname);
        }

    }

    /**
     * Current profile values, passed as extras to the profile screen when the header is tapped.
     */
    String nickname = "";
    String mEmail = "";
    String ImageUrl = "";

    @Override
    protected void onViewResume() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_about:
                goNextActivity(AboutActivity.class);
                break;
            case R.id.info_pic:
                goNextActivity(PicActivity.class);
                break;
            case R.id.info_set:
                goNextActivity(GeneralSettingsActivity.class);
                break;
            case R.id.me_call:
                goNextActivity(QuickCallActivity.class);
                break;
            case R.id.me_help:
            case R.id.me_helps:
                goNextActivity(DevHelpActivity.class);
                break;
            case R.id.me_rl:
                // Uses the same one-shot guard as goNextActivity. Request code 100 sends the
                // profile screen's result back to onActivityResult.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    intent.putExtra("imageurl", ImageUrl);
                    intent.putExtra("nickname", nickname);
                    intent.putExtra("email", mEmail);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.me_share:
                goNextActivity(MyShareActivity.class);
                break;
            case R.id.me_time:
                // This entry only shows a toast and opens no screen.
                ToastUtils.MyToastCenter("等设计");
                break;
            case R.id.me_tool:
                goNextActivity(ToolsActivity.class);
                break;
            case R.id.shop_center:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(getActivity(), ShopWebActivity.class);
                    intent.putExtra("serviceType", 0);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void goNextActivity(Class c) {
        // ISCLICK is static and shared. After one launch it stays false, so further taps do
        // nothing until onStop resets it, which prevents double launches.
        if (Constants.ISCLICK) {
            Constants.ISCLICK = false;
            Intent intent = new Intent(getActivity(), c);
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The fragment stops when a launched screen covers it, so navigation is allowed again once
        // it stops.
        Constants.ISCLICK = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2000 reloads the avatar. Result 20 reads updateName from the returned intent,
        // which must then be non-null.
        if (requestCode == 100 && resultCode == 2000) {
            getHeadImg();
        }
        if (requestCode == 100 && resultCode == 20) {
            String updateName = data.getStringExtra("updateName");
            updateNickName(updateName);
        }
    }

    public void getHeadImg() {
        // ImageUrl is read under the user id key, while the picture shown is loaded from a key
        // built from Constants.userName.
        ImageUrl = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "head_image", "");
        LogUtil.i("InfoFragment", "本地获取" + ImageUrl);

        String url = SharedPreferUtils.read("Info_Login", Constants.userName + "head_image", "");
        GlideUtil.getInstance().loadHeadView(getContext(), headImage, url);
    }

    /**
     * Updates the label, the field and the stored nickname together, so later loads from
     * preferences and the profile screen see the same name.
     */
    public void updateNickName(String nicknameUrl) {
        infoname.setText(nicknameUrl);
        nickname = nicknameUrl;
        SharedPreferUtils.write("Info_Login", Constants.USER_ID + "nickname", nicknameUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Repeats the first-load request; onSucc or onInfoError stops the spinner.
        userInfoHelper.getUserInfo();
    }


    @Override
    public void onSucc(UserInfoBean result) {
        // A result that arrives after the fragment has left its activity returns here, before any
        // view is touched.
        if (result == null || getActivity() == null) {
            return;
        }
        UserInfoBean.UserBean user = result.getUser();
        // Each non-null field updates the screen, and nickname, email and phone are written under
        // the user id so initLoadDate can show them without a request. The avatar URL is not
        // written here.
        if (user != null) {
            if (user.getNickname() != null) {
                nickname = user.getNickname();
                infoname.setText(nickname);
                SharedPreferUtils.write("Info_Login", Constants.USER_ID + "nickname", nickname);
            }
            if (user.getEmail() != null) {
                mEmail = user.getEmail();
                SharedPreferUtils.write("Info_Login", Constants.USER_ID + "email", user.getEmail());
            }
            if (user.getPhone() != null) {
                SharedPreferUtils.write("Info_Login", Constants.USER_ID + "phone", user.getPhone());
            }
            if (user.getAvatar() != null) {
                ImageUrl = user.getAvatar();
                GlideUtil.getInstance().loadHeadView(getContext(), headImage, ImageUrl);
            }
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onInfoError(String msg) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Every failure shows the generic network error toast; the helper's message is not shown.
        ToastUtils.MyToast(getString(R.string.net_err));
    }

}
