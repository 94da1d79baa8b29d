/*
 * Lets the user name a snapshot image and save it for a device position. onCreate reads the image
 * path, position id and device id from the launching Intent, prefills a default name and shows the
 * image. The right title action checks the name and file, shows the loading dialog and passes the
 * data to ShakingPrePositionSaveHelper. The helper reports back through onSavePositionSuc, which
 * returns result code 200 and finishes, or through onSavePositionFailed, which shows a toast and
 * keeps the screen open.
 */
package com.prilalix.camera.activity.homepage;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.PrePositionSaveBean;
import com.prilalix.camera.presenter.ShakingPrePositionSaveHelper;
import com.prilalix.camera.presenter.viewinface.ShakingPrePositionSaveView;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.LoadingDialog;

import java.io.File;

public class SetPerPositionNameActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener, ShakingPrePositionSaveView {
    @Bind(R.id.et_per_name)
    EditText etPerName;
    @Bind(R.id.iv_perImage)
    ImageView ivPerImage;
    String mPrePositionImage;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    LoadingDialog zProgressHUD;
    String positionId;
    int maxPositionId = 0;
    String devId;
    private ShakingPrePositionSaveHelper shakingSaveHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_setper_position_name);
        setTvTitle(getString(R.string.collection_angle));
        setRight(getString(R.string.save));
        setRightClickListener(this);
        zProgressHUD = new LoadingDialog(this);
        zProgressHUD.setLoadingAVColor(R.color.title_start);
        mPrePositionImage = getIntent().getStringExtra("fileName");
        positionId = getIntent().getStringExtra("positionId");
        maxPositionId = getIntent().getIntExtra("maxPositionId", 0);
        devId = getIntent().getStringExtra("devId");
        shakingSaveHelper = new ShakingPrePositionSaveHelper(this);
        // positionId must parse as an integer. The default name is the angle_text string followed
        // by positionId + 1, so a positionId of "0" shows that text followed by 1.
        etPerName.setText(getString(R.string.angle_text) + (Integer.valueOf(positionId) + 1));
        // The cursor goes to the end of the prefilled name so typing appends to it.
        etPerName.setSelection(etPerName.getText().toString().length());
        GlideUtil.getInstance().load(this, ivPerImage, mPrePositionImage);
    }

    @OnClick({R.id.iv_del})
    public void onClick() {
        etPerName.setText("");
    }

    @Override
    public void onRightTitleItemClock() {
        //保存
        if ("".equals(etPerName.getText().toString())) {
            ToastUtils.MyToastCenter(getString(R.string.briefly_describe));
            return;
        }

        File file = new File(mPrePositionImage);
        if (file != null && file.exists() && file.isFile()) {
            // The dialog is shown before the asynchronous save starts, and both callbacks dismiss
            // it.
            zProgressHUD.show();
            if (file.isFile()) {
                shakingSaveHelper.saveShakingPrePosition(etPerName.getText().toString(), positionId, devId, file, "desc");
            }
        } else {
            ToastUtils.MyToastBottom(getString(R.string.invalid_image_address));
        }
    }

    @Override
    public void onSavePositionSuc(PrePositionSaveBean regBean) {
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
        // setResult has to run before finish for the caller to receive 200.
        this.setResult(200);
        finish();
    }

    @Override
    public void onSavePositionFailed(String msg) {
        ToastUtils.MyToastCenter(getString(R.string.settings_failed));
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the window. Setting the field to null
        // makes any callback that arrives later skip its dismiss.
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();
            zProgressHUD = null;
        }
    }
}
