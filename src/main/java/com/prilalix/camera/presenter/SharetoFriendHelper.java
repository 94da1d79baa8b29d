/*
 * Lists and removes the sub-users of a device through a signed GET API. Each request carries the
 * api key, a millisecond timestamp and a sign value that FileUtil.getParams computes from the
 * device id, that same timestamp and, for deletion, the target uid. The timestamp that is sent and
 * the one that is signed must therefore match. Results go to a SharetoFriendView: listing treats
 * code 200 as success, and deletion parses the raw reply string itself. onDestory nulls the view
 * so that later replies are dropped.
 */
package com.prilalix.camera.presenter;

import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.ChildUsersBean;
import com.prilalix.camera.presenter.viewinface.SharetoFriendView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.FileUtil;
import com.prilalix.camera.utils.LogUtil;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SharetoFriendHelper extends BaseHelper {


    private static final String TAG = SharetoFriendHelper.class.getSimpleName();
    /**
     * Package-private and mutable; onDestory nulls it, and every callback checks it.
     */
    SharetoFriendView sharetoFriendView;

    public SharetoFriendHelper(SharetoFriendView sharetoFriendView) {
        this.sharetoFriendView = sharetoFriendView;
    }

    /**
     * Fetches the sub-user list for userId on deviceId from Constants.hostUrl. Success passes
     * response.getData() to onSucc; a non-200 code passes the localized net_noperfect text to
     * onError, and a transport error passes the exception message.
     */
    public void getSubUserListData(String userId, String deviceId) {
        // Captured once, so the timeStamp parameter and the sign are computed from the same value.
        long timeStamp = System.currentTimeMillis();
        OkHttpUtils.get()
                .url(Constants.hostUrl + "/rest/gradUserSonInfo")
                .addParams("apiKey", Constants.apikey)
                .addParams("userId", userId)
                .addParams("timeStamp", "" + timeStamp)
                .addParams("did", deviceId)
                .addParams("sign", FileUtil.getParams(deviceId, timeStamp, "", "", null, -1))
                .build()
                .execute(new GenericsCallback<ChildUsersBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (sharetoFriendView != null) {
                            sharetoFriendView.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ChildUsersBean response, int id) {

                        if (sharetoFriendView != null) {
                            LogUtil.i(TAG, "getSubUserListData onResponse : " + response);
                            if (response.getCode() == 200) {
                                sharetoFriendView.onSucc(response.getData());
                            } else {
                                sharetoFriendView.onError(BaseApplication.getContext().getString(R.string.net_noperfect));
                            }
                        }
                    }
                });
    }


    /**
     * Removes sub-user uid from deviceId through Constants.TempHostUrl, a different host constant
     * from the one the listing call uses. The acting user comes from Constants.userid, not from a
     * parameter.
     */
    public void deleteUserSon(String uid, String deviceId) {

        long timeStamp = System.currentTimeMillis();

        OkHttpUtils.get()
                .url(Constants.TempHostUrl + "/rest/deleteUserSon")
                .addParams("did", deviceId)
                .addParams("uid", uid)
                .addParams("apiKey", Constants.apikey)
                .addParams("userId", Constants.userid)
                .addParams("timeStamp", "" + timeStamp)
                .addParams("sign", FileUtil.getParams(deviceId, timeStamp, uid, "", null, -1))
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    // On transport failure, the request id rather than a server code is passed to
                    // onDelUserErr.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (sharetoFriendView != null) {
                            LogUtil.i(TAG, e.getMessage());
                            sharetoFriendView.onDelUserErr(id);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        if (sharetoFriendView != null) {

                            LogUtil.i(TAG, "deleteUserSon onResponse : " + response);
                            LogUtil.i(TAG, "deleteUserSon id : " + id);
                            try {
                                // The reply is read as a raw string and parsed here with org.json.
                                // Code 200 calls onDelUserSuc and any other code is forwarded to
                                // onDelUserErr, so code 500, for example, gives onDelUserErr(500).
                                // A reply with no code field calls neither callback.
                                JSONObject dataJson = new JSONObject(response);
                                if (dataJson.has("code")) {
                                    int code = dataJson.getInt("code");
                                    if (code == 200) {
                                        sharetoFriendView.onDelUserSuc();
                                    } else {
                                        sharetoFriendView.onDelUserErr(code);
                                    }
                                }
                            } catch (JSONException e) {
                                // Text that does not parse as JSON reports the request id as the
                                // error.
                                e.printStackTrace();
                                sharetoFriendView.onDelUserErr(id);
                            }

                        }
                    }
                });

    }


    /**
     * Detaches the view; pending requests finish without effect.
     */
    @Override
    public void onDestory() {
        sharetoFriendView = null;
    }
}
