package com.prilalix.camera.activity.adddev;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.utils.BitmapUtils;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.widget.cropphoto.view.SelectPicturePopupWindow;
import com.org.takephoto.app.TakePhotoActivity;
import com.org.takephoto.model.TResult;

import java.util.Locale;

public class DevHelpActivity extends TakePhotoActivity implements SelectPicturePopupWindow.OnSelectedListener {
    /**
     * Set to true when a page starts loading and to false whenever the page tries to navigate;
     * onPageFinished hides the progress bar only while it is still true.
     */
    private boolean isPro;
    private WebView webView;
    @Bind(R.id.web_pro)
    ProgressBar webPro;
    String Token;
    /**
     * Call run by onPageFinished; one of the get* builders overwrites it before each load of
     * tipUrl.
     */
    String argument;
    /**
     * Last QR-result call, built by getQrArgument from the scanned serial.
     */
    String argument1;
    /**
     * Photo-result calls for tip values 1, 2 and 3, built in takeSuccess.
     */
    String argument2;
    String argument3;
    String argument4;
    /**
     * Compared with 19 to choose between loadUrl with a javascript: prefix and evaluateJavascript.
     */
    int sdkInt;
    String language;
    private SelectPicturePopupWindow mSelectPicturePopupWindow;
    private String UrlTip = ServerApi.H5_HOST + "/appv2";
    String tipUrl;
    String mDeviceSn;
    /**
     * From the devTip extra: 1 selects getSnArgument, 2 getUnBindArgument, 3 getPushFeedback, and
     * any other value (a missing extra gives 0) getArgument.
     */
    int devTip;
    /**
     * Records which page request opened the picture picker: 1 idCardImage, 2 deviceImage, 3
     * description. It keeps its last value and is 0 before any request; with 0, takeSuccess runs
     * an empty script.
     */
    int tip;
    @Bind(R.id.lay_add)
    LinearLayout layAdd;

    /**
     * Set in processExtraData and cleared in onDestroy, so getInstance returns null when no
     * DevHelpActivity is alive.
     */
    private static DevHelpActivity instance;
    public static DevHelpActivity getInstance() {
        return instance;
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addunbind);
        processExtraData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must run before processExtraData, which reads extras through getIntent;
        // without it the old deviceSn and devTip would be used again.
        super.onNewIntent(intent);
        setIntent(intent);
        processExtraData();
    }

    private void processExtraData() {
         instance = this;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);//创建一个LayoutParams

        mDeviceSn = getIntent().getStringExtra("deviceSn");
        devTip = getIntent().getIntExtra("devTip", 0);
        //实例化WebView对象
        webView = new WebView(this.getApplicationContext());
        webView.setLayoutParams(param);
        layAdd.addView(webView);

        // Registered in the crop activity stack; onDestroy removes it again.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //设置默认编码格式
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // App cache limit of 1024*1024*8 = 8,388,608 bytes.
        webView.getSettings().setAppCacheMaxSize(1024*1024*8);
        webView.getSettings().setAllowFileAccess(true);
        // When online, normal cache rules apply; when offline, any cached copy is used, even an
        // expired one, before the network is tried.
        if (isNetworkAvailable()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        sdkInt = Build.VERSION.SDK_INT;
        language = Locale.getDefault().getLanguage();
        setIvBack();
        //接收Web页面传递的数据
        initListener();
        // Reads an empty string when no token is stored, and the call strings then carry an empty
        // token.
        Token = SharedPreferUtils.read("Info_Login", "access_token", "");

        // Only a language code of exactly zh gets the cn page; for example, de produces
        // index.html?language=us.
        if (language.equals("zh")) {
            tipUrl = UrlTip + "/index.html?language=cn";
        } else {
            tipUrl = UrlTip + "/index.html?language=us";
        }
        // Each branch sets the title and fills argument; the builders' return values are not used,
        // only the field they set.
        if (devTip == 1) {
            setTvTitle(getString(R.string.dev_quest));
            getSnArgument(mDeviceSn);
        } else if (devTip == 2) {
            setTvTitle(getString(R.string.name_smart_8));
            getUnBindArgument(mDeviceSn);
        } else if (devTip == 3) {
            setTvTitle(getString(R.string.dev_quest));
            getPushFeedback();
        } else {
            setTvTitle(getString(R.string.me_help));
            getArgument();
        }
        webView.loadUrl(tipUrl);
        // The chrome client drives the progress bar through onProgressChanged.
        webView.setWebChromeClient(new MyWebViewClient());
        mSelectPicturePopupWindow = new SelectPicturePopupWindow(this);
        mSelectPicturePopupWindow.setOnSelectedListener(this);
    }


    /**
     * Public entry, reached through getInstance, that switches argument to the push-feedback call
     * and reloads the index page so that onPageFinished runs the call; it does nothing after
     * onDestroy has cleared webView.
     */
    public void reloadfeedback() {
        if (webView != null) {
            getPushFeedback();
            if (language.equals("zh")) {
                tipUrl = UrlTip + "/index.html?language=cn";
            } else {
                tipUrl = UrlTip + "/index.html?language=us";
            }
            webView.loadUrl(tipUrl);
        }
    }

    private String getPushFeedback() {
        // Unlike the other builders, this passes a single string of comma-separated key:value
        // pairs instead of separate arguments.
        argument = "$_feedback_own('accessToken:" + Token + ",appSecret:YOUR_APP_SECRET,appKey:YOUR_APP_KEY')";
        return argument;
    }

    private String getArgument() {
        // Arguments in order: app key, app secret, token, two empty strings, the version text
        // 2.3.3, the device model and the OS release.
        argument = "$_feedback('YOUR_APP_KEY','YOUR_APP_SECRET','" + Token + "','','','2.3.3','" + Build.MODEL + "','" + Build.VERSION.RELEASE + "')";
        LogUtil.i("DevHelpActivity", "一进去的参数交互刷新webView的最新界面");
        return argument;
    }

    private String getSnArgument(String sn) {
        // The serial is escaped for a single-quoted JS literal; a null sn becomes the text null
        // inside the quotes.
        argument = "$_feedback('YOUR_APP_KEY','YOUR_APP_SECRET','" + Token + "','','" + escapeJs(sn) + "')";
        return argument;
    }

    private String getUnBindArgument(String sn) {
        argument = "$_feedback_untie('','','YOUR_APP_KEY','YOUR_APP_SECRET','" + Token + "','" + escapeJs(sn) + "')";
        return argument;
    }


    /**
     * Puts the scanned serial in the fourth position and leaves the first three empty.
     */
    private String getQrArgument(String sn) {
        argument1 = "$_feedback('','','','" + escapeJs(sn) + "')";
        return argument1;
    }

    // 转义后放入单引号包围的JS字符串
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
        // quote is not doubled again; a'b\ becomes a\'b\\. In the reverse order the quote's
        // backslash would be doubled and the quote would end the literal.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Passes the image data URL as the first argument of $_feedback_untie.
     */
    private String getImageArgument(String baseurl) {
        argument2 = "$_feedback_untie('" + baseurl + "')";
        return argument2;
    }

    /**
     * Same call as getImageArgument, but the image goes in the second position after an empty
     * first one.
     */
    private String getTogther(String baseurl) {
        argument3 = "$_feedback_untie('','" + baseurl + "')";
        return argument3;
    }

    /**
     * Wraps the image in a one-element array for $_feedback_desc.
     */
    private String getMultiArgument(String baseurl) {
        argument4 = "$_feedback_desc(['" + baseurl + "'])";
        return argument4;
    }

    private void goRQ() {
        // Request code 100 pairs with onActivityResult, which also requires result code 100 before
        // it reads snResult.
        Intent intent = new Intent(this, AddQRcodeActivity.class);
        intent.putExtra("gotype", 1);
        startActivityForResult(intent, 100);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Clearing isPro here means a page that tries to navigate keeps its progress bar
                // state in onPageFinished.
                isPro = false;
                LogUtil.i("DevHelpActivity", "shouldOverrideUrlLoading::" + url);
                // Matching is by substring, in this order, and the first match wins.
                if (url.contains("prilalix:///activateCamera///QRCode")) {//关联设备
                    goRQ();
                } else if (url.contains("prilalix:///activateCamera///idCardImage")) {
                    tip = 1;
                    mSelectPicturePopupWindow.showPopupWindow();
                } else if (url.contains("prilalix:///activateCamera///deviceImage")) {
                    tip = 2;
                    mSelectPicturePopupWindow.showPopupWindow();
                } else if (url.contains("prilalix:///closeWebView")) {
                    closeWebView();
                } else if (url.contains("prilalix:///activateCamera///description")) {
                    tip = 3;
                    mSelectPicturePopupWindow.showPopupWindow();
                    // Only the description request also hides the progress bar.
                    webPro.setVisibility(View.GONE);
                }
                // Returns true for every URL, so no link the page follows loads in this WebView;
                // URLs that match none of the schemes are dropped.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.i("DevHelpActivity", "onPageStarted：：：" + url);
                super.onPageStarted(view, url, favicon);
                isPro = true;
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    {
                        LogUtil.i("DevHelpActivity", "onPageFinished：：：" + url);
                        // The stored call runs only when the finished URL is tipUrl followed by
                        // #/; any other finished load skips it.
                        if (url.equals(tipUrl + "#/")) {
                            // Below 19 the call goes through loadUrl; otherwise evaluateJavascript
                            // is used and its return value is ignored.
                            if (sdkInt < 19) {
                                webView.loadUrl("javascript:" + argument);
                            } else {
                                webView.evaluateJavascript(argument, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                    }
                                });
                            }
                        }
                        super.onPageFinished(view, url);
                        // Still true only if no navigation was intercepted since onPageStarted.
                        if (isPro) {
                            {
                                if (webPro != null) {
                                    webPro.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception in this callback is printed and swallowed instead of crashing
                    // the activity.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void OnSelected(View v, int position) {
        // Position 0 takes a photo and 1 picks one from the album, each after compression is
        // configured; any other position is ignored.
        if (position == 0) {
            configCompress(true, 102400, 800, 800, true, true, true);
            takePhoto(true, true,true, false, 800, 800);
        } else if (position == 1) {
            configCompress(true, 102400, 800, 800, true, true, true);
            selectPhotoFormAlbum(0, true, true, true, true, false, 800, 800);
        }
    }


    @Override
    public void takeCancel() {
        super.takeCancel();
        LogUtil.i("DemoActivity", "== takeCancel ==");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        LogUtil.i("DemoActivity", "== takeFail ==");
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void takeSuccess(final TResult result) {
        super.takeSuccess(result);
        String path = result.getImage().getCompressPath();
        LogUtil.i("DemoActivity", "== takeSuccess ==" + result.getImage() + ",,," + path);
        // The compressed file is sent base64-encoded as a data URL labelled image/png, whatever
        // the file's real format.
        String s = BitmapUtils.imageToBase64(path);
        String argument5 = "";
        // tip decides which JS call receives the image; with tip 0, argument5 stays empty.
        if (tip == 1) {
            argument5 = getImageArgument("data:image/png;base64," + s);
        } else if (tip == 2) {
            argument5 = getTogther("data:image/png;base64," + s);
        } else if (tip == 3) {
            argument5 = getMultiArgument("data:image/png;base64," + s);
        }
        LogUtil.i("DemoActivity", "== takeSuccessddddd ==" + argument5);
        // Same version branch as onPageFinished; from 19 up, the page's return value is only
        // logged.
        if (sdkInt < 19) {
            webView.loadUrl("javascript:" + argument5);
        } else {
            webView.evaluateJavascript(argument5, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtil.i("onReceiveValue", value);
                }
            });
        }
    }

    //检测网络是否可用
    private boolean isNetworkAvailable() {
        // Returns true only for a connected Wi-Fi or mobile network; any other type, a missing
        // manager or any exception gives false, which selects cache-first loading.
        try {
            ConnectivityManager mgr = (ConnectivityManager) DevHelpActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                NetworkInfo netinfo = mgr.getActiveNetworkInfo();
                return (netinfo != null && netinfo.isConnected() &&
                        (netinfo.getType() == ConnectivityManager.TYPE_WIFI || netinfo.getType() == ConnectivityManager.TYPE_MOBILE));
            }
        } catch (Exception localException) {
        }
        return false;
    }

    /**
     * A WebChromeClient that shows the progress bar while a page loads and hides it at 100.
     */
    class MyWebViewClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtil.i("WebView onProgressChanged", newProgress + "%");

            if (newProgress == 100) {
                webPro.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (webPro.getVisibility() == View.GONE)//开始加载网页时显示进度条
                    webPro.setVisibility(View.VISIBLE);
                // Progress only moves forward. Because 100 hides the bar without being stored, a
                // load that ends at 90 then 100 leaves 90 in place, and the next load's 10 to 80
                // keep showing 90.
                if (newProgress >= webPro.getProgress()) {
                    //设置进度值
                    webPro.setProgress(newProgress);
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        if (webView != null) {
            // Loads an empty page first so the current content stops before teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            // Removes every cookie held by the app's WebViews, not only this page's.
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Cleared so that getInstance callers see null after destruction.
        instance = null;
        super.onDestroy();
    }

    /**
     * 处理Web页面的返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果按下的是回退键并且历史记录不是第一条
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            //返回上一个页面
            webView.goBack();
            return true;
        }
        // Back goes through the WebView history first; only when no history is left does the
        // activity handle it.
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 二维码返回
        if (requestCode == 100 && resultCode == 100) {
            String snResult = data.getStringExtra("snResult");
            // The serial is sent to the page at once, without waiting for a page load.
            argument1 = getQrArgument(snResult);
            if (sdkInt < 19) {
                webView.loadUrl("javascript:" + argument1);
            } else {
                webView.evaluateJavascript(argument1, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.i("onReceiveValue", value);
                    }
                });
            }
        }
    }

    private void closeWebView() {
        // Starts HomeActivity only when none is alive, so closing does not leave the app without
        // its home screen, then finishes this activity.
        if (HomeActivity.getInstance() == null) {
            this.startActivity(new Intent(DevHelpActivity.this, HomeActivity.class));
        }
        finish();
    }
}
