/*
 * Lets the user choose a device's cover picture and saves the choice to the cloud. A capture
 * request asks the device for a fresh picture and shows it when it arrives, and saving sends the
 * chosen logo type through AutoCupPicHelper. The two answers come back asynchronously, through
 * onGetCapturePictureBack and through onSuccModify or onErrorModiffy, and each one closes the
 * loading dialog. The field devImg is shared between them: a capture fills it, and a successful
 * save stores it and returns it to the caller.
 */
package com.prilalix.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dev.config.CapturePictureManager;
import com.dev.config.DevSetInterface;
import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.CoverBean;
import com.prilalix.camera.presenter.AutoCupPicHelper;
import com.prilalix.camera.presenter.viewinface.AutoCupPicView;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Chooses a device's cover: logo type 0 keeps the last live picture, logo type 1 uses a picture the
 * device takes now. Saving answers result code 21 with "posion" (the logo type) and "devimg" (the
 * picture's address, also kept under "severimage").
 */
public class DevSetCoverActivity extends BaseActivity implements AutoCupPicView, DevSetInterface.CapturePictureCallBack, View.OnClickListener {

    ImageView coverImg;
    ImageView coverAutoCheck;
    ImageView coverDeviceCheck;

    /**
     * This serial is used for the capture request, the save request, and as the prefix of the
     * stored picture key.
     */
    private String sn;
    private String url;
    /**
     * The logo type comes from the "logotype" extra and defaults to 0. A tap on either option
     * changes it before it is saved.
     */
    private int logoType;
    /**
     * This starts as the picture stored for this serial, or empty if there is none, and a
     * successful capture replaces it.
     */
    private String devImg = "";
    private AutoCupPicHelper autoCupPicHelper;
    private CapturePictureManager capturePictureManager;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_set_cover);
        setTvTitle(getString(R.string.set_cover));
        coverImg = (ImageView) findViewById(R.id.cover_img);
        coverAutoCheck = (ImageView) findViewById(R.id.cover_auto_check);
        coverDeviceCheck = (ImageView) findViewById(R.id.cover_device_check);
        findViewById(R.id.cover_auto).setOnClickListener(this);
        findViewById(R.id.cover_device).setOnClickListener(this);
        findViewById(R.id.cover_save).setOnClickListener(this);

        sn = getIntent().getStringExtra("sn");
        url = getIntent().getStringExtra("url");
        logoType = getIntent().getIntExtra("logotype", 0);
        // Pictures are stored in the "severimage" preferences under the serial followed by
        // "devimg", so each device has its own entry.
        devImg = SharedPreferUtils.read("severimage", sn + "devimg", "");

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.title_start);
        autoCupPicHelper = new AutoCupPicHelper(this);
        capturePictureManager = new CapturePictureManager(this);
        // The picture passed in through "url" is shown until a capture replaces it. With no url,
        // the view is left as the layout sets it.
        if (!TextUtils.isEmpty(url)) {
            GlideUtil.getInstance().load(this, coverImg, url);
        }
        showType();
    }

    private void showType() {
        // Exactly one check mark is shown for type 0 or 1. Any other value clears both.
        coverAutoCheck.setImageResource(logoType == 0 ? R.drawable.login_checkbox_selected : R.mipmap.st_unchoose);
        coverDeviceCheck.setImageResource(logoType == 1 ? R.drawable.login_checkbox_selected : R.mipmap.st_unchoose);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cover_auto:
                logoType = 0;
                showType();
                break;
            case R.id.cover_device:
                // The device takes a picture now; it becomes the cover once saved.
                logoType = 1;
                showType();
                loadingDialog.show();
                // The captured picture arrives in onGetCapturePictureBack, or a failure in
                // onGetCapturePictureErr.
                capturePictureManager.getCapturePicture(sn);
                break;
            case R.id.cover_save:
                loadingDialog.show();
                // The answer arrives in onSuccModify, or a network failure in onErrorModiffy.
                autoCupPicHelper.getData(sn, logoType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetCapturePictureBack(CoverBean coverBean) {
        loadingDialog.dismiss();
        // A capture with no address closes the dialog but leaves the shown picture and devImg as
        // they were.
        if (!TextUtils.isEmpty(coverBean.getImgUrl())) {
            devImg = coverBean.getImgUrl();
            GlideUtil.getInstance().load(this, coverImg, devImg);
        }
    }

    @Override
    public void onGetCapturePictureErr() {
        loadingDialog.dismiss();
        ToastUtils.MyToastCenter(getString(R.string.cot_image_failed));
    }

    @Override
    public void onSuccModify(BaseBean result) {
        loadingDialog.dismiss();
        // Only code 2000 counts as success. A null result or any other code shows the failure
        // toast and keeps the screen open.
        if (result != null && result.getCode() == 2000) {
            // Only type 1 stores the picture. Type 0 still returns devImg to the caller, holding
            // whatever picture was stored or captured last.
            if (logoType == 1) {
                SharedPreferUtils.write("severimage", sn + "devimg", devImg);
            }
            ToastUtils.MyToastCenter(getString(R.string.set_camera_succ));
            // CameraFragment reloads the list, and with it the covers, on "refresh".
            EventBus.getDefault().post("refresh");
            Intent data = new Intent();
            data.putExtra("posion", logoType);
            data.putExtra("devimg", devImg);
            // Result code 21 carries the logo type under "posion" and the picture address under
            // "devimg".
            setResult(21, data);
            finish();
        } else {
            ToastUtils.MyToastCenter(getString(R.string.set_camera_fied));
        }
    }

    @Override
    public void onErrorModiffy(String msg) {
        loadingDialog.dismiss();
        ToastUtils.MyToastCenter(getString(R.string.net_err));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Both helpers are released here, so they must not be used after onDestroy.
        autoCupPicHelper.onDestory();
        capturePictureManager.onRelease();
    }
}
