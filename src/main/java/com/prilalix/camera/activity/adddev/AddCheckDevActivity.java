/*
 * Shows the step before network setup when adding a device, driven by the type stored in
 * AddMultiDevActivity.ADD_DEV_TYPE. onCreate picks the image and texts for that type and starts a
 * spoken prompt through playMySound. The MediaPlayer in mp is shared by playMySound, stopPlay and
 * goNext, and stopPlay releases it when the screen moves on or is destroyed. The next button opens
 * AddPTwoNetWorkActivity for P2 and AddWifiLoginActivity for every other type, passing the type as
 * the devtype extra. Back, by button or key, goes through a confirm dialog that finishes the
 * screen.
 */
package com.prilalix.camera.activity.adddev;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.dialog.CustomDialog;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.StatusBarUtil;
import com.prilalix.camera.views.CustomTextView;

/**
 * 添加设备的提示界面(P2 与云台屏蔽蓝灯提示)
 */

public class AddCheckDevActivity extends AppCompatActivity {
    @Bind(R.id.yellow_back)
    ImageView yellowBack;
    @Bind(R.id.yellow_title)
    LinearLayout yellowTitle;
    @Bind(R.id.yellow_top)
    RelativeLayout yellowTop;
    @Bind(R.id.yellow_check)
    TextView yellowCheck;
    @Bind(R.id.yellow_next)
    Button yellowNext;
    @Bind(R.id.yellow_tip)
    CustomTextView yellowTip;
    @Bind(R.id.activity_check_yellow_light)
    RelativeLayout activityCheckYellowLight;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.light_tip)
    TextView lightTip;
    @Bind(R.id.add_blue)
    LinearLayout addBlue;
    @Bind(R.id.add_tip_net)
    TextView addTipNet;

    /**
     * Holds the current prompt player. It is null before playMySound and after stopPlay.
     */
    private MediaPlayer mp;
    /**
     * Built on the first tip tap and reused afterwards. devtype does not change while the screen
     * is open, so the image chosen the first time stays correct.
     */
    Dialog dialog;
    CustomDialog customDialog;
    /**
     * Copied from the static ADD_DEV_TYPE, so the caller must set that field before starting this
     * screen.
     */
    String devtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_yellow_light);
        ButterKnife.bind(this);
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, yellowTop);
        // Added to the stack here and removed in onDestroy, so the stack holds the activity only
        // while it exists.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        devtype = AddMultiDevActivity.ADD_DEV_TYPE;
        // N2 and N2S share the image used by unlisted types. CLOUDHEAD and P2 hide the addBlue
        // section, and DOORBELL replaces the light, tip and button texts.
        if (Constants.TYPE_N2.equals(devtype) || Constants.TYPE_N2S.equals(devtype)) {
            Glide.with(this).load(R.drawable.home_add_img_newproduct)
                    .into(ivType);
        } else if (Constants.TYPE_CLOUDHEAD.equals(devtype)) {
            Glide.with(this).load(R.mipmap.home_add_img_yuntai_loud)
                    .into(ivType);
            addBlue.setVisibility(View.GONE);
        } else if (Constants.TYPE_BOX.equals(devtype)) {
            Glide.with(this).load(R.mipmap.home_add_img_box)
                    .into(ivType);
        } else if (Constants.TYPE_P2.equals(devtype)) {
             addBlue.setVisibility(View.GONE);
             addTipNet.setText(getString(R.string.add_ptwo_tip));
            Glide.with(this).load(R.mipmap.add_setout_img_p2)
                    .into(ivType);
        } else if (Constants.TYPE_DOORBELL.equals(devtype)) {
            Glide.with(this).load(R.drawable.home_add_img_doorbell)
                    .into(ivType);
            lightTip.setText(getString(R.string.red_three));
            yellowTip.setText(getString(R.string.red_five));
            yellowNext.setText(R.string.red_four);
        }else{
            Glide.with(this).load(R.drawable.home_add_img_newproduct)
                    .into(ivType);
        }
        playMySound();//开始播放提示音
    }

    //提示音播放
    private void playMySound() {
        // Releasing any earlier player first keeps only one prompt playing at a time.
        stopPlay();
        // Example: DOORBELL plays check_red_light, CLOUDHEAD and P2 play raise_volume, and every
        // other type, N2 included, plays check_blue_light.
        if(Constants.TYPE_DOORBELL.equals(devtype)){
            mp = MediaPlayer.create(this, R.raw.check_red_light);
        }else if (Constants.TYPE_CLOUDHEAD.equals(devtype)||Constants.TYPE_P2.equals(devtype)) {
            mp = MediaPlayer.create(this, R.raw.raise_volume);
        } else {
            mp = MediaPlayer.create(this, R.raw.check_blue_light);
        }
        mp.start();
        // Both listeners release the player when it ends or fails but leave mp pointing at it.
        // That is why stopPlay catches the IllegalStateException that isPlaying raises on a
        // released player.
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mediaPlayer.release();
                return false;
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();//播放完成释放资源
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlay();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
    }

    /**
     * Stops the player only if it is playing, then releases and clears mp, so a second call does
     * nothing.
     */
    private void stopPlay() {
        try {
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.release();
                mp = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }



    /**
     * One handler serves three views, and the forwarded view's id picks the action.
     */
    @OnClick({R.id.yellow_back, R.id.yellow_next, R.id.yellow_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yellow_back://返回
                initDialog();
                break;
            case R.id.yellow_next://下一步，进入配网界面
                goNext();
                break;
            case R.id.yellow_tip://提示说明
                // The tip dialog shows one picture per type, and N2 shares its picture with
                // unlisted types.
                if (Constants.TYPE_N2.equals(devtype) || Constants.TYPE_N2S.equals(devtype)) {
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_popout_img_voice_n2);
                    }
                    dialog.show();
                } else if (Constants.TYPE_CLOUDHEAD.equals(devtype)) {
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_popout_img_voice_yuntai);
                    }
                    dialog.show();
                } else if (Constants.TYPE_BOX.equals(devtype)) {
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_popout_img_voice_box);
                    }
                    dialog.show();
                }else if (Constants.TYPE_P2.equals(devtype)) {
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_popout_img_voice_p2);
                    }
                    dialog.show();
                }else if (Constants.TYPE_DOORBELL.equals(devtype)) {
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_doorbell_no_blue);
                    }
                    dialog.show();
                }else {
                    if (dialog == null) {
                        dialog = new CustomDialog(this, R.mipmap.add_popout_img_voice_n2);
                    }
                    dialog.show();
                }
                break;
        }
    }

    //点击确定按钮监听事件
    private void goNext() {
        // Disabled before leaving, so repeated taps cannot start the next screen more than once.
        // It is never re-enabled because the activity finishes.
        yellowNext.setEnabled(false);
        // Playback is stopped on a worker thread, then runOnUiThread switches back before the next
        // activity is started and this one finishes.
        new Thread(() -> {
            //停止播放
            if (mp != null) {
                stopPlay();
            }

            runOnUiThread(() -> {
                if(Constants.TYPE_P2.equals(devtype)){
                    Intent intent2 = new Intent(AddCheckDevActivity.this, AddPTwoNetWorkActivity.class);
                    intent2.putExtra("devtype", devtype);
                    startActivity(intent2);
                    finish();
                }else{
                    Intent intent2 = new Intent(AddCheckDevActivity.this, AddWifiLoginActivity.class);
                    intent2.putExtra("devtype", devtype);
                    startActivity(intent2);
                    finish();
                }

            });
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the dialog's
        // confirm callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //退出dialog
    private void initDialog() {
        // The dialog is built once, with a callback that dismisses it and finishes the activity.
        // It is shown only while the activity is not finishing, because showing a window for a
        // finishing activity can fail.
        if (customDialog == null) {
            customDialog = new CustomDialog(AddCheckDevActivity.this, 3, () -> {
                customDialog.dismiss();
                finish();
            });
            if (!isFinishing()) {
                customDialog.show();
            }
        } else {
            if (!isFinishing()) {
                customDialog.show();
            }
        }
    }
}
