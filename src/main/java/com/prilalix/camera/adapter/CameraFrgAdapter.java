/*
 * Binds each device in the home camera list to a card, filling its cover image, signal, battery,
 * type, share, alarm, cloud-storage and settings controls from the DevicesBean, from values cached
 * in SharedPreferUtils and from cover data held in mCoverStore. convert does all per-row work on
 * every bind, and setCoverStore, searchFinished, startPlayByIndex and the alarm button trigger
 * full rebinds through notifyDataSetChanged. Tapping a card's alarm button stores its serial in
 * mSelectSn, clears earlier alarm results and asks CameraFragment.Mfragment for that device's
 * alarms. searchFinished then stores the results, so the next rebind can show them in a horizontal
 * strip under that card. Taps are passed to the OnItemClickLinstener set by the host, usually
 * after HomeActivity.devType is set to the tapped device's type.
 */
package com.prilalix.camera.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.bean.CoverStoreBean;
import com.prilalix.camera.bean.WifiSignBean;
import com.prilalix.camera.fragment.CameraFragment;
import com.prilalix.camera.tools.AuthorityManager;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.GlideUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.views.ArcProgressBar;
import com.prilalix.camera.views.MNSurfaceView;
import com.prilalix.camera.views.SensorItemView;
import com.prilalix.player.video.VideoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraFrgAdapter extends BaseRecyclerAdapter<DevicesBean> {
    private String TAG = CameraFrgAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Serial of the device whose alarm strip is open, or null when none is open. The alarm button
     * sets and clears it, setMData clears it, and convert compares each row's serial with it to
     * decide which card shows the strip.
     */
    private String mSelectSn = null;

    public CameraFrgAdapter(Context context, List<DevicesBean> data, int layoutResId) {
        super(context, data, layoutResId);
        mContext = context;
    }

    private boolean isFristShowMsg = true;

    /**
     * Runs for each row bind, including rebinds of recycled holders, so most blocks set a view
     * both ways, because the holder may still carry another device's state. Listeners are attached
     * again on each bind and capture this row's data, cover bean and text view as they were at
     * bind time.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final DevicesBean data) {
        ImageView img = (ImageView) baseViewHolder.getView(R.id.device_img);
        String url = data.getLogo();
        // Prefers a saved cover picture whose path is cached under "cutoPic" by serial. If a path
        // is cached but the file is gone, it falls back to the logo URL and skips loading when
        // that URL is null. If no path is cached, it loads the logo URL directly.
        String devUrl = SharedPreferUtils.read("cutoPic", data.getSn(), "");
        if (!"".equals(devUrl)) {
            File mFile = new File(devUrl);
            if (!mFile.exists()) {
                if (url != null ) {
                    GlideUtil.getInstance().loadNewDevNOCrop(mContext, img, url);
                }
            } else {
                GlideUtil.getInstance().loadDevC(mContext, img, devUrl);
            }
        } else {
            GlideUtil.getInstance().load(mContext, img, url);
        }

        // The shared tag shows only when the users list has at least one entry; a null or empty
        // list hides it.
        if (data.getUsers() != null && data.getUsers().size() > 0) {
            baseViewHolder.setVisible(R.id.tv_had_share, true);
        } else {
            baseViewHolder.setVisible(R.id.tv_had_share, false);
        }

        String shareName = data.getDev_name();
        int currnetState = data.getOnline();
        baseViewHolder.setText(R.id.device_txt, shareName);

        // Types 2 and 9 show a battery icon chosen from an int cached under "door_power_share".
        // 100, 50 and 10 select the fill, charge and no icons. Any other value, including the
        // default 80 used when nothing is cached, shows the def icon.
        if (data.getType() == 2 || data.getType() == 9) {
            baseViewHolder.setVisible(R.id.iv_dev_power, true);

            int powerSign = SharedPreferUtils.read_int("door_power_share", data.getSn(), 80);
            if (powerSign == 100) {
                baseViewHolder.setImageResource(R.id.iv_dev_power, R.mipmap.doorbell_home_cell_fill);
            } else if (powerSign == 50) {
                baseViewHolder.setImageResource(R.id.iv_dev_power, R.mipmap.doorbell_home_cell_charge);
            } else if (powerSign == 10) {
                baseViewHolder.setImageResource(R.id.iv_dev_power, R.mipmap.doorbell_home_cell_no);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_power, R.mipmap.doorbell_home_cell_def);
            }
        } else {
            baseViewHolder.setVisible(R.id.iv_dev_power, false);
        }

        // signe and SignType stay 0 when no JSON is cached, when parsing fails or when the result
        // flag is false. With those zeros, an online device of another type shows the Wi-Fi poor
        // icon, and an online type 5 or 13 device shows the 4G medium icon.
        WifiSignBean wifiSignBean = null;
        int signe = 0;
        int SignType = 0;
        String jsonstr = SharedPreferUtils.read("device_wifi_signal", data.getSn(), "");
        if (!"".equals(jsonstr)) {
            // Parses the cached signal JSON with fastjson. Any exception is caught and only
            // logged, so a malformed cache keeps the zero defaults. wifiSignBean can still be null
            // afterwards, and that is the value the signal click passes on.
            try {
                JSON usersJs = (JSON) JSON.parse(jsonstr);
                wifiSignBean = JSON.toJavaObject(usersJs, WifiSignBean.class);
                if (wifiSignBean.isResult()) {
                    if (wifiSignBean.getParams() != null) {
                        signe = wifiSignBean.getParams().getWifiSignal();
                        SignType = wifiSignBean.getParams().getLinkMode(); //2：有线
                    }
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "com.google.gson.JsonSyntaxException: java.lang.NumberFormatException: empty String");
            }
        }

        // Offline cards get a dropped icon. Types 5 and 13 use wired-dropped when link mode is 2
        // and 4G-dropped otherwise, type 10 chooses wired or Wi-Fi dropped the same way, and every
        // other type uses Wi-Fi dropped whatever the link mode.
        if (currnetState == 0) { //离线了
            if (data.getType() == 5 || data.getType() == 13) { //4G产品
                if (SignType == 2) {
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_dropped);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_dropped);
                }
            } else if (data.getType() == 10) {
                if (SignType == 2) {
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_dropped);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_dropped);
                }
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_dropped);
            }
        } else {
            // Types 5 and 13 sort the signal into bands: below 24, 24 to 32, 33 to 41, and
            // anything else. Each band uses a wired or 4G icon depending on link mode 2. A value
            // of exactly 0 is drawn as medium, so 0 gives medium, 15 poor, 30 general and 50
            // strong.
            if (data.getType() == 5 || data.getType() == 13) { //4G产品
                if (signe >= 0 && signe < 24) { //差
                    if (SignType == 2) { //有线
                        if (signe == 0) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                        } else {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_poor);
                        }
                    } else {
                        if (signe == 0) {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_medium);
                        } else {
                            baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_poor);
                        }
                    }
                } else if (24 <= signe && signe < 33) { //一般
                    if (SignType == 2) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_general);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_general);
                    }
                } else if (33 <= signe && signe < 42) {   //中等
                    if (SignType == 2) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_medium);
                    }
                } else {  //强
                    if (SignType == 2) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_strong);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_4g_strong);
                    }
                }

            } else if (data.getType() == 10) {
                if (SignType == 2) { //有线
                    if (signe == 0) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                    } else if (signe > 0 && signe < 67) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_poor);
                    } else if (67 <= signe && signe <= 75) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_general);
                    } else if (75 < signe && signe < 80) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_medium);
                    } else if (signe >= 80) {
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wired_strong);
                    }
                } else {
                    if (signe >= 0 && signe < 67) { //差
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_poor);
                    } else if (67 <= signe && signe <= 75) { //一般
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_general);
                    } else if (75 < signe && signe < 80) {   //中等
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_medium);
                    } else if (signe >= 80) {  //强
                        baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_strong);
                    }
                }
            } else { //不是4G的设备
                // Wi-Fi scale: 0 to 66 is poor, 67 to 75 general, 76 to 79 medium, and 80 or more
                // strong. For example, 70 gives general and 76 gives medium.
                if (signe >= 0 && signe < 67) { //差
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_poor);
                } else if (67 <= signe && signe <= 75) { //一般
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_general);
                } else if (75 < signe && signe < 80) {   //中等
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_medium);
                } else if (signe >= 80) {  //强
                    baseViewHolder.setImageResource(R.id.iv_dev_signal, R.mipmap.home_list_wifi_strong);
                }
            }

        }

        // Each type group has an offline icon and an online _pre icon. Types 3, 5 and 13, and any
        // type not listed here, share the other icon.
        if (data.getType() == 1 || data.getType() == 6) {
            if (currnetState == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_n2);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_n2_pre);
            }
        } else if (data.getType() == 2) {
            if (currnetState == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_doorbell);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_doorbell_pre);
            }
        } else if (data.getType() == 3 || data.getType() == 5 || data.getType() == 13) {
            if (currnetState == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other_pre);
            }
        } else if (data.getType() == 4) {
            if (currnetState == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_nvr);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_nvr_pre);
            }
        } else if (data.getType() == 7 || data.getType() == 8) {
            if (currnetState == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_yuntai);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_yuntai_pre);
            }
        } else if (data.getType() == 9) {
            if (currnetState == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_box);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_box_pre);
            }
        } else if (data.getType() == 10) {
            if (currnetState == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_two);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_two_pre);
            }
        } else {
            if (currnetState == 0) {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other);
            } else {
                baseViewHolder.setImageResource(R.id.iv_dev_state_type, R.mipmap.home_icon_other_pre);
            }
        }

        // Authority 0 shows menu_share, whose click goes to onShareAction. Any other authority
        // shows menu_share_fill, whose click goes to onGotoOtherShareAction.
        if (data.getAuthority() == 0) {
            baseViewHolder.setVisible(R.id.menu_share, true);
            baseViewHolder.setVisible(R.id.menu_share_fill, false);
        } else {
            baseViewHolder.setVisible(R.id.menu_share, false);
            baseViewHolder.setVisible(R.id.menu_share_fill, true);
        }
        // Type 11 shows the sensor panel. The arc bar takes the first IoT point of type 1 and
        // divides its text value by ten to the power of its multiple, so "356" with multiple 1
        // shows 35.6. The loop stops at that first type 1 point even when its value is empty or
        // null. The panel views are filled only when the point list is non-null.
        if (data.getType() == 11) { //空气传感器
            baseViewHolder.setVisible(R.id.rl_sensor, true);
            if (data.getIot_points() != null) {
                LogUtil.i(TAG, "传感器 1:" + new Gson().toJson(data.getIot_points()));
                ArcProgressBar airPm25bar = (ArcProgressBar) baseViewHolder.getView(R.id.air_pm25_bar);
                for (DevicesBean.IotPointsBean iotPointsBean : data.getIot_points()) {
                    if (iotPointsBean.getType() == 1) {
                        String pm25 = iotPointsBean.getValue();
                        if (!"".equals(pm25) && pm25 != null) {
                            Float flastPm25Value = Float.valueOf(iotPointsBean.getValue());
                            double resultLastdouble = flastPm25Value / Math.pow(10.0, iotPointsBean.getMultiple());
                            airPm25bar.setCurrentValues((float) resultLastdouble);
                        }
                        break;
                    }
                }

                SensorItemView sensorItemView = (SensorItemView) baseViewHolder.getView(R.id.sensorView);
                // The sensor view gets the whole device together with the item listener held at
                // bind time.
                sensorItemView.refreshDate(data, mLinstener);

            }
        } else {
            baseViewHolder.setVisible(R.id.rl_sensor, false);
        }

        // Cover data for this serial, or null when there is no store or the store lacks this
        // device. Later blocks read unread-alarm, storage and sign-out values from it and treat
        // null as having nothing to show.
        CoverStoreBean.DataBean bean = getCoverData(data.getSn());
        TextView tv_msg = (TextView) baseViewHolder.getView(R.id.tv_menu_msg);
        // Type 11 has no alarm button and no alarm strip; a filler view takes the button's slot.
        if (data.getType() == 11) {
            baseViewHolder.setVisible(R.id.menu_fill_1, true);
            baseViewHolder.setVisible(R.id.menu_msg, false);
            baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);

        } else {
            baseViewHolder.setVisible(R.id.menu_fill_1, false);
            baseViewHolder.setVisible(R.id.menu_msg, true);
            // The selected card's alarm button shows the pressed news icon and active colour when
            // authority is 0 or AuthorityManager grants cloud alarm rights. Otherwise it shows a
            // gray icon and text and hides the strip layout.
            if (mSelectSn != null && data.getSn().equals(mSelectSn)) { //被查询本地sn切入详情  显示返回icon
                if (data.getAuthority() == 0 || AuthorityManager.hadCloudAlarmAuthority(data.getAuthority())) {
                    baseViewHolder.setVisible(R.id.iv_more_alarm_lay, true);
                    tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_pre, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext, R.color.login_int));
                } else {
                    baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
                    tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_n, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext, R.color.gray_b7b7b7));
                }
            } else {  //其他大图  详情icon
                baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
                // Unselected cards with alarm rights show the remind icon only when cover data
                // exists and reports an unread alarm; without alarm rights the button is grayed.
                if (data.getAuthority() == 0 || AuthorityManager.hadCloudAlarmAuthority(data.getAuthority())) {
                    if (bean != null && bean.isHaveUnreadAlarm()) {
                        tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_remind, 0, 0);
                    } else {
                        tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news, 0, 0);
                    }
                    baseViewHolder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext, R.color.login_int));
                } else {
                    tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_n, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_menu_msg, ContextCompat.getColor(mContext, R.color.gray_b7b7b7));
                }
            }
        }

        TextView tv_service = (TextView) baseViewHolder.getViewById(R.id.tv_service);
        // Types 4 and 11 swap the service button for a filler. Types 5 and 13 label it as 4G
        // traffic with 4G icons, and other types label it cloud storage. In both labelled cases
        // only authority 0 gets the active icon and colour, matching the click handler, which
        // forwards only for authority 0.
        if (data.getType() == 4 || data.getType() == 11) { //nvr
            baseViewHolder.setVisible(R.id.menu_fill_2, true);
            baseViewHolder.setVisible(R.id.menu_cloud_storage, false);
        } else {
            baseViewHolder.setVisible(R.id.menu_fill_2, false);
            baseViewHolder.setVisible(R.id.menu_cloud_storage, true);
            if (data.getType() == 5 || data.getType() == 13) {
                baseViewHolder.setText(R.id.tv_service, R.string.g4_traffic);
                if (data.getAuthority() == 0) {
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_4g, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.login_int));
                } else {
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_4g_n, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.gray_b7b7b7));
                }
            } else {
                baseViewHolder.setText(R.id.tv_service, R.string.cloud_storage);
                if (data.getAuthority() == 0) {
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_cloud, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.login_int));
                } else {
                    tv_service.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_cloud_n, 0, 0);
                    baseViewHolder.setTextColor(R.id.tv_service, ContextCompat.getColor(mContext, R.color.gray_b7b7b7));
                }
            }
        }

        // Uses the same rights check as the settings click. The icon shows a remind badge only
        // when the flag cached under "tf_card_waiting_for_formatting" is exactly "YES"; a missing
        // flag reads as "NO".
        if (data.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(data.getAuthority())) {
            String result = SharedPreferUtils.read("tf_card_waiting_for_formatting", data.getSn(), "NO");
            if ("YES".equals(result)) {
                baseViewHolder.setImageResource(R.id.iv_set_more, R.mipmap.home_list_btn_set_remind);
            } else {
                baseViewHolder.setImageResource(R.id.iv_set_more, R.mipmap.home_list_btn_set);
            }
            baseViewHolder.setTextColor(R.id.tv_set, ContextCompat.getColor(mContext, R.color.login_int));
        } else {
            baseViewHolder.setImageResource(R.id.iv_set_more, R.mipmap.home_list_btn_set_n);
            baseViewHolder.setTextColor(R.id.tv_set, ContextCompat.getColor(mContext, R.color.gray_b7b7b7));
        }

        TextView storeDayTv = (TextView) baseViewHolder.getView(R.id.tv_tv_service_dict);
        // A storage_received of 0 on a type other than 5 or 13 shows the receive-server label,
        // with a red background for authority 0 and gray otherwise. Types 5 and 13 never show this
        // label.
        if (data.getStorage_received() == 0 && !(data.getType() == 5 || data.getType() == 13)) {
            storeDayTv.setVisibility(View.VISIBLE);
            if (data.getAuthority() == 0) {
                storeDayTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_red_normal));
            } else {
                storeDayTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_gray_normal));
            }
            storeDayTv.setText(mContext.getString(R.string.receive_server));
        } else {
            if (data.getType() == 5 || data.getType() == 13) {
                storeDayTv.setVisibility(View.GONE);
            } else {
                // Apart from the receive-server case, the label depends entirely on cover data;
                // with no bean for this serial it stays hidden.
                if (bean == null) {
                    storeDayTv.setVisibility(View.GONE);
                } else {
                    // With storage service state 1, the label shows expired at zero days or fewer
                    // and a day count up to seven days, and it hides above seven days.
                    if (bean.getStorageServiceState() == 1) {
                        LogUtil.i(TAG, data.getDev_name() + " coverBean.getCloudStoreDays() : " + bean.getCloudStoreDays());
                        if (bean.getCloudStoreDays() <= 0) {
                            storeDayTv.setVisibility(View.VISIBLE);
                            storeDayTv.setText(mContext.getString(R.string.expired));
                            storeDayTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_gray_normal));
                        } else if (bean.getCloudStoreDays() <= 7) {
                            storeDayTv.setVisibility(View.VISIBLE);
                            // Math.ceil rounds a fractional day count up before the cast, so 2.3
                            // days shows 3 and 0.5 days shows 1.
                            storeDayTv.setText(String.format(mContext.getString(R.string.tv_days_left), (int) Math.ceil(bean.getCloudStoreDays())));
                            storeDayTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_orange_normal));
                        } else {
                            storeDayTv.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other service state uses the same expired and seven-day thresholds.
                        // Above seven days, though, it shows the free text on red instead of
                        // hiding the label.
                        if (bean.getCloudStoreDays() <= 0) {
                            storeDayTv.setVisibility(View.VISIBLE);
                            storeDayTv.setText(mContext.getString(R.string.expired));
                            storeDayTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_gray_normal));
                        } else if (bean.getCloudStoreDays() <= 7) {
                            storeDayTv.setVisibility(View.VISIBLE);
                            storeDayTv.setText(String.format(mContext.getString(R.string.tv_days_left), (int) Math.ceil(bean.getCloudStoreDays())));
                            storeDayTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bd_store_orange_normal));
                        } else {
                            storeDayTv.setVisibility(View.VISIBLE);
                            storeDayTv.setText(mContext.getString(R.string.tv_free));
                            storeDayTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_red_normal));
                        }
                    }
                }

            }
        }


        // Offline cards hide the play button and show the offline overlay. The last sign-out time,
        // formatted with DEFAULT_Y_M_D_H_M_FORMAT, is added only when cover data exists and has a
        // nonzero sign-out time.
        if (currnetState == 0) {  //不是在线的

            baseViewHolder.setVisible(R.id.device_play_btn, false);

            //设备上次离线时间
            if (bean != null && bean.getSignOutTime() != 0) {
                baseViewHolder.setVisible(R.id.tv_last_play_time, true);
                String offline = mContext.getString(R.string.tv_dev_offline_time) + DateUtil.getStringDateByLong(bean.getSignOutTime(), DateUtil.DEFAULT_Y_M_D_H_M_FORMAT);
                baseViewHolder.setText(R.id.tv_last_play_time, offline);
            } else {
                baseViewHolder.setVisible(R.id.tv_last_play_time, false);
            }
            baseViewHolder.setVisible(R.id.rl_dev_offline, true);
        } else {
            baseViewHolder.setVisible(R.id.rl_dev_offline, false);
            baseViewHolder.setVisible(R.id.device_play_btn, true);
        }


        // This block runs after the alarm button block, so on the selected card it sets the final
        // visibility of iv_more_alarm_lay. Results count only when mSearchDevSn equals mSelectSn.
        // Until searchFinished reports for this serial, the strip shows the loading text.
        if (mSelectSn != null && data.getSn().equals(mSelectSn)) {
            baseViewHolder.setVisible(R.id.iv_more_alarm_lay, true);
            if (mSearchDevSn != null && mSearchDevSn.equals(mSelectSn)) {
                // searchFinished stores a null result list as a failure, which shows the retry
                // text here.
                if (!mSearchSuc) {

                    baseViewHolder.setVisible(R.id.alarm_recycler, false);
                    baseViewHolder.setVisible(R.id.tv_load_state, true);
                    baseViewHolder.setText(R.id.tv_load_state, R.string.net_err_and_try);

                } else {
                    // A non-empty result builds a new horizontal CameraFrgAlarmAdapter over
                    // mSearchAlarms on each bind, passing the device type and the alarm listener
                    // held at that moment. An empty successful result shows the no-data text.
                    if (mSearchAlarms != null && mSearchAlarms.size() != 0) {

                        baseViewHolder.setVisible(R.id.alarm_recycler, true);
                        baseViewHolder.setVisible(R.id.tv_load_state, false);

                        RecyclerView alarmRecycler = (RecyclerView) baseViewHolder.getView(R.id.alarm_recycler);
                        LinearLayoutManager manager = new LinearLayoutManager(mContext);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        alarmRecycler.setLayoutManager(manager);
                        CameraFrgAlarmAdapter alarmAdapter = new CameraFrgAlarmAdapter(mContext, mSearchAlarms, R.layout.realplay_cloud_item, data.getType());
                        alarmAdapter.setOnAlarmClickLinstener(mAlarmLinstener);
                        alarmAdapter.openLoadAnimation(false);
                        alarmRecycler.setAdapter(alarmAdapter);

                    } else {

                        baseViewHolder.setVisible(R.id.alarm_recycler, false);
                        baseViewHolder.setVisible(R.id.tv_load_state, true);
                        baseViewHolder.setText(R.id.tv_load_state, R.string.dy_no_data);
                    }
                }

            } else {
                baseViewHolder.setVisible(R.id.alarm_recycler, false);
                baseViewHolder.setVisible(R.id.tv_load_state, true);
                baseViewHolder.setText(R.id.tv_load_state, R.string.task_load);
            }
        } else {
            baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
        }

        // wifiSignBean is copied into an effectively final local so the lambda can capture it. The
        // online value is read when the click happens, and an online device passes the cached
        // signal data, possibly null, to onDevWifiInfoAction.
        WifiSignBean finalWifiSignBean = wifiSignBean;
        baseViewHolder.setOnClickListener(R.id.iv_dev_signal, view -> {
            if (data.getOnline() == 0) {
                ToastUtils.MyToastBottom(mContext.getString(R.string.task_offline));
            } else if (mLinstener != null) {
                HomeActivity.devType = data.getType();
                mLinstener.onDevWifiInfoAction(data, finalWifiSignBean);
            }
        });

        // Forwards the long press and returns false, so the long press is not reported as
        // consumed.
        baseViewHolder.setOnLongClickListener(R.id.item_click_lay, view -> {
            mLinstener.onLongClickAction();
            return false;
        });

        // A tap on the card body or on the sensor view opens the device through onLiveAction.
        baseViewHolder.setOnClickListener(R.id.item_click_lay, view -> {
            if (mLinstener != null) {
                HomeActivity.devType = data.getType();
                mLinstener.onLiveAction(data);
            }
        });
        baseViewHolder.setOnClickListener(R.id.sensorView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinstener != null) {
                    HomeActivity.devType = data.getType();
                    mLinstener.onLiveAction(data);
                }
            }
        });

        baseViewHolder.setOnClickListener(R.id.device_txt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renaming needs authority 0 or device config rights; anyone else gets the
                // no-right toast.
                if (data.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(data.getAuthority())) {
                    if (mLinstener != null) {
                        HomeActivity.devType = data.getType();
                        mLinstener.onSetDevName(data);
                    }
                } else {
                    ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
                }
            }
        });

        baseViewHolder.setOnClickListener(R.id.menu_share_fill, view -> {
            if (mLinstener != null) {
                HomeActivity.devType = data.getType();
                mLinstener.onGotoOtherShareAction(data);
            }
        });

        baseViewHolder.setOnClickListener(R.id.menu_share, view -> {
            if (mLinstener != null) {
                HomeActivity.devType = data.getType();
                mLinstener.onShareAction(data);
            }
        });

        // The alarm button toggles the strip. Tapping the already selected card clears the
        // selection and search state and updates this card's icon and strip directly, without a
        // rebind. Tapping another card selects it, resets the results, rebinds all rows, requests
        // that device's alarms and reports the holder position through onShowMsgAction.
        baseViewHolder.setOnClickListener(R.id.menu_msg, view -> {
            if (data.getAuthority() == 0 || AuthorityManager.hadCloudAlarmAuthority(data.getAuthority())) {
                if (data.getSn().equals(mSelectSn)) {  //返回回去为null
                    mSelectSn = null;
                    searching = false;
                    mSearchDevSn = null;
                    mSearchSuc = false;
                    // mSearchAlarms is cleared in place, so the same list object is kept across
                    // selections.
                    mSearchAlarms.clear();
                    // Restores the unselected icon from the bean captured at bind time, because no
                    // rebind follows on this path.
                    if (bean != null && bean.isHaveUnreadAlarm()) {
                        tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news_remind, 0, 0);
                    } else {
                        tv_msg.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.home_list_btn_news, 0, 0);
                    }
                    baseViewHolder.setVisible(R.id.iv_more_alarm_lay, false);
                } else { ////其他大图  详情icon
                    // searching is set here and cleared by searchFinished or by the collapse path
                    // above.
                    searching = true;
                    mSelectSn = data.getSn();
                    mSearchDevSn = null;
                    mSearchSuc = false;
                    mSearchAlarms.clear();
                    // The rebind runs before the request so every card closes its old strip and
                    // the new selection shows the loading text right away.
                    notifyDataSetChanged();

                    CameraFragment.Mfragment.getAlarmBySn(data, true);

                    if (mLinstener != null) {
                        HomeActivity.devType = data.getType();
                        mLinstener.onShowMsgAction(data, baseViewHolder.getPosition());
                    }
                }
            } else {
                ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
            }
        });

        baseViewHolder.setOnClickListener(R.id.menu_cloud_storage, view -> {
            // Cloud storage and 4G traffic actions need authority exactly 0, with no
            // AuthorityManager alternative.
            if (data.getAuthority() == 0) {
                if (mLinstener != null) {
                    HomeActivity.devType = data.getType();
                    mLinstener.onCloudStorageAction(data);
                }
            } else {
                ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
            }
        });

        baseViewHolder.setOnClickListener(R.id.menu_more_set, view -> {
            // Settings need authority 0 or device config rights, the same check that colours the
            // settings icon during binding.
            if (data.getAuthority() == 0 || AuthorityManager.hadDeviceConfigAuthority(data.getAuthority())) {
                if (mLinstener != null) {
                    HomeActivity.devType = data.getType();
                    mLinstener.onMoreSetAction(data);
                }
            } else {
                ToastUtils.MyToastBottom(mContext.getString(R.string.Err_NoRight));
            }
        });

    }

    /**
     * Host callbacks for card actions. Click handlers read this field when the click happens, so a
     * listener set after binding still receives clicks.
     */
    private OnItemClickLinstener mLinstener;
    /**
     * Passed to each alarm strip adapter at bind time, so a new listener takes effect on the next
     * rebind.
     */
    private CameraFrgAlarmAdapter.OnAlarmClickLinstener mAlarmLinstener;

    public void setOnItemClickLinstener(OnItemClickLinstener linstener) {
        this.mLinstener = linstener;
    }

    public void setOnAlarmClickLinstener(CameraFrgAlarmAdapter.OnAlarmClickLinstener linstener) {
        this.mAlarmLinstener = linstener;
    }

    /**
     * Callbacks for the host. onShowMsgAction receives the holder position of the card whose alarm
     * button selected it. onDevWifiInfoAction may receive a null WifiSignBean when no signal data
     * was cached or it failed to parse.
     */
    public interface OnItemClickLinstener {

        void onCloudStorageAction(DevicesBean bean);

        void onMoreSetAction(DevicesBean bean);

        void onShareAction(DevicesBean bean);

        void onShowMsgAction(DevicesBean bean, final int l_CurrentIndex);

        void onGotoOtherShareAction(DevicesBean bean);

        void onLiveAction(DevicesBean bean);

        void onSetDevName(DevicesBean bean);

        void onLongClickAction();

        void onAutoPlay(DevicesBean bean);

        void onDevWifiInfoAction(DevicesBean bean, WifiSignBean wifiSignBean);

    }


    /**
     * Alarm search state: the result list, the serial the results belong to and whether the last
     * search succeeded. mSearchSuc starts true, but the alarm button sets it false on each new
     * selection until searchFinished reports.
     */
    private List<AlarmsBean> mSearchAlarms = new ArrayList<>();
    private String mSearchDevSn = null;
    private boolean mSearchSuc = true;

    /**
     * A null list marks the search as failed. A non-null list, even an empty one, marks success,
     * and its items are copied into mSearchAlarms. All rows are rebound, and results show only on
     * the card whose serial equals both mSelectSn and sn, so results for a device no longer
     * selected are kept but never displayed.
     */
    public void searchFinished(String sn, List<AlarmsBean> failKindAlarms) {
        searching = false;
        mSearchAlarms.clear();
        mSearchDevSn = sn;
        if (failKindAlarms != null) {
            mSearchSuc = true;
            mSearchAlarms.addAll(failKindAlarms);
        } else {
            mSearchSuc = false;
        }

        notifyDataSetChanged();
    }

    /**
     * Clears the selection before replacing the data, so no alarm strip stays tied to a serial
     * from the old list.
     */
    public void setMData(List<DevicesBean> data) {
        this.mSelectSn = null;
        setData(data);
    }

    private ImageView mIvPerImage;

    /**
     * Playback state: the device picked by startPlayByIndex and the views setSurfaceViewData
     * updates while mSurfaceView is non-null.
     */
    private DevicesBean playDevice;
    private DevicesBean destoryDevice;
    private MNSurfaceView mSurfaceView = null;
    private ProgressBar progressBar = null;
    private ImageView playBtn = null;
    private boolean searching = false;

    /**
     * Remembers the item at the index and drops the play device and the surface, preview and
     * progress references. setSurfaceViewData then does nothing until mSurfaceView is set again.
     */
    public void destoryPlayByIndex(int l_currentIndex) {
        destoryDevice = getItem(l_currentIndex);
        mSurfaceView = null;
        playDevice = null;
        mIvPerImage = null;
        progressBar = null;
    }

    /**
     * Stores the item at the index as the play device and rebinds all rows, then logs the device
     * name.
     */
    public void startPlayByIndex(int l_currentIndex) {
        playDevice = getItem(l_currentIndex);
        notifyDataSetChanged();
        LogUtil.i(TAG, "=== startPlayByIndex ===" + playDevice.getDev_name());
    }

    public void setPlayDevOffline() {
    }

    public void setPlayDevConnectFail() {

    }

    /**
     * Acts only while mSurfaceView is non-null. For each frame it hides the preview image, makes
     * the surface visible, passes the VideoBean to it, then hides the progress bar and play
     * button. Checking visibility first avoids resetting a state that is already in place on every
     * frame.
     */
    public void setSurfaceViewData(VideoBean videbean) {
        if (mSurfaceView != null) {
            if (mIvPerImage != null && mIvPerImage.getVisibility() != View.GONE) {
                mIvPerImage.setVisibility(View.GONE);
            }

            if (mSurfaceView.getVisibility() != View.VISIBLE) {
                mSurfaceView.setVisibility(View.VISIBLE);
            }

            mSurfaceView.setVideoData(videbean);
            if (progressBar != null && progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            if (playBtn != null && playBtn.getVisibility() != View.GONE) {
                playBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cover data for all devices, replaced as a whole by setCoverStore and searched by
     * getCoverData during each bind.
     */
    private CoverStoreBean mCoverStore;

    /**
     * Rebinds every row so unread-alarm icons, storage labels and sign-out times use the new data.
     */
    public void setCoverStore(CoverStoreBean coverBean) {
        this.mCoverStore = coverBean;
        notifyDataSetChanged();
    }

    /**
     * Linear search that returns the first entry whose serial equals sn, or null when there is no
     * store, no data list or no matching entry.
     */
    public CoverStoreBean.DataBean getCoverData(String sn) {
        if (mCoverStore != null && mCoverStore.getData() != null) {
            for (CoverStoreBean.DataBean bean : mCoverStore.getData()) {
                if (sn.equals(bean.getSn())) {
                    return bean;
                }
            }
        }
        return null;
    }
}
