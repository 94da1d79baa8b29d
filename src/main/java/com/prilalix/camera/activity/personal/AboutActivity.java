/*
 * Shows the About screen: the installed version, links to the terms page, a network test screen
 * and an outside site, and a self-update flow. onCreate reads the installed version name, and
 * tapping the version row passes it to CheckUpdateHelper. Its callbackOnSucc either marks the app
 * current or stores the UpdateAppBean and arms the update label. Tapping that label downloads the
 * APK through OkHttpUtils with a progress notification and hands the file to the system installer.
 * The global Constants.isUpdateApk flag keeps a second download or check from starting while one
 * runs.
 */
package com.prilalix.camera.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.enter.TermsPrivacyActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.UpdateAppBean;
import com.prilalix.camera.presenter.CheckUpdateHelper;
import com.prilalix.camera.presenter.viewinface.CheckUpdateView;
import com.prilalix.camera.tools.NotificationTools;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.FileUtil;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;

import java.io.File;

public class AboutActivity extends BaseActivity implements CheckUpdateView {

    /**
     * These fields are package-private because the ViewBinder assigns them directly by name.
     */
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    @Bind(R.id.about_top)
    RelativeLayout aboutTop;
    @Bind(R.id.activity_about)
    RelativeLayout activityAbout;
    @Bind(R.id.versionName)
    TextView versionNames;
    @Bind(R.id.app_version)
    RelativeLayout appVersion;
    @Bind(R.id.rl_server)
    RelativeLayout rlServer;
    @Bind(R.id._web)
    RelativeLayout Web;
    @Bind(R.id._ping)
    RelativeLayout Ping;
    @Bind(R.id.SIX)
    ImageView SIX;

    CheckUpdateHelper checkUpdateHelper;
    NotificationTools notificationTools;
    private Context context;
    private UpdateAppBean mUpdateAppBean;
    /**
     * Stays null if the package lookup fails, and is passed to the update check as is.
     */
    String versionName = null;
    /**
     * Tap counter for the SIX image; it starts at 1, so the sixth tap brings it to 7.
     */
    int i = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_about);
        setTvTitle(getResources().getString(R.string.about_niuniu));

        context = this;
        checkUpdateHelper = new CheckUpdateHelper(this);
        notificationTools = new NotificationTools(this);
        //显示版本
        try {
            // The version comes from the installed package info, e.g. "1.2.3" shows the version
            // string resource followed by "V 1.2.3".
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            versionNames.setText(getResources().getString(R.string.about_prilalix_version) + "V " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.app_version, R.id.rl_server, R.id._web, R.id._ping, R.id.SIX, R.id.tv_update})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tap increments i. From 1 it takes six taps to reach 7, which opens
            // SeverIpActivity and resets the counter to 1, so the next opening again needs six
            // taps.
            case R.id.SIX:
                i++;
                if (i == 7) {
                    Intent intent = new Intent(this, SeverIpActivity.class);
                    startActivity(intent);
                    i = 1;
                }
                break;
            case R.id._ping: //站址网络动测
                Intent ping = new Intent(this, PingActivity.class);
                startActivity(ping);
                break;
            case R.id._web://站址网站
                gotoSiteOficial();
                break;
            case R.id.app_version:
                clickUpdate();
                break;
            case R.id.rl_server:
                Intent server_intent = new Intent(this, TermsPrivacyActivity.class);
                startActivity(server_intent);
                break;
            case R.id.tv_update:
                // isClick is set only after a successful check found a newer version, so
                // mUpdateAppBean is filled by then; before that, taps on the label do nothing.
                if (isClick) {
                    if (Constants.isUpdateApk) {
                        ToastUtils.MyToastBottom(getString(R.string.update_app_loading));
                    } else {
                        // The flag is raised before the download starts and lowered in both the
                        // success and failure callbacks; that keeps later taps and clickUpdate
                        // from starting a second download.
                        Constants.isUpdateApk = true;
                        ToastUtils.MyToastC(getString(R.string.downloading_background));
                        notificationTools.showSysProgressNotify(getString(R.string.ready_to_download), 0);
                        // The name joins the app name with the force version, e.g. "Camera" and
                        // "2.0" give "Camera2.0.apk". An old file of that name is deleted first
                        // and the update directory is created if missing, so the download writes
                        // to a fresh path.
                        String FileName = getString(R.string.app_name) + mUpdateAppBean.getApp().getForce_version() + ".apk";
                        String mPath = Constants.updateApk + "/" + FileName;
                        File apk = new File(mPath);
                        if (apk.exists()) {
                            FileUtil.deleteFile(mPath);
                        }
                        File apk_file = new File(Constants.updateApk);
                        if (!apk_file.exists()) {
                            apk_file.mkdirs();
                        }
                        OkHttpUtils.getInstance().download(mUpdateAppBean.getApp().getUrl(), Constants.updateApk, FileName, new OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                notificationTools.cacelNotify();
                                Constants.isUpdateApk = false;
                                installApk(file);
                            }

                            @Override
                            public void onDownloading(int progress) {
                                // Each progress value is passed straight to the system progress
                                // notification.
                                notificationTools.showSysProgressNotify(getString(R.string.st_download_data2), progress);
                            }

                            @Override
                            public void onDownloadFailed() {
                                Constants.isUpdateApk = false;
                                notificationTools.cacelNotify();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * 检查更新
     */
    public void clickUpdate() {
        // While a download is running, a new check is refused with a toast.
        if (Constants.isUpdateApk) {
            ToastUtils.MyToastBottom(getString(R.string.update_app_loading));
        } else {
            if (null != checkUpdateHelper) {
                checkUpdateHelper.checkUpdate(versionName);
            }
        }
    }

    /**
     * 站址官网
     */
    public void gotoSiteOficial() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://www.camera-vendor.example");
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * 返回按键
     */
    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the shared isAbout flag whenever this screen leaves the foreground.
        Constants.isAbout = false;
    }

    /**
     * Defaults to false, so the update label ignores taps until callbackOnSucc reports a newer
     * version.
     */
    boolean isClick = false;

    /**
     * 版本号 与服务器比较
     *
     * @param updateAppBean
     */
    @Override
    public void callbackOnSucc(UpdateAppBean updateAppBean) {

        // A null bean, or one without app data, means there is no newer version: the label says
        // the app is current and stops taking clicks.
        if (updateAppBean == null || updateAppBean.getApp() == null) {
            tvUpdate.setText(getResources().getString(R.string.app_mostnew));
            tvUpdate.setClickable(false);
        } else {
            isClick = true;
            mUpdateAppBean = updateAppBean;
            tvUpdate.setText(getResources().getString(R.string.app_newab_version));
            tvUpdate.setTextColor(getResources().getColor(R.color.title_start));
        }

    }

    /**
     * Errors are ignored; the label and isClick keep their previous state.
     */
    @Override
    public void callbackError(String error) {
    }

    /**
     * 更新apk
     *
     * @param file
     */
    public void installApk(File file) {
        if (file.exists()) {
            SharedPreferences sharedPreferences = BaseApplication.getInstance()
                    .getSharedPreferences("Info_Login", Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().apply();
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

}
