package com.yufan.wifi.cfg.activity;

// Stand-in for the unserved YuFan Wi-Fi setup library's network picker: lists the Wi-Fi networks this
// phone sees (extra "selectAll": true lists every band, false only 2.4 GHz) and answers result code
// 200 with the tapped name in the extra "wifiName".

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.yufan.wifi.cfg.utils.WifiUtils;

import java.util.ArrayList;
import java.util.List;

public class YuFanWifiMainActivity extends Activity {

    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private boolean mSelectAll;

    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNetworks(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectAll = getIntent().getBooleanExtra("selectAll", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra("wifiName", mNames.get(position));
            setResult(200, result);
            finish();
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        showNetworks(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mScanReceiver);
    }

    /** Each name once, in scan order; hidden (empty) names are left out. */
    private void showNetworks(boolean rescan) {
        List<ScanResult> results;
        if (rescan) {
            results = WifiUtils.getScanWifiInfo(this);
        } else {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            results = wm == null || wm.getScanResults() == null ? new ArrayList<ScanResult>() : wm.getScanResults();
        }
        mNames.clear();
        for (ScanResult r : results) {
            if (TextUtils.isEmpty(r.SSID) || mNames.contains(r.SSID)) continue;
            if (!mSelectAll && r.frequency >= 5000) continue;
            mNames.add(r.SSID);
        }
        mAdapter.notifyDataSetChanged();
    }
}
