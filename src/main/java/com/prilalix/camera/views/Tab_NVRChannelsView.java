/*
 * A panel that shows NVR channels in a horizontal list, with a loading indicator and a
 * network-error layout that has a retry button. initChannelData fills the list with four
 * placeholder channels. setChannelData later replaces them with the real list, or shows the error
 * layout when the result is missing, failed or empty. The retry button hides the error, starts the
 * indicator and asks the listener set by setOnClickItemListener to refresh, which should answer
 * with setChannelData.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dev.config.bean.NVRIPCInfoBean;
import com.prilalix.camera.R;
import com.prilalix.camera.adapter.NvrChannelsAdapter;
import com.prilalix.camera.base.DevicesBean;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class Tab_NVRChannelsView extends RelativeLayout implements View.OnClickListener {
    private String TAG = Tab_AlarmControlView.class.getSimpleName();

    private NvrChannelsAdapter mAdapter;
    private NvrChannelsAdapter.OnClickItemListener mListener;
    private RecyclerView recyclerAlarm;
    /**
     * Backing list shared with the adapter; refilled in place by both init and set methods.
     */
    List<NVRIPCInfoBean.ChannelBean> loclaAllAlarms = new ArrayList<>();
    private DevicesBean mDevice;
    private AVLoadingIndicatorView avLoadView;
    private Button btnTryQuery;
    private RelativeLayout rNetErrLay;

    public Tab_NVRChannelsView(Context context) {
        super(context);
        initView(context);
    }

    public Tab_NVRChannelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_nvr_channels, this);
        rNetErrLay = (RelativeLayout) view.findViewById(R.id.rl_net_err_lay);
        recyclerAlarm = (RecyclerView) view.findViewById(R.id.recycler_Alarm);
        avLoadView = (AVLoadingIndicatorView) view.findViewById(R.id.av_load_view);
        avLoadView.setIndicator("BallBeatIndicator");
        avLoadView.setIndicatorColor(ContextCompat.getColor(getContext(), R.color.title_start));
        btnTryQuery = (Button) view.findViewById(R.id.btn_try_query);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerAlarm.setLayoutManager(linearLayoutManager);
        mAdapter = new NvrChannelsAdapter(getContext(), loclaAllAlarms);
        recyclerAlarm.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(false);
        btnTryQuery.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        rNetErrLay.setVisibility(View.GONE);
        if (mListener != null) {
            avLoadView.show();
            mListener.onRefreshNvrChannels();
        } else {
            dissProgress();
        }
    }

    /**
     * Adds channels 0 to 3 with a "..." message and a false result as placeholders. The list is
     * not cleared first, so each call appends four more entries; setChannelData clears them.
     */
    public void initChannelData(DevicesBean bean) {
        mDevice = bean;
        for (int i = 0; i < 4; i++) {
            NVRIPCInfoBean.ChannelBean channelBean = new NVRIPCInfoBean.ChannelBean();
            channelBean.setChannel(i);
            channelBean.setMsg("...");
            channelBean.setResult(false);
            loclaAllAlarms.add(channelBean);
        }
        mAdapter.setMData(loclaAllAlarms, bean);
    }

    /**
     * Data counts as valid only when the bean is non-null, reports success and has a non-empty
     * params list; otherwise the adapter gets null and the error layout appears. The indicator is
     * hidden in both cases.
     */
    public void setChannelData(NVRIPCInfoBean bean, DevicesBean devicesBean) {
        mDevice = devicesBean;
        loclaAllAlarms.clear();
        if (bean != null && bean.isResult() && bean.getParams() != null && bean.getParams().size() != 0) {
            loclaAllAlarms.addAll(bean.getParams());
            mAdapter.setMData(loclaAllAlarms, devicesBean);
        } else {
            mAdapter.setMData(null, devicesBean);
            rNetErrLay.setVisibility(View.VISIBLE);
        }
        dissProgress();
    }


    public void dissProgress() {
        avLoadView.hide();
    }

    /**
     * The same listener handles item clicks in the adapter and the retry in onClick.
     */
    public void setOnClickItemListener(NvrChannelsAdapter.OnClickItemListener listener) {
        mAdapter.setOnClickItemListener(listener);
        mListener = listener;
    }


}
