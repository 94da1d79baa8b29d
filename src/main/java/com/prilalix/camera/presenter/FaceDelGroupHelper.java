/*
 * Deletes a face group on the server and reports the result to a FaceDelGroupView. delGroup posts
 * a JSON body holding the app credentials, the shared Constants.access_token and the group id. The
 * asynchronous callback maps the returned code to onDelGroupSuc or onDelGroupFailde. onDestory
 * clears the view so responses that arrive later are ignored.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.FaceDelGroupView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class FaceDelGroupHelper extends BaseHelper {
    FaceDelGroupView mView;
    public FaceDelGroupHelper(FaceDelGroupView mView) {
        this.mView = mView;
    }

    /**
     * 删除分组
     */
    public void delGroup(String group_id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("group_id", group_id);
        String stringJson = jsonObject.toJSONString();
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.FACE_GROUP_DEL)
                .content(stringJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.i("FaceDelGroupHelper",e.getMessage());
                        if(mView != null) {
                            // Network or parsing errors reach the view with no message; the
                            // exception text goes only to the log.
                            mView.onDelGroupFailde(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean BaseBean, int i) {
                        if(mView != null) {
                            LogUtil.i("FaceDelGroupHelper",BaseBean);
                            // Codes 3001 and 4000 give the view a message from string resources,
                            // 2000 succeeds, and each of these returns at once. Code 3000 only
                            // breaks out of the switch after getReLoginData, so it reaches the
                            // null-message failure below along with every unlisted code.
                            switch (BaseBean.getCode()){
                                case 2000:
                                    mView.onDelGroupSuc();
                                    return;
                                case 3000:
                                    getReLoginData();
                                    break;
                                case 3001:
                                    mView.onDelGroupFailde(BaseApplication.getContext().getString(R.string.Invalid_app_key_and_app_secret));
                                    return;
                                case 4000:
                                    mView.onDelGroupFailde( BaseApplication.getContext().getString(R.string.incorrect_format));
                                    return;
                            }
                            // Reached for 3000 and for any code outside the switch; for example, a
                            // code of 5000 ends here with a null message.
                            mView.onDelGroupFailde(null);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
