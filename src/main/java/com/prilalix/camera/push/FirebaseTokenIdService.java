/*
 * Stores Firebase tokens in the "push_token_file" preferences with token type 1, both when the
 * token refreshes and when getFcmToken is called, but only outside Chinese-language locales.
 */
package com.prilalix.camera.push;

import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.camera.utils.SharedPreferUtils;

import java.util.Locale;

public class FirebaseTokenIdService extends FirebaseInstanceIdService {

    private static final String TAG = FirebaseTokenIdService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        // Under a Chinese-language locale nothing is written here, so a token stored by
        // BaiduPushReceiver stays in place.
        if (!Locale.getDefault().getLanguage().startsWith("zh")) {
            String mFirebase_Token = FirebaseInstanceId.getInstance().getToken();
            if (!TextUtils.isEmpty(mFirebase_Token)) {
                SharedPreferUtils.write("push_token_file", "token", mFirebase_Token);
                SharedPreferUtils.write_int("push_token_file", "token_type", 1);
            }
            LogUtil.i("FCM", "FCM onTokenRefresh Push_Token ：" + mFirebase_Token);
        }
    }

    /**
     * Returns "" without reading or storing anything under a Chinese-language locale; otherwise it
     * returns getToken's result and stores it only when non-empty.
     */
    public static String getFcmToken() {
        String mToken = "";
        if (!Locale.getDefault().getLanguage().startsWith("zh")) {
            mToken = FirebaseInstanceId.getInstance().getToken();
            LogUtil.i("FCM", "FCM Push_Token 1 ：" + mToken);
            if (!TextUtils.isEmpty(mToken)) {
                SharedPreferUtils.write("push_token_file", "token", mToken);
                SharedPreferUtils.write_int("push_token_file", "token_type", 1);
            }
        }
        return mToken;
    }
}
