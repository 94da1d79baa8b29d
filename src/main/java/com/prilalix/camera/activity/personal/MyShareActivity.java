/*
 * Lists the user's shared devices. DevListsHelper.getDevShareLists runs on every onResume, and its
 * onSuccMeToShare callback refills two parallel lists, devices and names. These must stay
 * index-aligned, because the adapter shows names while the tap handler reads devices at the same
 * position. An empty result shows the empty-state text; a failure only shows a toast and keeps the
 * last list on screen.
 */
package com.prilalix.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.MeToFriendBean;
import com.prilalix.camera.presenter.DevListsHelper;
import com.prilalix.camera.presenter.viewinface.MeToShareView;
import com.prilalix.camera.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's devices that are shared with others (from the personal page). A tap opens the
 * device's share screen.
 */
public class MyShareActivity extends BaseActivity implements MeToShareView {

    private DevListsHelper devListsHelper;
    /**
     * devices and names always have the same length and order; onSuccMeToShare clears and rebuilds
     * both together.
     */
    private final List<DevicesBean> devices = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_share);
        setTvTitle(getString(R.string.my_share_title));
        tvEmpty = (TextView) findViewById(R.id.my_share_empty);
        ListView listView = (ListView) findViewById(R.id.my_share_list);
        // The adapter wraps the names list itself, so changes to that list show once
        // notifyDataSetChanged is called.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ShareMeToFriendsActivity.class);
            // The tap position indexes devices directly; this holds because names was built from
            // devices in the same order.
            intent.putExtra("devicesBean", devices.get(position));
            startActivity(intent);
        });
        devListsHelper = new DevListsHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on each resume refreshes the list every time the screen comes back into view,
        // including after the share screen opened from here closes.
        devListsHelper.getDevShareLists();
    }

    @Override
    public void onSuccMeToShare(MeToFriendBean result) {
        devices.clear();
        names.clear();
        // A null device list is treated as empty, which shows the empty-state text.
        if (result.getDevices() != null) {
            devices.addAll(result.getDevices());
        }
        for (DevicesBean device : devices) {
            names.add(device.getDev_name());
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.MyToast(getString(R.string.net_err));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        devListsHelper.onDestory();
    }
}
