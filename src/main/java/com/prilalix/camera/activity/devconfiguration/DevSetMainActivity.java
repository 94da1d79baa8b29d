/*
 * Shows the settings screen for one device, received as a DevicesBean in the "newDevice" extra,
 * and sends each row tap to a sub-screen or an action. On start it loads the cover image and, for
 * most device types, asks TFStorageManager for the memory-card state. The answer comes back
 * through onGetTFStateConfigCallBack or onGetTFStateConfigBackErr, which store a status string as
 * the tag of rlTfCardState; gotoTfCardInfo later reads that tag to decide whether the card screen
 * may open. Unbinding takes one of two paths, owner or shared user, and on success it clears the
 * per-device preferences, refreshes HomeActivity and finishes. Navigation taps are gated by the
 * global Constants.ISCLICK flag, which a tap clears and onStop sets back.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.TFStateConfigBean;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.adddev.DevHelpActivity;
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
import com.prilalix.camera.utils.TFCardUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;
import com.prilalix.camera.views.SettingItemView;
import com.prilalix.camera.widget.DevUnBindDialog;
import com.prilalix.camera.widget.RuleAlertDialog;

import java.io.File;

/**
 *@Package:com.prilalix.camera.activity.devconfiguration
 *@ClassName: DevSetMainActivity
 *@Description:设置
 */
public class DevSetMainActivity extends BaseActivity implements UnbindDevView, ShareInviteUnBindView, DevSetInterface.TFStorageCallBack {

	@Bind(R.id.devset_img)
	ImageView devsetImg;
	@Bind(R.id.tv_right)
	TextView tvRight;
	@Bind(R.id.set_dynamic)
	SettingItemView setDynamic;
	@Bind(R.id.set_camera)
	SettingItemView setCamera;
	/**
	 * Its tag holds the last card status ("Time_out", "ON_Tf_Card", "Has_Tf_Card" or
	 * "unsupported"). Until the first answer arrives the tag stays unset.
	 */
	@Bind(R.id.rl_tfcard_state)
	RelativeLayout rlTfCardState;
	@Bind(R.id.set_devnet)
	SettingItemView setDevnet;
	@Bind(R.id.set_unbind)
	RelativeLayout setUnbind;


	/**
	 * Dot shown only while the card is reported as needing a format.
	 */
	@Bind(R.id.view_tf_format_point)
	View viewTfFormatPoint;
	@Bind(R.id.tv_tf_state)
	TextView tvTfState;
	@Bind(R.id.tv_tfcard_left)
	TextView tvTfcardLeft;

	private final String TAG = DevSetMainActivity.class.getSimpleName();
	private UnbindDevHelper unbindDevHelper;
	private ShareInviteUnBindHelper unBindHelper;
	DevicesBean newdevice;
	int logo_type;
	String imageUrl;
	private int alarmStatus = 393216;
	private LoadingDialog loadingDialog;
	private TFStorageManager storageManager;
	String imgStr = "";
	String serverImg = "";
	/**
	 * Set to "TfCardAction" only when the card row is tapped. Because of this, the automatic state
	 * query at startup does not open the card screen by itself.
	 */
	private String mAction;

	/**
	 * True when started with "fromLive"; the unbind row is then hidden and the flag is forwarded
	 * to the cover screen.
	 */
	private boolean fromLive;

	/**
	 * The intent must carry "newDevice", because it is used right after being read. initView runs
	 * last because requestTFData needs loadingDialog and storageManager to exist already.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_devset_main);
		setTvTitle(getString(R.string.set_setting));

		// Static handle used by getInstance, cleared again in onDestroy.
		setMain = this;
		newdevice = (DevicesBean) getIntent().getSerializableExtra("newDevice");
		newdevice.useCttInterface();

		fromLive = getIntent().getBooleanExtra("fromLive", false);

		storageManager = new TFStorageManager(this);

		unbindDevHelper = new UnbindDevHelper(this);
		unBindHelper = new ShareInviteUnBindHelper(this);

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setLoadingAVColor(R.color.title_start);

		initView();
	}

	/**
	 * Type 4 relabels the camera and storage rows and then loads the logo and card state like
	 * other types. Type 11 disables the cover, hides the motion-alarm and card rows, and sends no
	 * card query.
	 */
	private void initView() {
		if (fromLive) {
			setUnbind.setVisibility(View.GONE);
		} else {
			setUnbind.setVisibility(View.VISIBLE);
		}
		tvRight.setText(newdevice.getDev_name());
		if (newdevice.getType() == 4) {
			setCamera.setLeftText(getString(R.string.tv_nvr_settings));
			tvTfcardLeft.setText(getString(R.string.set_storage_management));//云台本地sd卡=设备内存卡
			setLogoImage();
			requestTFData();
		} else if(newdevice.getType() == 11){
			devsetImg.setEnabled(false);
			devsetImg.setImageResource(R.mipmap.set_sensor_cover_bg);
			setDynamic.setVisibility(View.GONE);
			setCamera.setLeftText(getString(R.string.tv_device_settings));
			rlTfCardState.setVisibility(View.GONE);
		} else {
			setLogoImage();
			requestTFData();
		}
	}

	/**
	 * Prefers the locally saved cover whose path is stored under "cutoPic" for this serial number,
	 * and falls back to the server logo. For example, if the saved path points to a deleted file,
	 * the server URL is loaded instead. When no local path is stored, imageUrl takes the server
	 * value even if it is null.
	 */
	private void setLogoImage() {
		logo_type = newdevice.getLogo_type();
		imgStr = SharedPreferUtils.read("cutoPic", newdevice.getSn(), "");
		serverImg = newdevice.getLogo();
		if (!"".equals(imgStr)) {
			File file = new File(imgStr);
			if (file.exists()) {
				imageUrl = imgStr ;
				GlideUtil.getInstance().load(this, devsetImg, imgStr);
			} else {//当前文件不存在，使用服务器图片
				if (serverImg != null) {
					GlideUtil.getInstance().load(this, devsetImg, serverImg);
					imageUrl = serverImg ;
				}
			}
		} else {
			if (serverImg != null) {
				GlideUtil.getInstance().load(this, devsetImg, serverImg);
			}
			imageUrl = serverImg;
		}
	}

	/**
	 * An offline device (online == 0) gets a toast and no query. Otherwise the loading dialog
	 * stays up until either card callback dismisses it.
	 */
	private void requestTFData() {
		if (newdevice.getOnline() == 0) {
			ToastUtils.MyToastCenter(getString(R.string.dev_unline));
			viewTfFormatPoint.setVisibility(View.GONE);
		} else {
			loadingDialog.show();
			storageManager.getTFStateConfig(newdevice.getSn());
		}
	}

	/**
	 * Runs after every card answer, success or error, so a pending tap on the card row is handled
	 * once the state is known.
	 */
	private void notifyDevice() {
		if (HomeActivity.getInstance() != null)
			HomeActivity.getInstance().refreshNotify();
		gotoTfCardInfo();
	}

	/**
	 * Acts only after the card row was tapped. No-card tags and an unsupported card only show a
	 * toast. Any other tag, including none yet, opens DevSetTFActivity if the device is online and
	 * ISCLICK allows it. For example, tag "Has_Tf_Card", online, ISCLICK true: the activity starts
	 * and ISCLICK stays false until onStop.
	 */
	private void gotoTfCardInfo() {
		if ("TfCardAction".equals(mAction)) {
			if ("no_req_190".equals(rlTfCardState.getTag()) || "ON_Tf_Card".equals(rlTfCardState.getTag())) {
				ToastUtils.MyToastBottom(getString(R.string.tv_tf_not_inserted));
			} else {
				if ("unsupported".equals(rlTfCardState.getTag())) {//不支持的内存卡
					ToastUtils.MyToastBottom(getString(R.string.tv_unsupported_memory_card));
				} else if ("Time_out".equals(rlTfCardState.getTag())) {//获取存储失败
					ToastUtils.MyToastBottom(getString(R.string.tv_unsupported_memory_card));
				} else {
					if (newdevice.getOnline() == 0) {
						ToastUtils.MyToastCenter(getString(R.string.dev_unline));
					} else if (Constants.ISCLICK) {
						Constants.ISCLICK = false;
						Intent intent2 = new Intent(DevSetMainActivity.this, DevSetTFActivity.class);
						intent2.putExtra("device", newdevice);
						startActivity(intent2);
					}
				}
			}
		}
	}

	/**
	 * Every navigation branch checks and clears Constants.ISCLICK before starting an activity, so
	 * a second tap is ignored until this screen stops and onStop resets the flag. Unbind and card
	 * taps skip this check.
	 */
	@OnClick({R.id.devset_img, R.id.set_devname, R.id.set_dynamic, R.id.set_feedback, R.id.rl_tfcard_state,
			R.id.set_camera, R.id.set_devnet, R.id.set_unbind})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.devset_img:
				//更换图像
				if (newdevice.getType() == 2) {
					return;
				}
				if (Constants.ISCLICK) {
					Constants.ISCLICK = false;
					String sn = newdevice.getSn();
					Intent intent = new Intent(this, DevSetCoverActivity.class);
					intent.putExtra("sn", sn);
					intent.putExtra("url", imageUrl);
					intent.putExtra("logotype", logo_type);
					intent.putExtra("from", fromLive);
					// Request code 1 is shared with the name screen; onActivityResult tells the
					// two apart by result code 20 or 21.
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.set_devname:
				//设备名称
				if (Constants.ISCLICK) {
					Constants.ISCLICK = false;
					Intent intent = new Intent(new Intent(this, DevSetNameActivity.class));
					intent.putExtra("devName", tvRight.getText().toString());
					intent.putExtra("devSn", newdevice.getSn());
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.set_dynamic:// 图像动态检测报警
				if (newdevice.getOnline() == 0) {
					ToastUtils.MyToastCenter(getString(R.string.dev_unline));
				} else {
					if (Constants.ISCLICK) {
						Constants.ISCLICK = false;
						Intent intentdy = new Intent(DevSetMainActivity.this, DevSetAlarmActivity.class);
						intentdy.putExtra("device", newdevice);
						startActivity(intentdy);
					}
				}
				break;
			case R.id.set_camera:// 摄像头设置

				if (newdevice.getOnline() == 0) {
					ToastUtils.MyToastCenter(getString(R.string.dev_unline));
				} else {
					if (Constants.ISCLICK) {
						Constants.ISCLICK = false;
						Intent intent = new Intent(DevSetMainActivity.this, DevCameraSetActivity.class);
						intent.putExtra("devicesBean", newdevice);
						startActivity(intent);
					}
				}
				break;
			case R.id.rl_tfcard_state://内存卡状态
				// mAction must be set before gotoTfCardInfo runs, directly or through the callback
				// below.
				mAction = "TfCardAction";
				// After a timeout the tap first queries again; the callback then reaches
				// gotoTfCardInfo through notifyDevice, so the screen opens if the new state allows
				// it.
				if ("Time_out".equals(rlTfCardState.getTag())) {
					loadingDialog.show();
					storageManager.getTFStateConfig(newdevice.getSn());
				} else {
					gotoTfCardInfo();
				}
				break;
			case R.id.set_devnet://网络设置
				if (newdevice.getOnline() == 0) {
					ToastUtils.MyToastCenter(getString(R.string.dev_unline));
				} else {
					if (Constants.ISCLICK) {
						Constants.ISCLICK = false;
						if (newdevice.getType() == 4) {
							Intent intent1 = new Intent(new Intent(this, DevNvrWifiInfoActivity.class));
							intent1.putExtra("devicesBean", newdevice);
							startActivity(intent1);
						} else {
							Intent intent1 = new Intent(new Intent(this, DevWifiInfoActivity.class));
							intent1.putExtra("devicesBean", newdevice);
							startActivity(intent1);
						}
					}
				}
				break;
			case R.id.set_feedback://帮助
				if (Constants.ISCLICK) {
					Constants.ISCLICK = false;
					Intent intent1 = new Intent(new Intent(this, DevHelpActivity.class));
					intent1.putExtra("deviceSn", newdevice.getSn());
					intent1.putExtra("devTip", 1);
					startActivity(intent1);
				}
				break;
			case R.id.set_unbind://解绑
				unbindDev();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 20 carries a new name, which is shown and saved under "devName" for this serial
		// number.
		if (requestCode == 1 && resultCode == 20) {//修改名称
			String name = data.getStringExtra("name");
			tvRight.setText(name);
			SharedPreferUtils.write("devName", newdevice.getSn(), name);//记录设备名称
		} else if (requestCode == 1 && resultCode == 21) {//修改封面变化
			// "posion" holds the chosen logo type. If it is missing, the current type is kept.
			logo_type = data.getIntExtra("posion", logo_type);
			LogUtil.i("DevSetCoverActivity", "rs:" + data.getStringExtra("devimg") + ",," + data.getIntExtra("posion", logo_type));
			// The server image URL is stored under the key serial number + "devimg". It is shown
			// only when the chosen logo type is 1.
			String read = SharedPreferUtils.read("severimage", newdevice.getSn() + "devimg", "");
			if (!"".equals(read)) {
				if (logo_type == 1) {
					imageUrl = read;
					GlideUtil.getInstance().load(this, devsetImg, read);
				}
			}
			// The logo type is stored under "devType" whatever was chosen.
			SharedPreferUtils.write_int("devType", newdevice.getSn(), logo_type);
		}else if (requestCode == 3000 && resultCode == 200) {
			if(data==null){
				return;
			}
			// A missing "alarmStatus" extra keeps the current value.
			int alarm = data.getIntExtra("alarmStatus",alarmStatus);
			alarmStatus = alarm;
		}
	}

	private void unbindDev() {
		// A non-zero authority marks a device shared with this user; that user removes only their
		// own access, while an owner unbinds the device itself.
		if (newdevice.getAuthority() != 0) {//分享解绑
			initShareUnbind();
		} else {
			initUnbind();
		}
	}

	private void initShareUnbind() {
		String ok = getString(R.string.label_ok);
		String cancle = getString(R.string.label_cancel);
		String sharedel = getString(R.string.delete_share_dev);
		String devicedel = getString(R.string.delete_ask);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The request goes through unBindHelper; success lands in
				// onGetShareInviteUnBindSuc.
				unBindHelper.shareUnBind(newdevice.getId(), Constants.USER_ID);
			}
		};
		new RuleAlertDialog(this).builder().setCancelable(false).setTitle(sharedel).setMsg(devicedel + ":" + newdevice.getDev_name() + "?").setPositiveButton(ok, listener).setNegativeButton(cancle, null).show();
	}

	private void initUnbind() {
		String ok = getString(R.string.label_ok);
		String cancle = getString(R.string.label_cancel);
		// Only a confirmed dialog shows the loading dialog and sends the unbind request;
		// onDelDevSucc or onDelDevError then dismisses it.
		new DevUnBindDialog(this).builder().setPositiveButton(ok, v -> {
			loadingDialog.show();
			unbindDevHelper.unBindDEv(newdevice.getSn());
		}).setNegativeButton(cancle, null).show();
	}

	public static DevSetMainActivity getInstance() {
		return setMain;
	}

	public static DevSetMainActivity setMain;

	/**
	 * Puts the global tap gate back, so taps work again when the user returns from a sub-screen.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Constants.ISCLICK = true;
	}

	/**
	 * Releases both helpers and the storage manager, and clears the static handle, so later calls
	 * to getInstance return null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		if (storageManager != null) {
			storageManager.onRelease();
			storageManager = null;
		}
		setMain = null;
	}

	@Override
	public void onDelDevSucc(BaseBean result, String sn) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (result != null) {
			// Only code 2000 counts as success. 3000 and 3001 fall through: code 3000 logs both
			// messages, then reaches default and shows the failure toast like any other code.
			switch (result.getCode()) {
				case 2000:
					ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
					// Local preferences are reset before WLAN is restored and HomeActivity is
					// refreshed, and finish comes last in goSuccBack.
					delDeviceCrach();
					DevSetConfigManager.restoreWLan(newdevice.getSn());
					goSuccBack();
					return;
				case 3000:
					LogUtil.i("CloudFragment", "unbindtoken无效");
				case 3001:
					LogUtil.i("CloudFragment", "unbind参数传错了");
				default:
					ToastUtils.MyToast(getString(R.string.cloud_deldevfailed));
					break;
			}
		}
	}

	@Override
	public void onDelDevError(String error) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		ToastUtils.MyToast(getString(R.string.net_noperfect));
	}

	private void goSuccBack() {
		if (HomeActivity.getInstance() != null) {
			HomeActivity.getInstance().refresh(0);
			HomeActivity.getInstance().refreshDev(true);
		}
		finish();
	}

	/**
	 * Resets this device's stored switches to their defaults and removes its saved cover. The
	 * exception catch means a failure here does not stop the unbind from completing.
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
			// delete the saved cover file before its path is cleared
			FileUtil.deleteSeletect(SharedPreferUtils.read("cutoPic", newdevice.getSn(), ""));
			SharedPreferUtils.write("cutoPic", newdevice.getSn(), "");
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
	public void onGetShareInviteUnBindFailed(String message) {

	}

	@Override
	public void onGetTFStateConfigCallBack(TFStateConfigBean bean) {
		// TFCardUtils turns the bean into a state word, and each branch below maps it to a tag, a
		// label and the format flag. NULL and Reinsert are treated the same, as no card. Normal
		// and AutoFormat both mean a usable card. A state word matched by no branch leaves the
		// previous tag and text unchanged.
		String tfCardState = TFCardUtils.getTFCardState(bean);
		if ("TimeOut".equals(tfCardState)) {
			rlTfCardState.setTag("Time_out");
			tvTfState.setText(getString(R.string.check_timeout));
		} else if ("NULL".equals(tfCardState)) {
			viewTfFormatPoint.setVisibility(View.GONE);
			rlTfCardState.setTag("ON_Tf_Card");
			tvTfState.setText(getString(R.string.tv_tf_not_inserted_1));
			// "tf_card_waiting_for_formatting" stores YES or NO per serial number, and
			// tfFormatComplete reads it back.
			SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
		} else if ("Reinsert".equals(tfCardState)) {
			viewTfFormatPoint.setVisibility(View.GONE);
			rlTfCardState.setTag("ON_Tf_Card");
			tvTfState.setText(getString(R.string.tv_tf_not_inserted_1));
			SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
		} else if ("Normal".equals(tfCardState) || "AutoFormat".equals(tfCardState)) {
			SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
			viewTfFormatPoint.setVisibility(View.GONE);
			rlTfCardState.setTag("Has_Tf_Card");
			tvTfState.setText("");
		} else if ("NeedFormat".equals(tfCardState)) {
			// NeedFormat keeps the tag at "Has_Tf_Card", so the card screen still opens, but shows
			// the format dot and label.
			SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "YES");
			viewTfFormatPoint.setVisibility(View.VISIBLE);
			rlTfCardState.setTag("Has_Tf_Card");
			tvTfState.setText(getString(R.string.tv_tf_backplay_tf_format));
		} else if ("UnSupported".equals(tfCardState)) {
			viewTfFormatPoint.setVisibility(View.GONE);
			SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
			rlTfCardState.setTag("unsupported");
			tvTfState.setText(getString(R.string.tv_unsupported_memory_card));
		}
		notifyDevice();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onGetTFStateConfigBackErr() {
		// Any failed query is treated like a timeout, so a later tap on the card row queries
		// again.
		viewTfFormatPoint.setVisibility(View.GONE);
		rlTfCardState.setTag("Time_out");
		tvTfState.setText(getString(R.string.check_timeout));
		SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
		notifyDevice();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	//内存卡格式化完成
	public void tfFormatComplete() {
		// Redraws the label and dot from the stored flag alone, without asking the device again; a
		// missing entry counts as "NO".
		String tf = SharedPreferUtils.read("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
		if ("YES".equals(tf)) {
			tvTfState.setText(getString(R.string.tv_tf_backplay_tf_format));
			viewTfFormatPoint.setVisibility(View.VISIBLE);
		} else {
			tvTfState.setText("");
			viewTfFormatPoint.setVisibility(View.GONE);
		}
	}



}
