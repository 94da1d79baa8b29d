/*
 * Sends one request that creates a face group on the server and reports the outcome to a
 * FaceCreateGroupView. createFaceGroup builds a JSON body with the app credentials, the shared
 * Constants.access_token, the group name and the tag, then posts it. The asynchronous callback
 * maps the server's code to the view's success or failure method. onDestory drops the view
 * reference, so any callback that runs after it does nothing.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.face.CreateFaceBean;
import com.prilalix.camera.presenter.viewinface.FaceCreateGroupView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class FaceCreateGroupHelper extends BaseHelper {
    /**
     * Cleared by onDestory. Both callbacks test it for null before touching the view, which is how
     * a response that arrives after teardown is ignored.
     */
    FaceCreateGroupView groupView;

    public FaceCreateGroupHelper(FaceCreateGroupView groupView) {
        this.groupView = groupView;
    }

    public void createFaceGroup(final String group_name, String tag) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("group_name", group_name);
        jsonObject.put("tag", tag);


        String stringJson = jsonObject.toJSONString();
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.FACE_CREATE_GROUP)
                .content(stringJson)
                .build()
                .execute(new GenericsCallback<CreateFaceBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (groupView != null) {
                            LogUtil.i("FaceCreateGroupHelper : ", e.getMessage());
                            // Transport or parsing errors reach the view with no message; the
                            // exception text goes only to the log.
                            groupView.onCreateFaceGroupFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(CreateFaceBean BaseBean, int i) {
                        if (groupView != null) {
                            LogUtil.i("FaceCreateGroupHelper : ", new Gson().toJson(BaseBean));
                            // Code 2000 is the only path to onnCreateFaceSuc. Any code not listed
                            // in the switch ends at the null-message failure call below it.
                            switch (BaseBean.getCode()){
                                case 2000:
                                    groupView.onnCreateFaceSuc(BaseBean);
                                    return;
                                case 3000:
                                    getReLoginData();
                                case 5002:
                                    groupView.onCreateFaceGroupFailed("5002");
                                    return;
                            }
                            groupView.onCreateFaceGroupFailed(null);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        groupView = null;
    }
}
