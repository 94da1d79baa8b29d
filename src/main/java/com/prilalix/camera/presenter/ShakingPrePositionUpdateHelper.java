/*
 * Sends a preset position's new name and description, keyed by its id, to the server as a JSON
 * string body. The body is built with fastjson and posted with the jsonType media type inherited
 * from BaseHelper, along with the same app and token headers as the other helpers. The reply is
 * read as a plain string. Both callbacks only log, so the stored view never hears the outcome from
 * this class.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.presenter.viewinface.ShakingPrePositionUpdateView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ShakingPrePositionUpdateHelper extends BaseHelper{

    ShakingPrePositionUpdateView mVuew;

    public ShakingPrePositionUpdateHelper(ShakingPrePositionUpdateView view){
        mVuew = view;
    }

    /**
     * All three values go into the JSON object as given; fastjson's toJSONString leaves out keys
     * whose value is null by default.
     */
    public void updateShakingPrePosition(String id,String name, String desc){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",id);
        jsonObject.put("name",name);
        jsonObject.put("desc",desc);
        final String jsonData = jsonObject.toJSONString();
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.UPDATE_PRE_POSITION)
                .addHeader("app_key","YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token",Constants.access_token)
                .content(jsonData).build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ShakingPrePositionUpdateHelper", "onError : " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String regBean, int id) {
                        LogUtil.i("ShakingPrePositionUpdateHelper", "onResponse : " + regBean);

                    }
                });
    }

    /**
     * Clears the view reference so the helper no longer holds the screen.
     */
    @Override
    public void onDestory() {
        mVuew = null;
    }
}
