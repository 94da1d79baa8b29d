/*
 * Loads the preset positions saved for one device with a GET to GET_PRE_POSITION, sending the app
 * credentials and the access token as headers and device_id as a query parameter. The reply code
 * selects getPrePositionSuc or getPrePositionFailed. onDestory clears the view so that replies
 * after teardown are ignored.
 */
package com.prilalix.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.PrePositionGetBean;
import com.prilalix.camera.presenter.viewinface.ShakingPrePositionListView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ShakingPrePositionListHelper extends BaseHelper {

    ShakingPrePositionListView mVuew;

    public ShakingPrePositionListHelper(ShakingPrePositionListView vuew) {
        mVuew = vuew;
    }

    public void getShakingPrePositionList(String deviceId) {
        OkHttpUtils.get().url(ServerApi.GET_PRE_POSITION)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("device_id", deviceId)
                .build()
                .execute(new GenericsCallback<PrePositionGetBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a transport failure the message is only logged, and the view gets
                        // null rather than the exception text.
                        LogUtil.i("ShakingPrePositionListHelper", e.getMessage());
                        if(mVuew != null){
                            mVuew.getPrePositionFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(PrePositionGetBean prePositionGetBean, int i) {
                        LogUtil.i("ShakingPrePositionListHelper", "onResponse : "+new Gson().toJson(prePositionGetBean));
                        if (mVuew != null) {
                            // Code 2000 hands over the whole bean; any other code forwards the
                            // server's msg, so a 4001 reply, for example, passes its msg string as
                            // the failure reason.
                            if (prePositionGetBean.getCode() == 2000) {
                                mVuew.getPrePositionSuc(prePositionGetBean);
                            } else {
                                mVuew.getPrePositionFailed(prePositionGetBean.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Call this when the view is destroyed; pending callbacks then do nothing.
        mVuew = null;
    }
}
