/*
 * Builds one shop URL from the intent and loads it into a WebView. The plain WebViewClient keeps
 * links and redirects inside the view instead of handing them to an outside browser. The caller
 * chooses the device, the service type and the flags through extras.
 */
package com.prilalix.camera.activity.personal;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.base.BaseActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.Constants;

/**
 * The shop page of the cloud (cloud storage, 4G traffic, face service), for the device and service
 * the caller names. It only shows the page: no purchase completes here and no result is set, so
 * callers re-read the plan as unpaid.
 */
public class ShopWebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_shop_web);
        setTvTitle(getString(R.string.shop_title));

        // The id is taken from deviceId, then device_id, then from a DevicesBean under device.
        // With none of them the URL carries an empty device_id.
        String deviceId = getIntent().getStringExtra("deviceId");
        if (deviceId == null) {
            deviceId = getIntent().getStringExtra("device_id");
        }
        DevicesBean device = (DevicesBean) getIntent().getSerializableExtra("device");
        if (deviceId == null && device != null) {
            deviceId = device.getId();
        }
        boolean fourG = getIntent().getBooleanExtra("isFourG", false) || getIntent().getBooleanExtra("isFMobile", false);
        // An explicit serviceType extra wins. Otherwise it is 2 when either 4G flag is set and 0
        // when neither is, e.g. isFMobile true with no serviceType gives 2.
        int serviceType = getIntent().getIntExtra("serviceType", fourG ? 2 : 0);
        // Boolean extras go into the query as 1 or 0, and the language and token come from
        // Constants as set at login.
        String url = ServerApi.H5_HOST + "/shop?device_id=" + (deviceId == null ? "" : deviceId)
                + "&service_type=" + serviceType
                + "&receive=" + (getIntent().getBooleanExtra("isReceive", false) ? 1 : 0)
                + "&support24=" + (getIntent().getBooleanExtra("support24", false) ? 1 : 0)
                + "&lang=" + Constants.language
                + "&access_token=" + Constants.access_token;

        webView = (WebView) findViewById(R.id.shop_web);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity's views are still in
        // place.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
