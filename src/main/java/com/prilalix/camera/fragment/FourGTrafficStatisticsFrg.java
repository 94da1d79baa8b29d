/*
 * Draws a seven-day bar chart of mobile data use inside a fragment that is kept as one static
 * instance. setShowView with a week bean builds labels for the seven days before today, then
 * overlays the dates and values from the bean's list, and swaps a new HisogramoneView into the
 * container. The three-argument setShowView shows a tap-to-load prompt instead; tapping it asks
 * FourGActivity to fetch the week again. Both overloads need the views bound in onCreateView.
 */
package com.prilalix.camera.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.homepage.FourGActivity;
import com.prilalix.camera.bean.FourGWeekUsedbean;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.views.HisogramoneView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FourGTrafficStatisticsFrg extends Fragment {
    private final String TAG = FourGTrafficStatisticsFrg.class.getSimpleName();
    /**
     * Chart ceiling in MB. It is reset at the start of each setShowView call with week data.
     */
    int maxValue = 0;
    @Bind(R.id.customBarChart1)
    LinearLayout customBarChart1;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    View mView;
    SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd");
    SimpleDateFormat sf2 = new SimpleDateFormat("MM-dd");

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The holder class creates the instance on the first getInstance call and returns that same
     * fragment afterwards.
     */
    private static class SingletonInstance {
        private static final FourGTrafficStatisticsFrg INSTACNE = new FourGTrafficStatisticsFrg();
    }

    public static FourGTrafficStatisticsFrg getInstance() {
        return SingletonInstance.INSTACNE;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached and reused when the view is recreated, so it is detached
        // from any old parent before it is returned.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_four_g_statistics, null);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生很多诡异的问题
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_msg)
    public void onClick() {
        if (FourGActivity.Instance != null) {
            FourGActivity.Instance.getFourGWeekUsedFuc();
        }
    }

    /**
     * The title, message and traffic arguments are not used; only the reload prompt is shown.
     */
    public void setShowView(String title, String msg, int mTraffic) {
        tvMsg.setText(getString(R.string.click_and_load));
        tvMsg.setVisibility(View.VISIBLE);
    }

    public void setShowView(FourGWeekUsedbean mWeekUsedBean, int mTraffic) {
        LogUtil.i(TAG, "mWeekUsedBean = " + new Gson().toJson(mWeekUsedBean));
        tvMsg.setVisibility(View.GONE);
        maxValue = 0;
        int maxDayNmber = 7;
        int xPos = maxDayNmber - 1;
        String[] xLabel = new String[maxDayNmber];
        final List<Float> data = new ArrayList<>();
        Date date = new Date();
        for (int i = 0; i < maxDayNmber; i++) {
            // Loop step i goes 7 - i days back, so index 0 is seven days ago and index 6 is
            // yesterday; today is not included.
            String getDateBefore = getDateBefore(date, maxDayNmber - i);
            String mDateBefo = formatDateToMD(getDateBefore);
            LogUtil.i("FourGTrafficStatisticsFrg", "beforeDateMD : " + mDateBefo);
            xLabel[i] = mDateBefo;
        }
        if (mWeekUsedBean != null && mWeekUsedBean.getList() != null) {
            List<FourGWeekUsedbean.ListBean> mList = mWeekUsedBean.getList();
            for (int i = 0; i < mList.size(); i++) {
                FourGWeekUsedbean.ListBean listBean = mWeekUsedBean.getList().get(i);
                // List entry i fills slot 6 - i, so the first entry becomes the rightmost bar.
                // With three entries, slots 6, 5 and 4 get their dates and slots 0 to 3 keep the
                // default labels.
                xLabel[xPos - i] = formatDateToMD(listBean.getDate());
                // getGprs is divided by 1024 to give the value in the MB unit that is passed to
                // the chart.
                float gprs = (float) listBean.getGprs() / 1024f;
                data.add(gprs);
                LogUtil.i(TAG, "maxValue gprs = " + gprs);
                if (maxValue < gprs) {
                    maxValue = (int) gprs;
                }
            }
            // Zeros pad the data to seven values. After the reversal below, they sit on the left,
            // in the slots that kept default labels.
            if (data.size() < maxDayNmber) {
                int dValue = maxDayNmber - data.size();
                for (int i = 0; i < dValue; i++) {
                    data.add(0f);
                }
            }
        }
        // Reversing puts the first list entry last, in the slot its label took above. If the bean
        // or its list is null, data stays empty.
        Collections.reverse(data);
        // A peak of 350.7 is truncated to 350 above, and this gives a ceiling of 450; with no data
        // the ceiling is 100.
        maxValue = maxValue + 100;
        HisogramoneView mHisogramoneView = new HisogramoneView(getContext(), xLabel, data, maxValue, "MB", true);
        customBarChart1.removeAllViews();
        customBarChart1.addView(mHisogramoneView);
    }

    /**
     * Converts a yyyyMMdd string to MM-dd; if parsing fails, the exception is printed and an empty
     * string is returned.
     */
    public String formatDateToMD(String dataStr) {
        String mDateBefo = "";
        try {
            Date parse = sf1.parse(dataStr);
            mDateBefo = sf2.format(parse);
            return mDateBefo;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDateBefo;
    }

    /**
     * 获取给定日期之前 或者之后 相隔N天的日期
     *
     * @param date 给定的日期
     * @param day  相隔N天 正数表示之前 负数表示之后
     * @return yyyyMMdd 格式的日期，出错时为空字符串
     */
    public String getDateBefore(Date date, int day) {
        String sdate = "";
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(date);
            // Calendar is lenient by default, so a day value below 1 rolls back into the previous
            // month or year.
            now.set(Calendar.DATE, now.get(Calendar.DATE) - day);// 比现在减 day 天
            sdate = sf1.format(now.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdate;
    }
}
