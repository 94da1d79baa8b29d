/*
 * Drives one device's share page through eight presenter helpers, each calling back into one of
 * the view interfaces this activity implements. On create it fetches a QR code and an invite code
 * for the rights ticked, then loads the user list through the new or the old interface, as
 * device.useCttInterface() says. A successful send, rights change or removal reloads that list.
 * The checkboxes are read afresh for every request, so codes, invitations and rights updates all
 * carry whatever is ticked at that moment. onDestroy releases all the helpers.
 */
package com.prilalix.camera.activity.personal;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.adapter.SubUserAdapter;
import com.prilalix.camera.bean.CloudDeviceBean;
import com.prilalix.camera.bean.InviteCodeBean;
import com.prilalix.camera.bean.ShareUserListBean;
import com.prilalix.camera.bean.SubUserBean;
import com.prilalix.camera.presenter.ShareDevicesListHelper;
import com.prilalix.camera.presenter.ShareInviteCodeHelper;
import com.prilalix.camera.presenter.ShareInviteUnBindHelper;
import com.prilalix.camera.presenter.ShareInviteUserListHelper;
import com.prilalix.camera.presenter.ShareQrCodeImageHelper;
import com.prilalix.camera.presenter.ShareSMSHelper;
import com.prilalix.camera.presenter.ShareUpdateAuthorityHelper;
import com.prilalix.camera.presenter.SharetoFriendHelper;
import com.prilalix.camera.presenter.viewinface.ImageCodeView;
import com.prilalix.camera.presenter.viewinface.ShareDevicesListView;
import com.prilalix.camera.presenter.viewinface.ShareInviteCodeView;
import com.prilalix.camera.presenter.viewinface.ShareInviteUnBindView;
import com.prilalix.camera.presenter.viewinface.ShareInviteUserListView;
import com.prilalix.camera.presenter.viewinface.ShareSMSView;
import com.prilalix.camera.presenter.viewinface.ShareUpdateAuthorityView;
import com.prilalix.camera.presenter.viewinface.SharetoFriendView;
import com.prilalix.camera.tools.AuthorityManager;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares one of the user's devices ("devicesBean"): with the rights ticked, by QR code, by invite
 * code, or to a registered phone or email; lists the users it is shared with, whose rights can be
 * changed and whose share can be removed. Devices of the old interface list and remove their
 * users through the old calls (SharetoFriendHelper).
 */
public class ShareMeToFriendsActivity extends BaseActivity implements ImageCodeView, ShareInviteCodeView,
        ShareSMSView, ShareInviteUserListView, ShareInviteUnBindView, ShareUpdateAuthorityView,
        SharetoFriendView, ShareDevicesListView {

    /**
     * Must come in as the devicesBean extra; onCreate uses it with no null check.
     */
    private DevicesBean device;
    /**
     * Fixed at create time. It picks between the new and old calls for listing and removing users.
     */
    private boolean newInterface;

    private CheckBox cbPtz, cbCloud, cbLocal, cbConfig;
    private ImageView ivQrCode;
    private TextView tvInviteCode;
    private EditText etAccount;
    private SubUserAdapter userAdapter;

    private ShareQrCodeImageHelper qrCodeHelper;
    private ShareInviteCodeHelper inviteCodeHelper;
    private ShareSMSHelper smsHelper;
    private ShareInviteUserListHelper userListHelper;
    private ShareInviteUnBindHelper unBindHelper;
    private ShareUpdateAuthorityHelper authorityHelper;
    private SharetoFriendHelper sharetoFriendHelper;
    private ShareDevicesListHelper devicesListHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_share_me_to_friends);
        setTvTitle(getString(R.string.share_title));
        device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        newInterface = device.useCttInterface();

        ((TextView) findViewById(R.id.share_dev_name)).setText(device.getDev_name());
        cbPtz = (CheckBox) findViewById(R.id.share_auth_ptz);
        cbCloud = (CheckBox) findViewById(R.id.share_auth_cloud);
        cbLocal = (CheckBox) findViewById(R.id.share_auth_local);
        cbConfig = (CheckBox) findViewById(R.id.share_auth_config);
        ivQrCode = (ImageView) findViewById(R.id.share_qr_image);
        tvInviteCode = (TextView) findViewById(R.id.share_invite_code);
        etAccount = (EditText) findViewById(R.id.share_account);
        // Ticking boxes does not update the codes by itself; this button re-requests both so that
        // they carry the rights now ticked.
        findViewById(R.id.share_refresh_code).setOnClickListener(v -> loadCodes());
        findViewById(R.id.share_send).setOnClickListener(v -> sendShare());

        ListView lvUsers = (ListView) findViewById(R.id.share_user_list);
        userAdapter = new SubUserAdapter(this);
        lvUsers.setAdapter(userAdapter);
        lvUsers.setOnItemClickListener((parent, view, position, id) -> showUserDlg(userAdapter.getItem(position)));

        qrCodeHelper = new ShareQrCodeImageHelper(this);
        inviteCodeHelper = new ShareInviteCodeHelper(this);
        smsHelper = new ShareSMSHelper(this);
        userListHelper = new ShareInviteUserListHelper(this);
        unBindHelper = new ShareInviteUnBindHelper(this);
        authorityHelper = new ShareUpdateAuthorityHelper(this);
        sharetoFriendHelper = new SharetoFriendHelper(this);
        devicesListHelper = new ShareDevicesListHelper(this);

        // The first codes use the checkbox states the layout starts with.
        loadCodes();
        loadUsers();
    }

    /**
     * The rights ticked, as the sum AuthorityManager reads.
     */
    private int getAuthority() {
        int authority = 0;
        // Each ticked box ORs in its flag, e.g. only PTZ and local video ticked gives
        // AUTHORITY_PTZ_CONTROL | AUTHORITY_LOCAL_VIDEO; with no box ticked the result is 0.
        if (cbPtz.isChecked()) authority |= AuthorityManager.AUTHORITY_PTZ_CONTROL;
        if (cbCloud.isChecked()) authority |= AuthorityManager.AUTHORITY_CLOUD_ALARM;
        if (cbLocal.isChecked()) authority |= AuthorityManager.AUTHORITY_LOCAL_VIDEO;
        if (cbConfig.isChecked()) authority |= AuthorityManager.AUTHORITY_DEVICE_CONFIG;
        return authority;
    }

    private void loadCodes() {
        // Both requests read the same box states, since nothing can change them between the two
        // calls on the UI thread.
        qrCodeHelper.getShareQrCode(device.getId(), getAuthority());
        inviteCodeHelper.getShareInviteCode(device.getId(), getAuthority());
    }

    private void loadUsers() {
        if (newInterface) {
            userListHelper.getShareInviteUserList(device.getId());
        } else {
            // The old call also needs the logged-in user's id from Constants.userid.
            sharetoFriendHelper.getSubUserListData(Constants.userid, device.getId());
        }
    }

    private void sendShare() {
        String account = etAccount.getText().toString().trim();
        if (account.isEmpty()) {
            ToastUtils.MyToast(getString(R.string.register_enpty));
        } else if (account.contains("@")) {
            smsHelper.sendShareEmail(device.getId(), account, getAuthority());
        } else {
            smsHelper.sendShareSms(device.getId(), SharedPreferUtils.read(Constants.LOGINFILENAME, "loginac", "86"), account, getAuthority());
        }
    }

    private void showUserDlg(final SubUserBean user) {
        String[] items = {getString(R.string.share_apply_rights), getString(R.string.share_user_devices), getString(R.string.delete)};
        new AlertDialog.Builder(this)
                .setTitle(user.getUsername())
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        // Applies the rights ticked on this screen, not the rights the user holds
                        // now, so the boxes must be set before this item is chosen.
                        authorityHelper.updateAuthority(device.getId(), user.getUser_id(), getAuthority());
                    } else if (which == 1) {
                        // The answer arrives in onGetShareDevListSuc, which shows that user's
                        // devices in a dialog.
                        devicesListHelper.getShareDevList(user.getUser_id());
                    } else if (newInterface) {
                        unBindHelper.shareUnBind(device.getId(), user.getUser_id());
                    } else {
                        sharetoFriendHelper.deleteUserSon(user.getUser_id(), device.getId());
                    }
                })
                .show();
    }

    // QR code
    @Override
    public void onCaptchaSuc(byte[] bytes) {
        // Posted to the UI thread so the view is touched there, whatever thread the helper calls
        // back on. decodeByteArray returns null for bytes it cannot decode, which leaves the image
        // empty.
        runOnUiThread(() -> ivQrCode.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
    }

    @Override
    public void onCaptchaError(String msg) {
        runOnUiThread(() -> ToastUtils.MyToast(msg != null ? msg : getString(R.string.shared_failed)));
    }

    // Invite code
    @Override
    public void onGetShareInviteCodeSuc(InviteCodeBean inviteCodeBean) {
        tvInviteCode.setText(inviteCodeBean.getInvite_code());
    }

    @Override
    public void onGetShareInviteCodeFailed(String error) {
        ToastUtils.MyToast(error != null ? error : getString(R.string.shared_failed));
    }

    // Phone or email
    @Override
    public void onShareSmsSuc() {
        ToastUtils.MyToast(getString(R.string.share_sent));
        etAccount.setText("");
        // Reloads the users so the list reflects the new invitation.
        loadUsers();
    }

    @Override
    public void onShareSmsFailed(String error) {
        ToastUtils.MyToast(error != null ? error : getString(R.string.share_failed_and_try));
    }

    // Users of the new interface
    @Override
    public void onGetInviteUserListSuc(ShareUserListBean mShareUserListBean) {
        // A null user list becomes an empty one, which clears the users shown.
        userAdapter.updateList(mShareUserListBean.getUsers() != null ? mShareUserListBean.getUsers() : new ArrayList<>());
    }

    @Override
    public void onGetInviteUserListFailed(String error) {
        ToastUtils.MyToast(getString(R.string.net_err));
    }

    @Override
    public void onGetShareInviteUnBindSuc() {
        ToastUtils.MyToast(getString(R.string.deleted_successfully));
        // Reloads so the removed user leaves the list.
        loadUsers();
    }

    @Override
    public void onGetShareInviteUnBindFailed(String error) {
        ToastUtils.MyToast(error != null ? error : getString(R.string.delete_dynamic_failed));
    }

    @Override
    public void setShareUpdateAuthoritySuc() {
        ToastUtils.MyToast(getString(R.string.set_camera_succ));
        // Reloads so the list reflects the rights just applied.
        loadUsers();
    }

    @Override
    public void setShareUpdateAuthorityFailed(String error) {
        ToastUtils.MyToast(getString(R.string.net_err));
    }

    // Users of the old interface
    @Override
    public void onSucc(List<SubUserBean> list) {
        // Same null handling as the new-interface list: null clears the users shown.
        userAdapter.updateList(list != null ? list : new ArrayList<>());
    }

    @Override
    public void onError(String error) {
        ToastUtils.MyToast(error != null ? error : getString(R.string.net_err));
    }

    @Override
    public void onDelUserErr(int what) {
        ToastUtils.MyToast(getString(R.string.delete_dynamic_failed));
    }

    @Override
    public void onDelUserSuc() {
        ToastUtils.MyToast(getString(R.string.deleted_successfully));
        // Reloads so the removed user leaves the list.
        loadUsers();
    }

    // Devices shared with one user
    @Override
    public void onGetShareDevListSuc(CloudDeviceBean mUserDevListBean) {
        // With no devices the names list stays empty, and the dialog shows only its title and the
        // OK button.
        List<String> names = new ArrayList<>();
        if (mUserDevListBean.getDevices() != null) {
            for (DevicesBean dev : mUserDevListBean.getDevices()) {
                names.add(dev.getDev_name());
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.share_user_devices)
                .setItems(names.toArray(new String[0]), null)
                .setPositiveButton(R.string.label_ok, null)
                .show();
    }

    @Override
    public void onGetShareDevListFailed(String error) {
        ToastUtils.MyToast(getString(R.string.net_err));
    }

    @Override
    protected void onDestroy() {
        // All eight helpers are created in onCreate, so none is null here.
        super.onDestroy();
        qrCodeHelper.onDestory();
        inviteCodeHelper.onDestory();
        smsHelper.onDestory();
        userListHelper.onDestory();
        unBindHelper.onDestory();
        authorityHelper.onDestory();
        sharetoFriendHelper.onDestory();
        devicesListHelper.onDestory();
    }
}
