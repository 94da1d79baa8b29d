/*
 * Deletes one or more saved preset positions by posting their ids as JSON to the DEL_PRE_POSITION
 * endpoint, with the app credentials and the access token in headers. The reply code decides
 * between delPrePositionSuc and delPrePositionFailed. onDestory clears the view so that replies
 * after teardown are dropped.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.PrePositionDelBean;
import com.prilalix.camera.presenter.viewinface.ShakingPrePositionDelView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class ShakingPrePositionDelHelper extends BaseHelper {

    ShakingPrePositionDelView mVuew;

    public ShakingPrePositionDelHelper(ShakingPrePositionDelView vuew) {
        mVuew = vuew;
    }

    /**
     * The body has a single key, pre_positon_ids, spelled as written, holding the list as a JSON
     * array; for example, ids "3" and "7" become {"pre_positon_ids":["3","7"]}.
     */
    public void delShakingPrePosition(ArrayList<String> pre_positon_ids) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pre_positon_ids", pre_positon_ids);
        String data = jsonObject.toJSONString();

        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.DEL_PRE_POSITION)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(data)
                .build()
                .execute(new GenericsCallback<PrePositionDelBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ShakingPrePositionDelHelper", "onError : "+e.getMessage());
                        if(mVuew != null){
                            // A transport failure passes null, the same as a non-2000 reply, so
                            // the view can't tell the two apart.
                            mVuew.delPrePositionFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(PrePositionDelBean regBean, int id) {
                        LogUtil.i("ShakingPrePositionDelHelper", "onResponse : "+new Gson().toJson(regBean));
                        if (mVuew != null) {
                            // Only 2000 counts as success; on failure the server's msg is not
                            // forwarded, unlike in the list helper.
                            if(regBean.getCode() == 2000) {
                                mVuew.delPrePositionSuc(regBean);
                            } else {
                                mVuew.delPrePositionFailed(null);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mVuew = null;
    }
}
