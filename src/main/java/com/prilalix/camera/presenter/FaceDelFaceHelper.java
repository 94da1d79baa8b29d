/*
 * Deletes faces from a person and persons from a group on the server, reporting each outcome to a
 * FaceDelFaceView. The single-item methods delFace and delPerson put their one id into a reusable
 * field list and delegate to delFaces or delPersons. Those post a JSON body made of the
 * credentials, Constants.access_token and the ids. Each request's callback maps the server code to
 * the view's success or failure method, and onDestory clears the view so responses after teardown
 * are ignored.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.presenter.viewinface.FaceDelFaceView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class FaceDelFaceHelper extends BaseHelper {
    /**
     * Reused by delFace on every call. It is cleared first, so that path only ever names one face.
     */
    ArrayList<String> faceIds = new ArrayList<>();
    /**
     * Same reuse pattern as faceIds, for delPerson.
     */
    ArrayList<String> person_ids = new ArrayList<>();
    FaceDelFaceView mView;
    public FaceDelFaceHelper(FaceDelFaceView mView) {
        this.mView = mView;
    }

    public void delFace(String group_id,String person_id,String face_id,final int id){
        // Clearing before adding keeps the list at exactly one entry. delFaces turns the list into
        // a string before it returns, so a second delFace call cannot change the body of a request
        // already started.
        faceIds.clear();
        faceIds.add(face_id);
        delFaces(group_id,person_id,faceIds,id);
    }

    public void delFaces(String group_id,String person_id,ArrayList<String> face_ids, final int id){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("group_id", group_id);
        jsonObject.put("person_id", person_id);
        jsonObject.put("face_ids", face_ids);
        String stringJson = jsonObject.toJSONString();
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .id(id)
                .url(ServerApi.FACE_P_DEL_FACE)
                .content(stringJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (mView != null) {
                            LogUtil.i("FaceDelFaceHelper", e.getMessage());
                            mView.onDelFaceFailde(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean BaseBean, int i) {
                        if (mView != null) {
                            // A null bean is reported as a failure instead of reaching getCode.
                            if (BaseBean == null) {
                                mView.onDelFaceFailde(null);
                            } else {
                                LogUtil.i("FaceDelFaceHelper", new Gson().toJson(BaseBean));
                                // Only 2000 counts as success. 3000 calls getReLoginData and then
                                // fails, and any other code also ends in onDelFaceFailde with no
                                // message.
                                switch (BaseBean.getCode()){
                                    case 2000:
                                        mView.onDelFaceSuc(i);
                                        return;
                                    case 3000:
                                        getReLoginData();
                                        mView.onDelFaceFailde(null);
                                        return;
                                }
                                mView.onDelFaceFailde(null);

                            }
                        }
                    }
                });
    }

    public void delPerson(String group_id,String person_id){
        person_ids.clear();
        person_ids.add(person_id);
        delPersons(group_id,person_ids);
    }

    /**
     * 删除人脸分组人员
     */
    public void delPersons(String group_id, ArrayList<String> person_ids) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("group_id", group_id);
        jsonObject.put("person_ids", person_ids);
        String stringJson = jsonObject.toJSONString();
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.FACE_PERSON_DEL)
                .content(stringJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The error is logged before the null check, so it is recorded even after
                        // onDestory.
                        LogUtil.i("FaceDelFaceHelper", e.getMessage());
                        if (mView != null) {
                            mView.onDelPersonsFailde(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean BaseBean, int i) {
                        // Here the bean is logged before any null check; Gson.toJson(null) yields
                        // the string "null" rather than throwing.
                        LogUtil.i("FaceDelFaceHelper", new Gson().toJson(BaseBean));
                        if (mView != null) {
                            if(BaseBean == null){
                                mView.onDelFaceFailde(null);
                            }else{
                                // Unlike delFaces, a 3000 code here gives the view a readable
                                // message from the Invalid_app_key_and_app_secret string resource.
                                // Other non-2000 codes pass null.
                                switch (BaseBean.getCode()){
                                    case 2000:
                                        mView.onDelPersonsSuc();
                                        break;
                                    case 3000:
                                        getReLoginData();
                                        mView.onDelPersonsFailde(BaseApplication.getContext().getString(R.string.Invalid_app_key_and_app_secret));
                                        break;
                                    default:
                                        mView.onDelPersonsFailde(null);
                                        break;
                                }
                            }

                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
