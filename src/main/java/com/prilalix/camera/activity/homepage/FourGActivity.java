/*
 * Shows the 4G data card of one device: its name, card number, package, expiry, and two swipeable
 * pages for remaining traffic and seven-day usage. onCreate reads the device id and name from the
 * intent, builds the two-page pager and asks FourGHelper for the card details. onSuccFourG fills
 * the views and chains a second request for weekly usage, keyed by the card's ICCID. The callbacks
 * of that request pass the data to the statistics page and close the loading dialog. A missing
 * card or a failed request replaces the content with a placeholder, which can retry after a
 * network error.
 */
package com.prilalix.camera.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.camera.R;
import com.prilalix.camera.activity.personal.ShopWebActivity;
import com.prilalix.camera.adapter.FourGFragmentAdapter;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.bean.FourGWeekUsedbean;
import com.prilalix.camera.bean.FourgBean;
import com.prilalix.camera.fragment.FourGRemainingTrafficFrg;
import com.prilalix.camera.fragment.FourGTrafficStatisticsFrg;
import com.prilalix.camera.presenter.FourGHelper;
import com.prilalix.camera.presenter.viewinface.FourGView;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.PatternVerify;
import com.prilalix.camera.utils.ToastUtils;
import com.prilalix.camera.widget.progress.ZProgressHUD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FourGActivity extends BaseActivity implements FourGView, ViewPager.OnPageChangeListener {


    @Bind(R.id.day7_traffic_statistics)
    TextView    day7TrafficStatistics;
    @Bind(R.id.four_name)
    TextView    fourName;
    @Bind(R.id.four_card)
    TextView    fourCard;
    @Bind(R.id.ll_ssid_lay)
    LinearLayout llSsidLay;
    @Bind(R.id.four_double)
    TextView    fourDouble;
    @Bind(R.id.ll_package_lay)
    LinearLayout llPackageLay;
    @Bind(R.id.four_month)
    TextView    fourMonth;
    @Bind(R.id.ll_term_lay)
    LinearLayout llTermLay;
    @Bind(R.id.four_pay)
    Button      fourPay;
    @Bind(R.id.iv_no_4g_card)
    ImageView   ivNo4gCard;
    @Bind(R.id.tv_no_4g_card)
    TextView    tvNo4gCard;
    @Bind(R.id.ll_no4g_card)
    LinearLayout llNo4gCard;
    @Bind(R.id.sl_view)
    ScrollView slView;

    String                     device_id;
    String device_name;
    /**
     * m_Iccid is null until the card details arrive, and then it keys the weekly-usage request.
     */
    String                     m_Iccid = null;
    /**
     * mTraffic holds 1024 until the card data supplies its traffic value, and it is passed to the
     * statistics page with each weekly result.
     */
    int mTraffic = 1024;

    List<Fragment>             fragments = new ArrayList<>();
    FourGRemainingTrafficFrg   trafficFrg;
    FourGTrafficStatisticsFrg   statisticsFrg;
    FourGFragmentAdapter        mAdapter;
    private FourGHelper         fourGHelper;
    private ZProgressHUD   progressHUD;
    ViewPager                   viewPager;
    /**
     * Static handle to the live screen; it is set in onCreate and cleared in onDestroy.
     */
    public static FourGActivity Instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_four_g);
        setTvTitle(getString(R.string.g4_traffic));

        fourGHelper = new FourGHelper(this);


        device_id = getIntent().getStringExtra("device_id");
        device_name = getIntent().getStringExtra("device_name");
        fourName.setText(device_name);
        Instance = this;
        initViewPater();
        progressHUD = ZProgressHUD.getInstance(this);
        progressHUD.setMessage(getString(R.string.task_load));
        // The dialog stays up across both requests. The no-card branch, the card error callback or
        // either weekly-usage callback dismisses it.
        progressHUD.show();

        fourGHelper.getFourG(device_id);
    }


    private void initViewPater() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        statisticsFrg = FourGTrafficStatisticsFrg.getInstance();
        trafficFrg = FourGRemainingTrafficFrg.getInstance();
        // Page 0 is remaining traffic and page 1 is weekly statistics; onClick and onPageSelected
        // rely on this order.
        fragments.add(trafficFrg);
        fragments.add(statisticsFrg);

        mAdapter = new FourGFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fourGHelper != null) {
            fourGHelper.onDestory();
        }
        Instance = null;
    }


    public void getFourGWeekUsedFuc() {
        // The dialog is shown only if it is not already up, because onSuccFourG calls this while
        // the first request's dialog is still showing.
        if (!progressHUD.isShowing()) {
            progressHUD.show();
        }
        fourGHelper.getFourGWeekUsed(m_Iccid);
    }

    @Override
    public void onSuccFourG(FourgBean result) {
        // Code 5002 or missing data counts as a device without a card. The pay button and the
        // content are hidden, and the placeholder is tagged no_card, so tapping it does nothing.
        if (result.getCode() == 5002 || result.getData() == null) {
            if (progressHUD.isShowing()) {
                progressHUD.dismiss();
            }

            fourPay.setVisibility(View.GONE);
            slView.setVisibility(View.GONE);
            llNo4gCard.setVisibility(View.VISIBLE);
            ivNo4gCard.setImageResource(R.mipmap.blank_img_card);
            tvNo4gCard.setText(getString(R.string.the_device_not_4G_card));
            tvNo4gCard.setTag("no_card");
            return;
        }

        try {
            FourgBean.DataBean data = result.getData();

            trafficFrg.setShowView(data);
            llNo4gCard.setVisibility(View.GONE);
            fourPay.setVisibility(View.VISIBLE);
            slView.setVisibility(View.VISIBLE);

            m_Iccid = data.getIccid();
            // The weekly request goes out before the expiry is parsed, so it is still sent if
            // end_time is not a number. In that case the catch skips the expiry, card number and
            // package text.
            getFourGWeekUsedFuc();       //请求一周使用情况的接口


            mTraffic = data.getTraffic(); //流量

            String end_time = data.getEnd_time();
            // end_time is read as a millisecond timestamp; it feeds Calendar.setTimeInMillis and
            // is compared directly with System.currentTimeMillis.
            long endTimeLong = Long.valueOf(end_time);

            long currentTimeL = System.currentTimeMillis();


            String termTime;
            // method_format picks the date style. For en the text is the maturity label, the month
            // looked up from the zero-based Calendar.MONTH, then the day and the year; otherwise
            // it is a yyyy年MM月dd日 date followed by the label.
            if ("en".equals(getString(R.string.method_format))){

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(endTimeLong);
                termTime = getString(R.string.maturity) + DateUtil.getMonthByNo(calendar.get(Calendar.MONTH)) +" "+ calendar.get(Calendar.DATE) + ", " + calendar.get(Calendar.YEAR);
            }else {

                termTime = DateUtil.getStringDateByLong(endTimeLong,"yyyy年MM月dd日") + getString(R.string.maturity);       //到期时间

            }

            // State 2 adds the stopped suffix, but the term text is shown only when the card has
            // not expired.
            if (data.getState() == 2) {
                termTime = termTime + getString(R.string.stopped);
            }

            // An end time at or before now, e.g. a difference of 0 ms, shows the expired text in
            // red instead of the term.
            if (endTimeLong - currentTimeL <= 0) {
                fourMonth.setTextColor(ContextCompat.getColor(this, R.color.red));
                fourMonth.setText(getString(R.string.expired));
            } else {
                fourMonth.setTextColor(ContextCompat.getColor(this, R.color.login_int));
                fourMonth.setText(termTime);
            }

            fourCard.setText(PatternVerify.getFormatString(m_Iccid));
            fourDouble.setText(data.getPackage_name());                 //设置流量卡套餐
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onErrorFourG(String msg) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }


        // Unlike the no-card case, this placeholder is tagged network_failure, which makes a tap
        // on the text retry.
        fourPay.setVisibility(View.GONE);
        slView.setVisibility(View.GONE);
        llNo4gCard.setVisibility(View.VISIBLE);
        ivNo4gCard.setImageResource(R.mipmap.blank_img_network);
        tvNo4gCard.setText(getString(R.string.click_and_load));
        tvNo4gCard.setTag("network_failure");

        ToastUtils.MyToast(getString(R.string.net_err));
    }

    @Override
    public void onGetWeekUsedSuc(FourGWeekUsedbean result) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }


        statisticsFrg.setShowView(result, mTraffic);

    }

    @Override
    public void onGetWeekUsedFailed(String msg) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }

        // Even on failure, the statistics page receives the message together with the ICCID and
        // the traffic value.
        statisticsFrg.setShowView(msg,m_Iccid,mTraffic);
    }

    @OnClick({R.id.day7_traffic_statistics, R.id.four_pay, R.id.tv_no_4g_card})
    public void onClick(View view) {

        // The tag records the visible page: "0" for remaining traffic, "1" for statistics. Any
        // other value, including a missing tag, falls to the else branch and shows page 0.
        String tag = (String) day7TrafficStatistics.getTag();

        switch (view.getId()) {
            case R.id.day7_traffic_statistics:


                if ("0".equals(tag)) {                          //统计

                    day7TrafficStatistics.setTag("1");
                    day7TrafficStatistics.setText("<" + getString(R.string.package_traffic_remaining));
                    // setCurrentItem to a different page also fires onPageSelected, which writes
                    // the same tag and text again.
                    viewPager.setCurrentItem(1);
                } else {


                    day7TrafficStatistics.setTag("0");
                    day7TrafficStatistics.setText(getString(R.string.traffic_statistics_for_7));
                    viewPager.setCurrentItem(0);
                }
                break;

            case R.id.four_pay:
                Intent intent = new Intent(FourGActivity.this, ShopWebActivity.class);
                intent.putExtra("deviceId", device_id);
                intent.putExtra("serviceType", 2);
                startActivity(intent);
                break;

            case R.id.tv_no_4g_card:
                // Only a network failure retries; a no_card tag ignores the click. The retry shows
                // the dialog and repeats the card request, and its success triggers the weekly
                // request again.
                if ("network_failure".equals(tvNo4gCard.getTag())) {
                    progressHUD.show();
                    fourGHelper.getFourG(device_id);
                }
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Keeps the toggle's tag and text matching the page after a swipe, so the next click flips
        // to the other page.
        if (position == 0) {
            day7TrafficStatistics.setTag("0");
            day7TrafficStatistics.setText(getString(R.string.traffic_statistics_for_7));
        } else {
            day7TrafficStatistics.setTag("1");
            day7TrafficStatistics.setText("<" + getString(R.string.package_traffic_remaining));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
