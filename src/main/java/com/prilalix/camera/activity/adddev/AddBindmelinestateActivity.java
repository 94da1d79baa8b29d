/*
 * Shows the screen reached when adding a device by serial number, choosing an image and texts from
 * the int extras type and linestate. When linestate is 0, the button leads into the pairing flow.
 * onClick stores a device type constant in AddMultiDevActivity.ADD_DEV_TYPE, and goSmartBind opens
 * AddCheckDevActivity when a Wi-Fi or mobile network is up, or the system Wi-Fi picker when it is
 * not. When linestate is nonzero, onCreate asks DevInfomationHelper for the device with that
 * serial, and the answer arrives through onSuccInfo or onError. The button then opens
 * LivePlayActivity with that device, fetching it first if it has not arrived.
 */
package com.prilalix.camera.activity.adddev;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.R;
import com.prilalix.camera.activity.homepage.LivePlayActivity;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.DevInfomationBean;
import com.prilalix.camera.presenter.DevInfomationHelper;
import com.prilalix.camera.presenter.viewinface.DevInfomationView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.ToastUtils;

public class AddBindmelinestateActivity extends BaseActivity implements DevInfomationView {

    @Bind(R.id.scan_type)
    ImageView scanType;
    @Bind(R.id.scan_go)
    Button scanGo;
    @Bind(R.id.scan_linestate)
    TextView scanLinestate;
    @Bind(R.id.scan_type_tip)
    TextView scanTypeTip;
    @Bind(R.id.scan_type_tip2)
    TextView scanTypeTip2;
    private DevInfomationHelper devInfomationHelper;
    /**
     * Read once from the launching intent in onCreate. Both default to 0 when the extra is
     * missing, which puts the screen in the linestate 0 branch.
     */
    int type;
    int linestate;
    String sn;
    /**
     * Set only by onSuccInfo. While it is null, a tap in the nonzero linestate branch triggers a
     * fetch instead of opening live play.
     */
    DevicesBean device;
    /**
     * True while a fetch started by a tap is pending, so a second tap sends no new request and
     * onSuccInfo knows to open live play. It is cleared on success, on a null result and on error.
     */
    boolean onClick = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bindmeonline);
        setTvTitle(getString(R.string.add_dev));

        type = getIntent().getIntExtra("type", 0);
        linestate = getIntent().getIntExtra("linestate", 0);
        sn=getIntent().getStringExtra("sn");


        // Types 1, 3, 4 and 6 share one image, and any type not listed keeps the image set in the
        // layout.
        switch (type) {
            case 5:
                scanType.setImageResource(R.mipmap.add_scan_img_4g);
                break;
            case 10:
                scanType.setImageResource(R.mipmap.add_setout_img_p2);
                break;
            case 9:
                scanType.setImageResource(R.mipmap.add_scan_img_box);
                break;
            case 7:
                scanType.setImageResource(R.mipmap.add_scan_img_yun);
                break;
            case 1:
                scanType.setImageResource(R.mipmap.add_scan_img_n);
                break;
            case 6:
                scanType.setImageResource(R.mipmap.add_scan_img_n);
                break;
            case 2:
                scanType.setImageResource(R.mipmap.add_scan_img_door);
                break;
            case 3:
                scanType.setImageResource(R.mipmap.add_scan_img_n);
                break;
            case 4:
                scanType.setImageResource(R.mipmap.add_scan_img_n);
                break;
            default:
                break;
        }
        // Example: with linestate 0, type 10 gets the P2 button and state texts, while type 3 gets
        // the generic button text with the same state text as type 10. Type 5 hides the button and
        // shows the two tips instead.
        if (linestate == 0) {
            if (type == 5) {
                scanGo.setVisibility(View.GONE);
                scanTypeTip.setVisibility(View.VISIBLE);
                scanTypeTip2.setVisibility(View.VISIBLE);
                scanLinestate.setText(getText(R.string.scan_offstate));
            } else if (type == 10) {
                scanGo.setText(getText(R.string.scan_offgo_p2));
                scanLinestate.setText(getText(R.string.scan_offstate_p2));
            } else {
                scanGo.setText(getText(R.string.scan_offgo));
                scanLinestate.setText(getText(R.string.scan_offstate_p2));
            }
        } else {
            // The helper is created only in this branch, and the nonzero-linestate path of onClick
            // relies on it existing.
            devInfomationHelper = new DevInfomationHelper(this);
            devInfomationHelper.getDevInfo(sn);

        }

    }


    @OnClick(R.id.scan_go)
    public void onClick() {
        // ADD_DEV_TYPE is written before goSmartBind because AddCheckDevActivity reads that static
        // field, not the devtype extra, in its onCreate. Types 1 and 3 and any unlisted type all
        // map to TYPE_N2.
        if (linestate == 0) {
            switch (type) {
                case 2:
                    AddMultiDevActivity.ADD_DEV_TYPE = Constants.TYPE_DOORBELL;
                    goSmartBind(Constants.TYPE_DOORBELL);
                    break;
                case 4:
                // Types 4 and 5 skip the pairing flow and only close this screen.
                case 5:
                    finish();
                    break;
                case 10:
                    AddMultiDevActivity.ADD_DEV_TYPE = Constants.TYPE_P2;
                    goSmartBind(Constants.TYPE_P2);
                    break;
                case 9:
                    AddMultiDevActivity.ADD_DEV_TYPE = Constants.TYPE_BOX;
                    goSmartBind(Constants.TYPE_BOX);
                    break;
                case 7:
                    AddMultiDevActivity.ADD_DEV_TYPE = Constants.TYPE_CLOUDHEAD;
                    goSmartBind(Constants.TYPE_CLOUDHEAD);
                    break;
                case 6:
                    AddMultiDevActivity.ADD_DEV_TYPE = Constants.TYPE_N2S;
                    goSmartBind(Constants.TYPE_N2S);
                    break;
                case 3:
                    AddMultiDevActivity.ADD_DEV_TYPE = Constants.TYPE_N2;
                    goSmartBind(Constants.TYPE_N2);
                    break;
                case 1:
                    AddMultiDevActivity.ADD_DEV_TYPE = Constants.TYPE_N2;
                    goSmartBind(Constants.TYPE_N2);
                    break;
                default:
                    AddMultiDevActivity.ADD_DEV_TYPE = Constants.TYPE_N2;
                    goSmartBind(Constants.TYPE_N2);
                    break;

            }
            // This runs after every case, but keeps the screen open when no network was found and
            // only the Wi-Fi settings were opened.
            if (isNetworkAvailable()) {
                finish();
            }
        } else {
            if (device == null) {
                if(!onClick){
                    onClick=true;
                    // On the first tap with no device yet, the device is requested again, and
                    // onSuccInfo opens live play when it arrives.
                    devInfomationHelper.getDevInfo(sn);
                }
            } else {
                //跳转直播页面
                Intent intent2 = new Intent(this, LivePlayActivity.class);
                intent2.putExtra("device_info", device);
                startActivity(intent2);
                finish();
            }

        }

    }

    /**
     * Shows a toast and opens the system Wi-Fi picker through its intent action. This screen stays
     * open underneath.
     */
    private void initWifi() {
        ToastUtils.MyToast(getResources().getString(R.string.add_nonetwifi));
        Intent Wifi = new Intent();
        Wifi.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(Wifi);
    }

    /**
     * Works like initWifi, but with a centered toast and the add_nowifi text.
     */
    private void ininet() {
        ToastUtils.MyToastCenter(getResources().getString(R.string.add_nowifi));
        Intent Wifi = new Intent();
        Wifi.setAction("android.net.wifi.PICK_WIFI_NETWORK");
        startActivity(Wifi);
    }

    //    私有函数，有网络时进入设备检查界面，否则提示连接WiFi
    private void goSmartBind(String devtype) {
        // Example: on mobile data isNetworkAvailable returns true, so AddCheckDevActivity opens
        // with devtype and this screen finishes. With no active network, only the Wi-Fi picker
        // opens.
        if (isNetworkAvailable()) {
            Intent intent2 = new Intent(this, AddCheckDevActivity.class);
            intent2.putExtra("devtype", devtype);
            startActivity(intent2);
            finish();
        } else {
            initWifi();
        }
    }

    //    私有函数，判断网络连接
    private boolean isNetworkAvailable() {
        // Only a connected active network of Wi-Fi or mobile type counts, and other types or any
        // exception give false. As a side effect it records the kind in Constants.netWakeType, 1
        // for Wi-Fi and 0 for mobile, and leaves that value unchanged otherwise.
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        result = true;
                        Constants.netWakeType = 1;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        result = true;
                        Constants.netWakeType = 0;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return result;
    }

    @Override
    public void onSuccInfo(DevInfomationBean devInfoBean) {
        // The device is stored even when no tap is pending, so a later tap opens live play
        // directly. A null bean only clears the flag, so the next tap can retry.
        if(devInfoBean!=null){
            device= devInfoBean.getDevice();
            if(onClick){
                Intent intent2 = new Intent(this, LivePlayActivity.class);
                intent2.putExtra("device_info", device);
                startActivity(intent2);
                onClick=false;
                finish();
            }
        }else{
            onClick=false;
        }
    }




    @Override
    public void onError(String msg) {
        onClick=false;
        // The flag is cleared first, so a fetch repeated for the message "3000" only stores the
        // device and does not open live play by itself. Any other message shows the network error
        // toast.
        if ("3000".equals(msg)) {
            if (devInfomationHelper != null) {
                devInfomationHelper.getDevInfo(sn);
            }
        } else {
            ToastUtils.MyToastCenter(getString(R.string.net_err));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is null when linestate was 0, since only onCreate's else branch creates it.
        if (devInfomationHelper != null) {
            devInfomationHelper.onDestory();
        }
    }

}
