/*
 * Asks the server whether a newer app version exists and reports the result to a CheckUpdateView.
 * checkUpdate turns the version name into hyphen form, picks the language from the device locale,
 * and posts the result with a fixed app name and the credentials in the body. Code 2000 gives the
 * update bean and anything else gives the server's message. Errors that happen before the request
 * is queued are swallowed, and the view gets no callback for them.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.UpdateAppBean;
import com.prilalix.camera.presenter.viewinface.CheckUpdateView;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.Locale;

import okhttp3.Call;

public class CheckUpdateHelper {

    private CheckUpdateView mView;

    public CheckUpdateHelper(CheckUpdateView mView) {
        this.mView = mView;
    }

    public void checkUpdate(String versionName) {
        // A null versionName throws at replaceAll, and the exception is caught and printed here.
        // The view never hears of it.
        try {
            String curLanguage = Locale.getDefault().getLanguage();
            LogUtil.i("Update", versionName);
            // The dot has to be escaped because replaceAll takes a regular expression. For
            // example, "2.3.10" becomes "2-3-10", while an unescaped "." would turn every
            // character into a hyphen.
            String version = versionName.replaceAll("\\.", "-");
            LogUtil.i("Update", version);
            String updateUrl = ServerApi.HOST + "/api/v1/app/upgrade";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_key", "YOUR_APP_KEY");
            jsonObject.put("app_secret", "YOUR_APP_SECRET");
            jsonObject.put("app_name", "\u86ee\u725b\u6444\u50cf\u673a");
            jsonObject.put("os", "Android");
            jsonObject.put("version", version);
            // Only a "zh" locale asks for Chinese. Any other language, for example "fr", gets
            // "en_US".
            if (curLanguage.equals("zh")) {
                jsonObject.put("lang", "zh_CN");
            } else {
                jsonObject.put("lang", "en_US");
            }
            LogUtil.i("checkNewVersion", version + "," + jsonObject.getString("lang"));

            OkHttpUtils
                    .postString()
                    .mediaType(ServerApi.jsonType)
                    .url(updateUrl)
                    .content(jsonObject.toJSONString())
                    .build()
                    .execute(new GenericsCallback<UpdateAppBean>(new JsonGenericsSerializator()) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.i("checkNewVersion", e.getMessage());
                            if(mView != null){
                                mView.callbackError(e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(UpdateAppBean response, int id) {
                            LogUtil.i("checkNewVersion", new Gson().toJson(response));
                            if(mView != null){
                                // A null response throws here and is not caught, because the
                                // surrounding try has already finished when the callback runs.
                                if (response.getCode() == 2000) {
                                    mView.callbackOnSucc(response);
                                }else {
                                    mView.callbackError(response.getMsg());
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
