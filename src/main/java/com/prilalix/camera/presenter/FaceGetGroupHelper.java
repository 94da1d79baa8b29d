/*
 * Fetches a face group list from the server and passes it to a FaceGetGroupView. getFaceGroupList
 * posts the credentials, Constants.access_token, a group id and a type as JSON. On success the
 * bean is first stored through FaceGroupsBean.writeSerializableObject and then handed to the view.
 * onDestory clears the view so responses after teardown are ignored.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.face.FaceGroupsBean;
import com.prilalix.camera.presenter.viewinface.FaceGetGroupView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class FaceGetGroupHelper extends BaseHelper {
    FaceGetGroupView groupView;

    public FaceGetGroupHelper(FaceGetGroupView getGroupView) {
        this.groupView = getGroupView;
    }

    /**
     * 获取组或者分组列表
     */
    public void getFaceGroupList(String group_id, int type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("group_id", group_id);
        // type is put into the body as a JSON number with no checking here.
        jsonObject.put("type", type);
        String stringJson = jsonObject.toJSONString();
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.FACE_GROUP_LIST)
                .content(stringJson)
                .build()
                .execute(new GenericsCallback<FaceGroupsBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.i("FaceGetGroupHelper", "error "+e.getMessage());
                        if (groupView != null) {
                            groupView.onGetFaceGroupFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(FaceGroupsBean BaseBean, int i) {
                        // A missing view or a null bean ends the callback silently, with no
                        // failure reported to the view.
                        if (groupView == null || BaseBean == null) {
                            return;
                        }
                        LogUtil.i("FaceGetGroupHelper", "succ "+new Gson().toJson(BaseBean));

                        switch (BaseBean.getCode()){
                            case 2000:
                                // The bean is stored before the view callback, so the stored copy
                                // is already updated when onGetFaceGroupSuc runs.
                                FaceGroupsBean.writeSerializableObject(BaseBean);
                                groupView.onGetFaceGroupSuc(BaseBean);
                                return;
                            case 3000:
                                // 3000 calls getReLoginData and then drops out of the switch to
                                // the failure call below, the same end as any other unlisted code.
                                getReLoginData();
                        }
                        groupView.onGetFaceGroupFailed(null);
                    }
                });
    }

    @Override
    public void onDestory() {
        groupView = null;
    }
}
