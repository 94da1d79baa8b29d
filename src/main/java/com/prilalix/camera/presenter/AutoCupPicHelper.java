/*
 * Changes one device's logo type on the server by posting logo_type to the device modify endpoint,
 * with the serial number in the path and the credentials in the body. The raw response bean goes
 * to an AutoCupPicView whatever its code, and the view checks the code itself. Code 3000 also
 * starts a background re-login through BaseHelper. onDestory clears the view reference, and after
 * that responses are ignored.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.AutoCupPicView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class AutoCupPicHelper extends BaseHelper {
    AutoCupPicView autoCupPicView;

    public AutoCupPicHelper(AutoCupPicView autoCupPicView) {
        this.autoCupPicView = autoCupPicView;
    }

    /**
     * logotype is final because the callback reads it for logging. The sn is joined into the URL
     * as it is.
     */
    public void getData(String sn, final int logotype) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("logo_type", logotype);
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.HOST + "/api/v1/devices/"+sn+"/modify")
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (autoCupPicView != null) {
                            // The view gets the exception's message, which may be null.
                            autoCupPicView.onErrorModiffy(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean alarmTypeBean, int id) {
                        if (autoCupPicView != null) {
                            LogUtil.i("AutoCupPicHelper", "logo_type = " + logotype + ",," + new Gson().toJson(alarmTypeBean));
                            // The view is called before the 3000 check, so on an expired token it
                            // sees the failure at once, while the re-login is still running. No
                            // retry follows.
                            autoCupPicView.onSuccModify(alarmTypeBean);
                            if (alarmTypeBean.getCode() == 3000) {
                                getReLoginData();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        autoCupPicView = null;
    }
}
