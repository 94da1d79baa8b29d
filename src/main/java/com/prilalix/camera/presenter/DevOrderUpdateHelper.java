/*
 * Sends a new device ordering to the server and reports the outcome to one DevOrderUpdateView.
 * orderDev posts the given strings as a JSON "regulation" array, with credentials in the headers.
 * Code 2000 passes the whole BaseBean to onDevOrderUpdateSuc. Code 3000 calls getReLoginData and
 * reports a null message, other codes report the server's msg, and transport errors report the
 * exception message. onDestory drops the view so late responses are ignored.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.DevOrderUpdateView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class DevOrderUpdateHelper extends BaseHelper {
    private DevOrderUpdateView mView;

    public DevOrderUpdateHelper(DevOrderUpdateView mView) {
        this.mView = mView;
    }

    public void orderDev(ArrayList<String> regulationList) {
        JSONObject jsonObject = new JSONObject();
        // The list is serialized in its given order; for example, ["a","b"] becomes
        // {"regulation":["a","b"]}.
        jsonObject.put("regulation", regulationList);
        String stringJson = jsonObject.toJSONString();
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.DEV_ORDER_UPDATE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(stringJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (mView != null) {
                    // The exception message is both logged and passed on to the view as the error
                    // text.
                    LogUtil.i("Login_county", e.getMessage());
                    mView.onDevOrderUpdateErr(e.getMessage());
                }
            }

            @Override
            public void onResponse(BaseBean baseBean, int i) {
                LogUtil.i("Login_county", "succ:" + new Gson().toJson(baseBean));
                if (mView != null) {
                    if (baseBean.getCode() == 2000) {
                        mView.onDevOrderUpdateSuc(baseBean);
                    } else if (baseBean.getCode() == 3000) {
                        getReLoginData();
                        // A null message here marks the expired-token case, as opposed to the
                        // server msg passed on for other codes.
                        mView.onDevOrderUpdateErr(null);
                    } else {
                        mView.onDevOrderUpdateErr(baseBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onDestory() {
        this.mView = null;
    }
}
