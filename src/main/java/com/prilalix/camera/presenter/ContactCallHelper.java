/*
 * Lists, adds, updates and deletes the account's quick-call contacts. Each method posts a JSON
 * body with the shared headers to its own contacts path and answers through its own pair of view
 * callbacks. A network error gives a null message. Code 3000 starts getReLoginData and then
 * reports failure with the server's msg. A null reply, or a view detached by onDestory, gets no
 * callback. The methods share only the view field, so calls may overlap and their replies may
 * arrive in any order.
 */
package com.prilalix.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.ContactAddBean;
import com.prilalix.camera.bean.ContactPersonsBean;
import com.prilalix.camera.presenter.viewinface.ContactCallView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Presenter for the quick-call contacts of the account.
 */
public class ContactCallHelper extends BaseHelper {
    /**
     * Set in the constructor and cleared in onDestory; every callback checks it before use.
     */
    ContactCallView mView;

    public ContactCallHelper(ContactCallView mView) {
        this.mView = mView;
    }

    public void getContactList() {
        // The body is an empty object "{}", so the whole contact list is asked for.
        JSONObject jsonObject = new JSONObject();
        String postJson = jsonObject.toJSONString();
        LogUtil.i("ContactCallHelper", "getContactList " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/contacts/list")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<ContactPersonsBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("ContactCallHelper", "getContactList error" + e.getMessage());
                if (mView != null) {
                    // The null argument marks a failure that has no server message.
                    mView.onGetAllListErr(null);
                }
            }

            @Override
            public void onResponse(ContactPersonsBean response, int i) {
                LogUtil.i("ContactCallHelper", "getContactList " + new Gson().toJson(response));
                // Returning here means no callback and, for 3000, no re-login either.
                if (mView == null || response == null) {
                    return;
                }
                // Only 2000 delivers the list; every other code is a failure carrying msg.
                if (response.getCode() == 2000) {
                    mView.onGetAllListSuc(response);
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onGetAllListErr(response.getMsg());
                } else {
                    mView.onGetAllListErr(response.getMsg());
                }
            }
        });
    }

    public void addCall(String linkman, String phone, String desc) {
        // No field is checked before sending; the server's reply decides the outcome.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("linkman", linkman);
        jsonObject.put("phone", phone);
        jsonObject.put("desc", desc);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("ContactCallHelper", "addCall " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/contacts/add")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<ContactAddBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("ContactCallHelper", "addCall error" + e.getMessage());
                if (mView != null) {
                    // A transport failure gives the view a null message, not text.
                    mView.onAddContactFailed(null);
                }
            }

            @Override
            public void onResponse(ContactAddBean response, int i) {
                LogUtil.i("ContactCallHelper", "addCall " + new Gson().toJson(response));
                // Nothing reaches the view if it has been detached or the reply is null.
                if (mView == null || response == null) {
                    return;
                }
                // 5001 (the contact exists already) is the view's to tell.
                if (response.getCode() == 2000 || response.getCode() == 5001) {
                    mView.onAddContactSuc(response);
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onAddContactFailed(response.getMsg());
                } else {
                    mView.onAddContactFailed(response.getMsg());
                }
            }
        });
    }

    public void contactUpdate(String id, String linkman, String phone, String desc) {
        // The same fields as addCall plus the id of the contact to change. The reply is read as a
        // plain BaseBean and handed to onUpdateContactSuc as it is.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("linkman", linkman);
        jsonObject.put("phone", phone);
        jsonObject.put("desc", desc);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("ContactCallHelper", "contactUpdate " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/contacts/update")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("ContactCallHelper", "contactUpdate error" + e.getMessage());
                if (mView != null) {
                    // Network or parse failure: the view gets null.
                    mView.onUpdateContactFailed(null);
                }
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                LogUtil.i("ContactCallHelper", "contactUpdate " + new Gson().toJson(response));
                if (mView == null || response == null) {
                    return;
                }
                // Only 2000 counts as success; 3000 also starts a re-login before the failure.
                if (response.getCode() == 2000) {
                    mView.onUpdateContactSuc(response);
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onUpdateContactFailed(response.getMsg());
                } else {
                    mView.onUpdateContactFailed(response.getMsg());
                }
            }
        });
    }

    public void delContact(ArrayList<String> ids) {
        JSONObject jsonObject = new JSONObject();
        // The ids go as one JSON array, so several contacts are deleted in a single request.
        jsonObject.put("ids", ids);
        String postJson = jsonObject.toJSONString();
        LogUtil.i("ContactCallHelper", "delContact " + postJson);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.HOST + "/api/v1/contacts/delete")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(postJson)
                .build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.i("ContactCallHelper", "delContact error" + e.getMessage());
                if (mView != null) {
                    // A null message means the request itself failed.
                    mView.onDelContactFailed(null);
                }
            }

            @Override
            public void onResponse(BaseBean response, int i) {
                LogUtil.i("ContactCallHelper", "delContact " + new Gson().toJson(response));
                if (mView == null || response == null) {
                    return;
                }
                // Success is 2000 only; every other code reaches onDelContactFailed with the
                // server's msg.
                if (response.getCode() == 2000) {
                    mView.onDelContactSuc(response);
                } else if (response.getCode() == 3000) {
                    getReLoginData();
                    mView.onDelContactFailed(response.getMsg());
                } else {
                    mView.onDelContactFailed(response.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // After this, every callback above returns without touching the view.
        mView = null;
    }
}
