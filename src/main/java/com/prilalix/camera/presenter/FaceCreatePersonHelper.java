/*
 * Creates one or more persons inside a face group on the server and reports the result to a
 * FaceCreatePersonView. createPerson wraps a single name in a one-element Person list and
 * delegates to createPersons. createPersons serializes the credentials, Constants.access_token,
 * the group id and the list into a JSON body and posts it. The asynchronous callback turns the
 * server code into success or failure on the view, and onDestory clears the view so late callbacks
 * are dropped.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.face.AddPersonsBean;
import com.prilalix.camera.bean.face.Person;
import com.prilalix.camera.presenter.viewinface.FaceCreatePersonView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class FaceCreatePersonHelper extends BaseHelper {
    FaceCreatePersonView mView;
    public FaceCreatePersonHelper(FaceCreatePersonView mView) {
        this.mView = mView;
    }

    public void createPerson(String group_id,String personName){
        ArrayList<Person> persons = new ArrayList<>();
        // Only person_name is filled in; the other Person fields keep their defaults.
        Person person = new Person();
        person.person_name = personName;
        persons.add(person);
        createPersons(group_id,persons);
    }

    public void createPersons(final String group_id, ArrayList<Person> persons){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("group_id", group_id);
        // The list is serialized into a string on the next line, before the request starts, so
        // later changes to the list do not alter this request's body.
        jsonObject.put("persons", persons);
        String stringJson = jsonObject.toJSONString();
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.FACE_CREATE_PERSONS)
                .content(stringJson)
                .build()
                .execute(new GenericsCallback<AddPersonsBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if(mView != null){
                            LogUtil.i("FaceCreateGroupHelper : ",e.getMessage());
                            mView.onCreatePersonFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(AddPersonsBean BaseBean, int i) {
                        if(mView != null){
                            LogUtil.i("FaceCreateGroupHelper : ",new Gson().toJson(BaseBean));
                            // Codes 2000 and 5004 both count as success and hand the whole bean to
                            // onCreatePersonsSuc. Every other code passes the server's msg to
                            // onCreatePersonFailed, and 3000 calls getReLoginData first.
                            if(BaseBean.getCode() == 2000 ||
                                    BaseBean.getCode() == 5004){
                                mView.onCreatePersonsSuc(BaseBean);
                            }else if(BaseBean.getCode() == 3000){
                                getReLoginData();
                                mView.onCreatePersonFailed(BaseBean.getMsg());
                            }else{
                                mView.onCreatePersonFailed(BaseBean.getMsg());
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
