/*
 * Displays a 4G data package: remaining and total traffic, a fill level for the remaining share,
 * and a settlement or expiry line. The colour theme is picked from the package state, the usage
 * and the expiry. One instance is shared through a lazily created holder class, and its root view
 * is inflated once, then reused and detached from any old parent on each onCreateView. ButterKnife
 * binds the fields on every onCreateView and unbinds them in onDestroyView, so setShowView works
 * only while the view exists.
 */
package com.prilalix.camera.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prilalix.camera.R;
import com.prilalix.camera.bean.FourgBean;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.views.SinkingView;

public class FourGRemainingTrafficFrg extends Fragment {


    @Bind(R.id.tv_remaining_flow)
    TextView tvRemainingFlow;
    @Bind(R.id.tv_total_flow)
    TextView tvTotalFlow;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.sinking)
    SinkingView sinking;
    @Bind(R.id.rl_sinking_lay)
    RelativeLayout rlSinkingLay;
    @Bind(R.id.settlement_date)
    TextView settlementDate;

    /**
     * The cached root view, kept across onCreateView calls so the layout is inflated only once.
     */
    View mView;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static FourGRemainingTrafficFrg getInstance() {
        // Holder idiom: the nested class loads on the first call, and class initialisation runs
        // only once.
        return SingletonInstance.INSTANCE;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //防止多次new
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_four_g_remaining, null);
        }


        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，
        //要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * 设置显示的数据
     */
    public void setShowView(FourgBean.DataBean data) {

        int mTraffic = data.getTraffic();
        double used_traffic = data.getUsed_traffic();
        double remain_traffic = data.getRemain_traffic();
        String end_time = data.getEnd_time();

        // end_time is parsed as milliseconds and compared with the current time; a non-numeric
        // string throws NumberFormatException.
        long endTimeLong = Long.valueOf(end_time);
        long currentTimeL = System.currentTimeMillis();

        long differenceTime = endTimeLong -  currentTimeL;

        if (differenceTime <= 0) {
            //已过期
            settlementDate.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            settlementDate.setText(getString(R.string.the_package_has_expired));

        } else {
            // While the package is still valid, the line shows the day count returned by
            // DateUtil.DistanceEndOfMonth.
            long difDay = DateUtil.DistanceEndOfMonth();
            settlementDate.setTextColor(ContextCompat.getColor(getContext(), R.color.login_int));
            settlementDate.setText(getString(R.string.distance_settlement_date) + difDay + getString(R.string.distance_settlement_date_day));
        }

        tvTotalFlow.setText(getString(R.string.total_flow) + mTraffic + "MB");
        tvRemainingFlow.setText(remain_traffic + "MB");

        // The fill is remaining divided by total: 30.0 MB left of 100 MB gives 0.3.
        sinking.setPercent((float) (remain_traffic / mTraffic));


        // Red when state is 2 or used traffic reaches the total (used 100 of 100); otherwise gray
        // if expired, orange when the remaining share is at most 0.1 (10 of 100), and blue above
        // that.
        if (data.getState() == 2 || (mTraffic - used_traffic) <= 0) {
            //显示欠费
            image.setImageResource(R.mipmap.save_img_red);
            rlSinkingLay.setBackgroundResource(R.mipmap.save_img_red_outside);

        } else {
            if (differenceTime <= 0) {
                //已过期
                image.setImageResource(R.mipmap.save_img_gray);
                rlSinkingLay.setBackgroundResource(R.mipmap.save_img_gray_outside);
                // Returning here skips only the ratio check; the text and the fill level are
                // already set.
                return;
            }

            //判断是否小于总流量的10%
            if ((float) (remain_traffic / mTraffic) <=  0.1) {
                //小于10%
                image.setImageResource(R.mipmap.save_img_orange);
                rlSinkingLay.setBackgroundResource(R.mipmap.save_img_orange_outside);

            } else {
                image.setImageResource(R.mipmap.save_img_blue);
                rlSinkingLay.setBackgroundResource(R.mipmap.save_img_blue_outside);
            }

        }
    }

    private static class SingletonInstance {
        /**
         * Created when SingletonInstance is first accessed, inside getInstance.
         */
        private static final FourGRemainingTrafficFrg INSTANCE = new FourGRemainingTrafficFrg();
    }
}
