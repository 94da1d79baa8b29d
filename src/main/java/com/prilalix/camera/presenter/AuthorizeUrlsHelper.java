/*
 * Asks the server for presigned URLs for a stored video URL and returns the result to an
 * AuthorizeUrlsView. getAuthorize wraps the single URL in a list and posts it with the credentials
 * in the body. The caller's id is attached to the request and handed back on success, so the view
 * can tell which of several concurrent requests finished. onDestory clears the view so that late
 * responses are dropped.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.AlarmsBean;
import com.prilalix.camera.bean.PresignedVedioBean;
import com.prilalix.camera.presenter.viewinface.AuthorizeUrlsView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class AuthorizeUrlsHelper extends Presenter{
    private AuthorizeUrlsView mView;
    private static final String TAG = AuthorizeUrlsHelper.class.getSimpleName();
    private AlarmsBean mMsg;

    public AuthorizeUrlsHelper(AuthorizeUrlsView mView) {
        this.mView = mView;
    }

    /**
     * The server takes a list, but this method always sends exactly one URL. A caller that needs
     * several has to call it once per URL.
     */
    public void getAuthorize(String urls,final int id){
        ArrayList<String> mUrls = new ArrayList<>();
        mUrls.add(urls);

        JSONObject jsonObject =new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("urls",mUrls);
        final String stringJson = jsonObject.toJSONString();
        LogUtil.i(TAG,"urls = "+mUrls);
        // The id set on the request comes back as the callback's id parameter, and onGetVideoSuc
        // uses it to match the reply to its request.
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.PRESIGNED_URL)
                .id(id)
                .content(stringJson)
                .build()
                .execute(new GenericsCallback<PresignedVedioBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i(TAG,e.getMessage());
                        if (mView != null){
                            mView.onGetVideoErr(null);
                        }
                    }

                    @Override
                    public void onResponse(PresignedVedioBean vedioBean, int id) {
                        LogUtil.i(TAG,new Gson().toJson(vedioBean));
                        // Only 2000 counts as success. Every other code, 3000 included, goes to
                        // onGetVideoErr with a null message, and no re-login happens.
                        switch (vedioBean.getCode()){
                            case 2000:
                                if (mView != null){
                                    mView.onGetVideoSuc(vedioBean,id);
                                }
                                break;
                            default:
                                if (mView != null)
                                    mView.onGetVideoErr(null);
                        }
                    }
                });
    }
    @Override
    public void onDestory() {
        mView = null;
    }
}
