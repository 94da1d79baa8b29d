/*
 * Device settings screen for one camera: it shows the device name and cover and opens sub-screens
 * for name, cover, motion detection, camera parameters, storage, Wi-Fi and help, and it also
 * handles unbinding. On create it reads the DevicesBean passed in and picks a cover image. For an
 * online device it then sends a storage query over the message tunnel on a background pool. The
 * reply comes back through OnEtsTunnel, which parses the JSON and hands each response id to
 * refreshUi on the UI thread to show whether a TF card is present or waiting for formatting.
 * Unbinding goes through one of two presenter helpers, chosen by the device's authority; their
 * callbacks clear per-device preferences, ask the home screen to refresh and close this screen.
 * Sub-screen launches share the static Constants.ISCLICK flag, which is cleared on launch and set
 * again in onStop.
 */
package com.prilalix.camera.activity.devconfig_old;

import RENVERA.MNEtsTtunelProcessor;
import RENVERA.MNJni;
import RENVERA.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.adddev.DevHelpActivity;
import com.prilalix.camera.activity.devconfiguration.DevSetCoverActivity;
import com.prilalix.camera.activity.devconfiguration.DevSetNameActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.ShareInviteUnBindHelper;
import com.prilalix.camera.presenter.UnbindDevHelper;
import com.prilalix.camera.presenter.viewinface.ShareInviteUnBindView;
import com.prilalix.camera.presenter.viewinface.UnbindDevView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.FileUtil;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.SettingItemView;
import com.prilalix.camera.widget.DevUnBindDialog;
import com.prilalix.camera.widget.RuleAlertDialog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Old_DevSetMainActivity extends BaseActivity
        implements IMNEtsTunnelFace, UnbindDevView, ShareInviteUnBindView {
    private final String TAG = "Old_DevSetMainActivity";
    /**
     * Tunnel request carrying id 190, the id refreshUi uses to recognise the storage reply.
     */
    private final String getHaveSDCard = "{\"method\":\"storage.getDeviceNames\",\"params\":null,\"id\":190}";
    @Bind(R.id.devset_img)
    ImageView devsetImg;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.set_dynamic)
    SettingItemView setDynamic;
    @Bind(R.id.set_camera)
    SettingItemView setCamera;
    @Bind(R.id.rl_tfcard_state)
    RelativeLayout rlTfcardState;
    @Bind(R.id.set_devnet)
    SettingItemView setDevnet;
    @Bind(R.id.set_unbind)
    RelativeLayout setUnbind;
    @Bind(R.id.view_tf_format_point)
    View viewTfFormatPoint;
    @Bind(R.id.tv_tf_state)
    TextView tvTfState;
    @Bind(R.id.tv_tfcard_left)
    TextView tvTfcardLeft;

    /**
     * Static so other screens can read the current device; set in onCreate and not cleared in
     * onDestroy.
     */
    public static DevicesBean device = null;
    /**
     * Sent to the device after a successful owner unbind, as a multicall wrapping one
     * configManager.restore of the WLan settings; its ids match no case in refreshUi.
     */
    String getDelDevice = "{\"method\":\"system.multicall\",\"params\":[{\"id\":152,\"method\":\"configManager" +
            ".restore\",\"params\":{\"names\":[\"WLan\"],\"options\":null}}],\"id\":65}";
    /**
     * Overwritten by parseTFJson and by a 3000/200 activity result, which keeps the current value
     * when the extra is absent.
     */
    private int alarmStatus = 0x60000;
    private LoadingDialog loadingDialog;
    String imageUrl;
    int logo_type;
    DevicesBean newdevice;
    private boolean fromLive;

    /**
     * Returned by getInstance; set in onCreate and cleared in onDestroy, so callers get null once
     * this screen is destroyed.
     */
    public static Old_DevSetMainActivity setMain;
    private UnbindDevHelper unbindDevHelper;
    private ShareInviteUnBindHelper unBindHelper;

    public static Old_DevSetMainActivity getInstance() {
        return setMain;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_main);
        setTvTitle(getString(R.string.set_setting));
        // Registered before the storage request below is sent, so the reply reaches OnEtsTunnel;
        // undone in onDestroy.
        MNEtsTtunelProcessor.getInstance().register(this);
        setMain = this;
        // The extra must be present, since newdevice is dereferenced unconditionally just below
        // and throughout the class.
        newdevice = (DevicesBean) getIntent().getSerializableExtra("newDevice");
        fromLive = getIntent().getBooleanExtra("fromLive", false);

        if (fromLive) {
            setUnbind.setVisibility(View.GONE);
        } else {
            setUnbind.setVisibility(View.VISIBLE);
        }
        tvRight.setText(newdevice.getDev_name());
        device = newdevice;
        logo_type = newdevice.getLogo_type();
        // A locally cropped cover, whose path is stored under "cutoPic" for this serial, wins if
        // the file still exists; otherwise the server logo is used. If the saved file is gone and
        // there is no server logo, imageUrl keeps its previous value.
        imgStr = SharedPreferUtils.read("cutoPic", newdevice.getSn(), "");
        serverImg = newdevice.getLogo();

        if (!"".equals(imgStr)) {
            File file = new File(imgStr);
            if (file.exists()) {
                imageUrl = imgStr;
                GlideUtil.getInstance().load(this, devsetImg, imgStr);
            } else if (serverImg != null) {
                GlideUtil.getInstance().load(this, devsetImg, serverImg);
                imageUrl = serverImg;
            }
        } else {
            if (serverImg != null) {
                GlideUtil.getInstance().load(this, devsetImg, serverImg);
            }
            // With no saved path, imageUrl takes the server logo even when that is null, and that
            // value is what the cover screen receives as "url".
            imageUrl = serverImg;
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        // Offline: no query is sent, so the card row keeps its layout defaults and the format dot
        // stays hidden.
        if (newdevice.getOnline() == 0) {
            ToastUtils.MyToastCenter(getString(R.string.dev_unline));
            viewTfFormatPoint.setVisibility(View.GONE);
        } else {
            // Dismissed by the first tunnel message of any id in OnEtsTunnel.
            loadingDialog.show();
            //请求SD卡信息
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(newdevice.getSn(), getHaveSDCard);
                }
            });
        }
        unbindDevHelper = new UnbindDevHelper(this);
        unBindHelper = new ShareInviteUnBindHelper(this);
    }

    @OnClick({
            R.id.devset_img, R.id.set_devname, R.id.set_dynamic, R.id.set_camera, R.id
            .rl_tfcard_state, R.id.set_devnet, R.id.set_unbind, R.id.set_feedback
    })
    public void onClick(View v) {
        // Each launching case clears Constants.ISCLICK before starting the screen, so a second tap
        // before onStop sets it back starts nothing. Cases that need the device online check
        // getOnline first and show a toast instead.
        switch (v.getId()) {
            case R.id.devset_img://裁剪封面
                // Cover editing is skipped entirely for devices of type 2.
                if (newdevice.getType() != 2) {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        String sn = newdevice.getSn();
                        Intent intent = new Intent(Old_DevSetMainActivity.this, DevSetCoverActivity.class);
                        intent.putExtra("sn", sn);
                        intent.putExtra("url", imageUrl);
                        intent.putExtra("logotype", logo_type);
                        intent.putExtra("from", fromLive);
                        // The name and cover screens both use request code 1; onActivityResult
                        // tells them apart by result code 20 or 21.
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            //设备名称
            case R.id.set_devname:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intentName = new Intent(new Intent(Old_DevSetMainActivity.this,
                            DevSetNameActivity.class));
                    intentName.putExtra("devName", tvRight.getText().toString());
                    intentName.putExtra("devSn", newdevice.getSn());
                    startActivityForResult(intentName, 1);
                }
                break;
            //动态侦测
            case R.id.set_dynamic:
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intentdy = new Intent(Old_DevSetMainActivity.this, Old_DevSetAlarmActivity.class);
                        intentdy.putExtra("device", device);
                        startActivity(intentdy);
                    }
                }
                break;
            //设备参数
            case R.id.set_camera:
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(this, Old_DevCameraSetActivity.class);
                        intent.putExtra("devicesBean", newdevice);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_tfcard_state://存储设置
                // Both no-card tags block entry with a toast. They are checked before the online
                // check, so on a card-less device the no-card toast is shown rather than the
                // offline one.
                if ("no_req_190".equals(rlTfcardState.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_tf_not_inserted));
                    return;
                }
                if ("ON_Tf_Card".equals(rlTfcardState.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_tf_not_inserted));
                    return;
                }
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }

                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, Old_DevSetTFActivity.class);
                    intent.putExtra("device", newdevice);
                    startActivity(intent);
                }
                break;
            //wifi
            case R.id.set_devnet:
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }

                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(new Intent(this, Old_DevWifiInfoActivity.class));
                    intent.putExtra("devicesBean", newdevice);
                    startActivity(intent);
                }
                break;
            case R.id.set_unbind:
                // Chooses between the shared-device and owner unbind flows.
                unbindDev();
                break;
            case R.id.set_feedback: // 添加帮助信息 反馈信息
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(new Intent(this, DevHelpActivity.class));
                    intent.putExtra("deviceSn", newdevice.getSn());
                    intent.putExtra("devTip", 1);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    String imgStr = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 20 from the name screen: the new name is shown and cached under "devName" for
        // this serial.
        if (requestCode == 1 && resultCode == 20) {
            String name = data.getStringExtra("name");
            tvRight.setText(name);
            SharedPreferUtils.write("devName", newdevice.getSn(), name);
        } else if (requestCode == 1 && resultCode == 21) {
            // Result 21 from the cover screen: the "posion" extra is the new logo type, defaulting
            // to the current one. The cover is reloaded only when the type is 1 and a server image
            // path is cached under the serial plus "devimg". The type is then saved under
            // "devType".
            logo_type = data.getIntExtra("posion", logo_type);

            LogUtil.i("DevSetCoverActivity", "rs:" + data.getStringExtra("devimg") + ",," + data.getIntExtra
                    ("posion", logo_type));

            String read = SharedPreferUtils.read("severimage", newdevice.getSn() + "devimg", "");

            if (!"".equals(read) && logo_type == 1) {
                imageUrl = read;
                GlideUtil.getInstance().load(this, devsetImg, read);
            }

            SharedPreferUtils.write_int("devType", newdevice.getSn(), logo_type);
        } else if (requestCode == 3000 && resultCode == 200) {
            // Only with a data intent is alarmStatus replaced; otherwise it stays unchanged.
            if (data != null) {
                int alarm = data.getIntExtra("alarmStatus", alarmStatus);
                alarmStatus = alarm;
            }
        }
    }

    String serverImg = "";

    /**
     * Called by the tunnel processor, which may run it off the UI thread. Any message dismisses
     * the loading dialog. Id 30000 marks a batch: its params array holds JSON strings, each parsed
     * and dispatched by its own id. For example, params ["{\"id\":190,...}","{\"id\":1620,...}"]
     * gives refreshUi(190, ...) and then refreshUi(1620, ...). Other ids are dispatched directly,
     * and malformed JSON is printed and dropped.
     */
    @Override
    public void OnEtsTunnel(final String uuid, String data, int length) {
        LogUtil.i("Old_DevSetMainActivity", "sdk返回" + data);
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            JSONObject dataJson = new JSONObject(data);
            int id = dataJson.getInt("id");
            if (id == 30000) {
                JSONArray checkStateStr = dataJson.getJSONArray("params");
                String childData = "";
                for (int j = 0; j < checkStateStr.length(); j++) {
                    childData = checkStateStr.getString(j);
                    JSONObject childjson = new JSONObject(childData);
                    int childId = childjson.getInt("id");
                    refreshUi(childId, childjson);
                }
            } else {
                refreshUi(id, dataJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread because views are touched. Ids other than 190 and 1620 fall through
     * the switch and change nothing.
     */
    public void refreshUi(final int id, final JSONObject dataJson) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (id) {
                        case 190://sdcard存在
                            LogUtil.i("Old_DevSetMainActivity", "190==" + dataJson);
                            //tf卡状态
                            if (dataJson.has("params")) {
                                String localStorageStr = dataJson.getString("params");
                                //无卡
                                if ("null".equals(localStorageStr)) {
                                    viewTfFormatPoint.setVisibility(View.GONE);
                                    SharedPreferUtils.write("tf_card_waiting_for_formatting", device.getSn(), "NO");
                                    setNoCard();
                                }

                                if (!"null".equals(localStorageStr)) {//有卡
                                    rlTfcardState.setTag("Has_Tf_Card");
                                    String needFormat = SharedPreferUtils.read
                                            ("tf_card_waiting_for_formatting", device.getSn(), "NO");
                                    if ("YES".equals(needFormat)) {
                                        tvTfState.setText(getString(R.string.tv_tf_backplay_tf_format));
                                        viewTfFormatPoint.setVisibility(View.VISIBLE);
                                    } else {
                                        tvTfState.setText("");
                                        viewTfFormatPoint.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                viewTfFormatPoint.setVisibility(View.GONE);
                                SharedPreferUtils.write("tf_card_waiting_for_formatting", device.getSn(), "NO");
                                setNoCard();
                            }
                            break;
                        case 1620://储存记录
                            // Reply 1620 carries its payload as a JSON string that parseTFJson
                            // reads for the alarm status.
                            String params=dataJson.getString("params");
                            parseTFJson(params);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Marks the row as card-less, which makes onClick refuse the storage screen, and shows
            // the not-inserted text in the cancel colour.
            private void setNoCard() {
                rlTfcardState.setTag("ON_Tf_Card");
                tvTfState.setText(getString(R.string.tv_tf_not_inserted_1));
                tvTfState.setTextColor(ContextCompat.getColor(Old_DevSetMainActivity.this, R.color
                        .st_btn_cancel_color));
            }
        });
    }

    /**
     * Re-applies the pending-format flag to the row, exactly like the has-card branch of reply
     * 190. It sets views directly, so it must run on the UI thread.
     */
    public void tfFormatComplete() {
        String needFormat = SharedPreferUtils.read("tf_card_waiting_for_formatting", device.getSn(), "NO");
        if ("YES".equals(needFormat)) {
            tvTfState.setText(getString(R.string.tv_tf_backplay_tf_format));
            viewTfFormatPoint.setVisibility(View.VISIBLE);
        } else {
            tvTfState.setText("");
            viewTfFormatPoint.setVisibility(View.GONE);
        }
    }


    /**
     * Takes the first entry of the first TimeSection of the first table row and keeps the text
     * before its first space as an integer. For example, if arr2.getString(0) is ["1
     * 00:00:00-24:00:00","0 ..."], splitting on the quote-comma-quote sequence keeps ["1
     * 00:00:00-24:00:00. substring(2) then drops the leading bracket and quote, and the part
     * before the space, 1, becomes alarmStatus.
     */
    private void parseTFJson(String resStr) {
        try {
            JSONObject jsonObject = new JSONObject(resStr);
            JSONArray arr = new JSONArray(jsonObject.getString("table"));
            JSONObject json = new JSONObject(arr.getString(0));
            JSONArray arr2 = new JSONArray(json.getString("TimeSection"));
            LogUtil.i(TAG, "arr2 :" + arr2);
            String timeStr1 = arr2.getString(0).split("\",\"")[0].substring(2);
            LogUtil.i(TAG, "str1 :" + timeStr1);
            String str1 = timeStr1.split(" ")[0];
            alarmStatus = Integer.parseInt(str1);
            LogUtil.i(TAG, "alarmStatus : " + alarmStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Non-zero authority means this user holds a shared copy of the device; zero takes the owner
     * path.
     */
    private void unbindDev() {
        if (device.getAuthority() != 0) {
            initShareUnbind();
        } else {
            initUnbind();
        }
    }

    /**
     * Removes the share for this device id and Constants.USER_ID after confirmation, with no
     * loading dialog. The outcome arrives in onGetShareInviteUnBindSuc or
     * onGetShareInviteUnBindFailed.
     */
    private void initShareUnbind() {
        new RuleAlertDialog(this)
                .builder()
                .setCancelable(false)
                .setTitle(getString(R.string.delete_share_dev))
                .setMsg(getString(R.string.delete_ask) + ":" + device.getDev_name() + "?")
                .setPositiveButton(getString(R.string.label_ok), v1 -> unBindHelper.shareUnBind(device.getId(),
                        Constants.USER_ID))
                .setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    /**
     * Unbinds by serial after confirmation and shows the loading dialog. The outcome arrives in
     * onDelDevSucc or onDelDevError, which both dismiss the dialog.
     */
    private void initUnbind() {
        new DevUnBindDialog(this)
                .builder()
                .setPositiveButton(getString(R.string.label_ok), v -> {
                    loadingDialog.show();
                    unbindDevHelper.unBindDEv(newdevice.getSn());
                })
                .setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the launch flag again once this screen is covered by the one it started, or is
        // left, so taps work again on return.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops tunnel callbacks before the views and dialog go away.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (unbindDevHelper != null) {
            unbindDevHelper.onDestory();
        }
        if (unBindHelper != null) {
            unBindHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (threadPool != null) {
            // shutdownNow also attempts to interrupt running tasks. The pool is then nulled, so a
            // later onDelDevSucc skips its background work.
            threadPool.shutdown();
            threadPool.shutdownNow();
            threadPool = null;
        }
        setMain = null;
    }

    /**
     * Created with the instance and used to run the blocking tunnel calls off the UI thread.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public void onDelDevSucc(BaseBean result, String sn) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (result != null) {
            int code = result.getCode();
            switch (code) {
                case 2000:
                    ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
                    // If the pool is already gone, only the success toast appears and the cleanup,
                    // restore and close are skipped.
                    if (threadPool != null) {
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                delDeviceCrach();
                                MNJni.RequestWithMsgTunnel(sn, getDelDevice);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        goSuccBack();
                                    }
                                });
                            }
                        });
                    }
                    return;
                case 3000:
                    LogUtil.i("CloudFragment", "unbindtoken无效");
                case 3001:
                    LogUtil.i("CloudFragment", "unbind参数传错了");
                default:
                    break;
            }
            ToastUtils.MyToast(getString(R.string.cloud_deldevfailed));
        }
    }

    @Override
    public void onDelDevError(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    /**
     * Asks the home screen to reload only if its static instance is still alive, then always
     * closes this screen.
     */
    private void goSuccBack() {
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refresh(0);
            HomeActivity.getInstance().refreshDev(true);
        }
        finish();
    }

    /**
     * Resets this serial's cached settings to their defaults and deletes the cropped cover file.
     * Any exception is printed and swallowed, so the caller still goes on to close the screen.
     */
    private void delDeviceCrach() {
        try {
            SharedPreferUtils.write("devWifiSignal", newdevice.getSn(), "on");
            SharedPreferUtils.write("isLamp", newdevice.getSn(), "on");
            SharedPreferUtils.write("isDaylight", newdevice.getSn(), "off");
            SharedPreferUtils.write("LANG", "LANG" + newdevice.getSn(), "");
            SharedPreferUtils.write("PAL", "PAL" + newdevice.getSn(), "");
            SharedPreferUtils.write_bool("definition", newdevice.getSn(), false);
            SharedPreferUtils.write_bool("isDoubletalk", newdevice.getSn(), false);

            // read the cover path before clearing it, so the file can still be deleted
            String cutoPic = SharedPreferUtils.read("cutoPic", newdevice.getSn(), "");
            SharedPreferUtils.write("cutoPic", newdevice.getSn(), "");
            FileUtil.deleteSeletect(cutoPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetShareInviteUnBindSuc() {
        ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
        delDeviceCrach();
        goSuccBack();
    }

    @Override
    public void onGetShareInviteUnBindFailed(String msg) {

    }
}
